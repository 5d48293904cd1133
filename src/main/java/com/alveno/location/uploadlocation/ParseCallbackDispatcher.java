/*
 * Routes one Parse find result to a static handler on one of four owner types, picked by the kind
 * number given at construction; owner and argument are passed back unchanged along with the found
 * objects and the exception.
 */
package com.alveno.location.uploadlocation;

import com.alveno.location.xunjimap.model.bean.LocationRegionIconData;
import com.alveno.map.query.BackgroundPresenter;
import com.alveno.map.query.MapDataPresenter;
import com.alveno.map.query.RegionPresenter;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Forwards a Parse find result to the owner's handler chosen by kind.
 */
public final class ParseCallbackDispatcher<T extends ParseObject> implements FindCallback<T> {

    public final int kind;
    public final Object owner;
    public final Object argument;

    public ParseCallbackDispatcher(Object owner, Object argument, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.argument = argument;
    }

    @Override
    public final void done(List objects, ParseException e) {
        // Owner and argument must have the types that the chosen case casts to, or a
        // ClassCastException is thrown; any kind other than 0, 1 or 2, including negatives, goes
        // to the region icon handler.
        switch (kind) {
            case 0:
                UserDataUploader.onLocationsFound((UserDataUploader) owner, (ArrayList) argument, objects, e);
                return;
            case 1:
                BackgroundPresenter.dispatchBackgrounds((BackgroundPresenter) owner, (List) argument, objects, e);
                return;
            case 2:
                MapDataPresenter.dispatchGroupValidation((MapDataPresenter) owner, (String) argument, objects, e);
                return;
            default:
                RegionPresenter.onIconPoisFetched((RegionPresenter) owner, (LocationRegionIconData) argument, objects, e);
        }
    }
}
