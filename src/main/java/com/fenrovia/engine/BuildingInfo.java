/*
 * Holds one building's parsed server fields plus its map archive's download URL and local file.
 */
package com.fenrovia.engine;

import java.io.File;

class BuildingInfo {

    String id;
    String code;
    String name;
    String description;
    int upFloor = 0;
    int downFloor = 0;
    boolean isPublic = false;
    File mapZipFile = null;
    String mapZipUrl = null;
    String updateTime;

    public BuildingInfo() {
    }
}
