package com.alveno.map.query.view;

import com.alveno.location.xunjimap.model.bean.AndroidLSRData;
import com.alveno.location.xunjimap.model.bean.LocationRegionData;
import com.alveno.location.xunjimap.model.bean.PhotoData;
import com.alveno.location.xunjimap.model.parse.LocationShare;
import com.alveno.location.xunjimap.model.parse.POI;
import com.alveno.map.base.ErrorListener;

import java.util.ArrayList;
import java.util.List;

/**
 * What MapDataPresenter shows on the map screen.
 */
public interface MapDataView extends ErrorListener {

    void setPhotos(List<PhotoData> photos);

    /**
     * The places found for a search text.
     */
    void onSearchResults(String text, ArrayList<LocationRegionData> regions);

    /**
     * The POI a link points to.
     */
    void onPoiSelected(POI poi);

    /**
     * The ids of the share groups created in the last day, before a new group is named.
     */
    void showNameInputDialog(List<String> groupIds);

    /**
     * A group that may be joined, with its shares.
     */
    void onShareListLoaded(String groupId, List<LocationShare> shares);

    /**
     * The members of a group still sharing, latest first.
     */
    void searchPoisByName(String groupId, List<LocationShare> shares);

    void onRefreshDataFinished(ArrayList<AndroidLSRData> records);
}
