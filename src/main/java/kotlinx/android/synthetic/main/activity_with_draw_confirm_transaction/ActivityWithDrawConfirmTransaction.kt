/*
 * Activity getters for the verify button, back icon and the two amount labels of
 * activity_with_draw_confirm_transaction. Each read runs findViewById again and casts the result
 * to the declared AppCompat type, so a layout tag of another class fails where the value is used.
 */
package kotlinx.android.synthetic.main.activity_with_draw_confirm_transaction

import android.app.Activity
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.garlano.sellerwallet.R

// View accessors for layout activity_with_draw_confirm_transaction, which kotlin-android-extensions used to make.
val Activity.btVerifyTransferWithDraw: AppCompatButton get() = findViewById(R.id.btVerifyTransferWithDraw)
val Activity.ivBackWithDrawConfirmTransaction: AppCompatImageView get() = findViewById(R.id.ivBackWithDrawConfirmTransaction)
val Activity.tvAmountMoney: AppCompatTextView get() = findViewById(R.id.tvAmountMoney)
val Activity.tvTotalAmountMoney: AppCompatTextView get() = findViewById(R.id.tvTotalAmountMoney)
