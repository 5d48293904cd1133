/*
 * Wires AlbumsFragment's r_recyclerView field to the RecyclerView with id r_recyclerView inside
 * the given root view. On unbind it nulls that field and drops the fragment reference.
 */
package com.zalvoza.baseKit.taipeiBase.view.showImage.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvoza.basekit.R;

public class AlbumsFragment_ViewBinding implements Unbinder {
    private AlbumsFragment target;

    @UiThread
    public AlbumsFragment_ViewBinding(AlbumsFragment target, View source) {
        this.target = target;

        target.r_recyclerView = Utils.findRequiredViewAsType(source, R.id.r_recyclerView, "field 'r_recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AlbumsFragment target = this.target;
        // A second unbind finds the target already cleared and throws, so each binding can be
        // released only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.r_recyclerView = null;
    }
}
