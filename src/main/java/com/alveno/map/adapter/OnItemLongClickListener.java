/*
 * Receives the adapter position of a long-pressed row.
 */
package com.alveno.map.adapter;

public interface OnItemLongClickListener {
    void onItemLongClick(int position);
}
