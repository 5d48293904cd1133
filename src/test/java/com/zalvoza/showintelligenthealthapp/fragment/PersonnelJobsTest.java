/*
 * Runs the signed-in member's personal screens in MainActivity under Robolectric with a paused
 * main looper. Because the looper is paused, every step that makes the app work is followed by
 * settle or settleUntil from HealthCareJobsTest, which run the queued tasks. Each test opens a
 * fragment or dialog through the shared helpers and taps views as a user would. It then checks the
 * screen, the shared preferences, GlobalFunctionUtil's member list or the SQLite tables. State
 * outlives a test in the process, so close deletes the added family member on the server, resets
 * the language and the map locale, and empties every table that getDBSQLClass lists.
 */
package com.zalvoza.showintelligenthealthapp.fragment;

import static com.zalvoza.showintelligenthealthapp.fragment.HealthCareJobsTest.collect;
import static com.zalvoza.showintelligenthealthapp.fragment.HealthCareJobsTest.dialogWith;
import static com.zalvoza.showintelligenthealthapp.fragment.HealthCareJobsTest.settle;
import static com.zalvoza.showintelligenthealthapp.fragment.HealthCareJobsTest.settleUntil;
import static com.zalvoza.showintelligenthealthapp.fragment.HealthCareJobsTest.show;
import static com.zalvoza.showintelligenthealthapp.fragment.HealthCareJobsTest.text;
import static com.zalvoza.showintelligenthealthapp.fragment.HealthCareJobsTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.alveno.map.XJMapSDK;
import com.zalvoza.baseKit.event.GeneralEvent;
import com.zalvoza.baseKit.interfacePackage.IBaseUtilManager;
import com.zalvoza.showintelligenthealthapp.R;
import com.zalvoza.showintelligenthealthapp.activity.MainActivity;
import com.zalvoza.showintelligenthealthapp.asyncTask.DeleteFamilyDataAsyncTask;
import com.zalvoza.showintelligenthealthapp.dao.MemberInfoDAO;
import com.zalvoza.showintelligenthealthapp.dialogFragment.AddFamilyNumberDialogFragment;
import com.zalvoza.showintelligenthealthapp.enumPackage.EFunctionItem.EPersonnelFunction;
import com.zalvoza.showintelligenthealthapp.util.GlobalFunctionUtil;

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
import org.simple.eventbus.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * The signed-in member's personal screens against the stand-in server: the hospital e-card (30), a
 * consent record opened from its row (32, kept when the phone turns), a family member added (4) and the family form's checks,
 * the app's language kept across the reload its choice makes.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "+h1280dp")
public class PersonnelJobsTest {

    /**
     * The add test registers this ID number, and close finds the member to delete by it. The
     * refusal test sends it without its last digit, which leaves an ID one character short.
     */
    private static final String NEW_ID = "B223456781";

    /**
     * The language test replaces this controller after the reload, so close destroys whichever
     * host is current.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void signIn() throws Exception {
        controller = HealthCareJobsTest.signedIn();
        // Re-read wherever the controller is replaced, so helpers that use activity reach the live
        // host.
        activity = controller.get();
    }

    /** The family member the add test made is removed from the server. */
    @After
    public void close() throws Exception {
        // The list is null when no member info was loaded, hence the guard. Its elements are typed
        // Object, so each one is cast to MemberInfoDAO to read its ID number.
        List<?> members = GlobalFunctionUtil.getInstance().getMEMBERINFODAOLIST();
        if (members != null)
            for (Object member : members)
                if (NEW_ID.equals(((MemberInfoDAO) member).getFamilies_identityCard())) {
                    // The settle after the delete task lets its server call finish while the
                    // activity it was given still exists, before destroy below.
                    new DeleteFamilyDataAsyncTask(activity, member).execute();
                    settle();
                }
        controller.destroy();
        // the device's own language again for the later tests
        IBaseUtilManager.SECURITY_SHARED_PREFERENCE_UTIL.edit().putString("localized", "").commit();
        // The language test sets this static to Locale.US. Without the reset, later tests in the
        // same process would open the map in that locale.
        XJMapSDK.locale = null;
        // Deletes the rows of every table so the next test's sign-in starts with no stored rows.
        for (Class<?> table : GlobalFunctionUtil.getInstance().getDBSQLClass())
            IBaseUtilManager.SQ_LITE_MANAGER_UTIL.deleteAll(table);
    }

