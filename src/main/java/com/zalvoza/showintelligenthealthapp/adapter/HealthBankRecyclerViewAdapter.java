/*
 * Binds a fixed list of up to eleven expandable health-record sections, each with a nested list of
 * records, to a RecyclerView. The outer adapter gets one header string per row and a shared data
 * object that it reads as a HashMap. While binding row N, it assigns the holder the type code of
 * EHealthBankType r(N+1). It also gives the holder the matching record list from the
 * API_MyHealthBank object stored under "data_all", plus the column labels for that type. Each
 * holder owns its own inner HealthBankContentRecyclerViewAdapter, and bind() forwards the holder's
 * type and list to it or shows the no-data view when the list is empty.
 */
package com.zalvoza.showintelligenthealthapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvoza.baseKit.adapter.CustomBaseRecyclerViewAdapter;
import com.zalvoza.baseKit.interfacePackage.IBaseUtilManager;
import com.zalvoza.baseKit.widget.FontFitTextView;
import com.zalvoza.baseKit.widget.RecyclerViewNoBugLinearLayoutManager;
import com.zalvoza.showintelligenthealthapp.R;
import com.zalvoza.showintelligenthealthapp.dao.parsing.API_MyHealthBank;
import com.zalvoza.showintelligenthealthapp.enumPackage.EHealthBankType;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import net.cachapa.expandablelayout.ExpandableLayout;

/**
 * Rows are built only by onCreateViewHolder below, so every holder handed to onBindViewHolder can
 * be cast to HealthBankHolder. A null return from a failed creation is the one exception.
 */
public class HealthBankRecyclerViewAdapter extends CustomBaseRecyclerViewAdapter {

    //參數
    private String[] strings;
    /**
     * Typed as Object but read in onBindViewHolder as a raw HashMap. Its keys are EHealthBankType
     * codes, used only for a non-null presence check, plus the key "data_all", which must hold an
     * API_MyHealthBank. Any other shape throws inside the bind's try block and leaves that row
     * only partly bound.
     */
    private Object objectList;

    /**
     * Stores the references without copying or checking them. A null strings array makes
     * getItemCount throw, and a null objectList only fails later, at bind time.
     */
    public HealthBankRecyclerViewAdapter(Context context, String[] strings, Object objectList) {
        //設置是運行環境
        setContext(context);
        //設置是陣列
        this.strings = strings;
        //設置是資料陣列
        this.objectList = objectList;
    }

    /**
     * The row count comes only from the header array, not from the data map. For example, 11
     * headers give rows 0–10, one per type from r1 to r11. A twelfth header would produce a row
     * that falls into the default branch below.
     */
    @Override
    public int getItemCount() {
        return strings.length;    //這邊決定有幾個Item
    }

