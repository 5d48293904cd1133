/*
 * Shows one expandable card per entry of a key list, with that entry's long-term prescription
 * medicine records and, when paging is on, a footer row at the end. stringList holds the keys and
 * the base object list holds LongTermMedicineDAO records. Each bind filters the records whose
 * getLonLong() equals the row's key into the holder's newObjectList, the list its time, content
 * and drug child adapters show. The bind also picks a completed or pending header text. For
 * pending prescriptions it shows a blinking icon when today is within six days before a derived
 * refill date, and hides it when the shared reservation list has a matching, non-failed
 * reservation whose window has started.
 */
package com.zalvoza.showintelligenthealthapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvoza.baseKit.adapter.CustomBaseRecyclerViewAdapter;
import com.zalvoza.baseKit.interfacePackage.IBaseUtilManager;
import com.zalvoza.baseKit.widget.FontFitTextView;
import com.zalvoza.baseKit.widget.RecyclerViewNoBugLinearLayoutManager;
import com.zalvoza.showintelligenthealthapp.R;
import com.zalvoza.showintelligenthealthapp.dao.LongTermMedicineDAO;
import com.zalvoza.showintelligenthealthapp.dao.LongTermReservationDAO;
import com.zalvoza.showintelligenthealthapp.enumPackage.ELongTermReservation;
import com.zalvoza.showintelligenthealthapp.util.GlobalFunctionUtil;

import java.util.LinkedList;
import java.util.List;

import net.cachapa.expandablelayout.ExpandableLayout;

public class PrescriptionChronicDiseasesRecyclerViewAdapter extends CustomBaseRecyclerViewAdapter {
    /**
     * Holds whichever view onCreateViewHolder inflated last, footer or card; it is overwritten on
     * every call.
     */
    private View itemView;
    /**
     * Read by each holder only when its time adapter is built, so changing it after holders exist
     * does not reach them.
     */
    private boolean isRegister = true;
    /**
     * Row keys, one card per entry; getItemCount reads size() on it directly, so it must be
     * non-null before the list is laid out.
     */
    private List<String> stringList;

    /**
     * Card holder. Its views and child adapters are wired once in the constructor and reused on
     * every rebind.
     */
    public class PrescriptionChronicDiseasesHolder extends CustomBaseRecyclerViewAdapter.ViewHolder {
        private PrescriptionChronicDiseasesContentRecyclerViewAdapter prescriptionChronicDiseasesContentAdapter;
        private PrescriptionChronicDiseasesDrugRecyclerViewAdapter prescriptionChronicDiseasesDrugAdapter;
        private PrescriptionChronicDiseasesTimeRecyclerViewAdapter prescriptionChronicDiseasesTimeAdapter;
        /**
         * Single list instance handed to all three child adapters; onBindViewHolder clears and
         * refills it, so the children always see the current row's records.
         */
        private List<LongTermMedicineDAO> newObjectList = new LinkedList<>();
        /**
         * Labels passed to the content adapter in this order: department, doctor, opening date,
         * period, effective date. They are resolved through the outer adapter's context when the
         * holder is created, so setContext must already have run.
         */
        private String[] strings = {getContext().getString(R.string.department), getContext().getString(R.string.doctor), getContext().getString(R.string.prescription_opening_date), getContext().getString(R.string.prescription_period), getContext().getString(R.string.prescription_effective_date)};
        private RelativeLayout adapter_prescriptionchronicdiseases;
        private RelativeLayout expand_button;
        private FontFitTextView expand_button_text;
        private ImageView expand_icon;
        private ExpandableLayout expandable_layout;
        private ImageView longtermReservation_icon;
        private RecyclerView recyclerView_time;
        private RecyclerView recyclerView_content;
        private RecyclerView recyclerView_drug;

