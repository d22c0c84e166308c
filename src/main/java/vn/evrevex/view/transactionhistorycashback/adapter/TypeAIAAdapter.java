/*
 * Renders a single-choice list of TypeModelAIA filters in which a selected row is bold and shows a
 * check mark. onBindViewHolder styles each row from isSelected, hides the divider under the last
 * row, and forwards clicks on unselected rows to the listener. The adapter never changes the
 * selection itself; the selected flags change only when the caller changes the models.
 */
package vn.evrevex.view.transactionhistorycashback.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import vn.evrevex.core.R;
import vn.evrevex.view.transactionhistorycashback.model.TypeModelAIA;

public class TypeAIAAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater inflater;
    /**
     * Held by reference; TypePickFragmentAIA passes in its own list.
     */
    private List<TypeModelAIA> types;
    private OnTypeAIASelectListener listener;

    class TypeAIAViewHolder extends RecyclerView.ViewHolder {
        protected TextView titleText;
        protected ImageView checkedIcon;
        protected View divider;

        public TypeAIAViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.tvType);
            checkedIcon = itemView.findViewById(R.id.ivChecked);
            divider = itemView.findViewById(R.id.vLine);
        }
    }

    public TypeAIAAdapter(Context context, List<TypeModelAIA> types, OnTypeAIASelectListener listener) {
        this.inflater = LayoutInflater.from(context);
        this.types = types;
        this.listener = listener;
    }

    public interface OnTypeAIASelectListener {
        void onTypeSelected(TypeModelAIA type);
    }

    @Override
    public int getItemCount() {
        return types.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        TypeAIAViewHolder typeViewHolder = (TypeAIAViewHolder) holder;
        // The last row's divider is made INVISIBLE rather than GONE, so it still takes up its
        // space. With four types, only index 3 hides it.
        if (position == types.size() - 1) {
            typeViewHolder.divider.setVisibility(View.INVISIBLE);
        } else {
            typeViewHolder.divider.setVisibility(View.VISIBLE);
        }
        // Both branches set the typeface and the icon, so a recycled holder never keeps the
        // styling of the row it showed before.
        if (types.get(position).isSelected()) {
            typeViewHolder.titleText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            typeViewHolder.checkedIcon.setVisibility(View.VISIBLE);
        } else {
            typeViewHolder.titleText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            typeViewHolder.checkedIcon.setVisibility(View.INVISIBLE);
        }
        typeViewHolder.titleText.setText(types.get(position).getDetailName());
        typeViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the already selected row returns early, so the listener only hears
                // about rows that are not selected.
                if (types.get(position).isSelected())
                    return;
                listener.onTypeSelected(types.get(position));
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder
    onCreateViewHolder(@NonNull ViewGroup viewGroup, int type) {
        View view = inflater.inflate(R.layout.fragment_pick_detail_aia, viewGroup, false);
        return new TypeAIAViewHolder(view);
    }
}
