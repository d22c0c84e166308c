/*
 * Provides two data-binding attributes that keep a view's look tied to one bound boolean.
 * "changeBackgroundButton" switches a button between a red enabled style and a gray disabled
 * style, and "makeErrorFieldOTP" switches an OTP field between an error style and a normal style.
 */
package com.garlano.selleroauth.binding

import android.widget.Button
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import androidx.databinding.BindingAdapter
import com.garlano.selleroauth.R

object BindingAdapters {
    @JvmStatic
    @BindingAdapter("changeBackgroundButton")
    fun setBackgroundButtonState(button: Button, enabled: Boolean) {
        if (enabled) {
            button.isEnabled = true
            button.setBackgroundResource(R.drawable.bg_red_button_radius_4)
            button.setTextColor(ContextCompat.getColor(button.context, R.color.white_color))
        } else {
            button.isEnabled = false
            button.setBackgroundResource(R.drawable.bg_gray_button_radius_4)
            button.setTextColor(ContextCompat.getColor(button.context, R.color.gray_text_button))
        }
    }

    @JvmStatic
    @BindingAdapter("makeErrorFieldOTP")
    fun setOtpFieldError(fieldOTP: AppCompatEditText, errorField: Boolean?) {
        // A null value leaves the field's current colour and background as they are. True applies
        // red text and the red error frame, and false restores black text and the white OTP
        // background.
        when {
            errorField == null -> {

            }

            errorField -> {
                fieldOTP.setTextColor(ContextCompat.getColor(fieldOTP.context, R.color.red500))
                fieldOTP.setBackgroundResource(R.drawable.bg_red_text_field_error_radius_8)
            }
            else -> {
                fieldOTP.setTextColor(ContextCompat.getColor(fieldOTP.context, R.color.black_500))
                fieldOTP.setBackgroundResource(R.drawable.bg_white_field_otp)
            }
        }
    }

}
