/*
 * Loads a mapping project's genres and points of interest from Parse and turns them into the tag,
 * icon and search-result lists that its attached RegionView shows. Each public load or search
 * method starts a background query. The query's callback object routes, by a kind number, back
 * into a static on...Fetched bridge and from there to a private apply method. The apply methods
 * build view beans, keep the latest genre-derived lists in tagItems and iconItems, and call the
 * view only while one is attached; any ParseException goes to handleError instead.
 * Cache-then-network queries can report twice, so each apply step rebuilds its output rather than
 * adding to it.
 */
package com.alveno.map.query;

import com.alveno.location.uploadlocation.ParseCallbackDispatcher;
import com.alveno.location.xunjimap.model.bean.LocationRegionData;
import com.alveno.location.xunjimap.model.bean.LocationRegionIconData;
import com.alveno.location.xunjimap.model.bean.LocationRegionTagData;
import com.alveno.location.xunjimap.model.parse.POI;
import com.alveno.location.xunjimap.model.parse.POIGenre;
import com.alveno.location.xunjimap.model.parse.Project;
import com.alveno.location.xunjimap.model.parse.Synonym;
import com.alveno.location.xunjimap.utils.L;
import com.alveno.map.base.BasePresenter;
import com.alveno.map.query.contract.RegionView;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;

public class RegionPresenter extends BasePresenter<RegionView> {
    /**
     * Holds the tag groups from the latest applyTagGenres run. It is cleared and refilled in
     * place, so it is the same list object that each call hands to showTags.
     */
    private List<LocationRegionTagData> tagItems = new ArrayList<>();
    /**
     * Holds the genre icon beans from the latest applyIconGenres or applyHotGenres run; both
     * replace it with a new list instead of clearing it.
     */
    private List<LocationRegionIconData> iconItems = new ArrayList<>();

    /**
     * Starts two independent queries whose results may arrive in either order. The project fetch
     * uses ProjectGetCallback kind 1, which reaches onIconProjectFetched and then loadIconGenres;
     * that genre query uses PresenterFindCallback kind 0, so its result ends in applyHotGenres and
     * showIcons. The POI query uses kind 1 and ends in applyTagGenres and showTags.
     */
    public void loadProjectTags(String projectId) {
        ParseQuery.getQuery(Project.class).include("genre").orderByAscending
                ("order").setLimit(1000).setCachePolicy(ParseQuery.CachePolicy
                                .CACHE_THEN_NETWORK).
                getInBackground(projectId, new ProjectGetCallback(this, 1));
        
        // Takes only this project's POIs whose genre is set and is not an icon genre;
        // whereNotEqualTo on visible also matches genres with no visible value. Sorting on genre
        // keeps POIs of one genre next to each other, which the grouping in applyTagGenres relies
        // on. Results past 1000 are cut off.
        ParseQuery.getQuery(POI.class).whereEqualTo("project", ParseObject
                .createWithoutData("MappingProject", projectId)).whereNotEqualTo 
                ("genre", null).include("genre").setLimit(1000).
                whereMatchesQuery("genre", ParseQuery.getQuery(POIGenre.class).whereEqualTo
                        ("isIcon", false).whereNotEqualTo("visible", false)).
                orderByAscending("genre").
                setCachePolicy(ParseQuery.CachePolicy.CACHE_THEN_NETWORK).
                findInBackground(new PresenterFindCallback(this, 1));

    }

    /**
     * Fetches the project with ProjectGetCallback kind 0, which leads to onHotProjectFetched and
     * loadHotGenres; that query's kind 2 result ends in applyIconGenres and onSuggestionsLoaded.
     */
    public void loadProjectIcons(String projectId) {
        ParseQuery.getQuery(Project.class).include("genre").orderByAscending
                ("order").setCachePolicy(ParseQuery.CachePolicy
                                .CACHE_THEN_NETWORK).
                getInBackground(projectId, new ProjectGetCallback(this, 0));

    }

