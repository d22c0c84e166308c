/*
 * Interfaces for a fragment shown as a pager page, built on ISDFragment. Only View adds a member,
 * a title that needs a Context, while Model and Presenter add nothing.
 */
package com.garlano.module.features.base.fragment.pager;

import android.content.Context;


public interface ISDPagerFragment {
    public interface Model extends com.garlano.module.features.base.fragment.ISDFragment.Model {
    }


    public interface Presenter extends com.garlano.module.features.base.fragment.ISDFragment.Presenter {
    }


    public interface View extends com.garlano.module.features.base.fragment.ISDFragment.View {


        String title(Context context);

    }
}
