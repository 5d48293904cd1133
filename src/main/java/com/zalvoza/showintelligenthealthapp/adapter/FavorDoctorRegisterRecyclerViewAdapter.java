/*
 * Shows the user's favourite doctors as cards and lets the list be reordered by dragging and
 * trimmed by swiping, through the RecycleItemTouchHelper callback. Each card binds one
 * FavorDoctorDAO: its photo, its DEPTM value, a formatted name and a hospital name. Drags rotate
 * the shared object list in place and notify the adapter, and once a drag ends with a move the
 * reordered list is posted on the default EventBus. A deletion removes the entry locally first and
 * then hands it to GlobalFunctionUtil. Taps on the card and on the photo go to two separate
 * optional listeners.
 */
package com.zalvoza.showintelligenthealthapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvoza.baseKit.adapter.CustomBaseRecyclerViewAdapter;
import com.zalvoza.baseKit.event.GeneralEvent;
import com.zalvoza.baseKit.widget.OnMultiClickListener;
import com.zalvoza.baseKit.widget.RecycleItemTouchHelper;
import com.zalvoza.showintelligenthealthapp.R;
import com.zalvoza.showintelligenthealthapp.dao.FavorDoctorDAO;
import com.zalvoza.showintelligenthealthapp.enumPackage.EHospitalInfo;
import com.zalvoza.showintelligenthealthapp.util.GlobalFunctionUtil;

import java.util.Collections;
import java.util.List;

import org.simple.eventbus.EventBus;

/**
 * The object list must hold FavorDoctorDAO entries, because every bind, delete and click casts its
 * elements to that type.
 */
public class FavorDoctorRegisterRecyclerViewAdapter extends CustomBaseRecyclerViewAdapter implements RecycleItemTouchHelper.ItemTouchHelperCallback {

    public FavorDoctorRegisterRecyclerViewAdapter(Context context, List<?> objectList) {
        setContext(context);
        setObjectList(objectList);
    }