    /**
     * Static bridges like this one are what the callback classes call; each one only forwards to
     * the matching private method of the given presenter.
     */
    public static void onIconProjectFetched(RegionPresenter presenter, Project
            project, ParseException e) {
        presenter.loadIconGenres(project, e);
    }

    public static void onTagGenresFetched(RegionPresenter presenter, List
            pois, ParseException e) {
        presenter.applyTagGenres(pois, e);
    }

    public static void onIconGenresFetched(RegionPresenter presenter, List
            records, ParseException e) {
        presenter.applyIconGenres(records, e);
    }

    /**
     * Builds one icon bean per genre and, in the same order, the list of genre names; both go to
     * onSuggestionsLoaded. A fresh iconItems list is made each time, so a second
     * cache-then-network delivery replaces the first instead of doubling it. The field is updated
     * even when no view is attached.
     */
    private void applyIconGenres(List<POIGenre> records, ParseException e) {
        if (e != null) {
            handleError(e);
            return;
        }

        iconItems = new ArrayList<>();

        ArrayList<String> items = new ArrayList<>();
        for (POIGenre genre : records) {
            items.add(genre.getName());
            LocationRegionIconData iconData = new LocationRegionIconData();
            iconData.setObjectId(genre.getObjectId());
            iconData.setName(genre.getName());
            iconData.setType(genre.getType());
            iconData.setSubtype(genre.getSubtype());
            iconData.setIconUrl(genre.getIconUrl());
            iconData.setOrder(genre.getOrder());
            iconData.setUseMap(genre.useMap());
            iconItems.add(iconData);
        }

        if (!isViewAttached()) {
            return;
        }

        getView().onSuggestionsLoaded(items, iconItems);
    }

    /**
     * Groups the POIs into one tag per run of equal genre names, in arrival order. Example: genres
     * A, A, B give tag A with two region items and tag B with one. Only adjacent runs merge, so an
     * A that reappears after B starts a second A tag. Each tag's items, and then the tag list, are
     * sorted by their own natural ordering. An empty result leaves tagItems empty, and showTags is
     * still called.
     */
    private void applyTagGenres(List<POI> pois, ParseException e) {
        if (e != null) {
            handleError(e);
            return;
        }

        // Clearing first makes a repeated cache-then-network delivery replace the earlier groups.
        tagItems.clear();

        if (pois.size() > 0) {
            ArrayList<LocationRegionData> itemDatas = new ArrayList<>();
            // The first POI seeds the current group; the loop compares each later POI only with
            // the current group's genre name.
            POI poi = pois.get(0);
            POIGenre genre = (POIGenre) poi.getGenre();
            LocationRegionTagData tagData = new LocationRegionTagData();
            tagData.setName(genre.getName());
            tagData.setType(genre.getType());
            tagData.setUseMap(genre.useMap());
            tagData.setOrder(genre.getOrder());
            tagData.setIconUrl(genre.getIconUrl());
            itemDatas.add(new LocationRegionData(poi.getName(), poi
                    .getFloorName(), poi.getLongitude(), poi.getLatitude(),
                    poi.getOrder()));
            // POIs arrive ordered by genre; start a new tag group whenever the genre name changes
            for (int i = 1; i < pois.size(); i++) {
                POI nextPoi = pois.get(i);
                POIGenre nextGenre = (POIGenre) nextPoi.getGenre();
                if (genre.getName().equals(nextGenre.getName())) {
                    itemDatas.add(new LocationRegionData(nextPoi.getName(), nextPoi
                            .getFloorName(), nextPoi.getLongitude(), nextPoi
                            .getLatitude(), nextPoi.getOrder()));
                } else {
                    // The genre name changed, so the current group is closed with its sorted items
                    // and a new group is opened for nextGenre.
                    Collections.sort(itemDatas);
                    tagData.setLocationRegionDatas(itemDatas);
                    tagItems.add(tagData);
                    tagData = new LocationRegionTagData();
                    genre = nextGenre;
                    tagData.setName(genre.getName());
                    tagData.setType(genre.getType());
                    tagData.setUseMap(genre.useMap());
                    tagData.setOrder(genre.getOrder());
                    tagData.setIconUrl(genre.getIconUrl());
                    L.e("ddd", "name " + genre.getName() + "type"
                            + " " + genre.getType());
                    itemDatas = new ArrayList<>();
                    itemDatas.add(new LocationRegionData(nextPoi.getName(), nextPoi
                            .getFloorName(), nextPoi.getLongitude(), nextPoi
                            .getLatitude(), nextPoi.getOrder()));
                }
            }
            // The loop never closes the last group, so it is added here before the whole tag list
            // is sorted.
            Collections.sort(itemDatas);
            tagData.setLocationRegionDatas(itemDatas);
            tagItems.add(tagData);
            Collections.sort(tagItems);
        }
        if (!isViewAttached()) {
            return;
        }

        getView().showTags(tagItems);
    }

