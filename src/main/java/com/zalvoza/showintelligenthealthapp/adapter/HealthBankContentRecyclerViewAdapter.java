/*
 * Shows health bank records in a RecyclerView, one row per element, each row with date, title and
 * content text views. A type string selects which record class each element is cast to in
 * onBindViewHolder, and which three of its getters fill the row. setObjectList(type, list)
 * replaces the type and the list together. When a holder is bound, it attaches a click listener
 * that posts the current type and the clicked element on the default EventBus under the tag
 * goToHealthBankDialogFragment. Exceptions thrown while creating, binding or clicking are printed
 * and swallowed, so a bad row shows partial or stale text rather than crashing.
 */
package com.zalvoza.showintelligenthealthapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvoza.baseKit.adapter.CustomBaseRecyclerViewAdapter;
import com.zalvoza.baseKit.event.GeneralEvent;
import com.zalvoza.baseKit.widget.OnMultiClickListener;
import com.zalvoza.showintelligenthealthapp.R;
import com.zalvoza.showintelligenthealthapp.dao.parsing.API_MyHealthBank_Myhealthbank_BData_r1;
import com.zalvoza.showintelligenthealthapp.dao.parsing.API_MyHealthBank_Myhealthbank_BData_r10;
import com.zalvoza.showintelligenthealthapp.dao.parsing.API_MyHealthBank_Myhealthbank_BData_r11;
import com.zalvoza.showintelligenthealthapp.dao.parsing.API_MyHealthBank_Myhealthbank_BData_r2;
import com.zalvoza.showintelligenthealthapp.dao.parsing.API_MyHealthBank_Myhealthbank_BData_r3;
import com.zalvoza.showintelligenthealthapp.dao.parsing.API_MyHealthBank_Myhealthbank_BData_r4;
import com.zalvoza.showintelligenthealthapp.dao.parsing.API_MyHealthBank_Myhealthbank_BData_r5;
import com.zalvoza.showintelligenthealthapp.dao.parsing.API_MyHealthBank_Myhealthbank_BData_r6;
import com.zalvoza.showintelligenthealthapp.dao.parsing.API_MyHealthBank_Myhealthbank_BData_r7;
import com.zalvoza.showintelligenthealthapp.dao.parsing.API_MyHealthBank_Myhealthbank_BData_r8;
import com.zalvoza.showintelligenthealthapp.dao.parsing.API_MyHealthBank_Myhealthbank_BData_r9;
import com.zalvoza.showintelligenthealthapp.enumPackage.EHealthBankType;

import java.util.HashMap;
import java.util.List;

import org.simple.eventbus.EventBus;

/**
 * The context, the element list, the holder's bind step and its position lookup come from the base
 * class; this class adds only the row layout and the choice of fields for each type.
 */
public class HealthBankContentRecyclerViewAdapter extends CustomBaseRecyclerViewAdapter {

    /**
     * Passed to EHealthBankType.getEnum on every bind. It must agree with the class of the list's
     * elements, because each switch branch casts every element to one record class; a null value
     * leaves rows without text.
     */
    private String type;

