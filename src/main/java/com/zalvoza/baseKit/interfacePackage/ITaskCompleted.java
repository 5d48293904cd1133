/*
 * Callback for a finished task, receiving its result and accompanying data.
 */
package com.zalvoza.baseKit.interfacePackage;

public interface ITaskCompleted<T, V> {
    void onTaskCompleted(T result, V data);
}
