/*
 * Creates ViewModels from a map of class-to-provider entries. It looks up the exact class first,
 * then falls back to any registered subclass.
 */
package vn.garlano.video_sku_sdk.di;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import java.util.Map;

import javax.inject.Inject;
import javax.inject.Provider;

public class ViewModelFactory implements ViewModelProvider.Factory {

  private final Map<Class<? extends ViewModel>, Provider<ViewModel>> creators;

  @Inject
  public ViewModelFactory(Map<Class<? extends ViewModel>, Provider<ViewModel>> creators) {
    this.creators = creators;
  }

  @Override
  public <T extends ViewModel> T create(Class<T> modelClass) {
    Provider<ViewModel> creator = creators.get(modelClass);
    if (creator == null) {
      for (Map.Entry<Class<? extends ViewModel>, Provider<ViewModel>> entry: creators.entrySet()) {
        // In the fallback, asking for a base type returns the first registered subtype met in map
        // iteration order; for example, a request for ViewModel itself matches whichever entry
        // comes first.
        if (modelClass.isAssignableFrom(entry.getKey())) {
          creator = entry.getValue();
          break;
        }
      }
    }

    // A class with neither an exact entry nor a registered subtype fails here with
    // IllegalArgumentException.
    if (creator == null) {
      throw new IllegalArgumentException("unknown model class " + modelClass);
    }
    try {
      //noinspection unchecked
      return (T) creator.get();
    } catch (Exception e) {
      // Any exception thrown by the provider is wrapped in a RuntimeException.
      throw new RuntimeException(e);
    }
  }
}
