/*
 * Runs Parse queries for one map project or building and turns the results into view calls. These
 * cover navigation photos, a synonym-expanded POI search, a POI looked up by link, recently active
 * owned groups, group share checks, active group members and location record files. Each request
 * is asynchronous, and results come back either through lambdas or through callback objects that
 * call the static dispatch methods, which forward to the private handlers. Searching is a two-step
 * chain: searchBySynonym queries Synonym, onSynonymsLoaded builds the keyword list, searchPois
 * queries POI, and onPoisLoaded merges server hits with locally held regions. Handlers check the
 * exception first and touch the view only while it is attached.
 */
package com.alveno.map.query;

import com.alveno.location.uploadlocation.ParseCallbackDispatcher;
import com.alveno.location.xunjimap.model.bean.AndroidLSRData;
import com.alveno.location.xunjimap.model.bean.DataHolder;
import com.alveno.location.xunjimap.model.bean.LocationRegionData;
import com.alveno.location.xunjimap.model.bean.PhotoData;
import com.alveno.location.xunjimap.model.parse.AndroidLSR;
import com.alveno.location.xunjimap.model.parse.LocationShare;
import com.alveno.location.xunjimap.model.parse.NavigationPhoto;
import com.alveno.location.xunjimap.model.parse.POI;
import com.alveno.location.xunjimap.model.parse.Synonym;
import com.alveno.location.xunjimap.utils.DateUtils;
import com.alveno.location.xunjimap.utils.T;
import com.alveno.map.R;
import com.alveno.map.query.view.MapDataView;
import com.alveno.map.base.BasePresenter;
import com.alveno.map.ui.widget.ProgressDialogHelper;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;

public class MapDataPresenter extends BasePresenter<MapDataView> {

    /*
     * 以下静态方法供查询回调调用
     */
    public static void dispatchGroupIds(MapDataPresenter presenter, List groups, List locationShares, ParseException e) {
        presenter.onGroupIds(groups, locationShares, e);
    }

    public static void dispatchGroupValidation(MapDataPresenter presenter, String groupId, List shares, ParseException e) {
        presenter.validateGroup(groupId, shares, e);
    }

    /**
     * QueryCallback kind 0 calls this with the keyword list it was built with.
     */
    public static void dispatchSynonyms(MapDataPresenter presenter, List keywords, String keyword, String projectId, List synonyms, ParseException e) {
        presenter.onSynonymsLoaded(keywords, keyword, projectId, synonyms, e);
    }

    public static void dispatchPhotos(MapDataPresenter presenter, List photos, List navigationPhotos, ParseException e) {
        presenter.handlePhotos(photos, navigationPhotos, e);
    }

    /**
     * QueryCallback kind 1 calls this, and locationRegions is the DataHolder snapshot taken in
     * searchPois.
     */
    public static void dispatchPois(MapDataPresenter presenter, ArrayList locationRegions, List keywords, String keyword, List pois, ParseException e) {
        presenter.onPoisLoaded(locationRegions, keywords, keyword, pois, e);
    }

    /**
     * 加载照片
     */
    public void loadNavigationPhotos(String buildingId) {

        // Filled in handlePhotos and then handed to the view as is.
        final List<PhotoData> photos = new ArrayList<>();

        // At most 1000 photos come back for a building.
        ParseQuery.getQuery(NavigationPhoto.class)
                .setCachePolicy(ParseQuery.CachePolicy.CACHE_THEN_NETWORK)
                .whereEqualTo("buildingId", buildingId)
                .setLimit(1000)
                .findInBackground(new RegionFindCallback(this, photos, 1));
    }

    /**
     * Copies each NavigationPhoto field by field into a PhotoData; on error nothing is added and
     * the view is not called.
     */
    private void handlePhotos(List<PhotoData> photos, List navigationPhotos, ParseException e) {
        if (e != null) {
            onError(e);
            return;
        }
        for (int i = 0; i < navigationPhotos.size(); i++) {
            PhotoData data = new PhotoData();
            NavigationPhoto navigationPhoto = (NavigationPhoto) navigationPhotos.get(i);
            data.setUrl(navigationPhoto.getUrl());
            data.setBuildingId(navigationPhoto.getBuildingId());
            data.setComment(navigationPhoto.getComment());
            data.setObjectId(navigationPhoto.getObjectId());
            data.setSelfId(navigationPhoto.getSelfId());
            photos.add(data);
        }
        if (isViewAttached()) {
            getView().setPhotos(photos);
        }
    }

    /**
     * 按同义词搜索：先查询同义词，再用所得关键字搜索 POI
     */
    public void searchBySynonym(String projectId, String keyword) {
        // Starts empty, and onSynonymsLoaded fills it before it reaches searchPois.
        ArrayList<String> keywords = new ArrayList<>();
        // On an array field, a Parse equality constraint matches rows whose array contains the
        // value, so this finds Synonym rows that list the keyword.
        ParseQuery.getQuery(Synonym.class)
                .whereEqualTo("synonym", keyword)
                .findInBackground(new QueryCallback(this, keywords, keyword, projectId));
    }

