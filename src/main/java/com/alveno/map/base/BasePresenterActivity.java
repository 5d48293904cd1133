/*
 * Base activity that obtains a presenter of type `P` and attaches it before
 * `BaseActivity.onCreate` runs `initData`. It detaches the presenter on destroy and maps
 * `IpsException` codes to messages: no-result text for 101, silence for 120, the exception message
 * otherwise.
 */
package com.alveno.map.base;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.alveno.location.xunjimap.utils.IpsException;
import com.alveno.location.xunjimap.utils.T;
import com.alveno.location.xunjimap.utils.TUtil;
import com.alveno.map.R;

@SuppressWarnings("unchecked")
public abstract class BasePresenterActivity<P extends BasePresenter> extends BaseActivity implements ErrorListener {

    public P presenter;

    @Override
    public void onError(IpsException e) {
        String msg = e.getMsg();
        switch (e.getCode()) {
            case 101:
                T.showShort(R.string.ipsmap_no_result);
                break;
            case 120:
                break;
            default:
                T.showShort(msg);
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // This must come before `super.onCreate`, because that call runs the subclass `initData`
        // and `initListeners`, which may use the presenter.
        presenter = (P) TUtil.getT(this, 0);
        presenter.attachView(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // The presenter is detached before `super.onDestroy`.
        presenter.detachView();
        super.onDestroy();
    }
}
