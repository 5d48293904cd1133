/*
 * Shows a list of records as cards, each holding its own vertical list of "label：value" text rows.
 * The adapter gets a map with a "type" key, which picks the record layout, and an "object" key,
 * which holds the records. When a card is bound, the type is matched to a case of EHealthBankType.
 * The record at that position is cast to the matching parsing class, and each of its fields is
 * paired with a label from the enum. The resulting strings go into the card's holder. From there
 * they are handed to a nested HealthBankDialogContentDetailRecyclerViewAdapter, which draws them
 * as rows.
 */
package com.zalvoza.showintelligenthealthapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvoza.baseKit.adapter.CustomBaseRecyclerViewAdapter;
import com.zalvoza.baseKit.widget.RecyclerViewNoBugLinearLayoutManager;
import com.zalvoza.showintelligenthealthapp.R;
import com.zalvoza.showintelligenthealthapp.dao.parsing.API_MyHealthBank_Myhealthbank_BData_r11_1;
import com.zalvoza.showintelligenthealthapp.dao.parsing.API_MyHealthBank_Myhealthbank_BData_r1_1;
import com.zalvoza.showintelligenthealthapp.dao.parsing.API_MyHealthBank_Myhealthbank_BData_r2_1;
import com.zalvoza.showintelligenthealthapp.dao.parsing.API_MyHealthBank_Myhealthbank_BData_r3_1;
import com.zalvoza.showintelligenthealthapp.dao.parsing.API_MyHealthBank_Myhealthbank_BData_r9_1;
import com.zalvoza.showintelligenthealthapp.enumPackage.EHealthBankType;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * Keeps one type for the whole list, so every item in the list must be an instance of the parsing
 * class that the current type expects.
 */
public class HealthBankDialogContentRecyclerViewAdapter extends CustomBaseRecyclerViewAdapter {

