/*
 * Builds the chat bubble binding from an inflated root. A static table gives each view id a slot,
 * ViewDataBinding.mapBindings fills an array of views by slot, and the private constructor casts
 * those slots into the base constructor. Dirty flags guarded by this object record pending work:
 * invalidateAll sets them and requests a rebind, and executeBindings clears them without touching
 * any view. setVariable accepts only the adapter id.
 */
package app.chat.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.renrilor.R;
import com.renrilor.framework.adapters.ChatDetailAdapter;

public class ChatBubbleBindingImpl extends ChatBubbleBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is kept for the root LinearLayout, so the keys map to slots 1 to 10; the literal
        // key feeds slot 1, which becomes the txt argument.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131365358, 1);
        sViewsWithIds.put(R.id.llIncomeSide, 2);
        sViewsWithIds.put(R.id.avatar, 3);
        sViewsWithIds.put(R.id.rvIncomeMessage, 4);
        sViewsWithIds.put(R.id.llOutgoSide, 5);
        sViewsWithIds.put(R.id.rvOutgoMessage, 6);
        sViewsWithIds.put(R.id.llMessageStatus, 7);
        sViewsWithIds.put(R.id.ivMessageStatus, 8);
        sViewsWithIds.put(R.id.tvMessageStatus, 9);
        sViewsWithIds.put(R.id.llMessageFailedStatus, 10);
    }

  @NonNull
  private final LinearLayout mboundView0;
  private  long mDirtyFlags = -1L;

  public ChatBubbleBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(
        bindingComponent,
        root,
        ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }

  private ChatBubbleBindingImpl(DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    // Local field count 0 means no observable fields are tracked, which is why onFieldChange
    // returns false; if a view in the layout has another type than its cast, construction throws
    // ClassCastException.
    super(
        bindingComponent,
        root,
        0,
        (com.renrilor.view.chat.customview.SendoChatAvatar)bindings[3],
        (android.widget.ImageView)bindings[8],
        (android.widget.LinearLayout)bindings[2],
        (android.widget.LinearLayout)bindings[10],
        (android.widget.LinearLayout)bindings[7],
        (android.widget.LinearLayout)bindings[5],
        (androidx.recyclerview.widget.RecyclerView)bindings[4],
        (androidx.recyclerview.widget.RecyclerView)bindings[6],
        (com.garlano.sdds_component.sddsComponent.SddsSendoTextView)bindings[9],
        (com.garlano.sdds_component.sddsComponent.SddsSendoTextView)bindings[1]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // Clears the tag used while mapping the root into slot 0; setRootTag then attaches this
    // binding to the root view.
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
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  public void setAdapter(@Nullable ChatDetailAdapter mAdapter) {
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }


  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      // 15 is the adapter variable
      if (15 == variableId) {
        setAdapter((ChatDetailAdapter) variable);
      }
    else {
      variableSet = false;
    }
        return variableSet;
  }

}
