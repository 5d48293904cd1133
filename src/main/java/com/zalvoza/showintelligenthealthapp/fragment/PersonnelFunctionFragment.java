/*
 * Shows a three-column grid of account function tiles and sends each tap to another screen, an
 * account dialog or the system browser. While the view is created it asks the host, through
 * EventBus tags, to show its toolbar and login bar. It then binds the adapter to objectList and
 * starts a load. The load is a Handler message chain: worker threads choose the enum class and
 * build the tile list, and the handler's thread copies that list into objectList, refreshes the
 * grid and dismisses the progress dialog that initData opened. Refresh events rerun the same
 * chain. The Member tile opens a dialog whose buttons go through a nested listener to the
 * member-info or password dialogs.
 */
package com.zalvoza.showintelligenthealthapp.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.zalvoza.baseKit.adapter.CustomBaseRecyclerViewAdapter;
import com.zalvoza.baseKit.event.GeneralEvent;
import com.zalvoza.baseKit.fragment.CustomBaseFragment;
import com.zalvoza.baseKit.interfacePackage.IBaseUtilManager;
import com.zalvoza.baseKit.widget.RecyclerViewNoBugGridLayoutManager;
import com.zalvoza.showintelligenthealthapp.R;
import com.zalvoza.showintelligenthealthapp.adapter.FunctionPageRecyclerViewAdapter;
import com.zalvoza.showintelligenthealthapp.dialogFragment.AddFamilyNumberDialogFragment;
import com.zalvoza.showintelligenthealthapp.dialogFragment.MemberPassWordChangeDialogFragment;
import com.zalvoza.showintelligenthealthapp.enumPackage.EFunctionItem;
import com.zalvoza.showintelligenthealthapp.enumPackage.EHospitalInfo;
import com.zalvoza.showintelligenthealthapp.event.LoginEvent;
import com.zalvoza.showintelligenthealthapp.util.GlobalFunctionUtil;
import com.zalvoza.showintelligenthealthapp.widget.CheckExpires;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * Screen navigation is done by posting a new fragment instance under the "goToMainMenuFragment"
 * tag, so the host replaces this fragment and this class never touches the fragment manager for
 * those moves.
 */
public class PersonnelFunctionFragment extends CustomBaseFragment {
    private RecyclerView recyclerView;
    private FunctionPageRecyclerViewAdapter functionPageRecyclerViewAdapter;

    /**
     * Single list shared with the adapter; only message 2 changes its contents, clearing and
     * refilling it in place so the adapter's reference stays valid.
     */
    private List<Object> objectList = new LinkedList<>();

    /**
     * Written by the step 0 worker before message 1 is queued, and read by the step 1 worker that
     * message 1 starts, so step 1 always sees the value.
     */
    private Class<?> clz;

