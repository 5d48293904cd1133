/*
 * Adapts a Parse find callback to RegionPresenter by forwarding the result list and error to one
 * of its static bridge methods, chosen by kind: 0 goes to onHotGenresFetched, 1 to
 * onTagGenresFetched, and any other value to onIconGenresFetched.
 */
package com.alveno.map.query;

import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

import java.util.List;

public final class PresenterFindCallback<T extends ParseObject> implements FindCallback<T> {
    public final RegionPresenter presenter;
    public final int kind;

    public PresenterFindCallback(RegionPresenter presenter, int kind) {
        this.kind = kind;
        this.presenter = presenter;
    }
    
    @Override
    public final void done(List list, ParseException e) {
        RegionPresenter presenter = this.presenter;
            switch (kind) {
            case 0:
                RegionPresenter.onHotGenresFetched(presenter, list, e);
                break;
            case 1:
                RegionPresenter.onTagGenresFetched(presenter, list, e); 
                break;
            // Every kind other than 0 and 1 lands here, so a new kind needs its own case.
            default:
                RegionPresenter.onIconGenresFetched(presenter, list, e);
                break;
        }
    }

}
