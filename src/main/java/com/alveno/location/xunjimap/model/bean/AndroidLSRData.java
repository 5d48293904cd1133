/*
 * Plain holder for one recorded-signal entry: its building id, name, update time and Parse file,
 * with no logic. Every field is null until set.
 */
package com.alveno.location.xunjimap.model.bean;

import com.parse.ParseFile;

import java.util.Date;

/**
 * A recorded-signal file offered for replay.
 */
public class AndroidLSRData {

    private String buildingId;
    private String name;
    private Date updateAt;
    private ParseFile file;

    public String getBuildingId() {
        return buildingId;
    }

    public void setBuildingId(String buildingId) {
        this.buildingId = buildingId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Date getUpdateAt() {
        return updateAt;
    }

    /**
     * Keeps the Date it is given rather than a copy, so changing that Date later changes this
     * entry too.
     */
    public void setUpdateAt(Date updateAt) {
        this.updateAt = updateAt;
    }

    public ParseFile getFile() {
        return file;
    }

    public void setFile(ParseFile file) {
        this.file = file;
    }
}
