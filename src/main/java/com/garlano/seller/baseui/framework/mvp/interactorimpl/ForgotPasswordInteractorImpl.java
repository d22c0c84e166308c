/*
 * Carries out the forgot-password steps against the server: it checks that the phone belongs to a
 * user, requests a reset token for it, then requests an OTP. Each step is asynchronous and answers
 * only through the OnFinished listener passed in. The token from the second step reaches the third
 * only through the caller, since nothing here stores it.
 */
package com.garlano.seller.baseui.framework.mvp.interactorimpl;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.garlano.seller.baseui.framework.managers.NoneUserManager;
import com.garlano.seller.baseui.framework.mvp.interactors.IForgotPasswordInteractor;
import com.garlano.seller.core.CoreApp;
import com.garlano.seller.core.callback.ResultCallback2;
import com.garlano.seller.core.callback.UserCheckCallback;
import com.garlano.seller.core.enums.ExtendServer;
import com.garlano.seller.core.enums.Method;
import com.garlano.seller.core.model.ServerModel;
import com.garlano.seller.core.utils.ApiClient;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgotPasswordInteractorImpl implements IForgotPasswordInteractor {

  @Override
  public void onCheckExistedUser(final String phone, final OnFinished onFinished) {
    NoneUserManager.getInstance().checkExistedPhoneNumber(phone, new UserCheckCallback<String>() {
      @Override
      public void onFail(String errorMsg) {
        onFinished.onGetCheckExistedUserFailure(errorMsg);
      }

      @Override
      public void onUserNotExisted() {
        onFinished.onUserNotExisted();
      }

      // The server response is ignored; only the phone that was checked goes back to the listener.
      @Override
      public void onUserExisted(String response) {
        onFinished.onOnUserExisted(phone);
      }

    });
  }

  @Override
  public void onCreateForgottenPassToken(final String phone, final OnFinished listenner) {
    HashMap<String, Object> param = new HashMap<>();
    // The phone number is sent under the key Username.
    param.put("Username", phone);

    ExtendServer url = ExtendServer.EX_CREATE_TOKEN_FORGOT_PASSWORD;
    ApiClient.requestServerModel(url, param, Method.POST, new ResultCallback2<ServerModel>() {
      @Override
      public void onFailed(String errorCode, String errorMessage) {
        listenner.onCreateForgottenPassTokenFailure(errorMessage);
      }

      @Override
      public void onSucceed(ServerModel response) {
        try {
          Gson gson = CoreApp.getInstance().getGson();
          JsonObject jsonObj = gson.fromJson(response.getResultJson(), JsonObject.class);
          // Gson gives null for an empty result, and a JSON null token is treated as absent, so
          // both reach the failure branch below without an exception.
          JsonElement tokenElement = jsonObj == null ? null : jsonObj.get("tokenForgotPass");
          String tokenForgotPass = tokenElement == null || tokenElement.isJsonNull()
              ? null : tokenElement.getAsString();
          // An empty or missing token counts as failure, and the raw result JSON becomes the error message.
          if (TextUtils.isEmpty(tokenForgotPass)) {
            // handle failure
            listenner.onCreateForgottenPassTokenFailure(response.getResultJson());
          } else {
            // success
            listenner.onCreateForgottenPassTokenSuccessfully(phone, tokenForgotPass);
          }
        } catch (JsonSyntaxException e) {
          // Malformed JSON goes through this callback's own onFailed, so the listener gets
          // onCreateForgottenPassTokenFailure with a fixed message and an empty error code.
          onFailed("", "Có lỗi xảy ra, vui lòng thử lại sau");
        }
      }
    });
  }

  @Override
  public void onSaveOtp(final String phone, final String tokenForgotPass,
                        final OnFinished listenner) {
    HashMap<String, Object> param = new HashMap<>();
    // Only the phone is sent; tokenForgotPass is not part of the request and is just passed
    // through to onSaveOTPSuccessfully.
    param.put("Mobile", phone);

    ExtendServer url = ExtendServer.EX_CHANGEPASSWORD_OTP;
    ApiClient.requestServerModel(url, param, Method.POST, new ResultCallback2<ServerModel>() {
      @Override
      public void onFailed(String errorCode, String errorMessage) {
        listenner.onSaveOTPFailure(errorMessage);
      }

      @Override
      public void onSucceed(ServerModel response) {
        try {
          JSONObject objectOTP = new JSONObject(response.getResultJson());
          // optInt yields 0 when flag is missing or not a number, so a JSON object without flag
          // counts as success. For example, {"flag":1,"description":"X"} fails with X, while {}
          // succeeds.
          int flag = objectOTP.optInt("flag");
          String message = objectOTP.optString("description");
          if (flag == 0) {
            listenner.onSaveOTPSuccessfully(phone, tokenForgotPass);
          } else {
            listenner.onSaveOTPFailure(message);
          }
        } catch (JSONException e) {
          e.printStackTrace();
          // A result that is not a JSON object ends in the failure callback with the same fixed
          // message used for a bad token response.
          onFailed("", "Có lỗi xảy ra, vui lòng thử lại sau");
        }
      }
    });
  }
}
