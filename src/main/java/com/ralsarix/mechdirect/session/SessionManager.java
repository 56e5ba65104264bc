/*
 * Reads the user's id and name from the private MechDirectSession preferences. getUserDetails
 * builds a new map on each call, keyed Key_id and Key_name, with null values for anything never
 * stored. Nothing here writes the preferences.
 */
package com.ralsarix.mechdirect.session;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;

/**
 * The signed-in user's details, kept in SharedPreferences.
 */
public class SessionManager {
    private static final String PREF_NAME = "MechDirectSession";
    private static final String KEY_ID = "Key_id";
    private static final String KEY_NAME = "Key_name";
    private final SharedPreferences pref;

    public SessionManager(Context context) {
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public HashMap<String, String> getUserDetails() {
        HashMap<String, String> user = new HashMap<>();
        user.put(KEY_ID, pref.getString(KEY_ID, null));
        user.put(KEY_NAME, pref.getString(KEY_NAME, null));
        return user;
    }
}
