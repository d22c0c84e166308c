/*
 * Lists the passengers of a flight booking, one row each, showing three fields from the Passenger
 * model: the name, the passenger text and the special-service name. The list is kept by reference
 * and must be non-null, since getItemCount reads its size without a check.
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
import vn.evrevex.model.transactiondetail.Passenger;

public class PassengerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater inflater;
    private List<Passenger> passengers;


    public interface PassengerListener {

    }

    public PassengerAdapter(Context context, List<Passenger> passengers, PassengerListener listener) {
        inflater = LayoutInflater.from(context);
        this.passengers = passengers;

    }

    @Override
    public int getItemCount() {
        return passengers.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        PassengerViewHolder passengerViewHolder = (PassengerViewHolder) holder;
        // The list entry is fetched again for each field, so rows show the list as it is at bind
        // time, and a changed list appears only after the adapter is notified.
        passengerViewHolder.name.setText(passengers.get(position).getPassengerName());
        passengerViewHolder.adult.setText(passengers.get(position).getPassengerText());
        passengerViewHolder.checkedLuggage.setText(passengers.get(position).getSsrName());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View warningItem = inflater.inflate(R.layout.layout_data_flight_passenger_infomation, parent, false);
        return new PassengerViewHolder(warningItem);
    }

    class PassengerViewHolder extends RecyclerView.ViewHolder {

        /**
         * Resolved once per holder from fixed ids in the passenger row layout, so each bind only
         * sets text.
         */
        protected TextView name, adult, checkedLuggage;

        public PassengerViewHolder(View itemView) {
            super(itemView);
            this.name = (TextView) itemView.findViewById(R.id.tv_name);
            this.adult = (TextView) itemView.findViewById(R.id.tv_adult);
            this.checkedLuggage = (TextView) itemView.findViewById(R.id.tv_checked_luggage);
        }
    }

}
