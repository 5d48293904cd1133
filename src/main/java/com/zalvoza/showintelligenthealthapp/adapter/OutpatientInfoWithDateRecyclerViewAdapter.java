/*
 * Binds a list of GetSectByNoonDAO session records to rows that show a calendar date, an optional
 * session-time label, the location, the registration count, and a register button whose look and
 * enabled state follow each record's enable flag. Data comes in through the constructor or through
 * the two-argument setObjectList. That method also turns the session-time label on or off for
 * every row and rebuilds regState. onBindViewHolder reads the record at the row's position and
 * stores that row's enable flag in regState again. A tap on an enabled register button calls the
 * listener given to setOnItemClickListener with the whole list and the tapped row's position.
 */
package com.zalvoza.showintelligenthealthapp.adapter;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvoza.baseKit.adapter.CustomBaseRecyclerViewAdapter;
import com.zalvoza.baseKit.interfacePackage.IBaseUtilManager;
import com.zalvoza.baseKit.widget.CalendarWidget;
import com.zalvoza.baseKit.widget.OnMultiClickListener;
import com.zalvoza.showintelligenthealthapp.R;
import com.zalvoza.showintelligenthealthapp.dao.GetSectByNoonDAO;

import java.util.List;

@SuppressWarnings("unused")
public class OutpatientInfoWithDateRecyclerViewAdapter extends CustomBaseRecyclerViewAdapter{
    /**
     * Receives the full record list rather than one record, so the listener must use position to
     * find the tapped row.
     */
    public interface OnItemClickListener {
        void onItemClick(List<GetSectByNoonDAO> objectList, int position);
    }

    /**
     * Shared by every row. It stays false after the constructor, which calls only the base
     * one-argument setObjectList, until the two-argument setObjectList sets it.
     */
    private boolean istxtNoonTypeoon= false;
    //true:有相對應狀態 false:無相對應狀態
    private SparseBooleanArray regState = new SparseBooleanArray();

    private OnItemClickListener onItemClickListener;

