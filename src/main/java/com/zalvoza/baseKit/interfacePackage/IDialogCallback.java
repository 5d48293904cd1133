/*
 * Callback a dialog invokes with its source and result data.
 */
package com.zalvoza.baseKit.interfacePackage;

public interface IDialogCallback<T, V> {
    void onCallback(T source, V data);
}
