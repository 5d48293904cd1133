/*
 * Contract for a keyed store of items of type T held in a container of type V.
 */
package com.zalvoza.baseKit.interfacePackage;

public interface IDataPool<T, V> {
    void setAllData(V list);
    V getAllData();
    int getDataSize();
    T getDataByKey(int key);
    void insertData(T data);
    void updateData(T data);
    void deleteData(T data);
    void removeAll();
}
