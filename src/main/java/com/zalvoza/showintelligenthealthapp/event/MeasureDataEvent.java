/*
 * Event with three alternative payloads: an int, a BMIDAO or a BloodPressureDAO. Each constructor
 * fills only its own field, so the other getters return 0 or null, and a receiver must read the
 * getter that matches how the event was built.
 */
package com.zalvoza.showintelligenthealthapp.event;

import com.zalvoza.showintelligenthealthapp.dao.BMIDAO;
import com.zalvoza.showintelligenthealthapp.dao.BloodPressureDAO;

public class MeasureDataEvent {
    private int value;

    private BMIDAO bmidao;

    private BloodPressureDAO bloodPressureDAO;

    public BloodPressureDAO getBloodPressureDAO() {
        return bloodPressureDAO;
    }

    public BMIDAO getBmidao() {
        return bmidao;
    }

    public int getValue() {
        return value;
    }

    public MeasureDataEvent(int value) {
        this.value = value;
    }

    public MeasureDataEvent(BMIDAO bmidao) {
        this.bmidao = bmidao;
    }

    public MeasureDataEvent(BloodPressureDAO bloodPressureDAO) {
        this.bloodPressureDAO = bloodPressureDAO;
    }
}
