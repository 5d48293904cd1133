/*
 * Watches a RecyclerView for scroll stops and reports where the list is resting. Only when the
 * list has children and BASE_GLOBAL_FUNCTION_UTIL.isMoreRecyclerViewData() is true, it sorts the
 * resting position into three cases and passes each to executeAfterDelay: no scrolling possible,
 * at the top, or at the bottom. executeAfterDelay calls the listener only on the second qualifying
 * stop in a row.
 */
package com.zalvoza.baseKit.widget;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvoza.baseKit.interfacePackage.IBaseUtilManager;

public class RecyclerViewOnScrollListener extends RecyclerView.OnScrollListener implements IBaseUtilManager {

    private final String TAG = this.getClass().getSimpleName();
    private final String PACKAGE_FULL_PATH = this.getClass().getPackage().getName() + "." + TAG;
    private Context context;

    /**
     * Counts qualifying idle stops and is shared across all three cases. For example, a type 0
     * stop followed by a type 1 stop reaches 2 and fires onScrollUPLoad.
     */
    private int onScrollCount = 0;
    private int itemCount = 0;
    private int firstVisibleItemPosition = 0;
    private int firstCompletelyVisibleItemPosition = 0;
    private int lastVisibleItemPosition = 0;
    private int lastCompletelyVisibleItemPosition = 0;
    private boolean isScrollDownable = false,
            isScrollUPable = false;

    private UpPullOnScrollListener listener;

    // constructor method
    public RecyclerViewOnScrollListener(Context context, UpPullOnScrollListener upPullOnScrollListener) {
        this.context = context;
        listener = upPullOnScrollListener;
    }

    // 连续两次满足条件时才触发回调
    private void executeAfterDelay(int type) {
        // The first call raises the count to 1 and does nothing. The second raises it to 2, resets
        // it to 0 and dispatches on the type of that second call.
        onScrollCount++;
        if (onScrollCount > 1) {
            onScrollCount = 0;
            switch (type) {
                case 0:
                    listener.onNoScrollLoad();
                    break;
                case 1:
                    listener.onScrollUPLoad();
                    break;
                case 2:
                    listener.onScrollDownLoad();
                    break;
            }
        }
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (recyclerView != null) {
            if (recyclerView.getChildCount() > 0) {
                // Only the stop of a scroll is examined; drag and fling states are ignored.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //判断是否能够向上滚动
                    isScrollUPable = recyclerView.canScrollVertically(-1);
                    //判断是否能够向下滚动
                    isScrollDownable = recyclerView.canScrollVertically(1);
                    //判断数据的Model
                    if (BASE_GLOBAL_FUNCTION_UTIL.isMoreRecyclerViewData()) {
                        // Can't scroll either way maps to onNoScrollLoad, at the top maps to
                        // onScrollUPLoad, and at the bottom maps to onScrollDownLoad. A mid-list
                        // stop resets the counter. When isMoreRecyclerViewData is false, the
                        // counter is left as it was.
                        if (!isScrollUPable && !isScrollDownable) {
                            //不能向上滚动，不能向下滚动
                            executeAfterDelay(0);
                        } else if (!isScrollUPable && isScrollDownable) {
                            //1.不能向上滚动，可以向下滚动
                            executeAfterDelay(1);
                        } else if (isScrollUPable && !isScrollDownable) {
                            //2.可以向上滚动，不能向下滚动
                            executeAfterDelay(2);
                        } else {
                            //清空计数器
                            onScrollCount = 0;
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
    }

    /**
     * Implemented by the caller and invoked only from executeAfterDelay.
     */
    public interface UpPullOnScrollListener {
        void onScrollUPLoad();

        void onScrollDownLoad();

        void onNoScrollLoad();
    }
}
