/*
 * Declares the binding for the seller wallet web view screen and exposes its WebView and
 * ProgressBar as public fields. It has no bindable variables, so callers use it only to reach
 * those two views. The static inflate methods create the layout and return its binding.
 */
package vn.garlano.sellerwallet.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import vn.garlano.sellerwallet.R;

public abstract class FragmentWebviewSellerWalletBinding extends ViewDataBinding {
  @NonNull
  public final WebView webView;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Stores the two views in the order the subclass passes them: web view first, then progress bar.
   */
  protected FragmentWebviewSellerWalletBinding(Object _bindingComponent, View _root,
      int _localFieldCount, WebView webView, ProgressBar progressBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.webView = webView;
    this.progressBar = progressBar;
  }

  @NonNull
  public static FragmentWebviewSellerWalletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentWebviewSellerWalletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentWebviewSellerWalletBinding>inflateInternal(inflater, R.layout.fragment_webview_seller_wallet, root, attachToRoot, component);
  }
}
