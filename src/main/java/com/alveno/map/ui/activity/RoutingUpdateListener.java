/*
 * Handles path-routing callbacks for XJMapActivity, reading and writing all navigation state
 * through the activity's static accessors. A successful route sets the running flag and schedules
 * follow-up work on Handlers. Total-distance refreshes are throttled to every fifth call. They
 * drive the info card, step prompts built by NavigationService, zoom corrections and arrival
 * detection. Arrival sets the navigation state to 6, either from onArrived or from the distance
 * thresholds. The static call* methods let other classes in the package reach the three private
 * helpers.
 */
package com.alveno.map.ui.activity;

import android.os.Handler;

import com.alveno.location.xunjimap.utils.DensityUtils;
import com.alveno.location.xunjimap.utils.IpsConstants;
import com.alveno.location.xunjimap.utils.IpsUtils;
import com.alveno.location.xunjimap.utils.L;
import com.alveno.location.xunjimap.utils.T;
import com.alveno.map.R;
import com.alveno.map.service.FloorItem;
import com.alveno.map.service.NavigationService;
import com.fenrovia.engine.LocationRegion;
import com.fenrovia.engine.PathRoutingManager;
import com.fenrovia.engine.SAILS;
import com.fenrovia.engine.SAILSMapView;
import com.fenrovia.engine.SwitchFloorInfo;

import java.util.List;

class RoutingUpdateListener implements PathRoutingManager.OnRoutingUpdateListener {
    final XJMapActivity host;

    public RoutingUpdateListener(XJMapActivity activity) {
        host = activity;
    }

    public static void callSetUpRoute(RoutingUpdateListener listener) {
        listener.setUpRoute();
    }

    public static void callAdjustNavigationZoom(RoutingUpdateListener listener) {
        listener.adjustNavigationZoom();
    }

    public static void callAnnounceWait(RoutingUpdateListener listener, FloorItem item) {
        listener.announceWait(item);
    }

    @Override
    public void onArrived(LocationRegion region) {
        // Both arrival branches need the user on the target floor and a state of 4 or 5. They
        // differ only in the prompt: a nonzero nav mode speaks NAV_REACH_REAL and mode 0 speaks
        // NAV_REACH_SIMU. With voice off only the prompt is skipped; the state still moves to 6.
        if (XJMapActivity.getNavMode(host) != 0
                && XJMapActivity.getSails(host).getFloorNumber() == XJMapActivity.getTargetRegion(host).getFloorNumber()
                && (XJMapActivity.getNavState(host) == 4 || XJMapActivity.getNavState(host) == 5)) {
            if (XJMapActivity.isVoiceEnabled(host)) {
                host.ttsManager.speak(IpsConstants.NAV_REACH_REAL, true);
            }
            XJMapActivity.setNavigationState(host, 6);
            XJMapActivity.updateNavState(host);
        }
        if (XJMapActivity.getNavMode(host) == 0
                && XJMapActivity.getSails(host).getFloorNumber() == XJMapActivity.getTargetRegion(host).getFloorNumber()
                && (XJMapActivity.getNavState(host) == 4 || XJMapActivity.getNavState(host) == 5)) {
            if (XJMapActivity.isVoiceEnabled(host)) {
                host.ttsManager.speak(IpsConstants.NAV_REACH_SIMU, true);
            }
            XJMapActivity.setNavigationState(host, 6);
            XJMapActivity.updateNavState(host);
        }
    }

    @Override
    public void onPathDrawFinish() {}

    @Override
    public void onPathRearranged() {
        // The reroute notice applies only to nonzero nav modes. The routing handler is re-enabled
        // before the toast and the optional speech.
        if (XJMapActivity.getNavMode(host) != 0) {
            XJMapActivity.getRoutingManager(host).enableHandler();
            String message = host.getString(R.string.ipsmap_rerange);
            T.showShort(message);
            if (XJMapActivity.isVoiceEnabled(host)) {
                host.ttsManager.speak(message, true);
            }
        }
    }

    @Override
    public void onReachNearestTransferDistanceRefresh(int distance, int type) {}

    /**
     * Sets the route running, then posts the code-0 MapTaskRunnable at 100 ms and
     * NavStartCheckTask at 500 ms. Because of the delays, the check runs after the first task.
     */
    public void onRouteSuccess() {
        XJMapActivity.setRouteRunning(host, true);
        (new Handler()).postDelayed((new MapTaskRunnable(this, 0)), 100L);
        (new Handler()).postDelayed(new NavStartCheckTask(this), 500L);
    }

    /**
     * A failed route only clears the running flag and leaves the navigation state as it was.
     */
    public void onRouteFail() {
        XJMapActivity.setRouteRunning(host, false);
    }

