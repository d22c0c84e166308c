// Stand-in for databinding-runtime's ViewDataBinding (not served by Maven Central), the base of the
// generated *Binding classes in the tree. It maps a layout's views into the array the generated
// constructors read (by root tag "layout/<name>_0", "binding_<n>" tags, sViewsWithIds ids and
// included layouts), watches Observable and LiveData fields, and runs executeBindings on the main
// looper when requestRebind is called, holding it until a set LifecycleOwner is started.
package androidx.databinding;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

public abstract class ViewDataBinding extends BaseObservable {
  /**
   * Key of the view tag that holds a root's binding. The real runtime uses its own R.id.dataBinding;
   * this key is in resource type 0xff, which no id that aapt makes takes.
   */
  private static final int BINDING_TAG = 0x7fff0001;

  private final View mRoot;
  /**
   * These listeners hold this binding strongly, while the runtime registers weak listeners that
   * let an unreferenced binding be collected while its observables live on.
   */
  private final FieldListener[] mLocalFieldObservers;
  private final Handler mUIThreadHandler = new Handler(Looper.getMainLooper());
  private final Runnable mRebindRunnable = () -> {
    synchronized (this) {
      mPendingRebind = false;
    }
    executePendingBindings();
  };
  private final LifecycleEventObserver mOnStartListener = (source, event) -> {
    if (event == Lifecycle.Event.ON_START) {
      executePendingBindings();
    }
  };
  private boolean mPendingRebind;
  private boolean mIsExecutingPendingBindings;
  private boolean mInLiveDataRegisterObserver;
  private ViewDataBinding mContainingBinding;
  private LifecycleOwner mLifecycleOwner;

