/*
 * The bind button starts a chain that runs through event-bus tags. getChartInfoByIdno posts the
 * lookup tagged with this fragment's TAG, and afterGetChartInfoByIdnoAsyncTask drops replies meant
 * for other callers. saveFamilyData then stores and uploads the row, and on success a member-info
 * reload comes back on afterGetMemberInfoListener to redraw the list. One progress dialog spans
 * the chain: it opens before the lookup and closes on a lookup failure or when the upload
 * finishes. The member served is read through getMember from GlobalFunctionUtil's member list at
 * its selected family index.
 */
package com.zalvoza.showintelligenthealthapp.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zalvoza.baseKit.event.GeneralEvent;
import com.zalvoza.baseKit.fragment.CustomBaseFragment;
import com.zalvoza.baseKit.interfacePackage.IBaseUtilManager;
import com.zalvoza.baseKit.interfacePackage.ITaskCompleted;
import com.zalvoza.baseKit.widget.OnMultiClickListener;
import com.zalvoza.showintelligenthealthapp.R;
import com.zalvoza.showintelligenthealthapp.asyncTask.SaveFamilyDataAsyncTask;
import com.zalvoza.showintelligenthealthapp.dao.GetChartInfoByIdnoDAO;
import com.zalvoza.showintelligenthealthapp.dao.MemberInfoDAO;
import com.zalvoza.showintelligenthealthapp.event.LoginEvent;
import com.zalvoza.showintelligenthealthapp.util.GlobalFunctionUtil;
import com.zalvoza.showintelligenthealthapp.widget.CheckExpires;

import java.util.HashMap;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * Binds the chart number the current hospital keeps for the family member served to the member
 * account: looks the chart up by ID number and birthday (getChartInfoByIdno), saves the member's
 * family data for this hospital (SaveFamilyDataAsyncTask) and reloads the member info. The charts
 * already bound are listed; without a signed-in member the button opens the sign-in page.
 */
