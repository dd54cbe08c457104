package com.ixronex.liangyihui.timer.exception;

/**
 * The server did not say how long a download is.
 */
public class ContentSizeException extends DownloadException {

    public ContentSizeException(String message) {
        super(message);
    }
}
