/*
 * Routes Parse find results back into MapDataPresenter. The constructor used fixes kind, and done
 * passes the stored values with the results to dispatchSynonyms for kind 0 or dispatchPois for
 * kind 1.
 */
package com.alveno.map.query;

import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class QueryCallback<T extends ParseObject> implements FindCallback<T> {
    public final int kind;
    public final MapDataPresenter presenter;
    public final List items;
    public final String text;
    public final Serializable extra;

    /**
     * Kind 0, synonym lookup: items collects keywords, text is the typed keyword and extra is the
     * project id.
     */
    public QueryCallback(MapDataPresenter presenter, ArrayList items, String text, String extra) {
        this.kind = 0;
        this.presenter = presenter;
        this.items = items;
        this.text = text;
        this.extra = extra;
    }

    /**
     * Kind 1, POI search: extra holds the local regions and items the keywords.
     */
    public QueryCallback(MapDataPresenter presenter, ArrayList extra, List items, String text) {
        this.kind = 1;
        this.presenter = presenter;
        this.extra = extra;
        this.items = items;
        this.text = text;
    }

    @Override
    public final void done(List list, ParseException e) {
        switch (this.kind) {
            case 0:
                MapDataPresenter.dispatchSynonyms(presenter, items, text, (String) extra, list, e);
                break;
            default:
                MapDataPresenter.dispatchPois(presenter, (ArrayList) extra, items, text, list, e);
                break;
        }
    }
}
