/*
 * Activity base that pairs a screen with a presenter of type `P`. The presenter is obtained and
 * attached before `super.onCreate`, so `initData` and `initListeners` can use it, and it is
 * detached on destroy. It also turns `IpsException` codes into user messages and keeps the
 * `Vibrator` it uses so a running vibration can be cancelled on destroy.
 */
package com.alveno.map.base;

import android.content.Context;
import android.os.Bundle;
import android.os.Vibrator;

import androidx.annotation.Nullable;

import com.alveno.location.xunjimap.model.parse.Project;
import com.alveno.location.xunjimap.utils.IpsException;
import com.alveno.location.xunjimap.utils.T;
import com.alveno.location.xunjimap.utils.TUtil;
import com.alveno.map.R;

@SuppressWarnings("unchecked")
public abstract class BaseIpsMapActivity<P extends BasePresenter> extends BaseActivity implements ErrorListener {

    public P presenter;
    public Project project;
    public Vibrator vibrator;

    /**
     * Code 101 shows the fixed no-result string, code 120 shows nothing, and any other code shows
     * the exception's own message.
     */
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
        // The value `TUtil.getT(this, 0)` returns is cast to `P`. It must be non-null before
        // `attachView` is called.
        presenter = (P) TUtil.getT(this, 0);
        presenter.attachView(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // The presenter is detached before the activity's own teardown.
        presenter.detachView();
        if (vibrator != null) {
            vibrator.cancel();
        }
        super.onDestroy();
    }

    public void vibrate() {
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        // In the framework's pattern format this means 0 ms of delay, then 200 ms of vibration;
        // the -1 repeat index plays it once.
        long pattern[] = {0, 200};
        vibrator.vibrate(pattern, -1); // -1：不重复
    }

}