    /**
     * Assigned in onCreateView after initView, and read only inside tile click handling, which
     * cannot happen before the view exists.
     */
    private FirebaseAnalytics mFirebaseAnalytics;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        try {
            // If inflation, setup or the analytics lookup throws, the exception is swallowed and
            // the method falls through to return null.
            setRootView(inflater.inflate(R.layout.fragment_personnel_function, container, false));
            initView();
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(requireActivity());
            return getRootView();
        } catch (Exception e) {
            e.getLocalizedMessage();
        }
        return null;
    }

    @Subscriber(tag = "sentLoginEvent")
    public void sentLoginEvent(LoginEvent loginEvent) {

    }

    /**
     * Reloads the tiles, with the progress dialog shown again, whenever an event with this tag
     * arrives.
     */
    @Subscriber(tag = "afterPopUpDialogFragment")
    private void afterPopUpDialogFragment(GeneralEvent generalEvent) {
        initData();
    }

    /**
     * Step 1 reads the hospital code from the cached hospital data, so new hospital data reruns
     * the whole load to rebuild the tile list from it.
     */
    @Subscriber(tag = "afterGetHospDataListener")
    private void afterGetHospDataListener(GeneralEvent generalEvent) {
        initData();
    }

    private void initView() {
        try {
            // These posts go out before any view lookup, so the host shows its bars even if a
            // later step fails.
            EventBus.getDefault().post(new GeneralEvent(), "showToolBar");
            EventBus.getDefault().post(new GeneralEvent(), "showLoginBar");
            recyclerView = getRootView().findViewById(R.id.recyclerView);
            // The adapter must exist before initData, because message 2 ends in loadPageView,
            // which calls methods on it.
            initFunctionPageRecyclerViewAdapter();
            initData();
        } catch (Exception e) {
            e.getLocalizedMessage();
        }
    }

    /**
     * Built with only a callback, so messages run on the looper of the thread that creates the
     * fragment; the worker threads only post messages and never touch views.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // The steps chain 0 -> 1 -> 2. Step 1 only runs after step 0 succeeds. Step 1 sends
            // message 2 even when it fails, so the progress dialog is still dismissed.
            switch (msg.what){
                case 0:
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // Step 0 only fixes which enum supplies the tiles and then queues
                                // step 1.
                                clz = EFunctionItem.EPersonnelFunction.class;
                                handler.sendEmptyMessage(1);
                            } catch (Exception e) {
                                e.getLocalizedMessage();
                            }
                        }
                    }).start();
                    break;
                case 1:
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // Items are built into a fresh list, so repeated refresh events
                                // rebuild it instead of appending duplicates.
                                List<Object> list = new LinkedList<>();
                                // If the hospital code maps to no EHospitalInfo, every resolved
                                // item is added, as the default branch below does.
                                EHospitalInfo eHospitalInfo = EHospitalInfo.getEnum(GlobalFunctionUtil.getInstance().getAPI_GETHOSPDATA_RESULT().getCode());
                                // getEnumConstants returns the declared constants in order, so
                                // tiles appear in declaration order; value + "" gives each
                                // constant's string form, which getEnum maps back to a constant,
                                // and a null result drops that constant.
                                for(Object value : clz.getEnumConstants()) {
                                    EFunctionItem.EPersonnelFunction ePersonnelFunction = EFunctionItem.EPersonnelFunction.getEnum(value + "");
                                    if(ePersonnelFunction != null){
                                        if(eHospitalInfo == null){
                                            list.add(ePersonnelFunction);
                                        } else switch (eHospitalInfo){
                                            default:
                                                list.add(ePersonnelFunction);
                                                break;
                                        }
                                    }
                                }
                                // obtainMessage stores the list in msg.obj, which step 2 checks
                                // before copying.
                                handler.sendMessage(handler.obtainMessage(2, list));
                            } catch (Exception e) {
                                e.getLocalizedMessage();
                                // A failed build sends message 2 with no obj, so step 2 keeps the
                                // previous tiles but still refreshes and dismisses the dialog.
                                handler.sendEmptyMessage(2);
                            }
                        }
                    }).start();
                    break;
                case 2:
                    // A null obj is the failure path from step 1; only a real list replaces the
                    // current contents.
                    if(msg.obj != null){
                        objectList.clear();
                        // Unchecked cast: obj is always the LinkedList built in step 1 when it is
                        // not null.
                        objectList.addAll((List<Object>) msg.obj);
                    }
                    loadPageView();
                    break;
            }
            // Returning false lets the Handler fall through to its own handleMessage after this
            // callback.
            return false;
        }
    });

    private void initFunctionPageRecyclerViewAdapter() {
        try {
            // The adapter receives this same objectList instance. Step 2 fills that list in place,
            // and loadPageView then hands it over again and refreshes.
            functionPageRecyclerViewAdapter = new FunctionPageRecyclerViewAdapter(getContext(), objectList, TAG);
            // Grid of three columns, so the tiles wrap into rows of three.
            recyclerView.setLayoutManager(new RecyclerViewNoBugGridLayoutManager(getContext(), 3));
            recyclerView.setAdapter(functionPageRecyclerViewAdapter);
            functionPageRecyclerViewAdapter.setOnItemClickListener(new CustomBaseRecyclerViewAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    try {
                        // position indexes the shared objectList directly; a bad index or a
                        // non-enum element throws and is swallowed by the catch below, so the tap
                        // does nothing.
                        EFunctionItem.EPersonnelFunction ePersonnelFunction = (EFunctionItem.EPersonnelFunction) objectList.get(position);
                        // A fresh Bundle per tap holds the three analytics parameters of the
                        // chosen tile only.
                        Bundle bundle = new Bundle();

                        switch (ePersonnelFunction){
                            case Member:
                                // A non-empty stored access token counts as logged in and opens
                                // the account dialog; an empty token starts the auth request
                                // instead. Both paths log the same analytics event.
                                if(IBaseUtilManager.SECURITY_SHARED_PREFERENCE_UTIL.getString("access_token", "") != null && IBaseUtilManager.SECURITY_SHARED_PREFERENCE_UTIL.getString("access_token", "").length()>0)
                                    showAlertDialog();
                                else
                                    CheckExpires.getInstance().getAuthRequest(getContext());

                                // GOOGLE Analysis
                                bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "id-P10-Android");
                                bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "memberEdit");
                                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Go to main");
                                // Every handled tile logs "select_item" with its own ITEM_ID and
                                // ITEM_NAME and the same CONTENT_TYPE.
                                mFirebaseAnalytics.logEvent("select_item", bundle);
                                break;
                            case ChartNoBinding:
                                // The event carries a new ChartNoBindingFragment for the host to
                                // display.
                                EventBus.getDefault().post(new GeneralEvent(new ChartNoBindingFragment()), "goToMainMenuFragment");
                                // GOOGLE Analysis
                                bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "id-P20-Android");
                                bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "charactorBinding");
                                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Go to main");
                                mFirebaseAnalytics.logEvent("select_item", bundle);
                                break;
                            case HospitalQRCode:
                                EventBus.getDefault().post(new GeneralEvent(new HospitalQRCodeFragment()), "goToMainMenuFragment");

                                // GOOGLE Analysis
                                bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "id-P30-Android");
                                bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "medicalQRCode");
                                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Go to main");
                                mFirebaseAnalytics.logEvent("select_item", bundle);
                                break;
                            case ConsentRecord:
                                EventBus.getDefault().post(new GeneralEvent(new ConsentRecordFragment()), "goToMainMenuFragment");
                                // GOOGLE Analysis
                                bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "id-P40-Android");
                                bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "consentRecord");
                                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Go to main");
                                mFirebaseAnalytics.logEvent("select_item", bundle);
                                break;
                            case PushNotification:
                                EventBus.getDefault().post(new GeneralEvent(new SettingGCMFragment()), "goToMainMenuFragment");
                                // GOOGLE Analysis
                                bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "id-P50-Android");
                                bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "notification");
                                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Go to main");
                                mFirebaseAnalytics.logEvent("select_item", bundle);
                                break;
                            case Investigate:
                                EventBus.getDefault().post(new GeneralEvent(new InvestigateFragment()), "goToMainMenuFragment");
                                // GOOGLE Analysis
                                bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "id-P60-Android");
                                bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "investigate");
                                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Go to main");
                                mFirebaseAnalytics.logEvent("select_item", bundle);
                                break;
                            case PrivacyPolicy:
                                Uri uri = Uri.parse("https://www.health-portal.example/Privacy");
                                // If no app can handle ACTION_VIEW, startActivity throws, the
                                // catch below takes it, and the analytics event for this tile is
                                // never logged.
                                startActivity(new Intent(Intent.ACTION_VIEW,uri));
                                // GOOGLE Analysis
                                bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "id-P70-Android");
                                bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "privacy");
                                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Go to main");
                                mFirebaseAnalytics.logEvent("select_item", bundle);
                                break;
                            case SettingLocalized:
                                EventBus.getDefault().post(new GeneralEvent(new SettingLocalizedFragment()), "goToMainMenuFragment");
                                // GOOGLE Analysis
                                bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "id-P80-Android");
                                bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "localized");
                                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Go to main");
                                mFirebaseAnalytics.logEvent("select_item", bundle);
                                break;
                            // Any other tile constant neither navigates nor logs analytics.
                            default:
                                break;
                        }
                    } catch (Exception e) {
                        e.getLocalizedMessage();
                    }
                }

                @Override
                public void onItemLongClick(View view, int position) {

                }
            });
        } catch (Exception e) {
            e.getLocalizedMessage();
        }
    }

    /**
     * Each call shows the progress dialog before message 0; the matching dismiss happens in
     * loadPageView at the end of the chain.
     */
    private void initData() {
        try {
            IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.showProgressDiaLog(getCustomProgressDiaLog());
            handler.sendEmptyMessage(0);
        } catch (Exception e) {
            e.getLocalizedMessage();
        }
    }

    /**
     * Hands the adapter the same list again and redraws everything; notifyDataSetChanged is used
     * because the contents were replaced wholesale.
     */
    private void loadPageView(){
        try {
            functionPageRecyclerViewAdapter.setObjectList(objectList);
            functionPageRecyclerViewAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.getLocalizedMessage();
        } finally {
            // In finally so the progress dialog is dismissed even when the adapter call throws.
            IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.dismissProgressDiaLog(getCustomProgressDiaLog());
        }
    }

    @Subscriber(tag = "backPressedFragment")
    private void backPressedFragment(GeneralEvent generalEvent){
        // Back presses on this screen always return to a new HomePageFragment through the host,
        // never through the fragment back stack.
        EventBus.getDefault().post(new GeneralEvent(new HomePageFragment()), "goToMainMenuFragment");
    }

    private void showAlertDialog() {
        try {
            // Not cancelable, so it closes only through a button: neutral just dismisses, negative
            // opens member-info editing, and positive opens the password change.
            new AlertDialog.Builder(getContext())
                    .setTitle(getContext().getString(R.string.app_name))
                    .setMessage(getString(R.string.already_logged_in))
                    .setNeutralButton(R.string.msg_confirm,(DialogInterface dialog, int which) -> dialog.dismiss())
                    .setNegativeButton(getString(R.string.modify_member_information), new PersonnelFunctionDialogClickListener(this, true))
                    .setPositiveButton(getString(R.string.modify_member_password), new PersonnelFunctionDialogClickListener(this, false))
                    .setCancelable(false)
                    .show();
        } catch (Exception e) {
            e.getLocalizedMessage();
        }
    }

    /**
     * modify Member Info
     */
    private void onMemberInfoEditAction(DialogInterface dialog, int which) {
        try {
            // Editing is allowed only while the families selection equals 0; any other value shows
            // a centered message dialog from the please_switch_to_account_owner_before_editing
            // string.
            if(GlobalFunctionUtil.getInstance().getMEMBERINFO_FAMILIES_SELECT() == 0){
                HashMap<String, Object> hashMap = new HashMap<>();
                // Passes entry 0 of the member list to the dialog under the "memberInfoDAO" key;
                // an empty list makes get(0) throw, and the catch swallows it, so no dialog opens.
                hashMap.put("memberInfoDAO", GlobalFunctionUtil.getInstance().getMEMBERINFODAOLIST().get(0));
                IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.initDialogFragment(AddFamilyNumberDialogFragment.newInstance(hashMap), this, getFragmentManager(), false);
            } else {
                IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.editTextAlertDialog(getContext(), getString(R.string.please_switch_to_account_owner_before_editing), Gravity.CENTER);
            }
        } catch (Exception e) {
            e.getLocalizedMessage();
        }
    }

    /**
     * modify Member password
     */
    private void onPasswordChangeAction(DialogInterface dialog, int which) {
        try {
            // Same selection rule as member-info editing: only selection 0 may open the password
            // dialog, and other values show the same message.
            if(GlobalFunctionUtil.getInstance().getMEMBERINFO_FAMILIES_SELECT() == 0){
                IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.initDialogFragment(new MemberPassWordChangeDialogFragment(), this, getFragmentManager(), false);
            }else {
                IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.editTextAlertDialog(getContext(), getString(R.string.please_switch_to_account_owner_before_editing), Gravity.CENTER);
            }
        } catch (Exception e) {
            e.getLocalizedMessage();
        }
    }
    /**
     * Forwarders used by the top-level PersonnelFunctionDialogClickListener.
     */
    static void onMemberInfoEditClick(PersonnelFunctionFragment fragment, DialogInterface dialog, int which) {
        fragment.onMemberInfoEditAction(dialog, which);
    }

    static void onPasswordChangeClick(PersonnelFunctionFragment fragment, DialogInterface dialog, int which) {
        fragment.onPasswordChangeAction(dialog, which);
    }

    /**
     * One class serves both dialog buttons; the flag given at construction picks which fragment
     * action a click runs.
     */
    private static class PersonnelFunctionDialogClickListener implements DialogInterface.OnClickListener {
        private PersonnelFunctionFragment fragment;
        private boolean editMemberInfo;

        public PersonnelFunctionDialogClickListener(PersonnelFunctionFragment fragment, boolean editMemberInfo){
            super();
            this.fragment = fragment;
            this.editMemberInfo = editMemberInfo;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // true runs member-info editing and false runs the password change, matching the
            // negative and positive buttons in showAlertDialog.
            if(editMemberInfo) fragment.onMemberInfoEditAction(dialog, which);
            else fragment.onPasswordChangeAction(dialog, which);
        }
    }
}
