/*
 * Base fragment that keeps its host as both a `Context` and an `Activity` from `onAttach`. It
 * inflates the subclass layout and calls `initData`, then `initViews`, before handing the root
 * view back. Each time the user-visible hint is set to true, `loadDataOnVisible` runs.
 */
package com.alveno.map.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public abstract class BaseFragment extends Fragment {

    protected Context context;
    protected Activity activity;
    /**
     * 布局文件view
     */
    protected View rootView;

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        this.context = activity;
        // This cast assumes the fragment is only attached to an `Activity`.
        this.activity = (Activity) activity;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The `false` argument lets the fragment framework add the view to the container, while
        // `container` still supplies the layout parameters.
        rootView = inflater.inflate(getLayoutId(), container, false);
        initData(savedInstanceState);
        initViews();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser){
        super.setUserVisibleHint(isVisibleToUser);
        // This reads the hint back after `super` stores it, so the load runs on each call that
        // sets it true, not just the first.
        if(getUserVisibleHint()){
            loadDataOnVisible();
        }
    }

    /**
     * 获取当前fragment的LayoutResID
     *
     * @return layoutResID
     */
    public abstract int getLayoutId();

    public abstract void initData(Bundle savedInstanceState);

    public abstract void initViews();

    public abstract void loadDataOnVisible();

}
