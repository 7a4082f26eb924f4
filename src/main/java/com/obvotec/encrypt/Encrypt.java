/*
 * Exposes string encryption and decryption to the Cordova JavaScript side: execute routes an
 * action name with exactly one string argument to a helper, which runs AESCrypt with a fixed
 * password and reports the resulting text or an error through the callback.
 */
package com.obvotec.encrypt;

import com.scottyab.aescrypt.AESCrypt;

import java.security.GeneralSecurityException;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;

public class Encrypt extends CordovaPlugin {

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) {

        try {
            // An action with any other name or argument count skips both branches and returns
            // false without calling the callback.
            if (action.equals("encrypt") && args.length() == 1) {
                encrypt(args.getString(0), callbackContext);

                return true;
            }
            if (action.equals("decrypt") && args.length() == 1) {
                decrypt(args.getString(0), callbackContext);

                return true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // A parse failure sends an error and still returns false.
            callbackContext.error("Cannot parse arguments.");
        }

        return false;
    }

    private void encrypt(String message, CallbackContext callbackContext) {

        try {
            // decrypt uses the same password string, so it can only recover text produced here.
            String encryptedMsg = AESCrypt.encrypt("YOUR_ENCRYPTION_PASSWORD", message);
            callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, encryptedMsg));
        } catch (GeneralSecurityException e) {
            callbackContext.error("Encryption error.");
        }
    }

    private void decrypt(String encryptedMsg, CallbackContext callbackContext) {

        try {
            String originalMsg = AESCrypt.decrypt("YOUR_ENCRYPTION_PASSWORD", encryptedMsg);
            callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, originalMsg));
        } catch (GeneralSecurityException e) {
            callbackContext.error("Decryption error.");
        }
    }
}
