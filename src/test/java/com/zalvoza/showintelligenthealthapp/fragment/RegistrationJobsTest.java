package com.zalvoza.showintelligenthealthapp.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.zalvoza.baseKit.event.GeneralEvent;
import com.zalvoza.baseKit.interfacePackage.IBaseUtilManager;
import com.zalvoza.showintelligenthealthapp.R;
import com.zalvoza.showintelligenthealthapp.activity.MainActivity;
import com.zalvoza.showintelligenthealthapp.dao.FavorDoctorDAO;
import com.zalvoza.showintelligenthealthapp.dao.ProfileInfoDAO;
import com.zalvoza.showintelligenthealthapp.widget.CheckExpires;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.simple.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

/**
 * Clinic registration at the main branch against the stand-in server (member 陳小華): book a slot by
 * department, see it in the records, cancel it; a section the branch marks irrevocable is not cancelled; favourite doctors saved
 * to the member profile; the therapy schedule; the ID-number checks of the input.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "h1280dp")
public class RegistrationJobsTest {

    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    /** Lets the app work until the condition holds, at most 20 s. */
    private static void settleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void settle() throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private void collect(View view, int id, List<View> out) {
        if (view.getId() == id && view.isShown()) out.add(view);
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), id, out);
    }

    private List<View> shown(int id) {
        List<View> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), id, out);
        return out;
    }

    /** The texts of the dialogs that show, or "" when none does. */
    private String dialogText() {
        StringBuilder text = new StringBuilder();
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (!dialog.isShowing()) continue;
            List<View> views = new ArrayList<>();
            collectTexts(dialog.getWindow().getDecorView(), views);
            for (View view : views) text.append(((TextView) view).getText()).append('\n');
        }
        return text.toString();
    }

    private static void collectTexts(View view, List<View> out) {
        if (view instanceof TextView && !(view instanceof android.widget.Button)) out.add(view);
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collectTexts(((ViewGroup) view).getChildAt(i), out);
    }

    private void show(androidx.fragment.app.Fragment fragment) throws InterruptedException {
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) dialog.dismiss();
        EventBus.getDefault().post(new GeneralEvent(fragment), "goToMainMenuFragment");
        settle();
    }

    @Before
    public void signInAtTheMainBranch() throws Exception {
        // tasks left running by earlier tests in this process don't hold these up
        ShadowPausedAsyncTask.overrideExecutor(Executors.newCachedThreadPool());
        CheckExpires.getInstance().releaseInstance();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        settle();
        EventBus.getDefault().post(new GeneralEvent("CA"), "getHospDataAsyncTask");
        settle();
        CheckExpires.getInstance().getAuthRequest(activity);
        WebView webView = ShadowDialog.getLatestDialog().findViewById(R.id.webView);
        shadowOf(webView).getWebViewClient().onPageFinished(webView, "https://auth.example/HMOAuthWeb/Home/About?code=abc&state=Oauth_Call");
        settleUntil(() -> activity.findViewById(R.id.layout_already_login).isShown());
    }

    @After
    public void close() {
        controller.destroy();
    }

    /** Opens 科別掛號's detail for 心臟內科 and books its first listed slot; returns the shown number. */
    private String bookCardiology() throws Exception {
        HashMap<String, Object> args = new HashMap<>();
        args.put("deptCode", "MC");
        args.put("deptName", "心臟內科");
        args.put("isCheckInFragment", false);
        args.put("flag", "DepartmentRegisterFragment");
        show(DepartmentRegisterDetailFragment.newInstance(args));
        settleUntil(() -> !shown(R.id.btnRegister).isEmpty());
        settle();
        shown(R.id.btnRegister).get(0).performClick();
        settleUntil(() -> !shown(R.id.btnSureToRegister).isEmpty());
        settle();
        shown(R.id.btnSureToRegister).get(0).performClick();
        settleUntil(() -> activity.findViewById(R.id.txtAppointmentNum).isShown());
        TextView number = activity.findViewById(R.id.txtAppointmentNum);
        return number.isShown() ? number.getText().toString() : "";
    }

    @Test
    public void registrationJobsAtTheMainBranch() throws Exception {
        aFavouriteDoctorIsSavedToTheMemberProfileAndRemoved();
        aSlotBookedByDepartmentIsListedAndCancelled();
        anIrrevocableSectionIsNotCancelled();
        theTherapyScheduleListsTheServersTreatments();
        theInputRefusesAnEmptyOrMalformedIdNumber();
    }

    private void aSlotBookedByDepartmentIsListedAndCancelled() throws Exception {
        String number = bookCardiology();
        assertTrue("registration number shown: " + number, number.matches("\\d+"));

        // the records list holds it; cancelling it there removes it
        show(new RegisterRecordFragment());
        settleUntil(() -> !shown(R.id.btnSureToRegister).isEmpty());
        shown(R.id.btnSureToRegister).get(0).performClick();
        settleUntil(() -> shown(R.id.txtRegisterNum).stream().anyMatch(v -> ((TextView) v).getText().toString().equals(number)));
        settle();
        List<View> numbers = shown(R.id.txtRegisterNum);
        int row = 0;
        while (!((TextView) numbers.get(row)).getText().toString().equals(number)) row++;
        shown(R.id.btnRegister).get(row).performClick();
        settle();
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs())
            if (dialog.isShowing() && dialog.findViewById(android.R.id.button1) != null) dialog.findViewById(android.R.id.button1).performClick();
        int before = numbers.size();
        settleUntil(() -> shown(R.id.txtRegisterNum).size() < before);
        assertFalse(shown(R.id.txtRegisterNum).stream().anyMatch(v -> ((TextView) v).getText().toString().equals(number)));
    }

    private void anIrrevocableSectionIsNotCancelled() throws Exception {
        // the seed's registration at sect 301 (小兒科 night), which the branch marks cancellable only at the counter
        show(new RegisterRecordFragment());
        settleUntil(() -> !shown(R.id.btnSureToRegister).isEmpty());
        shown(R.id.btnSureToRegister).get(0).performClick();
        settleUntil(() -> !shown(R.id.txtRegisterNum).isEmpty());
        settle();
        List<View> locations = shown(R.id.txtLocation);
        int row = 0;
        while (!((TextView) locations.get(row)).getText().toString().contains("301")) row++;
        shown(R.id.btnRegister).get(row).performClick();
        settle();
        assertTrue(dialogText(), dialogText().contains("本診次限現場取消"));
    }

    private void aFavouriteDoctorIsSavedToTheMemberProfileAndRemoved() throws Exception {
        HashMap<String, Object> doctor = new HashMap<>();
        doctor.put("AREA", "CA");
        doctor.put("DEPT", "SS");
        doctor.put("DEPTM", "一般外科");
        doctor.put("DTNO", "D03");
        doctor.put("DTNM", "陳志強");
        boolean[] done = {false};
        Object listener = new Object() {
            @org.simple.eventbus.Subscriber(tag = "afterProgressFavorDoctor")
            private void after(GeneralEvent event) {
                done[0] = true;
            }
        };
        EventBus.getDefault().register(listener);
        EventBus.getDefault().post(new GeneralEvent(doctor), "insertFavorDoctor");
        settleUntil(() -> done[0]);
        assertEquals(1, IBaseUtilManager.SQ_LITE_MANAGER_UTIL.findAll(FavorDoctorDAO.class).size());
        List<ProfileInfoDAO> profiles = IBaseUtilManager.SQ_LITE_MANAGER_UTIL.findAll(ProfileInfoDAO.class);
        assertTrue(profiles.stream().anyMatch(p -> "FavoriteDoctor".equals(p.getProfileType()) && p.getCode().endsWith("㊣Android") && p.getContent().contains("\"DTNO\":\"D03\"")));

        // the favourites screen reads it back from the profile
        show(new FavorDoctorRegisterFragment());
        settleUntil(() -> !shown(R.id.reminderTv).isEmpty());
        assertEquals("陳志強 醫師", ((TextView) shown(R.id.reminderTv).get(0)).getText().toString());

        done[0] = false;
        EventBus.getDefault().post(new GeneralEvent(IBaseUtilManager.SQ_LITE_MANAGER_UTIL.findAll(FavorDoctorDAO.class).get(0)), "deleteFavorDoctor");
        settleUntil(() -> done[0]);
        EventBus.getDefault().unregister(listener);
        assertEquals(0, IBaseUtilManager.SQ_LITE_MANAGER_UTIL.findAll(FavorDoctorDAO.class).size());
        profiles = IBaseUtilManager.SQ_LITE_MANAGER_UTIL.findAll(ProfileInfoDAO.class);
        assertTrue(profiles.stream().noneMatch(p -> p.getContent().contains("D03")));
    }

    private void theTherapyScheduleListsTheServersTreatments() throws Exception {
        show(new TherapyScheduleFragment());
        settleUntil(() -> !shown(R.id.expand_button_text).isEmpty());
        assertTrue(((TextView) shown(R.id.expand_button_text).get(0)).getText().toString().contains("復健治療"));
    }

    private void theInputRefusesAnEmptyOrMalformedIdNumber() throws Exception {
        EventBus.getDefault().post(new GeneralEvent(), "cleanMemberData");
        show(new RegisterRecordFragment());
        shown(R.id.btnVerify).get(0).performClick();
        settle();
        assertTrue(dialogText(), dialogText().contains(activity.getString(R.string.id_or_medical_record_number_is_correctly)));

        // the first-visit form checks the form of the ID number before anything is sent
        EventBus.getDefault().post(new GeneralEvent(new HashMap<>()), "showInputInterfaceWidgetFistRegister");
        settle();
        ((EditText) shown(R.id.edtUserIdFistRegister).get(0)).setText("A12345");
        shown(R.id.btnVerifyFistRegister).get(0).performClick();
        settle();
        assertTrue(dialogText(), dialogText().contains("請確認身分證字號輸入是否正確"));
    }
}
