/*
 * Lists top-up cards, showing each card's PIN and serial with share and top-up actions.
 * onBindViewHolder fills a row and wires both actions to the listener, handing over the card at
 * the bound position. The adapter keeps the caller's list rather than a copy, so any change to
 * that list has to be followed by RecyclerView's notify calls before rows match it.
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
import vn.evrevex.model.payment.TopUpMulti;

public class PhoneCardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater inflater;
    /**
     * Held by reference; getItemCount, each bind and each click read this list directly.
     */
    private List<TopUpMulti> cards;
    private OnPhoneCardActionListener listener;

    class PhoneCardViewHolder extends RecyclerView.ViewHolder {
        protected TextView idCardText;
        protected TextView seriesText;
        protected TextView shareText;
        protected TextView topUpText;

        public PhoneCardViewHolder(View itemView) {
            super(itemView);

            idCardText = itemView.findViewById(R.id.tvIdCard);
            seriesText = itemView.findViewById(R.id.tvSeries);
            shareText = itemView.findViewById(R.id.tvShare);
            topUpText = itemView.findViewById(R.id.tvTopUp);
        }
    }

    public PhoneCardAdapter(Context context, List<TopUpMulti> cards, OnPhoneCardActionListener listener) {
        this.inflater = LayoutInflater.from(context);
        this.cards = cards;
        this.listener = listener;
    }

    public interface OnPhoneCardActionListener {
        void onShareClick(TopUpMulti phoneCard);
        void onTopUpClick(TopUpMulti phoneCard);
    }

    @Override
    public int getItemCount() {
        return cards.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        PhoneCardViewHolder typeViewHolder = (PhoneCardViewHolder) holder;
        // getPin fills the id-card text and getSerial fills the series text.
        typeViewHolder.idCardText.setText(cards.get(position).getPin());
        typeViewHolder.seriesText.setText(cards.get(position).getSerial());
        typeViewHolder.shareText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The card is looked up when the row is tapped, using the position captured at
                // bind time, so the listener gets whatever card sits at that index at that moment.
                listener.onShareClick(cards.get(position));
            }
        });
        typeViewHolder.topUpText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onTopUpClick(cards.get(position));
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder
    onCreateViewHolder(@NonNull ViewGroup viewGroup, int type) {
        // Every row uses the same layout, so the view type argument is not used.
        View view = inflater.inflate(R.layout.evrevex_item_phone_card, viewGroup, false);
        return new PhoneCardViewHolder(view);
    }
}
