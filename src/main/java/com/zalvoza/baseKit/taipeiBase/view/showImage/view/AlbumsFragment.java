package com.zalvoza.baseKit.taipeiBase.view.showImage.view;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Album screen; AlbumsFragment_ViewBinding binds its list.
 */
public class AlbumsFragment extends Fragment {
    RecyclerView r_recyclerView;
}
