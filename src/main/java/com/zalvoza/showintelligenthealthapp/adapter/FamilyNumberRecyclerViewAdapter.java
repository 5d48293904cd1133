/*
 * Lists family members (MemberInfoDAO) in a RecyclerView. Each row shows the member's name,
 * identity card with birthday, relationship text and a relation-type label. onCreateViewHolder
 * inflates adapter_family_list into a FamilyNumberHolder. That holder sends a tap on its
 * add-or-remove button to OnItemClickListener and a long press on the whole row to
 * OnItemLongClickListener. Both handlers read the adapter's listener fields and the holder's
 * position only when the event happens, so listeners can be set or replaced after rows exist.
 */
package com.zalvoza.showintelligenthealthapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvoza.baseKit.adapter.CustomBaseRecyclerViewAdapter;
import com.zalvoza.baseKit.widget.OnMultiClickListener;
import com.zalvoza.showintelligenthealthapp.R;
import com.zalvoza.showintelligenthealthapp.dao.MemberInfoDAO;
import com.zalvoza.showintelligenthealthapp.enumPackage.EFamilyNumberRelative;

import java.util.List;

public class FamilyNumberRecyclerViewAdapter extends CustomBaseRecyclerViewAdapter {

    private OnItemClickListener onItemClickListener; // 接收當有按下條列以後的回覆處理程序
    private OnItemLongClickListener onItemLongClickListener; // 接收當有長按條列以後的回覆處理程序

    /**
     * Adapter 的建構式
     *
     * @param context  context
     * @param dataList data
     */
    public FamilyNumberRecyclerViewAdapter(Context context, List<MemberInfoDAO> dataList) {
        setContext(context);
        setObjectList(dataList);
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        // Fields are bound in order: name, identity card and birthday as "%s - %s", relationship,
        // then relation type. For example, card "X1" and birthday "2000-01-01" give "X1 -
        // 2000-01-01". The relation type goes through EFamilyRelative.getEnum, and getValue's
        // result is passed to getString as a string resource id. An exception stops binding at
        // that field, so the later fields keep a recycled row's old text.
        try {
            ((FamilyNumberHolder) holder).txtUserName.setText(((MemberInfoDAO)getObjectList().get(position)).getFamilies_name());
            ((FamilyNumberHolder) holder).txtUserIdAndBirth.setText(String.format("%s - %s", ((MemberInfoDAO)getObjectList().get(position)).getFamilies_identityCard(), ((MemberInfoDAO)getObjectList().get(position)).getFamilies_birthDay()));
            ((FamilyNumberHolder) holder).userRelationshipInput.setText(((MemberInfoDAO)getObjectList().get(position)).getFamilies_relative());
            ((FamilyNumberHolder) holder).userBloodRelated.setText(getContext().getString(EFamilyNumberRelative.EFamilyRelative.getEnum(((MemberInfoDAO)getObjectList().get(position)).getFamilies_relativeType()).getValue()));
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        super.onCreateViewHolder(parent, viewType);

        try {
            // attachToRoot is false because RecyclerView attaches the returned row itself.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_family_list, parent, false);
            return new FamilyNumberHolder(v);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        // This null is reached only when inflation or the holder constructor threw.
        return null;
    }

    /**
     * 設定按下家庭成員後的處理程序
     *
     * @param onItemClickListener listener
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * 設定長按家庭成員後的處理程序
     *
     * @param onItemLongClickListener listener
     */
    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        // This listener is kept apart from the tap listener, though its interface method is also
        // named onItemClick.
        this.onItemLongClickListener = onItemLongClickListener;
    }

    /**
     * 設定家庭成員容器函式
     */
    public class FamilyNumberHolder extends CustomBaseRecyclerViewAdapter.ViewHolder {
        private RelativeLayout layoutAdapter;

        private TextView txtUserName;
        private TextView txtUserIdAndBirth;
        private TextView userRelationshipInput;
        private TextView userBloodRelated;

        private ImageView addOrRemoveBtn;

        /**
         * The onMultiClickListener and onLongClickListener fields declared below are initialised
         * right after super() and before this body runs, so both are non-null when attached here.
         */
        private FamilyNumberHolder(@NonNull View itemView) {
            super(itemView);

            // These lookups have no try of their own, so a throw here reaches onCreateViewHolder's
            // catch, which then returns null.
            layoutAdapter = itemView.findViewById(R.id.layoutAdapter);
            layoutAdapter.setOnLongClickListener(onLongClickListener);

            txtUserName = itemView.findViewById(R.id.txtUserName);
            txtUserIdAndBirth = itemView.findViewById(R.id.txtUserIdAndBirth);
            userRelationshipInput = itemView.findViewById(R.id.edtUserRelationship);
            userBloodRelated = itemView.findViewById(R.id.txtBloodRelated);

            addOrRemoveBtn = itemView.findViewById(R.id.btnAddOrRemove);
            // Only this button answers a tap; the row layout answers only to a long press.
            addOrRemoveBtn.setOnClickListener(onMultiClickListener);
        }

        private OnMultiClickListener onMultiClickListener = new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                try {
                    if (onItemClickListener != null) {
                        // The member is picked by the holder's position at click time. With no
                        // listener set, the tap is ignored.
                        onItemClickListener.onItemClick(((MemberInfoDAO) getObjectList().get(getViewHolderPosition())));
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        };

        private View.OnLongClickListener onLongClickListener = new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                try {
                    if (onItemLongClickListener != null) {
                        onItemLongClickListener.onItemClick(((MemberInfoDAO) getObjectList().get(getViewHolderPosition())));
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                // Returning true marks the long press as handled, even with no listener or after a
                // caught exception, so releasing the finger does not also fire a click on the row.
                return true;
            }
        };
    }

    public interface OnItemClickListener {
        void onItemClick(MemberInfoDAO dataDAO);
    }

    /**
     * This separate interface lets callers tell long presses from taps, though its method has the
     * same name and signature as OnItemClickListener's.
     */
    public interface OnItemLongClickListener {
        void onItemClick(MemberInfoDAO dataDAO);
    }
}
