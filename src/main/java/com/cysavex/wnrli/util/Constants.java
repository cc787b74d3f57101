/*
 * Holds the title extra key and the URLs for the agreement and privacy pages.
 */
package com.cysavex.wnrli.util;

public class Constants {


    public static final String WEBURL_USERXY="file:///android_asset/myement.html";
    public static final String WEBURL_PRIVATE="https://privacy.example/file/h12.html";
    public static final String WEBURL_TITLE="weburl_title";




}
