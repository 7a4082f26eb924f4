/*
 * Checks the OpenApp plugin through CordovaHost and reads the intents that Robolectric's
 * ShadowApplication records instead of launching them. openStore with an "android" key must start
 * a store view and answer OK, and without that key it must start nothing and answer
 * INVALID_ACTION. openBrowser must start a view of the link, and must answer ERROR once
 * Robolectric only lets resolvable activities start.
 */
package com.dorlebex.openapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dorlebex.CordovaHost;

import org.apache.cordova.PluginResult;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
public class OpenAppTest {
    private CordovaHost host;
    private ShadowApplication application;

    @Before
    public void startHost() throws Exception {
        host = new CordovaHost();
        // The shadow of the activity's application records each started activity in order.
        application = shadowOf(host.activity.getApplication());
    }

    private void assertStatus(PluginResult.Status status, String action, String jsonArgs) {
        assertEquals(status.ordinal(), host.exec("OpenApp", action, jsonArgs).getStatus());
    }

    private void assertStartedView(String uri) {
        // Each call takes the next recorded intent off the queue and gives null when none is left.
        Intent intent = application.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(uri, intent.getDataString());
        // Masking allows other flags to be set as long as NEW_TASK is among them.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    @Test
    public void openStoreViewsTheAppInTheStore() {
        assertStatus(PluginResult.Status.OK, "openStore", "[{\"android\": \"com.example.app\"}]");
        assertStartedView("market://details?id=com.example.app");
    }

    @Test
    public void openStoreWithoutAndroidKeyStartsNothing() {
        assertStatus(PluginResult.Status.INVALID_ACTION, "openStore", "[{\"ios\": \"id123\"}]");
        assertNull(application.getNextStartedActivity());
    }

    @Test
    public void openBrowserViewsTheLinkWhereAnAppHandlesIt() {
        assertStatus(PluginResult.Status.OK, "openBrowser", "[\"https://example.com/page\"]");
        assertStartedView("https://example.com/page");

        // From here Robolectric refuses to start an activity that nothing resolves, and with no
        // handler for the link the plugin must answer ERROR.
        application.checkActivities(true);
        assertStatus(PluginResult.Status.ERROR, "openBrowser", "[\"https://example.com/page\"]");
    }
}
