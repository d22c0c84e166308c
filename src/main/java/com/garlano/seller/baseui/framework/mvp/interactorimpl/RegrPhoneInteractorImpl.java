/*
 * Handles the phone step of registration: it checks whether the number is already taken, requests
 * an OTP for it, and submits a phone update. Each call goes to the server through NoneUserManager
 * or ApiClient and reports back only through the IFinished callbacks it is given.
 */
package com.garlano.seller.baseui.framework.mvp.interactorimpl;

import com.garlano.seller.baseui.framework.managers.NoneUserManager;
import com.garlano.seller.baseui.framework.mvp.interactors.IRegrPhoneInteractor;
import com.garlano.seller.core.callback.UserCheckCallback;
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

public class RegrPhoneInteractorImpl implements IRegrPhoneInteractor {

  @Override
  public void onDoCheckExistedUser(final String phoneNumber, final IFinished iFinished) {
    NoneUserManager.getInstance()
        .checkExistedPhoneNumber(phoneNumber, new UserCheckCallback<String>() {
          @Override
          public void onFail(final String errorMsg) {
            iFinished.onCheckUserExistedError(errorMsg);
          }

          @Override
          public void onUserNotExisted() {
            // A free number is answered with the checked phone and a taken one with the raw server
            // response, whereas ForgotPasswordInteractorImpl returns the phone when the user
            // exists.
            iFinished.onUserNotExisted(phoneNumber);
          }

          @Override
          public void onUserExisted(String response) {
            iFinished.onUserExisted(response);
          }
        });
  }

  @Override public void onDoSaveOtp(String phone, final IFinished finished) {
    HashMap<String, Object> param = new HashMap<>();
    param.put("Mobile", phone);

    ExtendServer url = ExtendServer.EX_GET_OTP;
    ApiClient.requestServerModel(url, param, Method.POST, new ResultCallback2<ServerModel>() {
      @Override public void onFailed(String errorCode, String errorMessage) {
        finished.onSaveOtpFailure(errorMessage);
      }

      @Override public void onSucceed(ServerModel response) {
        try {
          JSONObject objectOTP = new JSONObject(response.getResultJson());
          // flag defaults to 0 when absent, so a JSON object without it counts as a saved OTP, and
          // onSavedOtp gets the phone that was sent.
          int flag = objectOTP.optInt("flag");
          String description = objectOTP.optString("description");
          Logger.error("success: flag = " + flag + " description = " + description);
          if (flag == 0) {
            finished.onSavedOtp(phone);
          } else {
            finished.onSaveOtpFailure(description);
          }
        } catch (JSONException e) {
          e.printStackTrace();
          // A result that is not a JSON object fails with the parser's own message rather than a
          // fixed text.
          finished.onSaveOtpFailure(e.getMessage());
        }
      }
    });
  }

  @Override public void onDoUpdatePhone(String phone, final IFinished finished) {
    HashMap<String, Object> param = new HashMap<>();
    param.put("Mobile", phone);

    ApiClient.requestServerModel(ExtendServer.EX_UPDATE_PHONE, param, Method.POST, new ResultCallback2<ServerModel>() {
      @Override public void onFailed(String errorCode, String errorMessage) {
        finished.onUpdatePhoneFail(errorMessage);
      }

      @Override public void onSucceed(ServerModel response) {
        // A non-JSON result is reported as a failure.
        if (!AppUtils.getInstance().isJSONValid(response.getResultJson())) {
          finished.onUpdatePhoneFail(response.getResultJson());
          return;
        }
        try {
          JSONObject objectOTP = new JSONObject(response.getResultJson());
          // description is read before the flag check and goes to both outcomes; optString gives
          // an empty string when it is missing.
          String description = objectOTP.optString("description");
          if (objectOTP.optInt("flag") == 0) {
            finished.onUpdatePhoneSuccess(description);
          } else {
            // The failure branch runs through this callback's own onFailed, so both network errors
            // and non-zero flags end in onUpdatePhoneFail.
            onFailed("", description);
          }
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }
    });
  }

}