    /** A tap on the view, as the user's finger lands: the nearest view that listens for clicks gets it. */
    private static void tap(View view) {
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) view = (View) view.getParent();
        // When no ancestor listens, the loop stops at the topmost View, and this click reaches no
        // listener.
        view.performClick();
    }

    @Test
    public void eCardShowsTheChartNumberAsQrCode() throws Exception {
        HospitalQRCodeFragment card = show(new HospitalQRCodeFragment());
        // The QR text fills in only after the card's data arrives, so the test waits for it to be
        // non-empty before reading it.
        settleUntil(() -> text(card.getView(), R.id.text_qrcode).length() > 0);
        assertTrue(text(card.getView(), R.id.text_qrcode).endsWith("1000001"));
        // A non-null drawable shows that an image was put into the QR view.
        assertNotNull(((ImageView) card.getView().findViewById(R.id.image_qrcode)).getDrawable());
        // isShown is false when the box or any of its parents is not visible.
        assertFalse("a member with a chart gets no chart input box", card.getView().findViewById(R.id.edtUserId).isShown());
    }

    @Test
    public void aConsentRecordOpensFromATapOnItsRow() throws Exception {
        ConsentRecordFragment records = show(new ConsentRecordFragment());
        // Waits until at least one record row with a contentTv shows. findViewById below then
        // takes the first such view in the hierarchy.
        settleUntil(() -> !collect(records.getView(), R.id.contentTv).isEmpty());
        View row = records.getView().findViewById(R.id.contentTv);
        tap(row);
        // The dialog can show before its title is set, so the wait needs both conditions.
        // dialogWith is called anew each time because the dialog appears later.
        settleUntil(() -> dialogWith(R.id.webView) != null && text(dialogWith(R.id.webView), R.id.title).length() > 0);
        View dialog = dialogWith(R.id.webView);
        assertEquals("個人資料蒐集同意書", text(dialog, R.id.title));
        // Robolectric renders no page, so the record's text is read from the data last passed to
        // loadDataWithBaseURL, through the WebView's shadow.
        assertTrue(shadowOf((WebView) dialog.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data.contains("本人同意"));

        // the dialog still shows the record after the phone turns (the screen is rebuilt)
        controller.recreate();
        // recreate builds a new dialog, so it is looked up again here rather than reusing the
        // dialog variable above.
        settleUntil(() -> dialogWith(R.id.webView) != null && text(dialogWith(R.id.webView), R.id.title).length() > 0);
        assertEquals("個人資料蒐集同意書", text(dialogWith(R.id.webView), R.id.title));
        assertTrue(shadowOf((WebView) dialogWith(R.id.webView).findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data.contains("本人同意"));
    }

    /** The language screen, opened from its item in the personal menu. */
    private RadioGroup languages() throws Exception {
        PersonnelFunctionFragment menu = show(new PersonnelFunctionFragment());
        RecyclerView grid = menu.getView().findViewById(R.id.recyclerView);
        // Picks the menu row by the enum ordinal, which relies on the grid listing items in
        // EPersonnelFunction order. findViewHolderForAdapterPosition gives null for a row that is
        // not laid out.
        grid.findViewHolderForAdapterPosition(EPersonnelFunction.SettingLocalized.ordinal()).itemView.performClick();
        settle();
        // Read from the activity's hierarchy, because the language screen opens in the host and
        // not inside the menu's view.
        return activity.findViewById(R.id.radioGroup);
    }

    @Test
    public void theLanguageChosenIsKeptAcrossTheReload() throws Exception {
        languages().findViewById(R.id.re_en_rUS).performClick(); // a tap, as the user chooses
        settle();
        // button1 is the positive button of the dialog that the language choice puts up.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        // Waits until the host has asked to start another activity, which is the reload the choice
        // triggers.
        settleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertTrue(activity.isFinishing());
        // the system closes the finished host and starts the one the app asked for
        controller.pause().stop().destroy();
        // The new host is built from the intent the old one started, so it reads the saved
        // language at its start.
        controller = Robolectric.buildActivity(MainActivity.class, shadowOf(activity).getNextStartedActivity()).setup();
        activity = controller.get();
        settle();
        RadioGroup chosen = languages();
        assertEquals(R.id.re_en_rUS, chosen.getCheckedRadioButtonId());
        // The default option's English label shows that the rebuilt screen uses the chosen locale.
        assertEquals("Follow system", text(chosen, R.id.re_default)); // the screen is shown in English
        assertEquals(Locale.US, XJMapSDK.locale); // and the indoor map opens in English
    }

    /** Opens the family form for a new member, as its add button does. */
    private View newFamilyForm() throws Exception {
        // An empty argument map opens the form with no existing member's data in it.
        IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.initDialogFragment(AddFamilyNumberDialogFragment.newInstance(new HashMap<>()), null, activity.getSupportFragmentManager(), false);
        settle();
        // The relation-type spinner identifies the form's dialog among the shown ones.
        return dialogWith(R.id.edtUserRelativeType);
    }

    /**
     * Sets every field, so a second call on the same form replaces the values of the first. The
     * spinners are set by position, so their option order decides the gender and relation chosen.
     */
    private static void fill(View form, String lastName, String id) {
        type(form, R.id.edtUserLastName, lastName);
        type(form, R.id.edtUserFirstName, "小安");
        type(form, R.id.edtUserId, id);
        ((Spinner) form.findViewById(R.id.edtUserGender)).setSelection(2);
        type(form, R.id.edtUserBirth, "2012/03/04");
        ((Spinner) form.findViewById(R.id.edtUserRelativeType)).setSelection(1);
        type(form, R.id.edtUserRelative, "女兒");
        type(form, R.id.edtUserContact, "0912000111");
    }

    @Test
    public void aFamilyMemberIsAddedAndListedForTheMember() throws Exception {
        View form = newFamilyForm();
        fill(form, "陳", NEW_ID);
        // Lets the typed text and spinner selections take effect before the confirm button reads
        // them.
        settle();
        form.findViewById(R.id.btn_confirm).performClick();
        // Four entries means the member's three stored family members plus the new one, the same
        // three that the refusal test expects.
        settleUntil(() -> GlobalFunctionUtil.getInstance().getMEMBERINFODAOLIST().size() == 4);
        // Index 3 expects the new member to be appended after the three existing ones.
        MemberInfoDAO added = (MemberInfoDAO) GlobalFunctionUtil.getInstance().getMEMBERINFODAOLIST().get(3);
        assertEquals(NEW_ID, added.getFamilies_identityCard());
        assertEquals("女兒", added.getFamilies_relative());
        // The stored name is the last name followed by the first name, as typed into the two
        // boxes.
        assertEquals("陳小安", added.getFamilies_name());
    }

    @Test
    public void theFamilyStaysStoredWhenTheServerRefusesTheToken() throws Exception {
        // the member info fetched again (as at a start) with a token the server now refuses (expired)
        int stored = IBaseUtilManager.SQ_LITE_MANAGER_UTIL.findAll(MemberInfoDAO.class).size();
        // The count must be non-zero, or an unchanged count would prove nothing.
        assertTrue(stored > 0);
        HealthCareJobsTest.revokeTheToken();
        // Posts the stored token under the member-info fetch tag, so the host fetches again with
        // the token the server now refuses.
        EventBus.getDefault().post(new GeneralEvent(IBaseUtilManager.SECURITY_SHARED_PREFERENCE_UTIL.getString("access_token", "")), "getMemberInfoAsyncTask");
        // The host clears the stored token once the server refuses it. That is the sign that the
        // failed fetch has run its course.
        settleUntil(() -> IBaseUtilManager.SECURITY_SHARED_PREFERENCE_UTIL.getString("access_token", "").isEmpty());
        settle();
        // The stored family rows survive the refused fetch.
        assertEquals(stored, IBaseUtilManager.SQ_LITE_MANAGER_UTIL.findAll(MemberInfoDAO.class).size());
    }

    /** The texts of the message the form put up last. */
    private static List<String> alert() {
        // Reads the whole window of the latest dialog, so the message is found whatever that
        // dialog's layout.
        return collect(ShadowDialog.getLatestDialog().getWindow().getDecorView(), View.NO_ID);
    }

    @Test
    public void theFamilyFormRefusesAnEmptyNameAndAWrongIdNumber() throws Exception {
        View form = newFamilyForm();
        // An empty last name with a valid ID number tests the name check on its own.
        fill(form, "", NEW_ID);
        settle();
        form.findViewById(R.id.btn_confirm).performClick();
        settle();
        assertTrue(alert().contains(activity.getString(R.string.enter_correct_name_familymembers)));

        // The same form is reused because a refusal leaves it open. Here the name is valid and
        // only the ID number is wrong.
        fill(form, "陳", "B22345678");
        settle();
        form.findViewById(R.id.btn_confirm).performClick();
        settle();
        assertTrue(alert().contains(activity.getString(R.string.enter_correct_id_familymembers)));
        assertTrue(IBaseUtilManager.SQ_LITE_MANAGER_UTIL.findByArgs(MemberInfoDAO.class, "families_identityCard = ?", new String[]{"B22345678"}, null, null).isEmpty());
        assertEquals(3, GlobalFunctionUtil.getInstance().getMEMBERINFODAOLIST().size());
    }
}
