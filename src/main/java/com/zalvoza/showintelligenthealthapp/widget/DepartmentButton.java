/*
 * A button whose background follows a selected flag, but only when a BtnStateEvent is posted on
 * the default EventBus. setBtnSelected just stores the flag. Each instance subscribes at
 * construction and on attach, and unsubscribes on detach. One event therefore makes every attached
 * button reapply its own background.
 */
package com.zalvoza.showintelligenthealthapp.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import com.zalvoza.showintelligenthealthapp.R;
import com.zalvoza.showintelligenthealthapp.event.BtnStateEvent;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class DepartmentButton extends AppCompatButton {
    private final String TAG = this.getClass().getSimpleName();
    private final String PACKAGE_FULL_PATH = this.getClass().getPackage().getName() + "." + TAG;

    /**
     * Changed only through setBtnSelected and read only in resetBtnBackground. Changing it does
     * not redraw anything by itself.
     */
    private boolean mIsSelected = false;

    private Context context;
    public DepartmentButton(Context context) {
        super(context);
        try {
            this.context = context;
            EventBus.getDefault().register(this);
            // This is the starting background, shown until the first BtnStateEvent swaps in one of
            // the dotted-line drawables.
            setBackgroundResource(R.drawable.selector_department_item);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public DepartmentButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        try {
            this.context = context;
            EventBus.getDefault().register(this);
            setBackgroundResource(R.drawable.selector_department_item);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public DepartmentButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        try {
            this.context = context;
            EventBus.getDefault().register(this);
            setBackgroundResource(R.drawable.selector_department_item);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isBtnSelected() {
        return mIsSelected;
    }

    public void setBtnSelected(boolean btnSelected) {
        mIsSelected = btnSelected;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registering here lets a button that was detached, and so unregistered, receive events
        // again when it is reattached.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread for each BtnStateEvent. The event's contents are never read; only
     * this button's own flag picks the drawable.
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void resetBtnBackground(BtnStateEvent event) {
        try {
            if (mIsSelected)
                setBackgroundResource(R.drawable.rect_with_dotted_line_pressed);
            else
                setBackgroundResource(R.drawable.rect_with_dotted_line);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
