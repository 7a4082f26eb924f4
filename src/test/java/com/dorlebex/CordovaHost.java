/*
 * Builds a Cordova web view from the app's config.xml on a Robolectric activity and captures each
 * plugin answer in a list instead of delivering it to JavaScript. Tests construct one host, then
 * call exec, which clears that list, routes the call through the plugin manager and expects
 * exactly one captured answer by the time it returns.
 */
package com.dorlebex;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.util.Xml;

import java.io.FileReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

import org.apache.cordova.ConfigXmlParser;
import org.apache.cordova.CordovaInterfaceImpl;
import org.apache.cordova.CordovaWebViewImpl;
import org.apache.cordova.PluginResult;
import org.robolectric.Robolectric;
import org.xmlpull.v1.XmlPullParser;

/**
 * Cordova Android's own host on a Robolectric Activity, with the plugins that the shipped
 * config.xml registers. Records each PluginResult that reaches the web view.
 */
public class CordovaHost {
    public final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<PluginResult> results = new ArrayList<>();
    private final CordovaWebViewImpl webView;

    public CordovaHost() throws Exception {
        ConfigXmlParser config = new ConfigXmlParser();
        // The relative path resolves against the working directory, so tests must run from the
        // module root.
        try (Reader reader = new FileReader("src/main/res/xml/config.xml")) {
            XmlPullParser xml = Xml.newPullParser();
            xml.setInput(reader);
            config.parse(xml);
        }
        // The override sends every answer into the results list rather than across the bridge.
        webView = new CordovaWebViewImpl(CordovaWebViewImpl.createEngine(activity, config.getPreferences())) {
            @Override
            public void sendPluginResult(PluginResult result, String callbackId) {
                results.add(result);
            }
        };
        // Only services listed among the parsed plugin entries can be reached by exec.
        webView.init(new CordovaInterfaceImpl(activity), config.getPluginEntries(), config.getPreferences());
    }

    /** Runs cordova.exec(success, error, service, action, args) and returns the one answer. */
    public PluginResult exec(String service, String action, String jsonArgs) {
        results.clear();
        // The callback id is just service plus action, for example "Encryptencrypt"; the
        // overriding sendPluginResult ignores it.
        webView.getPluginManager().exec(service, action, service + action, jsonArgs);
        // The plugin must answer exactly once before exec returns, so a plugin that replies later
        // or more than once fails here.
        assertEquals(1, results.size());
        return results.get(0);
    }
}
