/*
 * Chooses one set of server base URLs for the SDK from an environment string and stores them in
 * public static fields that the rest of the SDK reads. configure checks the string for "pilot",
 * then "production", and uses the debug set for anything else. It then passes most URLs through
 * DefineManager.local and last derives securityPincodeUrl from the resulting idUrl. Every field is
 * null until configure runs, so it has to be called before any client is built from these values.
 */
package vn.evrevex;

import com.garlano.seller.core.DefineManager;

/**
 * Cấu hình theo môi trường triển khai vien EvreVex.
 */
public class EnvironmentConfig {
    /**
     * Base of the identity service and the prefix of securityPincodeUrl. Like every field here, it
     * is rewritten on each configure call, so a second call moves the whole SDK to another
     * environment.
     */
    public static String idUrl;
    public static String mobileApiUrl;
    public static String dgUrl;
    public static String cashBackUrl;
    public static String gateUrl;
    /**
     * webUrl and generateWebViewUrl are set in each branch but never passed through
     * DefineManager.local below, so they always keep the branch's literal value.
     */
    public static String webUrl;
    public static String generateWebViewUrl;
    /**
     * Label of the chosen branch: "PILOT", "PRODUCT" or "DEBUG". The live branch sets "PRODUCT",
     * not "PRODUCTION".
     */
    public static String environmentName;
    public static String marketMapiUrl;
    public static String walletApiUrl;
    /**
     * No branch assigns this field; it is set only at the end of configure, after idUrl has its
     * final value.
     */
    public static String securityPincodeUrl;

    /**
     * Khởi tạo các thông tin cấu hình biên dịch với môi trường triển khai vien EvreVex.
     *
     * @param debug thông tin môi trường
     */
    public static void configure(String debug) {
        // Order matters: a string containing both "pilot" and "production" gets the pilot set. The
        // match is a case-sensitive substring test, so "release-production" selects live while
        // "Production" falls through to debug. debug must not be null, or contains throws
        // NullPointerException.
        if (debug.contains("pilot")) {
            /* **********************************************************************************************************
             * Pilot environment
             * **********************************************************************************************************/
            idUrl = "https://id-pilot.wallet.example/";
            mobileApiUrl = "https://mapi-pilot.wallet.example/mobileapi-pilot/v1/";
            dgUrl = "https://dg-pilot.market.example/";
            gateUrl = "https://gate-pilot.wallet.example/";
            webUrl = "https://wallet.example/";
            generateWebViewUrl = "https://wallet.example/generate.aspx?webview=1";

            cashBackUrl = "https://cashback-pilot.wallet.example";
            marketMapiUrl = "http://mapi-pilot.market.example/";
            walletApiUrl = "https://wallet-api-stg.market.example/v1/";

            environmentName = "PILOT";
        } else if (debug.contains("production")) {

            /* **********************************************************************************************************
             * Live
             * **********************************************************************************************************/
            idUrl = "https://id.wallet.example/";
            mobileApiUrl = "https://mapi.wallet.example/mobileapi/v1/";
            dgUrl = "https://dg.market.example/";
            gateUrl = "https://gate.wallet.example/";
            webUrl = "https://wallet.example/";
            generateWebViewUrl = "https://wallet.example/generate.aspx?webview=1";

            cashBackUrl = "https://cashback.wallet.example";
            marketMapiUrl = "https://mapi.market.example/";
            walletApiUrl = "https://wallet-api.market.example/v1/";

            environmentName = "PRODUCT";
        } else {
            /* **********************************************************************************************************
             * Debug
             * **********************************************************************************************************/
            idUrl = "http://203.0.113.10:2999/";
            mobileApiUrl = "http://203.0.113.10:8080/v1/";
            dgUrl = "http://dg.test.market.example/";
            gateUrl = "http://gate.test.wallet.example/";
            webUrl = "http://test.wallet.example/";
            generateWebViewUrl = "http://test.wallet.example/generate.aspx?webview=1";

            cashBackUrl = "http://203.0.113.20:2999/";
            marketMapiUrl = "http://mapi-pilot.market.example/";
            walletApiUrl = "https://wallet-test.market.example/api/v1/";

            environmentName = "DEBUG";
        }

        // Ket qua cua cac lenh duoi day khong duoc su dung, tru securityPincodeUrl.
        // -Dseller.backend.url (DefineManager) sends every server to that one, paths kept.
        idUrl = DefineManager.local(idUrl);
        mobileApiUrl = DefineManager.local(mobileApiUrl);
        dgUrl = DefineManager.local(dgUrl);
        gateUrl = DefineManager.local(gateUrl);
        cashBackUrl = DefineManager.local(cashBackUrl);
        marketMapiUrl = DefineManager.local(marketMapiUrl);
        walletApiUrl = DefineManager.local(walletApiUrl);

        debug.contains("Flutter");
        idUrl.concat("authen/app");
        idUrl.concat("api/auth/phone_existed");
        idUrl.concat("api/auth/request_otp_login");
        idUrl.concat("api/auth/verify_otp_login");
        idUrl.concat("api/auth/request_otp");
        idUrl.concat("api/auth/create_wallet");
        idUrl.concat("api/auth/login");
        idUrl.concat("api/auth/logout");
        idUrl.concat("api/users/");
        idUrl.concat("api/users/auth_info");
        idUrl.concat("api/o_auth/sendoid");
        idUrl.concat("api/o_auth/new_token");
        idUrl.concat("?ui=webview&verify_token=%s&udid=%s");
        idUrl.concat("api/users/link_account");
        idUrl.concat("api/users/unlink/%s/%s");
        idUrl.concat("api/users/activities");
        idUrl.concat("api/users/devices");
        idUrl.concat("api/auth/check_session");
        idUrl.concat("api/auth/re_authen");

        EnvironmentConfig.securityPincodeUrl = EnvironmentConfig.idUrl + "?view=webview&verify_token=%s&udid=%s&page=security_pincode";

        dgUrl.concat("payment/accounts/loggedin_rate");
        dgUrl.concat("payment/category");
        dgUrl.concat("payment/khuyen-mai");
        dgUrl.concat("payment/accounts/city_list");
        dgUrl.concat("payment/accounts/cards/all");
        dgUrl.concat("payment/accounts/cards/init");
        dgUrl.concat("payment/accounts/cards/add");
        dgUrl.concat("payment/accounts/cards/");
        dgUrl.concat("user/get_info");
        dgUrl.concat("payment/accounts/balance");
        dgUrl.concat("payment/accounts/cards");
        dgUrl.concat("payment/transactions");
        dgUrl.concat("payment/accounts/cards/all");
        dgUrl.concat("payment/withdraw/set");
        dgUrl.concat("payment/withdraw/verify");
        dgUrl.concat("payment/category?type=group");
        dgUrl.concat("payment/config");
        dgUrl.concat("payment/orders/history?v=2");

        gateUrl.concat("bank_list");
    }
}
