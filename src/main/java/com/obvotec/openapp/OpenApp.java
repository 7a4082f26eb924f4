package com.obvotec.openapp;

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

    /**
     * Either caught exception ends in false. When no app handles the intent, the callback first
     * gets the cause as its error.
     */
    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) {

        try {
            if (action.equals("openStore") && args.length() == 1) {
                JSONObject inputObject = args.getJSONObject(0);
                String packageName = inputObject.getString("android");
                openStore(packageName);
                callbackContext.success();

                return true;
            }
            if (action.equals("openBrowser") && args.length() == 1) {
                openBrowser(args.getString(0));
                callbackContext.success();

                return true;
            }
        } catch (JSONException e) {
            // A parse error only logs here, so the callback gets neither success nor error.
            Log.d("CordovaLog", "Cannot parse arguments.");
            e.printStackTrace();

        } catch (ActivityNotFoundException e) {
            Log.d("CordovaLog", "Cannot open Google Play activity.");
            e.printStackTrace();
            callbackContext.error(e.getMessage());
        }

        return false;
    }

    private void openStore(String packageName) throws ActivityNotFoundException {

        Context context = cordova.getActivity().getApplicationContext();

        Intent intentToOpenStore = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        // The application context is not an activity, so starting an activity from it needs
        // FLAG_ACTIVITY_NEW_TASK or Android throws.
        intentToOpenStore.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intentToOpenStore);
    }

    private void openBrowser(String url) throws ActivityNotFoundException {

        Context context = cordova.getActivity().getApplicationContext();

        // The string is parsed as given, so any scheme the device can view is accepted; one no app
        // handles throws ActivityNotFoundException back to execute.
        Intent intentToOpenBrowser = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intentToOpenBrowser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intentToOpenBrowser);
    }
}
