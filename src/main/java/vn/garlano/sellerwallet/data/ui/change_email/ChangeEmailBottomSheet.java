/*
 * Shows a full-height bottom sheet where the user types a new email, checks its format and sends
 * it through ChangeEmailViewModel, with a loading view shown until a response arrives. The sheet
 * observes the view model's result from onCreate. A response with a message is shown as a toast,
 * is passed to the OnEmailChangedListener when its code passes isAllowedCode, and then closes the
 * sheet. A spacer view under the input is sized to the keyboard height, which is measured once
 * from the window frame and kept in EvrevexPreferences so later shows reuse it. getInstance caches
 * one sheet in a static field until that sheet is destroyed.
 */
package vn.garlano.sellerwallet.data.ui.change_email;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.regex.Pattern;

import javax.inject.Inject;

import vn.garlano.sellerwallet.R;
import vn.garlano.sellerwallet.binding.ChangeEmailBinding;
import vn.garlano.sellerwallet.data.prefs.EvrevexPreferences;
import vn.garlano.sellerwallet.data.ui.KeyboardVisibilityListener;
import vn.garlano.sellerwallet.data.ui.UiUtils;
import vn.garlano.sellerwallet.data.data.object.EmailObject;
import vn.garlano.sellerwallet.data.di.ViewModelFactory;
import vn.garlano.sellerwallet.data.ui.base.DaggerBottomSheet;

/**
 * The sheet is its own click handler for the layout and its own global layout listener for
 * measuring the keyboard.
 */
public class ChangeEmailBottomSheet extends DaggerBottomSheet implements ChangeEmailActions, ViewTreeObserver.OnGlobalLayoutListener {
    @Inject
    public ViewModelFactory viewModelFactory;
    @Inject
    public EvrevexPreferences storage;

    ChangeEmailBinding binding;
    ChangeEmailViewModel viewModel;
    /**
     * Set in onSubmit and read when the response arrives, so the listener gets the text as it was
     * submitted, not as the input reads later.
     */
    private String email;

    private OnEmailChangedListener listener;

    private boolean isValidEmail(String email) {
        Pattern pattern = Pattern.compile("^[a-zA-Z0-9_+&*-]+(?:\\."
                + "[a-zA-Z0-9_+&*-]+)*@" + "(?:[a-zA-Z0-9-]+\\.)+[a-z"
                + "A-Z]{2,7}$");

        if (email == null) {
            return false;
        }
        return pattern.matcher(email).matches();
    }

    private void observeEmailResult(){
        // Observed with the sheet as lifecycle owner, so it runs only while the sheet is started.
        // The loading view is hidden for every emission, but the toast, listener call and dismiss
        // all need a non-empty message.
        viewModel.getResult().observe(this, response -> {
            binding.loadingView.setVisibleLoading(false);
            if (response != null && !TextUtils.isEmpty(response.getMessage())) {
                UiUtils.showLongToast(getActivity(), response.getMessage());
                // isAllowedCode comes from the base class; other codes still show the toast and
                // dismiss the sheet but do not notify the listener.
                if (isAllowedCode(response.getCode())) {
                    if (listener != null) {
                        listener.onEmailChanged(email);
                    }
                }
                if (getDialog() != null) {
                    getDialog().dismiss();
                }
            }
        });
    }

    /**
     * Hands back the same sheet until it is destroyed, so the listener, email and view model set
     * on one show carry over to the next.
     */
    public static ChangeEmailBottomSheet getInstance() {
        if (instance == null) {
            instance = new ChangeEmailBottomSheet();
        }
        return instance;
    }

