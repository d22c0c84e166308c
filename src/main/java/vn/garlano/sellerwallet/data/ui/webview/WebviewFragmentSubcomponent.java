/*
 * Dagger subcomponent whose factory builds the member injector for WebviewFragment.
 */
package vn.garlano.sellerwallet.data.ui.webview;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface WebviewFragmentSubcomponent extends AndroidInjector<WebviewFragment> {
  @Subcomponent.Factory
  interface Builder extends AndroidInjector.Factory<WebviewFragment> {}
}
