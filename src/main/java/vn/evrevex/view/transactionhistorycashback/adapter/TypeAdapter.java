/*
 * Lists TypeModel filters by their detail name and reports the tapped one to the listener. It
 * keeps no selection state, so every click is forwarded, including repeated taps on the same row.
 */
package vn.evrevex.view.transactionhistorycashback.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import vn.evrevex.core.R;
import vn.evrevex.view.transactionhistorycashback.model.TypeModel;

public class TypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater inflater;
    /**
     * Held by reference; getItemCount and every click read this list directly.
     */
    private List<TypeModel> types;
    private OnTypeSelectListener listener;

    class TypeViewHolder extends RecyclerView.ViewHolder {
        protected TextView titleText;

        public TypeViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.tvType);
        }
    }

    public TypeAdapter(Context context, List<TypeModel> types, OnTypeSelectListener listener) {
        this.inflater = LayoutInflater.from(context);
        this.types = types;
        this.listener = listener;
    }

    public interface OnTypeSelectListener {
        void onTypeSelected(TypeModel type);
    }

    @Override
    public int getItemCount() {
        return types.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        TypeViewHolder typeViewHolder = (TypeViewHolder) holder;
        typeViewHolder.titleText.setText(types.get(position).getDetailName());
        typeViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The model is looked up at click time from the position captured at bind, so a
                // list edit without a rebind changes which model is sent.
                listener.onTypeSelected(types.get(position));
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder
        onCreateViewHolder(@NonNull ViewGroup viewGroup, int type) {
        // Every row uses this one layout; the type argument is not used.
        View view = inflater.inflate(R.layout.fragment_pick_detail, viewGroup, false);
        return new TypeViewHolder(view);
    }
}
