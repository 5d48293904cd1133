package com.alveno.map.query.view;

import com.alveno.map.base.ErrorListener;

import java.util.List;

/**
 * What BackgroundPresenter shows: day headers (String) each followed by its footprints.
 */
public interface BackgroundView extends ErrorListener {

    void onFootprintsLoaded(List<Object> footprints);
}
