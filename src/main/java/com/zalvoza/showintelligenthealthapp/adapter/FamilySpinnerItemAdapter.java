/*
 * Feeds a Spinner with family members' names taken from MemberInfoDAO records. getDropDownView
 * builds each open-list row from the platform's simple_spinner_dropdown_item layout. getView
 * builds the closed spinner's view from spinner_item_selected and colours its text according to
 * isForWidget. Both read getFamilies_name of the record at the given position.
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
import com.zalvoza.showintelligenthealthapp.dao.MemberInfoDAO;

import java.util.List;

public class FamilySpinnerItemAdapter extends CustomBaseSpinnerItemAdapter {
    /**
     * Fixed at construction: true makes the selected-item text white and false makes it black.
     */
    private boolean isForWidget;

    public FamilySpinnerItemAdapter(Context context, List<MemberInfoDAO> dataList, boolean isForWidget) {
        setContext(context);
        setObjectList(dataList);
        this.isForWidget = isForWidget;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View dropDownView;

        try {
            // A new row is inflated on every call and convertView is ignored. The text size is
            // applied in pixels from the _14ssp dimension.
            dropDownView = LayoutInflater.from(getContext()).inflate(android.R.layout.simple_spinner_dropdown_item, parent, false);
            TextView textView = dropDownView.findViewById(android.R.id.text1);
            textView.setText(((MemberInfoDAO)getObjectList().get(position)).getFamilies_name());
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen._14ssp));
            return dropDownView;
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        // This null is returned only when inflating or filling the row threw.
        return null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v;
        ViewHolder holder;

        try {
            // A new view gets a new holder as its tag, while a reused convertView returns the
            // holder tagged on it when it was first created.
            if (convertView == null) {
                v = LayoutInflater.from(getContext()).inflate(R.layout.spinner_item_selected, null);
                holder = new ViewHolder();
                v.setTag(holder);
            } else {
                v = convertView;
                holder = (ViewHolder) v.getTag();
            }
            holder.title = v.findViewById(android.R.id.title);
            holder.title.setText(((MemberInfoDAO)getObjectList().get(position)).getFamilies_name());
            // The colour is applied again on every call, for new and reused views alike.
            if (isForWidget) {
                holder.title.setTextColor(getContext().getResources().getColor(android.R.color.white));
            }
            else {
                holder.title.setTextColor(getContext().getResources().getColor(android.R.color.black));
            }
            return v;
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        // This null is reached only when something in the try block threw.
        return null;
    }
}
