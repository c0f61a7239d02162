/*
 * Holds identifier strings for an app and for banner, splash and native positions as public static
 * constants.
 */
package com.fm618.dev.starringcheckon.Helper;

public class Constants {
    public static final String APPID = "YOUR_APP_ID";
    public static final String UNIFIED_BANNER_POS_ID = "YOUR_BANNER_POS_ID";
    public static final String SplashPosID = "YOUR_SPLASH_POS_ID";
    public static final String NativePosID = "YOUR_NATIVE_POS_ID";
    public static final String BannerPosID = "YOUR_BANNER_POS_ID";

}
