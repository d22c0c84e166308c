/*
 * Maps the selected back-end environment to the base URLs and hosts the app calls. Most getters
 * switch on the integer of currentEnvironment (-1 none, 0 test, 1 pilot, 2 production, 3 staging)
 * and pass the chosen URL through local, which can send every such URL to one server named by a
 * system property while keeping its path. The static initializer sets currentEnvironment to PRO
 * and fills the chat fields before any getter runs. Composite getters build on each other, and the
 * DOMAIN-style, BanUrls and SellerDomain methods are thin aliases over them.
 */
package com.garlano.seller.core;

import androidx.annotation.NonNull;

public class DefineManager {
    /**
     * Every switch below reads this field, so a null here makes each getter throw
     * NullPointerException on getValue.
     */
    public static EnvironmentApp currentEnvironment;

    /**
     * The setting that sends every URL built here to one server, paths kept: a system property
     * holding that server's base, e.g. -Dseller.backend.url=http://127.0.0.1:8089 (the start
     * command and the tests set it for the stand-in back end). Unset, the hosts below are used.
     */
    public static final String BACKEND_URL_PROPERTY = "seller.backend.url";

    /**
     * Returns url unchanged when the property is unset or empty, or when url is empty, so
     * environments mapped to an empty URL stay empty. Otherwise trailing slashes are cut from the
     * base, and the scheme plus host (and any port) are cut from url. For example, a base ending
     * in '/' and a URL with path /mobile/ give the base without its slash followed by /mobile/. A
     * url without an http or https scheme is appended whole.
     */
    public static String local(String url) {
        String backend = System.getProperty(BACKEND_URL_PROPERTY);
        if (backend == null || backend.isEmpty() || url.isEmpty()) return url;
        return backend.replaceFirst("/+$", "") + url.replaceFirst("^https?://[^/]*", "");
    }

    private static EnvironmentApp productionEnvironment() {
        return EnvironmentApp.PRO;
    }

    public static String getProductionKey() {
        return "production";
    }

    /**
     * PILOT and STAGING both report pilot, and only PRO reports production. TEST, NONE and any
     * other value keep the default test.
     */
    public static String getEnvironmentName() {
        String environmentName = "test";
        switch (currentEnvironment.getValue()) {
            case 1:
            case 3:
                environmentName = "pilot";
                break;
            case 2:
                environmentName = "production";
                break;
        }

        return environmentName;
    }

    public static String getWalletUrl() {
        String walletUrl = "https://wallet-api.market.example/";
        return local(walletUrl);
    }

    static EnvironmentApp defaultEnvironment() {
        return EnvironmentApp.NONE;
    }

    /**
     * NONE (-1) falls to the default branch, so it gets the production up-by-list URL, just as PRO
     * does.
     */
    public static String getUpByListUrl() {
        String productXepHangUrl = "";
        switch (currentEnvironment.getValue()) {
            case 0:
                productXepHangUrl = "http://ad.vas.test.market.example/api/v1/products/up-by-list";
                break;
            case 1:
                productXepHangUrl = "http://ad.pilot.market.example/api/v1/products/up-by-list";
                break;
            case 3:
                productXepHangUrl = "https://ad-stg.market.example/api/v1/products/up-by-list";
                break;
            default:
                productXepHangUrl = "https://ad.market.example/api/v1/products/up-by-list";
        }

        return local(productXepHangUrl);
    }

    public static String getChatApiUrl() {
        String chatApiUrl = "";
        switch (currentEnvironment.getValue()) {
            case 0:
                chatApiUrl = "http://chatapi.test.market.example/";
                break;
            case 1:
            case 3:
                chatApiUrl = "https://chatapi-stg.market.example/";
                break;
            default:
                chatApiUrl = "https://chatapi.market.example/";
        }

        return local(chatApiUrl);
    }

