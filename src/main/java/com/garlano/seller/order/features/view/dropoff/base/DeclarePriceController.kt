/*
 * Sets up the declare-price checkbox for an order and reacts when it is clicked. bindCheckBox and
 * bindDeclarePrice each run a fixed series of private binders. These copy order flags into the
 * box's checked, enabled and visible states and its label, and if both run on the same box, the
 * later call wins. Checking the box fetches the fee and shows it in a dialog; the help page needs
 * the context to be an Activity.
 */
package com.garlano.seller.order.features.view.dropoff.base

import android.app.Activity
import android.content.Context
import android.view.View
import com.garlano.module.features.web.WebActivity
import com.garlano.seller.baseui.router.routemanager.RouteWebViewManager
import com.garlano.seller.baseui.util.SendoDialog
import com.garlano.seller.baseui.view.common.CoreButton
import com.garlano.seller.baseui.view.common.SCheckBox
import com.garlano.seller.core.DefineManager
import com.garlano.seller.core.SessionManager
import com.garlano.seller.core.helper.NumberFormatter
import com.garlano.seller.core.router.PageNavigator
import com.garlano.seller.core.utils.Logger
import com.garlano.seller.order.R
import com.garlano.seller.order.features.model.Order
import com.garlano.seller.order.features.view.dropoff.api.PostOfficeServiceHolder
import com.garlano.seller.order.features.view.dropoff.model.DeclarePriceRes
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class DeclarePriceController(private var context: Context?) {
    /**
     * Fetches the fee on an IO thread and shows the dialog on the main thread, sending id 0 when
     * the order is null. A null response or result shows no dialog, and errors are only printed.
     */
    private fun showDeclarePriceFee(order: Order?) {
        PostOfficeServiceHolder.service.getDeclarePrice(order?.id ?: 0L)
          ?.subscribeOn(Schedulers.io())
          ?.observeOn(AndroidSchedulers.mainThread())
          ?.subscribe(object : Subscriber<DeclarePriceRes?>() {
              override fun onNext(t: DeclarePriceRes?) {
                  val result = t?.result ?: return
                  // The message embeds the order number and the fee formatted by NumberFormatter,
                  // and the trailing lambda is empty.
                  val dialog =  SendoDialog(context,
                  "S\u01b0\u0309 du\u0323ng khai gia\u0301 v\u00e2\u0323n chuy\u00ea\u0309n",
                  "Shop v\u01b0\u0300a khai gia\u0301 v\u00e2\u0323n chuy\u00ea\u0309n cho \u0111\u01a1n ha\u0300ng #${order?.orderNumber} v\u01a1\u0301i chi phi\u0301 la\u0300 ${NumberFormatter.formatDouble(result.toDouble())}\u0111. S\u00f4\u0301 ti\u00ea\u0300n na\u0300y se\u0303 \u0111\u01b0\u01a1\u0323c tr\u01b0\u0300 va\u0300o t\u00f4\u0309ng ti\u00ea\u0300n thanh toa\u0301n cho Shop.",
                  "",
                  "\u0110o\u0301ng",
                  null
                  ) {

                  }

                  dialog.setCanceledOnTouchOutside(false)
                  dialog.showDialog()
              }

              override fun onError(e: Throwable?) {
                  e?.printStackTrace()
              }

              override fun onCompleted() {

              }
          })
    }

    private fun bindAllowCheck(
      order: Order?,
      checkDeclarePrice: SCheckBox?
    ) {
        // Only an explicit true checks the box; false or null leaves it unchecked.
        checkDeclarePrice?.isChecked = order?.allowCheckOrder == true
    }

    private fun bindAutoCheck(
      order: Order?,
      checkDeclarePrice: SCheckBox
    ) {
        // Either flag alone is enough: for example, autoCheckDeclarePrice null with declareValue
        // true still checks the box.
        if (order?.autoCheckDeclarePrice == true || order?.declareValue == true) {
            checkDeclarePrice.isChecked = true
        } else checkDeclarePrice.isChecked = false
    }

    private fun bindAllowCheckEnabled(
      order: Order?,
      checkDeclarePrice: SCheckBox?
    ) {
        // As in the other binders, a null flag counts as false, so here the box is disabled.
        checkDeclarePrice?.isEnabled = order?.enableAllowCheck == true
    }

    private fun bindDeclareEnabled(
      order: Order?,
      checkDeclarePrice: SCheckBox
    ) {
        checkDeclarePrice.isEnabled = order?.enableDeclarePrice == true
    }

    private fun bindCarrierVisibility(
      order: Order?,
      checkDeclarePrice: SCheckBox
    ) {
        // Hides the box for these two carrier codes and shows it for any other code, including
        // null.
        if (order?.carrierCode == "ecom_shipping_eticket" || order?.carrierCode == "ecom_shipping_shop_tvc") {
            checkDeclarePrice.visibility = View.GONE
        } else checkDeclarePrice.visibility = View.VISIBLE
    }

    private fun bindHideCheck(
      order: Order?,
      checkDeclarePrice: SCheckBox,
      icDeclarConsultant: CoreButton?
    ) {
        // Hides or shows the box and the consultant button together. On the same box, this can
        // override what bindCarrierVisibility set.
        if (order?.hideCheckDeclarePrice == true) {
            icDeclarConsultant?.visibility = View.GONE
            checkDeclarePrice.visibility = View.GONE
        } else {
            checkDeclarePrice.visibility = View.VISIBLE
            icDeclarConsultant?.visibility = View.VISIBLE
        }
    }

    private fun bindDeclareText(order: Order?, checkDeclarePrice: SCheckBox?) {
        // Picks one of two string resources for the label; with a null context the label becomes
        // empty.
        if (order?.displayNameDeclarePriceFree == true) {
            checkDeclarePrice?.text = context?.resources?.getString(R.string.txt_declareprice_free)
        } else checkDeclarePrice?.text = context?.resources?.getString(R.string.txt_declare_price_dot)
    }

    /**
     * Sets the checked state from allowCheckOrder, then the enabled state and the carrier-based
     * visibility, and does nothing unless both arguments are non-null.
     */
    fun bindCheckBox(order: Order?, checkDeclarePrice: SCheckBox?) {
        if (order != null && checkDeclarePrice != null) {
            bindAllowCheck(order, checkDeclarePrice)
            bindAllowCheckEnabled(order, checkDeclarePrice)
            bindCarrierVisibility(order, checkDeclarePrice)
        }
    }

    fun bindDeclarePrice(
      order: Order?,
      checkDeclarePrice: SCheckBox?,
      icDeclarConsultant: CoreButton?
    ) {
        if (order != null && checkDeclarePrice != null && icDeclarConsultant != null) {
            bindHideCheck(order, checkDeclarePrice, icDeclarConsultant)
            bindDeclareEnabled(order, checkDeclarePrice)
            bindAutoCheck(order, checkDeclarePrice)
            bindDeclareText(order, checkDeclarePrice)

            // The listener runs after the box toggles, so isChecked holds the new state. Checking
            // the box sends a new fee request each time, and unchecking does nothing.
            checkDeclarePrice.setOnClickListener {
                if (checkDeclarePrice.isChecked) {
                    showDeclarePriceFee(order)
                }
            }
        }
    }

    /**
     * Returns true only when autoCheckDeclarePrice is exactly false and the box is checked. For
     * example, a null flag with the box checked returns false.
     */
    fun isAutoDeclareChecked(order: Order?, checkDeclarePrice: SCheckBox?): Boolean {
        return order?.autoCheckDeclarePrice == false && checkDeclarePrice?.isChecked == true
    }

    /**
     * Builds the help URL with RouteWebViewManager from the base URL's mobile login path and an
     * event detail path, logs it, and opens it in WebActivity with a title from resources.
     */
    fun openDeclarePriceHelp(router : PageNavigator) {
        val baseUrl = DefineManager.getBanUrl()
        SessionManager.getInstance().accessToken
        val urlMagento = RouteWebViewManager.createUrlToDeclarePriceWebView("$baseUrl/mobile/MobileLogin", "event/detail/885")

        Logger.info(urlMagento)
        WebActivity.open(context as Activity, (context as Activity).getString(R.string.txt_declare_price), urlMagento)
    }
}