    private static ChangeEmailBottomSheet instance;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the cache only when it still points to this sheet, so a different cached sheet
        // stays in place.
        if (instance == this) {
            instance = null;
        }
    }

    private void setupKeyboardListener() {
        // Asks for the keyboard to open after a 200 ms delay.
        UiUtils.showKeyboardDelayed(getActivity(), binding.emailInput.getValueInput(), 200);
        KeyboardVisibilityListener.register(getActivity(), open -> {
            if (open) {
                // A stored height of zero or less means the keyboard was never measured, so
                // onGlobalLayout is registered to measure and save it.
                if (storage.getKeyboardHeightText() <= 0) {
                    binding.dialogLayout.getViewTreeObserver().addOnGlobalLayoutListener(this);
                }
                // The spacer takes up space only while the keyboard is open and is removed when it
                // closes.
                binding.keyboardView.setVisibility(View.VISIBLE);
            }
            else {
                binding.keyboardView.setVisibility(View.GONE);
            }
        });
    }

    private void setInputError(boolean isError) {
        binding.emailInput.setStatusError(isError);
        if (isError)
            binding.errorText.setVisibility(View.VISIBLE);
        else
            binding.errorText.setVisibility(View.GONE);
    }

    private void applyKeyboardHeight() {
        // A zero or negative stored height leaves the spacer's layout params unchanged.
        if (storage.getKeyboardHeightText() > 0) {
            binding.keyboardView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, storage.getKeyboardHeightText()));
        }
    }

    @Override
    public void onClear(View view) {
        // Empties the input and closes the sheet; onDismiss then also hides the keyboard.
        binding.emailInput.getValueInput().setText("");
        if (getDialog() != null) {
            getDialog().dismiss();
        }
    }

    @Override
    public void onSubmit(View view) {
        this.email = binding.emailInput.getValueInput().getText().toString();

        // Only non-empty text that fails the pattern is flagged and kept back. Anything else,
        // empty text included, clears the error, sends the request and shows loading until
        // observeEmailResult hides it.
        if (!TextUtils.isEmpty(email) && !isValidEmail(email)){
            setInputError(true);
        } else {
            setInputError(false);
            viewModel.changeEmail(new EmailObject(email));
            binding.loadingView.setVisibleLoading(true);
        }
    }

    public void setOnEmailChangedListener(OnEmailChangedListener listener){
        this.listener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme);
        // The view model is scoped to this sheet, and the observer is attached in onCreate, so
        // each sheet instance registers it once.
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(ChangeEmailViewModel.class);
        observeEmailResult();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = vn.garlano.sellerwallet.binding.ChangeEmailBinding.inflate(inflater, container, false);
        // Routes the layout's clear and submit clicks back into this sheet through
        // ChangeEmailActions.
        binding.setHandler(this);
        return binding.getRoot();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Every dismissal empties the input, so a cached sheet reused through getInstance opens
        // blank.
        binding.emailInput.getValueInput().setText("");
        if (getDialog() != null) {
            getDialog().dismiss();
        }
        if (getContext() != null)
            UiUtils.hideKeyboard(getContext(), binding.emailInput.getValueInput());
    }

    @Override
    public void onGlobalLayout() {
        if (getActivity() != null) {
            // Removed first so the measurement runs once per registration. If the activity is
            // gone, the listener stays registered and runs again on the next layout.
            binding.dialogLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);

            // The keyboard covers the part of the screen below the visible window frame
            int screenHeight = UiUtils.getScreenHeightWithNavBar(getActivity());
            Rect bounds = new Rect();
            getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(bounds);
            // Example: a 2400-high screen whose visible frame ends at 1500 stores 900, which then
            // sizes and shows the spacer.
            int keyboardHeight = screenHeight - (bounds.bottom);
            storage.setKeyboardHeightText(keyboardHeight);
            applyKeyboardHeight();
            binding.keyboardView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog sheetDialog = getDialog();
        if (sheetDialog != null) {
            // Stretches the material sheet container to full height; together with the peek height
            // set below, this makes the sheet open at its full content height.
            View bottomSheet = sheetDialog.findViewById(R.id.design_bottom_sheet);
            ViewGroup.LayoutParams layoutParams = bottomSheet.getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        View view = getView();
        if (view != null) {
            // Posted so it runs after layout, when getMeasuredHeight is no longer zero. The parent
            // is the sheet container, whose CoordinatorLayout params hold the BottomSheetBehavior.
            view.post(() -> {
                View parent = (View) view.getParent();
                CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) (parent).getLayoutParams();
                BottomSheetBehavior behavior = (BottomSheetBehavior) params.getBehavior();
                if (behavior != null) {
                    behavior.setPeekHeight(view.getMeasuredHeight());
                }

            });
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getDialog() != null && getDialog().getWindow() != null) {
            // Makes the window background transparent, so only the layout's own background is
            // drawn.
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        setupKeyboardListener();
        setInputError(false);
        // Applies a height stored on an earlier show before the keyboard opens.
        applyKeyboardHeight();
        binding.emailInput.getValueInput().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit hides the format error; the submit button is enabled only while the
                // input has text.
                setInputError(false);
                if (s != null && s.length() > 0) {
                    binding.submitButton.setEnabled(true);
                } else {
                    binding.submitButton.setEnabled(false);
                }
            }
        });
    }

    /**
     * Called with the email as submitted, once a response with a message and an accepted code
     * arrives.
     */
    public interface OnEmailChangedListener{
        void onEmailChanged(String email);
    }
}