    /**
     * Looks up the Synonym record whose synonym array contains name, since Parse equality on an
     * array field matches any element, and then searches POIs by all of its synonyms. keywords
     * starts empty and is filled by handleSynonymResult. keyword and regionDatas pass through
     * unchanged to the final onSearchResult.
     */
    public void searchSynonyms(String projectId, String name, String keyword,
            ArrayList<LocationRegionData> regionDatas) {
        final ArrayList<String> keywords = new ArrayList<>();
        ParseQuery.getQuery(Synonym.class).whereEqualTo("synonym", name)
                .findInBackground(new SynonymFindCallback(this, keywords,
                        name, projectId, keyword, regionDatas));
    }

    public static void onSynonymsFetched(RegionPresenter presenter, List
            keywords, String name, String projectId, String keyword,
                ArrayList regionDatas, List objects, ParseException e) {
        presenter.handleSynonymResult(keywords, name, projectId, keyword,
                regionDatas, objects, e);
    }

    /**
     * Uses only the first matching Synonym record, and every entry of its synonym array becomes a
     * search keyword. With no record, or an empty array, name itself is the single keyword, so
     * queryPoisByNames is reached here only with at least one keyword.
     */
    private void handleSynonymResult(List<String> keywords, String name, String
            projectId, String keyword, ArrayList<LocationRegionData>
            regionDatas, List<Synonym> o, ParseException e) {
        if (null != e) {
            handleError(e);
            return;
        }

        if (o.size() > 0) {
            Synonym synonym = o.get(0);
            JSONArray synonyms = synonym.getJSONArray("synonym");
            for (int i = 0; i < synonyms.length(); i++) {
                String temp = synonyms.optString(i);
                keywords.add(temp);
            }
        }
        if (keywords.size() == 0) {
            keywords.add(name);
        }

        queryPoisByNames(projectId, keywords, keyword, regionDatas);
    }

    /**
     * Recognised speech as search text: the punctuation and blanks the recogniser adds are
     * dropped.
     */
    public String convertSearchContent(String content) {
        // Example: "Coffee, shop." becomes "Coffeeshop"; \p{P} covers punctuation and \s covers
        // whitespace wherever they occur.
        return content.replaceAll("[\\p{P}\\s]", "");
    }

