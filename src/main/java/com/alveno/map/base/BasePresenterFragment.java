/*
 * Fragment counterpart of the presenter activity: the presenter is obtained and attached in
 * `onCreate` and detached in `onDestroy`. Only code 120 is silent on error; every other code shows
 * the exception message.
 */
package com.alveno.map.base;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.alveno.location.xunjimap.utils.IpsException;
import com.alveno.location.xunjimap.utils.T;
import com.alveno.location.xunjimap.utils.TUtil;

/**
 * 有mVP框架的fragment基类
 */
@SuppressWarnings("unchecked")
public abstract class BasePresenterFragment<P extends BasePresenter> extends BaseFragment implements ErrorListener {

    public P presenter;

    @Override
    public void onError(IpsException e) {
        String msg = e.getMsg();
        switch (e.getCode()) {
            // Unlike the activity bases, code 101 has no special text here and falls to the
            // default branch.
            case 120:

                break;
            default:
                T.showShort(msg);
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // `onCreate` runs before `onCreateView`, so the presenter is ready when `initData` and
        // `initViews` are called.
        presenter = (P) TUtil.getT(this, 0);
        presenter.attachView(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        presenter.detachView();
        super.onDestroy();
    }
}
