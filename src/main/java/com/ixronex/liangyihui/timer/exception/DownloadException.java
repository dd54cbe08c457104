package com.ixronex.liangyihui.timer.exception;

public class DownloadException extends ApiException {

    public DownloadException(String message) {
        super(message);
    }

    public DownloadException(Throwable cause) {
        super(cause);
    }
}
