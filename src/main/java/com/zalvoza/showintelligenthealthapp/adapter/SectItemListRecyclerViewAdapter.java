/*
 * Shows clinic rooms as a list, one row per GetSectProgressByAreaDAO item, each row with a room
 * line and a doctor line. onCreateViewHolder inflates adapter_sect_list, and the holder finds the
 * row views and attaches the tap handler. onBindViewHolder then fills the two TextViews from the
 * item at the bound position. The context and item list live in the base adapter and are set once
 * in the constructor. A tap on a row hands that row's item to whatever OnItemClickListener was
 * registered through setOnItemClickListener.
 */
package com.zalvoza.showintelligenthealthapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvoza.baseKit.adapter.CustomBaseRecyclerViewAdapter;
import com.zalvoza.baseKit.widget.OnMultiClickListener;
import com.zalvoza.showintelligenthealthapp.R;
import com.zalvoza.showintelligenthealthapp.dao.GetSectProgressByAreaDAO;

import java.util.List;

public class SectItemListRecyclerViewAdapter extends CustomBaseRecyclerViewAdapter {
    /**
     * Null until setOnItemClickListener is called, and row taps do nothing while it is null; the
     * tap handler reads it when the tap happens, so it can be set or replaced after the rows
     * exist.
     */
    private OnItemClickListener onItemClickListener;

    /**
     * Both values go to the base adapter, and the bind and tap code read them back through
     * getContext and getObjectList.
     */
    public SectItemListRecyclerViewAdapter(Context context, List<GetSectProgressByAreaDAO> getSectProgressByAreaDAO) {
        setContext(context);
        setObjectList(getSectProgressByAreaDAO);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        try {

            // The room line fills the clinic_custom string resource with the item's SECT value.
            SectItemListHolder.getRoomNumber((SectItemListHolder) holder).setText(String.format(getContext().getString(R.string.clinic_custom), ((GetSectProgressByAreaDAO) getObjectList().get(position)).getSECT()));

            // 營養科顯示營養師，疫苗專診與篩檢直接顯示名稱，其餘顯示醫師
            SectItemListHolder.getDoctorName((SectItemListHolder) holder).setText((((GetSectProgressByAreaDAO) getObjectList().get(position)).getDEPT() != null && ((GetSectProgressByAreaDAO) getObjectList().get(position)).getDTNM() != null)? String.format(((GetSectProgressByAreaDAO) getObjectList().get(position)).getDEPT().toUpperCase().equals("FL") ? getContext().getString(R.string.dietitian_custom) : (((GetSectProgressByAreaDAO) getObjectList().get(position)).getDTNM().toUpperCase().contains("AZ") || ((GetSectProgressByAreaDAO) getObjectList().get(position)).getDTNM().toUpperCase().contains("BNT") || ((GetSectProgressByAreaDAO) getObjectList().get(position)).getDTNM().toUpperCase().contains("MODERNA") || ((GetSectProgressByAreaDAO) getObjectList().get(position)).getDTNM().toUpperCase().contains("莫德納")) ? "%s 疫苗專診" : (((GetSectProgressByAreaDAO) getObjectList().get(position)).getDTNM().toUpperCase().contains("PCR") || ((GetSectProgressByAreaDAO) getObjectList().get(position)).getDTNM().toUpperCase().contains("快篩") || ((GetSectProgressByAreaDAO) getObjectList().get(position)).getDTNM().toUpperCase().contains("篩檢")) ? "%s" : getContext().getString(R.string.doctor_custom), ((GetSectProgressByAreaDAO) getObjectList().get(position)).getDTNM()): "");

        } catch (Exception e) {
            // Any failure while binding is printed, and the row keeps whatever text its recycled
            // views already held.
            e.printStackTrace();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        super.onCreateViewHolder(viewGroup, viewType);
        try {

            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_sect_list, viewGroup, false);
            return new SectItemListHolder(view);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Receives the item of the row that was tapped.
     */
    public interface OnItemClickListener {
        void onItemClick(GetSectProgressByAreaDAO getSectProgressByAreaDAO);
    }

    /**
     * Looks up the row views once per inflated row and wires the tap on the info row; the outer
     * class reaches the TextViews through the static getters.
     */
    public class SectItemListHolder extends ViewHolder {
        private LinearLayout sectInfoListLayout; // 診所 資訊列

        ///////////// 診所名稱 /////////////
        private TextView roomNumber; // 診間號碼
        private TextView doctorName; // 醫師名稱
        ///////////// 診所名稱 /////////////

        private SectItemListHolder(@NonNull View itemView) {
            super((itemView));
            try {

                sectInfoListLayout = (LinearLayout) itemView.findViewById(R.id.layoutSectInfoList);
                roomNumber = (TextView) itemView.findViewById(R.id.txtRoomNum);
                doctorName = (TextView) itemView.findViewById(R.id.txtDoctorName);

                // The position is read through getViewHolderPosition at tap time rather than
                // captured here, so a recycled holder reports the item it currently shows.
                sectInfoListLayout.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        try {

                            if (onItemClickListener != null)
                                onItemClickListener.onItemClick((GetSectProgressByAreaDAO) getObjectList().get(getViewHolderPosition()));

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public static TextView getDoctorName(SectItemListHolder sectItemListHolder) {
            return sectItemListHolder.doctorName;
        }

        public static TextView getRoomNumber(SectItemListHolder sectItemListHolder) {
            return sectItemListHolder.roomNumber;
        }
    }
}
