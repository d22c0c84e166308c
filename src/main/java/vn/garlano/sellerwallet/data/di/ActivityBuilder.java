/*
 * Puts MainActivity's injector factory into the class-keyed injector map, so injecting that
 * activity finds it by MainActivity.class.
 */
package vn.garlano.sellerwallet.data.di;

import dagger.Binds;
import dagger.Module;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;
import vn.garlano.sellerwallet.data.ui.activity.MainActivity;

/**
 * The wallet's one activity: MainActivity is injected through its own MainActivityComponent.
 */
@Module(subcomponents = MainActivityComponent.class)
public abstract class ActivityBuilder {
    /**
     * The component's builder serves as the factory itself; without this entry MainActivity has no
     * injector.
     */
    @Binds
    @IntoMap
    @ClassKey(MainActivity.class)
    abstract AndroidInjector.Factory<?> bindMainActivity(MainActivityComponent.MainActivityComponentBuilder factory);
}
