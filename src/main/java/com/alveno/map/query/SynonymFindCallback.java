/*
 * Carries the state of one synonym search across the Parse find call and hands it, with the result
 * list and error, to RegionPresenter.onSynonymsFetched. Arguments keep their positions, so when
 * searchSynonyms calls it the keyword field holds the project id and category holds the search
 * keyword. results is the list that handleSynonymResult fills with synonyms.
 */
package com.alveno.map.query;

import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

import java.util.ArrayList;
import java.util.List;

public final class SynonymFindCallback<T extends ParseObject> implements FindCallback<T> {
    public final RegionPresenter presenter;
    public final List results;
    public final String name;
    public final String keyword;
    public final String category;
    public final ArrayList regions;
    
    public SynonymFindCallback(RegionPresenter presenter, ArrayList results, String name,
            String keyword, String category, 
            ArrayList regions) {
        this.presenter = presenter;
        this.results = results;
        this.name = name;
        this.keyword = keyword;
        this.category = category;
        this.regions = regions;
    }
    
    @Override
    public final void done(List list, ParseException e) {
        RegionPresenter.onSynonymsFetched(this.presenter, this.results, this.name, this.keyword, this.category, this.regions, list, e);
    }

}
