/*
 * Contract for a key-value store that exchanges its whole contents as a LinkedHashMap, which keeps
 * insertion order, with lookup, insertion and deletion by key.
 */
package com.zalvoza.baseKit.interfacePackage;

import java.util.LinkedHashMap;
import java.util.Set;

public interface ILinkedDataPool<K, V> {
    void setAllData(LinkedHashMap<K, V> list);
    LinkedHashMap<K, V> getAllData();
    int getDataSize();
    Set<K> getAllKey();
    V getDataByKey(K key);
    void insertData(K key, V data);
    void deleteData(K key);
    void removeAll();
}
