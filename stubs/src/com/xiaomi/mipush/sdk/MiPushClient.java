// Stand-in for the Xiaomi push client SDK (not served by any registry). Registration, aliases,
// user accounts and topics are kept in the app's own preferences, and each call is answered
// with a command result delivered to the app's PushMessageReceiver, as the push service does.
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

public final class MiPushClient {

    public static final String COMMAND_REGISTER = "register";
    public static final String COMMAND_SET_ALIAS = "set-alias";
    public static final String COMMAND_UNSET_ALIAS = "unset-alias";
    public static final String COMMAND_SET_ACCOUNT = "set-account";
    public static final String COMMAND_UNSET_ACCOUNT = "unset-account";
    public static final String COMMAND_SUBSCRIBE_TOPIC = "subscribe-topic";

    private static final String PREFS = "mipush";
    private static final String KEY_REG_ID = "reg_id";
    private static final String KEY_ALIASES = "aliases";
    private static final String KEY_ACCOUNTS = "accounts";
    private static final String KEY_TOPICS = "topics";

    private MiPushClient() {
    }

    /**
     * Registers this install; the registration id stays the same until the app's data is
     * cleared. The result reaches the receiver as a "register" command with the id.
     */
    public static void registerPush(Context context, String appId, String appKey) {
        SharedPreferences prefs = prefs(context);
        String regId = prefs.getString(KEY_REG_ID, null);
        if (regId == null) {
            // The id is a random UUID made on the device and appId and appKey are ignored, whereas
            // the real client gets its registration id from Xiaomi's push service.
            regId = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_REG_ID, regId).apply();
        }
        MiPushServer.sendCommandResult(context, COMMAND_REGISTER, regId);
    }

    public static void setAlias(Context context, String alias, String category) {
        update(context, KEY_ALIASES, alias, true);
        MiPushServer.sendCommandResult(context, COMMAND_SET_ALIAS, alias);
    }

    public static void unsetAlias(Context context, String alias, String category) {
        update(context, KEY_ALIASES, alias, false);
        MiPushServer.sendCommandResult(context, COMMAND_UNSET_ALIAS, alias);
    }

    public static void setUserAccount(Context context, String userAccount, String category) {
        update(context, KEY_ACCOUNTS, userAccount, true);
        MiPushServer.sendCommandResult(context, COMMAND_SET_ACCOUNT, userAccount);
    }

    public static void unsetUserAccount(Context context, String userAccount, String category) {
        update(context, KEY_ACCOUNTS, userAccount, false);
        MiPushServer.sendCommandResult(context, COMMAND_UNSET_ACCOUNT, userAccount);
    }

    public static void subscribe(Context context, String topic, String category) {
        update(context, KEY_TOPICS, topic, true);
        MiPushServer.sendCommandResult(context, COMMAND_SUBSCRIBE_TOPIC, topic);
    }

    public static String getRegId(Context context) {
        return prefs(context).getString(KEY_REG_ID, null);
    }

    public static List<String> getAllAlias(Context context) {
        return new ArrayList<String>(prefs(context).getStringSet(KEY_ALIASES, new HashSet<String>()));
    }

    public static List<String> getAllUserAccount(Context context) {
        return new ArrayList<String>(prefs(context).getStringSet(KEY_ACCOUNTS, new HashSet<String>()));
    }

    public static List<String> getAllTopic(Context context) {
        return new ArrayList<String>(prefs(context).getStringSet(KEY_TOPICS, new HashSet<String>()));
    }

    private static void update(Context context, String key, String value, boolean add) {
        SharedPreferences prefs = prefs(context);
        Set<String> values = new HashSet<String>(prefs.getStringSet(key, new HashSet<String>()));
        if (add) {
            values.add(value);
        } else {
            values.remove(value);
        }
        prefs.edit().putStringSet(key, values).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