    /**
     * Returns a bare host name, not a URL, and is not passed through local, so the system property
     * never changes it.
     */
    public static String getXmppHost() {
        String xmppHost = "";
        switch (currentEnvironment.getValue()) {
            case 0:
            case 1:
            case 3:
                xmppHost = "chat-stg.market.example";
                break;
            default:
                xmppHost = "chat.market.example";
        }

        return xmppHost;
    }

    //chat
    public static String chatHandle;
    public static String chatHost;

    static {
        EnvironmentApp environment = EnvironmentApp.NONE;
        currentEnvironment = productionEnvironment();
        getChatApiUrl();
        chatHandle = String.format("@%s", "chat.market.example");
        chatHost = "chat.market.example";
    }

    /** The "@host" that ends a chat JID, the same text as chatHandle. */
    public static String JID_TAIL = chatHandle;

    /**
     * Each constant holds the integer the switches test. Enum constants are single shared
     * instances, so setValue changes that integer for every reader and moves the constant into
     * another branch of each builder.
     */
    public enum EnvironmentApp {
        NONE(-1),
        TEST(0),
        PILOT(1),
        PRO(2),
        STAGING(3);

        EnvironmentApp(int i) {
            value = i;
        }

        private int value;

        public int getValue() {
            return value;
        }

        public void setValue(int value) {
            this.value = value;
        }
    }

    /**
     * Initialized in textual order after the static block. Each helper returns a fixed number,
     * giving 3, 3 and 1.
     */
    public static int defaultVersionMajor = getDefaultVersionMajor();
    private static int getDefaultVersionMajor() {
        int defaultMajorVersion = 3;

        return defaultMajorVersion;
    }
    public static int defaultVersionMinor = getDefaultVersionMinor();
    private static int getDefaultVersionMinor() {
        int defaultMinorVersion = 3;

        return defaultMinorVersion;
    }
    public static int defaultVersionBuild = getDefaultVersionBuild();
    private static int getDefaultVersionBuild() {
        int defaultBuildVersion = 1;

        return defaultBuildVersion;
    }

    /**
     * end is appended right after the host with no slash handling, so callers pass it with its
     * leading slash. NONE and unknown values use the test host.
     */
    public static String getSapiUrl(@NonNull String end) {
        String apiUrl = "";
        switch (currentEnvironment.getValue()) {
            case 0:
                apiUrl = "http://sapi.seller.test.market.example" + end;
                break;
            case 1:
                apiUrl = "http://sapi.pilot.market.example" + end;
                break;
            case 2:
                apiUrl = "https://sapi.market.example" + end;
                break;
            case 3:
                apiUrl = "https://sapi-stg.market.example" + end;
                break;
            default:
                apiUrl = "http://sapi.seller.test.market.example" + end;
        }

        return local(apiUrl);
    }

    /**
     * Every named environment adds /mobile/. NONE leaves end empty, so the result is the bare test
     * host.
     */
    public static String getMobileSapiUrl() {
        String end = "";
        switch (currentEnvironment.getValue()) {
            case 0:
            case 1:
            case 2:
            case 3:
                end = "/mobile/";
                break;
        }

        return getSapiUrl(end);
    }

    /**
     * Works like getSapiUrl. PRO and STAGING use the same hosts getSapiUrl uses, while TEST and
     * PILOT use different ones.
     */
    public static String getApiPwaUrl(@NonNull String end) {
        String apiUrl = "";
        switch (currentEnvironment.getValue()) {
            case 0:
                apiUrl = "http://apipwa.seller.test.market.example" + end;
                break;
            case 1:
                apiUrl = "http://seller-api.pilot.market.example" + end;
                break;
            case 2:
                apiUrl = "https://sapi.market.example" + end;
                break;
            case 3:
                apiUrl = "https://sapi-stg.market.example" + end;
                break;
            default:
                apiUrl = "http://apipwa.seller.test.market.example" + end;
        }

        return local(apiUrl);
    }

