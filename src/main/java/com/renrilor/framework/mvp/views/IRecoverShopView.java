/*
 * Declares no methods, because the recovery presenter shows its results through its own dialogs.
 */
package com.renrilor.framework.mvp.views;

public interface IRecoverShopView {
}
