/*
 * Holds the preferences file name and keys, the handler message codes and request constants used
 * by the float ball classes.
 */
package com.jalvovio.my_sdk.view.floatbutton;

public class FloatWindowConstants {

    public static String TOOLBARFLAG = "toolbarFlag";

    public static class MSGWHAT {
        /**
         * Used as msg.what in FloatBallManager's handler; it only needs to differ from the show
         * code.
         */
        public static final int FLOATBALL_HIDE_WHAT = 8193;
        public static final int FLOATBALL_SHOW_WHAT = 8194;
    }

    public static class RequstCode {
        public static final int GETMENU_CODE = 4097;
    }


    /**
     * Shared preferences file holding ALIGN (true means left) and POSITION (the window y).
     */
    public static String PREFS_FILE = "FloatWindow";

    /**
     * Keys in PREFS_FILE, written by savePosition and read in getFloatBallConfig.
     */
    public static class FloatBallConfig {

        public final static String ALIGN = "align";
        public static final String POSITION = "position";
    }

    public static class HttpAction {
        public static final String GETMENU_ACTION = "get_menu_new";
    }

}
