/*
 * Activity getters for the phone number field, OTP code field, error text, icons and buttons of
 * activity_phone_number_confirm_otp, each looked up anew on every read. The same nine property
 * names, ids and R class appear in the activity_verfication_account package, so a file that
 * star-imports both packages gets ambiguous references and has to import from one.
 */
package kotlinx.android.synthetic.main.activity_phone_number_confirm_otp

import android.app.Activity
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.garlano.sellerwallet.R

// View accessors for layout activity_phone_number_confirm_otp, which kotlin-android-extensions used to make.
val Activity.btConfirm: AppCompatButton get() = findViewById(R.id.btConfirm)
val Activity.btSendVerifyCode: AppCompatButton get() = findViewById(R.id.btSendVerifyCode)
val Activity.etInputPhoneNumber: AppCompatEditText get() = findViewById(R.id.etInputPhoneNumber)
val Activity.etOtpCode: AppCompatEditText get() = findViewById(R.id.etOtpCode)
val Activity.ivAlert: AppCompatImageView get() = findViewById(R.id.ivAlert)
val Activity.ivBackWalletBalance: AppCompatImageView get() = findViewById(R.id.ivBackWalletBalance)
/**
 * llInputOTPCode and rllParent are both typed RelativeLayout; the declared type has to match the
 * layout tag, or the cast fails at the use site.
 */
val Activity.llInputOTPCode: RelativeLayout get() = findViewById(R.id.llInputOTPCode)
val Activity.rllParent: RelativeLayout get() = findViewById(R.id.rllParent)
val Activity.tvMsgError: AppCompatTextView get() = findViewById(R.id.tvMsgError)
