/*
 * Shows a flight timeline with one row per stop, giving the time, the weekday and date, the city
 * with its airport code, and the terminal. Each row's times come from the stop's date string: one
 * parse gives the hour and minute, and another gives local milliseconds for the weekday and the
 * date text. The weekday labels are loaded by the view holder constructor, which RecyclerView
 * always runs before any bind reads them.
 */
package vn.evrevex.view.main.adapter;

import android.content.Context;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import vn.draririx.core.utils.DateFormatter2;
import vn.evrevex.core.R;
import vn.evrevex.model.transactiondetail.TimeLine;

public class FlightInfoAdapter  extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater inflater;
    private List<TimeLine> timeLines;

    /**
     * Indexed by Calendar.DAY_OF_WEEK minus one, so it needs at least seven entries, with Sunday
     * first.
     */
    private String[] dayLabels;

    public interface FlightInfoListener {
    }

    public FlightInfoAdapter(Context context, List<TimeLine> timeLines, FlightInfoListener listener) {
        inflater = LayoutInflater.from(context);
        this.timeLines = timeLines;
    }

    @Override
    public int getItemCount() {
        return timeLines.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        FlightInfoViewHolder flightInfoViewHolder = (FlightInfoViewHolder) holder;
        String hourMinute = DateFormatter2.formatHourMinute("yyyy-MM-dd'T'HH:mm:ss", timeLines.get(position).getDate());

        long calendarDate = DateFormatter2.mongoDateToMillisLocal(timeLines.get(position).getDate());
        Date date = new Date(calendarDate);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        Log.d("calenderDate", calendar.getTimeInMillis() + "");

        String premiereDate = DateFormatter2.formatDateLocal(calendarDate);

        // Only the hour-minute part is wrapped in HTML, so Html.fromHtml below renders it bold and
        // red while the weekday and date stay plain.
        String first = "<font color ='#f23736'><b>" + hourMinute + "</b></font>"+ ", ";
        // Calendar numbers the days from Sunday as 1 to Saturday as 7, so a Wednesday gives 4 and
        // picks dayLabels[3].
        String dow = dayLabels[calendar.get(Calendar.DAY_OF_WEEK) - 1] + ", ";
        String firstPart = first + dow + premiereDate;

        flightInfoViewHolder.time.setText(Html.fromHtml(firstPart));
        // City and airport code combine as "city (code)", for example "Hanoi (HAN)".
        flightInfoViewHolder.city.setText(String.format("%s (%s)",timeLines.get(position).getCity(), timeLines.get(position).getAirportCode()));
        flightInfoViewHolder.airport.setText(timeLines.get(position).getTerminal());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemFlightInfo = inflater.inflate(R.layout.layout_data_flight_infomation, parent, false);
        return new FlightInfoViewHolder(itemFlightInfo);
    }

    class FlightInfoViewHolder extends RecyclerView.ViewHolder {

        protected TextView city, airport, time;

        public FlightInfoViewHolder(View itemView) {
            super(itemView);
            this.city = (TextView) itemView.findViewById(R.id.tv_city);
            this.airport = (TextView) itemView.findViewById(R.id.tv_airport);
            this.time = (TextView) itemView.findViewById(R.id.tv_time);

            FlightInfoAdapter.this.dayLabels = itemView.getResources().getStringArray(R.array.core_days_labels);
        }
    }
}
