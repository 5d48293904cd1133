package com.alveno.location.xunjimap.utils;

/**
 * An error handed to a screen, with the backend's code (e.g. 101 no result, 120 cache miss).
 */
public class IpsException extends Exception {

    private final int code;
    private final String msg;

    public IpsException(int code, String msg) {
        super(msg);
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
