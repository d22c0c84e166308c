/*
 * Abstract binding for R.layout.fragment_escrow_packet that exposes only its RecyclerView and
 * leaves the binding logic to a subclass. Both inflate methods end in inflateInternal; the
 * three-argument one fills in the default binding component.
 */
package vn.garlano.sellerwallet.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import vn.garlano.sellerwallet.R;

public abstract class FragmentEscrowPacketBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * _localFieldCount goes straight to ViewDataBinding. The subclass shown passes 0 and the
   * RecyclerView from slot 1.
   */
  protected FragmentEscrowPacketBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static FragmentEscrowPacketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentEscrowPacketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the inflated view is added to root.
    return ViewDataBinding.<FragmentEscrowPacketBinding>inflateInternal(inflater, R.layout.fragment_escrow_packet, root, attachToRoot, component);
  }
}