    @Override
    public void onSwitchFloorInfoRefresh(List<SwitchFloorInfo> switchFloorInfos, int index) {}

    /**
     * The counter is incremented before the check. Starting from 0, calls one to four return early
     * and their distances are dropped. The fifth call passes the guard and resets the counter to
     * 0.
     */
    public void onTotalDistanceRefresh(int distance) {
        // Only every fifth refresh is processed.
        XJMapActivity.incrementRefreshCount(host);
        if (XJMapActivity.getRefreshCount(host) < 5) {
            return;
        }

        XJMapActivity.setRefreshCount(host, 0);
        // State 3 only caches the total distance and its time estimate. States other than 3, 4 and
        // 5 update nothing, except state 6, which refreshes just the location text.
        if (XJMapActivity.getNavState(host) == 3) {
            XJMapActivity.setTotalDistance(host, distance);
            XJMapActivity.setDistanceTime(host, IpsUtils.getDistanceTime(distance));
        } else if (XJMapActivity.getNavState(host) != 4 && XJMapActivity.getNavState(host) != 5) {
            if (XJMapActivity.getNavState(host) == 6) {
                // The location text is the building label followed by the floor description, or
                // the floor description alone when outside any building.
                String mapName = XJMapActivity.getSails(host).getCurrentInBuildingName() != null ? XJMapActivity.getSails(host).getCurrentInBuildingName().label + IpsUtils.getFloorDescription(XJMapActivity.getSails(host), XJMapActivity.getSails(host).getFloor()) : "" + IpsUtils.getFloorDescription(XJMapActivity.getSails(host), XJMapActivity.getSails(host).getFloor());
                XJMapActivity.getInfoCard(host).setLocationText(mapName);
            }
        } else {
            // The remaining distance is stored even when it exceeds 10000. For such values,
            // everything after the early return is skipped: the card text, prompts, zoom changes
            // and arrival checks.
            XJMapActivity.setRemainingDistance(host, distance);
            if (distance > 10000) {
                return;
            }

            // The distance and time text is set only in state 4; in state 5 the distance text is
            // left as it was.
            if (XJMapActivity.getNavState(host) == 4) {
                String mapName = host.getString(R.string.ipsmap_left) + distance + host.getString(R.string.ipsmap_need_time) + IpsUtils.getDistanceTime(distance);
                XJMapActivity.getInfoCard(host).setDistanceText(mapName);
            }

            String mapName = XJMapActivity.getSails(host).getCurrentInBuildingName() != null ? XJMapActivity.getSails(host).getCurrentInBuildingName().label + IpsUtils.getFloorDescription(XJMapActivity.getSails(host), XJMapActivity.getSails(host).getFloor()) : "" + IpsUtils.getFloorDescription(XJMapActivity.getSails(host), XJMapActivity.getSails(host).getFloor());
            XJMapActivity.getInfoCard(host).setLocationText(mapName);
            // The current position, tagged with its floor number, is passed with the full path
            // nodes to buildStep, which returns the next FloorItem or null.
            SAILS.GeoNode geoNode = new SAILS.GeoNode(XJMapActivity.getSails(host).getLongitude(), XJMapActivity.getSails(host).getLatitude());
            geoNode.floornumber = XJMapActivity.getSails(host).getFloorNumber();


            FloorItem floorItem = XJMapActivity.getNavigationService(host).buildStep(geoNode, XJMapActivity.getSails(host), XJMapActivity.getRoutingManager(host).getCurrentAllPathNodes(), XJMapActivity.getEndFloorMarkers(host), XJMapActivity.getListOverlay(host), XJMapActivity.getMapView(host), host.appContext, XJMapActivity.getNavMode(host));
            // Outdoors, at navigation zoom, with the target not already one level lower, the
            // code-1 MapTaskRunnable is posted after 500 ms. Indoors, at navigation zoom or one
            // below, with the target not at navigation zoom, the map animates straight back to
            // navigation zoom. For example, with navigation zoom 19, indoors at 18 animates to 19.
            if (XJMapActivity.getSails(host).getCurrentInBuildingName() == null && XJMapActivity.getMapView(host).isCenterLock() && XJMapActivity.getCurrentZoom(host) == host.project.getNavigationZoom() && XJMapActivity.getTargetZoom(host) != host.project.getNavigationZoom() - 1.0D) {
                (new Handler()).postDelayed(new MapTaskRunnable(this, 1), 500L);
            } else if (XJMapActivity.getSails(host).getCurrentInBuildingName() != null && XJMapActivity.getMapView(host).isCenterLock() && (XJMapActivity.getCurrentZoom(host) == host.project.getNavigationZoom() - 1.0D || XJMapActivity.getCurrentZoom(host) == host.project.getNavigationZoom()) && XJMapActivity.getTargetZoom(host) != host.project.getNavigationZoom()) {
                XJMapActivity.getMapView(host).clearAnimation();
                // Converting through a string turns the double zoom into the float the map view
                // takes.
                XJMapActivity.getMapView(host).setAnimationToZoom(Float.parseFloat("" + host.project.getNavigationZoom()));
            }

            if (floorItem != null) {
                L.d("ddd", floorItem.toString());
                // The top dialog is shown for items with no text or with text that does not start
                // with the arrive string, so arrival steps skip it.
                if (floorItem.getText() != null && !floorItem.getText().startsWith(host.getString(R.string.ipsmap_arrive)) || floorItem.getText() == null) {
                    XJMapActivity.getNavTopDialog(host).showNavInfo(floorItem, XJMapActivity.getSails(host));
                }

                XJMapActivity.refreshPhotoPanel(host, floorItem);
                // Each prompt for a finished item is spoken once. Every branch needs the current
                // step to be STATE_PENDING, marks it STATE_DONE and writes it back through
                // updateStep, so later refreshes do not repeat it. Code 10 uses speak where the
                // announce branch uses speakNormalized.
                if (floorItem.isFinished() && XJMapActivity.isVoiceEnabled(host)) {
                    if (floorItem.getCurrentIndex() == FloorItem.TYPE_ANNOUNCE && floorItem.getSteps().get(floorItem.getCurrentIndex()).getState() == FloorItem.STATE_PENDING) {
                        host.ttsManager.speakNormalized(floorItem.getVoice(), true);
                        floorItem.getSteps().get(floorItem.getCurrentIndex()).setState(FloorItem.STATE_DONE);
                        XJMapActivity.getNavigationService(host).updateStep(floorItem);
                    }

                    if (floorItem.getCode() == 10 && floorItem.getSteps().get(floorItem.getCurrentIndex()).getState() == FloorItem.STATE_PENDING) {
                        host.ttsManager.speak(floorItem.getVoice(), true);
                        floorItem.getSteps().get(floorItem.getCurrentIndex()).setState(FloorItem.STATE_DONE);
                        XJMapActivity.getNavigationService(host).updateStep(floorItem);
                    }

                    // The finish branch also vibrates. The step it reads at TYPE_FINISH is the
                    // current step, since the current index equals TYPE_FINISH here.
                    if (floorItem.getCurrentIndex() == FloorItem.TYPE_FINISH && floorItem.getSteps().get(FloorItem.TYPE_FINISH).getState() == FloorItem.STATE_PENDING) {
                        host.vibrate();
                        host.ttsManager.speak(floorItem.getVoice(), true);
                        floorItem.getSteps().get(floorItem.getCurrentIndex()).setState(FloorItem.STATE_DONE);
                        XJMapActivity.getNavigationService(host).updateStep(floorItem);
                    }
                } else if (!floorItem.isFinished() && XJMapActivity.isVoiceEnabled(host) && floorItem.getCurrentIndex() == FloorItem.TYPE_WAIT && XJMapActivity.isWaitAnnounceAllowed(host)) {
                    // The allow flag is cleared before posting, so refreshes during the 5000 ms
                    // delay queue no further MapPairRunnable tasks until something sets the flag
                    // true again, as announceWait does.
                    XJMapActivity.setWaitAnnounceAllowed(host, false);
                    (new Handler()).postDelayed(new MapPairRunnable(this, floorItem, 0), 5000L);
                } else if (!floorItem.isFinished() && XJMapActivity.isVoiceEnabled(host) && floorItem.getCurrentIndex() != FloorItem.TYPE_WAIT && floorItem.getSteps().get(floorItem.getCurrentIndex()).getState() == FloorItem.STATE_PENDING) {
                    // Here speak is called with false and its result picks the step state:
                    // STATE_DONE if spoken, STATE_IDLE otherwise.
                    boolean spoken = host.ttsManager.speak(floorItem.getVoice(), false);
                    int state = spoken ? FloorItem.STATE_DONE : FloorItem.STATE_IDLE;
                    floorItem.getSteps().get(floorItem.getCurrentIndex()).setState(state);
                    XJMapActivity.getNavigationService(host).updateStep(floorItem);
                }
            }

            // Arrival radius is wider when positioning by GPS.
            if ((distance < 6.0D && !XJMapActivity.getSails(host).isUseGPS() || distance < 15.0D && XJMapActivity.getSails(host).isUseGPS()) && XJMapActivity.getNavMode(host) != 0 && XJMapActivity.getSails(host).getFloorNumber() == XJMapActivity.getTargetRegion(host).getFloorNumber() && XJMapActivity.isVoiceEnabled(host)) {
                host.ttsManager.speak(IpsConstants.NAV_REACH_REAL, true);
                XJMapActivity.setNavigationState(host, 6);
                XJMapActivity.updateNavState(host);
            }

            // Nav mode 0 uses the tighter threshold of 2 whether or not GPS is in use.
            if (distance < 2.0D && XJMapActivity.getNavMode(host) == 0 && XJMapActivity.getSails(host).getFloorNumber() == XJMapActivity.getTargetRegion(host).getFloorNumber() && XJMapActivity.isVoiceEnabled(host)) {
                host.ttsManager.speak(IpsConstants.NAV_REACH_SIMU, true);
                XJMapActivity.setNavigationState(host, 6);
                XJMapActivity.updateNavState(host);
            }
        }
    }


