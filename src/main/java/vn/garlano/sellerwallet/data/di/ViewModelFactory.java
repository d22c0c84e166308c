/*
 * Creates view models for ViewModelProvider from an injected map of view model class to provider.
 */
package vn.garlano.sellerwallet.data.di;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import java.util.Map;

import javax.inject.Inject;
import javax.inject.Provider;

public class ViewModelFactory implements ViewModelProvider.Factory {
    private final Map<Class<? extends ViewModel>, Provider<ViewModel>> providerMap;

    @Inject
    public ViewModelFactory(Map<Class<? extends ViewModel>, Provider<ViewModel>> providerMap) {
        this.providerMap = providerMap;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // An exact key is tried first. Failing that, the first entry whose key is the requested
        // class or a subclass of it is used. Asking for a base type therefore works when one
        // subclass is bound; when several are bound, the map's iteration order decides.
        Provider<ViewModel> provider = providerMap.get(modelClass);
        if (provider == null) {
            for (Map.Entry<Class<? extends ViewModel>, Provider<ViewModel>> entry : providerMap.entrySet()) {
                if (modelClass.isAssignableFrom(entry.getKey())) {
                    provider = entry.getValue();
                    break;
                }
            }
        }

        // A class with no exact or subclass match is reported with its name as an
        // IllegalArgumentException.
        if (provider == null) {
            throw new IllegalArgumentException("unknown model class " + modelClass);
        }

        // Any exception thrown by the provider is wrapped, so callers see a RuntimeException whose
        // cause is the original.
        try {
            return (T) provider.get();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