    /**
     * Each case sets the header text first, then the holder's type code, then either the real
     * record list with its labels or an empty LinkedList. Only the list and type are reset in the
     * empty branch. The date, title and content labels keep whatever an earlier binding of this
     * recycled holder wrote.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) { //實作此抽象方法，重點帶新Item的值
        super.onBindViewHolder(holder, position);
        // One catch covers the whole switch. A ClassCastException or NullPointerException from the
        // nested getter chain is printed, and the rest of that row's setup is skipped.
        try {
            ((HealthBankHolder) holder).getExpandButtonText().setText(strings[position]);

            //這裡再RecyclerView每次向下繪製Item時調用
            switch (position) {
                // Position 0 maps to r1. The date label comes from message 5, the title from
                // message 4 and the content header from message 9.
                case 0: {
                    ((HealthBankHolder) holder).setType(EHealthBankType.r1.getCode());
                    EHealthBankType eHealthBankType = EHealthBankType.r1;
                    // Three conditions must all hold: the map has a non-null entry under this
                    // type's code, and the r1 list reached through "data_all" is non-null and
                    // non-empty. Because && short-circuits, "data_all" is dereferenced only when
                    // the type key is present. If that key is present without "data_all", this
                    // line throws.
                    if (((HashMap) objectList).get(((HealthBankHolder) holder).getType()) != null && ((API_MyHealthBank) ((HashMap) objectList).get("data_all")).getApi_myHealthBank_myhealthbank().getApi_myHealthBank_myhealthbank_bdata().getApi_myHealthBank_myhealthbank_bdata_r1List() != null && ((API_MyHealthBank) ((HashMap) objectList).get("data_all")).getApi_myHealthBank_myhealthbank().getApi_myHealthBank_myhealthbank_bdata().getApi_myHealthBank_myhealthbank_bdata_r1List().size() > 0) {
                        ((HealthBankHolder) holder).setObjectList(((API_MyHealthBank) ((HashMap) objectList).get("data_all")).getApi_myHealthBank_myhealthbank().getApi_myHealthBank_myhealthbank_bdata().getApi_myHealthBank_myhealthbank_bdata_r1List());
                        ((HealthBankHolder) holder).getTextDate().setText(eHealthBankType.getMessage5());
                        ((HealthBankHolder) holder).getTextTitle().setVisibility(View.VISIBLE);
                        ((HealthBankHolder) holder).getTextTitle().setText(eHealthBankType.getMessage4());
                        ((HealthBankHolder) holder).getTextContent().setText(eHealthBankType.getMessage9());
                    } else {
                        ((HealthBankHolder) holder).setObjectList(new LinkedList<>());
                    }

                    // Every case ends with break, because the cases declare a same-named local in
                    // separate blocks and must not fall through into the next type's setup.
                    break;
                }
                // Position 1 maps to r2, with the same date and title labels as r1 but message 11
                // as the content header.
                case 1: {
                    ((HealthBankHolder) holder).setType(EHealthBankType.r2.getCode());
                    EHealthBankType eHealthBankType = EHealthBankType.r2;
                    // Same three-part guard as in case 0, reading the r2 list instead.
                    if (((HashMap) objectList).get(((HealthBankHolder) holder).getType()) != null && ((API_MyHealthBank) ((HashMap) objectList).get("data_all")).getApi_myHealthBank_myhealthbank().getApi_myHealthBank_myhealthbank_bdata().getApi_myHealthBank_myhealthbank_bdata_r2List() != null && ((API_MyHealthBank) ((HashMap) objectList).get("data_all")).getApi_myHealthBank_myhealthbank().getApi_myHealthBank_myhealthbank_bdata().getApi_myHealthBank_myhealthbank_bdata_r2List().size() > 0) {
                        ((HealthBankHolder) holder).setObjectList(((API_MyHealthBank) ((HashMap) objectList).get("data_all")).getApi_myHealthBank_myhealthbank().getApi_myHealthBank_myhealthbank_bdata().getApi_myHealthBank_myhealthbank_bdata_r2List());
                        ((HealthBankHolder) holder).getTextDate().setText(eHealthBankType.getMessage5());
                        ((HealthBankHolder) holder).getTextTitle().setVisibility(View.VISIBLE);
                        ((HealthBankHolder) holder).getTextTitle().setText(eHealthBankType.getMessage4());
                        ((HealthBankHolder) holder).getTextContent().setText(eHealthBankType.getMessage11());
                    } else {
                        ((HealthBankHolder) holder).setObjectList(new LinkedList<>());
                    }

                    break;
                }
                // Position 2 maps to r3. It uses message 5 for the date and message 4 for the
                // title like r1, but message 8 for the content.
                case 2: {
                    ((HealthBankHolder) holder).setType(EHealthBankType.r3.getCode());
                    EHealthBankType eHealthBankType = EHealthBankType.r3;
                    // Same guard pattern, applied to the r3 list.
                    if (((HashMap) objectList).get(((HealthBankHolder) holder).getType()) != null && ((API_MyHealthBank) ((HashMap) objectList).get("data_all")).getApi_myHealthBank_myhealthbank().getApi_myHealthBank_myhealthbank_bdata().getApi_myHealthBank_myhealthbank_bdata_r3List() != null && ((API_MyHealthBank) ((HashMap) objectList).get("data_all")).getApi_myHealthBank_myhealthbank().getApi_myHealthBank_myhealthbank_bdata().getApi_myHealthBank_myhealthbank_bdata_r3List().size() > 0) {
                        ((HealthBankHolder) holder).setObjectList(((API_MyHealthBank) ((HashMap) objectList).get("data_all")).getApi_myHealthBank_myhealthbank().getApi_myHealthBank_myhealthbank_bdata().getApi_myHealthBank_myhealthbank_bdata_r3List());
                        ((HealthBankHolder) holder).getTextDate().setText(eHealthBankType.getMessage5());
                        ((HealthBankHolder) holder).getTextTitle().setVisibility(View.VISIBLE);
                        ((HealthBankHolder) holder).getTextTitle().setText(eHealthBankType.getMessage4());
                        ((HealthBankHolder) holder).getTextContent().setText(eHealthBankType.getMessage8());
                    } else {
                        ((HealthBankHolder) holder).setObjectList(new LinkedList<>());
                    }

                    break;
                }
                // Position 3 maps to r4, which takes its labels from different slots than r1–r3.
                // The date comes from message 1, the title from message 5 and the content from
                // message 2.
                case 3: {
                    ((HealthBankHolder) holder).setType(EHealthBankType.r4.getCode());
                    EHealthBankType eHealthBankType = EHealthBankType.r4;
                    // Same guard pattern, applied to the r4 list.
                    if (((HashMap) objectList).get(((HealthBankHolder) holder).getType()) != null && ((API_MyHealthBank) ((HashMap) objectList).get("data_all")).getApi_myHealthBank_myhealthbank().getApi_myHealthBank_myhealthbank_bdata().getApi_myHealthBank_myhealthbank_bdata_r4List() != null && ((API_MyHealthBank) ((HashMap) objectList).get("data_all")).getApi_myHealthBank_myhealthbank().getApi_myHealthBank_myhealthbank_bdata().getApi_myHealthBank_myhealthbank_bdata_r4List().size() > 0) {
                        ((HealthBankHolder) holder).setObjectList(((API_MyHealthBank) ((HashMap) objectList).get("data_all")).getApi_myHealthBank_myhealthbank().getApi_myHealthBank_myhealthbank_bdata().getApi_myHealthBank_myhealthbank_bdata_r4List());
                        ((HealthBankHolder) holder).getTextDate().setText(eHealthBankType.getMessage1());
                        ((HealthBankHolder) holder).getTextTitle().setVisibility(View.VISIBLE);
                        ((HealthBankHolder) holder).getTextTitle().setText(eHealthBankType.getMessage5());
                        ((HealthBankHolder) holder).getTextContent().setText(eHealthBankType.getMessage2());
                    } else {
                        ((HealthBankHolder) holder).setObjectList(new LinkedList<>());
                    }

                    break;
                }
                // Position 4 maps to r5, one of only two cases that hide the title column
                // (View.GONE). The date comes from message 1 and the content from message 3.
                case 4: {
                    ((HealthBankHolder) holder).setType(EHealthBankType.r5.getCode());
                    EHealthBankType eHealthBankType = EHealthBankType.r5;
                    // Same guard pattern, applied to the r5 list. The visible cases set
                    // View.VISIBLE explicitly, because a recycled holder last bound as r5 or r11
                    // would otherwise keep its title hidden.
                    if (((HashMap) objectList).get(((HealthBankHolder) holder).getType()) != null && ((API_MyHealthBank) ((HashMap) objectList).get("data_all")).getApi_myHealthBank_myhealthbank().getApi_myHealthBank_myhealthbank_bdata().getApi_myHealthBank_myhealthbank_bdata_r5List() != null && ((API_MyHealthBank) ((HashMap) objectList).get("data_all")).getApi_myHealthBank_myhealthbank().getApi_myHealthBank_myhealthbank_bdata().getApi_myHealthBank_myhealthbank_bdata_r5List().size() > 0) {
                        ((HealthBankHolder) holder).setObjectList(((API_MyHealthBank) ((HashMap) objectList).get("data_all")).getApi_myHealthBank_myhealthbank().getApi_myHealthBank_myhealthbank_bdata().getApi_myHealthBank_myhealthbank_bdata_r5List());
                        ((HealthBankHolder) holder).getTextDate().setText(eHealthBankType.getMessage1());
                        ((HealthBankHolder) holder).getTextTitle().setVisibility(View.GONE);
                        ((HealthBankHolder) holder).getTextContent().setText(eHealthBankType.getMessage3());
                    } else {
                        ((HealthBankHolder) holder).setObjectList(new LinkedList<>());
                    }

                    break;
                }
                // Position 5 maps to r6. It matches r5's date and content labels, but shows the
                // title column with message 5.
                case 5: {
                    ((HealthBankHolder) holder).setType(EHealthBankType.r6.getCode());
                    EHealthBankType eHealthBankType = EHealthBankType.r6;
                    // Same guard pattern, applied to the r6 list.
                    if (((HashMap) objectList).get(((HealthBankHolder) holder).getType()) != null && ((API_MyHealthBank) ((HashMap) objectList).get("data_all")).getApi_myHealthBank_myhealthbank().getApi_myHealthBank_myhealthbank_bdata().getApi_myHealthBank_myhealthbank_bdata_r6List() != null && ((API_MyHealthBank) ((HashMap) objectList).get("data_all")).getApi_myHealthBank_myhealthbank().getApi_myHealthBank_myhealthbank_bdata().getApi_myHealthBank_myhealthbank_bdata_r6List().size() > 0) {
                        ((HealthBankHolder) holder).setObjectList(((API_MyHealthBank) ((HashMap) objectList).get("data_all")).getApi_myHealthBank_myhealthbank().getApi_myHealthBank_myhealthbank_bdata().getApi_myHealthBank_myhealthbank_bdata_r6List());
                        ((HealthBankHolder) holder).getTextDate().setText(eHealthBankType.getMessage1());
                        ((HealthBankHolder) holder).getTextTitle().setVisibility(View.VISIBLE);
                        ((HealthBankHolder) holder).getTextTitle().setText(eHealthBankType.getMessage5());
                        ((HealthBankHolder) holder).getTextContent().setText(eHealthBankType.getMessage3());
                    } else {
                        ((HealthBankHolder) holder).setObjectList(new LinkedList<>());
                    }

                    break;
                }
                // Position 6 maps to r7. The date comes from message 6, the title from message 4
                // and the content from message 10.
                case 6: {
                    ((HealthBankHolder) holder).setType(EHealthBankType.r7.getCode());
                    EHealthBankType eHealthBankType = EHealthBankType.r7;
                    // Same guard pattern, applied to the r7 list.
                    if (((HashMap) objectList).get(((HealthBankHolder) holder).getType()) != null && ((API_MyHealthBank) ((HashMap) objectList).get("data_all")).getApi_myHealthBank_myhealthbank().getApi_myHealthBank_myhealthbank_bdata().getApi_myHealthBank_myhealthbank_bdata_r7List() != null && ((API_MyHealthBank) ((HashMap) objectList).get("data_all")).getApi_myHealthBank_myhealthbank().getApi_myHealthBank_myhealthbank_bdata().getApi_myHealthBank_myhealthbank_bdata_r7List().size() > 0) {
                        ((HealthBankHolder) holder).setObjectList(((API_MyHealthBank) ((HashMap) objectList).get("data_all")).getApi_myHealthBank_myhealthbank().getApi_myHealthBank_myhealthbank_bdata().getApi_myHealthBank_myhealthbank_bdata_r7List());
                        ((HealthBankHolder) holder).getTextDate().setText(eHealthBankType.getMessage6());
                        ((HealthBankHolder) holder).getTextTitle().setVisibility(View.VISIBLE);
                        ((HealthBankHolder) holder).getTextTitle().setText(eHealthBankType.getMessage4());
                        ((HealthBankHolder) holder).getTextContent().setText(eHealthBankType.getMessage10());
                    } else {
                        ((HealthBankHolder) holder).setObjectList(new LinkedList<>());
                    }

                    break;
                }
                // Position 7 maps to r8. Its date label comes from the app's string resource
                // inspection_date rather than from the enum, while the title and content come from
                // messages 4 and 9.
                case 7: {
                    ((HealthBankHolder) holder).setType(EHealthBankType.r8.getCode());
                    EHealthBankType eHealthBankType = EHealthBankType.r8;
                    // Same guard pattern, applied to the r8 list. getContext() here is the context
                    // passed to the constructor.
                    if (((HashMap) objectList).get(((HealthBankHolder) holder).getType()) != null && ((API_MyHealthBank) ((HashMap) objectList).get("data_all")).getApi_myHealthBank_myhealthbank().getApi_myHealthBank_myhealthbank_bdata().getApi_myHealthBank_myhealthbank_bdata_r8List() != null && ((API_MyHealthBank) ((HashMap) objectList).get("data_all")).getApi_myHealthBank_myhealthbank().getApi_myHealthBank_myhealthbank_bdata().getApi_myHealthBank_myhealthbank_bdata_r8List().size() > 0) {
                        ((HealthBankHolder) holder).setObjectList(((API_MyHealthBank) ((HashMap) objectList).get("data_all")).getApi_myHealthBank_myhealthbank().getApi_myHealthBank_myhealthbank_bdata().getApi_myHealthBank_myhealthbank_bdata_r8List());
                        ((HealthBankHolder) holder).getTextDate().setText(getContext().getString(R.string.inspection_date));
                        ((HealthBankHolder) holder).getTextTitle().setVisibility(View.VISIBLE);
                        ((HealthBankHolder) holder).getTextTitle().setText(eHealthBankType.getMessage4());
                        ((HealthBankHolder) holder).getTextContent().setText(eHealthBankType.getMessage9());
                    } else {
                        ((HealthBankHolder) holder).setObjectList(new LinkedList<>());
                    }

                    break;
                }
                // Position 8 maps to r9, with the same label slots as r3: messages 5, 4 and 8.
                case 8: {
                    ((HealthBankHolder) holder).setType(EHealthBankType.r9.getCode());
                    EHealthBankType eHealthBankType = EHealthBankType.r9;
                    // Same guard pattern, applied to the r9 list.
                    if (((HashMap) objectList).get(((HealthBankHolder) holder).getType()) != null && ((API_MyHealthBank) ((HashMap) objectList).get("data_all")).getApi_myHealthBank_myhealthbank().getApi_myHealthBank_myhealthbank_bdata().getApi_myHealthBank_myhealthbank_bdata_r9List() != null && ((API_MyHealthBank) ((HashMap) objectList).get("data_all")).getApi_myHealthBank_myhealthbank().getApi_myHealthBank_myhealthbank_bdata().getApi_myHealthBank_myhealthbank_bdata_r9List().size() > 0) {
                        ((HealthBankHolder) holder).setObjectList(((API_MyHealthBank) ((HashMap) objectList).get("data_all")).getApi_myHealthBank_myhealthbank().getApi_myHealthBank_myhealthbank_bdata().getApi_myHealthBank_myhealthbank_bdata_r9List());
                        ((HealthBankHolder) holder).getTextDate().setText(eHealthBankType.getMessage5());
                        ((HealthBankHolder) holder).getTextTitle().setVisibility(View.VISIBLE);
                        ((HealthBankHolder) holder).getTextTitle().setText(eHealthBankType.getMessage4());
                        ((HealthBankHolder) holder).getTextContent().setText(eHealthBankType.getMessage8());
                    } else {
                        ((HealthBankHolder) holder).setObjectList(new LinkedList<>());
                    }

                    break;
                }
                // Position 9 maps to r10. Its title comes from the string resource
                // medical_institution_name instead of an enum message, while the date and content
                // use messages 5 and 8.
                case 9: {
                    ((HealthBankHolder) holder).setType(EHealthBankType.r10.getCode());
                    EHealthBankType eHealthBankType = EHealthBankType.r10;
                    // Same guard pattern, applied to the r10 list.
                    if (((HashMap) objectList).get(((HealthBankHolder) holder).getType()) != null && ((API_MyHealthBank) ((HashMap) objectList).get("data_all")).getApi_myHealthBank_myhealthbank().getApi_myHealthBank_myhealthbank_bdata().getApi_myHealthBank_myhealthbank_bdata_r10List() != null && ((API_MyHealthBank) ((HashMap) objectList).get("data_all")).getApi_myHealthBank_myhealthbank().getApi_myHealthBank_myhealthbank_bdata().getApi_myHealthBank_myhealthbank_bdata_r10List().size() > 0) {
                        ((HealthBankHolder) holder).setObjectList(((API_MyHealthBank) ((HashMap) objectList).get("data_all")).getApi_myHealthBank_myhealthbank().getApi_myHealthBank_myhealthbank_bdata().getApi_myHealthBank_myhealthbank_bdata_r10List());
                        ((HealthBankHolder) holder).getTextDate().setText(eHealthBankType.getMessage5());
                        ((HealthBankHolder) holder).getTextTitle().setVisibility(View.VISIBLE);
                        ((HealthBankHolder) holder).getTextTitle().setText(getContext().getString(R.string.medical_institution_name));
                        ((HealthBankHolder) holder).getTextContent().setText(eHealthBankType.getMessage8());
                    } else {
                        ((HealthBankHolder) holder).setObjectList(new LinkedList<>());
                    }

                    break;
                }
                // Position 10 maps to r11, the second case that hides the title. Its date and
                // content come from messages 1 and 2, the same as r4.
                case 10: {
                    ((HealthBankHolder) holder).setType(EHealthBankType.r11.getCode());
                    EHealthBankType eHealthBankType = EHealthBankType.r11;
                    // Same guard pattern, applied to the r11 list.
                    if (((HashMap) objectList).get(((HealthBankHolder) holder).getType()) != null && ((API_MyHealthBank) ((HashMap) objectList).get("data_all")).getApi_myHealthBank_myhealthbank().getApi_myHealthBank_myhealthbank_bdata().getApi_myHealthBank_myhealthbank_bdata_r11List() != null && ((API_MyHealthBank) ((HashMap) objectList).get("data_all")).getApi_myHealthBank_myhealthbank().getApi_myHealthBank_myhealthbank_bdata().getApi_myHealthBank_myhealthbank_bdata_r11List().size() > 0) {
                        ((HealthBankHolder) holder).setObjectList(((API_MyHealthBank) ((HashMap) objectList).get("data_all")).getApi_myHealthBank_myhealthbank().getApi_myHealthBank_myhealthbank_bdata().getApi_myHealthBank_myhealthbank_bdata_r11List());
                        ((HealthBankHolder) holder).getTextDate().setText(eHealthBankType.getMessage1());
                        ((HealthBankHolder) holder).getTextTitle().setVisibility(View.GONE);
                        ((HealthBankHolder) holder).getTextContent().setText(eHealthBankType.getMessage2());
                    } else {
                        ((HealthBankHolder) holder).setObjectList(new LinkedList<>());
                    }

                    break;
                }
                // Positions 11 and above get only their header text. The holder's type, list and
                // labels stay as a previous binding left them.
                default: {
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates the holder, which in turn wires up its expand toggle and nested adapter. The
     * RecyclerView keeps a pool of these and binds them again as rows scroll.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) { //初始化(含Inflate)ViewHolder,生成個數會比可見Item多一些
        super.onCreateViewHolder(parent, viewType);
        try {
            //返回RecyclerView中Item物件v
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_healthbank, parent, false);
            // Inflating with attachToRoot false lets the RecyclerView attach the row itself while
            // still using the parent's layout parameters.
            return new HealthBankHolder(v);
        } catch (Exception e) {
            e.printStackTrace();
            // When inflation or holder setup throws, the exception is printed and null is returned
            // as the holder.
            return null;
        }
    }

    //設置資料陣列
    public void setObjectList(Object objectList) {
        // Replaces the shared data map that later bindings read. Nothing here triggers a rebind,
        // so rows already on screen keep their old lists until the adapter is notified.
        this.objectList = objectList;
    }

    //Holder類別
    public class HealthBankHolder extends CustomBaseRecyclerViewAdapter.ViewHolder {
        //初始化元件
        private RelativeLayout adapter_healthbank;

        /**
         * Holds the data list container. bind() switches it with text_nodata depending on whether
         * the holder's list has entries.
         */
        private LinearLayout layout_data;
        private RelativeLayout expand_button;
        private FontFitTextView expand_button_text;
        private ImageView expand_icon;
        private ExpandableLayout expandable_layout;
        private RecyclerView recyclerView;
        private TextView text_date;
        private TextView text_title;
        private TextView text_content;
        private TextView text_nodata;

