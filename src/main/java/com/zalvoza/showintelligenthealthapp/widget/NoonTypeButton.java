/*
 * Implements the button's two looks from a selected flag. Selected shows the active rounded
 * drawable with white text, and unselected shows the plain drawable with the G6C6C6C color.
 */
package com.zalvoza.showintelligenthealthapp.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import com.zalvoza.showintelligenthealthapp.R;
import com.zalvoza.showintelligenthealthapp.event.BtnStateEvent;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * Button with a selected flag that is drawn only when a BtnStateEvent tagged "NoonTypeSelection"
 * is posted. Each registered instance then repaints from its own flag. It registers at
 * construction, unregisters on detach and registers again when re-attached.
 */
public class NoonTypeButton extends AppCompatButton {

    private final String TAG = getClass().getSimpleName();
    private final String PACKAGE_FULL_PATH = getClass().getPackage().getName() + "." + TAG;

    private Context context;

    /**
     * False from every constructor and changed only through setBtnSelected.
     */
    private boolean mIsSelected;

    public NoonTypeButton(Context context) {
        super(context);
        mIsSelected = false;
        this.context = context;
        EventBus.getDefault().register(this);
    }

    public NoonTypeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        mIsSelected = false;
        this.context = context;
        EventBus.getDefault().register(this);
    }

    public NoonTypeButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mIsSelected = false;
        this.context = context;
        EventBus.getDefault().register(this);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Setting the flag does not repaint; a "NoonTypeSelection" BtnStateEvent has to follow, or the
     * button keeps its old look.
     */
    public void setBtnSelected(boolean isSelected) {mIsSelected = isSelected;}
    public boolean isBtnSelected() {return mIsSelected;}

    /**
     * Runs on the main thread, where view changes belong. The event object is ignored and each
     * instance decides only from mIsSelected, so a single post updates every registered
     * NoonTypeButton together.
     */
    @Subscriber(tag = "NoonTypeSelection", mode = ThreadMode.MAIN)
    public void resetBtnBackground(BtnStateEvent event){

        try{
            if(mIsSelected){
                this.setBackgroundResource(R.drawable.rect_with_rounded_register_btn_active);
                this.setTextColor(Color.WHITE);
            }
            else{
                this.setBackgroundResource(R.drawable.rect_with_rounded_register_btn);
                // The background is set before this lookup, so if resolving the color throws, the
                // new background stays and the text keeps its old color.
                this.setTextColor(context.getColor(R.color.G6C6C6C));
            }
        }
        catch(Exception e){e.printStackTrace();}
    }
}
