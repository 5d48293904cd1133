package com.alveno.map.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alveno.location.xunjimap.utils.IpsUtils;
import com.alveno.map.R;
import com.alveno.map.model.bean.CarCheckData;
import com.alveno.map.ui.activity.XJMapActivity;

/**
 * Shows the stored car check: where the car stands, with a find-car button and a button for a
 * new check.
 */
public class CarCheckAdapter {
    private final Context context;
    private final CarCheckData carCheckData;
    private final TextView recordText;
    private final Dialog dialog;

    public CarCheckAdapter(Context context, CarCheckData carCheckData, View.OnClickListener findListener,
                           View.OnClickListener checkListener) {
        this.context = context;
        this.carCheckData = carCheckData;
        dialog = new Dialog(context, R.style.IpsmapDialogCommon);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(32, 32, 32, 32);
        root.setBackgroundColor(0xFFFFFFFF);
        recordText = new TextView(context);
        Button findButton = new Button(context);
        findButton.setText(R.string.ipsmap_find_card);
        findButton.setOnClickListener(v -> {
            dialog.dismiss();
            findListener.onClick(v);
        });
        Button checkButton = new Button(context);
        checkButton.setText(R.string.ipsmap_punch_card);
        checkButton.setOnClickListener(v -> {
            dialog.dismiss();
            checkListener.onClick(v);
        });
        root.addView(recordText);
        root.addView(findButton);
        root.addView(checkButton);
        dialog.setContentView(root);
        refresh();
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    /** Shows the record's region and floor again, or that no car is checked in. */
    public void refresh() {
        if (carCheckData == null || carCheckData.getRegionName() == null) {
            recordText.setText(R.string.ipsmap_no_result);
        } else {
            recordText.setText(context.getString(R.string.ipsmap_car_record, IpsUtils.getFloorDescription(
                    XJMapActivity.getSails((XJMapActivity) context), carCheckData.getFloor()), carCheckData.getRegionName()));
        }
    }
}
