/*
 * Groups long-term reservation records into one collapsible section per status value in
 * stringList. Binding a row clears that holder's list, copies in every record whose data status
 * equals the row's status, titles the section with that status's description, and hands the list
 * to a nested content adapter that renders the cards. Sections start collapsed when there is more
 * than one status and expanded otherwise, and tapping the header toggles them. The two-argument
 * setObjectList swaps records and statuses together but does not notify, so the caller must.
 */
package com.zalvoza.showintelligenthealthapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvoza.baseKit.adapter.CustomBaseRecyclerViewAdapter;
import com.zalvoza.baseKit.interfacePackage.IBaseUtilManager;
import com.zalvoza.baseKit.widget.FontFitTextView;
import com.zalvoza.baseKit.widget.RecyclerViewNoBugLinearLayoutManager;
import com.zalvoza.showintelligenthealthapp.R;
import com.zalvoza.showintelligenthealthapp.dao.LongTermReservationDAO;
import com.zalvoza.showintelligenthealthapp.enumPackage.ELongTermReservation;

import java.util.LinkedList;
import java.util.List;

import net.cachapa.expandablelayout.ExpandableLayout;

/**
 * 慢簽調劑預約紀錄 adapter
 *
 * <p>
 * function:
 * <p>
 * initExpandableLayout 初始化可擴展布局
 * <p>
 * initPrescriptionChronicDiseasesRegisterContentRecyclerViewAdapter 初始化prescriptionChronicDiseasesRegisterContentRecyclerViewAdapter
 * <p>
 *  {@link #onBindViewHolder(RecyclerView.ViewHolder, int)}
 *  {@link #onCreateViewHolder(ViewGroup, int)}
 */
public class PrescriptionChronicDiseasesRegisterRecyclerViewAdapter extends CustomBaseRecyclerViewAdapter {
    /**
     * Status values, one per row in this order; each one selects which records its row shows.
     */
    private List<String> stringList;

    // 設定 建構子
    public PrescriptionChronicDiseasesRegisterRecyclerViewAdapter(Context context, List<LongTermReservationDAO> longTermReservationDAOList, List<String> stringList) {
        this.setContext(context);
        this.setObjectList(longTermReservationDAOList);
        this.stringList = stringList;
    }

