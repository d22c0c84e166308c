/*
 * Shows sample entries by title and, on a tap anywhere on a row, passes that sample's JSON string
 * to the listener. The list is kept by reference and must be non-null, since getItemCount reads
 * its size directly.
 */
package vn.evrevex.view.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import vn.evrevex.core.R;
import vn.evrevex.view.main.ExampleFragmentAIA;

public class ExampleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater inflater;
    private List<ExampleFragmentAIA.SampleItem> items;

    /**
     * Receives only the JSON string of the tapped sample, not the sample item itself.
     */
    private OnExampleClickListener listener;


    public interface OnExampleClickListener {
        void onItemClick(String json);
    }

    public ExampleAdapter(Context context, List<ExampleFragmentAIA.SampleItem> items, OnExampleClickListener listener) {
        inflater = LayoutInflater.from(context);
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        ExampleViewHolder cardViewHolder = (ExampleViewHolder) holder;
        cardViewHolder.title.setText(items.get(position).getTitle());
        // The whole row is the click target, and a recycled holder gets a fresh listener tied to
        // this position on each bind.
        cardViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The JSON is read from the list when the tap happens, so a list change made after
                // binding shows in the reported value.
                listener.onItemClick(items.get(position).getJson());
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View warningItem = inflater.inflate(R.layout.layout_example, parent, false);
        return new ExampleViewHolder(warningItem);
    }

    class ExampleViewHolder extends RecyclerView.ViewHolder {

        protected TextView title;

        public ExampleViewHolder(View itemView) {
            super(itemView);
            this.title = itemView.findViewById(R.id.tvTitle);
        }
    }

}
