/*
 * Presents a full-height bottom sheet listing four cashback history filters and reports the picked
 * one to the listener, when one is set. setupDialog inflates the layout, hooks a callback and a
 * display-height peek onto the sheet's behavior, then calls initViews to fill the list. onStart
 * then tells the behavior to skip the collapsed state. Tapping a row sends it as a successful
 * result and dismisses the dialog, and dragging the sheet to hidden dismisses it too.
 */
package vn.evrevex.view.transactionhistorycashback;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;
import java.util.List;

import vn.evrevex.core.R;
import vn.evrevex.listener.IRequestListener;
import vn.evrevex.view.transactionhistorycashback.adapter.TypeAIAAdapter;
import vn.evrevex.view.transactionhistorycashback.model.TypeModelAIA;

public class TypePickFragmentAIA extends BottomSheetDialogFragment {

    private BottomSheetBehavior behavior;
    private RecyclerView recyclerView;
    private TypeAIAAdapter adapter;
    /**
     * Filled by initViews when setupDialog runs and handed to TypeAIAAdapter by reference.
     */
    private List<TypeModelAIA> types = new ArrayList<>();

    private IRequestListener<TypeModelAIA> listener;

    /**
     * Dismisses the fragment when the sheet reaches STATE_HIDDEN, so swiping the sheet away closes
     * the whole dialog.
     */
    private BottomSheetBehavior.BottomSheetCallback bottomSheetCallback = new BottomSheetBehavior.BottomSheetCallback() {
        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                dismiss();
            }
        }

        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {
        }
    };

    @SuppressLint("NewApi")
    private void initViews() {
        // The first entry has a null code, while the other three carry codes that
        // CashbackHistoryAdapter also switches on. None starts selected, so TypeAIAAdapter shows
        // no check mark and forwards a click on any row.
        types.add(new TypeModelAIA(null, "Tất cả", false, 0L, 0L));
        types.add(new TypeModelAIA("TOPUP", "Nhận khuyến mãi", false, 0L, 0L));
        types.add(new TypeModelAIA("PAYOUT", "Thanh toán", false, 0L, 0L));
        types.add(new TypeModelAIA("REFUND", "Nhận hoàn lại", false, 0L, 0L));

        adapter = new TypeAIAAdapter(getContext(), types, new TypeAIAAdapter.OnTypeAIASelectListener() {
            @Override
            public void onTypeSelected(TypeModelAIA type) {
                if (listener != null) {
                    // Reports success with the chosen model and a null third argument.
                    listener.onResult(true, type, null);
                }
                getDialog().dismiss();
            }
        });

        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        // behavior is assigned in setupDialog, which runs before onStart. Skipping collapsed makes
        // a downward drag go straight to hidden, which bottomSheetCallback turns into a dismiss.
        behavior.setSkipCollapsed(true);
    }

    @Override
    @SuppressLint("RestrictedApi")
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        View contentView = View.inflate(getContext(), R.layout.fragment_type_pick, null);
        recyclerView = contentView.findViewById(R.id.rcv);
        dialog.setContentView(contentView);
        setStyle(STYLE_NORMAL, 0);
        CoordinatorLayout.LayoutParams layoutParams =
                (CoordinatorLayout.LayoutParams) ((View) contentView.getParent()).getLayoutParams();
        CoordinatorLayout.Behavior behavior = layoutParams.getBehavior();

        if (behavior != null && behavior instanceof BottomSheetBehavior) {
            ((BottomSheetBehavior) behavior).setBottomSheetCallback(bottomSheetCallback);
        }

        View parent = (View) contentView.getParent();
        parent.setFitsSystemWindows(true);
        this.behavior = BottomSheetBehavior.from(parent);
        contentView.measure(0, 0);

        DisplayMetrics displaymetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        // Peek height is set to the full display height in pixels, for example 1920 on a 1080 by
        // 1920 screen, so the sheet opens as tall as its content allows.
        this.behavior.setPeekHeight(displaymetrics.heightPixels);

        if (layoutParams.getBehavior() instanceof BottomSheetBehavior)
            ((BottomSheetBehavior) layoutParams.getBehavior()).setBottomSheetCallback(bottomSheetCallback);
        parent.setLayoutParams(layoutParams);

        // initViews runs last because it needs recyclerView, which is looked up above from the
        // inflated layout.
        initViews();
    }
}
