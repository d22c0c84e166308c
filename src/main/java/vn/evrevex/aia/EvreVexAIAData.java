package vn.evrevex.aia;

import android.text.TextUtils;

import java.io.Serializable;

import vn.evrevex.EvreVexCore;
import vn.evrevex.model.account.User;

import vn.evrevex.model.merchant.LinkedProfile;
import vn.evrevex.model.merchant.MerchantUserInfo;

/**
 * Holds the session state. reset() swaps in a new object instead of clearing fields, so references
 * to the old object keep their old values.
 */
public class EvreVexAIAData implements Serializable {

  private String accessTokenSenDo;
  private String authorizationSeller;
  private boolean checkingDataForApp;
  private String correlationId;
  private String ipAddress;
  private LinkedProfile linkedProfile;
  private String merchantToken;
  private String merchantTokenEvreVexApi;
  private String merchantTokenEvreVexId;
  private MerchantUserInfo merchantUserInfo;
  private String tokenSenDo;
  private String walletId;

  /**
   * null and "" both count as empty.
   */
  public static boolean isNullOrEmpty(String text) {
    return text == null || text.isEmpty();
  }

  public String getAccessTokenSenDo() {
    return accessTokenSenDo;
  }

  public String getAuthorizationSeller() {
    return authorizationSeller;
  }

  public String getCorrelationId() {
    return correlationId;
  }

  public LinkedProfile getLinkedProfile() {
    return linkedProfile;
  }

  public String getMerchantToken() {
    return merchantToken;
  }

  public String getMerchantTokenEvreVexApi() {
    return merchantTokenEvreVexApi;
  }

  public String getMerchantTokenEvreVexId() {
    return merchantTokenEvreVexId;
  }

  public MerchantUserInfo getMerchantUserInfo() {
    return merchantUserInfo;
  }

  public String getTokenSenDo() {
    return tokenSenDo;
  }

  public String getWalletId() {
    return walletId;
  }

  public boolean isCheckingDataForApp() {
    return checkingDataForApp;
  }

  /**
   * This checks the data currently held by EvreVexAIA, not this object. It therefore reflects this
   * instance only when this instance is the current one.
   */
  public boolean hasSenDoToken() {
    return !isNullOrEmpty(EvreVexAIA.getInstance().getData().getTokenSenDo());
  }

  public boolean isMerchantSignedIn() {
    return !isNullOrEmpty(merchantToken);
  }

  /**
   * The linked profile is known from an earlier check.
   */
  public boolean isLocalStatusAvailable() {
    return linkedProfile != null;
  }

  public boolean isAccountLinked() {
    return linkedProfile != null && linkedProfile.isLinked();
  }

  /**
   * The wallet user held by EvreVexCore.
   */
  public User getUserInfo() {
    return EvreVexCore.getInstance().getData().getCurrentUser();
  }

  public void setAccessTokenSenDo(String accessTokenSenDo) {
    this.accessTokenSenDo = accessTokenSenDo;
  }

  public void setAuthorizationSeller(String authorizationSeller) {
    this.authorizationSeller = authorizationSeller;
  }

  public void setCheckingDataForApp(boolean checkingDataForApp) {
    this.checkingDataForApp = checkingDataForApp;
  }

  public void setCorrelationId(String correlationId) {
    this.correlationId = correlationId;
  }

  public void setIpAddress(String ipAddress) {
    this.ipAddress = ipAddress;
  }

  public void setLinkedProfile(LinkedProfile linkedProfile) {
    this.linkedProfile = linkedProfile;
  }

  /**
   * Derives both header forms from one token. "abc" gives "EvreVex abc" for the Id form and "Bearer
   * abc" for the Api form. "EvreVex abc" is used unchanged for both. null or "" clears both.
   */
  public void setMerchantToken(String merchantToken) {
    this.merchantToken = merchantToken;

    if (TextUtils.isEmpty(merchantToken)) {
      merchantTokenEvreVexId = merchantTokenEvreVexApi = null;
      return;
    }

    // The check is case-sensitive and matches "EvreVex" anywhere in the token, not only as a
    // prefix.
    if (merchantToken.contains("EvreVex")) {
      merchantTokenEvreVexId = merchantTokenEvreVexApi = merchantToken;
    } else {
      merchantTokenEvreVexId = "EvreVex " + merchantToken;
      merchantTokenEvreVexApi = "Bearer " + merchantToken;
    }
  }

  public void setMerchantUserInfo(MerchantUserInfo merchantUserInfo) {
    this.merchantUserInfo = merchantUserInfo;
  }

  public void setTokenSenDo(String tokenSenDo) {
    this.tokenSenDo = tokenSenDo;
  }

  public void setWalletId(String walletId) {
    this.walletId = walletId;
  }
}
