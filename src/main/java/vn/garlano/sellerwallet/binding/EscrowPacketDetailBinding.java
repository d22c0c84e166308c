/*
 * Abstract binding for an escrow packet detail layout. It exposes the layout's button, text views,
 * container and three RecyclerViews. It takes a packet, a details handler and a nullable flag
 * through abstract setters. The static inflate methods inflate R.layout.escrow_packet_detail and
 * return the binding the data binding library creates for that layout.
 */
package vn.garlano.sellerwallet.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import vn.garlano.sellerwallet.R;
import vn.garlano.sellerwallet.data.data.object.EscrowPacketObject;
import vn.garlano.sellerwallet.data.ui.escrow_details.EscrowDetailsHandler;

public abstract class EscrowPacketDetailBinding extends ViewDataBinding {
  @Bindable
  protected EscrowPacketObject mPacket;

  @Bindable
  protected EscrowDetailsHandler mDetails;

  @Bindable
  protected Boolean mFlag;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final RecyclerView itemsList;

  @NonNull
  public final RecyclerView extraList;

  @NonNull
  public final TextView amountText;

  @NonNull
  public final RecyclerView historyList;

  @NonNull
  public final TextView statusText;

  /**
   * Only stores the views it receives; the bindable fields stay null until a subclass setter runs.
   */
  protected EscrowPacketDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button actionButton, TextView titleText, LinearLayout container, RecyclerView itemsList,
      RecyclerView extraList, TextView amountText, RecyclerView historyList, TextView statusText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionButton = actionButton;
    this.titleText = titleText;
    this.container = container;
    this.itemsList = itemsList;
    this.extraList = extraList;
    this.amountText = amountText;
    this.historyList = historyList;
    this.statusText = statusText;
  }

  public abstract void setPacket(@Nullable EscrowPacketObject packet);

  public abstract void setDetails(@Nullable EscrowDetailsHandler details);

  public abstract void setFlag(@Nullable Boolean flag);

  /**
   * Uses the app's default DataBindingComponent, which is null unless one has been set through
   * DataBindingUtil.
   */
  @NonNull
  public static EscrowPacketDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Takes an explicit component instead of the default one. attachToRoot adds the inflated view to
   * root, and a null root means nothing is attached.
   */
  @NonNull
  @Deprecated
  public static EscrowPacketDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<EscrowPacketDetailBinding>inflateInternal(inflater, R.layout.escrow_packet_detail, root, attachToRoot, component);
  }
}
