/*
 * A process-wide holder: init builds the single instance once, and getInstance returns it or
 * throws if init has not run. The instance owns one ApiClient configured by ApiConfig. The login
 * methods store their result in Settings, from which isLoggedIn and ApiConfig read the token.
 */
package com.ixronex.liangyihui.manager;

import android.content.Context;
import android.util.Pair;

import com.ixronex.liangyihui.api.client.ApiConfig;
import com.ixronex.liangyihui.settings.Settings;
import com.ixronex.liangyihui.timer.ApiClient;
import com.ixronex.liangyihui.timer.exception.ApiException;

/**
 * Holds the one API client of the app and the login state, which lives in Settings.
 */
public class ApiManager {

    private static ApiManager instance;

    public final ApiClient<ApiConfig> client;

    /**
     * The same client; some callers know it under this name.
     */
    public final ApiClient<ApiConfig> api;

    private ApiManager() {
        client = new ApiClient<ApiConfig>(new ApiConfig());
        api = client;
    }

    public static ApiManager getInstance() {
        // Fails instead of creating the manager lazily, so init must run before any caller needs
        // the client.
        if (instance == null) {
            throw new IllegalStateException("ApiManager has't been inited");
        }
        return instance;
    }

    public static void init(Context context) {
        if (instance != null) {
            // A second init is refused, so the client is never replaced.
            throw new IllegalStateException("ApiManager has been inited");
        }
        instance = new ApiManager();
    }

    /**
     * Logged in while a token is stored that has not expired.
     */
    public boolean isLoggedIn() {
        Pair<String, Long> token = Settings.getInstance().getTokenWithExpiry();
        // The expiry is compared with System.currentTimeMillis, so it is an epoch time in
        // milliseconds.
        return token != null && token.second > System.currentTimeMillis();
    }

    /**
     * Signs in with the phone number and the SMS code and keeps the token; a refused code is an
     * ApiException.
     */
    public void login(String phone, String code) throws ApiException {
        // If this call throws, nothing is saved and any earlier token stays.
        ApiClient.LoginResult result = client.login(phone, code);
        Settings.getInstance().saveAccessToken(result);
        Settings.getInstance().setPhoneNum(phone);
    }

    /**
     * The token lives only in Settings, whose account the caller clears first; the server keeps no
     * session to end, so nothing is left to do here.
     */
    public void logout() {
    }
}
