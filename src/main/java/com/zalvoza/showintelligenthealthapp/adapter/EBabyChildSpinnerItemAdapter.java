/*
 * Feeds a Spinner with string entries. getView builds the closed spinner's selected-item view from
 * spinner_ebabyname_item_selected. getDropDownView builds each open-list row from the platform's
 * simple_spinner_dropdown_item layout. Both read the string at the given position from the base
 * adapter's object list.
 */
package com.zalvoza.showintelligenthealthapp.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalvoza.baseKit.adapter.CustomBaseSpinnerItemAdapter;
import com.zalvoza.showintelligenthealthapp.R;

import java.util.List;

public class EBabyChildSpinnerItemAdapter extends CustomBaseSpinnerItemAdapter {

    public EBabyChildSpinnerItemAdapter(Context context, List<String> dataList) {
        setContext(context);
        setObjectList(dataList);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View dropDownView;

        try {
            // A new row is inflated on every call and convertView is not reused. The text size is
            // applied as pixels because getDimension returns the _14ssp dimension already
            // converted to pixels.
            dropDownView = LayoutInflater.from(getContext()).inflate(android.R.layout.simple_spinner_dropdown_item, parent, false);
            TextView textView = dropDownView.findViewById(android.R.id.text1);
            textView.setText((CharSequence) getObjectList().get(position));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen._14ssp));
            return dropDownView;
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v;
        ViewHolder holder;

        try {
            // A freshly inflated view gets a new holder stored as its tag, while a recycled
            // convertView brings back the holder tagged on it earlier.
            if (convertView == null) {
                v = LayoutInflater.from(getContext()).inflate(R.layout.spinner_ebabyname_item_selected, null);
                holder = new ViewHolder();
                v.setTag(holder);
            } else {
                v = convertView;
                holder = (ViewHolder) v.getTag();
            }
            // The title is looked up on every call, so it is set whether the view is new or
            // reused.
            holder.title = v.findViewById(R.id.title);
            holder.title.setText((CharSequence) getObjectList().get(position));
            return v;
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return null;
    }
}
