/*
 * Event pairing a patient registration record with the action chosen for it, RegisterCancel or
 * RegisterAgain; both are set once in the constructor and only read afterwards.
 */
package com.zalvoza.showintelligenthealthapp.event;

import com.zalvoza.showintelligenthealthapp.dao.GetPatientRegistListDAO;

public class RecordBtnEvent {
    ERecordBtnEvent event;
    GetPatientRegistListDAO record;

    public RecordBtnEvent(ERecordBtnEvent event, GetPatientRegistListDAO record) {
        this.event = event;
        this.record = record;
    }

    public ERecordBtnEvent getEvent() {
        return event;
    }

    public GetPatientRegistListDAO getRecord() {
        return record;
    }

    public enum ERecordBtnEvent{
        RegisterCancel, RegisterAgain
    }
}
