/*
 * Lists outpatient session entries of GetSectByNoonDAO. Each row shows a doctor photo, a formatted
 * doctor name, the room, the registration count, an optional noon label and a register button
 * whose state follows the entry's enable flag. Items live in the base adapter's object list and
 * are read by position on every bind and every click. Two optional callbacks, one for the register
 * button and one for the photo, receive the clicked entry. The two-argument setObjectList also
 * decides whether the noon label shows and refills regState, which records each position's enable
 * flag.
 */
package com.zalvoza.showintelligenthealthapp.adapter;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvoza.baseKit.adapter.CustomBaseRecyclerViewAdapter;
import com.zalvoza.baseKit.interfacePackage.IBaseUtilManager;
import com.zalvoza.baseKit.widget.OnMultiClickListener;
import com.zalvoza.showintelligenthealthapp.R;
import com.zalvoza.showintelligenthealthapp.dao.GetSectByNoonDAO;
import com.zalvoza.showintelligenthealthapp.util.GlobalFunctionUtil;

import java.util.List;

public class OutpatientInfoRecyclerViewAdapter extends CustomBaseRecyclerViewAdapter {
    /**
     * Both callbacks may stay null; the holder's click handlers check before calling them.
     */
    private OnItemClickListener_btnRegister onItemClickListener_btnRegister;
    private OnItemClickListener_imgDoctor onItemClickListener_imgDoctor;

    /**
     * When true each row shows a noon label; only the two-argument setObjectList sets it, so it is
     * false after construction.
     */
    private boolean istxtNoonTypeoon = false;

    /**
     * Maps row position to that entry's registration enable flag, filled by the two-argument
     * setObjectList and updated as rows bind.
     */
    private SparseBooleanArray regState = new SparseBooleanArray();

    /**
     * Calls the inherited one-argument setObjectList rather than the overload below, so regState
     * starts empty and the noon label hidden.
     */
    public OutpatientInfoRecyclerViewAdapter(Context context, List<GetSectByNoonDAO> objectList) {
        super();

        setContext(context);
        setObjectList(objectList);
    }

