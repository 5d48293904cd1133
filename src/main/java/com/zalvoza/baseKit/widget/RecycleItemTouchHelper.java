/*
 * Turns ItemTouchHelper gestures into calls on a simpler callback. onMove reports each step of a
 * drag as a from and a to adapter position, and onSwiped reports the swiped position. clearView
 * runs when the gesture ends; it reports whether any move happened and then resets the flag.
 * Because the flag lasts the whole gesture, the owner hears true once per drag, however many steps
 * the drag took.
 */
package com.zalvoza.baseKit.widget;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Drag a row up or down to move it, swipe it left to delete it. When a drag ends after a move,
 * the callback hears isMoved(true).
 */
public class RecycleItemTouchHelper extends ItemTouchHelper.Callback {
    private final String TAG = this.getClass().getSimpleName();
    private final String PACKAGE_FULL_PATH = this.getClass().getPackage().getName() + "." + TAG;

    public interface ItemTouchHelperCallback {
        void onItemDelete(int position);

        void onMove(int fromPosition, int toPosition);

        void isMoved(boolean isMoved);
    }

    private final Context context;
    private final ItemTouchHelperCallback helperCallback;
    private boolean moved = false;

    public RecycleItemTouchHelper(Context context, ItemTouchHelperCallback helperCallback) {
        this.context = context;
        this.helperCallback = helperCallback;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // Rows can be dragged up and down only and swiped left only, so a right swipe does
        // nothing.
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, ItemTouchHelper.LEFT);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
        helperCallback.onMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        moved = true;
        // Returning true marks the step as accepted, so the next step starts from the target
        // position.
        return true;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        // Only the position is reported; removing the item and notifying the adapter is left to
        // the callback.
        helperCallback.onItemDelete(viewHolder.getAdapterPosition());
    }

    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // clearView also runs after a swipe or after a drag that never moved, and in those cases
        // it reports false.
        helperCallback.isMoved(moved);
        moved = false;
    }
}
