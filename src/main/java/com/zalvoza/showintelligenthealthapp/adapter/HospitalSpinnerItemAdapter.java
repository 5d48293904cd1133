/*
 * Feeds a spinner from a list of labels. getView draws the closed spinner with the
 * spinner_dept_item_selected layout. getDropDownView draws each open row with the platform's
 * simple dropdown layout. Both cast the list element at the given position to CharSequence, so the
 * list has to hold strings or other text.
 */
package com.zalvoza.showintelligenthealthapp.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalvoza.baseKit.adapter.CustomBaseSpinnerItemAdapter;
import com.zalvoza.baseKit.widget.FontFitTextView;
import com.zalvoza.showintelligenthealthapp.R;

import java.util.List;

public class HospitalSpinnerItemAdapter extends CustomBaseSpinnerItemAdapter {
    public HospitalSpinnerItemAdapter(Context context, List<?> list) {
        super();
        super.setContext(context);
        super.setObjectList(list);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View dropDownView = null;
        try {
            // A fresh row is inflated on every call; convertView is not reused here.
            dropDownView = LayoutInflater.from(getContext()).inflate(android.R.layout.simple_spinner_dropdown_item, parent, false);
            final TextView spinner = (TextView) dropDownView.findViewById(android.R.id.text1);
            spinner.setText((CharSequence) getObjectList().get(position));
            // getDimension already returns pixels scaled for the screen, so the size is set in PX
            // units to keep it from being scaled a second time.
            spinner.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen._14ssp));
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, such as a non-text element or an out-of-range position, yields null
            // instead of a row.
            return null;
        }
        return dropDownView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        try {
            final ViewHolder viewHolder;
            // A recycled view carries its ViewHolder as a tag, set when the view was first
            // inflated.
            if (convertView == null) {
                view = LayoutInflater.from(getContext()).inflate(R.layout.spinner_dept_item_selected, null);
                viewHolder = new ViewHolder();
                view.setTag(viewHolder);
            } else {
                view = convertView;
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.title = (FontFitTextView) view.findViewById(R.id.title);
            viewHolder.title.setText((CharSequence) getObjectList().get(position));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return view;
    }
}
