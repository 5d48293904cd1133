/*
 * Creates two LocationShare rows on the backend for one group, one as owner and one joined. It
 * then checks MapDataPresenter's two group queries through a Screen view that records the device
 * ids each callback receives. loadGroupShares answers through onShareListLoaded, and
 * loadActiveGroupMembers answers through searchPoisByName. The test waits on the matching field
 * after each call and resets it before a repeated call. Marking the joined share as quit and
 * saving it must drop that device from the next member list.
 */
package com.alveno.map.query;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.alveno.location.xunjimap.MapBackend;
import com.alveno.location.xunjimap.model.bean.AndroidLSRData;
import com.alveno.location.xunjimap.model.bean.LocationRegionData;
import com.alveno.location.xunjimap.model.bean.PhotoData;
import com.alveno.location.xunjimap.model.parse.LocationShare;
import com.alveno.location.xunjimap.model.parse.POI;
import com.alveno.location.xunjimap.utils.IpsException;
import com.alveno.map.query.view.MapDataView;
import com.parse.ParseObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * Location sharing on the backend: a group that one device created and a second device joined
 * validates with both shares, and lists its members until one quits.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MapDataPresenterTest {

    /**
     * View stub that keeps only the two group callbacks; the photo, search, POI, dialog and
     * refresh callbacks ignore their input, and any error fails the test.
     */
    static class Screen implements MapDataView {
        /**
         * Device ids from onShareListLoaded; null until the answer arrives, which the test polls
         * for.
         */
        List<String> validated;
        /**
         * Device ids from searchPoisByName; set back to null by the test before each reload so a
         * stale list cannot satisfy the wait.
         */
        List<String> members;

        /**
         * Maps shares to their device ids in the order received, so the list assertions also check
         * the backend's ordering.
         */
        private static List<String> devices(List<LocationShare> shares) {
            List<String> ids = new ArrayList<>();
            for (LocationShare s : shares) ids.add(s.getDeviceId());
            return ids;
        }

        public void onShareListLoaded(String groupId, List<LocationShare> shares) {
            validated = devices(shares);
        }

        /**
         * Receives the shares answered to loadActiveGroupMembers; the test reads them as the
         * group's current members.
         */
        public void searchPoisByName(String groupId, List<LocationShare> shares) {
            members = devices(shares);
        }

        public void setPhotos(List<PhotoData> photos) {
        }

        public void onSearchResults(String text, ArrayList<LocationRegionData> regions) {
        }

        public void onPoiSelected(POI poi) {
        }

        public void showNameInputDialog(List<String> groupIds) {
        }

        public void onRefreshDataFinished(ArrayList<AndroidLSRData> records) {
        }

        public void onError(IpsException e) {
            throw new AssertionError(e.getCode() + " " + e.getMsg());
        }
    }

    /**
     * Saves a share row synchronously with every field the queries look at: a project pointer
     * built from the map id without fetching it, group, device, owner flag and isQuit false. The
     * user name reuses the device id.
     */
    private static LocationShare share(String mapId, String group, String device, boolean owner) throws Exception {
        LocationShare share = new LocationShare();
        share.put("project", ParseObject.createWithoutData("MappingProject", mapId));
        share.put("groupId", group);
        share.put("deviceId", device);
        share.put("userName", device);
        share.put("floor", "1");
        share.put("owner", owner);
        share.put("isQuit", false);
        share.save();
        return share;
    }

    @Test
    public void aJoinedGroupListsItsMembersUntilOneQuits() throws Exception {
        String mapId = MapBackend.start(RuntimeEnvironment.getApplication());
        // Group id from the nanosecond clock modulo 1,000,000, e.g. 1234567890123 gives "890123",
        // so separate runs on one backend normally use different groups.
        String group = String.valueOf(System.nanoTime() % 1000000);
        share(mapId, group, "device-a", true);
        LocationShare joined = share(mapId, group, "device-b", false);

        MapDataPresenter presenter = new MapDataPresenter();
        Screen screen = new Screen();
        presenter.attachView(screen);
        presenter.loadGroupShares(mapId, group);
        MapBackend.await("group validation", () -> screen.validated != null);
        // The joined device comes before the owner, the reverse of the order the rows were created
        // in.
        assertEquals(List.of("device-b", "device-a"), screen.validated);

        presenter.loadActiveGroupMembers(mapId, group, true);
        MapBackend.await("members", () -> screen.members != null);
        assertEquals(List.of("device-b", "device-a"), screen.members);

        // Quitting is only the isQuit flag saved on the existing row; the row stays on the
        // backend.
        joined.put("isQuit", true);
        joined.save();
        // Reset before reloading so the await below sees only the fresh answer.
        screen.members = null;
        presenter.loadActiveGroupMembers(mapId, group, true);
        MapBackend.await("members after quitting", () -> screen.members != null);
        assertEquals(List.of("device-a"), screen.members);
    }
}
