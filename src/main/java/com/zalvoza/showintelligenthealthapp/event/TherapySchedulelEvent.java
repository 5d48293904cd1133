/*
 * Event carrying either a TreatmentDataDAO or a String, depending on the constructor used; the
 * other field stays null, and the no-argument form leaves both null.
 */
package com.zalvoza.showintelligenthealthapp.event;

import com.zalvoza.showintelligenthealthapp.dao.TreatmentDataDAO;

public class TherapySchedulelEvent {
    private TreatmentDataDAO treatmentDataDAO;

    private String value;

    public TreatmentDataDAO getTreatmentDataDAO() {
        return treatmentDataDAO;
    }

    public TherapySchedulelEvent() {
    }

    public String getValue() {
        return value;
    }

    public TherapySchedulelEvent(String value) {
        this.value = value;
    }

    public TherapySchedulelEvent(TreatmentDataDAO treatmentDataDAO) {
        this.treatmentDataDAO = treatmentDataDAO;
    }
}
