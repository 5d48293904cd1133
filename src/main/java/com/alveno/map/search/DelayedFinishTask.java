package com.alveno.map.search;

// Closes the search screen after a delay; the action picks which finish method runs.
public final class DelayedFinishTask implements Runnable {
  public final int action;
  public final SearchHistoryFragment fragment;

  public DelayedFinishTask(SearchHistoryFragment fragment, int action) {
    this.action = action;
    this.fragment = fragment;
  }

  @Override
  public final void run() {
    // Both target methods call activity.finish(), so either action ends the same way.
    switch(this.action) {
    case 0:
      this.fragment.finishActivity();
      return;
    default:
      this.fragment.dismissSearch();
      return;
    }
  }
}
