package com.evlara.android;

/**
 * Shared key names, so the code that writes provider params and the code that reads them agree.
 */
public class AdConstants {
    /**
     * Provider param holding the video's reward as a JSON string, e.g. {"type":"Gold","amount":"5"}.
     */
    public static final String VIDEO_REWARD_KEY = "reward";
}
