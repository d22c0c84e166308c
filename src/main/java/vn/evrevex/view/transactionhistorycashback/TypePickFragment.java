/*
 * Bottom-sheet picker that lists four fixed transaction-type entries and reports the chosen one to
 * a listener. setupDialog inflates the list layout into the dialog and hooks a callback that
 * dismisses the fragment once the sheet is hidden. It then sets the peek height to the full
 * display height and fills the list. onStart makes the behaviour skip the collapsed state. Picking
 * a row sends it to the listener as a successful result and dismisses the dialog.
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
import vn.evrevex.view.transactionhistorycashback.adapter.TypeAdapter;
import vn.evrevex.view.transactionhistorycashback.model.TypeModel;

public class TypePickFragment extends BottomSheetDialogFragment {
    private TypeAdapter typeAdapter;
    private RecyclerView recyclerView;
    private List<TypeModel> types = new ArrayList<>();
    private IRequestListener<TypeModel> listener;
    private BottomSheetBehavior bottomSheetBehavior;
    /**
     * Only the hidden state is handled; dismissing here removes the fragment when the sheet is
     * swiped away, instead of leaving an invisible dialog.
     */
    private BottomSheetBehavior.BottomSheetCallback bottomSheetCallback =
            new BottomSheetBehavior.BottomSheetCallback() {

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

    /**
     * The listener is stored directly on the instance and is not restored when the fragment is
     * recreated, so it is checked for null when a type is picked.
     */
    public static TypePickFragment newInstance(IRequestListener<TypeModel> listener) {
        TypePickFragment fragment = new TypePickFragment();
        fragment.listener = listener;
        return fragment;
    }

    @SuppressLint("NewApi")
    private void initViews() {
        // The first entry carries a null code, so a listener that receives it gets a TypeModel
        // with no type value.
        types.add(new TypeModel(null,"Tất cả"));
        types.add(new TypeModel("TOPUP","Nhận khuyến mãi"));
        types.add(new TypeModel("PAYOUT","Thanh toán"));
        types.add(new TypeModel("REFUND","Nhận hoàn lại"));
        typeAdapter = new TypeAdapter(getContext(), types, new TypeAdapter.OnTypeSelectListener() {
            @Override
            public void onTypeSelected(TypeModel type) {
                if (listener != null) {
                    // The listener receives a success flag of true, the picked model and null as
                    // the third argument.
                    listener.onResult(true,type,null);
                }
                getDialog().dismiss();
            }
        });
        recyclerView.setAdapter(typeAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme has to be set here, before the dialog is created, for the dialog to use it.
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        // bottomSheetBehavior is assigned in setupDialog, which runs while the dialog is created
        // and before onStart. Skipping the collapsed state sends a downward drag straight to
        // hidden, which the callback turns into a dismiss.
        bottomSheetBehavior.setSkipCollapsed(true);
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        View contentView = View.inflate(getContext(), R.layout.fragment_type_pick, null);
        recyclerView = contentView.findViewById(R.id.rcv);
        dialog.setContentView(contentView);
        setStyle(STYLE_NORMAL, 0);


        // The content's parent is the sheet container made by the bottom-sheet dialog, and its
        // layout params carry the BottomSheetBehavior.
        CoordinatorLayout.LayoutParams layoutParams =
                (CoordinatorLayout.LayoutParams) ((View) contentView.getParent()).getLayoutParams();

        CoordinatorLayout.Behavior behavior = layoutParams.getBehavior();

        // setBottomSheetCallback replaces any earlier callback, so the second assignment below
        // still leaves one callback in place.
        if (behavior != null && behavior instanceof BottomSheetBehavior) {
            ((BottomSheetBehavior) behavior).setBottomSheetCallback(bottomSheetCallback);
        }
        View parent = ((View) contentView.getParent());
        parent.setFitsSystemWindows(true);
        bottomSheetBehavior = BottomSheetBehavior.from(parent);
        contentView.measure(0, 0);
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int height = displaymetrics.heightPixels;
        // The peek height equals the full display height in pixels, so the sheet opens fully
        // rather than partly peeking; a 1920-pixel display gives a 1920-pixel peek.
        bottomSheetBehavior.setPeekHeight(height);
        if (layoutParams.getBehavior() instanceof BottomSheetBehavior) {
            ((BottomSheetBehavior) layoutParams.getBehavior()).
                    setBottomSheetCallback(bottomSheetCallback);
        }
        parent.setLayoutParams(layoutParams);

        // The list is filled last, once recyclerView has been found in the inflated layout.
        initViews();
    }

}
