// Stand-in for the Renren Connect SDK class com.renren.api.connect.android.exception.RenrenAuthError (not available here).
package com.renren.api.connect.android.exception;

public class RenrenAuthError extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public RenrenAuthError(String message) {
        super(message);
    }
}
