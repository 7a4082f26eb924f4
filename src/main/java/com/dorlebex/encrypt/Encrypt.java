/*
 * Encrypts or decrypts one string for a Cordova page with the AESCrypt library and one fixed
 * password. execute matches the action, reads its single argument and passes it with the callback
 * to a private helper, which sends back the result or an error message.
 */
package com.dorlebex.encrypt;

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
            // A matching action with any argument count other than one skips both branches and
            // reaches the false return without touching the callback.
            if (action.equals("encrypt") && args.length() == 1) {
                String textToEncrypt = args.getString(0);
                encrypt(textToEncrypt, callbackContext);
                return true;
            }

            if (action.equals("decrypt") && args.length() == 1) {
                String textToDecrypt = args.getString(0);
                decrypt(textToDecrypt, callbackContext);
                return true;
            }
        }

        catch (JSONException e) {
            e.printStackTrace();
            // The error reaches the callback, yet execute still returns false.
            callbackContext.error("Cannot parse arguments.");
        }

        return false;
    }

    private void encrypt(String plaintext, CallbackContext callbackContext) {
        try {
            String encodedString = AESCrypt.encrypt("YOUR_ENCRYPTION_PASSWORD", plaintext);
            callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, encodedString));
        }

        catch (GeneralSecurityException e) {
            callbackContext.error("Encryption error.");
        }
    }

    private void decrypt(String ciphertext, CallbackContext callbackContext) {
        try {
            // Uses the same password string as encrypt, so only text encrypted with that password
            // decodes; a GeneralSecurityException becomes the error callback.
            String decodedString = AESCrypt.decrypt("YOUR_ENCRYPTION_PASSWORD", ciphertext);
            callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, decodedString));
        }

        catch (GeneralSecurityException e) {
            callbackContext.error("Decryption error.");
        }
    }
}
