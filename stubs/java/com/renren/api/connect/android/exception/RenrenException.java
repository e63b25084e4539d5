// Stand-in for the Renren Connect SDK class com.renren.api.connect.android.exception.RenrenException (not available here).
package com.renren.api.connect.android.exception;

public class RenrenException extends Exception {

    private static final long serialVersionUID = 1L;

    public RenrenException(String message) {
        super(message);
    }
}
