/*
 * Collects error fields into a JSONObject through ErrorReportBuilder; report then adds the app id
 * and package name and sends the JSON on VideoRequester's executor. Setters return the builder for
 * chaining. A field that JSONObject rejects is logged and left out, so the chain carries on.
 */
package com.evlara.android;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends an ad error to the ad service, off the main thread.
 */
public class ErrorReporter {
    private final JSONObject report;

    private ErrorReporter(JSONObject report) {
        this.report = report;
    }

    public void report(final Context context) {
        VideoRequester.EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // App and package are put at send time, so they overwrite any same-named
                    // fields set earlier.
                    EvlaraServer.report(report.put("app", EvlaraSdk.appId).put("package", context.getPackageName())
                            .toString());
                } catch (JSONException e) {
                    AdLog.warn("error report failed: %s", e);
                }
            }
        });
    }

    public static class ErrorReportBuilder {
        private final JSONObject report = new JSONObject();

        public ErrorReportBuilder setType(int type) {
            return put("type", type);
        }

        public ErrorReportBuilder setCode(int code) {
            return put("code", code);
        }

        public ErrorReportBuilder setMessage(String message) {
            return put("message", message);
        }

        public ErrorReportBuilder setSlotId(String slotId) {
            return put("slot", slotId);
        }

        private ErrorReportBuilder put(String key, Object value) {
            try {
                report.put(key, value);
            } catch (JSONException e) {
                AdLog.warn("bad report field %s: %s", key, e);
            }
            return this;
        }

        public ErrorReporter build() {
            // The reporter shares the builder's JSONObject, so later setter calls still change
            // what it sends.
            return new ErrorReporter(report);
        }
    }
}