    /**
     * Finds this project's POIs whose name contains any keyword. whereContains is case-sensitive,
     * so each keyword adds three subqueries (as given, upper-cased and lower-cased), joined by
     * ParseQuery.or; two keywords give six. name, the first keyword, is what the view later
     * receives as the searched name.
     */
    private void queryPoisByNames(String projectId, List<String> keywords,
            String keyword, ArrayList<LocationRegionData> regionDatas) {
        // Guards direct calls; handleSynonymResult never passes an empty list.
        if (keywords == null || keywords.size() == 0) {
            return;
        }
        final String name = keywords.get(0);
        ParseObject projectObject = ParseObject.createWithoutData
                ("MappingProject", projectId);
        List<ParseQuery<POI>> nameQuerys = new ArrayList<>();
        // match each keyword as given, upper-cased and lower-cased
        for (int i = 0; i < keywords.size(); i++) {
            String object = keywords.get(i);
            ParseQuery<POI> nameQuery = ParseQuery.getQuery
                    (POI.class).whereEqualTo("project", projectObject)
                    .whereContains("name", object);

            ParseQuery<POI> query2 = ParseQuery.getQuery(POI.class)
                    .whereEqualTo("project", projectObject).whereContains
                            ("name", object.toUpperCase());

            ParseQuery<POI> query3 = ParseQuery.getQuery(POI.class)
                    .whereEqualTo("project", projectObject).whereContains
                            ("name", object.toLowerCase());

            nameQuerys.add(nameQuery);
            nameQuerys.add(query2);
            nameQuerys.add(query3);
        }

        // The combined result is ordered by floor; unlike the genre queries, no cache policy is
        // set, so the callback runs once per search.
        ParseQuery.or(nameQuerys).orderByAscending("floor").findInBackground
                ((pois, e) -> applySynonymPois(regionDatas, keywords, name,
                        keyword, pois, e));
    }

    /**
     * The result list holds the server POIs in query order, built without an order value, followed
     * by each caller-supplied region whose name contains a keyword, ignoring case. A region is
     * appended once per matching keyword and is not compared with the server POIs. Example:
     * keywords [Cafe, cafe] add a region named "Cafe Bar" twice.
     */
    private void applySynonymPois(ArrayList<LocationRegionData> regionDatas,
            List<String> keywords, String name, String keyword, List<POI> pois,
            ParseException e) {
        if (e != null) {
            handleError(e);
            return;
        }
        final ArrayList<LocationRegionData> locationRegionDatas = new
                ArrayList<LocationRegionData>();
        if (pois.size() > 0) {
            for (POI poi : pois) {
                LocationRegionData data = new LocationRegionData(poi.getName
                        (), poi.getFloorName(), poi.getLongitude(), poi
                        .getLatitude());
                locationRegionDatas.add(data);
            }

        }

        for (LocationRegionData data : regionDatas) {
            for (String temp : keywords) {
                if (data.getName().toUpperCase().contains(temp.toUpperCase())) {
                    locationRegionDatas.add(data);
                }
            }
        }
        if (!isViewAttached()) {
            return;
        }
        getView().onSearchResult(name, keyword, locationRegionDatas);

    }

    /**
     * The icon's useMap flag picks one of two paths. When true, the caller's regions are filtered
     * in memory and the answer is given at once; when false, the server is queried for POIs linked
     * to this genre. A region matches in memory when its type equals the icon's and either both
     * subtypes are set and equal or the icon has no subtype. Example: icon shop with no subtype
     * matches shop/shoes and shop/food, while icon shop/food matches only shop/food. A region with
     * a null type never matches.
     */
    public void filterPoisByIcon(String projectId, LocationRegionIconData
            iconData, ArrayList<LocationRegionData> regionDatas) {
        if (iconData.isUseMap()) {
            ArrayList<LocationRegionData> iconRegionDatas = new ArrayList<>();
            for (LocationRegionData data : regionDatas) {
                String type = data.getType();
                String subType = data.getSubtype();
                String type2 = iconData.getType();
                String subType2 = iconData.getSubtype();
                if (type != null && type2 != null && type.equals(type2) &&
                        subType != null && subType2 != null && subType.equals
                        (subType2)) {
                    iconRegionDatas.add(data);
                } else if (type != null && type2 != null && type.equals(type2)
                        && subType2 == null) {
                    iconRegionDatas.add(data);
                }
            }
            if (!isViewAttached()) {
                return;
            }
            getView().onGenreSearchResult(iconData, iconRegionDatas);
        } else {
            ParseObject projectObject = ParseObject.createWithoutData
                    ("MappingProject", projectId);
            ParseObject iconObject = ParseObject.createWithoutData
                    ("POIGenre", iconData.getObjectId());
            
            // Results are ordered by floor then name, capped at 1000, and served from cache and
            // then refreshed from the network, so the genre result may arrive twice.
            ParseQuery.getQuery(POI.class).
                    whereEqualTo("project", projectObject).
                    whereEqualTo("genre", iconObject).
                    addAscendingOrder("floor").
                    addAscendingOrder("name").
                    setLimit(1000).
                    setCachePolicy(ParseQuery.CachePolicy.CACHE_THEN_NETWORK).
                    findInBackground(new ParseCallbackDispatcher(this, 
                            iconData, 3));
        }
    }

