/*
 * Callback through which screens and fragments receive `IpsException` failures.
 */
package com.alveno.map.base;

import com.alveno.location.xunjimap.utils.IpsException;

public interface ErrorListener {

    void onError(IpsException e);
}
