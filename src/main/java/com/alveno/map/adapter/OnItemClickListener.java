/*
 * Receives the adapter position of a clicked row.
 */
package com.alveno.map.adapter;

public interface OnItemClickListener {
    void onItemClick(int position);
}