    /**
     * States 4 and 5 are set to 4 and applied. Only state 3 prepares the route, and every other
     * state does nothing.
     */
    private void setUpRoute() {
        if (XJMapActivity.getNavState(host) != 4 && XJMapActivity.getNavState(host) != 5) {
            if (XJMapActivity.getNavState(host) == 3) {
                XJMapActivity.getMapView(host).setMode(SAILSMapView.GENERAL);
                // The map fits the current floor's path into the screen width minus 240 dp. For
                // example, a 1080 px screen at density 3 gives 1080 - 720 = 360.
                int rightControlPanelOffset = DensityUtils.getScreenWidth(host.appContext) - DensityUtils.dp2px(host.appContext, 240.0F);
                XJMapActivity.getMapView(host).autoSetMapZoomAndView(XJMapActivity.getRoutingManager(host).getCurrentFloorRoutingPathNodes(), rightControlPanelOffset);
                XJMapActivity.drawRouteEndpoints(host);
                if (XJMapActivity.getNavPreBottomPopup(host).isShowing()) {
                    XJMapActivity.updateFloorTransitionInfo(host);
                }

                // Any previous NavigationService is reset before a new one may replace it below.
                if (XJMapActivity.getNavigationService(host) != null) {
                    XJMapActivity.getNavigationService(host).reset();
                }

                List<SAILS.GeoNode> allNodes = XJMapActivity.getRoutingManager(host).getCurrentAllPathNodes();
                // With no path nodes it returns here, after the reset, without creating a new
                // service.
                if (allNodes == null) {
                    return;
                }

                // A path of 10000 or more nodes is treated as a location error. The state drops to
                // 0 instead of a NavigationService being built.
                if (allNodes.size() >= 10000) {
                    T.showShort(host.getString(R.string.ipsmap_location_error));
                    XJMapActivity.setNavigationState(host, 0);
                    XJMapActivity.updateNavState(host);
                } else {
                    XJMapActivity.setFloorManager(host, new NavigationService(XJMapActivity.getSails(host), allNodes));
                }
            }
        } else {
            XJMapActivity.setNavigationState(host, 4);
            XJMapActivity.updateNavState(host);
        }
    }

