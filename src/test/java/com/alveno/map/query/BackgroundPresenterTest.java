/*
 * Drives BackgroundPresenter against the backend that MapBackend.start brings up. The view is an
 * anonymous BackgroundView that stores the loaded list in a one-slot array and fails the test on
 * any onError. Each test loads footprints for a device id, then polls with MapBackend.await until
 * the callback has filled the slot, because the load answers asynchronously. The delivered list
 * mixes a date string header with BackgroundData rows. The second test reuses one presenter for
 * two devices to check that a reload delivers only the new device's list.
 */
package com.alveno.map.query;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.alveno.location.xunjimap.MapBackend;
import com.alveno.location.xunjimap.model.bean.BackgroundData;
import com.alveno.location.xunjimap.utils.DateUtils;
import com.alveno.location.xunjimap.utils.IpsException;
import com.alveno.map.query.view.BackgroundView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Date;
import java.util.List;

/**
 * Footprints: the one the backend recorded today for the device (stubs/parse seed) is listed under
 * today's date.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BackgroundPresenterTest {

    @Test
    public void listsTodaysFootprintUnderTodaysDate() throws Exception {
        String mapId = MapBackend.start(RuntimeEnvironment.getApplication());
        BackgroundPresenter presenter = new BackgroundPresenter();
        // A one-element array lets the anonymous view, which can only capture effectively final
        // locals, hand its result back to the test; null means no answer has arrived yet.
        Object[] shown = new Object[1];
        presenter.attachView(new BackgroundView() {
            public void onFootprintsLoaded(List<Object> footprints) {
                shown[0] = footprints.toArray();
            }

            public void onError(IpsException e) {
                // Turns any reported backend error into a test failure that carries its code and
                // message.
                throw new AssertionError(e.getCode() + " " + e.getMsg());
            }
        });
        presenter.loadBackgrounds(mapId, "robolectric-device");
        MapBackend.await("footprints", () -> shown[0] != null);
        Object[] items = (Object[]) shown[0];
        // Two entries: today's date header followed by the single footprint row under it.
        assertEquals(2, items.length);
        // The header is compared with DateUtils.getSimpleDate2 of the current time, so this holds
        // only while the seed's day and the test clock's day agree.
        assertEquals(DateUtils.getSimpleDate2(new Date()), items[0]);
        BackgroundData footprint = (BackgroundData) items[1];
        assertEquals("Pharmacy", footprint.getLocationRegion());
        // The footprint is flagged as the last of its group.
        assertTrue(footprint.isLastOne());
        // No further page is pending, so one page held the whole result.
        assertTrue(!presenter.hasMorePages());
    }

    @Test
    public void reloadingForADeviceWithoutFootprintsShowsNone() throws Exception {
        String mapId = MapBackend.start(RuntimeEnvironment.getApplication());
        BackgroundPresenter presenter = new BackgroundPresenter();
        Object[] shown = new Object[1];
        presenter.attachView(new BackgroundView() {
            public void onFootprintsLoaded(List<Object> footprints) {
                shown[0] = footprints.toArray();
            }

            public void onError(IpsException e) {
                throw new AssertionError(e.getCode() + " " + e.getMsg());
            }
        });
        presenter.loadBackgrounds(mapId, "robolectric-device");
        MapBackend.await("footprints", () -> shown[0] != null);
        // Clearing the slot before the second load makes the next await wait for the new answer
        // instead of returning at once on the old one.
        shown[0] = null;
        presenter.loadBackgrounds(mapId, "device-without-footprints");
        MapBackend.await("no footprints", () -> shown[0] != null);
        // A device without footprints gets an empty list, not an error, since onError would have
        // failed the test.
        assertEquals(0, ((Object[]) shown[0]).length);
    }
}
