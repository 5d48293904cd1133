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

/**
 * Location-sharing entry: a name field and one row to start sharing under that name. The
 * listener gets the name typed; cancelling tells the cancel listener.
 */
public class LocShareDialog extends Dialog {

    public interface PathNode {
        void onSearchTextChanged(String text);
    }

    /** One tappable row of the dialog. */
    public static class ItemHolder {
        final TextView itemView;

        ItemHolder(TextView itemView) {
            this.itemView = itemView;
        }
    }

    private final EditText nameInput;
    private final PathNode listener;

    public LocShareDialog(Context context, PathNode listener, DialogInterface.OnCancelListener cancelListener) {
        super(context, R.style.IpsmapDialogCommon);
        this.listener = listener;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(32, 32, 32, 32);
        root.setBackgroundColor(0xFFFFFFFF);
        nameInput = new EditText(context);
        nameInput.setHint(R.string.ipsmap_my_location);
        TextView shareRow = new TextView(context);
        shareRow.setText(R.string.ipsmap_join_group);
        shareRow.setPadding(0, 24, 0, 24);
        shareRow.setOnClickListener(new ClickDispatcher(this, new ItemHolder(shareRow), 1));
        root.addView(nameInput);
        root.addView(shareRow);
        setContentView(root);
        setOnCancelListener(cancelListener);
    }

    /** A tap on a row closes the dialog and hands the typed name to the listener. */
    public static void onItemClick(LocShareDialog dialog, ItemHolder holder, View view) {
        dialog.dismiss();
        dialog.listener.onSearchTextChanged(dialog.nameInput.getText().toString());
    }
}
