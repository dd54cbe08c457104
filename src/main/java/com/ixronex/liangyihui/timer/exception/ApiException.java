package com.ixronex.liangyihui.timer.exception;

/**
 * A server call that failed: transport, HTTP status, or a body that is not JSON. A business
 * error (status false) is an answer, not an exception.
 */
public class ApiException extends Exception {

    public ApiException(String message) {
        super(message);
    }

    public ApiException(Throwable cause) {
        super(cause);
    }
}
