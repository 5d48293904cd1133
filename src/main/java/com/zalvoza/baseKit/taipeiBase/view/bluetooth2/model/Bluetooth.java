package com.zalvoza.baseKit.taipeiBase.view.bluetooth2.model;

/**
 * A Bluetooth device kept in BaseGlobalData.BLUETOOTH under its key; nothing reads its members.
 */
public class Bluetooth {
}
