/*
 * RecyclerView adapter interfaces built on ISDAdapter. The view exposes list updates, lookup by
 * model key and listener registration. The presenter has matching handle methods that take the
 * RecyclerView.Adapter to act on. Click and list-change events reach callers through ClickListener
 * and ChangedListener.
 */
package com.garlano.module.features.base.adapter.recycler;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.garlano.module.features.base.view.holder.ISDViewHolder;
import com.garlano.module.features.base.view.holder.SDViewHolder;

import java.util.List;

public interface ISDRecyclerAdapter {
    public interface Model extends com.garlano.module.features.base.adapter.ISDAdapter.Model {
    }


    /**
     * M must implement both this Model and ISDViewHolder.Model, and VH must be an SDViewHolder of
     * that same M, which keeps each holder type paired with its model type.
     */
    public interface View<M extends Model & ISDViewHolder.Model, VH extends SDViewHolder<M>> extends com.garlano.module.features.base.adapter.ISDAdapter.View<M> {

        void updateModelList(List<? extends M> modelList);

        void updateModelList(List<? extends M> modelList, boolean isAppend);

        List<M> modelList();

        void onViewHolderInitializated(VH viewHolder, M model, int pos);

        M findModel(String modelKey);

        int onLayoutId(int viewType);

        VH onViewHolderPrepared(ViewGroup viewGroup, android.view.View view, int viewType);

        void removeModel(M model);

        void addClickListener(ClickListener<M, VH> onClickListener);

        void addChangedListener(ChangedListener<M> onChangedListener);

        VH findViewHolder(String modelKey, RecyclerView recyclerView);

    }


    public interface Presenter<M extends Model & ISDViewHolder.Model, VH extends SDViewHolder<M>> extends com.garlano.module.features.base.adapter.ISDAdapter.Presenter<M> {

        /**
         * The adapter is passed in on each call because this Presenter has no member that holds or
         * returns one.
         */
        void handleUpdateModelList(RecyclerView.Adapter<?> adapter, List<? extends M> modelList);

        void handleUpdateModelList(RecyclerView.Adapter<?> adapter, List<? extends M> modelList, boolean isAppend);

        /**
         * Returns a plain android View rather than VH. The view side's onViewHolderPrepared then
         * takes such a view, together with the ViewGroup and view type, and returns the VH.
         */
        android.view.View handleOnCreateViewHolder(ViewGroup viewGroup, int viewType);

        void handleOnBindViewHolder(VH viewHolder, int position);

        void removeModel(RecyclerView.Adapter<?> adapter, M model);

        void addClickModelListener(ClickListener<M, VH> onClickListener);

        void handleAddClickModelListener(M model, VH viewHolder, android.view.View view);

        void notifyClickModel(M model, VH viewHolder, android.view.View view);

        void addModelListChangedListener(ChangedListener<M> onChangedListener);

        VH handleFindViewHolder(String modelKey, RecyclerView recyclerView);

        void notifyModelListChanged(List<? extends M> modelList);

        boolean validatePosition(int position, int itemCount);

        boolean validatePosition(int position);

    }

    /**
     * Receives the model, its view holder and the clicked view, which are the same three arguments
     * that notifyClickModel takes.
     */
    public interface ClickListener<M extends Model & ISDViewHolder.Model, VH extends SDViewHolder<M>> {

        void onClickModel(M model, VH vh, android.view.View view);

    }

    /**
     * Takes the same list type as notifyModelListChanged and the updateModelList methods.
     */
    public interface ChangedListener<M extends Model & ISDViewHolder.Model> {

        void onModelListChanged(List<? extends M> modelList);

    }
}
