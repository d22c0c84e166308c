/*
 * Subcomponent that injects a MainActivity. Its factory builds an injector for the activity
 * instance handed to it.
 */
package vn.garlano.sellerwallet.data.di;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

import vn.garlano.sellerwallet.data.ui.activity.MainActivity;

@Subcomponent
public interface MainActivityComponent extends AndroidInjector<MainActivity>{

    @Subcomponent.Factory
    interface MainActivityComponentBuilder extends AndroidInjector.Factory<MainActivity>{}
}
