// Stand-in for databinding-runtime's DataBindingUtil (not served by Maven Central): inflates or
// finds a layout and binds it through the mappers of DataBinderMapperImpl, as the real one does.
package androidx.databinding;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class DataBindingUtil {
  private static final DataBinderMapper sMapper = new DataBinderMapperImpl();
  /**
   * This stub keeps the default component fixed at null and has no setter. In the library,
   * setDefaultComponent can replace it, and the one-argument inflate, bind and setContentView then
   * pass the new component on.
   */
  private static final DataBindingComponent sDefaultComponent = null;

  public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId,
      ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, layoutId, parent, attachToParent, sDefaultComponent);
  }

  public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId,
      ViewGroup parent, boolean attachToParent, DataBindingComponent bindingComponent) {
    final boolean useChildren = parent != null && attachToParent;
    final int startChildren = useChildren ? parent.getChildCount() : 0;
    final View view = inflater.inflate(layoutId, parent, attachToParent);
    if (useChildren) {
      return bindToAddedViews(bindingComponent, parent, startChildren, layoutId);
    }
    return bind(bindingComponent, view, layoutId);
  }

  @SuppressWarnings("unchecked")
  public static <T extends ViewDataBinding> T bind(View root) {
    T binding = (T) ViewDataBinding.getBinding(root);
    if (binding != null) {
      return binding;
    }
    Object tagObj = root.getTag();
    if (!(tagObj instanceof String)) {
      throw new IllegalArgumentException("View is not a binding layout");
    }
    int layoutId = sMapper.getLayoutId((String) tagObj);
    if (layoutId == 0) {
      throw new IllegalArgumentException("View is not a binding layout. Tag: " + tagObj);
    }
    return (T) sMapper.getDataBinder(sDefaultComponent, root, layoutId);
  }

  @SuppressWarnings("unchecked")
  static <T extends ViewDataBinding> T bind(DataBindingComponent bindingComponent, View root,
      int layoutId) {
    return (T) sMapper.getDataBinder(bindingComponent, root, layoutId);
  }

  @SuppressWarnings("unchecked")
  private static <T extends ViewDataBinding> T bindToAddedViews(DataBindingComponent component,
      ViewGroup parent, int startChildren, int layoutId) {
    final int endChildren = parent.getChildCount();
    final int childrenAdded = endChildren - startChildren;
    if (childrenAdded == 1) {
      return bind(component, parent.getChildAt(endChildren - 1), layoutId);
    }
    final View[] children = new View[childrenAdded];
    for (int i = 0; i < childrenAdded; i++) {
      children[i] = parent.getChildAt(i + startChildren);
    }
    return (T) sMapper.getDataBinder(component, children, layoutId);
  }

  public static <T extends ViewDataBinding> T setContentView(Activity activity, int layoutId) {
    activity.setContentView(layoutId);
    ViewGroup contentView = activity.getWindow().getDecorView().findViewById(android.R.id.content);
    return bindToAddedViews(sDefaultComponent, contentView, 0, layoutId);
  }

  public static DataBindingComponent getDefaultComponent() {
    return sDefaultComponent;
  }
}
