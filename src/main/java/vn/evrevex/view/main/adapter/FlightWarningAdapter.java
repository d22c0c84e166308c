/*
 * Lists flight warning messages, one plain string per row, each set as the text of the row's
 * warning view. The list is kept by reference and must be non-null, because getItemCount reads its
 * size without a check.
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

public class FlightWarningAdapter  extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater inflater;
    private List<String> warnings;


    public interface WarningListener {

    }

    public FlightWarningAdapter(Context context, List<String> warnings, WarningListener listener) {
        inflater = LayoutInflater.from(context);
        this.warnings = warnings;

    }

    @Override
    public int getItemCount() {
        return warnings.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        WarningViewHolder warningViewHolder = (WarningViewHolder) holder;
        // Each row shows the string at its position unchanged, and a null entry leaves the text
        // empty.
        warningViewHolder.warningText.setText(warnings.get(position));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View warningItem = inflater.inflate(R.layout.layout_flight_passenger_infomation, parent, false);
        return new WarningViewHolder(warningItem);
    }

    class WarningViewHolder extends RecyclerView.ViewHolder {

        protected TextView warningText;

        public WarningViewHolder(View itemView) {
            super(itemView);
            // The row layout must provide a view with this id; otherwise the field stays null and
            // binding fails.
            this.warningText = (TextView) itemView.findViewById(R.id.tv_warning);
        }
    }

}
