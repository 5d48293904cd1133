package com.alveno.map.query.contract;

import com.alveno.location.xunjimap.model.bean.LocationRegionData;
import com.alveno.location.xunjimap.model.bean.LocationRegionIconData;
import com.alveno.location.xunjimap.model.bean.LocationRegionTagData;
import com.alveno.map.base.ErrorListener;

import java.util.ArrayList;
import java.util.List;

/**
 * What RegionPresenter shows on the search screens.
 */
public interface RegionView extends ErrorListener {

    /**
     * The map's icon genres.
     */
    void showIcons(List<LocationRegionIconData> icons);

    /**
     * The genres that have places, each with its places.
     */
    void showTags(List<LocationRegionTagData> tags);

    /**
     * The places found for a search text; source names where the search came from.
     */
    void onSearchResult(String content, String source, ArrayList<LocationRegionData> result);

    /**
     * The places of a picked genre icon.
     */
    void onGenreSearchResult(LocationRegionIconData icon, ArrayList<LocationRegionData> result);

    /**
     * The hot genres' names and the genres themselves, in the same order.
     */
    void onSuggestionsLoaded(List<String> suggestions, List<LocationRegionIconData> hotTags);
}
