package com.zalvoza.baseKit.taipeiBase.view.showImage.view;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

/**
 * Photo preview; PreviewPhotoFragment_ViewBinding binds its picture and buttons. Either button
 * closes the preview.
 */
public class PreviewPhotoFragment extends Fragment {
    ImageView i_picture;
    Button b_cancel;

    void onViewClicked(View view) {
        if (isAdded()) getParentFragmentManager().popBackStack();
    }
}
