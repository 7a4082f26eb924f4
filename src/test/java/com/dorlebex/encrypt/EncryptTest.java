/*
 * Checks the Encrypt plugin through a fresh CordovaHost per test: encrypt then decrypt must
 * round-trip plain and non-ASCII text, decrypting a ciphertext not made by encrypt answers ERROR
 * with a fixed message, and a wrong argument count answers INVALID_ACTION.
 */
package com.dorlebex.encrypt;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.Base64;

import com.dorlebex.CordovaHost;

import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EncryptTest {
    private CordovaHost host;

    @Before
    public void startHost() throws Exception {
        host = new CordovaHost();
    }

    private PluginResult call(String action, Object... args) {
        // Arguments become a JSON array, so call("decrypt", "a", "b") sends ["a","b"].
        return host.exec("Encrypt", action, new JSONArray(Arrays.asList(args)).toString());
    }

    private static void assertAnswer(PluginResult.Status status, String message, PluginResult result) {
        // getStatus returns an int, hence the comparison against the enum's ordinal.
        assertEquals(status.ordinal(), result.getStatus());
        assertEquals(message, result.getStrMessage());
    }

    @Test
    public void decryptGivesBackWhatEncryptMade() {
        for (String text : new String[] {"truth or dare", "Ünïcødé ✓ 日本"}) {
            PluginResult encrypted = call("encrypt", text);
            assertEquals(PluginResult.Status.OK.ordinal(), encrypted.getStatus());
            // The Base64-decoded ciphertext must be a whole number of 16-byte blocks.
            assertEquals(0, Base64.getDecoder().decode(encrypted.getStrMessage()).length % 16);
            assertAnswer(PluginResult.Status.OK, text, call("decrypt", encrypted.getStrMessage()));
        }
    }

    @Test
    public void decryptOfForeignCiphertextAnswersError() {
        assertAnswer(PluginResult.Status.ERROR, "Decryption error.",
                call("decrypt", "AAAAAAAAAAAAAAAAAAAAAA=="));
    }

    @Test
    public void otherArgumentCountIsInvalidAction() {
        // Both zero arguments and two arguments are outside the single argument each action
        // accepts.
        assertEquals(PluginResult.Status.INVALID_ACTION.ordinal(), call("encrypt").getStatus());
        assertEquals(PluginResult.Status.INVALID_ACTION.ordinal(), call("decrypt", "a", "b").getStatus());
    }
}