    /**
     * The element class must match type; for example, type r4 needs
     * API_MyHealthBank_Myhealthbank_BData_r4 elements, or each bind fails with a
     * ClassCastException.
     */
    public HealthBankContentRecyclerViewAdapter(Context context, String type, List<?> list) {
        this.setContext(context);
        this.setObjectList(list);
        this.type = type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        super.onCreateViewHolder(parent, viewType);
        try {
            // attachToRoot is false because RecyclerView attaches the row itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_healthbankcontent, parent, false);
            // The viewType is passed as 0 and the holder ignores it, so every row uses the same
            // layout.
            return new HealthBankContentHolder(view, 0);
        }catch (Exception e){
            e.printStackTrace();
        }
        // Reached only when inflation or holder creation threw, and RecyclerView then receives
        // null.
        return null;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        try {
            // Binding is skipped for a null or empty list.
            if (getObjectList() != null && getObjectList().size() > 0) {
                // With two or more rows, each row gets the bar_bottom background and 5 pixels of
                // top and bottom padding (setPadding takes pixels). A single row keeps the
                // layout's own background.
                if (getObjectList().size() > 1) {
                    HealthBankContentHolder.getAdapterLayout((HealthBankContentHolder) holder).setBackgroundResource(R.drawable.bar_bottom);
                    HealthBankContentHolder.getAdapterLayout((HealthBankContentHolder) holder).setPadding(0, 5, 0,5);
                }
                // With a null type no text is set, so the row shows whatever the layout or an
                // earlier bind left in it.
                if (type!=null) {
                    // If getEnum yields null, the switch throws NullPointerException and the outer
                    // catch prints it. A value that matches no case below binds no text at all.
                    EHealthBankType healthBankType = EHealthBankType.getEnum(type);
                    switch (healthBankType) {
                        // Every branch follows one pattern. It casts the element at position to
                        // the matching record class, fills date, title and content from three of
                        // its getters, and shows an empty string wherever a getter returns null.
                        case r1:

                            HealthBankContentHolder.getTextDate((HealthBankContentHolder) holder).setText(((API_MyHealthBank_Myhealthbank_BData_r1) getObjectList().get(position)).getR1_5()!=null? ((API_MyHealthBank_Myhealthbank_BData_r1) getObjectList().get(position)).getR1_5():"");
                            // Title visibility is set in every branch, not only where the title is
                            // hidden. A holder recycled from an r5 or r11 row after setObjectList
                            // changed the type therefore shows its title again.
                            HealthBankContentHolder.getTextTitle((HealthBankContentHolder) holder).setVisibility(View.VISIBLE);
                            HealthBankContentHolder.getTextTitle((HealthBankContentHolder) holder).setText((((API_MyHealthBank_Myhealthbank_BData_r1) getObjectList().get(position)).getR1_4()!=null? ((API_MyHealthBank_Myhealthbank_BData_r1) getObjectList().get(position)).getR1_4():""));
                            HealthBankContentHolder.getTextContent((HealthBankContentHolder) holder).setText((((API_MyHealthBank_Myhealthbank_BData_r1) getObjectList().get(position)).getR1_9()!=null? ((API_MyHealthBank_Myhealthbank_BData_r1) getObjectList().get(position)).getR1_9():""));

                            break;
                        case r2:

                            HealthBankContentHolder.getTextDate((HealthBankContentHolder) holder).setText(((API_MyHealthBank_Myhealthbank_BData_r2) getObjectList().get(position)).getR2_5()!=null? ((API_MyHealthBank_Myhealthbank_BData_r2) getObjectList().get(position)).getR2_5():"");
                            HealthBankContentHolder.getTextTitle((HealthBankContentHolder) holder).setVisibility(View.VISIBLE);
                            HealthBankContentHolder.getTextTitle((HealthBankContentHolder) holder).setText((((API_MyHealthBank_Myhealthbank_BData_r2) getObjectList().get(position)).getR2_4()!=null? ((API_MyHealthBank_Myhealthbank_BData_r2) getObjectList().get(position)).getR2_4():""));
                            HealthBankContentHolder.getTextContent((HealthBankContentHolder) holder).setText((((API_MyHealthBank_Myhealthbank_BData_r2) getObjectList().get(position)).getR2_11()!=null? ((API_MyHealthBank_Myhealthbank_BData_r2) getObjectList().get(position)).getR2_11():""));

                            break;
                        case r3:

                            HealthBankContentHolder.getTextDate((HealthBankContentHolder) holder).setText(((API_MyHealthBank_Myhealthbank_BData_r3) getObjectList().get(position)).getR3_5()!=null? ((API_MyHealthBank_Myhealthbank_BData_r3) getObjectList().get(position)).getR3_5():"");
                            HealthBankContentHolder.getTextTitle((HealthBankContentHolder) holder).setVisibility(View.VISIBLE);
                            HealthBankContentHolder.getTextTitle((HealthBankContentHolder) holder).setText((((API_MyHealthBank_Myhealthbank_BData_r3) getObjectList().get(position)).getR3_4()!=null? ((API_MyHealthBank_Myhealthbank_BData_r3) getObjectList().get(position)).getR3_4():""));
                            HealthBankContentHolder.getTextContent((HealthBankContentHolder) holder).setText((((API_MyHealthBank_Myhealthbank_BData_r3) getObjectList().get(position)).getR3_8()!=null? ((API_MyHealthBank_Myhealthbank_BData_r3) getObjectList().get(position)).getR3_8():""));

                            break;
                        case r4:

                            // For r4, the date comes from getR4_1 and the content from getR4_2,
                            // rather than from the getters used in the r1 to r3 pattern.
                            HealthBankContentHolder.getTextDate((HealthBankContentHolder) holder).setText(((API_MyHealthBank_Myhealthbank_BData_r4) getObjectList().get(position)).getR4_1()!=null? ((API_MyHealthBank_Myhealthbank_BData_r4) getObjectList().get(position)).getR4_1():"");
                            HealthBankContentHolder.getTextTitle((HealthBankContentHolder) holder).setVisibility(View.VISIBLE);
                            HealthBankContentHolder.getTextTitle((HealthBankContentHolder) holder).setText((((API_MyHealthBank_Myhealthbank_BData_r4) getObjectList().get(position)).getR4_5()!=null? ((API_MyHealthBank_Myhealthbank_BData_r4) getObjectList().get(position)).getR4_5():""));
                            HealthBankContentHolder.getTextContent((HealthBankContentHolder) holder).setText((((API_MyHealthBank_Myhealthbank_BData_r4) getObjectList().get(position)).getR4_2()!=null? ((API_MyHealthBank_Myhealthbank_BData_r4) getObjectList().get(position)).getR4_2():""));

                            break;
                        case r5:

                            HealthBankContentHolder.getTextDate((HealthBankContentHolder) holder).setText(((API_MyHealthBank_Myhealthbank_BData_r5) getObjectList().get(position)).getR5_1()!=null? ((API_MyHealthBank_Myhealthbank_BData_r5) getObjectList().get(position)).getR5_1():"");
                            // r5 has no title. GONE removes the view from layout so it takes no
                            // space, and its text is left as an earlier bind set it.
                            HealthBankContentHolder.getTextTitle((HealthBankContentHolder) holder).setVisibility(View.GONE);
                            HealthBankContentHolder.getTextContent((HealthBankContentHolder) holder).setText((((API_MyHealthBank_Myhealthbank_BData_r5) getObjectList().get(position)).getR5_3()!=null? ((API_MyHealthBank_Myhealthbank_BData_r5) getObjectList().get(position)).getR5_3():""));

                            break;
                        case r6:

                            HealthBankContentHolder.getTextDate((HealthBankContentHolder) holder).setText(((API_MyHealthBank_Myhealthbank_BData_r6) getObjectList().get(position)).getR6_1()!=null? ((API_MyHealthBank_Myhealthbank_BData_r6) getObjectList().get(position)).getR6_1():"");
                            HealthBankContentHolder.getTextTitle((HealthBankContentHolder) holder).setVisibility(View.VISIBLE);
                            HealthBankContentHolder.getTextTitle((HealthBankContentHolder) holder).setText((((API_MyHealthBank_Myhealthbank_BData_r6) getObjectList().get(position)).getR6_5()!=null? ((API_MyHealthBank_Myhealthbank_BData_r6) getObjectList().get(position)).getR6_5():""));
                            HealthBankContentHolder.getTextContent((HealthBankContentHolder) holder).setText((((API_MyHealthBank_Myhealthbank_BData_r6) getObjectList().get(position)).getR6_3()!=null? ((API_MyHealthBank_Myhealthbank_BData_r6) getObjectList().get(position)).getR6_3():""));

                            break;
                        case r7:

                            HealthBankContentHolder.getTextDate((HealthBankContentHolder) holder).setText(((API_MyHealthBank_Myhealthbank_BData_r7) getObjectList().get(position)).getR7_6()!=null? ((API_MyHealthBank_Myhealthbank_BData_r7) getObjectList().get(position)).getR7_6():"");
                            HealthBankContentHolder.getTextTitle((HealthBankContentHolder) holder).setVisibility(View.VISIBLE);
                            HealthBankContentHolder.getTextTitle((HealthBankContentHolder) holder).setText((((API_MyHealthBank_Myhealthbank_BData_r7) getObjectList().get(position)).getR7_4()!=null? ((API_MyHealthBank_Myhealthbank_BData_r7) getObjectList().get(position)).getR7_4():""));
                            HealthBankContentHolder.getTextContent((HealthBankContentHolder) holder).setText((((API_MyHealthBank_Myhealthbank_BData_r7) getObjectList().get(position)).getR7_10()!=null? ((API_MyHealthBank_Myhealthbank_BData_r7) getObjectList().get(position)).getR7_10():""));

                            break;
                        case r8:

                            HealthBankContentHolder.getTextDate((HealthBankContentHolder) holder).setText(((API_MyHealthBank_Myhealthbank_BData_r8) getObjectList().get(position)).getR8_6()!=null? ((API_MyHealthBank_Myhealthbank_BData_r8) getObjectList().get(position)).getR8_6():"");
                            HealthBankContentHolder.getTextTitle((HealthBankContentHolder) holder).setVisibility(View.VISIBLE);
                            HealthBankContentHolder.getTextTitle((HealthBankContentHolder) holder).setText((((API_MyHealthBank_Myhealthbank_BData_r8) getObjectList().get(position)).getR8_4()!=null? ((API_MyHealthBank_Myhealthbank_BData_r8) getObjectList().get(position)).getR8_4():""));
                            HealthBankContentHolder.getTextContent((HealthBankContentHolder) holder).setText((((API_MyHealthBank_Myhealthbank_BData_r8) getObjectList().get(position)).getR8_9()!=null? ((API_MyHealthBank_Myhealthbank_BData_r8) getObjectList().get(position)).getR8_9():""));

                            break;
                        case r9:

                            HealthBankContentHolder.getTextDate((HealthBankContentHolder) holder).setText(((API_MyHealthBank_Myhealthbank_BData_r9) getObjectList().get(position)).getR9_5()!=null? ((API_MyHealthBank_Myhealthbank_BData_r9) getObjectList().get(position)).getR9_5():"");
                            HealthBankContentHolder.getTextTitle((HealthBankContentHolder) holder).setVisibility(View.VISIBLE);
                            HealthBankContentHolder.getTextTitle((HealthBankContentHolder) holder).setText((((API_MyHealthBank_Myhealthbank_BData_r9) getObjectList().get(position)).getR9_4()!=null? ((API_MyHealthBank_Myhealthbank_BData_r9) getObjectList().get(position)).getR9_4():""));
                            HealthBankContentHolder.getTextContent((HealthBankContentHolder) holder).setText((((API_MyHealthBank_Myhealthbank_BData_r9) getObjectList().get(position)).getR9_8()!=null? ((API_MyHealthBank_Myhealthbank_BData_r9) getObjectList().get(position)).getR9_8():""));

                            break;
                        case r10:

                            HealthBankContentHolder.getTextDate((HealthBankContentHolder) holder).setText(((API_MyHealthBank_Myhealthbank_BData_r10) getObjectList().get(position)).getR10_5()!=null? ((API_MyHealthBank_Myhealthbank_BData_r10) getObjectList().get(position)).getR10_5():"");
                            HealthBankContentHolder.getTextTitle((HealthBankContentHolder) holder).setVisibility(View.VISIBLE);
                            HealthBankContentHolder.getTextTitle((HealthBankContentHolder) holder).setText((((API_MyHealthBank_Myhealthbank_BData_r10) getObjectList().get(position)).getR10_2()!=null? ((API_MyHealthBank_Myhealthbank_BData_r10) getObjectList().get(position)).getR10_2():""));
                            // Only r10 decorates its content. A non-null value such as "23.5" is
                            // shown as "23.5 (cm/m2)", while null still gives an empty string with
                            // no suffix.
                            HealthBankContentHolder.getTextContent((HealthBankContentHolder) holder).setText((((API_MyHealthBank_Myhealthbank_BData_r10) getObjectList().get(position)).getR10_8()!=null? String.format("%s (cm/m2)", ((API_MyHealthBank_Myhealthbank_BData_r10) getObjectList().get(position)).getR10_8()):""));

                            break;

                        case r11:

                            HealthBankContentHolder.getTextDate((HealthBankContentHolder) holder).setText(((API_MyHealthBank_Myhealthbank_BData_r11) getObjectList().get(position)).getR11_1()!=null? ((API_MyHealthBank_Myhealthbank_BData_r11) getObjectList().get(position)).getR11_1():"");
                            // r11, like r5, hides the title and fills only the date and content.
                            HealthBankContentHolder.getTextTitle((HealthBankContentHolder) holder).setVisibility(View.GONE);
                            HealthBankContentHolder.getTextContent((HealthBankContentHolder) holder).setText((((API_MyHealthBank_Myhealthbank_BData_r11) getObjectList().get(position)).getR11_2()!=null? ((API_MyHealthBank_Myhealthbank_BData_r11) getObjectList().get(position)).getR11_2():""));

                            break;
                    }
                }
            }
        }catch (Exception e){
            // A ClassCastException from a list that does not match type ends up here, and the row
            // keeps whichever views were set before the failure.
            e.printStackTrace();
        }
    }

