package com.ixronex.liangyihui.timer.session;

import java.util.Map;

/**
 * What every request carries besides its own arguments: the server and the user's credentials.
 */
public interface Session {

    /**
     * The API server's base URL, ending with '/'.
     */
    String getApiServer();

    /**
     * Headers sent with each request, such as the signed-in user's token.
     */
    Map<String, String> getHeaders();
}
