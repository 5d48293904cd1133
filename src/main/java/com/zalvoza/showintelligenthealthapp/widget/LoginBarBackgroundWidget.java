/*
 * Fills the whole view with one rectangle painted by a vertical gradient whose colors come from
 * the loginBarColors attribute. The constructor reads that integer-array resource once into
 * colorArray, and onDraw builds a fresh Paint and gradient from it on each draw.
 */
package com.zalvoza.showintelligenthealthapp.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.zalvoza.showintelligenthealthapp.R;

/**
 * @Description (widget - 登录 渐变矩形)
 */
public class LoginBarBackgroundWidget extends View {
    private final String TAG = getClass().getSimpleName();
    private final String PACKAGE_FULL_PATH = getClass().getPackage().getName() + "."+TAG;

    private Context context;
    /**
     * onDraw needs exactly four colors here to match its four stop positions.
     */
    private int[] colorArray;

    public LoginBarBackgroundWidget(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        try {
            this.context = context;
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.LoginBarBackgroundParams);
            // A result of 0 means loginBarColors was not set, and colorArray stays null.
            int color_id = array.getResourceId(R.styleable.LoginBarBackgroundParams_loginBarColors, 0);
            if (color_id != 0) {
                colorArray = this.getResources().getIntArray(color_id);
            }
            array.recycle();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("DrawAllocation")
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        try {
            Paint paint = new Paint();
            // With a shader set, the fill comes from the gradient, so this color doesn't show.
            paint.setColor(context.getColor(R.color.right_color_1));
            // Runs top to bottom. The stops at 0.5 and 0.51 switch from the second to the third
            // color within 1% of the height. A null or non-four-color array makes the constructor
            // throw, and nothing is drawn.
            Shader shader = new LinearGradient(0, 0, 0, getMeasuredHeight(), colorArray, new float[]{0, 0.5f, 0.51f, 1}, Shader.TileMode.CLAMP);
            paint.setShader(shader);
            canvas.drawRect(0, 0, getMeasuredWidth(), getMeasuredHeight(), paint);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
