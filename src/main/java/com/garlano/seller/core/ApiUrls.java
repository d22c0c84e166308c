package com.garlano.seller.core;

/**
 * APIs relative paths and base url
 */
public class ApiUrls {

    /**
     * Both are read once, at class load. chatUrl gives a well-formed path only if the base ends
     * with a slash.
     */
    public final static String baseUrl = DefineManager.getChatApiUrl();
    public static final String chatUrl = DefineManager.getChatApiUrl() + "chat/public/v10/";

}
