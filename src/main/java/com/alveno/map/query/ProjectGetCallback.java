/*
 * Adapts a Parse get callback for a single Project to RegionPresenter: kind 0 forwards the object
 * and error to onHotProjectFetched, and any other kind forwards them to onIconProjectFetched. The
 * object is cast to Project, so the query must be on the Project class.
 */
package com.alveno.map.query;

import com.alveno.location.xunjimap.model.parse.Project;
import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

public final class ProjectGetCallback<T extends ParseObject> implements GetCallback<T> {
    public final RegionPresenter presenter;
    public final int kind;

    public ProjectGetCallback(RegionPresenter presenter, int kind) {
        this.kind = kind;
        this.presenter = presenter;
    }
    
    @Override
    public final void done(ParseObject po, ParseException e) {
        RegionPresenter presenter = this.presenter;
            switch (kind) {
            case 0:
                RegionPresenter.onHotProjectFetched(presenter, (Project) po, e);
                break;
            default:
                RegionPresenter.onIconProjectFetched(presenter, (Project) po, e);
                break;
        }
    }

}
