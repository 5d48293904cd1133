/*
 * Shows a flat list of links two per row. The input list is folded into pairs held in SparseArrays
 * keyed 0 and 1, each row's two texts show the pair's names, and a tap on either text passes that
 * link's URL to the registered OnItemClickListener. The pairs are rebuilt whenever the constructor
 * or setObjectList receives data, so getItemCount counts pairs, not links.
 */
package com.zalvoza.showintelligenthealthapp.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvoza.baseKit.adapter.CustomBaseRecyclerViewAdapter;
import com.zalvoza.baseKit.widget.OnMultiClickListener;
import com.zalvoza.showintelligenthealthapp.R;
import com.zalvoza.showintelligenthealthapp.dao.pojo.LinkItem;

import java.util.ArrayList;
import java.util.List;

public class OfficialLinkItemRecyclerViewAdapter extends CustomBaseRecyclerViewAdapter {
    /**
     * One entry per row; each SparseArray holds key 0 for the left link and, when present, key 1
     * for the right link.
     */
    private List<SparseArray<LinkItem>> dataList = new ArrayList<>();

    /**
     * Stays null until setOnItemClickListener is called; the click handlers in bind check for null
     * before calling it.
     */
    private OnItemClickListener onItemClickListener;

    public OfficialLinkItemRecyclerViewAdapter(Context context, List<LinkItem> dataList) {
        super();
        try {
            setContext(context);
            this.dataList = getSparseArray(dataList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //region getter
    private List<SparseArray<LinkItem>> getSparseArray(List<LinkItem> dataList) {
        try {
            // Even indexes start a new pair under key 0 and odd indexes go under key 1. A pair is
            // added on its odd item or on the list's last item, so an odd count leaves a final
            // one-entry pair. Example: items a..e give {0:a,1:b}, {0:c,1:d}, {0:e}. An empty list
            // gives an empty result.
            List<SparseArray<LinkItem>> sparseArrays = new ArrayList<>();
            SparseArray<LinkItem> sparseArray = new SparseArray<>();
            for (int i = 0; i < dataList.size(); i++) {
                if (i != 0) {
                    if (i %2 == 0) sparseArray = new SparseArray<>();
                }
                sparseArray.put(i%2, dataList.get(i));
                if (i%2 == 1 || i == dataList.size() - 1) sparseArrays.add(sparseArray);
            }
            return sparseArrays;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only when an exception was caught, such as for a null input list, so the caller
        // receives null instead of a list.
        return null;
    }
    //endregion

    @Override
    public int getItemCount() {
        // Half the link count rounded up, e.g. five links give three rows.
        return dataList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        try {
            // Here i only runs over the pair's entries, so i%2 equals i and selects key 0 for the
            // left text and key 1 for the right; a one-entry pair sets only the left text.
            SparseArray<LinkItem> sparseArray = dataList.get(position);
            for (int i = 0; i < sparseArray.size(); i++) {
                switch (i%2) {
                    case 0:
                        ((OfficialLinkItemHolder)holder).linkItem1.setText(sparseArray.get(i%2).getName());
                        break;
                    case 1:
                        ((OfficialLinkItemHolder)holder).linkItem2.setText(sparseArray.get(i%2).getName());
                        break;
                }
            }
            // Row parity picks the background: row 0 gets E4E0D8, row 1 gets D6D6C8, row 2 E4E0D8
            // again.
            if (position % 2 == 0) {
                ((OfficialLinkItemHolder)holder).layout.setBackgroundColor(getContext().getColor(R.color.E4E0D8));
            } else {
                ((OfficialLinkItemHolder)holder).layout.setBackgroundColor(getContext().getColor(R.color.D6D6C8));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        super.onCreateViewHolder(parent, viewType);

        try {
            LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
            View view = layoutInflater.inflate(R.layout.adapter_official_link_item, parent, false);
            return new OfficialLinkItemHolder(view);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void setObjectList(List<?> dataList) {
        try {
            // This method does not itself notify the adapter; the new pairs appear when rows are
            // next bound.
            this.dataList = getSparseArray((List<LinkItem>)dataList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
    public interface OnItemClickListener{
        void onItemClick(String url);
    }
    public class OfficialLinkItemHolder extends CustomBaseRecyclerViewAdapter.ViewHolder {
        private RelativeLayout layout;
        private TextView linkItem1;
        private TextView linkItem2;

        private OfficialLinkItemHolder(@NonNull View itemView) {
            super(itemView);

            try {
                layout = itemView.findViewById(R.id.layout);
                linkItem1 = itemView.findViewById(R.id.txtItem1);
                linkItem2 = itemView.findViewById(R.id.txtItem2);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void bind(int position) {
            super.bind(position);

            try {
                // The row's pair is captured at bind time, so both handlers report from that pair
                // until the row is bound again.
                final SparseArray<LinkItem> item = dataList.get(getViewHolderPosition());
                linkItem1.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        try {
                            // The left text fires for any non-empty pair, while the right text
                            // below needs both entries and does nothing in a one-entry row.
                            if (item.size() >= 1 && onItemClickListener != null) {
                                onItemClickListener.onItemClick(item.get(0).getUrl());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                linkItem2.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        try {
                            if (item.size() == 2 && onItemClickListener != null) {
                                onItemClickListener.onItemClick(item.get(1).getUrl());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
