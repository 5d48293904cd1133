package com.zalvoza.showintelligenthealthapp.event;

/**
 * Posted on "NextPage" by a department button: the department chosen for registration.
 */
public class NextFragmentEvent {
    private String deptCode;
    private String deptName;

    public NextFragmentEvent(String deptCode, String deptName) {
        this.deptCode = deptCode;
        this.deptName = deptName;
    }

    public String getDeptCode() {
        return deptCode;
    }

    public String getDeptName() {
        return deptName;
    }
}
