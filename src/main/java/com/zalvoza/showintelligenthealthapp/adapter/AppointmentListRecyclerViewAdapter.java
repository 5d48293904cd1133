/*
 * Binds a list of CalendarWidget dates into calendar-day rows. Two maps keyed by list index
 * record, for each position, whether the day is selected and whether it is a weekday, Saturday or
 * Sunday. initMap builds both maps whenever the list is set, and setSelectItem changes the
 * selection. onBindViewHolder reads both maps to pick the text color, the check-mark visibility
 * and the tint. Row taps report the date and position to an OnItemClickListener and then rebind
 * every row; within this adapter the selection changes only through setSelectItem.
 */
package com.zalvoza.showintelligenthealthapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvoza.baseKit.adapter.CustomBaseRecyclerViewAdapter;
import com.zalvoza.baseKit.widget.CalendarWidget;
import com.zalvoza.baseKit.widget.OnMultiClickListener;
import com.zalvoza.showintelligenthealthapp.R;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppointmentListRecyclerViewAdapter extends CustomBaseRecyclerViewAdapter
{
    private OnItemClickListener onItemClickListener;
    /**
     * Maps position to its selected flag. initMap fills it with false for every index, and
     * setSelectItem leaves exactly one index true.
     */
    private Map<Integer,Boolean> mapSelectedPos=new HashMap<>();
    /**
     * Maps position to its day class: 7 for Sunday, 6 for Saturday and 0 for weekdays.
     * onBindViewHolder reads it to pick the foreground color.
     */
    private Map<Integer,Integer> mapHolidayPos=new HashMap<>();

    public AppointmentListRecyclerViewAdapter(Context context, List<CalendarWidget> appointmentData)
    {
        super();
        setContext(context);
        setObjectList(appointmentData);
        // setObjectList is overridden below and already calls initMap, so here the maps are filled
        // twice with the same values.
        initMap(appointmentData);
    }

    private void initMap(List<CalendarWidget> calendarWidgetList)
    {
        try {
            for(int index=0;index<calendarWidgetList.size();index++)
            {
                mapSelectedPos.put(index,false);
            }
            for(int index=0;index<calendarWidgetList.size();index++)
            {
                Calendar calendar=Calendar.getInstance();
                calendar.setTime(calendarWidgetList.get(index).getDate());
                // Calendar.DAY_OF_WEEK is 1 for Sunday and 7 for Saturday, so a Sunday date stores
                // 7 and a Saturday date stores 6.
                int dayOfWeek=calendar.get(Calendar.DAY_OF_WEEK);
                if(dayOfWeek==1)
                {
                    mapHolidayPos.put(index,7);
                }
                else if(dayOfWeek==7)
                {
                    mapHolidayPos.put(index,6);
                }
                else
                {
                    mapHolidayPos.put(index,0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Static accessor the inner holder uses to read its enclosing adapter's listener. It returns
     * null until setOnItemClickListener is called.
     */
    public static OnItemClickListener getOnItemClickListener(AppointmentListRecyclerViewAdapter appointmentListRecyclerViewAdapter)
    {
        return appointmentListRecyclerViewAdapter.onItemClickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position)
    {
        super.onBindViewHolder(holder,position);
        try {
            AppointmentListHolder.getCalendarWidget((AppointmentListHolder)holder).setDate(((CalendarWidget)getObjectList().get(position)).getDate());
            //選到相關日期items指定事項
            if(mapSelectedPos.get(position))
            {
                // A selected row gets the highlight text color and a visible check image.
                AppointmentListHolder.getCalendarWidget((AppointmentListHolder)holder).setTextColor(getContext().getColor(R.color.B298BA6));
                AppointmentListHolder.getImgSelectedDate((AppointmentListHolder)holder).setVisibility(View.VISIBLE);
            }
            else
            {
                AppointmentListHolder.getCalendarWidget((AppointmentListHolder)holder).setTextColor(0xff000000);
                // An unselected row gets opaque black text, and its check image is INVISIBLE
                // rather than GONE so the row keeps its layout size.
                AppointmentListHolder.getImgSelectedDate((AppointmentListHolder)holder).setVisibility(View.INVISIBLE);
            }
            //非選到items特殊日期items指定事項
            //平日,假日分類
            if(mapHolidayPos.get(position)==6)
            {
                // A Saturday (6) gets the B5D1F8 tint, a Sunday (7) gets the F8B5D8 tint, and a
                // weekday (0) gets opaque white.
                AppointmentListHolder.getCalendarWidget((AppointmentListHolder)holder).setForegroundColor(getContext().getColor(R.color.B5D1F8));
            }
            else if(mapHolidayPos.get(position)==7)
            {
                AppointmentListHolder.getCalendarWidget((AppointmentListHolder)holder).setForegroundColor(getContext().getColor(R.color.F8B5D8));
            }
            else
            {
                AppointmentListHolder.getCalendarWidget((AppointmentListHolder)holder).setForegroundColor(0xffffffff);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent,int viewType)
    {
        // The base result is discarded. The row always comes from adapter_calendar_item, inflated
        // against the parent without attaching, as RecyclerView requires.
        super.onCreateViewHolder(parent,viewType);
        try {
            View view=LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_calendar_item,parent,false);
            return new AppointmentListHolder(view);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void setObjectList(List<?> objectList)
    {
        super.setObjectList(objectList);
        // Rebuilds the position maps for the new list. initMap calls getDate() on each item, so a
        // list holding anything other than CalendarWidget items throws inside initMap, and the
        // exception is printed.
        initMap((List<CalendarWidget>)objectList);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener)
    {
        this.onItemClickListener = onItemClickListener;
    }

    public void setSelectItem(int selectItem)
    {
        try {
            // Clears every position present in the map, then marks selectItem. For example, with 5
            // rows and selectItem 3, only position 3 is true, and then all rows are redrawn.
            for(int index=0;index<mapSelectedPos.size();index++)
            {
                mapSelectedPos.put(index,false);
            }
            mapSelectedPos.put(selectItem,true);
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //Interface
    public interface OnItemClickListener
    {
        /**
         * Receives the tapped row's date and its adapter position.
         */
        void onItemClick(Date date,int position);
    }
    //內部Class區
    public class AppointmentListHolder extends CustomBaseRecyclerViewAdapter.ViewHolder
    {
        //變數宣告區
        private CalendarWidget calendarWidget;
        private ImageView imgSelectedDate;

        public AppointmentListHolder(View itemView)
        {
            super(itemView);
            try {
                calendarWidget=(CalendarWidget)itemView.findViewById(R.id.calendarView);
                imgSelectedDate=(ImageView)itemView.findViewById(R.id.ic_selected_date);
                OnMultiClickListener onItemClickListener=new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View view) {
                        try {
                            // With no listener set, a tap does nothing, not even a rebind.
                            if(getOnItemClickListener(AppointmentListRecyclerViewAdapter.this)!=null)
                            {
                                getOnItemClickListener(AppointmentListRecyclerViewAdapter.this).onItemClick(((CalendarWidget)getObjectList().get(getViewHolderPosition())).getDate(),getViewHolderPosition());
                                // Rebinds all rows after the callback, so any selection the
                                // listener changed is redrawn.
                                notifyDataSetChanged();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                };
                itemView.setOnClickListener(onItemClickListener);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        //Get,Set區
        public static CalendarWidget getCalendarWidget(AppointmentListHolder holder) {
            return holder.calendarWidget;
        }

        public static ImageView getImgSelectedDate(AppointmentListHolder holder) {
            return holder.imgSelectedDate;
        }
    }
}
