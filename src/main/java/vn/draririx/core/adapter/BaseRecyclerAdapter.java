package vn.draririx.core.adapter;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import vn.draririx.core.R;

/**
 * Generic adapter for {@link RecyclerView} with predefined {@link RecyclerView.ViewHolder}
 *
 * @param <HolderClass> holder class
 * @param <T>           data type
 */
public abstract class BaseRecyclerAdapter<HolderClass extends RecyclerView.ViewHolder, T> extends RecyclerView.Adapter<HolderClass> implements OnClickListener {
    protected final ArrayList<T> items = new ArrayList<>();
    protected Context context;
    protected OnClickListener clickListener;
    /**
     * Starts false, so the mutators below refresh the RecyclerView only once this is true; until
     * then callers must notify it themselves.
     */
    private boolean notifyOnChange = false;
    private ChoiceMode choiceMode = ChoiceMode.NONE;
    /**
     * Holds at most one entry in SINGLE mode; in MULTIPLE mode positions are appended in the order
     * they are selected.
     */
    private final List<Integer> selectedPositions = new ArrayList<>();
    private AdapterView.OnItemSelectedListener itemSelectedListener;

    /**
     * Initialize a new adapter
     *
     * @param ctx Context instance
     */
    public BaseRecyclerAdapter(Context ctx) {
        this.context = ctx;
    }

    /**
     * Add a item
     *
     * @param item the item
     */
    public final void addItem(T item) {
        if (item != null) {
            items.add(item);
            notifyIfChanged();
        }
    }

    /**
     * Remove all item instances
     */
    public final void clear() {
        items.clear();

        notifyIfChanged();
    }

    /**
     * Get list items
     *
     * @return list of items
     */
    public final ArrayList<T> getItems() {
        // Returns the live backing list, not a copy, so changes made through it skip
        // notifyIfChanged.
        return items;
    }

    /**
     * Get the index of the specified item
     *
     * @param item the item to search
     * @return index of the item
     */
    public final int indexOf(T item) {
        return items.indexOf(item);
    }

    /**
     * Get item by index
     *
     * @param position index
     * @return item at the index or null
     */
    public final T getItem(int position) {
        // Out-of-range positions give null instead of throwing; for example, position 5 on a
        // 5-item list returns null.
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Get selected index
     *
     * @return selected position if mode is "single" or -1
     */
    public int getSelectedPosition() {
        switch (choiceMode) {
            case SINGLE:
                // In SINGLE mode the only stored entry is the selection; every other mode reports
                // -1.
                return !selectedPositions.isEmpty() ? selectedPositions.get(0) : -1;
        }

        return -1;
    }

    /**
     * Indicate whether this adapter does not have any items
     *
     * @return true or false
     */
    public boolean isEmpty() {
        return getItemCount() == 0;
    }

    /**
     * Notify data has changed if notify on change is true
     */
    protected void notifyIfChanged() {
        if (notifyOnChange) {
            notifyDataSetChanged();
        }
    }

    /**
     * Remove an item by index
     *
     * @param position index
     */
    public final void removeItem(int position) {
        if (position >= 0 && position < getItemCount()) {
            items.remove(position);
            notifyIfChanged();
        }
    }

    /**
     * Replace the current items with a list of items
     *
     * @param items new items
     */
    public void setItems(Collection<? extends T> items) {
        this.items.clear();
        if (items != null && !items.isEmpty()) {
            this.items.addAll(items);
        }
        notifyIfChanged();
    }

    /**
     * Set item click event listener
     *
     * @param clickListener listener
     */
    public void setClickListener(OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Manually select an item
     *
     * @param position item index
     * @return true if success or false
     */
    public boolean selectItem(int position) {
        switch (choiceMode) {
            case SINGLE: {
                // Clearing first keeps SINGLE mode to one entry, so an out-of-range position
                // deselects everything and still returns true.
                selectedPositions.clear();
                if (position >= 0 && position < getItemCount()) {
                    selectedPositions.add(position);

                    if (itemSelectedListener != null) {
                        // The listener gets a null parent and view because no AdapterView is
                        // involved here.
                        itemSelectedListener.onItemSelected(null, null, position, getItemId(position));
                    }
                } else {
                    if (itemSelectedListener != null) {
                        itemSelectedListener.onNothingSelected(null);
                    }
                }

                return true;
            }

            case MULTIPLE: {
                if (position >= 0 && position < getItemCount()) {
                    selectedPositions.add(position);

                    if (itemSelectedListener != null) {
                        itemSelectedListener.onItemSelected(null, null, position, getItemId(position));
                    }

                    return true;
                }

                break;
            }
        }

        // NONE, and MULTIPLE with an out-of-range position, return false, so onClick does not
        // refresh any rows.
        return false;
    }

    @Override
    public void onBindViewHolder(HolderClass holder, int position) {
        // The tags let the shared onClick find the row's position and data without keeping a
        // reference to the holder.
        holder.itemView.setTag(R.id.TAG_POSITION, position);
        holder.itemView.setTag(R.id.TAG_DATA, getItem(position));
        // The adapter handles every row click itself, then forwards it to clickListener.
        holder.itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (choiceMode != ChoiceMode.NONE) {
            Integer pos = (Integer) v.getTag(R.id.TAG_POSITION);
            if (pos != null) {
                // This is read before selectItem changes it, so the previously selected row can be
                // redrawn as unselected.
                final int lastPosition = getSelectedPosition();
                boolean selected = selectItem(pos);
                if (selected) {
                    if (lastPosition > -1) {
                        notifyItemChanged(lastPosition);
                    }

                    notifyItemChanged(pos);
                }
            }
        }

        // The click is forwarded whatever the choice mode and whether or not the selection
        // succeeded.
        if (clickListener != null) {
            clickListener.onClick(v);
        }
    }

    /**
     * Modes for selection
     */
    public enum ChoiceMode {
        SINGLE,
        MULTIPLE,
        NONE
    }
}
