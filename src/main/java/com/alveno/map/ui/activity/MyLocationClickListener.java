/*
 * Handles a tap that makes the user's current position the route start. It clears the marker layer
 * and sets the start region to PathRoutingManager.MY_LOCATION. It then redraws the route endpoints
 * and fills the pre-navigation bottom popup with the my-location name, floor and building. Last,
 * it dismisses the dialog it was built with.
 */
package com.alveno.map.ui.activity;

import android.view.View;

import com.alveno.location.xunjimap.utils.IpsUtils;
import com.alveno.map.R;
import com.alveno.map.ui.widget.LabeledConfirmDialog;
import com.fenrovia.engine.PathRoutingManager;

class MyLocationClickListener implements View.OnClickListener {
    final LocationChangeHandler owner;
    final LabeledConfirmDialog dialog;

    public MyLocationClickListener(LocationChangeHandler handler, LabeledConfirmDialog confirmDialog) {
        owner = handler;
        dialog = confirmDialog;
    }

    public void onClick(View v) {
        XJMapActivity.getMarkerLayer(owner.activity).clear();
        XJMapActivity.setStartRegion(owner.activity, PathRoutingManager.MY_LOCATION);
        XJMapActivity.drawRouteEndpoints(owner.activity);
        XJMapActivity.getNavPreBottomPopup(owner.activity).setNavigationEnabled(true);
        XJMapActivity.getNavPreBottomPopup(owner.activity).setStartName(owner.activity.getString(R.string.ipsmap_my_location));
        XJMapActivity.getNavPreBottomPopup(owner.activity).setStartFloor(IpsUtils.getFloorDescription(XJMapActivity.getSails(owner.activity), XJMapActivity.getSails(owner.activity).getFloor()));
        // The building label is read back from the start region set a few lines above, so this
        // call has to stay after setStartRegion.
        XJMapActivity.getNavPreBottomPopup(owner.activity).setStartBuilding(XJMapActivity.getBuildingLabel(owner.activity, XJMapActivity.getStartRegion(owner.activity)));
        dialog.dismiss();
    }
}
