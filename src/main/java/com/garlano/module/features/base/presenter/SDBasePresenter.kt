/*
 * Holds the context and typed view shared by every derived presenter.
 */
package com.garlano.module.features.base.presenter

import android.content.Context

open class SDBasePresenter<V : ISDBase.View>(val context: Context, val view: V) : ISDBase.Presenter
