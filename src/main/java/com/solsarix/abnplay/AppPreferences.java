/*
 * Wraps a SharedPreferences for string reads and writes, creating one editor in the constructor
 * and reusing it for every putString call.
 */
package com.solsarix.abnplay;

import android.content.SharedPreferences;

public class AppPreferences {
    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    public static String preferencesName = "abnPlay";
    public AppPreferences(SharedPreferences prefs){
        this.preferences = prefs;
        this.editor = preferences.edit();
    }

    public String getString(String key) {
        // Absent keys return the text "NOTHING" instead of null.
        return this.preferences.getString(key, "NOTHING");
    }

    public void putString(String key, String value) {
        this.editor.putString(key, value);
        // commit writes synchronously before putString returns.
        this.editor.commit();
    }
}
