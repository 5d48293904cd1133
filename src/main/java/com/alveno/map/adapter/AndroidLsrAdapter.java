/*
 * Turns AndroidLSRData items into list rows showing name, building id and update time, with a
 * download button that hands the row's item to a caller-supplied listener. Each holder finds its
 * views and wires the button once, then takes a new item on every bind.
 */
package com.alveno.map.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alveno.location.xunjimap.model.bean.AndroidLSRData;
import com.alveno.location.xunjimap.utils.L;
import com.alveno.map.R;

public class AndroidLsrAdapter extends ItemFactory<AndroidLsrAdapter.AndroidLsrViewHolder> {
    public AndroidLsrAdapter(Context context, AndroidLsrClickListener listener) {
        // The Context argument is not kept; the listener must be given here because holders read
        // it only when they are built.
        this.listener = listener;
    }

    AndroidLsrClickListener listener;

    public interface AndroidLsrClickListener {
        void onAndroidLsrClick(AndroidLSRData androidLSRData);
    }

    @Override
    public boolean accepts(Object o) {
        return o instanceof AndroidLSRData;
    }

    @Override
    public AndroidLsrViewHolder createViewHolder(ViewGroup parent) {
        return new AndroidLsrViewHolder(parent, this);
    }

    public class AndroidLsrViewHolder extends BaseViewHolder<AndroidLSRData, AndroidLsrAdapter> {

        private TextView nameView;
        private TextView buildingIdView;
        private TextView downloadButton;
        private TextView createView;
        private AndroidLSRData androidLsr;

        public AndroidLsrViewHolder(ViewGroup parent, AndroidLsrAdapter factory) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.ipsmap_item_androidlsr, parent, false), factory);
        }

        @Override
        public void findViews(View itemView) {
            nameView = itemView.findViewById(R.id.tv_name);
            buildingIdView = itemView.findViewById(R.id.tv_building_id);
            downloadButton = itemView.findViewById(R.id.btn_download);
            createView = itemView.findViewById(R.id.tv_create);
        }

        @Override
        public void initListeners(Context context) {
            // Checked once at holder creation, so with a null listener this holder's download
            // button never gets a click handler.
            if (listener != null) {
                downloadButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes the item from the latest bind, so after recycling the callback
                        // still matches what the row shows.
                        getAdapter().listener.onAndroidLsrClick(getItem(AndroidLsrViewHolder.this));
                        L.e("ddd", context.getString(R.string.ipsmap_start_down_load));
                    }
                });
            }
        }

        /**
         * Reads the bound item from the holder passed in; the click handler passes its own holder.
         */
        public AndroidLSRData getItem(AndroidLsrViewHolder viewHolder) {
            return viewHolder.androidLsr;
        }

        @Override
        public void bind(int position, AndroidLSRData androidLsr) {
            // Kept on the holder so the button can return the item without looking up its list
            // position.
            this.androidLsr = androidLsr;
            nameView.setText(androidLsr.getName());
            buildingIdView.setText(androidLsr.getBuildingId());
            // The update time is shown through its own toString(), so the text format depends on
            // that value's type.
            createView.setText(androidLsr.getUpdateAt().toString());
        }

        final AndroidLsrAdapter getAdapter() {
            return AndroidLsrAdapter.this;
        }
    }
}
