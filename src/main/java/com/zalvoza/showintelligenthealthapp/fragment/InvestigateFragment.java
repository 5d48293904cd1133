/*
 * Shows a screen whose single button opens a fixed web page through a view intent, after asking
 * the host to show its tool bar and login bar. A back press tells the main menu, through the event
 * bus, to switch to the personnel page. A private helper builds another web address from a
 * per-installation identifier, the platform, the member id when member data exists and the
 * hospital area code, opens it, then records a flag and the current time in shared preferences.
 */
package com.zalvoza.showintelligenthealthapp.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.icu.text.SimpleDateFormat;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;

import com.zalvoza.baseKit.event.GeneralEvent;
import com.zalvoza.baseKit.fragment.CustomBaseFragment;
import com.zalvoza.baseKit.widget.OnMultiClickListener;
import com.zalvoza.showintelligenthealthapp.R;
import com.zalvoza.showintelligenthealthapp.dao.MemberInfoDAO;
import com.zalvoza.showintelligenthealthapp.util.GlobalFunctionUtil;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import java.util.UUID;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class InvestigateFragment extends CustomBaseFragment {
    /**
     * Bound in initView; clicks go through OnMultiClickListener.
     */
    AppCompatButton investigateButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        try {
            setRootView(inflater.inflate(R.layout.fragment_investigate,
                    container,
                    false));
            initView();
            return getRootView();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }

    @Subscriber(tag = "backPressedFragment")
    private void backPressedFragment(GeneralEvent generalEvent) {
        //跳轉個人頁面
        EventBus.getDefault().post(new GeneralEvent(new PersonnelFunctionFragment()), "goToMainMenuFragment");
    }

    private void initView() {
        EventBus.getDefault().post(new GeneralEvent(), "showToolBar");
        EventBus.getDefault().post(new GeneralEvent(), "showLoginBar");

        investigateButton = getRootView().findViewById(R.id.btn_satisfy_investigate);
        investigateButton.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                showFrozenPage();
            }
        });
    }

    private void showFrozenPage() {
        String url = "https://www.surveycake.com/s/BzzVl";
        // ACTION_VIEW with a parsed URI lets the system choose an app that can open the address.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startActivity(intent);
    }

    private void tellMe() {
        final String PREFS_NAME = "TellMeS";
        SharedPreferences settings = getActivity().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);

        // The identifier is read from a private preferences file; an empty or absent value means
        // this installation has none yet.
        String DeviceID = settings.getString("DeviceID", "");
        if (DeviceID == null || DeviceID.isEmpty()) {
            // A random UUID is created once and saved with commit, which writes at once, so later
            // calls reuse the same identifier.
            DeviceID = UUID.randomUUID().toString();
            SharedPreferences.Editor editor = settings.edit();
            editor.putString("DeviceID", DeviceID);
            editor.commit();
        }

        String url = "https://www.clinic.example/Quest/WriteQuest.aspx?NO=327&Type=GUEST&DeviceID=" + DeviceID;
        url += "&Platform=Android";
        // The member id comes from the first entry of the member list and is added only when
        // member data is present.
        if (GlobalFunctionUtil.getInstance().isMemberInfo()) {
            MemberInfoDAO memberInfo = GlobalFunctionUtil.getInstance().getMEMBERINFODAOLIST().get(0);
            //使用者資料
            url += "&MemberID=" + memberInfo.getResult_id();
        }

        // The area code is appended only when the hospital data result exists and its code is
        // non-empty.
        if (GlobalFunctionUtil.getInstance().getAPI_GETHOSPDATA_RESULT() != null &&
                GlobalFunctionUtil.getInstance().getAPI_GETHOSPDATA_RESULT().getCode() != null &&
                GlobalFunctionUtil.getInstance().getAPI_GETHOSPDATA_RESULT().getCode().length() > 0) {
            url += "&AreaCode=" + GlobalFunctionUtil.getInstance().getAPI_GETHOSPDATA_RESULT().getCode();
        }

        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);

        // 获取当前系统时间（台北时区）
        TimeZone timeZone = TimeZone.getTimeZone("Asia/Taipei");
        Calendar calendar = Calendar.getInstance(timeZone);
        long currentTimeMillis = calendar.getTimeInMillis();
        // 创建毫秒时间戳的Date对象
        Date date = new Date(currentTimeMillis);

        // 设置日期时间格式化样式
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String formattedDate = sdf.format(date);

        // 保存数据
        SharedPreferences.Editor editor = settings.edit();
        // The flag and the millisecond time are saved with apply, which writes in the background.
        editor.putBoolean("isS202403", true);
        editor.putLong("202403 STime", currentTimeMillis);
        editor.apply();
    }


}