        /**
         * The click listener used on expand_button is an instance field, so it is set before this
         * body runs. Each init call needs its view looked up first. An exception is printed, and
         * every view after the failing step stays null.
         */
        private PrescriptionChronicDiseasesHolder(@NonNull View itemView) {
            super(itemView);
            try {
                adapter_prescriptionchronicdiseases = itemView.findViewById(R.id.adapter_prescriptionchronicdiseases);
                expand_button = itemView.findViewById(R.id.expand_button);
                expand_button.setOnClickListener(onClickListener);
                expand_button_text = itemView.findViewById(R.id.expand_button_text);
                expand_icon = itemView.findViewById(R.id.expand_icon);
                expandable_layout = itemView.findViewById(R.id.expandable_layout);
                initExpandableLayout();
                longtermReservation_icon = itemView.findViewById(R.id.longtermReservation_icon);
                recyclerView_time = itemView.findViewById(R.id.recyclerView_time);
                initPrescriptionChronicDiseasesTimeAdapter();
                recyclerView_content = itemView.findViewById(R.id.recyclerView_content);
                initPrescriptionChronicDiseasesContentAdapter();
                recyclerView_drug = itemView.findViewById(R.id.recyclerView_drug);
                initPrescriptionChronicDiseasesDrugAdapter();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Uses the key list as it is when the holder is created: more than one key starts the card
         * collapsed, zero or one starts it expanded. Cards are not reset to this state on rebind.
         */
        private void initExpandableLayout() {
            try {
                if (PrescriptionChronicDiseasesRecyclerViewAdapter.this.stringList != null && PrescriptionChronicDiseasesRecyclerViewAdapter.this.stringList.size() > 1) {
                    expandable_layout.collapse();
                } else {
                    expandable_layout.expand();
                }
                // Brings the arrow icon into line with the state just chosen, like the click
                // handler does after each toggle.
                IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.expand_icon_show(expandable_layout, expand_icon);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private void initPrescriptionChronicDiseasesTimeAdapter() {
            try {
                // The shared newObjectList is empty at this point; the first bind fills it.
                prescriptionChronicDiseasesTimeAdapter = new PrescriptionChronicDiseasesTimeRecyclerViewAdapter(getContext(), newObjectList, isRegister);
                recyclerView_time.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
                recyclerView_time.setAdapter(prescriptionChronicDiseasesTimeAdapter);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private void initPrescriptionChronicDiseasesContentAdapter() {
            try {
                prescriptionChronicDiseasesContentAdapter = new PrescriptionChronicDiseasesContentRecyclerViewAdapter(getContext(), newObjectList, strings);
                recyclerView_content.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
                recyclerView_content.setAdapter(prescriptionChronicDiseasesContentAdapter);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private void initPrescriptionChronicDiseasesDrugAdapter() {
            try {
                prescriptionChronicDiseasesDrugAdapter = new PrescriptionChronicDiseasesDrugRecyclerViewAdapter(getContext(), newObjectList);
                recyclerView_drug.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
                recyclerView_drug.setAdapter(prescriptionChronicDiseasesDrugAdapter);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Toggles the card and then refreshes the icon, in that order, so the icon shows the new
         * state.
         */
        private View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    expandable_layout.toggle();
                    IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.expand_icon_show(expandable_layout, expand_icon);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }

    /**
     * The key list and the record list are stored separately and matched by getLonLong() at bind
     * time.
     */
    public PrescriptionChronicDiseasesRecyclerViewAdapter(Context context, List<String> stringList, List<?> objectList, boolean isRegister) {
        setContext(context);
        setObjectList(objectList);
        this.stringList = stringList;
        this.isRegister = isRegister;
    }

    @Override
    public int getItemCount() {
        // With paging data enabled and member info present, one extra position is added for the
        // footer. With two keys that gives 3 positions, and position 2 is the footer.
        if (IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.isMoreRecyclerViewData() && GlobalFunctionUtil.getInstance().isMemberInfo()) {
            return this.stringList.size() + 1;
        }
        return this.stringList.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.isMoreRecyclerViewData() && GlobalFunctionUtil.getInstance().isMemberInfo()) {
            // Only the last position becomes the footer (type 1). Everything else, including every
            // position when paging is off, is a card (type 0).
            if (position + 1 == getItemCount()) {
                // footer row
                return 1;
            }
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The base class bind runs first for every holder type, footer included.
        super.onBindViewHolder(holder, position);
        try {
            // Footer rows carry no record data, so only card holders are filled.
            if (!(holder instanceof FootViewHolder)) {
                // The record list is cast to LongTermMedicineDAO elements. A list holding other
                // types fails during the loop, and the catch below prints it.
                if (this.stringList != null && this.stringList.size() > 0) {
                    ((PrescriptionChronicDiseasesHolder) holder).newObjectList.clear();
                    // Collects, in list order, every record whose lonLong matches this row's key.
                    // No match leaves newObjectList empty and skips the rest.
                    for (LongTermMedicineDAO longTermMedicineDAO : (List<LongTermMedicineDAO>) getObjectList()) {
                        if (longTermMedicineDAO.getLonLong().equals(this.stringList.get(position))) {
                            ((PrescriptionChronicDiseasesHolder) holder).newObjectList.add(longTermMedicineDAO);
                        }
                    }
                    ((PrescriptionChronicDiseasesHolder) holder).longtermReservation_icon.clearAnimation();
                    ((PrescriptionChronicDiseasesHolder) holder).longtermReservation_icon.setVisibility(View.GONE);
                    // Every decision below reads only the first matching record. After the header
                    // and icon are set, the same filtered list is pushed to the three child
                    // adapters and each is notified.
                    if (((PrescriptionChronicDiseasesHolder) holder).newObjectList != null && ((PrescriptionChronicDiseasesHolder) holder).newObjectList.size() > 0) {
                        // The header shows the completed text when the done count (lonDocnt) has
                        // reached lonCount. It also shows it when lonLsdt is non-empty and
                        // isDateOneBiggerAndEqual holds for today against it. Otherwise it shows
                        // the pending text with a darker colour and checks the refill windows. The
                        // count strings must parse as integers, or the catch ends the bind.
                        if (Integer.parseInt(((PrescriptionChronicDiseasesHolder) holder).newObjectList.get(0).getLonDocnt()) >= Integer.parseInt(((PrescriptionChronicDiseasesHolder) holder).newObjectList.get(0).getLonCount())) {
                            ((PrescriptionChronicDiseasesHolder) holder).expand_button_text.setText(String.format(getContext().getString(R.string.prescription_number_completed_custom), stringList.get(position)));
                            ((PrescriptionChronicDiseasesHolder) holder).expand_button_text.setTextColor(getContext().getColor(R.color.F1FAD1));
                        } else if (((PrescriptionChronicDiseasesHolder) holder).newObjectList.get(0).getLonLsdt() != null && ((PrescriptionChronicDiseasesHolder) holder).newObjectList.get(0).getLonLsdt().length() > 0 && IBaseUtilManager.DATE_TIME_UTIL.isDateOneBiggerAndEqual(IBaseUtilManager.DATE_TIME_UTIL.getTodayDate("yyyy/MM/dd HH:mm:ss"), ((PrescriptionChronicDiseasesHolder) holder).newObjectList.get(0).getLonLsdt(), "yyyy/MM/dd HH:mm:ss")) {
                            ((PrescriptionChronicDiseasesHolder) holder).expand_button_text.setText(String.format(getContext().getString(R.string.prescription_number_completed_custom), stringList.get(position)));
                            ((PrescriptionChronicDiseasesHolder) holder).expand_button_text.setTextColor(getContext().getColor(R.color.F1FAD1));
                        } else {
                            ((PrescriptionChronicDiseasesHolder) holder).expand_button_text.setText(String.format(getContext().getString(R.string.prescription_number_custom), stringList.get(position)));
                            ((PrescriptionChronicDiseasesHolder) holder).expand_button_text.setTextColor(getContext().getColor(R.color.B565454));
                            // Refill due dates for the fills still outstanding, each formatted
                            // yyyy/MM/dd.
                            List<String> datesList = new LinkedList<>();
                            // One date for each remaining fill. With lonCount 3 and lonDocnt 1 the
                            // loop runs twice.
                            for (int i = 0; i < (Integer.parseInt(((PrescriptionChronicDiseasesHolder) holder).newObjectList.get(0).getLonCount()) - Integer.parseInt(((PrescriptionChronicDiseasesHolder) holder).newObjectList.get(0).getLonDocnt())); i++) {
                                int lonCount = Integer.parseInt(((PrescriptionChronicDiseasesHolder) holder).newObjectList.get(0).getLonCount()) - (i + 1);
                                // The offset from lonDate is (lonCount - (i + 1)) * lonLday - 1,
                                // or 0 when that count is zero. With lonCount 3 and lonLday 28,
                                // i=0 gives 2*28-1=55 and i=1 gives 27. With lonDocnt 0 a third
                                // pass gives 0, which is lonDate itself.
                                int days = lonCount != 0 ? (lonCount * Integer.parseInt(((PrescriptionChronicDiseasesHolder) holder).newObjectList.get(0).getLonLday()) - 1) : (lonCount * Integer.parseInt(((PrescriptionChronicDiseasesHolder) holder).newObjectList.get(0).getLonLday()));
                                datesList.add(IBaseUtilManager.DATE_TIME_UTIL.getDate(IBaseUtilManager.DATE_TIME_UTIL.getDateBeforeOrAfter(IBaseUtilManager.DATE_TIME_UTIL.getDate(((PrescriptionChronicDiseasesHolder) holder).newObjectList.get(0).getLonDate(), "yyyy/MM/dd"), days), "yyyy/MM/dd"));
                            }
                            // Each due date is converted to yyyy-MM-dd. Its window runs from six
                            // days before it to the date itself, so a due date of day 27 gives
                            // days 21 through 27.
                            if (datesList.size() > 0) {
                                for (String st : datesList) {
                                    String stringDate = IBaseUtilManager.DATE_TIME_UTIL.getDate(st, "yyyy/MM/dd", "yyyy-MM-dd");

                                    String sixDaysBefore = IBaseUtilManager.DATE_TIME_UTIL.getDateBeforeOrAfter(stringDate, (-6), "yyyy-MM-dd");
                                    String refillDate = IBaseUtilManager.DATE_TIME_UTIL.getDateBeforeOrAfter(stringDate, 0, "yyyy-MM-dd");
                                    String getToday = IBaseUtilManager.DATE_TIME_UTIL.getTodayDate("yyyy-MM-dd");
                                    // The icon is shown when today is on or after the window start
                                    // and the due date is on or after today. Both checks call
                                    // isDateOneBiggerAndEqual, with the first date taken as the
                                    // later one.
                                    if (IBaseUtilManager.DATE_TIME_UTIL.isDateOneBiggerAndEqual(getToday, sixDaysBefore, "yyyy-MM-dd")) {
                                        if (IBaseUtilManager.DATE_TIME_UTIL.isDateOneBiggerAndEqual(refillDate, getToday, "yyyy-MM-dd")) {
                                            ((PrescriptionChronicDiseasesHolder) holder).longtermReservation_icon.clearAnimation();
                                            ((PrescriptionChronicDiseasesHolder) holder).longtermReservation_icon.setVisibility(View.VISIBLE);
                                            // The icon blinks using the alpha animation from the
                                            // base util. clearAnimation just before it stops any
                                            // animation left over from a recycled row.
                                            AlphaAnimation alphaAnimation = IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.getAlphaAnimation();
                                            ((PrescriptionChronicDiseasesHolder) holder).longtermReservation_icon.setAnimation(alphaAnimation);
                                            // The first window containing today is enough; later
                                            // dates are not checked.
                                            break;
                                        }
                                    }
                                }
                            }
                            // The icon reset may be undone here. The icon is hidden again when a
                            // matching reservation's window has already begun, even if a refill
                            // window turned it on above.
                            if (GlobalFunctionUtil.getInstance().getLONGTERMRESERVATIONDAOLIST() != null && GlobalFunctionUtil.getInstance().getLONGTERMRESERVATIONDAOLIST().size() > 0) {
                                String stringDate;
                                for (LongTermReservationDAO longTermReservationDAO : GlobalFunctionUtil.getInstance().getLONGTERMRESERVATIONDAOLIST()) {
                                    // Offset from the reservation's registered date is
                                    // (longTermCount - 1) * lonLday - 1, or 0 when longTermCount
                                    // is 1. For example, count 2 with lonLday 28 gives 27 days.
                                    int days = (longTermReservationDAO.getLongTermCount() - 1) != 0 ? ((longTermReservationDAO.getLongTermCount() - 1) * Integer.parseInt(((PrescriptionChronicDiseasesHolder) holder).newObjectList.get(0).getLonLday()) - 1) : ((longTermReservationDAO.getLongTermCount() - 1) * Integer.parseInt(((PrescriptionChronicDiseasesHolder) holder).newObjectList.get(0).getLonLday()));
                                    stringDate = IBaseUtilManager.DATE_TIME_UTIL.getDateBeforeOrAfter(IBaseUtilManager.DATE_TIME_UTIL.getDate(longTermReservationDAO.getRegisteredDate(), "yyyy/MM/dd HH:mm:ss", "yyyy-MM-dd"), days, "yyyy-MM-dd");
                                    String getToday = IBaseUtilManager.DATE_TIME_UTIL.getTodayDate("yyyy-MM-dd");
                                    // Only reservations whose longTermCode equals this row's
                                    // lonLong count. The date above is computed for every
                                    // reservation but only used for these.
                                    if (longTermReservationDAO.getLongTermCode().equals(((PrescriptionChronicDiseasesHolder) holder).newObjectList.get(0).getLonLong())) {
                                        // Reservations whose status text equals the Fail message
                                        // never hide the icon.
                                        if (!longTermReservationDAO.getData_status().equals(ELongTermReservation.ELongTermReservationStatus.Fail.getMessage())) {
                                            // Hides the icon once today is on or after the
                                            // reservation's derived date.
                                            if (IBaseUtilManager.DATE_TIME_UTIL.isDateOneBiggerAndEqual(getToday, stringDate, "yyyy-MM-dd")) {
                                                ((PrescriptionChronicDiseasesHolder) holder).longtermReservation_icon.clearAnimation();
                                                ((PrescriptionChronicDiseasesHolder) holder).longtermReservation_icon.setVisibility(View.GONE);
                                                // One qualifying reservation is enough to keep the
                                                // icon hidden.
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        ((PrescriptionChronicDiseasesHolder) holder).prescriptionChronicDiseasesTimeAdapter.setObjectList(((PrescriptionChronicDiseasesHolder) holder).newObjectList);
                        ((PrescriptionChronicDiseasesHolder) holder).prescriptionChronicDiseasesTimeAdapter.notifyDataSetChanged();
                        ((PrescriptionChronicDiseasesHolder) holder).prescriptionChronicDiseasesContentAdapter.setObjectList(((PrescriptionChronicDiseasesHolder) holder).newObjectList);
                        ((PrescriptionChronicDiseasesHolder) holder).prescriptionChronicDiseasesContentAdapter.notifyDataSetChanged();
                        ((PrescriptionChronicDiseasesHolder) holder).prescriptionChronicDiseasesDrugAdapter.setObjectList(((PrescriptionChronicDiseasesHolder) holder).newObjectList);
                        ((PrescriptionChronicDiseasesHolder) holder).prescriptionChronicDiseasesDrugAdapter.notifyDataSetChanged();
                    }
                }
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
            switch (viewType) {
                case 1:
                    // Footer type uses the scroll-refresh footer layout.
                    itemView = layoutInflater.inflate(R.layout.adapter_scroll_refresh_foot, parent, false);
                    return new FootViewHolder(itemView);
                default:
                    // Any viewType other than 1 builds a card.
                    itemView = layoutInflater.inflate(R.layout.adapter_prescriptionchronicdiseases, parent, false);
                    return new PrescriptionChronicDiseasesHolder(itemView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only when inflation or holder creation throws. The method then returns null
        // despite its @NonNull annotation.
        return null;
    }

    /**
     * Replaces the keys and the records together so the two stay matched. Callers still decide
     * when to refresh the list.
     */
    public void setObjectList(List<String> stringList, List<?> objectList) {
        this.stringList = stringList;
        setObjectList(objectList);
    }

}
