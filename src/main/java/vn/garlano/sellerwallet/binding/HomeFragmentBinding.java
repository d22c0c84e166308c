/*
 * Abstract binding for the home screen layout R.layout.fragment_home_lay. It holds a view model, a
 * click handler and four nullable Boolean display flags. It declares abstract setters for these
 * and for a MainActivityViewModel, which has no field here. Two included layouts are kept as child
 * bindings so they refresh together with this one. The static inflate methods build the instance
 * through the data binding library.
 */
package vn.garlano.sellerwallet.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import vn.garlano.sellerwallet.R;
import vn.garlano.sellerwallet.data.ui.activity.MainActivityViewModel;
import vn.garlano.sellerwallet.data.ui.home.HomeClickListener;
import vn.garlano.sellerwallet.data.ui.home.HomeViewModel;

public abstract class HomeFragmentBinding extends ViewDataBinding {
  @Bindable
  protected HomeViewModel mViewModel;

  @Bindable
  protected HomeClickListener mHandler;

  @Bindable
  protected Boolean mShowBanner;

  @Bindable
  protected Boolean mShowEmpty;

  @Bindable
  protected Boolean mShowLoading;

  @Bindable
  protected Boolean mShowError;

  @NonNull
  public final ViewHomeActionsBinding includedBalanceLay;

  @NonNull
  public final HomeChartBinding includedChartLay;

  @NonNull
  public final RelativeLayout container2;

  @NonNull
  public final RelativeLayout shopRoot;

  @NonNull
  public final TextView titleText2;

  @NonNull
  public final TextView subtitleText2;

  protected HomeFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ViewHomeActionsBinding includedBalanceLay, HomeChartBinding includedChartLay,
      FrameLayout includedBanner, ImageView includedEmpty, RelativeLayout container2,
      RelativeLayout shopRoot, TextView titleText2, TextView subtitleText2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.includedBalanceLay = includedBalanceLay;
    // setContainedBinding makes this binding the child's parent, so a rebind the child requests is
    // routed through this binding.
    setContainedBinding(this.includedBalanceLay);
    this.includedChartLay = includedChartLay;
    // The chart binding is registered as a child the same way, so both included layouts rebind
    // together with the home layout.
    setContainedBinding(this.includedChartLay);
    this.container2 = container2;
    this.shopRoot = shopRoot;
    this.titleText2 = titleText2;
    this.subtitleText2 = subtitleText2;
  }

  public abstract void setViewModel(@Nullable HomeViewModel viewModel);

  public abstract void setHandler(@Nullable HomeClickListener handler);

  public abstract void setShowBanner(@Nullable Boolean showBanner);

  public abstract void setShowEmpty(@Nullable Boolean showEmpty);

  public abstract void setShowLoading(@Nullable Boolean showLoading);

  public abstract void setShowError(@Nullable Boolean showError);

  public abstract void setActivity(@Nullable MainActivityViewModel activity);

  /**
   * Delegates to the four-argument form with the app's default component, which is null unless one
   * has been set.
   */
  @NonNull
  public static HomeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HomeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // The cast relies on the binding class the library creates for fragment_home_lay being a
    // HomeFragmentBinding subclass.
    return ViewDataBinding.<HomeFragmentBinding>inflateInternal(inflater, R.layout.fragment_home_lay, root, attachToRoot, component);
  }
}
