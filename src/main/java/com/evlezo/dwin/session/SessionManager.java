/*
 * getUserDetails builds a new map on each call that holds only the username, which is null when
 * nothing was stored under that key.
 */
package com.evlezo.dwin.session;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;

/**
 * The signed-in user, kept in the app's SharedPreferences. Signing in writes KEY_USERNAME there.
 */
public class SessionManager {

    /**
     * Panel.signIn writes through these same constants, so changing them here changes what it
     * writes too.
     */
    public static final String PREF_NAME = "session";
    public static final String KEY_USERNAME = "username";

    private SharedPreferences pref;

    public SessionManager(Context context) {
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public HashMap<String, String> getUserDetails() {
        HashMap<String, String> user = new HashMap<>();
        user.put(KEY_USERNAME, pref.getString(KEY_USERNAME, null));
        return user;
    }
}