public class ChartNoBindingFragment extends CustomBaseFragment {
    private TextView textView_member;
    private TextView textView_chart_no;
    private Button btnBinding;
    private SaveFamilyDataAsyncTask saveFamilyDataAsyncTask;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        try {
            setRootView(inflater.inflate(R.layout.fragment_chart_no_binding, container, false));
            initView();
            return getRootView();
        } catch (Exception e) {
            e.getLocalizedMessage();
        }
        // Reached only when inflating or initView throws; the exception is swallowed and the
        // fragment gets no view.
        return null;
    }

    private void initView() {
        EventBus.getDefault().post(new GeneralEvent(), "showToolBar");
        EventBus.getDefault().post(new GeneralEvent(), "showLoginBar");

        textView_member = getRootView().findViewById(R.id.textView_member);
        textView_chart_no = getRootView().findViewById(R.id.textView_chart_no);
        btnBinding = getRootView().findViewById(R.id.btnBinding);
        // The choice between lookup and sign-in is made at click time, so a sign-in that happens
        // after the page opened takes effect on the next click.
        btnBinding.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (GlobalFunctionUtil.getInstance().isMemberInfo())
                    getChartInfoByIdno();
                else
                    CheckExpires.getInstance().getAuthRequest(getContext());
            }
        });
        loadPageView();
    }

    private MemberInfoDAO getMember() {
        // Depends on MEMBERINFO_FAMILIES_SELECT being a valid index into the cached member list.
        return GlobalFunctionUtil.getInstance().getMEMBERINFODAOLIST().get(GlobalFunctionUtil.getInstance().getMEMBERINFO_FAMILIES_SELECT());
    }

    /**
     * Shows the member served and the chart numbers bound to them at every branch ("hospital code: chart no"), from
     * the stored member rows (one a chart; the picked list keeps one row a family member).
     */
    private void loadPageView() {
        try {
            // When signed out, the page shows a prompt and an empty chart list, and the button is
            // relabelled to match the sign-in branch of the click handler.
            if (!GlobalFunctionUtil.getInstance().isMemberInfo()) {
                textView_member.setText(R.string.msg_chart_no_binding_login);
                textView_chart_no.setText("");
                btnBinding.setText(R.string.sign_in_membership);
                return;
            }
            MemberInfoDAO member = getMember();
            textView_member.setText(String.format("%s %s", member.getFamilies_name(), member.getFamilies_identityCard()));
            StringBuilder charts = new StringBuilder();
            // Scans every stored member row, not only the cached list. It keeps rows with the same
            // family id that carry a non-empty chart number and skips rows whose number is null or
            // empty.
            for (MemberInfoDAO row : (List<MemberInfoDAO>) IBaseUtilManager.SQ_LITE_MANAGER_UTIL.findAll(MemberInfoDAO.class)) {
                if (row.getFamilies_id() == member.getFamilies_id() && row.getChartNoList_chartNo() != null && row.getChartNoList_chartNo().length() > 0)
                    charts.append(String.format("%s: %s\n", row.getChartNoList_code(), row.getChartNoList_chartNo()));
            }
            // trim drops the newline after the last entry. For rows CA/123 and KH/456 the text is
            // "CA: 123", a newline, then "KH: 456". With no match, a not-bound message is shown
            // instead.
            textView_chart_no.setText(charts.length() > 0 ? charts.toString().trim() : getString(R.string.msg_chart_no_not_bound));
            btnBinding.setText(R.string.func_chart_no_binding);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getChartInfoByIdno() {
        // The offline check comes before the progress dialog, so no dialog is left open when the
        // request is never sent.
        if (!IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.isOnline(getContext())) {
            IBaseUtilManager.TOAST_UTIL.initToast(getString(R.string.msg_no_connection_operation));
            return;
        }
        IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.showProgressDiaLog(getCustomProgressDiaLog());
        MemberInfoDAO member = getMember();
        HashMap<String, Object> parameter = new HashMap<>();
        parameter.put("id_user", member.getFamilies_identityCard());
        // The stored birthday goes to getBirthNum with its yyyy/MM/dd pattern, and the result is
        // sent as birthday_user.
        parameter.put("birthday_user", IBaseUtilManager.DATE_TIME_UTIL.getBirthNum(member.getFamilies_birthDay(), "yyyy/MM/dd"));
        // The reply echoes callBack inside o2, and afterGetChartInfoByIdnoAsyncTask compares it
        // with TAG to ignore lookups started elsewhere.
        parameter.put("callBack", TAG);
        EventBus.getDefault().post(new GeneralEvent(parameter), "getChartInfoByIdnoAsyncTask");
    }

    @Subscriber(tag = "afterGetChartInfoByIdnoAsyncTask")
    public void afterGetChartInfoByIdnoAsyncTask(GeneralEvent generalEvent) {
        try {
            HashMap map = (HashMap) generalEvent.getObject();
            HashMap o2 = (HashMap) map.get("o2");
            // If o2 is missing or carries another caller's tag, the reply is not ours and nothing
            // is touched, including the progress dialog.
            if (o2 == null || !TAG.equals(o2.get("callBack")))
                return;
            // Success needs both the o flag and a result object. The dialog stays open on this
            // branch because the upload's completion callback closes it.
            if ((Boolean) map.get("o") && o2.get("object") != null) {
                saveFamilyData(((GetChartInfoByIdnoDAO) o2.get("object")).getCHART());
            } else {
                IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.dismissProgressDiaLog(getCustomProgressDiaLog());
                // Shows the errorMassage text from the reply when present, otherwise a
                // chart-not-found message.
                IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.editTextAlertDialog(getContext(), o2.get("errorMassage") != null ? o2.get("errorMassage").toString() : getString(R.string.msg_chart_no_not_found), Gravity.CENTER);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * SaveFamilyDataAsyncTask uploads the not-yet-uploaded row of this member (upload "0") with its
     * chart number for this hospital, so the member is stored once more in that state before the
     * upload, as the family dialog does.
     */
    private void saveFamilyData(final String chartNo) {
        MemberInfoDAO member = getMember();
        // A new row is built instead of changing the cached member: it copies the member's family
        // fields and adds the chart number and the current hospital's code.
        MemberInfoDAO row = new MemberInfoDAO();
        row.setFamilies_id(member.getFamilies_id());
        row.setFamilies_name(member.getFamilies_name());
        row.setFamilies_LastName(member.getFamilies_LastName());
        row.setFamilies_FirstName(member.getFamilies_FirstName());
        row.setFamilies_identityCard(member.getFamilies_identityCard());
        row.setFamilies_gender(member.getFamilies_gender());
        row.setFamilies_birthDay(member.getFamilies_birthDay());
        row.setFamilies_relativeType(member.getFamilies_relativeType());
        row.setFamilies_relative(member.getFamilies_relative());
        row.setFamilies_contact(member.getFamilies_contact());
        row.setChartNoList_chartNo(chartNo);
        row.setChartNoList_code(GlobalFunctionUtil.getInstance().getAPI_GETHOSPDATA_RESULT().getCode());
        // upload "0" marks the row as not yet uploaded. The row is inserted locally before the
        // task starts.
        row.setUpload("0");
        IBaseUtilManager.SQ_LITE_MANAGER_UTIL.insert(row);

        saveFamilyDataAsyncTask = new SaveFamilyDataAsyncTask(getContext(), row);
        saveFamilyDataAsyncTask.setITaskCompleted(new ITaskCompleted() {
            @Override
            public void onTaskCompleted(Object success, Object result) {
                // Runs on success and on failure, so the dialog opened in getChartInfoByIdno is
                // closed here in both cases.
                IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.dismissProgressDiaLog(getCustomProgressDiaLog());
                IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.checkAsyncTask(saveFamilyDataAsyncTask);
                // On failure the task's result text is shown as a toast, or a generic network
                // message when result is null.
                if ((Boolean) success) {
                    IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.editTextAlertDialog(getContext(), String.format(getString(R.string.msg_chart_no_bound), chartNo), Gravity.CENTER);
                    // Requests fresh member info with the stored access token, or "" when none is
                    // stored. Its answer arrives on afterGetMemberInfoListener and redraws the
                    // bound charts.
                    EventBus.getDefault().post(new GeneralEvent(IBaseUtilManager.SECURITY_SHARED_PREFERENCE_UTIL.getString("access_token", "")), "getMemberInfoAsyncTask");
                } else
                    IBaseUtilManager.TOAST_UTIL.initToast(result != null ? result.toString() : getString(R.string.msg_net_faild));
            }
        });
        saveFamilyDataAsyncTask.execute();
    }

    @Subscriber(tag = "afterGetMemberInfoListener")
    private void afterGetMemberInfoListener(GeneralEvent generalEvent) {
        loadPageView();
    }

    @Subscriber(tag = "sentLoginEvent")
    public void sentLoginEvent(LoginEvent loginEvent) {
        loadPageView();
    }

    @Subscriber(tag = "backPressedFragment")
    private void backPressedFragment(GeneralEvent generalEvent) {
        // Back goes to the personnel function menu through the event bus.
        EventBus.getDefault().post(new GeneralEvent(new PersonnelFunctionFragment()), "goToMainMenuFragment");
    }
}
