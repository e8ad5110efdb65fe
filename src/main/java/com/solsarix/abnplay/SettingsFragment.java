/*
 * Preference screen whose settings all come from the R.xml.preferencias resource, loaded after the
 * superclass onCreate has run.
 */
package com.solsarix.abnplay;

import android.os.Bundle;
import android.preference.PreferenceFragment;

public class SettingsFragment extends PreferenceFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preferencias);
    }
}
