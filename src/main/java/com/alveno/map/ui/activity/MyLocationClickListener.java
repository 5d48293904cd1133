package com.alveno.map.ui.activity;

import android.view.View;

import com.alveno.location.xunjimap.utils.IpsUtils;
import com.alveno.map.R;
import com.alveno.map.ui.widget.ConfirmDialog2;
import com.fenrovia.engine.PathRoutingManager;

class MyLocationClickListener implements View.OnClickListener {
    final LocationChangeHandler owner;
    final ConfirmDialog2 dialog;

    public MyLocationClickListener(LocationChangeHandler handler, ConfirmDialog2 confirmDialog) {
        owner = handler;
        dialog = confirmDialog;
    }

    /**
     * Makes the user's location the route start. It clears markers, sets the start, and fills the
     * popup with name, floor and region. The dialog is dismissed only after the popup is updated.
     */
    public void onClick(View v) {
        XJMapActivity.getMarkerLayer(owner.host).clear();
        XJMapActivity.setRouteStart(owner.host, PathRoutingManager.MY_LOCATION);
        XJMapActivity.updateStartMarker(owner.host);
        XJMapActivity.getNavPreBottomPopup(owner.host).setNavigationEnabled(true);
        XJMapActivity.getNavPreBottomPopup(owner.host).setStartName(owner.host.getString(R.string.ipsmap_my_location));
        XJMapActivity.getNavPreBottomPopup(owner.host).setStartFloor(IpsUtils.getFloorDescription(XJMapActivity.getSails(owner.host), XJMapActivity.getSails(owner.host).getFloor()));
        XJMapActivity.getNavPreBottomPopup(owner.host).setStartRegion(XJMapActivity.resolveRegion(owner.host, XJMapActivity.getStartRegion(owner.host)));
        dialog.dismiss();
    }
}
