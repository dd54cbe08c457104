package com.ixronex.liangyihui.timer.exception;

/**
 * The device ran out of space while saving a download.
 */
public class NoSpaceException extends DownloadException {

    public NoSpaceException() {
        super("No space left on device");
    }
}