    /**
     * Every field is read from the item at position. The doctor name is empty if the department or
     * the name is null. Otherwise a department equal to "FL" in any case uses the dietitian_custom
     * format. A name containing none of the markers AZ, BNT, MODERNA or 莫德納 uses doctor_custom,
     * and any other name is shown unchanged through "%s". Example: department "fl" with name N
     * shows dietitian_custom filled with N.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        try {
            GlobalFunctionUtil.getInstance().setDoctorImage(getContext(), ((OutpatientInfoHolder)holder).imgDoctor, ((GetSectByNoonDAO) getObjectList().get(position)).getGetDoctInfo_photoUrl());

            // A hidden label uses GONE so it takes no space; a shown label formats the entry's
            // noon value through DATE_TIME_UTIL.
            if (istxtNoonTypeoon) {
                ((OutpatientInfoHolder) holder).txtNoonTypeoon.setVisibility(View.VISIBLE);
                ((OutpatientInfoHolder) holder).txtNoonTypeoon.setText(IBaseUtilManager.DATE_TIME_UTIL.getNoonString(((GetSectByNoonDAO) getObjectList().get(position)).getSectInfo_NOON()));
            } else ((OutpatientInfoHolder) holder).txtNoonTypeoon.setVisibility(View.GONE);
            ((OutpatientInfoHolder) holder).txtDoctorName.setText(((GetSectByNoonDAO) getObjectList().get(position)).getSectInfo_DEPT() != null && ((GetSectByNoonDAO) getObjectList().get(position)).getSectInfo_DTNM() != null ? String.format(((GetSectByNoonDAO) getObjectList().get(position)).getSectInfo_DEPT().toUpperCase().equals("FL") ? getContext().getString(R.string.dietitian_custom) : (!((GetSectByNoonDAO) getObjectList().get(position)).getSectInfo_DTNM().toUpperCase().contains("AZ")
                    && !((GetSectByNoonDAO) getObjectList().get(position)).getSectInfo_DTNM().toUpperCase().contains("BNT")
                    && !((GetSectByNoonDAO) getObjectList().get(position)).getSectInfo_DTNM().toUpperCase().contains("MODERNA")
                    && !((GetSectByNoonDAO) getObjectList().get(position)).getSectInfo_DTNM().toUpperCase().contains("莫德納")) ? getContext().getString(R.string.doctor_custom) : "%s", ((GetSectByNoonDAO) getObjectList().get(position)).getSectInfo_DTNM()) : "");
            ((OutpatientInfoHolder) holder).txtBuildingRoomNum.setText(((GetSectByNoonDAO) getObjectList().get(position)).getSectInfo_LOCATE());

            ((OutpatientInfoHolder) holder).txtPatientCount.setText(((GetSectByNoonDAO) getObjectList().get(position)).getSectInfo_REG_COUNT());

            // The button reflects the current item's enable flag. An enabled
            // row clears the reason text so a recycled row does not keep an old reason.
            if (((GetSectByNoonDAO) getObjectList().get(position)).isSectEnableRegist_ENABLE()) {
                ((OutpatientInfoHolder) holder).btnRegister.setEnabled(true);
                ((OutpatientInfoHolder) holder).btnRegister.setBackground(getContext().getDrawable(R.drawable.register_button));
                ((OutpatientInfoHolder) holder).txtSectDisableReason.setText("");
            } else {
                ((OutpatientInfoHolder) holder).btnRegister.setEnabled(false);
                ((OutpatientInfoHolder) holder).btnRegister.setBackground(getContext().getDrawable(R.drawable.register_button_disable));
                ((OutpatientInfoHolder) holder).txtSectDisableReason.setText(((GetSectByNoonDAO) getObjectList().get(position)).getIsSectEnableRegist_REASON());
            }
            // SparseBooleanArray.append behaves like put when the key is not past the largest
            // existing key, so rebinding the same position overwrites its flag.
            regState.append(position, ((GetSectByNoonDAO) getObjectList().get(position)).isSectEnableRegist_ENABLE());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        super.onCreateViewHolder(parent, viewType);

        try {
            LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
            View view = layoutInflater.inflate(R.layout.adapter_outpatient_info_item, parent, false);
            return new OutpatientInfoHolder(view);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returned only when inflation or holder creation throws.
        return null;
    }

    /**
     * The list goes to the base adapter first, then regState is rebuilt from scratch with keys
     * 0..n-1 in ascending order, so each append lands at the end. An element that is not a
     * GetSectByNoonDAO throws inside the loop; the exception is caught, leaving the flag already
     * set and regState only partly filled.
     */
    public void setObjectList(List<?> dataList, boolean istxtNoonTypeoon) {
        super.setObjectList(dataList);
        try {
            this.istxtNoonTypeoon = istxtNoonTypeoon;
            regState.clear();
            for (int i = 0; i < dataList.size(); i++) {
                regState.append(i, ((GetSectByNoonDAO)dataList.get(i)).isSectEnableRegist_ENABLE());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setOnItemClickListener_btnRegister(OnItemClickListener_btnRegister onItemClickListener_btnRegister) {
        this.onItemClickListener_btnRegister = onItemClickListener_btnRegister;
    }
    public interface OnItemClickListener_btnRegister {
        void onItemClick(GetSectByNoonDAO getSectByNoonDAO);
    }

    public void setOnItemClickListener_imgDoctor(OnItemClickListener_imgDoctor onItemClickListener_imgDoctor) {
        this.onItemClickListener_imgDoctor = onItemClickListener_imgDoctor;
    }
    public interface OnItemClickListener_imgDoctor {
        void onItemClick(GetSectByNoonDAO getSectByNoonDAO);
    }

    /**
     * Views are looked up once per holder, and both click handlers are attached in the
     * constructor, not on each bind.
     */
    public class OutpatientInfoHolder extends ViewHolder {
        private ImageView imgDoctor;
        private TextView txtDoctorName;
        private TextView txtBuildingRoomNum;
        private TextView txtNoonTypeoon;
        private TextView txtPatientCount;
        private TextView btnRegister;
        private TextView txtSectDisableReason;

        /**
         * Reads the item at click time through getViewHolderPosition, so a recycled holder reports
         * the entry it currently shows. Entries that cannot register get a disabled button, and a
         * disabled view does not deliver clicks.
         */
        private OnMultiClickListener onMultiClickListener_btnRegister = new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                try {
                    if (onItemClickListener_btnRegister != null) {
                        onItemClickListener_btnRegister.onItemClick((GetSectByNoonDAO) getObjectList().get(getViewHolderPosition()));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        /**
         * Works like the register handler but for the doctor photo, which stays clickable whatever
         * the enable flag.
         */
        private OnMultiClickListener onMultiClickListener_imgDoctor = new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                try {
                    if (onItemClickListener_imgDoctor != null) {
                        onItemClickListener_imgDoctor.onItemClick((GetSectByNoonDAO) getObjectList().get(getViewHolderPosition()));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        private OutpatientInfoHolder(@NonNull View itemView) {
            super(itemView);
            try {
                this.imgDoctor = itemView.findViewById(R.id.imgDoctor);
                this.txtDoctorName = itemView.findViewById(R.id.txtDoctorName);
                this.txtBuildingRoomNum = itemView.findViewById(R.id.txtBuildingRoomNum);
                this.txtNoonTypeoon = itemView.findViewById(R.id.txtNoonTypeoon);
                this.txtPatientCount = itemView.findViewById(R.id.txtPatientCount);
                this.btnRegister = itemView.findViewById(R.id.btnRegister);
                this.txtSectDisableReason = itemView.findViewById(R.id.txtSectDisableReason);

                btnRegister.setOnClickListener(onMultiClickListener_btnRegister);
                imgDoctor.setOnClickListener(onMultiClickListener_imgDoctor);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