    /**
     * The list goes only to the base setObjectList, so regState starts empty and gains an entry
     * each time a row is bound.
     */
    public OutpatientInfoWithDateRecyclerViewAdapter(Context context, List<GetSectByNoonDAO> objectList) {
        setContext(context);

        setObjectList(objectList);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        super.onCreateViewHolder(parent, i);

        RecyclerView.ViewHolder holder = null;

        try {
            // Inflated with attachToRoot false because RecyclerView attaches the row itself. If
            // inflation or holder creation throws, the exception is printed and null is returned.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_outpatient_info_date_item, parent, false);
            holder = new OutpatientInfoHolder(view);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return holder;
    }

    /**
     * Each view changed in one branch is also set in the other branch (visibility, enabled state,
     * background, reason text), because a holder is reused for other positions and would otherwise
     * keep values from an earlier record. An exception anywhere in the body, such as a failed
     * cast, is printed, and the views after that point keep their earlier values.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        super.onBindViewHolder(viewHolder, position);

        // The record's limit-date string and the pattern yyyy/MM/dd are passed to
        // DATE_TIME_UTIL.getDate, and the returned value becomes the calendar widget's date.
        try {
            //設定月曆元件
            ((OutpatientInfoHolder) viewHolder).calendarWidget.setDate(IBaseUtilManager.DATE_TIME_UTIL.getDate(((GetSectByNoonDAO) getObjectList().get(position)).getSect_LIM_DATE(), "yyyy/MM/dd"));

            //設定門診時段文字
            if (istxtNoonTypeoon) {
                ((OutpatientInfoHolder) viewHolder).txtNoonTypeoon.setVisibility(View.VISIBLE);
                ((OutpatientInfoHolder) viewHolder).txtNoonTypeoon.setText(IBaseUtilManager.DATE_TIME_UTIL.getNoonString(((GetSectByNoonDAO) getObjectList().get(position)).getSectInfo_NOON()));
            }else{
                ((OutpatientInfoHolder) viewHolder).txtNoonTypeoon.setVisibility(View.GONE);
            }
            ((OutpatientInfoHolder) viewHolder).txtBuildingRoomNum.setText((((GetSectByNoonDAO) getObjectList().get(position)).getSectInfo_LOCATE()));

            //設定人數文字
            ((OutpatientInfoHolder) viewHolder).txtPatientCount.setText((((GetSectByNoonDAO) getObjectList().get(position)).getSectInfo_REG_COUNT()));

            //設定掛號註冊按鈕
            if (((GetSectByNoonDAO) getObjectList().get(position)).isSectEnableRegist_ENABLE()) {
                ((OutpatientInfoHolder) viewHolder).btnRegister.setEnabled(true);
                ((OutpatientInfoHolder) viewHolder).btnRegister.setBackground(getContext().getDrawable(R.drawable.register_button));
                ((OutpatientInfoHolder) viewHolder).txtSectDisableReason.setText("");

            }else{
                ((OutpatientInfoHolder) viewHolder).btnRegister.setEnabled(false);
                ((OutpatientInfoHolder) viewHolder).btnRegister.setBackground(getContext().getDrawable(R.drawable.register_button_disable));
                ((OutpatientInfoHolder) viewHolder).txtSectDisableReason.setText((((GetSectByNoonDAO) getObjectList().get(position)).getIsSectEnableRegist_REASON()));

            }
            // append on a key that is already present replaces its value, so rebinding position 3
            // after its record changed stores the new flag. A key larger than every existing key
            // is added at the end.
            regState.append(position, ((GetSectByNoonDAO) getObjectList().get(position)).isSectEnableRegist_ENABLE());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the list in the base class, sets whether the session-time label is shown, then
     * refills regState with one enable flag for each index from 0 to size minus one. The list is
     * stored before the try, so a failed cast inside the loop keeps the new list while regState is
     * only partly filled.
     */
    public void setObjectList(List<?> objectList, boolean istxtNoonTypeoon) {
        super.setObjectList(objectList);

        try {
            this.istxtNoonTypeoon = istxtNoonTypeoon;

            // Cleared first so that flags from a longer earlier list do not remain at indexes past
            // the end of the new list.
            regState.clear();
            for (int i = 0; i < objectList.size(); i++) {
                regState.append(i, ((GetSectByNoonDAO) objectList.get(i)).isSectEnableRegist_ENABLE());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        // Read at click time by every holder, so a listener set after rows exist still gets later
        // clicks. Setting null stops click delivery.
        this.onItemClickListener = listener;
    }

    @SuppressWarnings("WeakerAccess")
    public class OutpatientInfoHolder extends ViewHolder {
        private CalendarWidget calendarWidget;
        private TextView txtBuildingRoomNum;
        private TextView txtNoonTypeoon;
        private TextView txtPatientCount;
        private TextView widget_calendar_year;
        private TextView widget_calendar_month;
        private TextView widget_calendar_week;
        private TextView widget_calendar_day;
        private TextView widget_calendar_noon;
        private TextView txtSectDisableReason;

        private TextView btnRegister;

        /**
         * Looks up the views used in binding and attaches the register button's click handler once
         * per holder, not on every bind.
         */
        private OutpatientInfoHolder(View view) {
            super(view);
            try {
                calendarWidget = view.findViewById(R.id.calendarWidget);
                txtBuildingRoomNum = view.findViewById(R.id.txtBuildingRoomNum);
                txtNoonTypeoon = view.findViewById(R.id.txtNoonTypeoon);
                txtPatientCount = view.findViewById(R.id.txtPatientCount);
                btnRegister = view.findViewById(R.id.btnRegister);
                txtSectDisableReason= view.findViewById(R.id.txtSectDisableReason);

                // The handler can reach the adapter's list and listener because the holder is an
                // inner class. The position comes from getViewHolderPosition when the click
                // happens, not when the holder was created. onBindViewHolder disables the button
                // for records whose enable flag is false, so taps on those rows do not reach this
                // handler.
                btnRegister.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        try {
                            //單擊事件
                            if (onItemClickListener != null) {
                                //noinspection unchecked
                                onItemClickListener.onItemClick((List<GetSectByNoonDAO>) getObjectList(),getViewHolderPosition());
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
