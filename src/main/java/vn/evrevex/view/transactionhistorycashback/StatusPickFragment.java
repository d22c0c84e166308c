/*
 * Bottom sheet listing a fixed "all" entry followed by three status codes. A tap reports the
 * chosen TypeModel and closes the sheet. The listener lives in a plain field set by newInstance,
 * not in the fragment arguments. A sheet recreated by the system therefore has a null listener,
 * and a pick then only dismisses.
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

import java.util.ArrayList;
import java.util.List;

import vn.evrevex.core.R;
import vn.evrevex.listener.IRequestListener;
import vn.evrevex.view.transactionhistorycashback.adapter.TypeAdapter;
import vn.evrevex.view.transactionhistorycashback.model.TypeModel;

/**
 * Bottom sheet of the cashback statuses (the codes the detail screen shows: 0 cancelled,
 * 1 approved, 2 on hold); the chosen one goes to the listener.
 */
public class StatusPickFragment extends BottomSheetDialogFragment {
    /**
     * Set only through newInstance, so it is null after the system recreates the fragment.
     */
    private IRequestListener<TypeModel> listener;

    public static StatusPickFragment newInstance(IRequestListener<TypeModel> listener) {
        StatusPickFragment fragment = new StatusPickFragment();
        fragment.listener = listener;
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
        View contentView = inflater.inflate(R.layout.fragment_type_pick, container, false);
        RecyclerView recyclerView = contentView.findViewById(R.id.rcv);
        List<TypeModel> statuses = new ArrayList<>();
        // The first entry carries a null code, which the listener receives for the "all" choice.
        // The entries after it follow the order 2, 1, 0, not numeric order.
        statuses.add(new TypeModel(null, "Tất cả"));
        statuses.add(new TypeModel("2", "Chờ duyệt"));
        statuses.add(new TypeModel("1", "Đã duyệt"));
        statuses.add(new TypeModel("0", "Đã hủy"));
        // The selection is reported as success true with a null message.
        recyclerView.setAdapter(new TypeAdapter(getContext(), statuses, new TypeAdapter.OnTypeSelectListener() {
            @Override
            public void onTypeSelected(TypeModel type) {
                if (listener != null) {
                    listener.onResult(true, type, null);
                }
                // The sheet closes whether or not anyone was told of the pick.
                dismiss();
            }
        }));
        // Vertical list, not reversed, so the entries show in the order added.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        return contentView;
    }
}
