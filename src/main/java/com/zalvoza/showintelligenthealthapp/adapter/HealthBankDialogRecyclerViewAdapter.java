/*
 * Shows a flat list of strings, one per row, each put into a single TextView. The strings come
 * from the "stringList" entry of a map, given either at construction or through
 * setObjectList(Object).
 */
package com.zalvoza.showintelligenthealthapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvoza.baseKit.adapter.CustomBaseRecyclerViewAdapter;
import com.zalvoza.showintelligenthealthapp.R;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class HealthBankDialogRecyclerViewAdapter extends CustomBaseRecyclerViewAdapter {

    /**
     * Stores the context and takes the list from the map's "stringList" key. A missing key becomes
     * an empty list. If m is not a HashMap, the cast throws and the exception is only printed.
     */
    public HealthBankDialogRecyclerViewAdapter(Context context, Object m) {
        try {
            setContext(context);
            if (((HashMap) m).get("stringList") != null) {
                setObjectList((List) ((HashMap) m).get("stringList"));
            } else {
                setObjectList(new LinkedList());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        try {
            ((HealthBankDialogHolder) holder).text_content.setText((CharSequence) getObjectList().get(position));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        super.onCreateViewHolder(parent, viewType);
        try {
            // Inflates with attachToRoot set to false, because the RecyclerView adds the row view
            // itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_healthbankdialog, parent, false);
            return new HealthBankDialogHolder(view);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public class HealthBankDialogHolder extends CustomBaseRecyclerViewAdapter.ViewHolder {

        private RelativeLayout adapter_healthbankdialog;
        private TextView text_content;

        private HealthBankDialogHolder(@NonNull View itemView) {
            super(itemView);
            try {
                adapter_healthbankdialog = itemView.findViewById(R.id.adapter_healthbankdialog);
                text_content = itemView.findViewById(R.id.text_content);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same map handling as the constructor: "stringList" replaces the data, and its absence clears
     * it to an empty list.
     */
    public void setObjectList(Object m) {
        try {
            if (((HashMap) m).get("stringList") != null) {
                setObjectList((List) ((HashMap) m).get("stringList"));
            } else {
                setObjectList(new LinkedList());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
