/*
 * Drives the app's main activity under Robolectric with a paused main looper, taps entries of the
 * hospital-information grid and checks which fragment, started intent, dialog or toast follows.
 * Each test gets a fresh activity switched to branch CA in the @Before method and destroyed in
 * @After, so no screen state is carried from one test to the next. The controller and activity
 * fields hold that instance for the helpers and assertions. The helpers tap items by enum ordinal,
 * read the current page from the fragment container and fill in the car-search prompt, calling the
 * settling helpers imported from HealthCareJobsTest between steps.
 */
package com.zalvoza.showintelligenthealthapp.fragment;

import static com.zalvoza.showintelligenthealthapp.fragment.HealthCareJobsTest.collect;
import static com.zalvoza.showintelligenthealthapp.fragment.HealthCareJobsTest.dialogWith;
import static com.zalvoza.showintelligenthealthapp.fragment.HealthCareJobsTest.settle;
import static com.zalvoza.showintelligenthealthapp.fragment.HealthCareJobsTest.settleUntil;
import static com.zalvoza.showintelligenthealthapp.fragment.HealthCareJobsTest.show;
import static com.zalvoza.showintelligenthealthapp.fragment.HealthCareJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvoza.baseKit.event.GeneralEvent;
import com.zalvoza.showintelligenthealthapp.R;
import com.zalvoza.showintelligenthealthapp.activity.MainActivity;
import com.zalvoza.showintelligenthealthapp.dialogFragment.ParkingDetailDialogFragment;
import com.zalvoza.showintelligenthealthapp.enumPackage.EFunctionItem.EHospitalInfoFunction;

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
import org.robolectric.shadows.ShadowToast;
import org.simple.eventbus.EventBus;

import java.util.concurrent.Executors;