    /**
     * TEST and PILOT add /api/, PRO and STAGING add /mob/. NONE adds no path, so getApiPwaUrl
     * returns the bare test host.
     */
    public static String getMobApiUrl() {
        String end = "";
        switch (currentEnvironment.getValue()) {
            case 0:
            case 1:
                end = "/api/";
                break;
            case 2:
            case 3:
                end = "/mob/";
                break;
        }

        return getApiPwaUrl(end);
    }

    /**
     * Uses the same host table as buildSellerApiPathUrl, so a given end yields the same URL from
     * either method.
     */
    public static String buildSellerApiUrl(@NonNull String end) {
        String apiUrl = "";
        switch (currentEnvironment.getValue()) {
            case 0:
                apiUrl = "http://apipwa.seller.test.market.example" + end;
                break;
            case 1:
                apiUrl = "http://seller-api.pilot.market.example" + end;
                break;
            case 2:
                apiUrl = "https://seller-api.market.example" + end;
                break;
            case 3:
                apiUrl = "https://seller-api-stg.market.example" + end;
                break;
            default:
                apiUrl = "http://apipwa.seller.test.market.example" + end;
        }

        return local(apiUrl);
    }

    public static String buildSellerApiPathUrl(@NonNull String end) {
        String apiUrl = "";
        switch (currentEnvironment.getValue()) {
            case 0:
                apiUrl = "http://apipwa.seller.test.market.example" + end;
                break;
            case 1:
                apiUrl = "http://seller-api.pilot.market.example" + end;
                break;
            case 2:
                apiUrl = "https://seller-api.market.example" + end;
                break;
            case 3:
                apiUrl = "https://seller-api-stg.market.example" + end;
                break;
            default:
                apiUrl = "http://apipwa.seller.test.market.example" + end;

        }

        return local(apiUrl);
    }

    public static String getSellerApiMobileUrl() {
        String end = "";
        switch (currentEnvironment.getValue()) {
            case 0:
            case 1:
            case 2:
            case 3:
                end = "/api/mobile/";
                break;
        }

        return  buildSellerApiUrl(end);
    }

    /**
     * Returns the host followed by /api/ for each named environment, the same result
     * getSellerApiBaseUrl produces through buildSellerApiUrl.
     */
    public static String getSellerApiPath() {
        String sellerApiPath = "";
        switch (currentEnvironment.getValue()) {
            case 0:
            case 1:
            case 2:
            case 3:
                sellerApiPath = "/api/";
                break;
        }

        return  buildSellerApiPathUrl(sellerApiPath);
    }

    public static String getSellerApiBaseUrl() {
        String apiUrl = "";
        switch (currentEnvironment.getValue()) {
            case 0:
            case 1:
            case 2:
            case 3:
                apiUrl = "/api/";
                break;
        }
        return buildSellerApiUrl(apiUrl);
    }

    // production and staging use the seller api, other environments the mob api
    public static String getApiBaseUrl() {
        // For PRO this gives the seller API host with /api/. For TEST it gives the pwa test host
        // with /api/, and for NONE the bare pwa test host, since getMobApiUrl adds no path.
        String apiBaseUrl = "";
        switch (currentEnvironment.getValue()) {
            case 2:
            case 3:
                apiBaseUrl = getSellerApiBaseUrl();
                break;
            default:
                apiBaseUrl = getMobApiUrl();
        }
        return apiBaseUrl;
    }

    public static String getMapiUrl() {
        // Every branch overwrites this initial value. TEST and PILOT share the pilot host, and
        // NONE gets production.
        String mapiUrl = "https://mapi.market.example/";
        switch (currentEnvironment.getValue()) {
            case 0:
            case 1:
                mapiUrl = "http://mapi-pilot.market.example/";
                break;
            case 3:
                mapiUrl = "https://mapi-stg.market.example/";
                break;
            default:
                mapiUrl = "https://mapi.market.example/";
        }

        return local(mapiUrl);
    }


