/*
 * Shows a bottom-anchored dialog that collects an arrival rating, up to four preset comment tags
 * and free text. Toggling any of the four check boxes runs onCheckedChanged, which adds or removes
 * that tag's string-resource text in selectedComments and recolours its label. Rating-bar changes
 * pass through updateScore into score. The close and upload click listeners come from the caller
 * and receive only the clicked view, so the caller reads the answers through getScore, getComments
 * and getContent. reset undoes the inputs and dismisses, but does nothing unless the dialog is
 * showing.
 */
package com.alveno.map.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alveno.location.xunjimap.utils.L;
import com.alveno.map.R;

import java.util.ArrayList;

/**
 * 导航到达的评价dialog
 */
public class NavFinishBottomDialog implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    private Context context;
    private View rootView;
    private CheckBox checkBox1,checkBox2,checkBox3,checkBox4;
    private EditText contentEditText;
    private final TextView uploadText;
    private final ImageView closeImage;
    /**
     * Built once in the constructor and reused for every show and reset cycle.
     */
    private Dialog dialog;
    private XJRatingBar ratingBar;
    /**
     * Holds the text of each checked tag in the order the boxes were checked; getComments returns
     * this same list object, so later toggles change what a caller already holds.
     */
    private ArrayList selectedComments;
    /**
     * Last rating passed to updateScore; it is 0 until the rating bar reports a change.
     */
    private int score;
    public NavFinishBottomDialog(Context context, View.OnClickListener closeListener, View.OnClickListener uploadListener) {
        super();
        this.context = context;
        rootView = LayoutInflater.from(context).inflate(R.layout.ipsmap_dialog_nav_finish_bottom, null);

        checkBox1 = (CheckBox) rootView.findViewById(R.id.cv_checkBox1);
        // All four boxes share this instance as their checked-change listener, and
        // onCheckedChanged tells them apart by view id.
        checkBox1.setOnCheckedChangeListener(this);

        checkBox2 = (CheckBox) rootView.findViewById(R.id.cv_checkBox2);
        checkBox2.setOnCheckedChangeListener(this);

        checkBox3 = (CheckBox) rootView.findViewById(R.id.cv_checkBox3);
        checkBox3.setOnCheckedChangeListener(this);

        checkBox4 = (CheckBox) rootView.findViewById(R.id.cv_checkBox4);
        checkBox4.setOnCheckedChangeListener(this);

        contentEditText = (EditText) rootView.findViewById(R.id.tv_content);

        uploadText = (TextView) rootView.findViewById(R.id.tv_upload);
        uploadText.setOnClickListener(uploadListener);
        closeImage = (ImageView) rootView.findViewById(R.id.iv_close);
        closeImage.setOnClickListener(closeListener);
        ratingBar = (XJRatingBar) rootView.findViewById(R.id.rc_rate);

        // Every rating change goes through updateScore, so the score field and the bar's selected
        // count stay aligned.
        ratingBar.setOnRatingChangeListener(score -> {
            updateScore(score);

        });
        selectedComments= new ArrayList();
        dialog = new Dialog(context, R.style.IpsmapDialogCommon);
        dialog.setContentView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Together with setCancelable(false) below, neither an outside tap nor the back key closes
        // the dialog; it closes through reset or through whatever the caller's close listener
        // does.
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        // Clears the decor view's padding so the MATCH_PARENT width set next reaches the screen
        // edges instead of being inset by the dialog style.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams=window.getAttributes();
        layoutParams.width= WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height= WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        // Bottom gravity with WRAP_CONTENT height places the dialog as a sheet along the bottom of
        // the screen.
        window.setGravity(Gravity.BOTTOM);
        dialog.setCancelable(false);

    }

    /**
     * Returns the live list of checked tag texts, which is empty when no box is checked.
     */
    public ArrayList getComments() {
        return selectedComments;
    }

    /**
     * Reads the text box at call time, so an untouched box yields an empty string.
     */
    public String getContent() {
        return contentEditText.getText().toString();
    }

    public int getScore() {
        return score;
    }

    /**
     * Calling show while the dialog is already visible has no effect.
     */
    public void show(){
        if(dialog.isShowing())
            return;
        dialog.show();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView.getId() == R.id.cv_checkBox1) {
            if (isChecked) {
                checkBox1.setTextColor(context.getResources().getColor(R.color.ipsmap_white));
                selectedComments.add(context.getString(R.string.ipsmap_comment1));
            }else {
                checkBox1.setTextColor(context.getResources().getColor(R.color.ipsmap_tvGrey));
                // remove(Object) drops the first entry equal to this string and leaves the list
                // unchanged when the string is absent.
                selectedComments.remove(context.getString(R.string.ipsmap_comment1));
            }

        } else if(buttonView.getId() == R.id.cv_checkBox2){
            if (isChecked) {
                checkBox2.setTextColor(context.getResources().getColor(R.color.ipsmap_white));
                selectedComments.add(context.getString(R.string.ipsmap_comment2));
            }else {
                selectedComments.remove(context.getString(R.string.ipsmap_comment2));
                checkBox2.setTextColor(context.getResources().getColor(R.color.ipsmap_tvGrey));
            }
        } else if (buttonView.getId() == R.id.cv_checkBox3){
            if (isChecked) {
                checkBox3.setTextColor(context.getResources().getColor(R.color.ipsmap_white));
                selectedComments.add(context.getString(R.string.ipsmap_comment3));
            }else {
                checkBox3.setTextColor(context.getResources().getColor(R.color.ipsmap_tvGrey));
                selectedComments.remove(context.getString(R.string.ipsmap_comment3));
            }

        } else if (buttonView.getId() == R.id.cv_checkBox4){
            if (isChecked) {
                selectedComments.add(context.getString(R.string.ipsmap_comment4));
                checkBox4.setTextColor(context.getResources().getColor(R.color.ipsmap_white));
            }else {
                checkBox4.setTextColor(context.getResources().getColor(R.color.ipsmap_tvGrey));
                selectedComments.remove(context.getString(R.string.ipsmap_comment4));
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.cv_checkBox1) {
            if (checkBox1.isSelected()) {
                checkBox1.setTextColor(context.getResources().getColor(R.color.ipsmap_white));
                if (!selectedComments.contains(context.getString(R.string.ipsmap_comment1))) {
                    selectedComments.add(context.getString(R.string.ipsmap_comment1));
                }
            }else {
                checkBox1.setTextColor(context.getResources().getColor(R.color.ipsmap_tvGrey));
                selectedComments.remove(context.getString(R.string.ipsmap_comment1));
            }

        } else if(v.getId() == R.id.cv_checkBox2){
            if (checkBox2.isSelected()) {
                checkBox2.setTextColor(context.getResources().getColor(R.color.ipsmap_white));
                if (!selectedComments.contains(context.getString(R.string.ipsmap_comment2))) {
                    selectedComments.add(context.getString(R.string.ipsmap_comment2));
                }
            }else {
                checkBox2.setTextColor(context.getResources().getColor(R.color.ipsmap_tvGrey));
                selectedComments.remove(context.getString(R.string.ipsmap_comment2));
            }
        } else if (v.getId() == R.id.cv_checkBox3){
            if (checkBox3.isSelected()) {
                checkBox3.setTextColor(context.getResources().getColor(R.color.ipsmap_white));
                if (!selectedComments.contains(context.getString(R.string.ipsmap_comment3))) {
                    selectedComments.add(context.getString(R.string.ipsmap_comment3));
                }
            }else {
                checkBox3.setTextColor(context.getResources().getColor(R.color.ipsmap_tvGrey));
                selectedComments.remove(context.getString(R.string.ipsmap_comment3));
            }

        } else if (v.getId() == R.id.cv_checkBox4){
            if (checkBox4.isSelected()) {
                checkBox4.setTextColor(context.getResources().getColor(R.color.ipsmap_white));
                if (!selectedComments.contains(context.getString(R.string.ipsmap_comment4))) {
                    selectedComments.add(context.getString(R.string.ipsmap_comment4));
                }
            }else {
                checkBox4.setTextColor(context.getResources().getColor(R.color.ipsmap_tvGrey));
                selectedComments.remove(context.getString(R.string.ipsmap_comment4));
            }
        }
    }

    private void updateScore(int score) {
        // The int argument is widened to double for Math.ceil and then cast back, so the value is
        // unchanged: a rating of 3 becomes 3.0 and then 3 again.
        this.score = (int) Math.ceil(score);
        L.e("ddd","score+"+this.score);
        // Writes the stored value back to the rating bar's selected count.
        ratingBar.setCountSelected(this.score);
    }

    /**
     * Acts only while the dialog is showing, so a hidden dialog keeps its previous inputs.
     */
    public void reset() {
        if (dialog != null && dialog.isShowing()) {
            ratingBar.setCountSelected(0);
            // Unchecking a box that was checked fires onCheckedChanged, which removes its text
            // from selectedComments and greys its label. The list therefore ends up empty without
            // being cleared directly. Boxes that were already unchecked trigger nothing.
            checkBox1.setChecked(false);
            checkBox2.setChecked(false);
            checkBox3.setChecked(false);
            checkBox4.setChecked(false);
            contentEditText.setText("");
            dialog.dismiss();
        }
    }
}
