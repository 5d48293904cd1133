/*
 * Spinner adapter with two modes, chosen by the constructor. The first constructor takes
 * GetDeptListDAO objects as the object list and shows each one's getDEP_DNAM(). The second takes
 * plain strings, keeps them in dept, sets isDisplaySect, and leaves the object list unset.
 * getCount, getItem, getView and getDropDownView all branch on isDisplaySect, so each lookup reads
 * from the same source that the count came from.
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
import com.zalvoza.showintelligenthealthapp.dao.GetDeptListDAO;

import java.util.LinkedList;
import java.util.List;

public class DepartmentSpinnerItemAdapter extends CustomBaseSpinnerItemAdapter
{
    //變數宣告區
    private List<String> dept=new LinkedList<>();
    private boolean isDisplaySect=false;

    public DepartmentSpinnerItemAdapter(Context context,List<GetDeptListDAO> getDeptListDAOList)
    {
        super();
        setContext(context);
        setObjectList(getDeptListDAOList);
    }

    public DepartmentSpinnerItemAdapter(Context context,List<String> dept,boolean isDisplaySect)
    {
        super();
        setContext(context);
        this.dept=dept;
        this.isDisplaySect=isDisplaySect;
    }

    @Override
    public int getCount()
    {
        // Example: built with three strings and true, the count is 3, taken from dept. Built with
        // a DAO list, the count is that list's size.
        return isDisplaySect?dept.size():getObjectList().size();
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent)
    {
        // android.R.layout.simple_spinner_dropdown_item--> spinner的下拉項目
        try {
            convertView = LayoutInflater.from(getContext()).inflate(android.R.layout.simple_spinner_dropdown_item,parent,false);
            TextView textTitle=(TextView)convertView.findViewById(android.R.id.text1);
            if(isDisplaySect)
            {
                textTitle.setText(dept.get(position));
            }
            else
            {
                textTitle.setText(((GetDeptListDAO)getObjectList().get(position)).getDEP_DNAM());
            }
            // getDimension returns pixels, hence COMPLEX_UNIT_PX, which applies the size without
            // scaling it again.
            textTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX,getContext().getResources().getDimension(R.dimen._14ssp));
        } catch (Exception e) {
            e.printStackTrace();
            convertView=null;
        }
        return convertView;
    }

    @Override
    public Object getItem(int position)
    {
        // Returns a String in string mode and a GetDeptListDAO otherwise, so callers must cast
        // according to the mode the adapter was built in.
        return isDisplaySect?dept.get(position):getObjectList().get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // spinner内容(id必須設成TextView)
        try {
            ViewHolder viewHolder;
            // A holder is created and tagged only for a fresh view. A recycled view reuses its
            // tagged holder, but the title is still looked up again below.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.spinner_dept_item_selected, null);
                viewHolder = new ViewHolder();
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            //標題
            viewHolder.title = (FontFitTextView) convertView.findViewById(R.id.title);
            if(isDisplaySect)
            {
                viewHolder.title.setText(dept.get(position));
            }
            else
            {
                viewHolder.title.setText(((GetDeptListDAO)getObjectList().get(position)).getDEP_DNAM());
            }
        } catch (Exception e) {
            e.printStackTrace();
            convertView=null;
        }
        return convertView;
    }
}
