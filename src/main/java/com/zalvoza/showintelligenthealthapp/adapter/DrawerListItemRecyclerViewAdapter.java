/*
 * Fills a RecyclerView with plain strings, one text row per entry. onCreateViewHolder inflates
 * adapter_function_item into a DrawerListItemHolder. onBindViewHolder then copies the string at
 * the bound position from the base adapter's object list into that holder's text view. No click
 * handling is wired here.
 */
package com.zalvoza.showintelligenthealthapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvoza.baseKit.adapter.CustomBaseRecyclerViewAdapter;
import com.zalvoza.showintelligenthealthapp.R;

import java.util.List;

public class DrawerListItemRecyclerViewAdapter extends CustomBaseRecyclerViewAdapter {

    /**
     * Adapter 的建構式
     *
     * @param context  context
     * @param dataList data
     */
    public DrawerListItemRecyclerViewAdapter(Context context, List<String> dataList) {
        setContext(context);
        setObjectList(dataList);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        // Each entry is cast to CharSequence, which holds for the List<String> passed to the
        // constructor. If the bind throws, a recycled row keeps its old text.
        try {
            ((DrawerListItemHolder) holder).txt_function_name.setText((CharSequence) getObjectList().get(position));
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        super.onCreateViewHolder(parent, viewType);

        try {
            // attachToRoot is false because RecyclerView adds the returned view to parent itself.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_function_item, parent, false);
            return new DrawerListItemHolder(v);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        // This null is returned only when inflating or building the holder threw.
        return null;
    }

    /**
     * 設定功能項目容器函式
     */
    public class DrawerListItemHolder extends CustomBaseRecyclerViewAdapter.ViewHolder {
        private TextView txt_function_name;

        private DrawerListItemHolder(@NonNull View itemView) {
            super(itemView);

            try {
                // If the lookup throws, txt_function_name stays null, and a later bind of this
                // holder then throws inside onBindViewHolder's try and is printed there.
                txt_function_name = itemView.findViewById(R.id.txt_function_name);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }
}
