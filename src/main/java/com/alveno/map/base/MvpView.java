/*
 * Empty marker type whose type parameter must implement `ErrorListener`.
 */
package com.alveno.map.base;

public interface MvpView<V extends ErrorListener> {

}