    /**
     * Reads the "type" and "object" entries from a map. A missing "object" becomes an empty list,
     * so the card count is zero rather than the list being left unset. If m is not a HashMap, the
     * cast throws and the exception is only printed, so type and the list stay as they were.
     */
    public HealthBankDialogContentRecyclerViewAdapter(Context context, Object m) {
        try {
            setContext(context);
            if (((HashMap) m).get("type") != null) {
                //設置類型
                type = ((HashMap) m).get("type").toString();
            }
            if (((HashMap) m).get("object") != null) {
                setObjectList((List) ((HashMap) m).get("object"));
            } else {
                setObjectList(new LinkedList());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        try {
            // A null type or an empty list skips the rebuild, so nothing on the card is refreshed
            // for this position.
            if (type != null && getObjectList() != null && getObjectList().size() > 0) {
                ((HealthBankDialogContentHolder) holder).adapter_healthbankdialogcontent.setCardBackgroundColor(getContext().getResources().getColor(R.color.B8C9D6));

                ((HealthBankDialogContentHolder) holder).stringList = new LinkedList();
                EHealthBankType enum型別 = null;
                // The value returned by getEnum both picks the case and supplies the labels used
                // inside it. Each case reads getObjectList().get(position) again, with the same
                // cast, for every field it shows.
                switch (enum型別 = EHealthBankType.getEnum(type)) {
                    // This case gives four rows with labels 14 to 17, such as "label14：value1". If
                    // a label were "A" and the first field "B", the row would read "A：B", joined
                    // with a full-width colon.
                    case r1:
                        ((HealthBankDialogContentHolder) holder).stringList.add(String.format("%s：%s", enum型別.getMessage14(), ((API_MyHealthBank_Myhealthbank_BData_r1_1) getObjectList().get(position)).getR1_1_1()));
                        ((HealthBankDialogContentHolder) holder).stringList.add(String.format("%s：%s", enum型別.getMessage15(), ((API_MyHealthBank_Myhealthbank_BData_r1_1) getObjectList().get(position)).getR1_1_2()));
                        ((HealthBankDialogContentHolder) holder).stringList.add(String.format("%s：%s", enum型別.getMessage16(), ((API_MyHealthBank_Myhealthbank_BData_r1_1) getObjectList().get(position)).getR1_1_3()));
                        ((HealthBankDialogContentHolder) holder).stringList.add(String.format("%s：%s", enum型別.getMessage17(), ((API_MyHealthBank_Myhealthbank_BData_r1_1) getObjectList().get(position)).getR1_1_4()));
                        break;
                    // This case gives six rows, pairing labels 16 to 21 with the record's fields 1
                    // to 6 in order.
                    case r2:
                        ((HealthBankDialogContentHolder) holder).stringList.add(String.format("%s：%s", enum型別.getMessage16(), ((API_MyHealthBank_Myhealthbank_BData_r2_1) getObjectList().get(position)).getR2_1_1()));
                        ((HealthBankDialogContentHolder) holder).stringList.add(String.format("%s：%s", enum型別.getMessage17(), ((API_MyHealthBank_Myhealthbank_BData_r2_1) getObjectList().get(position)).getR2_1_2()));
                        ((HealthBankDialogContentHolder) holder).stringList.add(String.format("%s：%s", enum型別.getMessage18(), ((API_MyHealthBank_Myhealthbank_BData_r2_1) getObjectList().get(position)).getR2_1_3()));
                        ((HealthBankDialogContentHolder) holder).stringList.add(String.format("%s：%s", enum型別.getMessage19(), ((API_MyHealthBank_Myhealthbank_BData_r2_1) getObjectList().get(position)).getR2_1_4()));
                        ((HealthBankDialogContentHolder) holder).stringList.add(String.format("%s：%s", enum型別.getMessage20(), ((API_MyHealthBank_Myhealthbank_BData_r2_1) getObjectList().get(position)).getR2_1_5()));
                        ((HealthBankDialogContentHolder) holder).stringList.add(String.format("%s：%s", enum型別.getMessage21(), ((API_MyHealthBank_Myhealthbank_BData_r2_1) getObjectList().get(position)).getR2_1_6()));
                        break;
                    // This case gives six rows, pairing labels 13 to 18 with fields 1 to 6.
                    case r3:
                        ((HealthBankDialogContentHolder) holder).stringList.add(String.format("%s：%s", enum型別.getMessage13(), ((API_MyHealthBank_Myhealthbank_BData_r3_1) getObjectList().get(position)).getR3_1_1()));
                        ((HealthBankDialogContentHolder) holder).stringList.add(String.format("%s：%s", enum型別.getMessage14(), ((API_MyHealthBank_Myhealthbank_BData_r3_1) getObjectList().get(position)).getR3_1_2()));
                        ((HealthBankDialogContentHolder) holder).stringList.add(String.format("%s：%s", enum型別.getMessage15(), ((API_MyHealthBank_Myhealthbank_BData_r3_1) getObjectList().get(position)).getR3_1_3()));
                        ((HealthBankDialogContentHolder) holder).stringList.add(String.format("%s：%s", enum型別.getMessage16(), ((API_MyHealthBank_Myhealthbank_BData_r3_1) getObjectList().get(position)).getR3_1_4()));
                        ((HealthBankDialogContentHolder) holder).stringList.add(String.format("%s：%s", enum型別.getMessage17(), ((API_MyHealthBank_Myhealthbank_BData_r3_1) getObjectList().get(position)).getR3_1_5()));
                        ((HealthBankDialogContentHolder) holder).stringList.add(String.format("%s：%s", enum型別.getMessage18(), ((API_MyHealthBank_Myhealthbank_BData_r3_1) getObjectList().get(position)).getR3_1_6()));
                        break;
                    // This case gives four rows, pairing labels 13 to 16 with fields 1 to 4.
                    case r9:
                        ((HealthBankDialogContentHolder) holder).stringList.add(String.format("%s：%s", enum型別.getMessage13(), ((API_MyHealthBank_Myhealthbank_BData_r9_1) getObjectList().get(position)).getR9_1_1()));
                        ((HealthBankDialogContentHolder) holder).stringList.add(String.format("%s：%s", enum型別.getMessage14(), ((API_MyHealthBank_Myhealthbank_BData_r9_1) getObjectList().get(position)).getR9_1_2()));
                        ((HealthBankDialogContentHolder) holder).stringList.add(String.format("%s：%s", enum型別.getMessage15(), ((API_MyHealthBank_Myhealthbank_BData_r9_1) getObjectList().get(position)).getR9_1_3()));
                        ((HealthBankDialogContentHolder) holder).stringList.add(String.format("%s：%s", enum型別.getMessage16(), ((API_MyHealthBank_Myhealthbank_BData_r9_1) getObjectList().get(position)).getR9_1_4()));
                        break;
                    // This case gives four rows, pairing labels 3 to 6 with fields 1 to 4.
                    case r11:
                        ((HealthBankDialogContentHolder) holder).stringList.add(String.format("%s：%s", enum型別.getMessage3(), ((API_MyHealthBank_Myhealthbank_BData_r11_1) getObjectList().get(position)).getR11_1_1()));
                        ((HealthBankDialogContentHolder) holder).stringList.add(String.format("%s：%s", enum型別.getMessage4(), ((API_MyHealthBank_Myhealthbank_BData_r11_1) getObjectList().get(position)).getR11_1_2()));
                        ((HealthBankDialogContentHolder) holder).stringList.add(String.format("%s：%s", enum型別.getMessage5(), ((API_MyHealthBank_Myhealthbank_BData_r11_1) getObjectList().get(position)).getR11_1_3()));
                        ((HealthBankDialogContentHolder) holder).stringList.add(String.format("%s：%s", enum型別.getMessage6(), ((API_MyHealthBank_Myhealthbank_BData_r11_1) getObjectList().get(position)).getR11_1_4()));
                        break;
                    // Any other type leaves the new list empty, and the empty list is still passed
                    // to the nested adapter, which then shows no rows for this card.
                    default:
                        break;
                }
                ((HealthBankDialogContentHolder) holder).adapter.setObjectList(((HealthBankDialogContentHolder) holder).stringList);
                ((HealthBankDialogContentHolder) holder).adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            // If a cast throws partway through, the two calls after the switch are skipped. The
            // nested adapter then keeps the list it was last given, not the partial one just
            // built.
            e.printStackTrace();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        super.onCreateViewHolder(parent, viewType);
        try {
            // Inflates with attachToRoot set to false, because the RecyclerView attaches the item
            // view itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_healthbankdialogcontent, parent, false);
            return new HealthBankDialogContentHolder(view);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Only overwritten when a map carries a non-null "type", so a later map without that key keeps
     * the earlier type.
     */
    private String type = null;

    /**
     * Each card owns a separate nested adapter and string list, so rows built for one position do
     * not leak into another.
     */
    public class HealthBankDialogContentHolder extends CustomBaseRecyclerViewAdapter.ViewHolder {

        private CardView adapter_healthbankdialogcontent;
        private RecyclerView recyclerView;

        private HealthBankDialogContentDetailRecyclerViewAdapter adapter;

        /**
         * Starts out empty and non-null. It is replaced with a new list on each successful bind of
         * the outer adapter.
         */
        private List<String> stringList = new LinkedList<>();

        /**
         * Sets up the nested vertical list once per holder. The outer bind later only swaps the
         * nested adapter's data; it does not rebuild it.
         */
        private void initHealthBankDialogContentDetailRecyclerViewAdapter() {
            try {
                // stringList is already set here, because field initializers run before the
                // constructor body that calls this method.
                adapter = new HealthBankDialogContentDetailRecyclerViewAdapter(HealthBankDialogContentRecyclerViewAdapter.this.getContext(), stringList);

                RecyclerViewNoBugLinearLayoutManager layoutManager = new RecyclerViewNoBugLinearLayoutManager(HealthBankDialogContentRecyclerViewAdapter.this.getContext(), LinearLayoutManager.VERTICAL, false);
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.setAdapter(adapter);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void bind(int position) {
            super.bind(position);
            try {
                // Pushes the current rows again only when some exist, so an empty list does not
                // clear the nested adapter here.
                if (stringList != null && stringList.size() > 0) {
                    adapter.setObjectList(stringList);
                    adapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * The two views must be looked up before
         * initHealthBankDialogContentDetailRecyclerViewAdapter runs, since that method sets the
         * layout manager and adapter on recyclerView.
         */
        private HealthBankDialogContentHolder(@NonNull View itemView) {
            super(itemView);
            try {
                adapter_healthbankdialogcontent = itemView.findViewById(R.id.adapter_healthbankdialogcontent);
                recyclerView = itemView.findViewById(R.id.recyclerView);

                initHealthBankDialogContentDetailRecyclerViewAdapter();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Replaces the data from the same kind of map the constructor takes. Callers still need to
     * notify the adapter afterwards, as this method does not do so itself.
     */
    public void setObjectList(Object m) {
        try {
            if (((HashMap) m).get("type") != null) {
                //設置類型
                type = ((HashMap) m).get("type").toString();
            }
            if (((HashMap) m).get("object") != null) {
                setObjectList((List) ((HashMap) m).get("object"));
            } else {
                setObjectList(new LinkedList());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
