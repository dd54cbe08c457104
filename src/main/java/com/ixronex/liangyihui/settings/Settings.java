/*
 * Keeps the app's settings in one process-wide instance, split across two preference stores: one
 * for app state (tour flag, phone number, popup version, pending update) and one for account data
 * (access token, cookies, user profile). init must run once before getInstance. Getters call
 * ensureLoaded, which reads both stores into fields on first use. Setters update the field and,
 * for stored values, write through with commit. Level, rank and score live only in memory, and
 * clearAccount wipes the account store and fields without touching app state.
 */
package com.ixronex.liangyihui.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Pair;

import com.ixronex.liangyihui.model.UpdateInfo;
import com.ixronex.liangyihui.model.UserAccount;
import com.ixronex.liangyihui.timer.ApiClient;

import java.util.Set;

public class Settings {
    private final Context context;

    private UpdateInfo appUpdate;
    private String ignoredUpdateVersion;
    /**
     * Set to true only at the end of load(). clearAccount leaves it set, so after clearing, fields
     * keep their reset values instead of being read again.
     */
    private boolean initialized = false;
    private SharedPreferences assistPrefs;
    private UserAccount user;

    private String accessToken;

    /**
     * Stored as received. getTokenWithExpiry multiplies it by 1000 before adding it to the
     * millisecond access time, so it is treated as seconds.
     */
    private long tokenExpireIn;

    // ms
    private long tokenAccessTime;

    private Set<String> webCookies;
    private long popupVersion = 0;

    private boolean seenTour;

    private SharedPreferences accountPrefs;
    private boolean newsaleOpen;

    private boolean wxBinded = false;

    private int currentScore;

    private int currentRank;
    private String phoneNum;

    private int currentLevel;

    private static Settings instance;

