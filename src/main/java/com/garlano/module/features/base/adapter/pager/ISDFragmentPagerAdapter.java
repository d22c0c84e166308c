/*
 * Pager-adapter version of ISDAdapter that narrows the model type parameter but adds no members to
 * Model, View or Presenter.
 */
package com.garlano.module.features.base.adapter.pager;

public interface ISDFragmentPagerAdapter {
    public interface Model extends com.garlano.module.features.base.adapter.ISDAdapter.Model {
    }


    public interface Presenter<M extends Model> extends com.garlano.module.features.base.adapter.ISDAdapter.Presenter<M> {
    }


    public interface View<M extends Model> extends com.garlano.module.features.base.adapter.ISDAdapter.View<M> {
    }

}
