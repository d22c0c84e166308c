/*
 * Builds the chat topic binding from an inflated root. It maps twelve view ids to slots, casts the
 * filled slots into the base constructor and attaches this binding to the root. executeBindings
 * binds no views and only clears the dirty flags, so a rebind changes nothing on screen.
 * setVariable accepts the topic id and hands the value to setTopic.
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
import com.renrilor.model.ChatMessageTopic;

public class ChatTopicBindingImpl extends ChatTopicBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 to 12 follow the order of the ids here, with slot 0 left for the root; the
        // txt_title_order entry at slot 5 becomes the txt argument.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvTopicTimestamp, 1);
        sViewsWithIds.put(R.id.llTopicContent, 2);
        sViewsWithIds.put(R.id.ivTopicProductImage, 3);
        sViewsWithIds.put(R.id.llOrderIncrement, 4);
        sViewsWithIds.put(R.id.txt_title_order, 5);
        sViewsWithIds.put(R.id.tvTopicOrderIncrement, 6);
        sViewsWithIds.put(R.id.tvTopicOrderContent, 7);
        sViewsWithIds.put(R.id.tvTopicOrderPrice, 8);
        sViewsWithIds.put(R.id.tvTopicProductName, 9);
        sViewsWithIds.put(R.id.tvProductSeletedAttributeLabel, 10);
        sViewsWithIds.put(R.id.tvTopicFinalPrice, 11);
        sViewsWithIds.put(R.id.tvTopicPrice, 12);
    }

  @NonNull
  private final LinearLayout mboundView0;
  /**
   * Every bit is set until the constructor's invalidateAll call replaces it with 0x2.
   */
  private  long mDirtyFlags = -1L;

  public ChatTopicBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(
        bindingComponent,
        root,
        ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
  }

  private ChatTopicBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(
        bindingComponent,
        root,
        0,
        (com.garlano.sdds_component.sddsComponent.SddsImageView)bindings[3]
        , (android.widget.RelativeLayout)bindings[4]
        , (android.widget.LinearLayout)bindings[2]
        , (com.garlano.sdds_component.sddsComponent.SddsSendoTextView)bindings[10]
        , (com.garlano.sdds_component.sddsComponent.SddsSendoTextView)bindings[11]
        , (com.garlano.sdds_component.sddsComponent.SddsSendoTextView)bindings[7]
        , (com.garlano.sdds_component.sddsComponent.SddsSendoTextView)bindings[6]
        , (com.garlano.sdds_component.sddsComponent.SddsSendoTextView)bindings[8]
        , (com.garlano.sdds_component.sddsComponent.SddsSendoTextView)bindings[12]
        , (com.garlano.sdds_component.sddsComponent.SddsSendoTextView)bindings[9]
        , (com.garlano.sdds_component.sddsComponent.SddsSendoTextView)bindings[1]
        , (com.garlano.sdds_component.sddsComponent.SddsSendoTextView)bindings[5]
        );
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
        // 0x2 is the only bit this class sets. executeBindings ignores which bits are set, so any
        // non-zero value just makes hasPendingBindings report true until the next pass.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  public void setTopic(@Nullable ChatMessageTopic topic) {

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
    // Returns true once id 17 matches; any other id leaves the binding untouched and returns
    // false, and a value of another type makes the cast throw ClassCastException.
    boolean variableSet = true;
      // 17 is the topic variable
      if (17 == variableId) {
        setTopic((ChatMessageTopic) variable);
      }
    else {
      variableSet = false;
    }
        return variableSet;
  }

}