    /**
     * TEST, PILOT and PRO return fixed URLs equal to what getSellerApiMobileUrl builds. STAGING
     * and NONE delegate to it, and its result has already passed through local, so it is returned
     * as is.
     */
    public static String getMobileApiUrl() {
        String mobileApiUrl = "";
        switch (currentEnvironment.getValue()) {
            case 0:
                mobileApiUrl = "http://apipwa.seller.test.market.example/api/mobile/";
                break;
            case 1:
                mobileApiUrl = "http://seller-api.pilot.market.example/api/mobile/";
                break;
            case 2:
                mobileApiUrl = "https://seller-api.market.example/api/mobile/";
                break;
            case 3:
                return getSellerApiMobileUrl();
            default:
                return getSellerApiMobileUrl();

        }
        return local(mobileApiUrl);
    }

    /**
     * NONE matches no case and returns an empty string, which local passes through unchanged.
     * PILOT and STAGING share one host.
     */
    public static String getWebUrl() {
        String webUrl = "";
        switch (currentEnvironment.getValue()) {
            case 0:
                webUrl = "http://test.market.example/";
                break;
            case 1:
                webUrl = "https://stg.market.example/";
                break;
            case 2:
                webUrl = "https://www.market.example/";
                break;
            case 3:
                webUrl = "https://stg.market.example/";
                break;
        }

        return local(webUrl);
    }


    /**
     * Also empty for NONE.
     */
    public static String getOauthUrl() {
        String oauthUrl = "";
        switch (currentEnvironment.getValue()) {
            case 0:
                oauthUrl = "http://oauth.test.market.example/";
                break;
            case 1:
                oauthUrl = "https://oauth-pilot.market.example/";
                break;
            case 2:
                oauthUrl = "https://oauth.market.example/";
                break;
            case 3:
                oauthUrl = "https://oauth-stg.market.example/";
                break;
        }

        return local(oauthUrl);
    }

    /**
     * Chooses the identity host by checking which sapi host the mobile sapi URL contains, so the
     * result follows currentEnvironment indirectly. NONE and TEST reach the last branch. When the
     * backend property is set, no host matches, but local replaces the host anyway and all four
     * branches share one path.
     */
    public static String getForgotPasswordUrl() {
        String url = "";
        if (getMobileSapiUrl().contains("https://sapi.market.example")) {
            url = "https://id.market.example/quen-mat-khau";
        } else if (getMobileSapiUrl().contains("http://sapi.pilot.market.example")) {
            url = "http://id.pilot.market.example/quen-mat-khau";
        } else if (getMobileSapiUrl().contains("https://sapi-stg.market.example")) {
            url = "https://id-stg.market.example/quen-mat-khau";
        } else {
            url = "http://id.test.market.example/quen-mat-khau";
        }
        return local(url);
    }

    /**
     * Has no trailing slash, unlike most bases here. TEST, PILOT and STAGING share one host, and
     * NONE returns empty.
     */
    public static String getProfileUrl() {
        String profileUrl = "";
        switch (currentEnvironment.getValue()) {
            case 0:
            case 1:
                profileUrl = "https://profile-stg.market.example";
                break;
            case 2:
                profileUrl = "https://profile.market.example";
                break;
            case 3:
                profileUrl = "https://profile-stg.market.example";
                break;
        }

        return local(profileUrl);
    }

    public static class BanUrls {
        /**
         * Only read for TEST, where true and false choose between two test hosts.
         */
        public static boolean testMode;

        public static String getBanUrl() {
            String banUrl = "";
            switch (currentEnvironment.getValue()) {
                case 0:
                    if (testMode) {
                        banUrl = "http://ban.test.market.example";
                    } else {
                        banUrl = "http://banpwa.seller.test.market.example";
                    }
                    break;
                case 1:
                    banUrl = "http://ban2.pilot.market.example";
                    break;
                case 3:
                    banUrl = "https://ban-stg.market.example";
                    break;
                default:
                    banUrl = "https://ban.market.example";
            }

            return local(banUrl);
        }

