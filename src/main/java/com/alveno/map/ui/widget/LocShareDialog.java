package com.alveno.map.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alveno.map.R;
import com.alveno.map.adapter.ClickDispatcher;
import com.alveno.map.ui.activity.XJMapActivity;

/**
 * Location-sharing entry of the map screen: one row creates a new group (the screen's own start
 * of a share), the other joins the group whose number is typed; the listener gets that number.
 * Cancelling tells the cancel listener.
 */
public class LocShareDialog extends Dialog {

    public interface GroupNumberListener {
        void onGroupNumberEntered(String groupId);
    }

    /** One tappable row of the dialog. */
    public static class ItemHolder {
        final TextView itemView;

        ItemHolder(TextView itemView) {
            this.itemView = itemView;
        }
    }

    private final EditText nameInput;
    private final GroupNumberListener listener;
    private final Context owner;
    private final ItemHolder createRow;

    public LocShareDialog(Context context, GroupNumberListener listener, DialogInterface.OnCancelListener cancelListener) {
        super(context, R.style.IpsmapDialogCommon);
        this.listener = listener;
        this.owner = context;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(32, 32, 32, 32);
        root.setBackgroundColor(0xFFFFFFFF);
        TextView create = new TextView(context);
        create.setText(R.string.ipsmap_create_group);
        create.setPadding(0, 24, 0, 24);
        createRow = new ItemHolder(create);
        create.setOnClickListener(new ClickDispatcher(this, createRow, 1));
        nameInput = new EditText(context);
        nameInput.setHint(R.string.ipsmap_group_number);
        TextView shareRow = new TextView(context);
        shareRow.setText(R.string.ipsmap_join_group_by_number);
        shareRow.setPadding(0, 24, 0, 24);
        shareRow.setOnClickListener(new ClickDispatcher(this, new ItemHolder(shareRow), 1));
        root.addView(create);
        root.addView(nameInput);
        root.addView(shareRow);
        setContentView(root);
        setOnCancelListener(cancelListener);
    }

    /** A tap on a row closes the dialog, then starts a new group or hands the typed number to the listener. */
    public static void onItemClick(LocShareDialog dialog, ItemHolder holder, View view) {
        dialog.dismiss();
        if (holder == dialog.createRow) {
            XJMapActivity.invokeStartLocationShare((XJMapActivity) dialog.owner);
            return;
        }
        dialog.listener.onGroupNumberEntered(dialog.nameInput.getText().toString());
    }
}
