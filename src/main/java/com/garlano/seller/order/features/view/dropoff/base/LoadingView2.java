/*
 * Generic view contract that takes its presenter of type T and shows loading or error states.
 */
package com.garlano.seller.order.features.view.dropoff.base;

public interface LoadingView2<T> {

  void setPresenter(T presenter);

  void showError(String message);

  void showLoading();

  void hideLoading();
}