        /**
         * Uses the same hosts as getUpByListUrl without its path, with NONE taking production.
         */
        public static String getAdUrl() {
            String adUrl = "";
            switch (currentEnvironment.getValue()) {
                case 0:
                    adUrl = "http://ad.vas.test.market.example";
                    break;
                case 1:
                    adUrl = "http://ad.pilot.market.example";
                    break;
                case 3:
                    adUrl = "https://ad-stg.market.example";
                    break;
                default:
                    adUrl = "https://ad.market.example";
            }

            return local(adUrl);
        }
    }

    /**
     * PILOT has no case of its own, so it shares the production URL with NONE and PRO.
     */
    public static String getSearchListUrl() {
        String searchlistUrl = "";
        switch (currentEnvironment.getValue()) {
            case 0:
                searchlistUrl = "http://searchlist-api.test.market.example/app/products";
                break;
            case 3:
                searchlistUrl = "https://searchlist-api-stg.market.example/app/products";
                break;
            default:
                searchlistUrl = "https://searchlist-api.market.example/app/products";
        }
        return local(searchlistUrl);
    }

    /**
     * path is appended after /bapi/messaging as given. Only PILOT and STAGING change the host;
     * every other value, NONE included, uses the production web host.
     */
    public static String getMessagingUrl(String path) {
        if (currentEnvironment.getValue() == 1) {
            return local("https://pilot.market.example/bapi/messaging" + path);
        }
        if (currentEnvironment.getValue() == 3) {
            return local("https://stg.market.example/bapi/messaging" + path);
        }
        return local("https://www.market.example/bapi/messaging" + path);
    }

    /**
     * Holds NONE, separate from currentEnvironment, which the static initializer sets to PRO.
     */
    public static EnvironmentApp initialEnvironment = defaultEnvironment();

    // Retrofit bases of RetrofitManager (DOMAIN), APIManager's services and the OAuth calls.
    public static String DOMAIN() {
        // Resolved on each call, so a change to currentEnvironment affects the next base built.
        return getMobileSapiUrl();
    }

    public static String DOMAIN2() {
        return getApiBaseUrl();
    }

    public static String DOMAIN3() {
        return getSellerApiMobileUrl();
    }

    public static String DOMAIN_LOGIN_NEW() {
        return getSellerApiPath();
    }

    public static String DOMAIN_OAUTH() {
        return getOauthUrl();
    }

    /** The bapi/customer/... calls sit on the web host, like getMessagingUrl's bapi. */
    public static String DOMAIN_OAUTH_VERIFY_ACCOUNT() {
        return getWebUrl();
    }

    public static String sellerApiPath() {
        return getSellerApiPath();
    }

    /** The address lists (address/region, district, ward) of the seller API. */
    public static String getServiceUrl() {
        return getSellerApiMobileUrl();
    }

    public static String getUrlForgotPass() {
        return getForgotPasswordUrl();
    }

    public static String getEnvironment() {
        return getEnvironmentName();
    }

    public static String getBanUrl() {
        return BanUrls.getBanUrl();
    }

    /** The full up-by-list URL that NewProductManager posts the products to move up. */
    public static String getVasDomain() {
        return getUpByListUrl();
    }

    /**
     * The seller-centre host, old or new as isNewSellerCenter says. Only TEST has two hosts (the
     * new centre is the pwa one); elsewhere both are BanUrls' host.
     */
    public static class SellerDomain {
        public static boolean isNewSellerCenter;

        public static String getBanUrl() {
            // In TEST, true picks the pwa host and false the other test host. This is the opposite
            // sense from BanUrls.testMode, where true picks the non-pwa host.
            if (currentEnvironment.getValue() == 0) {
                return local(isNewSellerCenter ? "http://banpwa.seller.test.market.example" : "http://ban.test.market.example");
            }
            // Other environments ignore isNewSellerCenter. BanUrls reads testMode only for TEST,
            // which never reaches this line.
            return BanUrls.getBanUrl();
        }
    }

    /**
     * Returns the handler's fully qualified class name as a string, not a Class reference.
     */
    public static String getDeepLinkHandlerClass() {
        return "com.garlano.ui.customview.mix.DeepLinkHandler";
    }
}
