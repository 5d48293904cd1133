/*
 * Spinner adapter for a list of BusData. The closed spinner shows each item's title in
 * spinner_bus_item_selected, and the dropdown shows it in the platform's
 * simple_spinner_dropdown_item row. Both views read getTitleStr() from the object list by
 * position, print any exception, and return null if building the row throws.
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
import com.zalvoza.showintelligenthealthapp.dao.pojo.BusData;

import java.util.List;

public class BusScheduleSpinnerItemAdapter extends CustomBaseSpinnerItemAdapter
{
    public BusScheduleSpinnerItemAdapter(Context context,List<BusData> busDataList)
    {
        super();
        setContext(context);
        setObjectList(busDataList);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent)
    {
        // android.R.layout.simple_spinner_dropdown_item--> spinner的下拉項目
        try {
            // A new dropdown row is inflated on every call; convertView is not reused here.
            convertView = LayoutInflater.from(getContext()).inflate(android.R.layout.simple_spinner_dropdown_item,parent,false);
            TextView textTitle=(TextView)convertView.findViewById(android.R.id.text1);
            textTitle.setText(((BusData)getObjectList().get(position)).getTitleStr());
            // getDimension already returns pixels, so the size is applied with COMPLEX_UNIT_PX to
            // avoid scaling it a second time.
            textTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX,getContext().getResources().getDimension(R.dimen._14ssp));
        } catch (Exception e) {
            e.printStackTrace();
            convertView=null;
        }
        return convertView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // spinner内容(id必須設成TextView)
        try {
            ViewHolder viewHolder;
            // Only a newly inflated view gets a ViewHolder tag. A recycled view is read back
            // through the tag set here.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.spinner_bus_item_selected, null);
                viewHolder = new ViewHolder();
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            //標題
            viewHolder.title = (FontFitTextView) convertView.findViewById(R.id.title);
            viewHolder.title.setText(((BusData)getObjectList().get(position)).getTitleStr());
        } catch (Exception e) {
            e.printStackTrace();
            convertView=null;
        }
        return convertView;
    }
}
