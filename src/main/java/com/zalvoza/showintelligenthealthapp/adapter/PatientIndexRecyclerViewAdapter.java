/*
 * Shows each API_Detail_Num_Element's registration number on a colored badge that is chosen by a
 * state code for that position. stateArray maps each list index to "Y" when the element is the
 * current number, and otherwise to the element's getReg_Chrg value. The map is built from the list
 * at construction and on every setObjectList call. onBindViewHolder reads the code for its
 * position and picks one of four badge images.
 */
package com.zalvoza.showintelligenthealthapp.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvoza.baseKit.adapter.CustomBaseRecyclerViewAdapter;
import com.zalvoza.showintelligenthealthapp.R;
import com.zalvoza.showintelligenthealthapp.dao.parsing.API_Detail_Num_Element;

import java.util.List;

@SuppressWarnings("unused")
public class PatientIndexRecyclerViewAdapter extends CustomBaseRecyclerViewAdapter{

    //Y:本期看診場號 A:尚未看診 Z:看完診 H:沒有執行掛號
    private SparseArray<String> stateArray= new SparseArray<>();

    /**
     * The setObjectList call here dispatches to this class's override, which already builds
     * stateArray. The setStateArray call after it writes the same keys with the same values again.
     */
    public PatientIndexRecyclerViewAdapter(Context context, List<API_Detail_Num_Element> objectList){
        setContext(context);

        setObjectList(objectList);

        setStateArray();
    }

    //儲存狀態
    private void saveStatus(int position, String status){

        // put adds the code at position, or replaces the code already stored there.
        stateArray.put(position, status);

    }

    //設定初始狀態
    private void setStateArray(){
        try {
            // append on an index that is already present replaces its code, so each index from 0
            // to size minus one ends up with the code of the element now at that index.
            for(int i=0;i<getObjectList().size();i++){
                // The current-number flag wins over the charge code: an element with isCurrentNum
                // true and code "Z" is stored as "Y".
                if(((API_Detail_Num_Element) getObjectList().get(i)).isCurrentNum()){
                    stateArray.append(i, "Y");
                }else{
                    stateArray.append(i, ((API_Detail_Num_Element) getObjectList().get(i)).getReg_Chrg());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        super.onCreateViewHolder(viewGroup, i);

        RecyclerView.ViewHolder holder = null;

        try {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_patient_index, viewGroup, false);
            holder = new PatientIndexHolder(view);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        super.onBindViewHolder(viewHolder, position);

        try {
            ((PatientIndexHolder) viewHolder).patientIndex.setText(((API_Detail_Num_Element) getObjectList().get(position)).getReg_No());

            // A null code makes the String switch throw NullPointerException, which the catch
            // prints. A code outside the four cases leaves the background from the holder's
            // earlier use.
            switch (stateArray.get(position)) {
                //原狀態
                case "A":
                    ((PatientIndexHolder) viewHolder).patientIndexLayout.setBackgroundResource(R.mipmap.ic_badge_blue);
                    // saveStatus writes back the value just read, so binding never changes the
                    // table.
                    saveStatus(position, stateArray.get(position));
                    break;
                //看完
                case "Z":
                    ((PatientIndexHolder) viewHolder).patientIndexLayout.setBackgroundResource(R.mipmap.ic_badge_gray);
                    saveStatus(position, stateArray.get(position));
                    break;
                //沒有執行掛號
                case "H":
                    ((PatientIndexHolder) viewHolder).patientIndexLayout.setBackgroundResource(R.mipmap.ic_badge_green);
                    saveStatus(position, stateArray.get(position));
                    break;
                //正在看診
                case "Y":
                    ((PatientIndexHolder) viewHolder).patientIndexLayout.setBackgroundResource(R.mipmap.ic_badge_fuchsia);
                    // Writes the same "Y" that selected this case.
                    saveStatus(position, "Y");
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setObjectList(List<?> objectList) {
        super.setObjectList(objectList);

        // Runs after the base class stores the list, because setStateArray reads getObjectList.
        setStateArray();
    }

    @SuppressWarnings("WeakerAccess")
    public class PatientIndexHolder extends ViewHolder {
        private RelativeLayout patientIndexLayout;
        private TextView patientIndex;

        private PatientIndexHolder(View view) {
            super(view);
            try {
                patientIndexLayout = view.findViewById(R.id.layoutPatientIndex);
                patientIndex = view.findViewById(R.id.txtPatientIndex);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