    /**
     * A null or empty list leaves the holder untouched. Any exception while binding is printed and
     * stops the bind, so the fields set before it keep their new values and the rest keep whatever
     * they showed before.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        try {
            if (getObjectList() != null && getObjectList().size() > 0) {
                // dateTv shows DEPTM, or empty text when it is null. reminderTv is empty unless
                // DEPT and DTNM are both non-null; then DTNM is formatted into a template chosen
                // in this order: a DEPT equal to "FL" in any case picks the dietitian string; a
                // DTNM containing "AZ", "BNT", "MODERNA" in any case, or the fixed Chinese marker,
                // picks "%s" so the name stands alone; anything else picks the doctor string. For
                // example, DEPT "fl" takes the dietitian template even when DTNM contains "BNT".
                // contentTv shows the string resource that EHospitalInfo gives for AREA.
                GlobalFunctionUtil.getInstance().setDoctorImage(getContext(), ((FavorDoctorRegisterHolder) holder).imgDoctor, ((FavorDoctorDAO) getObjectList().get(position)).getPhotoUrl());//imgDoctor
                ((FavorDoctorRegisterHolder) holder).dateTv.setText(((FavorDoctorDAO) getObjectList().get(position)).getDEPTM() != null ? ((FavorDoctorDAO) getObjectList().get(position)).getDEPTM() : "");//dateTv
                ((FavorDoctorRegisterHolder) holder).reminderTv.setText(((FavorDoctorDAO) getObjectList().get(position)).getDEPT() != null && ((FavorDoctorDAO) getObjectList().get(position)).getDTNM() != null ? String.format(((FavorDoctorDAO) getObjectList().get(position)).getDEPT().toUpperCase().equals("FL") ? getContext().getString(R.string.dietitian_custom)
                        : (((FavorDoctorDAO) getObjectList().get(position)).getDTNM().toUpperCase().contains("AZ") || ((FavorDoctorDAO) getObjectList().get(position)).getDTNM().toUpperCase().contains("BNT") || ((FavorDoctorDAO) getObjectList().get(position)).getDTNM().toUpperCase().contains("MODERNA") || ((FavorDoctorDAO) getObjectList().get(position)).getDTNM().toUpperCase().contains("莫德納")) ? "%s"
                        : getContext().getString(R.string.doctor_custom), ((FavorDoctorDAO) getObjectList().get(position)).getDTNM()) : "");//reminderTv
                ((FavorDoctorRegisterHolder) holder).contentTv.setText(((FavorDoctorDAO) getObjectList().get(position)).getAREA() != null ? getContext().getString(EHospitalInfo.getEnum(((FavorDoctorDAO) getObjectList().get(position)).getAREA()).getName()) : "");//contentTv
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        super.onCreateViewHolder(parent, viewType);
        // Inflates without attaching, because RecyclerView adds the row itself. If inflation or
        // holder construction throws, the exception is printed and null is returned.
        try {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_favor_doctor, parent, false);
            return new FavorDoctorRegisterHolder(itemView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Handles a swipe-delete. The entry is read before removal so it can still be passed on
     * afterwards, and the list shrinks before notifyItemRemoved so the adapter's count matches the
     * list. The removed DAO then goes to progressFavorDoctorDone with true. An out-of-range
     * position throws at the first get, so nothing is removed or reported.
     */
    @Override
    public void onItemDelete(int position) {
        try {
            FavorDoctorDAO favorDoctorDAO = (FavorDoctorDAO) getObjectList().get(position);
            getObjectList().remove(position);
            notifyItemRemoved(position);
            GlobalFunctionUtil.getInstance().progressFavorDoctorDone(getContext(), favorDoctorDAO, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onMove(int fromPosition, int toPosition) {
        try {
            // The item is moved by rotating the range between the two positions, so the list and
            // notifyItemMoved describe the same change even when the positions are not adjacent.
            if (fromPosition < toPosition) {
                // Forward move, e.g. from 1 to 3 in [A,B,C,D]: the sublist [B,C,D] (the end index
                // is exclusive, hence +1) rotated by -1 becomes [C,D,B], giving [A,C,D,B].
                Collections.rotate(getObjectList().subList(fromPosition, toPosition + 1), -1);
            } else {
                // Backward move, e.g. from 3 to 1 in [A,B,C,D]: the sublist [B,C,D] rotated by 1
                // becomes [D,B,C], giving [A,D,B,C].
                Collections.rotate(getObjectList().subList(toPosition, fromPosition + 1), 1);
            }
            // The adapter is notified only after the list has changed, so the rows it redraws read
            // the new order.
            notifyItemMoved(fromPosition, toPosition);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * After a drag, posts the whole list, already reordered by onMove, under the tag
     * "affterOnMove". A false argument posts nothing.
     */
    @Override
    public void isMoved(boolean isMoved) {
        if (isMoved) {
            EventBus.getDefault().post(new GeneralEvent(getObjectList()), "affterOnMove");
        }
    }

    public class FavorDoctorRegisterHolder extends ViewHolder {
        private ImageView imgDoctor;//照片
        private TextView dateTv;
        private CardView layout_item;//外部容器
        private TextView reminderTv;
        private TextView contentTv;//醫院、醫院地區

        private FavorDoctorRegisterHolder(View itemView) {
            super(itemView);
            try {
                layout_item = (CardView) itemView.findViewById(R.id.layout_item);
                // The two listener fields below are instance initializers, which Java runs before
                // this constructor body, so they are already set when they are attached here.
                layout_item.setOnClickListener(onMultiClickListener);
                imgDoctor = (ImageView) itemView.findViewById(R.id.imgDoctor);
                imgDoctor.setOnClickListener(onMultiClickListener_imgDoctor);
                dateTv = (TextView) itemView.findViewById(R.id.dateTv);
                reminderTv = (TextView) itemView.findViewById(R.id.reminderTv);
                contentTv = (TextView) itemView.findViewById(R.id.contentTv);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * A card tap forwards the row's entry to onItemClickListener. That field is read at tap
         * time, so a listener set after the holders exist still receives taps, and while it is
         * null taps do nothing.
         */
        private OnMultiClickListener onMultiClickListener = new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                try {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(getObjectList().get(getViewHolderPosition()));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };


        /**
         * A tap on the photo is handled by the photo's own listener and goes only to
         * onItemClickListener_imgDoctor, which is read at tap time in the same way.
         */
        private OnMultiClickListener onMultiClickListener_imgDoctor = new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                try {
                    if (onItemClickListener_imgDoctor != null) {
                        onItemClickListener_imgDoctor.onItemClick(getObjectList().get(getViewHolderPosition()));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }

    /**
     * This listener receives card taps and is optional.
     */
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(Object object);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * This listener receives photo taps. It is separate from the card listener so the two can
     * react differently.
     */
    private OnItemClickListener_imgDoctor onItemClickListener_imgDoctor;

    public interface OnItemClickListener_imgDoctor {
        void onItemClick(Object object);
    }

    public void setOnItemClickListener_imgDoctor(OnItemClickListener_imgDoctor onItemClickListener_imgDoctor) {
        this.onItemClickListener_imgDoctor = onItemClickListener_imgDoctor;
    }
}
