/*
 * Activity getters for the amount field, transfer button, error text, alert icon, wallet list and
 * two parent layouts of activity_with_draw_input_money, each found again on every read.
 */
package kotlinx.android.synthetic.main.activity_with_draw_input_money

import android.app.Activity
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.garlano.sellerwallet.R

// View accessors for layout activity_with_draw_input_money, which kotlin-android-extensions used to make.
val Activity.btTransferWithDraw: AppCompatButton get() = findViewById(R.id.btTransferWithDraw)
val Activity.edtInputCurrency: AppCompatEditText get() = findViewById(R.id.edtInputCurrency)
/**
 * ivAlert and tvMsgError share names with getters in the OTP and verification packages, and all
 * three use com.garlano.sellerwallet.R, so the ids hold the same values. Which declaration a call
 * site binds to depends only on the import, and a star import of two of these packages makes the
 * names ambiguous.
 */
val Activity.ivAlert: AppCompatImageView get() = findViewById(R.id.ivAlert)
val Activity.ivBackWithDrawInputMoney: AppCompatImageView get() = findViewById(R.id.ivBackWithDrawInputMoney)
val Activity.llParent: LinearLayout get() = findViewById(R.id.llParent)
val Activity.rllParentInputMoney: RelativeLayout get() = findViewById(R.id.rllParentInputMoney)
val Activity.rvWalletLinksInformation: RecyclerView get() = findViewById(R.id.rvWalletLinksInformation)
val Activity.tvMsgError: AppCompatTextView get() = findViewById(R.id.tvMsgError)
