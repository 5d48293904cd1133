/*
 * Event that carries one API_GetHospData_Result, set in the constructor and read back through
 * getAPIGetHospDataResult; there is no setter, so the field is fixed once built.
 */
package com.zalvoza.showintelligenthealthapp.event;

import com.zalvoza.showintelligenthealthapp.dao.parsing.API_GetHospData_Result;

public class GetHospDataEvent {

    private API_GetHospData_Result APIGetHospDataResult;

    public GetHospDataEvent(API_GetHospData_Result APIGetHospDataResult) {
       this. APIGetHospDataResult=APIGetHospDataResult;

    }
    public API_GetHospData_Result getAPIGetHospDataResult() {
        return APIGetHospDataResult;
    }
}
