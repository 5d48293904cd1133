/*
 * Defines a text view used as a selectable measuring-item button whose background follows a
 * selected flag. Callers set the flag with setBtnSelected and then post a BtnStateEvent tagged
 * "MeasuringItemSelection". Each registered instance repaints on the main thread from its own
 * flag.
 */
package com.zalvoza.showintelligenthealthapp.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.zalvoza.showintelligenthealthapp.R;
import com.zalvoza.showintelligenthealthapp.event.BtnStateEvent;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class MeasuringItemButton extends AppCompatTextView {

    private final String TAG = getClass().getSimpleName();
    private final String PACKAGE_FULL_PATH = getClass().getPackage().getName() + "." + TAG;

    private Context context;

    /**
     * Starts false in every constructor, changes only through setBtnSelected and is read by
     * resetBtnBackground.
     */
    private boolean mIsSelected;

    public MeasuringItemButton(Context context) {
        super(context);
        mIsSelected = false;
        this.context = context;
        EventBus.getDefault().register(this);
    }

    public MeasuringItemButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        mIsSelected = false;
        this.context = context;
        EventBus.getDefault().register(this);
    }

    public MeasuringItemButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mIsSelected = false;
        this.context = context;
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Only stores the flag; the background stays as it is until the next "MeasuringItemSelection"
     * event.
     */
    public void setBtnSelected(boolean isSelected) {
        mIsSelected = isSelected;
    }
    public boolean isBtnSelected() {return mIsSelected;}

    /**
     * The event's contents are not read. It only triggers a repaint that uses the active rounded
     * drawable when selected and the plain one otherwise.
     */
    @Subscriber(tag = "MeasuringItemSelection", mode = ThreadMode.MAIN)
    public void resetBtnBackground(BtnStateEvent event){
        try{
            if(mIsSelected)
                this.setBackgroundResource(R.drawable.rect_with_rounded_measuring_active);
            else
                this.setBackgroundResource(R.drawable.rect_with_rounded_measuring);
        }
        catch(Exception e){e.printStackTrace();}
    }

}
