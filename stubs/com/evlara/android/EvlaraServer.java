/*
 * Stand-in for the Evlara ad service, which can't be reached here. It answers a slot's request from
 * a small JSON file (stubs/evlara-ads.json, or the file that the system property evlara.ads names):
 * the slot's entry as it stands, or an error code for a slot the file doesn't hold. It keeps the
 * reports that AdTracker and ErrorReporter send it.
 */
package com.evlara.android;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class EvlaraServer {
    private static final int UNKNOWN_SLOT = 404;

    public static final List<JSONObject> reports = Collections.synchronizedList(new ArrayList<JSONObject>());

    public static String request(String body) throws IOException, JSONException {
        String slot = new JSONObject(body).getString("slot");
        String file = System.getProperty("evlara.ads", "stubs/evlara-ads.json");
        JSONObject slots = new JSONObject(new String(Files.readAllBytes(Paths.get(file)), "UTF-8"));
        if (!slots.has(slot)) {
            return new JSONObject().put("code", UNKNOWN_SLOT).put("message", "unknown slot " + slot).toString();
        }
        return slots.getJSONObject(slot).toString();
    }

    public static void report(String body) throws JSONException {
        reports.add(new JSONObject(body));
    }
}