  /**
   * bindingComponent is ignored here, while the real ViewDataBinding keeps it for the generated
   * code to reach its adapters.
   */
  protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
    mRoot = root;
    mLocalFieldObservers = new FieldListener[localFieldCount];
  }

  public View getRoot() {
    return mRoot;
  }

  protected void setRootTag(View view) {
    view.setTag(BINDING_TAG, this);
  }

  static ViewDataBinding getBinding(View view) {
    return view == null ? null : (ViewDataBinding) view.getTag(BINDING_TAG);
  }

  public abstract void invalidateAll();

  public abstract boolean hasPendingBindings();

  public abstract boolean setVariable(int variableId, Object value);

  protected abstract boolean onFieldChange(int localFieldId, Object object, int fieldId);

  protected abstract void executeBindings();

  public LifecycleOwner getLifecycleOwner() {
    return mLifecycleOwner;
  }

  public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
    if (mLifecycleOwner == lifecycleOwner) {
      return;
    }
    if (mLifecycleOwner != null) {
      mLifecycleOwner.getLifecycle().removeObserver(mOnStartListener);
    }
    mLifecycleOwner = lifecycleOwner;
    if (lifecycleOwner != null) {
      lifecycleOwner.getLifecycle().addObserver(mOnStartListener);
    }
    for (FieldListener listener : mLocalFieldObservers) {
      if (listener != null && listener.target instanceof LiveData) {
        listener.unregister();
        listener.register();
      }
    }
  }

  protected void requestRebind() {
    if (mContainingBinding != null) {
      mContainingBinding.requestRebind();
      return;
    }
    if (mLifecycleOwner != null
        && !mLifecycleOwner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
      return; // mOnStartListener binds once the owner starts
    }
    synchronized (this) {
      if (mPendingRebind) {
        return;
      }
      mPendingRebind = true;
    }
    // A plain Handler post on the main looper is made here, while the runtime uses a Choreographer
    // frame callback on newer API levels. The runtime also puts off the rebind until the root is
    // attached to a window, which this stub does not do.
    mUIThreadHandler.post(mRebindRunnable);
  }

  public void executePendingBindings() {
    if (mContainingBinding != null) {
      mContainingBinding.executePendingBindings();
    } else {
      executeBindingsInternal();
    }
  }

  private void executeBindingsInternal() {
    if (mIsExecutingPendingBindings) {
      requestRebind();
      return;
    }
    if (!hasPendingBindings()) {
      return;
    }
    mIsExecutingPendingBindings = true;
    try {
      executeBindings();
    } finally {
      mIsExecutingPendingBindings = false;
    }
  }

  protected static void executeBindingsOn(ViewDataBinding other) {
    other.executeBindingsInternal();
  }

  protected void setContainedBinding(ViewDataBinding included) {
    if (included != null) {
      included.mContainingBinding = this;
    }
  }

  protected boolean updateRegistration(int localFieldId, Observable observable) {
    return updateFieldRegistration(localFieldId, observable);
  }

  protected boolean updateLiveDataRegistration(int localFieldId, LiveData<?> observable) {
    mInLiveDataRegisterObserver = true;
    try {
      return updateFieldRegistration(localFieldId, observable);
    } finally {
      mInLiveDataRegisterObserver = false;
    }
  }

  private boolean updateFieldRegistration(int localFieldId, Object observable) {
    FieldListener listener = mLocalFieldObservers[localFieldId];
    if (listener != null && listener.target == observable) {
      return false;
    }
    if (listener != null) {
      listener.unregister();
      mLocalFieldObservers[localFieldId] = null;
    }
    if (observable == null) {
      return listener != null;
    }
    listener = new FieldListener(localFieldId, observable);
    mLocalFieldObservers[localFieldId] = listener;
    listener.register();
    return true;
  }

  private void handleFieldChange(int localFieldId, Object object, int fieldId) {
    if (mInLiveDataRegisterObserver) {
      return;
    }
    if (onFieldChange(localFieldId, object, fieldId)) {
      requestRebind();
    }
  }

  /** Watches one local field: an Observable's property changes or a LiveData's new values. */
  private class FieldListener extends Observable.OnPropertyChangedCallback
      implements Observer<Object> {
    final int localFieldId;
    final Object target;

    FieldListener(int localFieldId, Object target) {
      this.localFieldId = localFieldId;
      this.target = target;
    }

    @SuppressWarnings("unchecked")
    void register() {
      if (target instanceof LiveData) {
        if (mLifecycleOwner != null) {
          ((LiveData<Object>) target).observe(mLifecycleOwner, this);
        }
      } else {
        ((Observable) target).addOnPropertyChangedCallback(this);
      }
    }

    @SuppressWarnings("unchecked")
    void unregister() {
      if (target instanceof LiveData) {
        ((LiveData<Object>) target).removeObserver(this);
      } else {
        ((Observable) target).removeOnPropertyChangedCallback(this);
      }
    }

    @Override
    public void onPropertyChanged(Observable sender, int propertyId) {
      if (sender == target) {
        handleFieldChange(localFieldId, sender, propertyId);
      }
    }

    @Override
    public void onChanged(Object value) {
      handleFieldChange(localFieldId, target, 0);
    }
  }

  protected static int getBuildSdkInt() {
    return Build.VERSION.SDK_INT;
  }

  /**
   * Context.getColor is called at every API level, while the runtime falls back to
   * Resources.getColor below API 23, where Context.getColor does not exist.
   */
  protected static int getColorFromResource(View view, int resourceId) {
    return view.getContext().getColor(resourceId);
  }

  public static boolean safeUnbox(Boolean boxed) {
    return boxed == null ? false : boxed;
  }

  public static long safeUnbox(Long boxed) {
    return boxed == null ? 0L : boxed;
  }

  protected static ViewDataBinding bind(Object bindingComponent, View view, int layoutId) {
    return DataBindingUtil.bind((DataBindingComponent) bindingComponent, view, layoutId);
  }

  protected static <T extends ViewDataBinding> T inflateInternal(LayoutInflater inflater,
      int layoutId, ViewGroup parent, boolean attachToParent, Object bindingComponent) {
    return DataBindingUtil.inflate(inflater, layoutId, parent, attachToParent,
        (DataBindingComponent) bindingComponent);
  }

  /** Which layouts each bound view includes, and at which binding indexes they go. */
  protected static class IncludedLayouts {
    public final String[][] layouts;
    public final int[][] indexes;
    public final int[][] layoutIds;

    public IncludedLayouts(int bindingCount) {
      layouts = new String[bindingCount][];
      indexes = new int[bindingCount][];
      layoutIds = new int[bindingCount][];
    }

    public void setIncludes(int index, String[] layouts, int[] indexes, int[] layoutIds) {
      this.layouts[index] = layouts;
      this.indexes[index] = indexes;
      this.layoutIds[index] = layoutIds;
    }
  }

  protected static Object[] mapBindings(DataBindingComponent bindingComponent, View root,
      int numBindings, IncludedLayouts includes, SparseIntArray viewsWithIds) {
    Object[] bindings = new Object[numBindings];
    mapBindings(bindingComponent, root, bindings, includes, viewsWithIds, true);
    return bindings;
  }

  private static void mapBindings(DataBindingComponent bindingComponent, View view,
      Object[] bindings, IncludedLayouts includes, SparseIntArray viewsWithIds, boolean isRoot) {
    if (getBinding(view) != null) {
      return; // already bound by another binding
    }
    Object objTag = view.getTag();
    String tag = (objTag instanceof String) ? (String) objTag : null;
    int indexInIncludes = -1;
    int index = -1;
    if (isRoot && tag != null && tag.startsWith("layout")) {
      int underscore = tag.lastIndexOf('_');
      if (underscore > 0 && isNumeric(tag, underscore + 1)) {
        index = Integer.parseInt(tag.substring(underscore + 1));
      }
    } else if (tag != null && tag.startsWith("binding_")) {
      index = Integer.parseInt(tag.substring("binding_".length()));
    }
    if (index >= 0) {
      if (bindings[index] == null) {
        bindings[index] = view;
      }
      indexInIncludes = includes == null ? -1 : index;
    } else if (view.getId() > 0 && viewsWithIds != null) {
      int idIndex = viewsWithIds.get(view.getId(), -1);
      if (idIndex >= 0 && bindings[idIndex] == null) {
        bindings[idIndex] = view;
      }
    }
    if (!(view instanceof ViewGroup)) {
      return;
    }
    ViewGroup viewGroup = (ViewGroup) view;
    int minInclude = 0;
    for (int i = 0; i < viewGroup.getChildCount(); i++) {
      View child = viewGroup.getChildAt(i);
      int includeIndex = -1;
      if (indexInIncludes >= 0 && includes.layouts[indexInIncludes] != null
          && child.getTag() instanceof String) {
        includeIndex = findIncludeIndex((String) child.getTag(), minInclude,
            includes.layouts[indexInIncludes]);
      }
      if (includeIndex >= 0) {
        minInclude = includeIndex + 1;
        bindings[includes.indexes[indexInIncludes][includeIndex]] = DataBindingUtil.bind(
            bindingComponent, child, includes.layoutIds[indexInIncludes][includeIndex]);
      } else {
        mapBindings(bindingComponent, child, bindings, includes, viewsWithIds, false);
      }
    }
  }

  /** An included layout's root carries the tag "layout/<name>_0". */
  private static int findIncludeIndex(String tag, int minInclude, String[] layouts) {
    int slash = tag.indexOf('/');
    if (slash < 0 || !tag.startsWith("layout") || !tag.endsWith("_0")) {
      return -1;
    }
    String layoutName = tag.substring(slash + 1, tag.length() - 2);
    for (int i = minInclude; i < layouts.length; i++) {
      if (layoutName.equals(layouts[i])) {
        return i;
      }
    }
    return -1;
  }

  private static boolean isNumeric(String s, int start) {
    if (start >= s.length()) {
      return false;
    }
    for (int i = start; i < s.length(); i++) {
      if (!Character.isDigit(s.charAt(i))) {
        return false;
      }
    }
    return true;
  }
}
