/*
 * Shows one parking lot's details in a dialog that covers most of the screen. The caller passes a
 * Pair whose right half is a ParkInfo; the constructor keeps it in a field and as JSON in the
 * arguments, and initView reads the arguments back before filling six text views. Blank service
 * time, rate and description are shown as "*". The close button logs an analytics event and then
 * dismisses.
 */
package com.zalvoza.showintelligenthealthapp.dialogFragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalvoza.baseKit.dialogFragment.CustomBaseDialogFragment;
import com.zalvoza.baseKit.event.GeneralEvent;
import com.zalvoza.showintelligenthealthapp.R;
import com.zalvoza.showintelligenthealthapp.model.ParkInfo;
import com.zalvoza.showintelligenthealthapp.util.Pair;

/**
 * 停車場詳細資料
 */
public class ParkingDetailDialogFragment extends CustomBaseDialogFragment {
    /**
     * Pair of an Integer and the lot's ParkInfo; only the ParkInfo half is displayed here.
     */
    private Pair<Integer, ParkInfo> parkingPlace;
    /**
     * Set in onCreateView after initView; dismissSelf uses it to log the close.
     */
    private FirebaseAnalytics mFirebaseAnalytics;

    /**
     * newInstance
     *
     * @param object 傳入參數
     * @return ParkingDetailDialogFragment
     */
    public static ParkingDetailDialogFragment newInstance(Object object) {
        // Returns null instead of throwing when construction fails, for example when object is not
        // a Pair at all.
        try {
            return new ParkingDetailDialogFragment(object);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Used when the system recreates the dialog; initView then restores the pair from the
     * arguments.
     */
    public ParkingDetailDialogFragment() {
        // Required empty public constructor
    }

    /**
     * ParkingDetailDialogFragment
     *
     * @param object 傳入參數
     */
    @SuppressLint("ValidFragment")
    public ParkingDetailDialogFragment(Object object) {
        // Unchecked cast, since generic types are not checked at runtime. A Pair holding other
        // types fails only in initView, where it is read back as a Pair of ParkInfo.
        parkingPlace = (Pair<Integer, ParkInfo>) object;
        // Also kept in the arguments, as JSON (Pair and ParkInfo are neither Serializable nor
        // Parcelable), which the system hands back to the dialog it rebuilds.
        Bundle arguments = new Bundle();
        arguments.putString("parkingPlace", new Gson().toJson(parkingPlace));
        setArguments(arguments);
    }

    /**
     * 初始化控制項
     */
    private void initView() {
        // A dialog rebuilt through the empty constructor (rotation, process restore) takes the pair
        // from its arguments.
        if (getArguments() != null) {
            parkingPlace = new Gson().fromJson(getArguments().getString("parkingPlace"), new TypeToken<Pair<Integer, ParkInfo>>() {}.getType());
        }
        getRootView().findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissSelf(null);
            }
        });

        TextView textView_parking_center_detail = getRootView().findViewById(R.id.textView_parking_center_detail);
        TextView textView_car_number_detail = getRootView().findViewById(R.id.textView_car_number_detail);
        TextView textView_moto_number_detail = getRootView().findViewById(R.id.textView_moto_number_detail);
        TextView textView_car_open_time_detail = getRootView().findViewById(R.id.textView_car_open_time_detail);
        TextView textView_charge_stander_detail = getRootView().findViewById(R.id.textView_charge_stander_detail);
        TextView textView_car_discount_detail = getRootView().findViewById(R.id.textView_car_discount_detail);

        // Throws when neither the arguments nor the field hold a pair; onCreateView catches that
        // and returns null.
        ParkInfo parkInfo = parkingPlace.getRight();
        textView_parking_center_detail.setText(parkInfo.getParkName());
        textView_car_number_detail.setText(String.format("%d", parkInfo.getParkCarSpace()));
        textView_moto_number_detail.setText(String.format("%d", parkInfo.getParkMotoSpace()));
        textView_car_open_time_detail.setText(isBlank(parkInfo.getParkServiceTime()) ? "*" : parkInfo.getParkServiceTime());
        // Only the three free-text fields are end-aligned.
        textView_car_open_time_detail.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_END);
        textView_charge_stander_detail.setText(isBlank(parkInfo.getParkRateDesc()) ? "*" : parkInfo.getParkRateDesc());
        textView_charge_stander_detail.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_END);
        textView_car_discount_detail.setText(isBlank(parkInfo.getParkDescription()) ? "*" : parkInfo.getParkDescription());
        textView_car_discount_detail.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_END);
    }

    /**
     * 是否只含空白字元
     */
    private static boolean isBlank(String text) {
        // Steps by code point, so a surrogate pair counts as one character; an empty string gives
        // true, and a null text throws NullPointerException here, which reaches onCreateView's
        // catch.
        int length = text.length();
        int codePoint;
        for (int i = 0; i < length; i += Character.charCount(codePoint)) {
            codePoint = text.codePointAt(i);
            if (!Character.isWhitespace(codePoint)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void dismissSelf(GeneralEvent generalEvent) {
        try {
            // Logs only while the dialog is visible, so nothing is recorded for a dialog that is
            // not showing; the item id and name are fixed strings.
            if (isVisible()) {
                Bundle bundle = new Bundle();
                bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "id-006");
                bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "RealTimeParking");
                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Close detail view by button");
                mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
                dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        try {
            setRootView(inflater.inflate(R.layout.dialogfragment_parking_detail, container, false));
            initView();
            // Obtained after initView, which only registers the click listener, so the instance is
            // set before any close click can run.
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(requireActivity());
            return getRootView();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onStart() {
        super.onStart();
        try {
            DisplayMetrics displayMetrics = getDisplayMetrics();
            // Example: a 1080 x 2340 pixel display gives a 1026 x 1989 window, and the int casts
            // drop any fraction.
            int width = (int) (displayMetrics.widthPixels * 0.95);
            int height = (int) (displayMetrics.heightPixels * 0.85);
            getDialog().getWindow().setLayout(width, height);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
