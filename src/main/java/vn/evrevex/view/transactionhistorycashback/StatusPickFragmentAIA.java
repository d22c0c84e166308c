/*
 * Bottom sheet over a list supplied by the caller. On a tap, it marks exactly the tapped object as
 * selected by changing the shared objects in place, then hands the item and the list back and
 * closes. listener and items are protected so that TimePickFragmentAIA's factory can fill them the
 * same way.
 */
package vn.evrevex.view.transactionhistorycashback;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.List;

import vn.evrevex.core.R;
import vn.evrevex.view.transactionhistorycashback.adapter.TypeAIAAdapter;
import vn.evrevex.view.transactionhistorycashback.model.TypeModelAIA;

/**
 * Bottom sheet over the merchant history's status list: the chosen entry becomes the only
 * selected one and goes to the listener with the list.
 */
public class StatusPickFragmentAIA extends BottomSheetDialogFragment {
    public interface TypeSelectListener {
        void onTypeSelected(boolean status, TypeModelAIA typeModel, List<TypeModelAIA> list);
    }

    protected TypeSelectListener listener;
    /**
     * The caller's own list, not a copy: selection changes made here are visible to the caller.
     */
    protected List<TypeModelAIA> items;

    public static StatusPickFragmentAIA newInstance(TypeSelectListener listener, List<TypeModelAIA> items) {
        StatusPickFragmentAIA fragment = new StatusPickFragmentAIA();
        fragment.listener = listener;
        fragment.items = items;
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Uses the same layout as StatusPickFragment.
        View contentView = inflater.inflate(R.layout.fragment_type_pick, container, false);
        RecyclerView recyclerView = contentView.findViewById(R.id.rcv);
        recyclerView.setAdapter(new TypeAIAAdapter(getContext(), items, new TypeAIAAdapter.OnTypeAIASelectListener() {
            @Override
            public void onTypeSelected(TypeModelAIA type) {
                for (TypeModelAIA item : items) {
                    // The comparison uses reference identity, so only the tapped instance ends up
                    // selected. Another entry that happens to hold equal data is cleared.
                    item.setSelected(item == type);
                }
                // There is no null check here, unlike StatusPickFragment. newInstance must be
                // given a non-null listener, and the fields must still be set when a tap arrives.
                listener.onTypeSelected(true, type, items);
                dismiss();
            }
        }));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        return contentView;
    }
}
