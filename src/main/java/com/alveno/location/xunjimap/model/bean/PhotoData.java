/*
 * Plain holder for one navigation photo, with no logic. It mirrors NavigationPhoto's url, building
 * id, comment and selfId, plus the row's objectId.
 */
package com.alveno.location.xunjimap.model.bean;

/**
 * A navigation photo; selfId is the floor it belongs to.
 */
public class PhotoData {

    private String objectId;
    private String url;
    private String buildingId;
    private String comment;
    /**
     * Defaults to 0, which is also what NavigationPhoto.getSelfId returns when its row has no
     * selfId. So 0 cannot tell a missing value from a real one.
     */
    private int selfId;

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getBuildingId() {
        return buildingId;
    }

    public void setBuildingId(String buildingId) {
        this.buildingId = buildingId;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public int getSelfId() {
        return selfId;
    }

    public void setSelfId(int selfId) {
        this.selfId = selfId;
    }
}
