/*
 * Compound view pairing a label with a button from one inflated layout; callers change the label
 * text and the button's background image through the setters. Only the attribute-taking
 * constructor exists, so the view is built from a layout or with an explicit AttributeSet.
 */
package com.zalvoza.baseKit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zalvoza.basekit.R;

public class CheckingTypeBtn extends LinearLayout {

    private final String TAG = this.getClass().getSimpleName();
    private final String PACKAGE_FULL_PATH = this.getClass().getPackage().getName() + "."+ TAG;

    private Context context;
    private TextView textView;
    private Button btnView;

    public CheckingTypeBtn(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        try {
            this.context = context;
            LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            layoutInflater.inflate(R.layout.widget_checking_type, this);
            initView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        try {
            textView = findViewById(R.id.txt_checking_type);
            btnView = findViewById(R.id.btn_checking_type);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * resId becomes the button's background; passing 0 removes the background.
     */
    public void setCheckingTypeImg(int resId) {
        btnView.setBackgroundResource(resId);
    }

    public void setCheckingTypeText(String txt) {
        textView.setText(txt);
    }

    /**
     * resId is looked up as a string resource; an int argument selects this overload, not the
     * String one.
     */
    public void setCheckingTypeText(int resId) {
        textView.setText(resId);
    }
}
