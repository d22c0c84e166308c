/*
 * Declares the binding for the escrow manager screen. Public fields expose the content layout, two
 * lists, a no-items text and a nested EscrowManagerActionBinding. The bindable handler and empty
 * flag are written through the abstract setters, and the static inflate methods create the layout
 * and its binding.
 */
package vn.garlano.sellerwallet.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import vn.garlano.sellerwallet.R;
import vn.garlano.sellerwallet.data.ui.escrows.manager.EscrowManagerListener;

public abstract class FragmentEscrowManagerBinding extends ViewDataBinding {
  @Bindable
  protected EscrowManagerListener mHandler;

  /**
   * Boxed, so null means the empty state has not been set.
   */
  @Bindable
  protected Boolean mEmpty;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final EscrowManagerActionBinding noTransaction;

  @NonNull
  public final TextView noItemText;

  @NonNull
  public final RecyclerView historyList;

  @NonNull
  public final RecyclerView packetList;

  /**
   * noTransaction is the binding of an included layout, not a plain view.
   */
  protected FragmentEscrowManagerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout contentLayout, EscrowManagerActionBinding noTransaction, TextView noItemText,
      RecyclerView historyList, RecyclerView packetList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentLayout = contentLayout;
    this.noTransaction = noTransaction;
    // Marks the included binding as owned by this one, so its rebinds are driven through this
    // binding.
    setContainedBinding(this.noTransaction);
    this.noItemText = noItemText;
    this.historyList = historyList;
    this.packetList = packetList;
  }

  public abstract void setHandler(@Nullable EscrowManagerListener handler);

  public abstract void setEmpty(@Nullable Boolean empty);

  @NonNull
  public static FragmentEscrowManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentEscrowManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.fragment_escrow_manager and returns its binding cast to this type.
    return ViewDataBinding.<FragmentEscrowManagerBinding>inflateInternal(inflater, R.layout.fragment_escrow_manager, root, attachToRoot, component);
  }
}
