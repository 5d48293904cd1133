/*
 * Plain holder for one genre icon in search, with no logic. Its strings are null, order is 0 and
 * useMap is false until set.
 */
package com.alveno.location.xunjimap.model.bean;

/**
 * A genre shown as an icon in search.
 */
public class LocationRegionIconData {

    private String objectId;
    private String name;
    private String type;
    private String subtype;
    private String iconUrl;
    /**
     * Stored only. Unlike LocationRegionTagData, this class does not compare by it.
     */
    private int order;
    private boolean useMap;

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSubtype() {
        return subtype;
    }

    public void setSubtype(String subtype) {
        this.subtype = subtype;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public boolean isUseMap() {
        return useMap;
    }

    public void setUseMap(boolean useMap) {
        this.useMap = useMap;
    }
}
