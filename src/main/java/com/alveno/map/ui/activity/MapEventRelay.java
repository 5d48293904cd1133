/*
 * Adapts fifteen listener and callback interfaces from the map engine, Parse and the app's widgets
 * into static calls on XJMapActivity. Each call gets the bound activity first and the callback's
 * arguments unchanged. One instance can be registered for any of these interfaces at once, because
 * every callback except onItemClick ignores mode. That lets one class stand in for many small
 * listeners, while onItemClick alone branches on mode so separate instances can serve different
 * item lists.
 */
package com.alveno.map.ui.activity;

import com.alveno.map.adapter.OnItemClickListener;
import com.alveno.map.ui.widget.BottomSheetRegionList;
import com.alveno.map.ui.widget.InfoCard;
import com.alveno.map.ui.widget.LocShareDialog;
import com.alveno.map.ui.widget.wheelview.WheelPicker;
import com.parse.ParseException;
import com.parse.SaveCallback;
import com.fenrovia.engine.MapView;
import com.fenrovia.engine.SAILS;
import com.fenrovia.engine.SAILSMapView;

import java.util.List;

public final class MapEventRelay
        implements WheelPicker.OnValueChangeListener, SAILSMapView.OnZoomChangedListener,
        SAILS.BLEScanFailCallback, SAILS.OnFloorChangeListener,
        SAILSMapView.OnModeChangedListener, MapView.ViewChangedCallback,
        SAILSMapView.OnClickNothingListener, SAILSMapView.OnRegionClickListener,
        SAILSMapView.OnMoveListener, LocShareDialog.GroupNumberListener, OnItemClickListener,
        InfoCard.OnCardClickListener, BottomSheetRegionList.OnSheetStateListener,
        SaveCallback, SAILS.OnResetFinishCallback {
    /**
     * Read only by onItemClick; the other callbacks behave the same whatever mode the relay was
     * built with.
     */
    public final int mode;
    public final XJMapActivity activity;

    public MapEventRelay(XJMapActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onScanFailCallback(int errorCode) {
        // The scan-failure code goes to onPanelStateChanged, the same target as onItemClick's
        // default branch, so that handler receives both error codes and item indexes.
        XJMapActivity.onPanelStateChanged(this.activity, errorCode);
    }

    @Override
    public final void onZoomChanged(float zoomValue) {
        XJMapActivity.onZoomChanged(this.activity, zoomValue);
    }

    @Override
    public final void onStateToggled(boolean checked) {
        XJMapActivity.setAutoFollow(this.activity, checked);
    }

    @Override
    public final void OnRotationAngleChanged() {
        XJMapActivity.rotateCompassIcon(this.activity);
    }

    /**
     * Modes 10, 12, 13 and 14 each have their own handler. Any other value sends the index to
     * onPanelStateChanged.
     */
    @Override
    public final void onItemClick(int i) {
        // Mode 11 has no case and falls into the default like any other unlisted value; for
        // example a relay built with mode 11 sends index 3 to onPanelStateChanged.
        switch (this.mode) {
            case 10:
                XJMapActivity.navigateToRegion(this.activity, i);
                return;
            case 12:
                XJMapActivity.selectRegionResult(this.activity, i);
                return;
            case 13:
                XJMapActivity.onSearchResultSelected(this.activity, i);
                return;
            case 14:
                XJMapActivity.onNavigationStep(this.activity, i);
                return;
            default:
                XJMapActivity.onPanelStateChanged(this.activity, i);
                return;
        }
    }

    @Override
    public final void onFinishReset() {
        XJMapActivity.startLocating(this.activity);
    }

    @Override
    public final void done(ParseException parseException) {
        // Parse passes a null exception when the save succeeded, so handleShareError is reached on
        // success as well as on failure.
        XJMapActivity.handleShareError(this.activity, parseException);
    }

    @Override
    public final void onMove(int x, int y) {
        XJMapActivity.onMapMoved(this.activity, x, y);
    }

    @Override
    public final void onModeChanged(int locationMode) {
        XJMapActivity.onLocationModeChanged(this.activity, locationMode);
    }

    @Override
    public final void onClick(List list) {
        // The region list is passed on as the same raw List reference, with no copy and no element
        // type check.
        XJMapActivity.onRegionClicked(this.activity, list);
    }

    @Override
    public final void onClick() {
        XJMapActivity.handleNothingClick(this.activity);
    }


    @Override
    public final void onWheelValueChanged(WheelPicker wheelPicker, Object data, int position) {
        // The picker itself is forwarded with the selected data and position, so a handler shared
        // by several pickers receives the one that fired.
        XJMapActivity.onFloorPicked(this.activity, wheelPicker, data, position);
    }

    @Override
    public final void onFloorChanged(String floorName) {
        XJMapActivity.onSailsFloorChanged(this.activity, floorName);
    }

    @Override
    public final void onGroupNumberEntered(String groupId) {
        XJMapActivity.loadGroupShares(this.activity, groupId);
    }
}
