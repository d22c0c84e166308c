/*
 * A bottom sheet that offers two choices and reports the chosen one as an index to a registered
 * OptionListener. The inflated binding receives the sheet itself as its item, so layout clicks
 * reach the action methods here. Each option click passes 0 or 1 to the listener, if one is set,
 * and then dismisses the sheet. getInstance hands out one shared object and onDestroy releases it,
 * so a listener set before showing stays in place until that sheet is destroyed.
 */
package vn.garlano.video_sku_sdk.ui.bottom_sheet;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import vn.garlano.video_sku_sdk.R;
import vn.garlano.video_sku_sdk.binding.VideoBottomSheetBinding;
import vn.garlano.video_sku_sdk.ui.base.DaggerBottomSheet;

public class ChooseVideoBottomSheet extends DaggerBottomSheet implements ChooseVideoActionListener {

    /**
     * The shared object returned by getInstance; only onDestroy of that same object clears it.
     */
    private static ChooseVideoBottomSheet instance;
    private VideoBottomSheetBinding binding;

    /**
     * Returns one shared sheet. Until that sheet is destroyed, every call returns the same object,
     * along with any listener set earlier.
     */
    public static ChooseVideoBottomSheet getInstance() {
        if(instance == null)
            instance = new ChooseVideoBottomSheet();
        return instance;
    }

    /**
     * May be null; option clicks then only dismiss the sheet.
     */
    private OptionListener optionListener;

    @Override
    public void onCloseClicked(View view) {
        dismiss();
    }

    @Override
    public void onFirstOptionClicked(View view) {
        if(optionListener != null)
            optionListener.onOptionSelected(0);
        dismiss();
    }

    public void setOptionListener(OptionListener listener) {
        this.optionListener = listener;
    }

    @Override
    public void onSecondOptionClicked(View view) {
        if(optionListener != null)
            optionListener.onOptionSelected(1);
        dismiss();
    }

    public interface OptionListener {
        void onOptionSelected(int option);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run before the dialog is built, which is why the theme is applied in
        // onCreate.
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The binding holds views that are gone after onDestroyView; dropping it stops the
        // long-lived sheet object from keeping them reachable.
        binding = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the shared object clears the field, so destroying any other instance of this class
        // leaves it untouched.
        if (instance == this)
            instance = null;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = VideoBottomSheetBinding.inflate(inflater, container, false);
        // Passing the sheet as item is what routes the layout's click handlers to the listener
        // methods above.
        binding.setItem(this);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getDialog() != null && getDialog().getWindow() != null) {
            // Color 0 is fully transparent, so the window's default background does not show
            // around the sheet's own layout.
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        }
    }
}
