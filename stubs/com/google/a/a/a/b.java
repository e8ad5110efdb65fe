/*
 * Stand-in for the Play Games sample's dialog and sign-in helpers, which can't be had here:
 * plain dialogs built with the platform's AlertDialog.
 */
package com.google.a.a.a;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.p;

public class b
{
    /** A dialog that shows the text with an OK button. */
    public static Dialog b(Activity activity, String text)
    {
        return new AlertDialog.Builder(activity).setMessage(text)
                .setNeutralButton(android.R.string.ok, null).create();
    }

    /** Shows the text in an alert. */
    public static void a(Activity activity, String text)
    {
        b(activity, text).show();
    }

    /**
     * Tries to resolve a failed connection: starts the result's resolution for requestCode and
     * returns true, or shows errorText and returns false when there is none.
     */
    public static boolean a(Activity activity, p client, ConnectionResult result, int requestCode,
            String errorText)
    {
        Intent resolution = result.a();
        if (resolution != null)
        {
            activity.startActivityForResult(resolution, requestCode);
            return true;
        }
        // The client is never used here. Without a resolution, the Play services helper would
        // first try the platform's error dialog for the result's code.
        a(activity, errorText);
        return false;
    }

    /** Shows why a sign-in request (requestCode) ended with responseCode. */
    public static void a(Activity activity, int requestCode, int responseCode, int errorText)
    {
        a(activity, activity.getString(errorText) + " (" + responseCode + ")");
    }
}
