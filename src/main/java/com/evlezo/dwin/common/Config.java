package com.evlezo.dwin.common;

/**
 * Server base addresses and account values read by the rest of the app; Constant builds its
 * endpoint strings from ADMIN_PANEL_URL when Constant is first loaded.
 */
public class Config {

    public static final Boolean IS_TEST = false;

    //ADMIN_PANEL_URL -> Admin Panel Url of your hosting
    public static String ADMIN_PANEL_URL = "https://panel-host.example/api/";

    //FILE_PATH_URL -> File Path Url of your hosting for admin panel images
    public static String FILE_PATH_URL = "https://panel-host.example/";

    //EMAIL -> Your Email set on admin panel side Public Api Receiver
    public static String EMAIL = "api-user@panel-host.example";

    //PASSWORD -> Your Password configured on admin panel side Public Api Receiver
    public static String PASSWORD = "YOUR_API_PASSWORD";

    //ACCESS_KEY -> Your Access Key configured on admin panel side
    public static String ACCESS_KEY = "YOUR_ACCESS_KEY";


    public static final String VIDEO = "video";
    public static final String GAME_ID = "YOUR_GAME_ID";
    public static final String REWARDED_VIDEO = "rewardedVideo";
    public static final String Banneradunit = "Banneradunit";

}