    private void onSynonymsLoaded(List<String> keywords, String keyword, String projectId, List synonyms, ParseException e) {
        if (e != null) {
            onError(e);
            return;
        }
        // Only the first matching row is used and each entry is trimmed, so the typed keyword
        // itself is searched only if it is in that array or nothing was found.
        if (synonyms.size() > 0) {
            JSONArray synonymArray = ((Synonym) synonyms.get(0)).getJSONArray("synonym");
            for (int i = 0; i < synonymArray.length(); i++) {
                keywords.add(normalizeKeyword(synonymArray.optString(i)));
            }
        }
        // Fallback so the POI search always runs with at least one word; for example, no Synonym
        // row turns keywords into [keyword].
        if (keywords.size() == 0) {
            keywords.add(keyword);
        }
        searchPois(projectId, keywords);
    }

    /**
     * A synonym as it is searched: without surrounding blanks.
     */
    private String normalizeKeyword(String keyword) {
        return keyword.trim();
    }

    /**
     * 用第一个关键字（原样、大写、小写）搜索 POI
     */
    private void searchPois(String projectId, List<String> keywords) {
        if (keywords != null && keywords.size() != 0) {
            // Only the first keyword goes to the server, while all of them are used for the local
            // match in onPoisLoaded.
            String keyword = keywords.get(0);
            // Snapshot of the locally held regions, carried through the callback to be searched
            // after the server answers.
            ArrayList<LocationRegionData> locationRegions = DataHolder.getInstance().getLocationRegions();
            ParseObject mappingProject = ParseObject.createWithoutData("MappingProject", projectId);
            // whereContains matches case-sensitively, so three variants are tried: for "Gate" the
            // queries look for "Gate", "GATE" and "gate", and a mixed form such as "gAte" is not
            // covered.
            ParseQuery<POI> nameQuery = ParseQuery.getQuery(POI.class)
                    .whereEqualTo("project", mappingProject)
                    .whereContains("name", keyword);
            ParseQuery<POI> upperNameQuery = ParseQuery.getQuery(POI.class)
                    .whereEqualTo("project", mappingProject)
                    .whereContains("name", keyword.toUpperCase());
            ParseQuery<POI> lowerNameQuery = ParseQuery.getQuery(POI.class)
                    .whereEqualTo("project", mappingProject)
                    .whereContains("name", keyword.toLowerCase());
            List<ParseQuery<POI>> queries = new ArrayList<>();
            queries.add(nameQuery);
            queries.add(upperNameQuery);
            queries.add(lowerNameQuery);
            // The three queries are combined so a POI matching any variant comes back once, sorted
            // by floor, and this constructor shape selects QueryCallback kind 1, which leads to
            // onPoisLoaded.
            ParseQuery.or(queries)
                    .orderByAscending("floor")
                    .findInBackground(new QueryCallback(this, locationRegions, keywords, keyword));
        }
    }

    private void onPoisLoaded(ArrayList<LocationRegionData> locationRegions, List<String> keywords, String keyword, List<POI> pois, ParseException e) {
        if (e != null) {
            onError(e);
            return;
        }
        // Server POIs come first, followed by local regions, and the two sets are not merged, so
        // one place can appear from both.
        ArrayList<LocationRegionData> results = new ArrayList<>();
        if (pois.size() > 0) {
            for (POI poi : pois) {
                results.add(new LocationRegionData(poi.getName(), poi.getFloorName(), poi.getLongitude(),
                        poi.getLatitude()));
            }
        }
        // 再从本地区域中按名称（忽略大小写）匹配
        for (LocationRegionData data : locationRegions) {
            // A region is added once per keyword it contains, so a region matching two keywords
            // appears twice.
            for (String word : keywords) {
                if (data.getName().toUpperCase().contains(word.toUpperCase())) {
                    results.add(data);
                }
            }
        }
        if (isViewAttached()) {
            getView().onSearchResults(keyword, results);
        }
    }

    /**
     * 按 link 加载 POI
     */
    public void loadPoiByLink(String projectId, String link, ProgressDialogHelper progressDialog) {
        // The dialog is dismissed in onPoiLoaded before the error check, so it closes on success
        // and failure alike.
        progressDialog.show();
        ParseObject mappingProject = ParseObject.createWithoutData("MappingProject", projectId);
        // getFirstInBackground reports a link that matches no POI as a ParseException, so that
        // case reaches onError rather than the view.
        ParseQuery.getQuery(POI.class)
                .whereEqualTo("project", mappingProject)
                .whereEqualTo("link", link)
                .orderByAscending("floor")
                .getFirstInBackground((poi, e) -> onPoiLoaded(progressDialog, poi, e));
    }

    private void onPoiLoaded(ProgressDialogHelper progressDialog, POI poi, ParseException e) {
        progressDialog.dismissDialog();
        if (e != null) {
            onError(e);
            return;
        }
        if (isViewAttached()) {
            getView().onPoiSelected(poi);
        }
    }

