/*
 * Shows a list of text entries, one per row, using the adapter_checkin layout. Binding a position
 * takes the list item, casts it to CharSequence and sets it on the row's text view. The list
 * passed in must therefore hold strings or other CharSequences. Any other type makes the cast
 * fail; the exception is printed and the row keeps its earlier text.
 */
package com.zalvoza.showintelligenthealthapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvoza.baseKit.adapter.CustomBaseRecyclerViewAdapter;
import com.zalvoza.showintelligenthealthapp.R;

import java.util.List;

public class CheckInRecyclerViewAdapter extends CustomBaseRecyclerViewAdapter
{
    public CheckInRecyclerViewAdapter(Context context, List<?> stringListChange)
    {
        super();
        setContext(context);
        setObjectList(stringListChange);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position)
    {
        super.onBindViewHolder(holder,position);
        try {
            CheckInHolder.getTextContent((CheckInHolder)holder).setText((CharSequence)getObjectList().get(position));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent,int viewType)
    {
        super.onCreateViewHolder(parent,viewType);
        try {
            // The view is inflated against the parent without attaching, so that RecyclerView adds
            // it itself.
            View view=LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_checkin,parent,false);
            return new CheckInHolder(view);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    //內部Class區
    public class CheckInHolder extends CustomBaseRecyclerViewAdapter.ViewHolder
    {
        //變數宣告區
        private LinearLayout adapter_checkin;
        private TextView text_content;

        /**
         * The constructor is private, but the enclosing adapter can still call it, and rows are
         * created only in onCreateViewHolder.
         */
        private CheckInHolder(View itemView)
        {
            super(itemView);
            try {
                adapter_checkin=(LinearLayout)itemView.findViewById(R.id.adapter_checkin);
                text_content=(TextView)itemView.findViewById(R.id.text_content);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        //Get,Set區
        public static TextView getTextContent(CheckInHolder holder) {
            return holder.text_content;
        }
    }
}
