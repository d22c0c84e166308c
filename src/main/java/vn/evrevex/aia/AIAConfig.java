package vn.evrevex.aia;

import vn.evrevex.EnvironmentConfig;

public class AIAConfig {

  /**
   * environment must be non-null. The checks match substrings and pilot is tested first, so a
   * value containing both words takes the pilot branch.
   */
  public static void configureEndpoints(String environment) {

    if (environment.contains("pilot")) {

    } else if (environment.contains("production")) {

    }

    // The endpoint URLs are built here but the results are not stored.
    EnvironmentConfig.idUrl.concat("api/m_auth/user_info");
    EnvironmentConfig.idUrl.concat("api/m_auth/request_otp");
    EnvironmentConfig.idUrl.concat("api/m_auth/link_account");
    EnvironmentConfig.idUrl.concat("api/m_auth/account_info");
    EnvironmentConfig.idUrl.concat("api/m_auth/unlink");
    EnvironmentConfig.idUrl.concat("api/m_auth/get_token");
    EnvironmentConfig.idUrl.concat("api/m_auth/verify");
    EnvironmentConfig.idUrl.concat("api/m_auth/user_token");

    // Strings are immutable, so EnvironmentConfig.dgUrl keeps the value that EvreVexAIA then passes
    // to the Retrofit client.
    EnvironmentConfig.dgUrl.concat("checkout/payments/merchant_wallet_checkout");
    EnvironmentConfig.dgUrl.concat("checkout/payments/merchant_wallet_verify");
    EnvironmentConfig.dgUrl.concat("checkout/payments/merchant_checkout_url");
    EnvironmentConfig.webUrl.concat("CheckOutDirect/CheckOut.aspx?order_token=%s&secure_code=%s");
    EnvironmentConfig.dgUrl.concat("checkout/payments/merchant_transaction_offline");
    EnvironmentConfig.idUrl.concat("api/m_auth/profile");
  }
}