    /**
     * 加载活跃组
     */
    public void loadOwnedGroups(String projectId) {
        // Filled with group ids in onGroupIds.
        final List<String> groups = new ArrayList<>();
        ParseObject mappingProject = ParseObject.createWithoutData("MappingProject", projectId);
        // Only owned shares updated after the date DateUtils.dateDiff returns for now and -1 count
        // as active.
        ParseQuery.getQuery(LocationShare.class)
                .whereEqualTo("project", mappingProject)
                .whereEqualTo("owner", true)
                .whereGreaterThan("updatedAt", DateUtils.dateDiff(new Date(), -1))
                .findInBackground(new RegionFindCallback(this, groups, 0));
    }

    /**
     * Each owned share contributes its group id in query order, and the list goes to the name
     * input dialog.
     */
    private void onGroupIds(List<String> groups, List<LocationShare> locationShares, ParseException e) {
        if (e != null) {
            onError(e);
            return;
        }
        for (LocationShare locationShare : locationShares) {
            groups.add(locationShare.getGroupId());
        }
        if (isViewAttached()) {
            getView().showNameInputDialog(groups);
        }
    }


    public void loadGroupShares(String projectId, String groupId) {
        ParseObject mappingProject = ParseObject.createWithoutData("MappingProject", projectId);
        // Newest shares come first.
        ParseQuery.getQuery(LocationShare.class)
                .whereEqualTo("project", mappingProject)
                .whereEqualTo("groupId", groupId)
                .orderByDescending("createdAt")
                .findInBackground(new ParseCallbackDispatcher(this, groupId, 2));
    }

    /**
     * A failed query and an unknown group both show the wrong-group message, and nine or more
     * shares are refused as a full group, so at most eight reach the view.
     */
    private void validateGroup(final String groupId, List<LocationShare> shares, ParseException e) {
        if (e != null) {
            // Errors here are shown as a toast instead of going through onError.
            e.printStackTrace();
            T.showShort(R.string.ipsmap_wrong_groupId);
            return;
        }
        final List<LocationShare> groupShares = shares;
        if (groupShares.size() == 0) {
            T.showShort(R.string.ipsmap_wrong_groupId);
            return;
        }
        if (groupShares.size() >= 9) {
            T.showShort("群已经满了");
            return;
        }
        if (isViewAttached()) {
            getView().onShareListLoaded(groupId, groupShares);
        }
    }

    /**
     * 加载Group Shares信息
     */
    public void loadActiveGroupMembers(String projectId, final String groupId, final boolean showErrors) {
        ParseObject mappingProject = ParseObject.createWithoutData("MappingProject", projectId);
        // whereNotEqualTo also matches rows where isQuit is unset, so only shares explicitly
        // marked as quit are left out.
        ParseQuery.getQuery(LocationShare.class)
                .whereEqualTo("project", mappingProject)
                .whereNotEqualTo("isQuit", true)
                .whereEqualTo("groupId", groupId)
                .orderByDescending("updatedAt")
                .findInBackground((parseObjectList, e) -> onActiveMembersLoaded(showErrors, groupId, parseObjectList, e));
    }

    private void onActiveMembersLoaded(boolean showErrors, String groupId, List<LocationShare> shares, ParseException e) {
        if (e != null) {
            e.printStackTrace();
            // showErrors lets background refreshes fail without a toast.
            if (showErrors) {
                T.showShort(R.string.ipsmap_wrong_groupId);
            }
            return;
        }
        if (isViewAttached()) {
            getView().searchPoisByName(groupId, shares);
        }
    }

    /**
     * Fills the caller's androidLSRDataArrayList in place and passes that same list to
     * onRefreshDataFinished.
     */
    public void loadLocationRecords(ArrayList<AndroidLSRData> androidLSRDataArrayList, String buildingId, String androidLSRFile) {

        // With CACHE_THEN_NETWORK, Parse may call done twice, first with cached and then with
        // network results.
        ParseQuery.getQuery(AndroidLSR.class)
                .orderByAscending("updatedAt")
                .whereEqualTo("buildingId", buildingId)
                .setCachePolicy(ParseQuery.CachePolicy.CACHE_THEN_NETWORK)
                .setLimit(1000)
                .findInBackground(new FindCallback<AndroidLSR>() {
                    @Override
                    public void done(List<AndroidLSR> list, ParseException e) {
                        if (e != null) {
                            onError(e);
                            return;
                        }
                        // Clearing first keeps a second delivery from being appended to the first.
                        androidLSRDataArrayList.clear();
                        for (int i = 0; i < list.size(); i++) {
                            AndroidLSR androidLSR = list.get(i);
                            AndroidLSRData androidLSRData = new AndroidLSRData();
                            // Every record gets androidLSRFile as its building id, not the
                            // buildingId used in the query.
                            androidLSRData.setBuildingId(androidLSRFile);
                            androidLSRData.setName(androidLSR.getName());
                            androidLSRData.setUpdateAt(androidLSR.getUpdatedAt());
                            androidLSRData.setFile(androidLSR.getFileObject());
                            androidLSRDataArrayList.add(androidLSRData);
                        }
                        if (isViewAttached()) {
                            getView().onRefreshDataFinished(androidLSRDataArrayList);
                        }
                    }
                });
    }

}
