/*
 * Runs RegionPresenter searches and tag loading against the seeded backend and reads the answers
 * through a Screen view that records them as plain strings. The search helper builds a fresh
 * presenter and view for each query, so the result field starts null. It then calls searchSynonyms
 * and waits until onSearchResult fills that field. Results are rendered as name@floor and tags as
 * their name followed by their POI names, so a single list equality checks both content and order.
 */
package com.alveno.map.query;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.alveno.location.xunjimap.MapBackend;
import com.alveno.location.xunjimap.model.bean.LocationRegionData;
import com.alveno.location.xunjimap.model.bean.LocationRegionIconData;
import com.alveno.location.xunjimap.model.bean.LocationRegionTagData;
import com.alveno.location.xunjimap.utils.IpsException;
import com.alveno.map.query.contract.RegionView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * Search on the seeded test building (stubs/parse): by a POI's name, by one of its synonyms, and a
 * genre tag with its POIs.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RegionPresenterTest {

    /**
     * Records only search results and tags; the icon, genre and suggestion callbacks do nothing
     * here.
     */
    static class Screen implements RegionView {
        List<String> found;
        List<LocationRegionTagData> tags;

        public void onSearchResult(String content, String source, ArrayList<LocationRegionData> result) {
            List<String> names = new ArrayList<>();
            // For example, a region named Pharmacy with floor name 1 becomes Pharmacy@1.
            for (LocationRegionData r : result) names.add(r.getName() + "@" + r.getFloorName());
            found = names;
        }

        public void showTags(List<LocationRegionTagData> tags) {
            // Copies the list so that later changes to the presenter's list cannot alter what the
            // test checks.
            this.tags = new ArrayList<>(tags);
        }

        public void showIcons(List<LocationRegionIconData> icons) {
        }

        public void onGenreSearchResult(LocationRegionIconData icon, ArrayList<LocationRegionData> result) {
        }

        public void onSuggestionsLoaded(List<String> suggestions, List<LocationRegionIconData> hotTags) {
        }

        public void onError(IpsException e) {
            // 120 is the cache miss before the network answer, which the screens ignore too.
            if (e.getCode() != 120) throw new AssertionError(e.getCode() + " " + e.getMsg());
        }
    }

    private List<String> search(String mapId, String text) throws Exception {
        RegionPresenter presenter = new RegionPresenter();
        Screen screen = new Screen();
        presenter.attachView(screen);
        // The source label and the empty list are fixed arguments; only the map id and the text
        // vary between queries.
        presenter.searchSynonyms(mapId, text, "Search Text", new ArrayList<>());
        // Waits for the first search result; an error 120 arriving first is swallowed by onError
        // and does not end the wait.
        MapBackend.await("search " + text, () -> screen.found != null);
        return screen.found;
    }

    @Test
    public void findsAPoiByItsNameAndByASynonym() throws Exception {
        String mapId = MapBackend.start(RuntimeEnvironment.getApplication());
        // "harm" lies inside "Pharmacy" and is not its start, so matching accepts any substring of
        // the name.
        assertEquals(List.of("Pharmacy@1"), search(mapId, "harm"));
        // A synonym that shares no text with the name still finds the region; the next query does
        // the same for a region on floor 2.
        assertEquals(List.of("Pharmacy@1"), search(mapId, "Drugstore"));
        assertEquals(List.of("Laboratory@2"), search(mapId, "檢驗室"));
    }

    @Test
    public void aGenreTagListsItsPois() throws Exception {
        String mapId = MapBackend.start(RuntimeEnvironment.getApplication());
        RegionPresenter presenter = new RegionPresenter();
        Screen screen = new Screen();
        presenter.attachView(screen);
        presenter.loadProjectTags(mapId);
        MapBackend.await("tags", () -> screen.tags != null);
        List<String> shown = new ArrayList<>();
        for (LocationRegionTagData tag : screen.tags) {
            List<String> pois = new ArrayList<>();
            for (LocationRegionData poi : tag.getLocationRegionDatas()) pois.add(poi.getName());
            // Each tag renders as its name followed by the list's toString, e.g.
            // Service[Registration, Laboratory].
            shown.add(tag.getName() + pois);
        }
        // Tags and their POIs are both compared in order.
        assertEquals(List.of("Pharmacy[Pharmacy]", "Service[Registration, Laboratory]"), shown);
    }
}