    /**
     * Read by the holder's click listener at click time, so the posted type is whatever the
     * adapter holds then, including a type changed through setObjectList after the row was bound.
     */
    public static String getType(HealthBankContentRecyclerViewAdapter healthBankContentRecyclerViewAdapter) {
        return healthBankContentRecyclerViewAdapter.type;
    }

    /**
     * Replaces the list and the type in one call. Changing one without the other would make
     * onBindViewHolder cast elements to the wrong record class.
     */
    public void setObjectList(String type, List<?> list) {
        super.setObjectList(list);
        this.type = type;
    }

    /**
     * Inner, not static, so the click listener can reach the enclosing adapter's list and type
     * through HealthBankContentRecyclerViewAdapter.this.
     */
    public class HealthBankContentHolder extends CustomBaseRecyclerViewAdapter.ViewHolder {

        private RelativeLayout adapter_healthbankcontent;
        private TextView text_date;
        private TextView text_title;
        private TextView text_content;

        /**
         * viewType is not used; construction goes on in the private constructor.
         */
        public HealthBankContentHolder(View itemView, int viewType) {
            this(itemView);
        }

        /**
         * findViewById returns null for an id missing from the layout. The NullPointerException
         * that follows is thrown later during binding, where it is caught and printed.
         */
        private HealthBankContentHolder(View itemView) {
            super(itemView);
            try {
                adapter_healthbankcontent = (RelativeLayout) itemView.findViewById(R.id.adapter_healthbankcontent);

                text_date = (TextView) itemView.findViewById(R.id.text_date);
                text_title = (TextView) itemView.findViewById(R.id.text_title);
                text_content = (TextView) itemView.findViewById(R.id.text_content);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * These static getters take the holder explicitly, so the adapter can reach its views once
         * it has cast the RecyclerView.ViewHolder.
         */
        public static RelativeLayout getAdapterLayout(HealthBankContentHolder healthBankContentHolder) {
            return healthBankContentHolder.adapter_healthbankcontent;
        }

        public static TextView getTextDate(HealthBankContentHolder healthBankContentHolder) {
            return healthBankContentHolder.text_date;
        }

        public static TextView getTextTitle(HealthBankContentHolder healthBankContentHolder) {
            return healthBankContentHolder.text_title;
        }

        public static TextView getTextContent(HealthBankContentHolder healthBankContentHolder) {
            return healthBankContentHolder.text_content;
        }

        @Override
        public void bind(int position) {
            super.bind(position);
            try {
                // No listener is set when the list is null or empty. Otherwise each bind replaces
                // the row layout's earlier listener, so a recycled row does not keep one built for
                // an older binding.
                if (getObjectList() != null && getObjectList().size() > 0) {
                    adapter_healthbankcontent.setOnClickListener(new OnMultiClickListener() {
                        @Override
                        public void onMultiClick(View v) {
                            try {
                                HashMap<String, Object> map = new HashMap<>();
                                map.put("type", HealthBankContentRecyclerViewAdapter.getType(HealthBankContentRecyclerViewAdapter.this));
                                // The element is fetched through getViewHolderPosition when the
                                // click happens, not captured at bind time, so the posted object
                                // is the one at the row's position at that moment.
                                map.put("object", getObjectList().get(getViewHolderPosition()));

                                // Subscribers on the default EventBus for the tag
                                // goToHealthBankDialogFragment receive a GeneralEvent wrapping a
                                // map with the keys type and object.
                                EventBus.getDefault().post(new GeneralEvent(map), "goToHealthBankDialogFragment");
                            } catch (Exception e) {
                                // An out-of-range position or a failed post is printed, and the
                                // click then does nothing.
                                e.printStackTrace();
                            }
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
