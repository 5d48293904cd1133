/*
 * Wraps another SpinnerAdapter and puts one placeholder row at position 0, shown until the user
 * picks a real item. Every other position maps to the wrapped adapter at position minus EXTRA.
 * Counts, ids, views and observers are delegated, so data changes in the wrapped adapter reach the
 * spinner directly. A placeholder dropdown layout is optional: the three-argument constructor
 * passes -1, and that makes the dropdown show an empty View for row 0.
 */
package com.zalvoza.showintelligenthealthapp.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.SpinnerAdapter;

import com.zalvoza.baseKit.adapter.CustomBaseSpinnerItemAdapter;

public class UserIdNoSelectedAdapter extends CustomBaseSpinnerItemAdapter implements ListAdapter {

    /**
     * Number of placeholder rows ahead of the wrapped items; every position shift in this class
     * uses it.
     */
    private final int EXTRA = 1;
    private SpinnerAdapter spinnerAdapter;
    private Context context;
    private int nothingSelectedLayout;
    private int nothingSelectedDropdownLayout;
    private LayoutInflater layoutInflater;

    public UserIdNoSelectedAdapter(SpinnerAdapter spinnerAdapter, int nothingSelectedLayout, Context context) {
        this(spinnerAdapter, nothingSelectedLayout, -1, context);
    }

    public UserIdNoSelectedAdapter(SpinnerAdapter spinnerAdapter, int nothingSelectedLayout, int nothingSelectedDropdownLayout, Context context) {

        this.spinnerAdapter = spinnerAdapter;
        this.context = context;
        this.nothingSelectedLayout = nothingSelectedLayout;
        this.nothingSelectedDropdownLayout = nothingSelectedDropdownLayout;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        // Row 0 is the placeholder, so it cannot be chosen from the dropdown.
        return position != 0;
    }

    @Override
    public int getCount() {
        int count = spinnerAdapter.getCount();
        // An empty wrapped adapter yields 0 rather than 1, so the placeholder is never shown on
        // its own; three wrapped items give 4 rows.
        return count == 0 ? 0 : count + EXTRA;
    }

    @Override
    public Object getItem(int position) {
        return position == 0 ? null : spinnerAdapter.getItem(position - EXTRA);
    }

    @Override
    public long getItemId(int position) {
        // Row 0 gets id 0 - 1 = -1, while row 2 gets the wrapped id of item 1.
        return position >= EXTRA ? spinnerAdapter.getItemId(position - EXTRA) : position - EXTRA;
    }

    @Override
    public boolean hasStableIds() {
        return spinnerAdapter.hasStableIds();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (position == 0) {
            return getNothingSelectedView(parent);
        }

        // Null is passed instead of convertView because, with a single view type, a recycled
        // placeholder view can arrive here and must not be handed to the wrapped adapter for
        // reuse.
        return spinnerAdapter.getView(position - EXTRA, null, parent);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {

        if (position == 0) {
            return nothingSelectedDropdownLayout == -1 ? new View(context) : getNothingSelectedDropdownView(parent);
        }

        return spinnerAdapter.getDropDownView(position - EXTRA, null, parent);
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public boolean isEmpty() {
        return spinnerAdapter.isEmpty();
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        spinnerAdapter.registerDataSetObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        spinnerAdapter.unregisterDataSetObserver(observer);
    }

    public View getNothingSelectedDropdownView(ViewGroup parent) {
        return layoutInflater.inflate(nothingSelectedDropdownLayout, parent, false);
    }

    public View getNothingSelectedView(ViewGroup parent) {
        return layoutInflater.inflate(nothingSelectedLayout, parent, false);
    }
}
