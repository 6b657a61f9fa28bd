/*
 * Reply fields that every bean here extends. Callers such as LogoutModel read error_code and
 * message and pass them on unchanged.
 */
package com.jalvovio.my_sdk.bean;

/**
 * Envelope shared by every reply: error_code 0 means success.
 */
public class BaseBean {
    private int error_code;
    private String message;

    public void setError_code(int error_code) {
        this.error_code = error_code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getError_code() {
        return error_code;
    }

    public String getMessage() {
        return message;
    }
}
