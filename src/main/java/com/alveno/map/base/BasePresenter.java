package com.alveno.map.base;

import com.alveno.location.xunjimap.utils.IpsException;
import com.parse.ParseException;

/**
 * Presenter of one screen (the view V). Results reach the view only while it is attached; Parse
 * errors reach it as IpsException with the Parse code.
 */
public abstract class BasePresenter<V extends ErrorListener> {

    private V view;

    public void attachView(V view) {
        this.view = view;
    }

    public void detachView() {
        view = null;
    }

    public boolean isViewAttached() {
        return view != null;
    }

    public V getView() {
        return view;
    }

    public void onError(ParseException e) {
        if (isViewAttached()) {
            view.onError(new IpsException(e.getCode(), e.getMessage()));
        }
    }

    public void handleError(ParseException e) {
        onError(e);
    }
}
