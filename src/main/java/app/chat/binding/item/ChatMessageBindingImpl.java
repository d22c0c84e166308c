/*
 * Binds a chat message row: it maps the row's views into slots, keeps the adapter variable, and on
 * each rebind loads the adapter's avatar value into the avatar image. setAdapter ORs in bit 0x1,
 * invalidateAll replaces the flags with 0x4, and executeBindings snapshots and clears the flags
 * under the lock, then acts when either bit is present. setVariable routes id 15 to setAdapter and
 * id 16 to setDetail.
 */
package app.chat.binding.item;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.renrilor.R;
import com.renrilor.framework.adapters.ChatDetailAdapter;
import com.renrilor.model.ChatMessageDetail;

public class ChatMessageBindingImpl extends ChatMessageBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 1 has no id entry: mapBindings fills it from the avatar's tag, which is why the
        // constructor clears that tag afterwards.
        sViewsWithIds.put(R.id.llIncomeSide, 2);
        sViewsWithIds.put(R.id.layoutAvatarShop, 3);
        sViewsWithIds.put(R.id.vIncomeMock, 4);
        sViewsWithIds.put(R.id.llIncomeMessage, 5);
        sViewsWithIds.put(R.id.stvIncomeMessage, 6);
        sViewsWithIds.put(R.id.stvIncomeMessageTime, 7);
        sViewsWithIds.put(R.id.llOutgoSide, 8);
        sViewsWithIds.put(R.id.llOutgoMessage, 9);
        sViewsWithIds.put(R.id.stvOutgoMessage, 10);
        sViewsWithIds.put(R.id.stvOutgoMessageTime, 11);
        sViewsWithIds.put(R.id.vOutgoMock, 12);
    }

  @NonNull
  private final LinearLayout mboundView0;
  /**
   * Starts with every bit set, but the constructor's invalidateAll call overwrites it with 0x4
   * before any rebind.
   */
  private  long mDirtyFlags = -1L;

  public ChatMessageBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(
        bindingComponent,
        root,
        ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
  }

  private ChatMessageBindingImpl(DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    super(
        bindingComponent,
        root,
        0,
        (com.garlano.sdds_component.sddsComponent.SddsImageView)bindings[1]
        , (android.widget.RelativeLayout)bindings[3]
        , (android.widget.LinearLayout)bindings[5]
        , (android.widget.LinearLayout)bindings[2]
        , (android.widget.LinearLayout)bindings[9]
        , (android.widget.LinearLayout)bindings[8]
        , (com.garlano.sdds_component.sddsComponent.SddsSendoTextView)bindings[6]
        , (com.garlano.sdds_component.sddsComponent.SddsSendoTextView)bindings[7]
        , (com.garlano.sdds_component.sddsComponent.SddsSendoTextView)bindings[10]
        , (com.garlano.sdds_component.sddsComponent.SddsSendoTextView)bindings[11]
        , (android.view.View)bindings[4]
        , (android.view.View)bindings[12]
        );
    this.avatar.setTag(null);
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
        // Assigns rather than ORs: a pending 0x1 from setAdapter is replaced, yet 0x4 still passes
        // the (dirtyFlags & 5) test, so the avatar is rebound anyway.
        mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  public void setAdapter(@Nullable ChatDetailAdapter adapter) {
      this.mAdapter = adapter;
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      // 15 matches the adapter id in setVariable, so observers of that property are notified
      // before the rebind is scheduled.
      notifyPropertyChanged(15);
      super.requestRebind();
  }

  public void setDetail(@Nullable ChatMessageDetail detail) {

  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }


  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copying and clearing under the lock means a setAdapter call during binding sets a fresh
      // bit and triggers another pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String detailSenderAvatar = null;
    // Read once into a local so this pass works with a single adapter reference.
    com.renrilor.framework.adapters.ChatDetailAdapter adapter = mAdapter;

    // the avatar is rebound when the adapter changes or on a full invalidation
    if ((dirtyFlags & 5) != 0) {
      if (adapter != null) {
        detailSenderAvatar = adapter.mAvatar;
      }
    }
    // 5 is 0x1 | 0x4, so flags of 0x1 (adapter set) or 0x4 (full invalidation) give a non-zero
    // AND; with a null adapter, the URL passed is null.
    if ((dirtyFlags & 5) != 0) {
        com.garlano.sdds_component.sddsComponent.SddsImageView.setImageUrl(this.avatar, detailSenderAvatar);
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      // 15 is the adapter variable, 16 the message detail
      if (15 == variableId) {
        setAdapter((ChatDetailAdapter) variable);
      }
      else if (16 == variableId) {
        setDetail((ChatMessageDetail) variable);
      }
    else {
      variableSet = false;
    }
        return variableSet;
  }

}
