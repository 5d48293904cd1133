package com.fenrovia.engine;

/**
 * Hears the replay's progress: the played fraction (0..1), and the played and remaining seconds.
 */
public interface LocationSignalPlayerListener {
    void onProgressChanged(float progress, float playedTime, float remainTime);
}
