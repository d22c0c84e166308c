/*
 * Lists scratch-card results as PIN and serial pairs and reports a tap on a row's copy icon to the
 * caller, passing that card's metadata. The caller's list is kept by reference and read at bind
 * and click time, and a null list yields zero items.
 */
package vn.evrevex.view.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import vn.evrevex.core.R;
import vn.evrevex.model.transactiondetail.CardMetadata;

public class CardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater inflater;
    private List<CardMetadata> cards;
    /**
     * Called from each row's copy icon, so it must be non-null once any bound row is tapped.
     */
    private OnCardClickListener listener;


    public interface OnCardClickListener {
        void onCardClick(CardMetadata cardMetadata);
    }

    public CardAdapter(Context context, List<CardMetadata> cards, OnCardClickListener listener) {
        inflater = LayoutInflater.from(context);
        this.cards = cards;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        if (cards != null) {
            return cards.size();
        } else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        CardViewHolder cardViewHolder = (CardViewHolder) holder;
        if (cards != null) {
            // With zero or one card the titles carry no number; from two cards up, each title gets
            // its 1-based position, so the third card reads as "Serial 3".
            if (cards.size() < 2) {
                cardViewHolder.pinTitle.setText("Mã thẻ ");
                cardViewHolder.serialTitle.setText("Serial");
            } else {
                int no = position + 1;
                cardViewHolder.pinTitle.setText(String.format("Mã thẻ %s", no));
                cardViewHolder.serialTitle.setText(String.format("Serial %s", no));
            }
            cardViewHolder.pin.setText(cards.get(position).getPin());
            cardViewHolder.serial.setText(cards.get(position).getSerial());
            // A new listener replaces the one a recycled holder had, and it reads the card at the
            // position captured in this bind.
            cardViewHolder.copyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onCardClick(cards.get(position));
                }
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View warningItem = inflater.inflate(R.layout.layout_data_scratch_cards, parent, false);
        return new CardViewHolder(warningItem);
    }

    class CardViewHolder extends RecyclerView.ViewHolder {

        /**
         * Filled in the constructor from fixed view ids, so the card row layout must contain all
         * five views.
         */
        protected TextView pinTitle, pin, serialTitle, serial;

        protected ImageView copyButton;

        public CardViewHolder(View itemView) {
            super(itemView);
            this.pinTitle = (TextView) itemView.findViewById(R.id.tvPinTitle);
            this.pin = (TextView) itemView.findViewById(R.id.tvPin);
            this.serialTitle = (TextView) itemView.findViewById(R.id.tvSerialTitle);
            this.serial = (TextView) itemView.findViewById(R.id.tvSerial);
            this.copyButton = (ImageView) itemView.findViewById(R.id.ivCopyPin);
        }
    }

}
