package com.alveno.location.xunjimap.model.parse;

import com.parse.ParseClassName;
import com.parse.ParseObject;
import com.parse.ParseRelation;

/**
 * The app's own row: the maps it may open and the scheme of its share links.
 */
@ParseClassName("App")
public class App extends ParseObject {

    public ParseRelation<Project> getProjects() {
        return getRelation("projects");
    }

    public String getScheme() {
        return getString("scheme");
    }
}
