/*
 * Opens an app's store page or a given link in whatever Android app handles it. execute reads one
 * argument per action, has a private helper start a view intent, and reports success once that
 * start call returns.
 */
package com.dorlebex.openapp;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OpenApp extends CordovaPlugin {
    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) {
        try {
            if (action.equals("openStore") && args.length() == 1) {
                JSONObject appName = args.getJSONObject(0);
                String appID = appName.getString("android");
                openStore(appID);
                callbackContext.success();
                return true;
            }

            if (action.equals("openBrowser") && args.length() == 1) {
                String link = args.getString(0);
                openBrowser(link);
                callbackContext.success();
                return true;
            }
        }

        catch (JSONException e) {
            // A parse failure is only logged, so the callback gets no result.
            Log.d("CordovaLog", "Cannot parse arguments.");
            e.printStackTrace();
        }

        catch (ActivityNotFoundException e) {
            // Either action can land here when no app handles the intent. The callback gets the
            // cause as its error, so the host's answer to the false return is dropped.
            Log.d("CordovaLog", "Cannot open Google Play activity.");
            e.printStackTrace();
            callbackContext.error(e.getMessage());
        }

        return false;
    }

    private void openStore(String appID) throws ActivityNotFoundException {
        Context context = cordova.getActivity().getApplicationContext();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appID));
        // Starting an activity from the application context rather than an activity needs the
        // new-task flag, or Android throws.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private void openBrowser(String link) throws ActivityNotFoundException {
        Context context = cordova.getActivity().getApplicationContext();
        // The link is viewed as passed: an https link usually opens a browser, and a scheme no
        // installed app handles raises ActivityNotFoundException.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
