/*
 * Wraps the private "profile" preference file and exposes only the stored email, which decides
 * whose entries the history lists.
 */
package edu.soldelix.cs.dartnets.myrun3.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads the user's profile from the app's SharedPreferences.
 */
public class Preference {
    private static final String PREFS_NAME = "profile";
    private static final String PROFILE_EMAIL = "profile_email";

    private SharedPreferences sharedPreferences;

    public Preference(Context context) {
        // MODE_PRIVATE makes the file readable by this app only; any code that writes the profile
        // must use the same name.
        sharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * "" when no email is stored, as it is bound as a SQL argument.
     */
    public String getProfileEmail() {
        return sharedPreferences.getString(PROFILE_EMAIL, "");
    }
}
