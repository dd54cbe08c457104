package com.ixronex.liangyihui.api.client;

import android.util.Pair;

import com.ixronex.liangyihui.settings.Settings;
import com.ixronex.liangyihui.timer.session.Session;

import java.util.HashMap;
import java.util.Map;

/**
 * The shop's API server and the signed-in user's token. The server is the one setting
 * "liangyihui.api.server" (a system property); the tests and the start point it at this machine.
 */
public class ApiConfig implements Session {

    public static final String DEFAULT_SERVER = "https://shop.example/";

    @Override
    public String getApiServer() {
        return System.getProperty("liangyihui.api.server", DEFAULT_SERVER);
    }

    /**
     * The token goes with every request while it is stored, whatever its expiry.
     */
    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<String, String>();
        Pair<String, Long> token = Settings.getInstance().getTokenWithExpiry();
        if (token != null) {
            headers.put("Authorization", "Bearer " + token.first);
        }
        return headers;
    }
}
