/*
 * ListView adapter that shows a list of ValueHolder values as a single-choice list. The chosen
 * index lives in selectedPos, which starts at 0, so the first row looks selected until a choice is
 * made. getView marks the row at that index as selected on both its checkbox and its title. A row
 * click first tells the ConditionPopup listener and then stores the position, which redraws all
 * rows. setConditionPopup must be called before any row is clicked, because the click handler
 * calls the listener without a null check.
 */
package com.renrilor.framework.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.garlano.seller.sku.R;
import com.renrilor.model.ValueHolder;

import java.util.ArrayList;

public class ProductListingPopupConditionAdapter extends BaseAdapter
{
    private Context context;
    /**
     * A value outside 0..getCount()-1 leaves no row marked.
     */
    private int selectedPos;
    private ArrayList<ValueHolder> popups;
    private ConditionPopup conditionPopup;


    public interface ConditionPopup {
        void onSelected(int pos);
    }

    public ProductListingPopupConditionAdapter(Context context, ArrayList<ValueHolder> popups) {
        this.context = context;
        // The list is stored by reference, not copied, so later changes to it show up after the
        // next redraw.
        this.popups = popups;
    }

    private void setSelectedItemState(ViewHolder holder, boolean value) {
        // Selection is shown through the views' selected state; the checkbox's checked state is
        // not set here.
        holder.chkItem.setSelected(value);
        holder.txtTitle.setSelected(value);
    }

    @Override
    public int getCount() {
        return popups.size();
    }

    @Override
    public Object getItem(int i) {
        return popups.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so ids do not tell rows apart.
        return 0;
    }

    public int getSelectedPos() {
        return selectedPos;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        // Inflate a new item view only when there is none to reuse
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.fragment_product_listing_popup_condition_item, parent, false);
            viewHolder.txtTitle = convertView.findViewById(com.renrilor.R.id.txt_title);
            viewHolder.chkItem = convertView.findViewById(com.renrilor.R.id.chk_item);
            convertView.setTag(viewHolder);
        } else {
            // A recycled row keeps its holder in its tag, so its child views are not looked up
            // again.
            viewHolder = (ViewHolder) convertView.getTag();
        }

        ValueHolder valueHolder = popups.get(position);
        viewHolder.txtTitle.setText(valueHolder.getValue());

        // Both branches are needed because a recycled row still carries the selected state of the
        // row it last showed.
        if(position == getSelectedPos()) {
            setSelectedItemState(viewHolder, true);
        } else {
            setSelectedItemState(viewHolder, false);
        }

        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The listener runs before selectedPos changes, so getSelectedPos inside
                // onSelected still returns the previous choice.
                conditionPopup.onSelected(position);
                setSelectedPos(position);
            }

        });

        return convertView;
    }

    public void setConditionPopup(ConditionPopup conditionPopup) {
        this.conditionPopup = conditionPopup;
    }

    public void setSelectedPos(int position) {
        this.selectedPos = position;
        // Redrawing every row lets the previously selected row lose its mark.
        notifyDataSetChanged();
    }

    private static class ViewHolder {
        TextView txtTitle;
        CheckBox chkItem;
    }
}
