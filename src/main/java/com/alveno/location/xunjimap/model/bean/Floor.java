package com.alveno.location.xunjimap.model.bean;

/**
 * A floor of the loaded building: its name and the description shown to the user.
 */
public class Floor {

    private String name;
    private String description;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
