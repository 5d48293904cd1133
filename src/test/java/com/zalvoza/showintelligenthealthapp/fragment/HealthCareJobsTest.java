package com.zalvoza.showintelligenthealthapp.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.CalendarContract;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.integration.android.IntentIntegrator;
import com.zalvoza.baseKit.enumPackage.EAPIResponseMessage;
import com.zalvoza.baseKit.event.GeneralEvent;
import com.zalvoza.baseKit.interfacePackage.IBaseUtilManager;
import com.zalvoza.showintelligenthealthapp.R;
import com.zalvoza.showintelligenthealthapp.activity.MainActivity;
import com.zalvoza.showintelligenthealthapp.activity.MedicalTipsQueryCaptureActivity;
import com.zalvoza.showintelligenthealthapp.dao.BMIDAO;
import com.zalvoza.showintelligenthealthapp.dao.BloodPressureDAO;
import com.zalvoza.showintelligenthealthapp.dao.EbabyMemberInfoDAO;
import com.zalvoza.showintelligenthealthapp.dao.LongTermReservationDAO;
import com.zalvoza.showintelligenthealthapp.dao.ProfileInfoDAO;
import com.zalvoza.showintelligenthealthapp.dao.TakeMedicineDAO;
import com.zalvoza.showintelligenthealthapp.dao.parsing.API_MyHealthBank_Myhealthbank_BData_r5;
import com.zalvoza.showintelligenthealthapp.enumPackage.EProfileInfoType;
import com.zalvoza.showintelligenthealthapp.util.GlobalFunctionUtil;
import com.zalvoza.showintelligenthealthapp.widget.CheckExpires;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.simple.eventbus.EventBus;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.concurrent.Executors;

import start.AppStart;
import start.DeviceCalendar;