/**
 * The hospital-information menu (jobs 36-41, 43, 39) at a branch against the stand-in server: each
 * item opens its page, app or parking dialog (a bus route by its name, a parked car with the car park's
 * spaces, kept when the phone turns); a car number the car park doesn't know shows the server's answer, none is asked for; a
 * branch without bus pages gets the live bus data.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "+h1280dp")
public class InformationJobsTest {

    /**
     * Owns the activity lifecycle for one test: recreate() in the parking test rebuilds the
     * activity through it, and close() destroys it.
     */
    private ActivityController<MainActivity> controller;
    /**
     * Taken once from the controller and never reassigned, so it refers to the instance built in
     * setup.
     */
    private MainActivity activity;

    @Before
    public void atTheMainBranch() throws Exception {
        // tasks left running by earlier tests in this process don't hold these up
        ShadowPausedAsyncTask.overrideExecutor(Executors.newCachedThreadPool());
        // setup() runs the activity through create, start, resume and visible, so the main
        // screen's views exist before the branch event is posted.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        settle();
        // CA is the branch whose pages the menu test expects, as the Area=CA query strings show.
        branch("CA");
    }

    @After
    public void close() {
        // Destroying the controller ends this activity so the next test's setup builds its own.
        controller.destroy();
    }

    private static void branch(String code) throws Exception {
        // The event is posted on the default EventBus under the tag getHospDataAsyncTask, so only
        // subscribers registered for that tag receive the branch code.
        EventBus.getDefault().post(new GeneralEvent(code), "getHospDataAsyncTask");
        settle();
    }

    /** Taps the menu item, as the user does; returns the menu. */
    private static HospitalInfoFunctionFragment tap(EHospitalInfoFunction item) throws Exception {
        HospitalInfoFunctionFragment menu = show(new HospitalInfoFunctionFragment());
        RecyclerView grid = menu.getView().findViewById(R.id.recyclerView);
        // The adapter position is the enum's ordinal, so this relies on the grid listing items in
        // declaration order. findViewHolderForAdapterPosition gives null for a cell that is not
        // laid out, and the tall +h1280dp screen from the class's config leaves room for the
        // cells.
        grid.findViewHolderForAdapterPosition(item.ordinal()).itemView.performClick();
        settle();
        return menu;
    }

    private Fragment page() {
        // The result of each tap is read from whichever fragment fills the activity's container at
        // that moment.
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
    }

    private String pageUrl() {
        // The WebView shadow records loads rather than fetching them, so this is the argument of
        // the latest loadUrl call.
        return shadowOf((WebView) page().getView().findViewById(R.id.webView)).getLastLoadedUrl();
    }

    @Test
    public void menuItemsOpenTheirPagesAndApps() throws Exception {
        tap(EHospitalInfoFunction.HospitalNews);
        assertTrue(page() instanceof HospitalNewsFragment);
        assertEquals("https://www.hospital.example/APP/NewsList.aspx?Area=CA", pageUrl());
        tap(EHospitalInfoFunction.HospitalMap);
        assertEquals("https://www.hospital.example/APP/Map.aspx?Area=CA", pageUrl());
        tap(EHospitalInfoFunction.ShuttleBus);
        assertTrue(page() instanceof ShuttleBusFragment);
        // the routes carry their names (string resources) into the spinner; picking one loads its page
        View bus = page().getView();
        settleUntil(() -> collect(bus, R.id.title).contains("接駁車路線一"));
        ((android.widget.Spinner) bus.findViewById(R.id.spinnerBusSchedule)).setSelection(1);
        settleUntil(() -> collect(bus, R.id.title).contains("接駁車路線二"));
        assertEquals(java.util.List.of("接駁車路線二"), collect(bus, R.id.title));
        assertEquals("https://hospital-a.example/Traffic1.aspx?Kind=8&Master=None", pageUrl());
        tap(EHospitalInfoFunction.OfficialWebsite);
        assertTrue(page() instanceof OfficialWebsiteListFragment);
        tap(EHospitalInfoFunction.CallCenter);
        assertTrue(page() instanceof CallCenterFragment);

        // The last two items start other apps, so the shadow's queue of started intents is checked
        // instead of the container.
        tap(EHospitalInfoFunction.FaceBook);
        Intent facebook = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, facebook.getAction());
        assertTrue(facebook.getDataString().startsWith("https://www.facebook.example/"));
        tap(EHospitalInfoFunction.Email);
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertTrue(mail.getDataString().startsWith("mailto:"));
    }

    /** Types the car number into the search's question and confirms it. */
    private static void searchCar(String carNo) throws Exception {
        tap(EHospitalInfoFunction.CarGPSSearch);
        // The search prompt is the most recently shown dialog. Its text field has no id the test
        // uses, so it is found by walking the dialog's decor view.
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) collectEdit(ask.getWindow().getDecorView())).setText(carNo);
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private static View collectEdit(View view) {
        // Searches depth-first and returns the first EditText in child order, or null when the
        // tree has none.
        if (view instanceof EditText) return view;
        if (view instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = collectEdit(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        return null;
    }

    @Test
    public void parkingSpacesAndAParkedCarShowInTheDetailDialog() throws Exception {
        tap(EHospitalInfoFunction.RealTimeParkingInformation);
        // The parking details show up in a dialog only after the data arrives, so the test waits
        // until a dialog holding the center-name view exists.
        settleUntil(() -> dialogWith(R.id.textView_parking_center_detail) != null);
        View parking = dialogWith(R.id.textView_parking_center_detail);
        assertEquals("示範醫院總院", text(parking, R.id.textView_parking_center_detail));
        assertEquals("42", text(parking, R.id.textView_car_number_detail));
        assertEquals("118", text(parking, R.id.textView_moto_number_detail));
        // With this dialog closed, the next wait on the same view id can only be met by the car's
        // dialog.
        parking.findViewById(R.id.close).performClick();
        settle();

        searchCar("abc-1234");
        settleUntil(() -> dialogWith(R.id.textView_parking_center_detail) != null);
        View car = dialogWith(R.id.textView_parking_center_detail);
        // For a found car this view holds the parking spot rather than the center name, while the
        // space counts match the figures shown above.
        assertEquals("B2 015", text(car, R.id.textView_parking_center_detail));
        assertEquals("42", text(car, R.id.textView_car_number_detail));
        assertEquals("118", text(car, R.id.textView_moto_number_detail));
        assertEquals("08:30", text(car, R.id.textView_car_open_time_detail));

        // the dialog still shows the car after the phone turns (the screen is rebuilt)
        controller.recreate();
        // The wait requires the spot text as well as the dialog, so the next assertion reads a
        // rebuilt dialog that already has the car's data.
        settleUntil(() -> dialogWith(R.id.textView_parking_center_detail) != null && "B2 015".equals(text(dialogWith(R.id.textView_parking_center_detail), R.id.textView_parking_center_detail)));
        assertEquals("08:30", text(dialogWith(R.id.textView_parking_center_detail), R.id.textView_car_open_time_detail));
    }

    @Test
    public void anUnknownCarShowsTheServersAnswerAndNoCarNumberIsAskedFor() throws Exception {
        searchCar("zzz-0000");
        settleUntil(() -> ShadowToast.shownToastCount() > 0);
        // The expected message comes from the basekit library's string resources, not this app's.
        assertEquals(activity.getString(com.zalvoza.basekit.R.string.msg_api_24drs_status_3), ShadowToast.getTextOfLatestToast());
        HospitalInfoFunctionFragment menu = (HospitalInfoFunctionFragment) page();
        // No detail dialog fragment was added to the menu's child manager under that class's
        // simple name.
        assertNull(menu.getChildFragmentManager().findFragmentByTag(ParkingDetailDialogFragment.class.getSimpleName()));

        // A car number of a single space gets the car-number hint as a toast, and no detail dialog
        // appears.
        searchCar(" ");
        settle();
        assertEquals(activity.getString(R.string.hint_car_number), ShadowToast.getTextOfLatestToast());
        assertNull(dialogWith(R.id.textView_parking_center_detail));
    }

    @Test
    public void aBranchWithoutBusPagesShowsTheLiveBusData() throws Exception {
        // Switching to KH replaces the CA branch set in @Before for this test only.
        branch("KH");
        tap(EHospitalInfoFunction.ShuttleBus);
        assertTrue(page() instanceof ShuttleBusDynamicDataFragment);
        View content = page().getView();
        settleUntil(() -> collect(content, R.id.title).contains("捷運站－醫院"));
        WebView web = content.findViewById(R.id.webView);
        // Here the page content is passed through loadData rather than loaded from a URL, so the
        // shadow's last loaded data is compared.
        assertEquals("每20分鐘一班，約5分鐘後到站", shadowOf(web).getLastLoadData().data);
        // The spinner offers two entries for this branch.
        assertEquals(2, ((android.widget.Spinner) content.findViewById(R.id.spinnerBusSchedule)).getCount());
    }
}
