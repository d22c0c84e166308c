package com.garlano.module.features.base.adapter.recycler;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.garlano.module.features.base.view.holder.ISDViewHolder;
import com.garlano.module.features.base.view.holder.SDViewHolder;

import java.util.List;

public interface ISDRecyclerAdapter {
    public interface Model extends com.garlano.module.features.base.adapter.ISDAdapter.Model {
    }


    /**
     * M must satisfy both this Model and ISDViewHolder.Model, and VH must be an SDViewHolder of
     * that same M.
     */
    public interface View<M extends Model & ISDViewHolder.Model, VH extends SDViewHolder<M>> extends com.garlano.module.features.base.adapter.ISDAdapter.View<M> {

        void updateModelList(List<? extends M> modelList);

        /**
         * isAppend chooses between adding to the current list and replacing it.
         */
        void updateModelList(List<? extends M> modelList, boolean isAppend);

        @NonNull
        List<M> modelList();

        void onViewHolderInitializated(@NonNull VH viewHolder, @Nullable M model, int pos);

        @Nullable
        M findModel(String modelKey);

        int onLayoutId(int viewType);

        @NonNull
        VH onViewHolderPrepared(@NonNull ViewGroup viewGroup, @NonNull android.view.View view, int viewType);

        void removeModel(@Nullable M model);

        void addClickListener(@NonNull ClickListener<M, VH> onClickListener);

        void addChangedListener(@NonNull ChangedListener<M> onChangedListener);

        /**
         * Both arguments and the result are nullable; callers must handle a missing holder.
         */
        @Nullable
        VH findViewHolder(@Nullable String modelKey, @Nullable RecyclerView recyclerView);

    }


    public interface Presenter<M extends Model & ISDViewHolder.Model, VH extends SDViewHolder<M>> extends com.garlano.module.features.base.adapter.ISDAdapter.Presenter<M> {

        void handleUpdateModelList(@NonNull RecyclerView.Adapter<?> adapter, List<? extends M> modelList);

        void handleUpdateModelList(@NonNull RecyclerView.Adapter<?> adapter, List<? extends M> modelList, boolean isAppend);

        android.view.View handleOnCreateViewHolder(ViewGroup viewGroup, int viewType);

        void handleOnBindViewHolder(@NonNull VH viewHolder, int i);

        void removeModel(@NonNull RecyclerView.Adapter<?> adapter, @Nullable M model);

        void addClickModelListener(@Nullable ClickListener<M, VH> onClickListener);

        void handleAddClickModelListener(M model, VH viewHolder, android.view.View view);

        void notifyClickModel(@Nullable M model, @NonNull VH viewHolder, @NonNull android.view.View view);

        void addModelListChangedListener(@NonNull ChangedListener<M> onChangedListener);

        @Nullable
        VH handleFindViewHolder(@Nullable String modelKey, @Nullable RecyclerView recyclerView);

        void notifyModelListChanged(@Nullable List<? extends M> modelList);

        /**
         * The two-argument form takes the item count explicitly.
         */
        boolean validatePosition(int position, int itemCount);

        boolean validatePosition(int i);

    }

    public interface ClickListener<M extends Model & ISDViewHolder.Model, VH extends SDViewHolder<M>> {

        void onClickModel(@NonNull M model, @NonNull VH vh, @NonNull android.view.View view);

    }

    public interface ChangedListener<M extends Model & ISDViewHolder.Model> {

        /**
         * The list may be null, so listeners must handle an unset or cleared list.
         */
        void onModelListChanged(@Nullable List<? extends M> modelList);

    }
}