    @Override
    public int getItemCount() {
        // The row count comes from the statuses, not the records: two statuses over five records
        // give two rows. A null stringList throws here.
        return this.stringList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        try {
            if (stringList != null && stringList.size() > 0) {
                ((PrescriptionChronicDiseasesRegisterHolder) holder).getNewObjectList().clear();

                // 依狀態篩選 objectList
                for (LongTermReservationDAO longTermReservationDAO : (List<LongTermReservationDAO>) (List) getObjectList()) {
                    // Example: with statuses [S, F] and records of status S, F, S, row 0 collects
                    // two records and row 1 collects one. A record with a null status throws at
                    // this comparison, and the rest of this binding is skipped.
                    if (longTermReservationDAO.getData_status().equals(stringList.get(position))) {
                        ((PrescriptionChronicDiseasesRegisterHolder) holder).getNewObjectList().add(longTermReservationDAO);
                    }
                }

                // The title and content are updated for every group, an empty one included, so a
                // recycled holder does not keep its previous text and items.
                if (((PrescriptionChronicDiseasesRegisterHolder) holder).getNewObjectList() != null) {
                    ((PrescriptionChronicDiseasesRegisterHolder) holder).getExpandButtonText().setText(String.format(getContext().getString(R.string.slow_Signing_For_Medicine_Appointment),
                            getContext().getString(ELongTermReservation.ELongTermReservationStatus.getEnum(stringList.get(position)).getDescription())));
                    ((PrescriptionChronicDiseasesRegisterHolder) holder).getContentAdapter().setObjectList(((PrescriptionChronicDiseasesRegisterHolder) holder).getNewObjectList());
                    ((PrescriptionChronicDiseasesRegisterHolder) holder).getContentAdapter().notifyDataSetChanged();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        super.onCreateViewHolder(parent, viewType);
        try {
            // attachToRoot is false because RecyclerView attaches the view; null is returned if
            // inflation throws.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_prescriptionchronicdiseasesregister, parent, false);
            return new PrescriptionChronicDiseasesRegisterHolder(view);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Replaces records and statuses together without notifying, so the rows change only after the
     * caller calls a notify method.
     */
    public void setObjectList(List<?> objectList, List<String> stringList) {
        super.setObjectList(objectList);
        this.stringList = stringList;
    }

    public class PrescriptionChronicDiseasesRegisterHolder extends CustomBaseRecyclerViewAdapter.ViewHolder{

        private RelativeLayout adapter_prescriptionchronicdiseasesregister;
        private RelativeLayout expand_button;
        private FontFitTextView expand_button_text;
        private ImageView  expand_icon;
        private ExpandableLayout expandable_layout;
        private RecyclerView recyclerView;

        /**
         * Reused across bindings of this holder and shared with its content adapter, so it is
         * cleared and refilled in place rather than replaced.
         */
        private List<LongTermReservationDAO> newObjectList = new LinkedList<>();
        private PrescriptionChronicDiseasesRegisterContentRecyclerViewAdapter prescriptionChronicDiseasesRegisterContentRecyclerViewAdapter;


        private PrescriptionChronicDiseasesRegisterHolder(View itemView) {
            super(itemView);
            try {
                        adapter_prescriptionchronicdiseasesregister = (RelativeLayout) itemView.findViewById(R.id.adapter_prescriptionchronicdiseasesregister);
                        expand_button = (RelativeLayout) itemView.findViewById(R.id.expand_button);
                        // onClickListener is a field initializer, which runs before this
                        // constructor body, so it is already set here.
                        expand_button.setOnClickListener(onClickListener);
                        expand_button_text = (FontFitTextView) itemView.findViewById(R.id.expand_button_text);
                        expand_icon = (ImageView) itemView.findViewById(R.id.expand_icon);
                        expandable_layout = (ExpandableLayout) itemView.findViewById(R.id.expandable_layout);
                        // Must come after expandable_layout and expand_icon are found, since it
                        // uses both.
                        initExpandableLayout();
                        recyclerView = (RecyclerView) itemView.findViewById(R.id.recyclerView);
                        // Must come after recyclerView is found, because the nested adapter is
                        // attached to it.
                        initPrescriptionChronicDiseasesRegisterContentRecyclerViewAdapter();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private FontFitTextView getExpandButtonText() {
            return expand_button_text;
        }

        private ImageView getExpandIcon() {
            return expand_icon;
        }

        private ExpandableLayout getExpandableLayout() {
            return expandable_layout;
        }

        private void initExpandableLayout() {
            try {
                // stringList is read when the holder is created. A null list, an empty list or a
                // single status starts the section expanded; two or more statuses, such as [S, F],
                // start it collapsed.
                if(PrescriptionChronicDiseasesRegisterRecyclerViewAdapter.this.stringList != null && PrescriptionChronicDiseasesRegisterRecyclerViewAdapter.this.stringList.size() > 1) {
                    expandable_layout.collapse();
                } else {
                    expandable_layout.expand();
                }
                IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.expand_icon_show(expandable_layout, expand_icon);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private List getNewObjectList() {
            return newObjectList;
        }

        private PrescriptionChronicDiseasesRegisterContentRecyclerViewAdapter getContentAdapter() {
            return prescriptionChronicDiseasesRegisterContentRecyclerViewAdapter;
        }

        private void initPrescriptionChronicDiseasesRegisterContentRecyclerViewAdapter() {
            try {
                // The nested adapter is built over newObjectList itself, so the clear and refill
                // done at bind time change the same list it renders.
                prescriptionChronicDiseasesRegisterContentRecyclerViewAdapter = new PrescriptionChronicDiseasesRegisterContentRecyclerViewAdapter(getContext(), newObjectList);
                recyclerView.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(getContext(), RecyclerViewNoBugLinearLayoutManager.VERTICAL, false));
                recyclerView.setAdapter(prescriptionChronicDiseasesRegisterContentRecyclerViewAdapter);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The layout is toggled first, then the icon is redrawn from the new state so
                    // the two stay in step.
                    PrescriptionChronicDiseasesRegisterHolder.this.getExpandableLayout().toggle();
                    IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.expand_icon_show(PrescriptionChronicDiseasesRegisterHolder.this.getExpandableLayout(), PrescriptionChronicDiseasesRegisterHolder.this.getExpandIcon());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }

}
