/*
 * Loads Background records for one project and device from Parse in pages of 30, ordered by
 * enterAt. Each record is converted into a BackgroundData, and every page received so far is kept
 * in backgroundData. After each page, displayItems is rebuilt from all accumulated records as a
 * date string followed by that day's records, with the last record of each day flagged lastOne,
 * and handed to the view through onFootprintsLoaded. Callers choose the page with setPage before
 * calling loadBackgrounds, and page 1 discards everything accumulated, while query errors go to
 * onError.
 */
package com.alveno.map.query;

import com.alveno.location.uploadlocation.ParseCallbackDispatcher;
import com.alveno.location.xunjimap.model.bean.BackgroundData;
import com.alveno.location.xunjimap.model.parse.Background;
import com.alveno.location.xunjimap.utils.DateUtils;
import com.alveno.map.query.view.BackgroundView;
import com.alveno.map.base.BasePresenter;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.util.ArrayList;
import java.util.List;

public class BackgroundPresenter extends BasePresenter<BackgroundView> {

    /**
     * One-based page number that drives both the skip offset of the query and the reset in
     * buildDisplayItems.
     */
    private int page = 1;
    private int pageSize = 30;
    /**
     * Mixed list of date strings and BackgroundData records, rebuilt completely on every page.
     */
    private List<Object> displayItems = new ArrayList<>();
    private List<BackgroundData> backgroundData = new ArrayList<>();

    /**
     * 供查询回调调用
     */
    public static void dispatchBackgrounds(BackgroundPresenter presenter, List backgroundDataList, List backgrounds, ParseException e) {
        // Static bridge so callback code outside the class can reach the private handler.
        presenter.handleBackgroundResults(backgroundDataList, backgrounds, e);
    }

    /**
     * 分页加载 Background 记录
     */
    public void loadBackgrounds(String projectId, String phoneNumber) {

        // Starts empty and is filled by handleBackgroundResults with the converted records of this
        // page only.
        final List<BackgroundData> backgrounds = new ArrayList<>();

        ParseObject mappingProject = ParseObject.createWithoutData("MappingProject", projectId);
        // Page 3 skips (3 - 1) * 30 = 60 records, and the result goes to a ParseCallbackDispatcher
        // built with this presenter, the empty list and kind 1.
        ParseQuery.getQuery(Background.class)
                .whereEqualTo("project", mappingProject)
                .whereEqualTo("deviceId", phoneNumber)
                .orderByAscending("enterAt")
                .setLimit(pageSize)
                .setSkip((page - 1) * pageSize)
                   .findInBackground(new ParseCallbackDispatcher(this, backgrounds, 1));
    }

    /**
     * 是否有下一页
     */
    public boolean hasMorePages() {
        // Reports another page only when the accumulated count is nonzero and exactly fills every
        // page so far: on page 2, 60 records gives true and 45 gives false.
        return backgroundData.size() == 0 || backgroundData.size() != page * pageSize ? false : true;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    private void handleBackgroundResults(List<BackgroundData> backgroundDataList, List backgrounds, ParseException e) {
        if (e != null) {
            onError(e);
            return;
        }
        for (int i = 0; i < backgrounds.size(); i++) {
            Background background = (Background) backgrounds.get(i);
            BackgroundData data = new BackgroundData();
            data.setLocationRegion(background.getLocationRegion());
            data.setLocationRegions((ArrayList) background.getLocationRegions());
            data.setFloorName(background.getFloorName());
            data.setEnterAt(background.getEnterAt());
            data.setLeaveAt(background.getLeaveAt());
            data.setLonLat(background.getLonLat());
            data.setDurationTime(background.getDurationTime());
            data.setUserDescription(background.getUserDescription());
            data.setPhoneNumber(background.getPhoneNumber());
            backgroundDataList.add(data);
        }
        buildDisplayItems(backgroundDataList);

        // Records are accumulated even when the view is gone; only the delivery is skipped.
        if (isViewAttached()) {
            getView().onFootprintsLoaded(displayItems);
        }
    }

    /**
     * 按日期分组生成列表项：日期字符串后跟当天的记录，每组最后一条标记为 lastOne
     */
    private void buildDisplayItems(List<BackgroundData> newData) {
        if (page == 1) {
            backgroundData.clear();
            displayItems.clear();
        }
        // Earlier pages stay, and flags are reset because a record that ended its day on one page
        // may be followed by same-day records on the next.
        backgroundData.addAll(newData);
        for (int i = 0; i < backgroundData.size(); i++) {
            backgroundData.get(i).setLastOne(false);
        }
        // With no accumulated records at all, nothing is added to displayItems.
        if (backgroundData.size() > 0) {
            // Rebuilding from scratch each time keeps earlier pages' items from being repeated
            // when page is above 1.
            displayItems.clear();
            BackgroundData data = backgroundData.get(0);
            displayItems.add(DateUtils.getSimpleDate2(data.getEnterAt()));
            if (backgroundData.size() == 1) {
                data.setLastOne(true);
                displayItems.add(data);
            } else {
                displayItems.add(data);
            }
            // i advances inside the body, so each pass compares record i with record i + 1;
            // records d1 and d2 on day A and d3 on day B give [A, d1, d2 (lastOne), B, d3
            // (lastOne)].
            for (int i = 0; i < backgroundData.size() - 1; ) {
                BackgroundData currentBgData = backgroundData.get(i++);
                BackgroundData nextBgData = backgroundData.get(i);
                String currentTime = DateUtils.getSimpleDate2(currentBgData.getEnterAt());
                String nextTime = DateUtils.getSimpleDate2(nextBgData.getEnterAt());
                if (!currentTime.equals(nextTime)) {
                    if (displayItems.size() > 1) {
                        currentBgData.setLastOne(true);
                        // The last item is currentBgData itself, added on the previous pass or as
                        // the first record, so this only puts it back after its flag changes.
                        displayItems.set(displayItems.size() - 1, currentBgData);
                    }
                    displayItems.add(nextTime);
                }
                if (i == backgroundData.size() - 1) {
                    nextBgData.setLastOne(true);
                }
                displayItems.add(nextBgData);
            }
        }
    }
}
