/*
 * Wraps any object as an event payload; the no-argument constructor leaves it null.
 */
package com.zalvoza.baseKit.event;

public class GeneralEvent {
    private Object object;

    public GeneralEvent() {

    }

    public GeneralEvent(Object object) {
        this.object = object;
    }

    public Object getObject() { return this.object; }
}
