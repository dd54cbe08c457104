package com.ixronex.liangyihui.timer.exception;

/**
 * The stream ended before the announced length.
 */
public class IncompleteDownloadException extends DownloadException {

    public IncompleteDownloadException(long bytesRead) {
        super("Download ended after " + bytesRead + " bytes");
    }
}
