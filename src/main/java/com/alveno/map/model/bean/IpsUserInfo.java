package com.alveno.map.model.bean;

/**
 * The signed-in user as the host app hands it to the map SDK; its name labels shared locations.
 */
public class IpsUserInfo {
    private String name;

    public IpsUserInfo(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
