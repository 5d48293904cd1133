/*
 * Draws a random numeric code as digits on a solid background, each digit with a random color and
 * baseline. onDraw makes a new code and new styles only while isOnDrawNewCode is set, and records
 * each digit's color and baseline in tempColorList and tempHeightList by position. Later redraws
 * replay those lists, so the picture stays the same. invalidateVerificationCode sets the flag and
 * requests a redraw. getVerificationCode returns the code from the latest generation, and null
 * before the first draw.
 */
package com.zalvoza.baseKit.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.zalvoza.basekit.R;

import java.util.ArrayList;
import java.util.Random;

public class VerificationCodeWidget extends View {
    private final String TAG = getClass().getSimpleName();
    private final String PACKAGE_FULL_PATH = getClass().getPackage().getName() + "." + TAG;

    private Paint paint = new Paint();
    private Random random = new Random();
    private StringBuilder strBuilder = new StringBuilder();
    private ArrayList<Integer> tempColorList = new ArrayList<>();
    private ArrayList<Integer> tempHeightList = new ArrayList<>();

    /**
     * True until the first draw generates a code; each onDraw clears it at its end.
     */
    private boolean isOnDrawNewCode = true;

    private Context context;

    private int textLength;
    private float textSize;
    private int backgroundColor;
    private String verificationCode = null;

    public VerificationCodeWidget(Context context, @Nullable AttributeSet attrs) {
        super(context,attrs);
        try {
            this.context = context;
            TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.VerificationCodeParams);
            // Defaults are 4 digits, the _15ssp dimension as text size, and a white background.
            textLength = attributes.getInteger(R.styleable.VerificationCodeParams_text_length, 4);
            textSize = attributes.getDimension(R.styleable.VerificationCodeParams_text_size, getResources().getDimension(R.dimen._15ssp));
            backgroundColor = attributes.getColor(R.styleable.VerificationCodeParams_bg_color, Color.WHITE);
            attributes.recycle();
            paint.setAntiAlias(true);
            paint.setTextSize(textSize);
            paint.setStrokeWidth(3f);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Reuses the color saved for this digit position during the last generation, so it relies on
     * tempColorList having one entry per digit.
     */
    private void applyOldTextStyle(Paint paint, int position) {
        try {
            paint.setColor(tempColorList.get(position));
            paint.setFakeBoldText(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Picks a baseline in [0, scope) and raises values below 50 by 50, capped at scope. For scope
     * 120 and a random value of 0.2: 24 becomes 74. For scope 60 and 0.5: 30 becomes 80, which is
     * capped to 60.
     */
    private int getPosition(int scope) {
        try {
            int position;
            position = (int) (Math.random() * scope);
            if (position < 50) {
                position += 50;
                // keep the raised position within the available height
                if (position > scope) {
                    position = scope;
                }
            }
            // Saved so that redraws without a new code put each digit at the same baseline.
            tempHeightList.add(position);
            return position;
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }

    private String makeVerificationCode() {
        try {
            StringBuilder sb = new StringBuilder();
            for (int index = 0; index < textLength; index++) {
                // Each character is a digit from 0 to 9, so leading zeros are kept, as in "0381"
                // for length 4.
                sb.append((int) (Math.random() * 10));
            }
            return sb.toString();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    private int randomColor() {
        try {
            // strBuilder is a field shared across calls, so it is emptied first.
            strBuilder.delete(0, strBuilder.length());
            for (int group = 0; group < 3; group++) {
                // Each channel is in 0–254, and one-digit hex is padded, so 10 gives "a", then
                // "0a". This yields the six hex digits of #RRGGBB that parseColor expects.
                String s = Integer.toHexString(random.nextInt(255));
                strBuilder.append(s.length() == 1 ? "0" + s : s);
            }
            return Color.parseColor("#" + strBuilder.toString());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    private void randomTextStyle(Paint paint) {
        try {
            //产生随机的颜色值
            int color = randomColor();
            tempColorList.add(color);
            paint.setColor(color);
            paint.setFakeBoldText(true);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public String getVerificationCode() {
        return verificationCode;
    }

    public void invalidateVerificationCode() {
        isOnDrawNewCode = true;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        try {
            if(isOnDrawNewCode){
                verificationCode = makeVerificationCode();
                // Both lists are cleared before new entries are added, so that indices match the
                // new code's digits.
                tempColorList.clear();
                tempHeightList.clear();
            }

            canvas.drawColor(backgroundColor);
            int height = getHeight();
            int width = getWidth();
            // The first digit sits half a column in, and then the step is width/(textLength+1),
            // all in integer math. For width 400 and length 4 this gives x = 50, 130, 210, 290.
            int x = width / textLength / 2;
            char[] nums = verificationCode.toCharArray();
            for (int index = 0; index < textLength; index++) {
                if (isOnDrawNewCode) {
                    randomTextStyle(paint);
                } else {
                    applyOldTextStyle(paint, index);
                }

                canvas.drawText(nums[index] + "", x, isOnDrawNewCode ? getPosition(height) : tempHeightList.get(index), paint);
                x += width / (textLength + 1);
            }
            // Cleared after the loop, so any later redraw, such as one caused by layout, replays
            // the stored styles instead of changing the code.
            isOnDrawNewCode = false;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
