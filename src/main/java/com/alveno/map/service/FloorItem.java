package com.alveno.map.service;

import com.fenrovia.engine.SAILS;

import java.util.ArrayList;
import java.util.List;

/**
 * One guidance instruction of a route: a turn, a floor change or the destination, at one node of
 * the path. Its three phases (announce ahead, wait at a transfer, finish at the node) each keep a
 * state, so that each phase is spoken once.
 */
public class FloorItem {
    public static final int TYPE_ANNOUNCE = 0;
    public static final int TYPE_WAIT = 1;
    public static final int TYPE_FINISH = 2;

    public static final int STATE_IDLE = 0;
    public static final int STATE_PENDING = 1;
    public static final int STATE_DONE = 2;

    /** State of one phase. */
    public static class Step {
        private int state = STATE_PENDING;

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }
    }

    final SAILS.GeoNode node;
    final int nodeIndex;
    final boolean finished;
    final String transferType;
    final String startFloor;
    final String endFloor;
    final List<Step> steps = new ArrayList<>();
    int code;
    int currentIndex;
    String text;
    String hint;
    String voice;

    FloorItem(SAILS.GeoNode node, int nodeIndex, int code, boolean finished, String transferType,
              String startFloor, String endFloor) {
        this.node = node;
        this.nodeIndex = nodeIndex;
        this.code = code;
        this.finished = finished;
        this.transferType = transferType;
        this.startFloor = startFloor;
        this.endFloor = endFloor;
        for (int i = TYPE_ANNOUNCE; i <= TYPE_FINISH; i++) {
            steps.add(new Step());
        }
    }

    public int getCode() {
        return code;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public SAILS.GeoNode getNode() {
        return node;
    }

    public List<Step> getSteps() {
        return steps;
    }

    public String getText() {
        return text;
    }

    public String getHint() {
        return hint;
    }

    public String getVoice() {
        return voice;
    }

    public String getTransferType() {
        return transferType;
    }

    public String getStartFloor() {
        return startFloor;
    }

    public String getEndFloor() {
        return endFloor;
    }

    /** True for the destination, the last instruction of the route. */
    public boolean isFinished() {
        return finished;
    }

    @Override
    public String toString() {
        return "FloorItem{code=" + code + ", phase=" + currentIndex + ", text=" + text + "}";
    }
}
