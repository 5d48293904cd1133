/*
 * Shows calendar events as cards. Each card has a date-and-type line, a title line and a one-line
 * content summary. The event's type is matched to an ECalendarType, which sets the card colour and
 * decides how the raw content string is turned into the summary: used as is, parsed as JSON, or
 * converted from HTML. A tap on a card passes the event at that position to a listener set with
 * setOnItemClickListener.
 */
package com.zalvoza.showintelligenthealthapp.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvoza.baseKit.adapter.CustomBaseRecyclerViewAdapter;
import com.zalvoza.baseKit.interfacePackage.IBaseUtilManager;
import com.zalvoza.baseKit.widget.OnMultiClickListener;
import com.zalvoza.showintelligenthealthapp.R;
import com.zalvoza.showintelligenthealthapp.dao.GetSectByNoonDAO;
import com.zalvoza.showintelligenthealthapp.dao.HealthCalendarEventDAO;
import com.zalvoza.showintelligenthealthapp.dao.LongTermReservationDAO;
import com.zalvoza.showintelligenthealthapp.enumPackage.ECalendarType;

import java.util.List;

import org.json.JSONObject;

public class HealthCalendarRecyclerViewAdapter extends CustomBaseRecyclerViewAdapter {

    /**
     * The given list is used directly as the item data, and each element must be a
     * HealthCalendarEventDAO.
     */
    public HealthCalendarRecyclerViewAdapter(Context context, List<HealthCalendarEventDAO> datas) {
        setContext(context);
        setObjectList(datas);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        try {
            ((HealthCalendarHolder) holder).dateTv.setText(String.format("%s - %s", ((HealthCalendarEventDAO) getObjectList().get(position)).getRemindDate() != null ? ((HealthCalendarEventDAO) getObjectList().get(position)).getRemindDate() : "", ((HealthCalendarEventDAO) getObjectList().get(position)).getType() != null ? ((HealthCalendarEventDAO) getObjectList().get(position)).getType() : ""));
            ((HealthCalendarHolder) holder).reminderTv.setText(String.format(getContext().getString(R.string.note_theme_custom), ((HealthCalendarEventDAO) getObjectList().get(position)).getCalendarTytle() != null ? ((HealthCalendarEventDAO) getObjectList().get(position)).getCalendarTytle().replaceAll("：", " - ") : ""));

            // Stays empty when the event has no content or its type has no case, so the summary
            // then shows the template with an empty value.
            String content = "";
            ((HealthCalendarHolder) holder).layout_item.setCardBackgroundColor(((HealthCalendarHolder) holder).defaultCardColor);
            // The colour is first reset to the default captured in the holder. If getEnum or
            // getColor then fails, a recycled card shows the default colour rather than the colour
            // of a previous event.
            ECalendarType eCalendarType = ECalendarType.getEnum(((HealthCalendarEventDAO) getObjectList().get(position)).getType());
            ((HealthCalendarHolder) holder).layout_item.setCardBackgroundColor(eCalendarType.getColor());
            if (((HealthCalendarEventDAO) getObjectList().get(position)).getContent() != null) {

                switch (eCalendarType) {
                    // The raw content is used unchanged as the summary.
                    case type_1:
                        //內容
                        content = ((HealthCalendarEventDAO) getObjectList().get(position)).getContent();
                        break;
                    case type_2:
                    case type_4:
                    case type_5:
                        // For these three types, the content is JSON. It is parsed into
                        // GetSectByNoonDAO, and six of its fields fill the note_content_custom
                        // template in order: date, department, name, noon period text, location
                        // and registration number.
                        GetSectByNoonDAO getSectByNoonDAO = IBaseUtilManager.PARSER_UTIL.getObject(((HealthCalendarEventDAO) getObjectList().get(position)).getContent(), GetSectByNoonDAO.class);
                        content = String.format(getContext().getString(R.string.note_content_custom), getSectByNoonDAO.getSectInfo_SECTDATE(), getSectByNoonDAO.getSectInfo_DEPTNAME(), getSectByNoonDAO.getSectInfo_DTNM(), IBaseUtilManager.DATE_TIME_UTIL.getNoonString(getSectByNoonDAO.getSectInfo_NOON()), getSectByNoonDAO.getSectInfo_LOCATE(), getSectByNoonDAO.getSignRegistNO());
                        break;
                    case type_3:
                        // The content is parsed as a JSON object, and only its "description"
                        // string is shown. A missing key throws, which leaves the summary empty.
                        content = new JSONObject(((HealthCalendarEventDAO) getObjectList().get(position)).getContent()).getString("description");
                        break;
                    case type_6:
                        // The content is treated as HTML and reduced to plain text for the
                        // summary.
                        content = IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.html2Text(((HealthCalendarEventDAO) getObjectList().get(position)).getContent());
                        break;
                    case type_7:
                        // The content is a JSON object whose "remark" entry holds a second JSON
                        // text. That text is parsed into LongTermReservationDAO, and its count is
                        // shown together with the outer object's "createDate".
                        JSONObject jsonObject = new JSONObject(((HealthCalendarEventDAO) getObjectList().get(position)).getContent());
                        LongTermReservationDAO longTermReservationDAO = IBaseUtilManager.PARSER_UTIL.getObject(jsonObject.get("remark").toString(), LongTermReservationDAO.class);
                        content = String.format(getContext().getString(R.string.your_Scheduled_For_LongtermReservation_custom), String.valueOf(longTermReservationDAO.getLongTermCount()), jsonObject.get("createDate"));
                        break;
                    default:
                        break;
                }
            }
            ((HealthCalendarHolder) holder).contentTv.setText(String.format(getContext().getString(R.string.note_abstract_custom), content));
        } catch (Exception e) {
            // A failure above skips the remaining setText calls, so the summary is shown empty
            // instead.
            e.printStackTrace();
            ((HealthCalendarHolder) holder).contentTv.setText(String.format(getContext().getString(R.string.note_abstract_custom), ""));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        super.onCreateViewHolder(parent, viewType);
        try {
            // Inflates the calendar card with attachToRoot set to false, since the RecyclerView
            // attaches it.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.widget_healthcalendar, parent, false);
            return new HealthCalendarHolder(view);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public class HealthCalendarHolder extends CustomBaseRecyclerViewAdapter.ViewHolder {

        private CardView layout_item;
        private TextView dateTv;
        private TextView reminderTv;
        private TextView contentTv;
        /**
         * Captured once, from the inflated layout, before any type colour is applied, so it keeps
         * the layout's own card colour for later resets.
         */
        private ColorStateList defaultCardColor;

        private HealthCalendarHolder(@NonNull View itemView) {
            super(itemView);
            try {
                layout_item = itemView.findViewById(R.id.layout_item);
                dateTv = itemView.findViewById(R.id.dateTv);
                reminderTv = itemView.findViewById(R.id.reminderTv);
                contentTv = itemView.findViewById(R.id.contentTv);
                defaultCardColor = layout_item.getCardBackgroundColor();

                // The position is read when the tap happens, not when the listener is set, so the
                // listener gets the item currently shown by this recycled holder. With no listener
                // set, the tap does nothing.
                layout_item.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        try {
                            if (onItemClickListener != null) {
                                onItemClickListener.onItemClick(getObjectList().get(getViewHolderPosition()));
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

    /**
     * Receives the list element itself, a HealthCalendarEventDAO typed as Object, so callers must
     * cast it.
     */
    public interface OnItemClickListener {
        void onItemClick(Object m);
    }

    private OnItemClickListener onItemClickListener;

    /**
     * Can be called at any time, because taps read the field when they happen. Passing null turns
     * clicks off.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
