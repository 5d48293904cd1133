/*
 * Adapts a Parse find callback to MapDataPresenter by passing the items list given at construction
 * along with the query result and error. Kind 0 forwards to dispatchGroupIds and any other kind to
 * dispatchPhotos. The field holds the caller's list reference rather than a copy, so the presenter
 * sees the same list.
 */
package com.alveno.map.query;

import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

import java.util.ArrayList;
import java.util.List;

public final class RegionFindCallback<T extends ParseObject> implements FindCallback<T> {
    public final MapDataPresenter presenter;
    public final List items;
    public final int kind;
    
    public RegionFindCallback(MapDataPresenter presenter, List items, int kind) {
        this.kind = kind;
        this.presenter = presenter;
        this.items = items;
    }
    
    @Override
    public final void done(List list, ParseException e) {
        MapDataPresenter presenter = this.presenter;
        List items = this.items;
            switch (kind) {
            case 0:
                MapDataPresenter.dispatchGroupIds(presenter, items, list, e);
                break;
            default:
                MapDataPresenter.dispatchPhotos(presenter, items, list, e);
                break;
        }
    }
    
}
