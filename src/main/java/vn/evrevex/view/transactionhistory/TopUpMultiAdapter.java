/*
 * Shows a numbered list of top-up cards, one row per card with its pin and serial.
 * TopUpMultiAdapter inflates one row layout per item and passes the item and its position to the
 * view holder. The holder keeps the bound item in a field, so click listeners set up once at
 * creation act on whichever card the row currently shows. Tapping the pin opens a copy dialog,
 * tapping the serial copies it to the clipboard, and the share button sends pin and serial as
 * text.
 */
package vn.evrevex.view.transactionhistory;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import vn.draririx.core.activity.BaseActivity;
import vn.draririx.core.adapter.BaseRecyclerAdapter;
import vn.draririx.core.ui.TextView;
import vn.draririx.core.utils.ActivityUtils;
import vn.evrevex.EvreVexCore;
import vn.evrevex.core.R;
import vn.evrevex.model.payment.TopUpMulti;

public class TopUpMultiAdapter extends BaseRecyclerAdapter<TopUpMultiAdapter.TopUpMultiViewHolder, TopUpMulti> {


    public TopUpMultiAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(@NonNull TopUpMultiViewHolder holder, int position) {
        // The base adapter's binding runs before the holder is filled from the item at this
        // position.
        super.onBindViewHolder(holder, position);
        holder.bind(getItem(position), position);
    }

    @NonNull
    @Override
    public TopUpMultiViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false lets the row resolve its layout params while
        // RecyclerView attaches the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.evrevex_item_mobile_card, parent, false);
        return new TopUpMultiViewHolder(view);
    }

    static final class TopUpMultiViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView codeView;
        TextView serialView;
        Context context;
        /**
         * The item last passed to bind; listeners read it at click time because a recycled holder
         * is rebound to other items. It is null until the first bind.
         */
        TopUpMulti topUp;

        public TopUpMultiViewHolder(View itemView) {
            super(itemView);
            context = itemView.getContext();
            titleView = itemView.findViewById(R.id.title);
            codeView = itemView.findViewById(R.id.code);
            serialView = itemView.findViewById(R.id.serial);
            // The pin dialog opens only when the row's context is a BaseActivity that is not
            // destroyed; otherwise the tap does nothing.
            codeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Context context = TopUpMultiViewHolder.this.context;
                    if (context instanceof BaseActivity) {
                        BaseActivity activity = (BaseActivity) context;
                        if (ActivityUtils.isActivityDestroyed(activity)) {
                            return;
                        }
                        // The dialog receives the whole bound card, not just the pin text, and is
                        // shown under the tag "copy_card_code".
                        CopyCardDialogFragment.newInstance(topUp).show(activity.getSupportFragmentManager(), "copy_card_code");
                    }
                }
            });
            serialView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Context context = TopUpMultiViewHolder.this.context;
                    // Copies the serial of the currently bound card under the serial-copy label,
                    // then confirms with a short toast.
                    ActivityUtils.copyToClipboard(context, context.getString(R.string.evrevex_mobile_card_serial_copy_label), topUp.getSerial());
                    Toast.makeText(context, context.getString(R.string.core_copy_done_message), Toast.LENGTH_SHORT).show();
                }
            });

            itemView.findViewById(R.id.btn_share).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareCard();
                }
            });
        }

        private void shareCard() {
            // A share tap before any bind has no card to describe, so it is ignored.
            if (topUp == null) {
                return;
            }
            String text = context.getString(R.string.evrevex_mobile_card_share_template, topUp.getPin(), topUp.getSerial());
            // The share is started from the application instance held by EvreVexCore, not from the
            // row's own context.
            ActivityUtils.shareText(EvreVexCore.getInstance().getApplication(), text);
        }

        public void bind(TopUpMulti item, int position) {
            this.topUp = item;
            // Rows are numbered from one, so position 0 is titled as card 1.
            titleView.setText(context.getString(R.string.evrevex_mobile_card_title, position + 1));
            codeView.setText(item.getPin());
            serialView.setText(item.getSerial());
        }
    }
}