/**
 * The health-care jobs of a signed-in member, each from its screen against the stand-in server:
 * records with BMI computed and an empty field refused (a person with none is told 查無資料), the health calendar (a note's
 * dialog kept when the phone turns), a medicine reminder
 * from a scanned prescription to its notification (set again by a phone restart, and not once turned
 * off; one confirmed with the start its dialog offers is set too), a chronic refill booked, decided by the hospital (its waiting dialog
 * kept when the phone turns) and listed (also by a visitor from a scanned
 * slip, whose reminder turned off there is off on the server too), one booked after its pickup period
 * failing, its pickup reminder notifying and set again after a phone restart unless turned off (its box
 * on the list ticked while on), a booking outside the branch hours refused, the refills of a family
 * member picked while the refill screen is open, a refill card closed and opened by a tap on its header,
 * a refill reminder in the device calendar (a visitor's and a member's), eBaby, and the health bank dialog (both
 * kept when the phone turns).
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "+h1280dp", shadows = AppStart.QueuedWork.class)
public class HealthCareJobsTest {

    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    /** Lets the app work (its clock running) until the condition holds, at most 20 s. */
    static void settleUntil(java.util.function.BooleanSupplier done) throws Exception {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            AppStart.runQueuedWork();
            Thread.sleep(20);
        }
    }

    static void settle() throws Exception {
        for (int i = 0; i < 75; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            AppStart.runQueuedWork();
            Thread.sleep(20);
        }
    }

    static String text(View root, int id) {
        View view = root.findViewById(id);
        return view instanceof TextView ? ((TextView) view).getText().toString() : "";
    }

    static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /** The host at the main branch with the demo member signed in (the other job tests start here too). */
    static ActivityController<MainActivity> signedIn() throws Exception {
        // tasks left running by earlier tests in this process don't hold these up
        ShadowPausedAsyncTask.overrideExecutor(Executors.newCachedThreadPool());
        CheckExpires.getInstance().releaseInstance();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        EventBus.getDefault().post(new GeneralEvent("CA"), "getHospDataAsyncTask");
        settle();
        CheckExpires.getInstance().getAuthRequest(controller.get());
        WebView webView = ShadowDialog.getLatestDialog().findViewById(R.id.webView);
        shadowOf(webView).getWebViewClient().onPageFinished(webView, "https://auth.example/HMOAuthWeb/Home/About?code=abc&state=Oauth_Call");
        settle();
        return controller;
    }

    /** The stand-in stops taking the member's stored token (as a token expired at the server), so member calls are refused. */
    static void revokeTheToken() {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/x-www-form-urlencoded");
        IBaseUtilManager.WEB_SERVICE_CONNECTION_UTIL.getAPIConnection("POST", "https://auth.example/HMOAuthWeb/OAuth/Revoke", headers,
                "token=" + IBaseUtilManager.SECURITY_SHARED_PREFERENCE_UTIL.getString("access_token", ""), "UTF-8", "UTF-8");
    }

    @Before
    public void signIn() throws Exception {
        controller = signedIn();
        activity = controller.get();
    }

    @After
    public void close() {
        TimeZone.setDefault(null);
        GlobalFunctionUtil.getInstance().setMEMBERINFO_FAMILIES_SELECT(0);
        // the refill pages' scan, which their tab screen drops when it closes
        GlobalFunctionUtil.getInstance().setISSCANDATE(false);
        controller.destroy();
        // the app's tables outlive this test in the process; later tests start from empty ones
        for (Class<?> table : GlobalFunctionUtil.getInstance().getDBSQLClass())
            IBaseUtilManager.SQ_LITE_MANAGER_UTIL.deleteAll(table);
    }

    static <T extends Fragment> T show(T fragment) throws Exception {
        EventBus.getDefault().post(new GeneralEvent(fragment), "goToMainMenuFragment");
        settle();
        return fragment;
    }

    /** The last shown dialog that holds a view with this id. */
    static View dialogWith(int id) {
        View found = null;
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs())
            if (dialog.isShowing() && dialog.findViewById(id) != null) found = dialog.getWindow().getDecorView();
        return found;
    }

    @Test
    public void recordsComputeBmiRefuseAnEmptyFieldAndComeBackFromTheServer() throws Exception {
        BodyMeasureRecordFragment bodies = show(new BodyMeasureRecordFragment());
        bodies.getView().findViewById(R.id.addData).performClick();
        settle();
        View dialog = dialogWith(R.id.edtHeight);
        type(dialog, R.id.edtHeight, "175");
        type(dialog, R.id.edtWeight, "68");
        settleUntil(() -> text(dialog, R.id.edtBMI).length() > 0);
        assertEquals("22.2", text(dialog, R.id.edtBMI));
        dialog.findViewById(R.id.btn_confirm).performClick();
        settleUntil(() -> text(bodies.getView(), R.id.txtBMI).equals("22.2"));
        assertEquals("175.0", text(bodies.getView(), R.id.txtHeight));

        // a reading without its systolic value is refused by the dialog and stored nowhere
        BloodPressureRecordFragment pressures = show(new BloodPressureRecordFragment());
        pressures.getView().findViewById(R.id.addData).performClick();
        settle();
        View pressure = dialogWith(R.id.edtSBP);
        type(pressure, R.id.edtDBP, "80");
        int stored = IBaseUtilManager.SQ_LITE_MANAGER_UTIL.findAll(BloodPressureDAO.class).size();
        pressure.findViewById(R.id.btn_confirm).performClick();
        settle();
        assertTrue(collect(ShadowDialog.getLatestDialog().getWindow().getDecorView(), View.NO_ID)
                .contains(activity.getString(R.string.please_enter_a_reasonable_systolic_blood_pressure_measurement_value)));
        assertEquals(stored, IBaseUtilManager.SQ_LITE_MANAGER_UTIL.findAll(BloodPressureDAO.class).size());

        // the local rows gone, the reading comes back from the server
        IBaseUtilManager.SQ_LITE_MANAGER_UTIL.deleteAll(BMIDAO.class);
        BodyMeasureRecordFragment again = show(new BodyMeasureRecordFragment());
        settleUntil(() -> text(again.getView(), R.id.txtBMI).equals("22.2"));
        assertEquals("175.0", text(again.getView(), R.id.txtHeight));

        // a family member with no readings (the spouse) is told 查無資料, not 網路連線失敗
        GlobalFunctionUtil.getInstance().setMEMBERINFO_FAMILIES_SELECT(1);
        int toasts = ShadowToast.shownToastCount();
        show(new BodyMeasureRecordFragment());
        settleUntil(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals(activity.getString(R.string.msg_api_24drs_status_3), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void healthCalendarNoteIsAddedAndEdited() throws Exception {
        HealthCalendarFragment calendar = show(new HealthCalendarFragment());
        calendar.getView().findViewById(R.id.addData).performClick();
        settle();
        View dialog = dialogWith(R.id.edtTitle);
        String title = "回診 " + System.currentTimeMillis();
        type(dialog, R.id.edtTitle, title);
        type(dialog, R.id.edtContent, "帶健保卡");
        dialog.findViewById(R.id.btn_confirm).performClick();
        RecyclerView list = calendar.getView().findViewById(R.id.recyclerView);
        settleUntil(() -> list.getChildCount() > 0 && text(list.getChildAt(0), R.id.reminderTv).contains(title));
        assertEquals(String.format(activity.getString(R.string.note_theme_custom), title), text(list.getChildAt(0), R.id.reminderTv));

        settle();
        list.getChildAt(0).findViewById(R.id.layout_item).performClick();
        settle();
        View edit = dialogWith(R.id.edtTitle);
        assertEquals(title, text(edit, R.id.edtTitle));
        type(edit, R.id.edtTitle, title + " 改");
        edit.findViewById(R.id.btn_confirm).performClick();
        settleUntil(() -> list.getChildCount() > 0 && text(list.getChildAt(0), R.id.reminderTv).contains(title + " 改"));
        assertEquals(String.format(activity.getString(R.string.note_theme_custom), title + " 改"), text(list.getChildAt(0), R.id.reminderTv));

        // the note's dialog still shows it after the phone turns (the screen is rebuilt)
        settle();
        list.getChildAt(0).findViewById(R.id.layout_item).performClick();
        settle();
        controller.recreate();
        String editing = activity.getString(R.string.edit_health_calendar_note);
        settleUntil(() -> dialogWith(R.id.edtTitle) != null && text(dialogWith(R.id.edtTitle), R.id.title).equals(editing));
        assertEquals(editing, text(dialogWith(R.id.edtTitle), R.id.title));
        assertEquals(title + " 改", text(dialogWith(R.id.edtTitle), R.id.edtTitle));
    }

    @Test
    public void medicineReminderFromAScannedPrescriptionNotifies() throws Exception {
        show(new MedicalTipsFragment());
        MedicalTipsQueryFragment query = pageFragment(MedicalTipsQueryFragment.class);
        query.getView().findViewById(R.id.btn_scan).performClick();
        settle();
        // the capture screen it starts opens, and its 關閉 closes it
        MedicalTipsQueryCaptureActivity capture = Robolectric.buildActivity(MedicalTipsQueryCaptureActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        capture.findViewById(R.id.close).performClick();
        settle();
        assertTrue("關閉 closes the capture screen", capture.isFinishing());
        // the capture screen hands back the scanned text
        query.onActivityResult(IntentIntegrator.REQUEST_CODE, Activity.RESULT_OK,
                new Intent().putExtra("SCAN_RESULT", "<FORM>1;<ORDT>1151210;<SEQN>1;<CHRT>1000001;<NO>1"));
        RecyclerView list = query.getView().findViewById(R.id.recyclerView);
        settleUntil(() -> list.getChildCount() > 0);
        assertEquals("降血壓藥", text(list.getChildAt(0), R.id.expand_button_text_title));

        list.getChildAt(0).findViewById(R.id.checkbox).performClick();
        settle();
        Calendar start = tomorrowAt(8, 0);
        type(dialogWith(R.id.edit_startDate), R.id.edit_startDate, new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.US).format(start.getTime()));
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        // 我的提醒, the page beside it, lists the reminder just set
        assertEquals(List.of("降血壓藥"), collect(page(MedicalTipsRemindFragment.class), R.id.expand_button_text_title));

        // the alarm is set at the first dose the user chose; fired, it notifies and opens the app
        ShadowAlarmManager alarms = shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarmAt(alarms, start.getTimeInMillis());
        assertNotNull(alarms.getScheduledAlarms().toString(), alarm);
        // a phone restart drops it, and the boot broadcast has the app set it again
        AppStart.reboot(RuntimeEnvironment.getApplication());
        settle();
        alarm = alarmAt(alarms, start.getTimeInMillis());
        assertNotNull(alarms.getScheduledAlarms().toString(), alarm);
        alarms.fireAlarm(alarm);
        settle();
        List<Notification> notifications = shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, notifications.size());
        Intent opens = shadowOf(notifications.get(0).contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), opens.getComponent().getClassName());
        // taken off again, so the member's profile on the stand-in keeps no reminder (我的提醒 would bring it back)
        shown(page(MedicalTipsRemindFragment.class), R.id.checkbox).performClick();
        settle();
        press(activity.getString(R.string.msg_cancel_confirm));
        // and 我的提醒 drops it at once
        settleUntil(() -> collect(page(MedicalTipsRemindFragment.class), R.id.expand_button_text_title).isEmpty());
        assertEquals(List.of(), collect(page(MedicalTipsRemindFragment.class), R.id.expand_button_text_title));
        // nor does a restart bring it back
        AppStart.reboot(RuntimeEnvironment.getApplication());
        settle();
        assertNull(alarmAt(alarms, start.getTimeInMillis()));
    }

    @Test
    public void aMedicineReminderConfirmedWithItsPrefilledStartIsSet() throws Exception {
        show(new MedicalTipsFragment());
        MedicalTipsQueryFragment query = pageFragment(MedicalTipsQueryFragment.class);
        query.onActivityResult(IntentIntegrator.REQUEST_CODE, Activity.RESULT_OK,
                new Intent().putExtra("SCAN_RESULT", "<FORM>1;<ORDT>1151210;<SEQN>1;<CHRT>1000001;<NO>1"));
        RecyclerView list = query.getView().findViewById(R.id.recyclerView);
        settleUntil(() -> list.getChildCount() > 0);
        list.getChildAt(0).findViewById(R.id.checkbox).performClick();
        settle();
        // the prescription names no first-dose hour, so the dialog offers the moment it opened, past by the time it is confirmed
        String prefilled = text(dialogWith(R.id.edit_startDate), R.id.edit_startDate);
        press(activity.getString(R.string.msg_settings_confirm));
        assertEquals(List.of("降血壓藥"), collect(page(MedicalTipsRemindFragment.class), R.id.expand_button_text_title));
        // its first alarm comes one 24-hour interval after that start
        ShadowAlarmManager alarms = shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
        long start = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.US).parse(prefilled).getTime();
        assertNotNull(alarms.getScheduledAlarms().toString(), alarmAt(alarms, start + 24 * 3600_000L));
        // taken off again, so the member's profile on the stand-in keeps no reminder
        shown(page(MedicalTipsRemindFragment.class), R.id.checkbox).performClick();
        settle();
        press(activity.getString(R.string.msg_cancel_confirm));
        settleUntil(() -> collect(page(MedicalTipsRemindFragment.class), R.id.expand_button_text_title).isEmpty());
    }

    @Test
    public void aMedicineReminderTakenOffTheMembersProfileIsNoLongerListed() throws Exception {
        // a reminder this phone set earlier, since taken off the member's profile (on another phone): 我的提醒 lists none
        TakeMedicineDAO earlier = new TakeMedicineDAO();
        earlier.setDevice("Android");
        earlier.setRemindID(7);
        earlier.setTakeMedicineList_dsuChtName("降血壓藥");
        IBaseUtilManager.SQ_LITE_MANAGER_UTIL.insert(earlier);
        show(new MedicalTipsFragment());
        MedicalTipsRemindFragment reminders = pageFragment(MedicalTipsRemindFragment.class);
        settleUntil(() -> !reminders.getCustomProgressDiaLog().isShowing());
        settle();
        assertEquals(List.of(), collect(reminders.getView(), R.id.expand_button_text_title));
    }

    @Test
    public void aMedicineReminderOnTheMembersProfileIsStillListedWhenTheServerRefusesTheToken() throws Exception {
        // the member's profile, loaded earlier, holds a reminder; the server now refuses the member's token (expired)
        ProfileInfoDAO profile = new ProfileInfoDAO();
        profile.setProfileType(EProfileInfoType.Medicine.getCode());
        profile.setContent("{\"device\":\"Android\",\"remindID\":7,\"takeMedicineList_dsuChtName\":\"降血壓藥\"}");
        IBaseUtilManager.SQ_LITE_MANAGER_UTIL.insert(profile);
        revokeTheToken();
        show(new MedicalTipsFragment());
        MedicalTipsRemindFragment reminders = pageFragment(MedicalTipsRemindFragment.class);
        settleUntil(() -> !reminders.getCustomProgressDiaLog().isShowing());
        settle();
        // 我的提醒 still lists it from the stored profile
        assertEquals(List.of("降血壓藥"), collect(reminders.getView(), R.id.expand_button_text_title));
        assertEquals(1, IBaseUtilManager.SQ_LITE_MANAGER_UTIL.findAll(ProfileInfoDAO.class).size());
    }

    @Test
    public void twoMedicineRemindersAreBothSetAgainAfterAPhoneRestart() throws Exception {
        Calendar at = tomorrowAt(8, 0);
        for (int i = 1; i <= 2; i++) {
            TakeMedicineDAO medicine = new TakeMedicineDAO();
            medicine.setRemindID(7000 + i);
            medicine.setRemindIntv(24);
            medicine.setRemindStartDate(new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.US).format(new java.util.Date(at.getTimeInMillis() + i * 3600_000L)));
            IBaseUtilManager.SQ_LITE_MANAGER_UTIL.insert(medicine);
        }
        assertBothSetAfterARestart(at.getTimeInMillis() + 3600_000L, at.getTimeInMillis() + 2 * 3600_000L);
    }

    @Test
    public void twoRefillRemindersAreBothSetAgainAfterAPhoneRestart() throws Exception {
        Calendar at = tomorrowAt(8, 30);
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.US);
        for (int i = 1; i <= 2; i++) {
            LongTermReservationDAO reservation = new LongTermReservationDAO();
            reservation.setRemindID(8000 + i);
            reservation.setLongTermCode("LT000" + i);
            reservation.setRemindStartDate(format.format(new java.util.Date(at.getTimeInMillis() + i * 60_000L)));
            reservation.setRemindEndDate(format.format(new java.util.Date(at.getTimeInMillis() + 11 * 3600_000L)));
            IBaseUtilManager.SQ_LITE_MANAGER_UTIL.insert(reservation);
        }
        assertBothSetAfterARestart(at.getTimeInMillis() + 60_000L, at.getTimeInMillis() + 2 * 60_000L);
    }

    /** Restarts the phone, then checks that an alarm is set at each of the two times. */
    private static void assertBothSetAfterARestart(long first, long second) throws Exception {
        ShadowAlarmManager alarms = shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
        AppStart.reboot(RuntimeEnvironment.getApplication());
        settle();
        assertNotNull(alarms.getScheduledAlarms().toString(), alarmAt(alarms, first));
        assertNotNull(alarms.getScheduledAlarms().toString(), alarmAt(alarms, second));
    }

    private static Calendar tomorrowAt(int hour, int minute) {
        Calendar at = Calendar.getInstance();
        at.add(Calendar.DAY_OF_MONTH, 1);
        at.set(Calendar.HOUR_OF_DAY, hour);
        at.set(Calendar.MINUTE, minute);
        at.set(Calendar.SECOND, 0);
        at.set(Calendar.MILLISECOND, 0);
        return at;
    }

    private static ShadowAlarmManager.ScheduledAlarm alarmAt(ShadowAlarmManager alarms, long when) {
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms())
            if (alarm.getTriggerAtMs() == when) return alarm;
        return null;
    }

    @Test
    public void eBabyShowsTheChildScheduleAndNotices() throws Exception {
        EBabyLoginFragment login = show(new EBabyLoginFragment());
        type(login.getView(), R.id.edtAccount, "baby@example.com");
        type(login.getView(), R.id.edtPassword, "baby1234");
        login.getView().findViewById(R.id.btnLogin).performClick();
        View content = activity.findViewById(R.id.fragmentContainer);
        settleUntil(() -> !collect(content, R.id.vaccineNameTV).isEmpty() && !collect(content, R.id.contentTv).isEmpty());
        assertTrue(collect(content, R.id.title).contains("陳小明"));
        assertEquals("B型肝炎疫苗第三劑 / " + activity.getString(R.string.public_fee), collect(content, R.id.vaccineNameTV).get(0));
        assertTrue(collect(content, R.id.contentTv).get(0).endsWith("請攜帶兒童健康手冊回診"));
        // the signed-in account is kept without its password in plain text
        assertNotEquals("baby1234", ((EbabyMemberInfoDAO) IBaseUtilManager.SQ_LITE_MANAGER_UTIL.findAll(EbabyMemberInfoDAO.class).get(0)).getPassword());

        // the page still shows the child after the phone turns (the screen is rebuilt)
        controller.recreate();
        View rebuilt = controller.get().findViewById(R.id.fragmentContainer);
        settleUntil(() -> !collect(rebuilt, R.id.vaccineNameTV).isEmpty());
        assertTrue(collect(rebuilt, R.id.title).contains("陳小明"));
    }

    @Test
    public void aStoredEBabyMotherIsKeptWhenTheServerRefusesHer() throws Exception {
        // a mother signed in to eBaby earlier on this phone, whom the eBaby server now refuses (status 2, it finds none for her)
        EbabyMemberInfoDAO mother = new EbabyMemberInfoDAO();
        mother.setHospCode("CA");
        mother.setAccount("mei@example.com");
        mother.setMrno_user("2000009");
        mother.setIdno_user("F229876543");
        mother.setName_user("林美華");
        mother.setMrno_child("2000010");
        mother.setIdno_child("F129876541");
        mother.setName_child("林小寶");
        mother.setBirthday_child("2024/05/01");
        IBaseUtilManager.SQ_LITE_MANAGER_UTIL.insert(mother);
        int toasts = ShadowToast.shownToastCount();
        HealthCareFunctionFragment menu = show(new HealthCareFunctionFragment());
        RecyclerView grid = menu.getView().findViewById(R.id.recyclerView);
        grid.findContainingItemView(findText(grid, activity.getString(R.string.func_EBaby))).performClick();
        settleUntil(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals(activity.getString(EAPIResponseMessage.EAPIResponseMessage_eBaby.status_2.getMessage()), ShadowToast.getTextOfLatestToast());
        // she stays stored, so the eBaby tile still opens her page
        assertEquals(1, IBaseUtilManager.SQ_LITE_MANAGER_UTIL.findAll(EbabyMemberInfoDAO.class).size());
    }

    @Test
    public void healthBankDialogShowsARecordHandedToTheHost() throws Exception {
        HashMap<String, Object> record = new HashMap<>();
        record.put("type", "r5");
        record.put("object", IBaseUtilManager.PARSER_UTIL.getObject("{\"r5.1\":\"2024/03/01\",\"r5.3\":\"Penicillin\"}", API_MyHealthBank_Myhealthbank_BData_r5.class));
        EventBus.getDefault().post(new GeneralEvent(record), "goToHealthBankDialogFragment");
        settle();
        View dialog = dialogWith(R.id.recyclerView_content);
        assertEquals("過敏資料", text(dialog, R.id.title));
        List<String> lines = collect(dialog, View.NO_ID);
        assertTrue(lines.toString(), lines.contains("登錄日期：2024/03/01") && lines.contains("過敏藥物：Penicillin"));

        // the dialog still shows the record after the phone turns (the screen is rebuilt)
        controller.recreate();
        settleUntil(() -> dialogWith(R.id.recyclerView_content) != null && collect(dialogWith(R.id.recyclerView_content), View.NO_ID).contains("過敏藥物：Penicillin"));
        assertEquals("過敏資料", text(dialogWith(R.id.recyclerView_content), R.id.title));
    }

    @Test
    public void theNhiAppTileOnAPhoneWithNeitherStoreNorBrowserKeepsTheMenu() throws Exception {
        // nothing on this phone opens the NHI app, its store listing or the web
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        HealthCareFunctionFragment menu = show(new HealthCareFunctionFragment());
        RecyclerView grid = menu.getView().findViewById(R.id.recyclerView);
        grid.findContainingItemView(findText(grid, activity.getString(R.string.func_nhi_app))).performClick();
        settle();
        press(activity.getString(R.string.msg_goto_confirm));
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer) instanceof HealthCareFunctionFragment);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aRefillIsReservedAndListed() throws Exception {
        View period = openPeriodOfTheRefill(1, 0, 12, true);
        shown(period, R.id.btn_checkbox).performClick();
        settle();
        press(activity.getString(R.string.confirm_Appointment_2));
        press(activity.getString(R.string.confirm_to_Continue));
        findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), activity.getString(R.string.confirm_stop_remind)).performClick();
        settleUntil(() -> dialogWith(R.id.close) != null);
        assertEquals("toast: " + ShadowToast.getTextOfLatestToast(), activity.getString(R.string.requested), text(period, R.id.text_checkBox));
        // the phone turns while the waiting dialog is up (the screen is rebuilt); the rebuilt dialog waits on
        controller.recreate();
        activity = controller.get();
        settleUntil(() -> dialogWith(R.id.close) == null);

        // the hospital books it (its pickup period is open): the waiting dialog closes, turning to the list tab, which lists it
        View list = page(PrescriptionChronicDiseasesRegisterListFragment.class);
        String booked = String.format(activity.getString(R.string.slow_Signing_Order_Number_custom), "LT0002", "2");
        settleUntil(() -> collect(list, R.id.title).contains(booked));
        assertTrue(collect(list, View.NO_ID).toString(), collect(list, R.id.title).contains(booked));
        assertEquals(activity.getString(R.string.note_LongTerm_Reservation_Status_Success), text(list, R.id.text_getDrugCode));
        assertNull(dialogWith(R.id.close));
        assertEquals(1, ((androidx.viewpager.widget.ViewPager) activity.findViewById(R.id.main_viewpager)).getCurrentItem());
        // the member, who has no booking, picked on the login bar: the tab lists none of the spouse's
        android.widget.Spinner family = activity.findViewById(R.id.loginBar).findViewById(R.id.spinner);
        family.setSelection(1);
        settleUntil(() -> collect(list, R.id.title).isEmpty());
        assertEquals(List.of(), collect(list, R.id.title));
        family.setSelection(2);
        settle();
        clearReservations();
    }

    @Test
    public void aRefillBookedAfterItsPickupPeriodFailsWithTheHospitalsReason() throws Exception {
        // the son's refill LT0003 missed period 2 (it closed three days ago); on a phone whose clock is six days back
        // the row still offers it, and the hospital, booking today, refuses it
        View period = openPeriodOfTheRefill(2, -6, 12, false);
        book(period, R.string.confirm_stop_remind);
        settleUntil(() -> dialogWith(R.id.close) == null);
        View list = show(new PrescriptionChronicDiseasesRegisterListFragment()).getView();
        settleUntil(() -> text(list, R.id.text_getDrugCode).equals(activity.getString(R.string.Longterm_has_expired)));
        assertEquals(collect(list, View.NO_ID).toString(), activity.getString(R.string.reason_for_failure), text(list, R.id.title_getDrugCode));
        assertEquals(activity.getString(R.string.Longterm_has_expired), text(list, R.id.text_getDrugCode));
        clearReservations();
    }

    @Test
    public void aRefillReminderAlarmNotifies() throws Exception {
        reserveTheOpenPeriod(R.string.confirm_start_remind, false);

        // the reminder repeats every four hours from 08:30 of the booking day: next at 12:30
        ShadowAlarmManager alarms = shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
        Calendar next = Calendar.getInstance();
        next.set(Calendar.HOUR_OF_DAY, 12);
        next.set(Calendar.MINUTE, 30);
        next.set(Calendar.SECOND, 0);
        next.set(Calendar.MILLISECOND, 0);
        ShadowAlarmManager.ScheduledAlarm alarm = alarmAt(alarms, next.getTimeInMillis());
        assertNotNull(alarms.getScheduledAlarms().toString(), alarm);
        alarms.fireAlarm(alarm);
        settle();
        List<Notification> notifications = shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, notifications.size());
        assertEquals(String.format(activity.getString(R.string.reminder_Longterm_Reservation_custom), "LT0002", "2"),
                notifications.get(0).extras.getString(Notification.EXTRA_TITLE));
        clearReservations();
    }

    @Test
    public void aRefillReminderIsSetAgainAfterAPhoneRestartUnlessTurnedOff() throws Exception {
        reserveTheOpenPeriod(R.string.confirm_start_remind, true);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
        long at = alarms.peekNextScheduledAlarm().getTriggerAtMs();
        // the restart drops the alarm; the boot broadcast has the app set it again
        AppStart.reboot(RuntimeEnvironment.getApplication());
        settle();
        assertNotNull(alarms.getScheduledAlarms().toString(), alarmAt(alarms, at));
        // turned off on the list tab (its box shows ticked; a click asks, and keeping it leaves it ticked), it stays off after a restart
        View list = page(PrescriptionChronicDiseasesRegisterListFragment.class);
        settleUntil(() -> shown(list, R.id.checkbox) != null);
        turnOffTheReminder(list);
        AppStart.reboot(RuntimeEnvironment.getApplication());
        settle();
        assertEquals(List.of(), alarms.getScheduledAlarms());
        clearReservations();
    }

    @Test
    public void aRefillBookingOutsideTheBranchHoursIsRefused() throws Exception {
        View period = openPeriodOfTheRefill(1, 0, 7, false);
        shown(period, R.id.btn_checkbox).performClick();
        settle();
        press(activity.getString(R.string.confirm_Appointment_2));
        assertNotNull(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), activity.getString(R.string.please_Enter_General_Working_Days_For_Registered_custom_2)));
        assertFalse(((android.widget.CheckBox) shown(period, R.id.btn_checkbox)).isChecked());
        assertEquals(activity.getString(R.string.appointment_collection), text(period, R.id.text_checkBox));
    }

    @Test
    public void aFamilyMemberPickedOnTheOpenRefillScreenIsShownTheirRefill() throws Exception {
        // the member's refill LT0001 is shown; the spouse picked on the login bar: the screen reloads, from the first
        // page of the medicine list, the spouse's LT0002
        View content = show(new PrescriptionChronicDiseasesRegisterQueryFragment()).getView();
        String own = String.format(activity.getString(R.string.prescription_number_custom), "LT0001");
        String spouses = String.format(activity.getString(R.string.prescription_number_custom), "LT0002");
        settleUntil(() -> collect(content, R.id.expand_button_text).contains(own));
        ((android.widget.Spinner) activity.findViewById(R.id.loginBar).findViewById(R.id.spinner)).setSelection(2);
        settleUntil(() -> collect(content, R.id.expand_button_text).equals(List.of(spouses)));
        assertEquals(List.of(spouses), collect(content, R.id.expand_button_text));
    }

    @Test
    public void aRefillCardClosesAndOpensByATapOnItsHeader() throws Exception {
        // the member's one refill card starts open; a tap on its header's words closes it, another opens it
        View content = show(new PrescriptionChronicDiseasesRegisterQueryFragment()).getView();
        String header = String.format(activity.getString(R.string.prescription_number_custom), "LT0001");
        settleUntil(() -> findText(content, header) != null && shown(content, R.id.recyclerView_content) != null);
        View tapped = findText(content, header);
        while (!tapped.hasOnClickListeners() && tapped.getParent() instanceof View) tapped = (View) tapped.getParent();
        tapped.performClick();
        settle();
        assertNull("a tap on the header's words closes the card", shown(content, R.id.recyclerView_content));
        tapped.performClick();
        settle();
        assertNotNull("another tap opens it", shown(content, R.id.recyclerView_content));
    }

    @Test
    public void aVisitorBooksARefillFromTheScannedSlip() throws Exception {
        // signed out: the screen asks for the slip's code, books through the visitors' API and lists this device's bookings
        EventBus.getDefault().post(new GeneralEvent(), "cleanMemberData");
        deviceOnAWorkingDayAt(0, 12);
        show(new PrescriptionChronicDiseasesRegisterFragment());
        PrescriptionChronicDiseasesRegisterQueryNonMembersFragment query = pageFragment(PrescriptionChronicDiseasesRegisterQueryNonMembersFragment.class);
        press(activity.getString(R.string.msg_confirm));
        // a slip read without its chart number is refused
        query.onActivityResult(IntentIntegrator.REQUEST_CODE, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "<LONGNO>LT0002"));
        settle();
        assertNotNull(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), activity.getString(R.string.confirm_QRCODE_on_your_bag)));

        Intent slip = new Intent().putExtra("SCAN_RESULT", "<CHARTNO>A223456780;<LONGNO>LT0002");
        query.onActivityResult(IntentIntegrator.REQUEST_CODE, Activity.RESULT_OK, slip);
        View content = query.getView();
        settleUntil(() -> shown(content, R.id.btn_checkbox) != null);
        clearReservations("memberLongTermReservationForVisitorsAsyncTask", "memberCallLongTermReservationForVisitorsAsyncTask");
        query.onActivityResult(IntentIntegrator.REQUEST_CODE, Activity.RESULT_OK, slip);
        settleUntil(() -> shown(content, R.id.btn_checkbox) != null && !((android.widget.CheckBox) shown(content, R.id.btn_checkbox)).isChecked());
        View period = (View) shown(content, R.id.btn_checkbox).getParent().getParent();
        book(period, R.string.confirm_start_remind);
        settleUntil(() -> text(period, R.id.text_checkBox).equals(activity.getString(R.string.requested)));
        assertEquals(activity.getString(R.string.requested), text(period, R.id.text_checkBox));

        // the booking's answer reloads the visitor's list tab, which lists it
        View list = page(PrescriptionChronicDiseasesRegisterListNonMembersFragment.class);
        String booked = String.format(activity.getString(R.string.slow_Signing_Order_Number_custom), "LT0002", "2");
        settleUntil(() -> collect(list, R.id.title).contains(booked));
        assertTrue(collect(list, View.NO_ID).toString(), collect(list, R.id.title).contains(booked));
        // its reminder turned off there is off on the server too: the list loaded again carries no reminder
        turnOffTheReminder(list);
        HashMap<String, Object> reload = new HashMap<>();
        reload.put("callBack", "test");
        EventBus.getDefault().post(new GeneralEvent(reload), "memberLongTermReservationForVisitorsAsyncTask");
        settle();
        assertEquals(0, ((LongTermReservationDAO) IBaseUtilManager.SQ_LITE_MANAGER_UTIL.findAll(LongTermReservationDAO.class).get(0)).getRemindID());
        clearReservations("memberLongTermReservationForVisitorsAsyncTask", "memberCallLongTermReservationForVisitorsAsyncTask");
    }

    @Test
    public void aRefillReminderOnTheRemindScreenIsADeviceCalendarEvent() throws Exception {
        // a visitor's remind screen: a period's reminder is written to the device calendar, and taken off again
        DeviceCalendar.install();
        EventBus.getDefault().post(new GeneralEvent(), "cleanMemberData");
        PrescriptionChronicDiseasesRemindQueryNonMembersFragment query = show(new PrescriptionChronicDiseasesRemindQueryNonMembersFragment());
        press(activity.getString(R.string.msg_confirm));
        query.onActivityResult(IntentIntegrator.REQUEST_CODE, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "<CHARTNO>A223456780;<LONGNO>LT0002"));
        remindsInTheDeviceCalendar(query.getView());
    }

    @Test
    public void aMembersRefillReminderIsADeviceCalendarEvent() throws Exception {
        // a member who never checked in: the host sets the member's device calendar as the member's data comes in at sign-in
        DeviceCalendar.install();
        EventBus.getDefault().post(new GeneralEvent(IBaseUtilManager.SECURITY_SHARED_PREFERENCE_UTIL.getString("access_token", "")), "getMemberInfoAsyncTask");
        settle();
        GlobalFunctionUtil.getInstance().setMEMBERINFO_FAMILIES_SELECT(1);
        remindsInTheDeviceCalendar(show(new PrescriptionChronicDiseasesRemindQueryFragment()).getView());
    }

    @Test
    public void aMembersRefillReminderListShowsOnAPhoneWithoutTheAppsCalendar() throws Exception {
        // no calendar of the app on this phone (its calendar never granted): the member's reminder list still closes its
        // waiting dialog and shows it has no reminder
        IBaseUtilManager.SECURITY_SHARED_PREFERENCE_UTIL.edit().remove("calID").commit();
        PrescriptionChronicDiseasesRemindListFragment list = show(new PrescriptionChronicDiseasesRemindListFragment());
        settleUntil(() -> !list.getCustomProgressDiaLog().isShowing());
        assertFalse(list.getCustomProgressDiaLog().isShowing());
        assertEquals(View.GONE, list.getView().findViewById(R.id.layout_data).getVisibility());
    }

    @Test
    public void aMembersRefillScreenOpenedOfflineShowsItsNoDataPage() throws Exception {
        // the phone without a connection: the member's refill reminder screen says there is nothing, not an empty list
        shadowOf((android.net.ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        View content = show(new PrescriptionChronicDiseasesRemindQueryFragment()).getView();
        settle();
        assertTrue(content.findViewById(R.id.layout_nodata).isShown());
        assertFalse(content.findViewById(R.id.layout_data).isShown());
    }

    /** Switches the first refill period's reminder on (written to the device calendar) and off again (taken off). */
    private void remindsInTheDeviceCalendar(View content) throws Exception {
        settleUntil(() -> shown(content, R.id.btn_switch) != null);
        View period = (View) shown(content, R.id.btn_switch).getParent().getParent();
        shown(period, R.id.btn_switch).performClick();
        settle();
        press(activity.getString(R.string.msg_settings_confirm));
        String title = String.format(activity.getString(R.string.prescription_number_custom), "LT0002");
        assertEquals(List.of(title), calendarTitles());
        assertEquals(activity.getString(R.string.turn_off_reminder), text(period, R.id.text_switch));

        shown(period, R.id.btn_switch).performClick();
        settle();
        assertEquals(List.of(), calendarTitles());
    }

    private List<String> calendarTitles() {
        List<String> titles = new ArrayList<>();
        try (android.database.Cursor rows = activity.getContentResolver().query(CalendarContract.Events.CONTENT_URI, new String[]{CalendarContract.Events.TITLE}, null, null, null)) {
            while (rows.moveToNext()) titles.add(rows.getString(0));
        }
        return titles;
    }

    /** The booking's reminder box on the list tab shows ticked; a click asks, and 確定取消 turns it off (按錯了 keeps it ticked). */
    private void turnOffTheReminder(View list) throws Exception {
        android.widget.CheckBox box = (android.widget.CheckBox) shown(list, R.id.checkbox);
        assertTrue(box.isChecked());
        box.performClick();
        settle();
        press(activity.getString(R.string.msg_mistaken_no_change));
        assertTrue(box.isChecked());
        box.performClick();
        settle();
        press(activity.getString(R.string.msg_cancel_confirm));
        assertFalse(box.isChecked());
    }

    /** Books the refill period (of the member's spouse) whose pickup window is open, at noon, with the given reminder choice; its row once booked. */
    private View reserveTheOpenPeriod(int reminderChoice, boolean tabs) throws Exception {
        View period = openPeriodOfTheRefill(1, 0, 12, tabs);
        book(period, reminderChoice);
        settleUntil(() -> text(period, R.id.text_checkBox).equals(activity.getString(R.string.requested)));
        return period;
    }

    /** Books this period's pickup through the screen's dialogs, with the given reminder choice. */
    private void book(View period, int reminderChoice) throws Exception {
        shown(period, R.id.btn_checkbox).performClick();
        settle();
        press(activity.getString(R.string.confirm_Appointment_2));
        press(activity.getString(R.string.confirm_to_Continue));
        press(activity.getString(reminderChoice));
    }

    /**
     * The row of the refill period open for booking, of this family member (1: the spouse, chart 1000002, refill
     * LT0002, as the login bar's family pick sets it), on the phone's working day this many days on at this hour,
     * with no booking left on the stand-in; on the query screen or on the tab screen (query and list).
     */
    private View openPeriodOfTheRefill(int family, int days, int hour, boolean tabs) throws Exception {
        deviceOnAWorkingDayAt(days, hour);
        GlobalFunctionUtil.getInstance().setMEMBERINFO_FAMILIES_SELECT(family);
        View before = show(new PrescriptionChronicDiseasesRegisterQueryFragment()).getView();
        settleUntil(() -> shown(before, R.id.btn_checkbox) != null);
        clearReservations();
        // on the tab screen both pages ask for the chart and the query page loads once for each answer; the two loads
        // share the medicine list's page counter and table, so crossing they can leave it empty (the app's own race):
        // the member opens it again then
        View content;
        int tries = tabs ? 3 : 1;
        do {
            View screen = show(tabs ? new PrescriptionChronicDiseasesRegisterFragment() : new PrescriptionChronicDiseasesRegisterQueryFragment()).getView();
            settleUntil(() -> shown(screen, R.id.btn_checkbox) != null);
            content = screen;
        } while (--tries > 0 && shown(content, R.id.btn_checkbox) == null);
        return (View) shown(content, R.id.btn_checkbox).getParent().getParent();
    }

    /** The shown refill tab screen's page of this class. */
    @SuppressWarnings("unchecked")
    private <T extends Fragment> T pageFragment(Class<T> type) {
        Fragment tabs = activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        for (Fragment page : tabs.getChildFragmentManager().getFragments())
            if (type.isInstance(page)) return (T) page;
        throw new AssertionError("no page " + type.getSimpleName());
    }

    private View page(Class<? extends Fragment> type) {
        return pageFragment(type).getView();
    }

    /** Takes the member's refill bookings off the stand-in's chart, as the app cancels none (a pickup is cancelled at the counter). */
    private void clearReservations() throws Exception {
        clearReservations("memberLongTermReservationListAsyncTask", "memberCallLongTermReservationAsyncTask");
    }

    /** The bookings the list task finds are taken off their chart by the booking task's edit. */
    private void clearReservations(String listTask, String bookingTask) throws Exception {
        HashMap<String, Object> request = new HashMap<>();
        request.put("callBack", "test");
        EventBus.getDefault().post(new GeneralEvent(request), listTask);
        settle();
        for (Object row : IBaseUtilManager.SQ_LITE_MANAGER_UTIL.findAll(LongTermReservationDAO.class)) {
            LongTermReservationDAO reservation = (LongTermReservationDAO) row;
            reservation.setChartNo("");
            HashMap<String, Object> edit = new HashMap<>();
            edit.put("isEdit", true);
            edit.put("longTermReservationDAO", reservation);
            edit.put("callBack", "test");
            EventBus.getDefault().post(new GeneralEvent(edit), bookingTask);
        }
        settle();
    }

    /**
     * The device's zone is set so that it is this hour of a working day there now, this many days on (the branch takes
     * refill bookings 08:30-19:30 on working days; a weekend moves on to the Monday).
     */
    private static void deviceOnAWorkingDayAt(int days, int hour) {
        Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        Calendar there = (Calendar) utc.clone();
        there.add(Calendar.DAY_OF_MONTH, days);
        int day = there.get(Calendar.DAY_OF_WEEK);
        there.add(Calendar.DAY_OF_MONTH, day == Calendar.SATURDAY ? 2 : day == Calendar.SUNDAY ? 1 : 0);
        there.set(Calendar.HOUR_OF_DAY, hour);
        there.set(Calendar.MINUTE, 0);
        TimeZone.setDefault(new SimpleTimeZone((int) (there.getTimeInMillis() - utc.getTimeInMillis()), "device"));
    }

    /** Presses the button with this text in the shown dialogs. */
    private static void press(String text) throws Exception {
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs())
            if (dialog.isShowing()) {
                View button = findText(dialog.getWindow().getDecorView(), text);
                if (button != null) {
                    button.performClick();
                    settle();
                    return;
                }
            }
        throw new AssertionError("no button " + text);
    }

    private static View findText(View view, String text) {
        return find(view, v -> v instanceof TextView && text.equals(((TextView) v).getText().toString()));
    }

    /** The first shown view with this id. */
    private static View shown(View view, int id) {
        return find(view, v -> v.getId() == id);
    }

    private static View find(View view, java.util.function.Predicate<View> match) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (match.test(view)) return view;
        if (view instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = find(((android.view.ViewGroup) view).getChildAt(i), match);
                if (found != null) return found;
            }
        return null;
    }

    /** The texts of the shown views with this id (any id for NO_ID), in screen order. */
    static List<String> collect(View view, int id) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) return out;
        if (view instanceof TextView && (id == View.NO_ID || view.getId() == id)) out.add(((TextView) view).getText().toString());
        if (view instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++)
                out.addAll(collect(((android.view.ViewGroup) view).getChildAt(i), id));
        return out;
    }
}