    public static void onIconPoisFetched(RegionPresenter presenter,
            LocationRegionIconData iconData, List pois, ParseException e) {
        presenter.applyIconPois(iconData, pois, e);
    }

    /**
     * Converts the POIs to region items in query order (floor, then name), without an order value,
     * and reports them for iconData. This is the same view call the in-memory path of
     * filterPoisByIcon makes.
     */
    private void applyIconPois(LocationRegionIconData iconData, List<POI>
            pois, ParseException e) {
        if (e != null) {
            handleError(e);
            return;
        }
        final ArrayList<LocationRegionData> iconDatas = new ArrayList<>();
        for (POI poi : pois) {
            LocationRegionData locationRegionData = new LocationRegionData(poi
                    .getName(), poi.getFloorName(), poi.getLongitude(), poi
                    .getLatitude());
            iconDatas.add(locationRegionData);
        }
        if (!isViewAttached()) {
            return;
        }
        getView().onGenreSearchResult(iconData, iconDatas);
    }

    public static void onHotProjectFetched(RegionPresenter presenter, Project
            project, ParseException e) {
        presenter.loadHotGenres(project, e);
    }

    public static void onHotGenresFetched(RegionPresenter presenter, List
            pois, ParseException e) {
        presenter.applyHotGenres(pois, e);
    }

    /**
     * Reached from loadIconGenres through PresenterFindCallback kind 0. It builds icon beans as
     * applyIconGenres does, but without the name list, and shows them with showIcons. It also
     * replaces iconItems, so whichever genre result arrives last is the one kept.
     */
    private void applyHotGenres(List<POIGenre> records, ParseException e) {
        if (e != null) {
            handleError(e);
            return;
        }

        iconItems = new ArrayList<>();

        for (POIGenre genre : records) {
            LocationRegionIconData iconData = new LocationRegionIconData();
            iconData.setObjectId(genre.getObjectId());
            iconData.setName(genre.getName());
            iconData.setType(genre.getType());
            iconData.setSubtype(genre.getSubtype());
            iconData.setIconUrl(genre.getIconUrl());
            iconData.setOrder(genre.getOrder());
            iconData.setUseMap(genre.useMap());
            iconItems.add(iconData);
        }

        if (!isViewAttached()) {
            return;
        }

        getView().showIcons(iconItems);
    }

    /**
     * Runs only when the project fetch succeeded. It queries the project's genres relation for
     * visible icon genres in order, up to 1000, and kind 0 routes the result to applyHotGenres.
     */
    private void loadIconGenres(Project project, ParseException e) {
        if (e != null) {
            handleError(e);
            return;
        }

        project.getGenres().getQuery().whereEqualTo("isIcon", true)
                .orderByAscending("order").whereNotEqualTo("visible", false)
                .setLimit(1000).setCachePolicy(ParseQuery.CachePolicy
                                .CACHE_THEN_NETWORK).
                findInBackground(new PresenterFindCallback(this, 0));
    }

    /**
     * Queries the project's genres relation for hot genres in order, with no visibility filter and
     * no explicit limit; kind 2 routes the result to applyIconGenres and onSuggestionsLoaded.
     */
    private void loadHotGenres(Project project, ParseException e) {
        if (e != null) {
            handleError(e);
            return;
        }
        project.getGenres().getQuery().whereEqualTo("hot", true)
                .orderByAscending("order").setCachePolicy(ParseQuery.CachePolicy
                                .CACHE_THEN_NETWORK).
                findInBackground(new PresenterFindCallback(this, 2));

    }
}