    /**
     * Keeps the application context, so the singleton does not hold on to whatever Activity was
     * passed to init.
     */
    private Settings(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Throws until init has run, so init must come before any other use.
     */
    public static Settings getInstance() {
        if (instance == null) {
            throw new IllegalStateException("Settings has't been inited");
        }
        return instance;
    }

    /**
     * A second call throws instead of replacing the instance, so all callers share the one created
     * here.
     */
    public static void init(Context context) {
        if (instance != null) {
            throw new IllegalStateException("Settings has been inited");
        }
        instance = new Settings(context);
    }

    /**
     * Builds the store on first use and reuses it afterwards; the account store below follows the
     * same pattern.
     */
    private SharedPreferences getAssistPrefs() {
        if (assistPrefs == null) {
            assistPrefs = new PrefsStore(context, "assistPrefs");
        }
        return assistPrefs;
    }

    private SharedPreferences getAccountPrefs() {
        if (accountPrefs == null) {
            accountPrefs = new PrefsStore(context, "accountPrefs");
        }
        return accountPrefs;
    }

    /**
     * Each call returns a fresh editor, and its changes reach storage only when the caller
     * commits.
     */
    private SharedPreferences.Editor getAssistEditor() {
        return getAssistPrefs().edit();
    }

    private SharedPreferences.Editor getAccountEditor() {
        return getAccountPrefs().edit();
    }

    private void ensureLoaded() {
        if (!initialized) {
            load();
        }
    }

    private void clearAppState() {
        appUpdate = null;
        ignoredUpdateVersion = null;
        seenTour = false;
        phoneNum = null;
        popupVersion = 0;
    }

    private void resetAccount() {
        accessToken = null;
        tokenExpireIn = 0;
        tokenAccessTime = 0;
        currentLevel = 0;
        currentRank = 0;
        currentScore = 0;
        wxBinded = false;
        user = new UserAccount();
    }

    /**
     * Reads both stores into fields once; later calls return at once. Setters write through, so
     * values set before the first load are read back unchanged here.
     */
    private void load() {
        if (initialized) {
            return;
        }
        // assist store
        SharedPreferences assistPrefs = getAssistPrefs();

        SharedPreferences accountPrefs = getAccountPrefs();

        if (assistPrefs == null) {
            clearAppState();
        } else {
            seenTour = assistPrefs.getBoolean("seen_tour", false);
            phoneNum = assistPrefs.getString("phone_num", null);
            // Defaults to true when the key is absent. No method here writes it, so it reflects
            // only what is already stored.
            newsaleOpen = assistPrefs.getBoolean("newsale_open", true);
            popupVersion = assistPrefs.getLong("popup_version", 0);
            // If the key holds an empty string, as setAppUpdate(null) writes, appUpdate stays
            // null. ignoredUpdateVersion is read only when this key exists at all.
            if (assistPrefs.contains("app_update_version")) {
                String version =
                        assistPrefs.getString("app_update_version", null);
                if (!TextUtils.isEmpty(version)) {
                    appUpdate = new UpdateInfo();
                    appUpdate.version = version;
                    appUpdate.url = assistPrefs.getString(
                            "app_update_url", null);
                    appUpdate.intro = assistPrefs.getString(
                            "app_update_intro", null);
                } else {
                    appUpdate = null;
                }
                ignoredUpdateVersion = assistPrefs.getString(
                        "app_update_ignore_version", null);
            }
        }

        // account store
        if (accountPrefs == null) {
            resetAccount();
        } else {
            webCookies = accountPrefs.getStringSet("web_cookies", null);
            accessToken = accountPrefs.getString("access_token", null);
            tokenExpireIn = accountPrefs.getLong("token_expire_in", 0);
            tokenAccessTime = accountPrefs.getLong("token_access_time", 0);
            wxBinded = accountPrefs.getBoolean("wx_binded", false);

            // A UserAccount is built even when no user keys exist (id 0, null nickname and head
            // image), so getUser does not return null after loading.
            user = new UserAccount();
            user.id = accountPrefs.getInt("user_id", 0);
            user.nickname = accountPrefs.getString("user_nickname", null);
            user.headimg = accountPrefs.getString("user_headimg", null);
        }

        initialized = true;
    }

    /**
     * Level, rank and score setters change memory only; nothing writes them to a store.
     */
    public void setCurrentLevel(int currentLevel) {
        this.currentLevel = currentLevel;
    }

    public void setPopupVersion(long popupVersion) {
        this.popupVersion = popupVersion;
        SharedPreferences.Editor editor = getAssistEditor();
        editor.putLong("popup_version", popupVersion);
        editor.commit();
    }

    /**
     * Level, rank and score come from balance, couponCount and recoveryCountUndo and stay in
     * memory. Only id, nickname, head image and the wx flag go to the account store.
     */
    public void saveUser(UserAccount user) {
        ensureLoaded();
        currentLevel = user.balance;
        currentRank = user.couponCount;
        currentScore = user.recoveryCountUndo;
        this.wxBinded = user.wxBinded;
        // Copies fields into the existing user object rather than replacing it, so references from
        // getUser() see the change; ensureLoaded() above makes sure it exists.
        this.user.id = user.id;
        this.user.headimg = user.headimg;
        this.user.nickname = user.nickname;

        SharedPreferences.Editor editor = getAccountEditor();
        editor.putInt("user_id", user.id);
        editor.putString("user_nickname", user.nickname);
        editor.putString("user_headimg", user.headimg);
        editor.putBoolean("wx_binded", user.wxBinded);
        editor.commit();
    }

    /**
     * Null writes empty strings and a check time of 0 rather than removing keys; on the next load
     * the empty version makes appUpdate null again. A non-null update records the current time as
     * its check time.
     */
    public void setAppUpdate(UpdateInfo appUpdate) {
        this.appUpdate = appUpdate;
        SharedPreferences.Editor editor = getAssistEditor();
        if (this.appUpdate == null) {
            editor.putString("app_update_url", "");
            editor.putString("app_update_version", "");
            editor.putString("app_update_intro", "");
            editor.putLong("app_update_check_time", 0);
        } else {
            editor.putString("app_update_url", appUpdate.url);
            editor.putString("app_update_version", appUpdate.version);
            editor.putString("app_update_intro", appUpdate.intro);
            editor.putLong("app_update_check_time",
                    System.currentTimeMillis());
        }
        editor.commit();
    }

    /**
     * The refresh token is written only to the store and is not kept in a field. The access time
     * is the current time in milliseconds, which getTokenWithExpiry builds on.
     */
    public void saveAccessToken(ApiClient.LoginResult loginResult) {
        accessToken = loginResult.getAccessToken();
        tokenAccessTime = System.currentTimeMillis();
        tokenExpireIn = loginResult.getExpiresIn();
        webCookies = loginResult.getCookies();
        SharedPreferences.Editor editor = getAccountEditor();
        editor.putString("access_token", accessToken);
        editor.putString("refresh_token", loginResult.getRefreshToken());
        editor.putLong("token_expire_in", loginResult.getExpiresIn());
        editor.putLong("token_access_time",
                System.currentTimeMillis());
        editor.putStringSet("web_cookies", loginResult.getCookies());
        editor.commit();
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
        SharedPreferences.Editor editor = getAssistEditor();
        editor.putString("phone_num", this.phoneNum);
        editor.commit();
    }

    public void setWxBinded(boolean wxBinded) {
        this.wxBinded = wxBinded;
        SharedPreferences.Editor editor = getAccountEditor();
        editor.putBoolean("wx_binded", wxBinded);
        editor.commit();
    }

    /**
     * Returns null when no token is held. Otherwise, expiry in ms is access time plus lifetime
     * minus one hour. Example: access at 1,000,000 ms with a lifetime of 7200 gives 1,000,000 +
     * (7200 − 3600) × 1000 = 4,600,000. A lifetime under 3600 yields a time before the access
     * time.
     */
    public Pair<String, Long> getTokenWithExpiry() {
        ensureLoaded();
        return TextUtils.isEmpty(accessToken)
                ? null
                : new Pair<>(
                accessToken,
                tokenAccessTime + (tokenExpireIn - 3600) * 1000L
        );
    }

    public void setCurrentRank(int currentRank) {
        this.currentRank = currentRank;
    }

    public void setIgnoredUpdateVersion(String ignoredUpdateVersion) {
        this.ignoredUpdateVersion = ignoredUpdateVersion;
        SharedPreferences.Editor editor = getAssistEditor();
        editor.putString("app_update_ignore_version",
                ignoredUpdateVersion);
        editor.commit();
    }

    /**
     * Skips ensureLoaded, unlike getPhoneNum. It returns null until load has run or setPhoneNum
     * was called.
     */
    public String getPhoneNumCached() {
        return this.phoneNum;
    }

    public void setCurrentScore(int currentScore) {
        this.currentScore = currentScore;
    }

    public String getPhoneNum() {
        ensureLoaded();
        return phoneNum;
    }

    public long getPopupVersion() {
        ensureLoaded();
        return popupVersion;
    }

    public boolean isSeenTour() {
        ensureLoaded();
        return seenTour;
    }

    /**
     * Writes true to the assist store so the flag survives restarts. clearAppState sets only the
     * field back to false and leaves the store alone.
     */
    public void markTourSeen() {
        seenTour = true;
        SharedPreferences.Editor editor = getAssistEditor();
        editor.putBoolean("seen_tour", true);
        editor.commit();
    }

    public UpdateInfo getAppUpdate() {
        ensureLoaded();
        return appUpdate;
    }

    public boolean isNewsaleOpen() {
        ensureLoaded();
        return newsaleOpen;
    }

    public boolean isWxBinded() {
        ensureLoaded();
        return wxBinded;
    }

    public String getIgnoredUpdateVersion() {
        ensureLoaded();
        return ignoredUpdateVersion;
    }

    public UserAccount getUser() {
        ensureLoaded();
        return user;
    }

    /**
     * These getters skip ensureLoaded because their values never come from storage.
     */
    public int getCurrentRank() {
        return currentRank;
    }

    public int getCurrentScore() {
        return currentScore;
    }

    public int getCurrentLevel() {
        return currentLevel;
    }

    /**
     * Clears and commits the account store, then resets fields, so getUser afterwards returns an
     * empty UserAccount. The assist store, including the phone number, is kept.
     */
    public void clearAccount() {
        getAccountEditor().clear().commit();
        resetAccount();
    }
}
