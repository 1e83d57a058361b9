package com.evlara.android;

/**
 * Ids of the views StoreLayoutFactory builds in code, in place of generated resource ids.
 */
public class ResIds {

    /**
     * View ids of the store screen.
     */
    public static class ViewIds {
        public static final int HEADER_FRAME = 1001;
        public static final int HEADER_CONTENT = 1002;
        public static final int HEADER_OVERLAY = 1003;
        public static final int HEADER_CONTAINER = 1004;
        public static final int ACTION_VIEW = 1005;
        public static final int FB_ACTION_VIEW = 1006;
        public static final int RETRY = 1007;
        public static final int HEADER_LIST = 1008;
        public static final int AD_LIST = 1009;
        public static final int LOADING_CONTAINER = 1010;
        public static final int TOOLBAR = 1011;
        public static final int BACK = 1012;
        public static final int TITLE = 1013;
        public static final int MORE_ADS = 1014;
    }
}