        //初始化物件
        private String type;
        /**
         * Created once per holder in the constructor and reused across every row this holder is
         * bound to. bind() only swaps its type and list.
         */
        private HealthBankContentRecyclerViewAdapter healthBankContentRecyclerViewAdapter;
        /**
         * Starts as an empty list, so the nested adapter is built with no records and bind() shows
         * the no-data view until onBindViewHolder supplies a list.
         */
        private List<?> objectList = new LinkedList<>();

        //初始化監聽器
        private View.OnClickListener onClickListener_expand_button = new View.OnClickListener() {
            // Clicking the header toggles the section open or closed. The icon is then updated
            // from the layout after the toggle, so it follows the new state.
            @Override
            public void onClick(View v) {
                try {
                    getExpandableLayout().toggle();
                    IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.expand_icon_show(getExpandableLayout(), getExpandIcon());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        /**
         * The lookup order matters. The expand icon and layout must both be found before
         * initExpandableLayout uses them, and the nested RecyclerView must be found before its
         * adapter is attached.
         */
        private HealthBankHolder(View itemView) {
            super(itemView);
            try {
                //初始化元件
                adapter_healthbank = (RelativeLayout) itemView.findViewById(R.id.adapter_healthbank);

                layout_data = (LinearLayout) itemView.findViewById(R.id.layout_data);
                expand_button = (RelativeLayout) itemView.findViewById(R.id.expand_button);
                // The listener is a field initializer, and those run before the constructor body,
                // so it is already non-null when it is attached here.
                expand_button.setOnClickListener(onClickListener_expand_button);
                expand_button_text = (FontFitTextView) itemView.findViewById(R.id.expand_button_text);
                expand_icon = (ImageView) itemView.findViewById(R.id.expand_icon);
                expandable_layout = (ExpandableLayout) itemView.findViewById(R.id.expandable_layout);
                initExpandableLayout();
                recyclerView = (RecyclerView) itemView.findViewById(R.id.recyclerView);
                // At this point type is still null and objectList is the empty initial list. The
                // nested adapter starts empty, and its real data arrives through bind().
                initHealthBankContentRecyclerViewAdapter();
                text_date = (TextView) itemView.findViewById(R.id.text_date);
                text_title = (TextView) itemView.findViewById(R.id.text_title);
                text_content = (TextView) itemView.findViewById(R.id.text_content);
                text_nodata = (TextView) itemView.findViewById(R.id.text_nodata);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        //初始化Android元件
        private void initExpandableLayout() {
            try {
                // Every newly created holder starts collapsed, and its icon is set to match that
                // collapsed state.
                getExpandableLayout().collapse();
                IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.expand_icon_show(getExpandableLayout(), getExpandIcon());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        //初始化
        private void initHealthBankContentRecyclerViewAdapter() {
            // Uses the outer adapter's context for both the nested adapter and its vertical linear
            // layout manager. The final false means items are laid out top to bottom, not
            // reversed.
            try {
                //建立Adapter
                healthBankContentRecyclerViewAdapter = new HealthBankContentRecyclerViewAdapter(HealthBankRecyclerViewAdapter.this.getContext(), getType(), getObjectList());
                //設置佈局管理，垂直滾動
                recyclerView.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(HealthBankRecyclerViewAdapter.this.getContext(), RecyclerViewNoBugLinearLayoutManager.VERTICAL, false));
                //設置Adapter
                recyclerView.setAdapter(healthBankContentRecyclerViewAdapter);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        //處理每一Item綁定
        @Override
        public void bind(int position) {
            // Reads whatever type and list onBindViewHolder has stored on this holder.
            super.bind(position);
            try {
                // A null or empty list takes the no-data branch. For example, a type whose map key
                // is missing gets an empty LinkedList from onBindViewHolder and lands here.
                if (getObjectList() != null && getObjectList().size() > 0) {
                    // The data container and the no-data text are passed in this order, and the
                    // two are swapped in the else branch, so exactly one of them is presented for
                    // each state.
                    IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.isViewShow(layout_data, text_nodata);
                    //設置類型，設置資料名單
                    healthBankContentRecyclerViewAdapter.setObjectList(getType(), getObjectList());
                    //刷新Adapter
                    healthBankContentRecyclerViewAdapter.notifyDataSetChanged();
                }
                //沒資料
                else {
                    // In the no-data branch the nested adapter is not updated, so it keeps any
                    // records from this holder's previous row while its container is switched
                    // away.
                    IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.isViewShow(text_nodata, layout_data);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        //---------------------------------------------------------------------------------------------------Holder
        public ExpandableLayout getExpandableLayout() {
            return expandable_layout;
        }

        private ImageView getExpandIcon() {
            return expand_icon;
        }

        private FontFitTextView getExpandButtonText() {
            return expand_button_text;
        }

        /**
         * Can return null only if setObjectList was given null. Every setter call shown here
         * passes either a fetched non-empty list or a new empty list.
         */
        private List<?> getObjectList() {
            return objectList;
        }

        //---------------------------------------------------------------------------------------------------參數
        public String getType() {
            return type;
        }

        /**
         * The value is an EHealthBankType code. onBindViewHolder uses it as the map key, and
         * bind() passes it to the nested adapter to choose how records are displayed.
         */
        public void setType(String type) {
            this.type = type;
        }

        /**
         * Takes a raw List and stores it without copying, so the holder and the parsed API object
         * share the same list instance.
         */
        public void setObjectList(List objectList) {
            this.objectList = objectList;
        }

        /**
         * The date, title and content label views are exposed so that onBindViewHolder can set the
         * per-type column captions directly.
         */
        public TextView getTextDate() {
            return text_date;
        }

        public TextView getTextTitle() {
            return text_title;
        }

        public TextView getTextContent() {
            return text_content;
        }
    }
}
