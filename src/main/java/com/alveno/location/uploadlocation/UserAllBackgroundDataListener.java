package com.alveno.location.uploadlocation;

import com.alveno.location.xunjimap.model.bean.BackgroundData;

import java.util.List;

/**
 * Receives all footprints of a device, as loaded by UserDataUploader.
 */
public interface UserAllBackgroundDataListener {

    void onUserAllBackgroundData(List<BackgroundData> data);
}
