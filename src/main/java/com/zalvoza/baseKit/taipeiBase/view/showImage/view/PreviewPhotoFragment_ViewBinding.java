/*
 * Connects PreviewPhotoFragment to its layout. The constructor looks up the picture and cancel
 * views into the fragment's fields, and it routes clicks on both the cancel and the ok button to
 * the fragment's onViewClicked, which receives the clicked view to tell them apart. unbind undoes
 * this once by nulling the fields and removing both listeners.
 */
package com.zalvoza.baseKit.taipeiBase.view.showImage.view;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvoza.basekit.R;

public class PreviewPhotoFragment_ViewBinding implements Unbinder {
    private PreviewPhotoFragment target;

    /**
     * The button views are kept here, not only on the fragment, because the ok button has no field
     * there and unbind still has to detach its listener.
     */
    private View bCancelView;
    private View bOkView;

    @UiThread
    public PreviewPhotoFragment_ViewBinding(final PreviewPhotoFragment target, View source) {
        this.target = target;

        View view;
        target.i_picture = Utils.findRequiredViewAsType(source, R.id.i_picture, "field 'i_picture'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.b_cancel, "field 'b_cancel' and method 'onViewClicked'");
        target.b_cancel = Utils.castView(view, R.id.b_cancel, "field 'b_cancel'", Button.class);
        bCancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // The ok button is looked up only to attach the click listener; no fragment field receives
        // it.
        view = Utils.findRequiredView(source, R.id.b_ok, "method 'onViewClicked'");
        bOkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PreviewPhotoFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.i_picture = null;
        target.b_cancel = null;

        bCancelView.setOnClickListener(null);
        bCancelView = null;
        bOkView.setOnClickListener(null);
        bOkView = null;
    }
}
