/*
 * Callback handed the RegionAdapter a factory is attached to.
 */
package com.alveno.map.adapter;

import com.alveno.map.adapter.core.RegionAdapter;

public interface OnAdapterAttachListener {

    void onAttach(RegionAdapter adapter);

}
