/*
 * Calls the OTP endpoints used after a phone number is entered: confirming a code, sending a new
 * code, and confirming a code for a phone change. Each request posts the mobile, and also the OTP
 * where one is checked. The response's flag field decides the outcome, with 0 meaning success, and
 * results come back only through the interface callbacks given in.
 */
package com.garlano.seller.baseui.framework.mvp.interactorimpl;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.garlano.seller.baseui.framework.mvp.interactors.IRegrOtpValidateInteractor;
import com.garlano.seller.core.CoreApp;
import com.garlano.seller.core.callback.ResultCallback2;
import com.garlano.seller.core.enums.ExtendServer;
import com.garlano.seller.core.enums.Method;
import com.garlano.seller.core.model.ServerModel;
import com.garlano.seller.core.utils.ApiClient;
import com.garlano.seller.core.utils.AppUtils;
import com.garlano.seller.core.utils.Logger;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class RegrOtpValidateInteractorImpl implements IRegrOtpValidateInteractor {

  @Override
  public void onDoConfirm(final String mobile, final String otp, final String token, final boolean isResetPass,
                          final IFinished iFinished) {
    HashMap<String, Object> param = new HashMap<>();
    param.put("Mobile", mobile);
    // token and isResetPass are not sent; they are only passed back unchanged through onConfirmed.
    param.put("OTP", otp);

    ExtendServer url = ExtendServer.EX_CONFIRM_OTP_NEW;
    ApiClient.requestServerModel(url, param, Method.POST, new ResultCallback2<ServerModel>() {
      @Override public void onFailed(String errorCode, String errorMessage) {
        iFinished.onFailToConfirm(errorMessage);
      }

      @Override public void onSucceed(ServerModel response) {
        // A non-JSON result is reported to onFailToConfirm with the raw text as the message.
        if (!AppUtils.getInstance().isJSONValid(response.getResultJson())) {
          onFailed("", response.getResultJson());
          return;
        }
        try {
          JSONObject objectOTP = new JSONObject(response.getResultJson());
          // optInt returns 0 when flag is absent, so a JSON object without flag is treated as
          // confirmed.
          int flag = objectOTP.optInt("flag");
          String message = objectOTP.optString("description");
          if (flag == 0) {
            iFinished.onConfirmed(mobile, token, isResetPass);
          } else {
            iFinished.onFailToConfirm(message);
          }
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }
    });
  }

  /**
   * Requests a new OTP through EX_GET_OTP, the same endpoint RegrPhoneInteractorImpl.onDoSaveOtp
   * uses, but parses the reply with Gson instead of org.json.
   */
  @Override public void onDoResentOtp(final Context context, String mobile, final IFinishedOTP iFinished) {
    HashMap<String, Object> param = new HashMap<>();
    param.put("Mobile", mobile);

    ExtendServer url = ExtendServer.EX_GET_OTP;
    ApiClient.requestServerModel(url, param, Method.POST, new ResultCallback2<ServerModel>() {
      @Override public void onFailed(String errorCode, String errorMessage) {
        iFinished.onFailed(errorMessage);
      }

      @Override public void onSucceed(ServerModel response) {
        Gson gson = CoreApp.getInstance().getGson();
        int flag;
        String des;
        // Any RuntimeException while reading the result is reported to onFailed with the raw
        // result, for example an empty result giving a null object, a missing key, or a value of
        // the wrong type. Unlike the org.json flows, a missing flag is a failure here, so {} fails
        // while {"flag":0,"description":""} succeeds.
        try {
          JsonObject jsonObj = gson.fromJson(response.getResultJson(), JsonObject.class);
          flag = jsonObj.get("flag").getAsInt();
          des = jsonObj.get("description").getAsString();
        } catch (RuntimeException e) {
          iFinished.onFailed(response.getResultJson());
          return;
        }
        Logger.error("success: flag = " + flag + " description = " + des);
        if (flag == 0) {
          iFinished.onSuccess();
        } else {
          iFinished.onFailed(des);
        }
      }
    });
  }

  @Override public void onDoUpdatePhoneOTP(String mobile, String otp, final IFinished finished) {
    HashMap<String, Object> param = new HashMap<>();
    param.put("Mobile", mobile);
    param.put("OTP", otp);

    // Confirms the OTP for changing the phone number; on success the server description is handed
    // to onUpdatePhoneSuccess as the message.
    ApiClient.requestServerModel(ExtendServer.EX_CONFIRM_UPDATE_OTP, param, Method.POST,  new ResultCallback2<ServerModel>() {
      @Override public void onFailed(String errorCode, String errorMessage) {
        finished.onFailToConfirm(errorMessage);
      }

      @Override public void onSucceed(ServerModel response) {
        if (!AppUtils.getInstance().isJSONValid(response.getResultJson())) {
          // As in onDoConfirm, a non-JSON result is reported to onFailToConfirm with the raw text
          // as the message.
          onFailed("", response.getResultJson());
          return;
        }
        try {
          JSONObject objectOTP = new JSONObject(response.getResultJson());
          String description = objectOTP.optString("description");
          int flag = objectOTP.optInt("flag");
          if (flag == 0) {
            finished.onUpdatePhoneSuccess(description);
          } else {
            // A non-zero flag goes through this callback's own onFailed, so the description
            // reaches onFailToConfirm.
            onFailed("", description);
          }
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }
    });
  }

}
