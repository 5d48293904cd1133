package com.alveno.location.xunjimap.model.parse;

import com.parse.ParseClassName;
import com.parse.ParseFile;
import com.parse.ParseObject;

/**
 * A recorded-signal file of a building, for replaying a walk.
 */
@ParseClassName("AndroidLSR")
public class AndroidLSR extends ParseObject {

    public String getName() {
        return getString("name");
    }

    public ParseFile getFileObject() {
        return getParseFile("file");
    }
}
