// Stand-in for the Kaixin Connect SDK class com.kaixin.connect.exception.KaixinError (not available here).
package com.kaixin.connect.exception;

public class KaixinError extends Exception {

    private static final long serialVersionUID = 1L;

    private final int errorCode;

    public KaixinError(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }
}