    /**
     * Repeats the outdoor condition used in onTotalDistanceRefresh and animates one level below
     * navigation zoom. For example, with navigation zoom 19, current zoom 19 and a target other
     * than 18, it animates to 18.
     */
    private void adjustNavigationZoom() {
        if (XJMapActivity.getSails(host).getCurrentInBuildingName() == null && XJMapActivity.getMapView(host).isCenterLock() && XJMapActivity.getCurrentZoom(host) == host.project.getNavigationZoom() && XJMapActivity.getTargetZoom(host) != host.project.getNavigationZoom() - 1.0D) {
            XJMapActivity.getMapView(host).clearAnimation();
            XJMapActivity.getMapView(host).setAnimationToZoom(Float.parseFloat("" + (host.project.getNavigationZoom() - 1.0D)));
        }

    }

    /**
     * Acts only while the item's current index is TYPE_WAIT. On a cross-floor route the user must
     * be on the node's floor; otherwise it returns without setting the allow flag back to true.
     */
    private void announceWait(FloorItem item) {
        if (item.getCurrentIndex() == FloorItem.TYPE_WAIT) {
            SAILS.GeoNode node = item.getNode();
            if (XJMapActivity.isCrossFloor(host) && XJMapActivity.getSails(host).getFloorNumber() != node.floornumber) {
                return;
            }

            XJMapActivity.setWaitAnnounceAllowed(host, true);
            XJMapActivity.getNavTopDialog(host).showNavInfo(item, XJMapActivity.getSails(host));
            // The wait message is spoken once, like the other prompts, then marked STATE_DONE and
            // written back through updateStep.
            if (item.getSteps().get(item.getCurrentIndex()).getState() == FloorItem.STATE_PENDING) {
                host.ttsManager.speakNormalized(item.getVoice(), false);
                item.getSteps().get(item.getCurrentIndex()).setState(FloorItem.STATE_DONE);
                XJMapActivity.getNavigationService(host).updateStep(item);
            }
        }
    }

}
