/*
 * Acts as a base spinner adapter over an untyped list: the count is the list size (0 when the list
 * is null), getItem indexes the list, and the item id is just the position. getView only captures
 * the parent's Context on first use, and both it and getDropDownView return null. The ViewHolder
 * holds a single FontFitTextView that nothing here fills.
 */
package com.zalvoza.baseKit.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SpinnerAdapter;

import com.zalvoza.baseKit.widget.FontFitTextView;

import java.util.List;

public class CustomBaseSpinnerItemAdapter extends BaseAdapter implements SpinnerAdapter {
    protected String TAG = getClass().getSimpleName();
    protected String PACKAGE_FULL_PATH = getClass().getPackage().getName() + "." + TAG;

    private Context context;
    private List<?> objectList;

    public Context getContext() {
        return context;
    }

    @Override
    public int getCount() {
        if (objectList != null) {
            return objectList.size();
        }
        return 0;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return null;
    }

    @Override
    public Object getItem(int position) {
        if (objectList != null) {
            // The size check turns an empty list into null, but a position past the end of a
            // non-empty list still throws IndexOutOfBoundsException.
            if (objectList.size() > 0) {
                return objectList.get(position);
            }
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an item's id changes when items before it are inserted or removed.
        return position;
    }

    public List<?> getObjectList() {
        return objectList;
    }

    /**
     * Suppresses the lint check that flags views not reusing convertView.
     */
    @SuppressLint("ViewHolder")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        try {
            // A Context passed to setContext is kept; the parent's Context is used only when none
            // was set.
            if (context == null) {
                context = parent.getContext();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return null;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setObjectList(List<?> objectList) {
        this.objectList = objectList;
    }

    public class ViewHolder {
        public FontFitTextView title;

    }
}
