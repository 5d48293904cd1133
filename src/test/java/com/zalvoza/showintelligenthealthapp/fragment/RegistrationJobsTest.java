package com.zalvoza.showintelligenthealthapp.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.provider.CalendarContract;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.zalvoza.baseKit.event.GeneralEvent;
import com.zalvoza.baseKit.interfacePackage.IBaseUtilManager;
import com.zalvoza.baseKit.widget.VerificationCodeWidget;
import com.zalvoza.showintelligenthealthapp.R;
import com.zalvoza.showintelligenthealthapp.activity.MainActivity;
import com.zalvoza.showintelligenthealthapp.asyncTask.UnRegistAsyncTask;
import com.zalvoza.showintelligenthealthapp.dao.FavorDoctorDAO;
import com.zalvoza.showintelligenthealthapp.dao.GetPatientRegistListDAO;
import com.zalvoza.showintelligenthealthapp.dao.ProfileInfoDAO;
import com.zalvoza.showintelligenthealthapp.enumPackage.ETableColumns;
import com.zalvoza.showintelligenthealthapp.widget.CheckExpires;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.simple.eventbus.EventBus;

import start.DeviceCalendar;

import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

/**
 * Clinic registration at the main branch against the stand-in server (member 陳小華): book a slot by
 * department (its page kept when the phone turns, its device calendar event and member calendar note made, the same slot
 * refused twice), see it in the records, cancel it (the event removed); a section the branch marks irrevocable is not
 * cancelled; book by doctor; a doctor's page and photo kept when the phone turns; favourite doctors saved to the member
 * profile (a doctor's dialog kept when the phone turns); clinic progress; the therapy schedule; the ID-number checks of the input; a non-member's
 * return visit by ID number, birthday and the drawn code, and first visit; in the records, a cancel the hospital already
 * made is refused with its reason and the first visit is cancelled.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "+h1280dp")
public class RegistrationJobsTest {

    /** 一般外科's doctor 陳志強 at CA, as a favourite's add carries him. */
    private static final Map<String, Object> CHEN_ZHIQIANG = Map.of("AREA", "CA", "DEPT", "SS", "DEPTM", "一般外科", "DTNO", "D03", "DTNM", "陳志強");

    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    /** Registrations a test makes; cancelled after it (those a screen cancelled are no longer found). */
    private final List<GetPatientRegistListDAO> made = new ArrayList<>();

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

    /** The phone turns: the system rebuilds the screen, its pages and dialogs through their empty constructors. */
    private void rebuild() throws InterruptedException {
        controller.recreate();
        activity = controller.get();
        settle();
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
        DeviceCalendar.install();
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
    public void close() throws Exception {
        for (GetPatientRegistListDAO registration : made) {
            new UnRegistAsyncTask(activity, registration).execute();
            settle();
        }
        controller.destroy();
        // the app's tables outlive this test in the process; later tests start from empty ones
        for (Class<?> table : com.zalvoza.showintelligenthealthapp.util.GlobalFunctionUtil.getInstance().getDBSQLClass())
            IBaseUtilManager.SQ_LITE_MANAGER_UTIL.deleteAll(table);
    }

    /** A patient's registration at a morning sect, days from today, as the records list it (ROC date). */
    private void made(String idno, String chart, int days, String sect) {
        GetPatientRegistListDAO registration = new GetPatientRegistListDAO();
        registration.setREG_IDNO(idno);
        registration.setREG_CHRT(chart);
        LocalDate day = LocalDate.now().plusDays(days);
        registration.setREG_DATE(String.format("%d%02d%02d", day.getYear() - 1911, day.getMonthValue(), day.getDayOfMonth()));
        registration.setREG_SECT(sect);
        registration.setREG_NOON("1");
        made.add(registration);
    }

    /** Clicks the shown text's clickable view (a list row's own view). */
    private void clickText(String text) throws InterruptedException {
        List<View> views = new ArrayList<>();
        collectTexts(activity.getWindow().getDecorView(), views);
        View view = views.stream().filter(v -> v.isShown() && ((TextView) v).getText().toString().equals(text)).findFirst().get();
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) view = (View) view.getParent();
        settle(); // the screens drop a click within 500 ms of the last one
        view.performClick();
        settle();
    }

    private List<String> calendarEvents() {
        List<String> titles = new ArrayList<>();
        try (android.database.Cursor rows = activity.getContentResolver().query(CalendarContract.Events.CONTENT_URI, new String[]{CalendarContract.Events.TITLE}, null, null, null)) {
            while (rows.moveToNext()) titles.add(rows.getString(0));
        }
        return titles;
    }

    /** Opens 科別掛號's detail for 心臟內科 and its first listed slot's check-in (today's sect 101 morning). */
    private void openCardiologyCheckIn() throws Exception {
        HashMap<String, Object> args = new HashMap<>();
        args.put("deptCode", "MC");
        args.put("deptName", "心臟內科");
        args.put("isCheckInFragment", false);
        args.put("flag", "DepartmentRegisterFragment");
        show(DepartmentRegisterDetailFragment.newInstance(args));
        settleUntil(() -> !shown(R.id.btnRegister).isEmpty());
        // the department's slots still show after the phone turns
        rebuild();
        settleUntil(() -> !shown(R.id.btnRegister).isEmpty());
        assertEquals("心臟內科", ((TextView) shown(R.id.txtDeptName).get(0)).getText().toString());
        settle();
        shown(R.id.btnRegister).get(0).performClick();
        settleUntil(() -> !shown(R.id.btnSureToRegister).isEmpty() || !shown(R.id.btnVerify).isEmpty());
        settle();
    }

    /** Confirms the shown check-in with the button given; returns the shown number, or "" when a message answers. */
    private String confirm(int button) throws Exception {
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) dialog.dismiss();
        settle(); // the screens drop a click within 500 ms of the last one
        shown(button).get(0).performClick();
        String loading = activity.getString(com.zalvoza.basekit.R.string.msg_progressDiaLog);
        settleUntil(() -> activity.findViewById(R.id.txtAppointmentNum).isShown() || !dialogText().isEmpty() && !dialogText().contains(loading));
        TextView number = activity.findViewById(R.id.txtAppointmentNum);
        return number.isShown() ? number.getText().toString() : "";
    }

    private String bookCardiology() throws Exception {
        openCardiologyCheckIn();
        return confirm(R.id.btnSureToRegister);
    }

    /** Types the code the check-in's picture drew (drawn as the user sees it), or another one. */
    private void typeCode(boolean right) {
        // the form under the picture is on the screen (not pushed off it by the picture)
        assertTrue(shown(R.id.btnVerify).get(0).getGlobalVisibleRect(new Rect()));
        VerificationCodeWidget picture = (VerificationCodeWidget) shown(R.id.verificationCode).get(0);
        picture.draw(new Canvas(Bitmap.createBitmap(400, 120, Bitmap.Config.ARGB_8888)));
        String code = picture.getVerificationCode();
        ((EditText) shown(R.id.edtVerificationCode).get(0)).setText(right ? code : code.equals("0000") ? "1111" : "0000");
    }

    @Test
    public void registrationJobsAtTheMainBranch() throws Exception {
        aFavouriteDoctorIsSavedToTheMemberProfileAndRemoved();
        aSlotBookedByDepartmentIsListedAndCancelled();
        anIrrevocableSectionIsNotCancelled();
        theTherapyScheduleListsTheServersTreatments();
        theInputRefusesAnEmptyOrMalformedIdNumber();
        aNonMemberBooksByIdNumberAndBirthdayOrAsAFirstVisit();
    }

    @Test
    public void bookingByDoctorAndClinicProgress() throws Exception {
        // 醫師掛號: the first department's doctor 陳志強, his first listed slot (today, sect 201 morning)
        openChenZhiqiang();
        // the page's 查詢 陳志強 醫師的門診, under his header (photo, name, noon buttons), lists his sessions in its place
        settleUntil(() -> dialogText().isEmpty() && shownText("查詢 陳志強 醫師的門診"));
        int header = onScreen(R.id.btnRegisterNight).bottom;
        assertTrue("查詢 under the header", onScreen(R.id.txtSectOfDoctor).top >= header);
        clickText("查詢 陳志強 醫師的門診");
        settleUntil(() -> !shown(R.id.btnRegister).isEmpty());
        assertFalse("查詢 lists his sessions in its place", shown(R.id.btnRegister).isEmpty() || shownText("查詢 陳志強 醫師的門診"));
        assertTrue("his sessions under the header", onScreen(R.id.outpatientInfoView).top >= header);
        shown(R.id.btnRegisterMorning).get(0).performClick();
        settleUntil(() -> !shown(R.id.btnRegister).isEmpty());
        settle();
        shown(R.id.btnRegister).get(0).performClick();
        settleUntil(() -> !shown(R.id.btnSureToRegister).isEmpty());
        settle();
        made("A123456789", "1000001", 0, "201");
        String number = confirm(R.id.btnSureToRegister);
        assertTrue("registration number shown: " + number + " " + dialogText(), number.matches("\\d+"));
        assertEquals("陳志強 醫師", ((TextView) activity.findViewById(R.id.txtDoctorName)).getText().toString());

        // 看診進度: 心臟內科 this morning (the screen starts at the noon of the hour); 王大明's sect shows the server's called number and its count
        openClinicProgress(0, 1, "王大明 醫師");
        assertEquals("5", ((TextView) shown(R.id.txtCurrentNumber).get(0)).getText().toString());
        assertTrue(Integer.parseInt(((TextView) shown(R.id.txtTotalPatient).get(0)).getText().toString()) >= 12);
        // the phone turns: the rebuilt page still shows that sect
        rebuild();
        settleUntil(() -> !shown(R.id.txtCurrentNumber).isEmpty());
        assertEquals("5", ((TextView) shown(R.id.txtCurrentNumber).get(0)).getText().toString());
        // 胃腸肝膽科 this afternoon, where no number has been seen yet (every Reg_Chrg N): 林美惠's page opens all the same
        openClinicProgress(1, 2, "林美惠 醫師");
        assertEquals("0", ((TextView) shown(R.id.txtCurrentNumber).get(0)).getText().toString());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // pictures decode as on a phone
    public void aStoredFavouriteDoctorShowsAfterANewStart() throws Exception {
        // 陳志強 stored as the member's favourite in an earlier start
        settle();
        EventBus.getDefault().post(new GeneralEvent(new HashMap<>(CHEN_ZHIQIANG)), "insertFavorDoctor");
        settle();
        // a new start (the phone's tables empty), signed in: his doctor page shows 已是常用, whose removal edits the stored profile
        close();
        signInAtTheMainBranch();
        settleUntil(() -> !IBaseUtilManager.SQ_LITE_MANAGER_UTIL.findAll(FavorDoctorDAO.class).isEmpty());
        openChenZhiqiang();
        settleUntil(() -> !shown(R.id.favorite_done).isEmpty());
        assertEquals("已是常用 shown", 1, shown(R.id.favorite_done).size());
        // his page still shows him after the phone turns
        rebuild();
        settleUntil(() -> shownText("查詢 陳志強 醫師的門診") && !shown(R.id.favorite_done).isEmpty());
        assertTrue("his page after the phone turns", shownText("查詢 陳志強 醫師的門診") && shown(R.id.favorite_done).size() == 1);
        // his photo opens enlarged and stays until 關閉 (five seconds on the app's clock, which its loader waits on), also when the phone turns
        shown(R.id.imgDoctor).get(0).performClick();
        for (int turned = 0; turned < 2; turned++) {
            if (turned == 1) rebuild();
            for (int i = 0; i < 250; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                Thread.sleep(20);
            }
            assertTrue("the photo shows until 關閉", photo().isShowing() && ((ImageView) photo().findViewById(R.id.photoView)).getDrawable() != null);
        }
        Dialog photo = photo();
        photo.findViewById(R.id.close).performClick();
        shown(R.id.favorite_done).get(0).performClick();
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        settle();
        assertFalse(favouritesProfile().getContent().contains("D03"));
    }

    /** The shown dialog with the enlarged photo. */
    private static Dialog photo() {
        return ShadowDialog.getShownDialogs().stream().filter(d -> d.isShowing() && d.findViewById(R.id.photoView) != null).findFirst().get();
    }

    /** 醫師掛號: the first department's doctor 陳志強, his page. */
    private void openChenZhiqiang() throws Exception {
        show(new DoctorRegisterFragment());
        settleUntil(() -> ((Spinner) activity.findViewById(R.id.spinnerDepartment)).getCount() > 1);
        ((Spinner) activity.findViewById(R.id.spinnerDepartment)).setSelection(1);
        settleUntil(() -> dialogText().isEmpty() && shownText("陳志強 醫師"));
        clickText("陳志強 醫師");
    }

    private void openClinicProgress(int noon, int department, String doctor) throws Exception {
        show(new SectProgressFragment());
        settleUntil(() -> ((Spinner) activity.findViewById(R.id.spinnerDepartment)).getCount() > 1);
        ((Spinner) activity.findViewById(R.id.spinnerNoon)).setSelection(noon);
        settle();
        ((Spinner) activity.findViewById(R.id.spinnerDepartment)).setSelection(department);
        settle();
        activity.findViewById(R.id.btnFindSect).performClick();
        settleUntil(() -> shownText(doctor));
        clickText(doctor);
        settleUntil(() -> !shown(R.id.txtCurrentNumber).isEmpty());
    }

    /** Where the shown view with this id lies on the screen. */
    private Rect onScreen(int id) {
        Rect rect = new Rect();
        shown(id).get(0).getGlobalVisibleRect(rect);
        return rect;
    }

    private boolean shownText(String text) {
        List<View> views = new ArrayList<>();
        collectTexts(activity.getWindow().getDecorView(), views);
        return views.stream().anyMatch(v -> v.isShown() && ((TextView) v).getText().toString().equals(text));
    }

    private void aSlotBookedByDepartmentIsListedAndCancelled() throws Exception {
        boolean[] synced = {false};
        Object listener = new Object() {
            @org.simple.eventbus.Subscriber(tag = "afterMemberEditCalendarEventAsyncTask")
            private void after(GeneralEvent event) {
                synced[0] = (boolean) ((HashMap<?, ?>) event.getObject()).get("o");
            }
        };
        EventBus.getDefault().register(listener);
        made("A123456789", "1000001", 0, "101"); // cancelled below through the records, or after the test when it fails first
        String number = bookCardiology();
        assertTrue("registration number shown: " + number, number.matches("\\d+"));
        // the device calendar holds the visit, and the member calendar got its note
        String event = "您已預約掛號：" + LocalDate.now().toString().replace('-', '/') + " - 心臟內科 - 上午診 - 101診間";
        settleUntil(() -> synced[0]);
        EventBus.getDefault().unregister(listener);
        assertEquals(List.of(event), calendarEvents());
        assertTrue(synced[0]);

        // the same slot again is refused with the server's reason
        assertEquals("", bookCardiology());
        assertTrue(dialogText(), dialogText().contains("該診次您已掛號，請勿重複掛號"));

        // the records list holds it; cancelling it there removes it
        show(new RegisterRecordFragment());
        settleUntil(() -> !shown(R.id.btnSureToRegister).isEmpty());
        shown(R.id.btnSureToRegister).get(0).performClick();
        settleUntil(() -> shown(R.id.txtRegisterNum).stream().anyMatch(v -> ((TextView) v).getText().toString().equals(number)));
        settle();
        int before = shown(R.id.txtRegisterNum).size();
        cancel(number);
        settleUntil(() -> shown(R.id.txtRegisterNum).size() < before);
        assertFalse(shown(R.id.txtRegisterNum).stream().anyMatch(v -> ((TextView) v).getText().toString().equals(number)));
        settleUntil(() -> calendarEvents().isEmpty());
        assertEquals(List.of(), calendarEvents());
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
        HashMap<String, Object> doctor = new HashMap<>(CHEN_ZHIQIANG);
        boolean[] done = {false, false};
        Object listener = new Object() {
            @org.simple.eventbus.Subscriber(tag = "afterProgressFavorDoctor")
            private void after(GeneralEvent event) {
                done[0] = true;
            }

            @org.simple.eventbus.Subscriber(tag = "afterMemberProfileInfoAsyncTask")
            private void loaded(GeneralEvent event) {
                done[1] = true;
            }
        };
        EventBus.getDefault().register(listener);
        // the member's saved profiles first (loaded at sign-in), so that the favourites profile the server holds is edited
        settleUntil(() -> done[1]);
        EventBus.getDefault().post(new GeneralEvent(doctor), "insertFavorDoctor");
        settleUntil(() -> done[0]);
        assertEquals(1, IBaseUtilManager.SQ_LITE_MANAGER_UTIL.findAll(FavorDoctorDAO.class).size());
        assertTrue(favouritesProfile().getContent().contains("\"DTNO\":\"D03\""));

        // the favourites screen reads it back from the profile
        show(new FavorDoctorRegisterFragment());
        settleUntil(() -> !shown(R.id.reminderTv).isEmpty());
        assertEquals("陳志強 醫師", ((TextView) shown(R.id.reminderTv).get(0)).getText().toString());
        // the row's photo opens the doctor's dialog, as on the department rows
        shown(R.id.imgDoctor).get(0).performClick();
        settleUntil(() -> dialogText().contains("專長：一般外科"));
        assertTrue(dialogText(), dialogText().contains("專長：一般外科"));
        // and shows him still after the phone turns
        rebuild();
        settleUntil(() -> dialogText().contains("專長：一般外科"));
        assertTrue(dialogText(), dialogText().contains("專長：一般外科"));

        done[0] = false;
        EventBus.getDefault().post(new GeneralEvent(IBaseUtilManager.SQ_LITE_MANAGER_UTIL.findAll(FavorDoctorDAO.class).get(0)), "deleteFavorDoctor");
        settleUntil(() -> done[0]);
        EventBus.getDefault().unregister(listener);
        assertEquals(0, IBaseUtilManager.SQ_LITE_MANAGER_UTIL.findAll(FavorDoctorDAO.class).size());
        assertFalse(favouritesProfile().getContent().contains("D03"));
    }

    /** The member's favourites profile made on Android, as the host picks it to save the list. */
    private static ProfileInfoDAO favouritesProfile() {
        return (ProfileInfoDAO) IBaseUtilManager.SQ_LITE_MANAGER_UTIL.findByArgs(ProfileInfoDAO.class, ETableColumns.ProfileInfoDAO.profileType + " = ? AND " + ETableColumns.ProfileInfoDAO.code + " LIKE ?",
                new String[]{"FavoriteDoctor", "%㊣Android%"}, null, null).get(0);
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

    private void aNonMemberBooksByIdNumberAndBirthdayOrAsAFirstVisit() throws Exception {
        EventBus.getDefault().post(new GeneralEvent(), "cleanMemberData");
        settle();
        made("Z100000001", "0000001", 0, "101");
        GetPatientRegistListDAO returnVisit = made.get(made.size() - 1);
        openCardiologyCheckIn();
        ((EditText) shown(R.id.edtUserId).get(0)).setText("Z100000001");
        ((EditText) shown(R.id.edtUserBirthday).get(0)).setText("0512");
        typeCode(false);
        shown(R.id.btnVerify).get(0).performClick();
        settle();
        assertTrue(dialogText(), dialogText().contains(activity.getString(R.string.msg_token_error)));
        typeCode(true);
        String number = confirm(R.id.btnVerify);
        assertTrue("return visit number shown: " + number + " " + dialogText(), number.matches("\\d+"));
        String returnNumber = number;

        // an ID number without a chart: the lookup sends the patient to the first-visit form, which books
        openCardiologyCheckIn();
        ((EditText) shown(R.id.edtUserId).get(0)).setText("B123456780");
        ((EditText) shown(R.id.edtUserBirthday).get(0)).setText("0102");
        typeCode(true);
        shown(R.id.btnVerify).get(0).performClick();
        settleUntil(() -> !shown(R.id.btnVerifyFistRegister).isEmpty());
        assertEquals("B123456780", ((EditText) shown(R.id.edtUserIdFistRegister).get(0)).getText().toString());
        ((EditText) shown(R.id.edtUserNameFistRegister).get(0)).setText("王新人");
        ((EditText) shown(R.id.edtUserBirthdayFistRegister).get(0)).setText("1990/01/02");
        ((EditText) shown(R.id.edtUserPhoneFistRegister).get(0)).setText("0911222333");
        shown(R.id.rb_male).get(0).performClick();
        made("B123456780", "", 0, "101");
        number = confirm(R.id.btnVerifyFistRegister);
        assertTrue("first visit number shown: " + number + " " + dialogText(), number.matches("\\d+"));

        // the records list the return visit; once the hospital has cancelled it, a cancel here is refused with its reason
        records("Z100000001", "0512", false, returnNumber);
        new UnRegistAsyncTask(activity, returnVisit).execute();
        settle();
        cancel(returnNumber);
        String refused = "查無此筆掛號資料";
        settleUntil(() -> refused.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(refused, ShadowToast.getTextOfLatestToast());

        // the first visit, asked for as one, is listed without chart number; its cancel takes it off the records
        records("B123456780", "0102", true, number);
        cancel(number);
        settleUntil(() -> shown(R.id.txtRegisterNum).isEmpty());
        assertTrue(shown(R.id.txtRegisterNum).isEmpty());
    }

    /** Asks the records for a non-member's registrations (as a first visit when the box is ticked) until the number is listed. */
    private void records(String idno, String birthday, boolean firstVisit, String number) throws Exception {
        show(new RegisterRecordFragment());
        ((android.widget.CheckBox) shown(R.id.checkbox).get(0)).setChecked(firstVisit);
        ((EditText) shown(R.id.edtUserId).get(0)).setText(idno);
        ((EditText) shown(R.id.edtUserBirthday).get(0)).setText(birthday);
        typeCode(true);
        shown(R.id.btnVerify).get(0).performClick();
        settleUntil(() -> shown(R.id.txtRegisterNum).stream().anyMatch(v -> ((TextView) v).getText().toString().equals(number)));
        settle();
    }

    /** Cancels the listed registration of the number and confirms it. */
    private void cancel(String number) throws Exception {
        List<View> numbers = shown(R.id.txtRegisterNum);
        int row = 0;
        while (!((TextView) numbers.get(row)).getText().toString().equals(number)) row++;
        shown(R.id.btnRegister).get(row).performClick();
        settle();
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs())
            if (dialog.isShowing() && dialog.findViewById(android.R.id.button1) != null) dialog.findViewById(android.R.id.button1).performClick();
    }
}
