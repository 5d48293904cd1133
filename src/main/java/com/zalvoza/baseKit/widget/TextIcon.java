/*
 * A compound view that shows an image next to a text label. The constructor inflates
 * R.layout.widget_text_icon into this LinearLayout and then looks up the text and image children,
 * and each public setter forwards to one of those two children. An exception during inflation or
 * lookup is only printed, which leaves the child fields null for the setters.
 */
package com.zalvoza.baseKit.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvoza.basekit.R;

public class TextIcon extends LinearLayout {
    private final String TAG = getClass().getSimpleName();
    private final String PACKAGE_FULL_PATH = getClass().getPackage().getName() + "." + TAG;

    private ImageView imgView;
    private TextView textView;
    private Context context;

    private int textResourceID;

    public int getTextResourceID() {
        return textResourceID;
    }

    public TextIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
        try {
            this.context = context;
            LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Passing this as the root attaches the inflated children directly to this layout, so
            // initView can only find them after this call.
            inflater.inflate(R.layout.widget_text_icon, this);
            initView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        try {
            textView = findViewById(R.id.text);
            imgView = findViewById(R.id.image);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void setText(String text) {
        textView.setText(text);
    }

    public void setTextColor(int color) {
        textView.setTextColor(color);
    }

    public void setTextGravity(int gravity) {
        textView.setGravity(gravity);
    }

    public void setTextStyle(int styleID) {
        textView.setTextAppearance(context, styleID);
    }

    /**
     * Stores the resource ID for getTextResourceID. setText(String) does not touch it, so the
     * value comes from the last resource-based call, or is 0 if there was none.
     */
    public void setText(int stringID) {
        textResourceID = stringID;
        textView.setText(stringID);
    }

    public void setTextColor(ColorStateList colorStateList) {
        textView.setTextColor(colorStateList);
    }

    public void setImageDrawable(Drawable drawable) {
        imgView.setImageDrawable(drawable);
    }

    public void setImageRes(int imageResourceID) {
        imgView.setImageResource(imageResourceID);
    }

    public void setImageSize(int imageHeight, int imageWidth) {
        // This schedules a layout pass, and the height and width assigned just below are read
        // during that pass. Note that the arguments come in the order height, then width.
        imgView.requestLayout();
        imgView.getLayoutParams().height = imageHeight;
        imgView.getLayoutParams().width = imageWidth;
    }


}
