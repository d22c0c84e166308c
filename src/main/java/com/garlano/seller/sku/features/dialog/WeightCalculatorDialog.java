/*
 * Collects three dimensions in an AlertDialog, derives a weight from them as (height × width ×
 * length) / 5, shows it live and returns it to a listener on confirm. show() configures the
 * builder, creates the dialog, binds views and attaches the text watchers, then takes over the
 * positive button. Each dimension watcher parses its field, recomputes the shared weight,
 * reformats the field and sets a per-field invalid flag. Writing the result text fires
 * weightWatcher, which range-checks the weight. The positive button reads these flags and either
 * shows an error toast or passes the weight to the listener and dismisses.
 */
package com.garlano.seller.sku.features.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.garlano.seller.baseui.util.common.TextWatcherAdapter;
import com.garlano.seller.baseui.view.common.SEditText;
import com.garlano.seller.baseui.view.common.STextView;
import com.garlano.seller.baseui.view.common.SToast;
import com.garlano.seller.core.helper.KeyboardUtils2;
import com.garlano.seller.core.helper.NumberFormatter;
import com.garlano.seller.core.utils.Logger;
import com.garlano.seller.sku.R;
import com.garlano.seller.sku.v4.helpers.SKUValidateHelper;

public class WeightCalculatorDialog implements View.OnClickListener {


    private final Context context;
    private     SEditText heightInput, widthInput, lengthInput;
    private     STextView weightResult;
    private     View dialogView;
    private AlertDialog.Builder builder;
    private AlertDialog dialog;
    private View heightWrapper, widthWrapper, lengthWrapper;
    /**
     * These flags are written only by the text watchers and read by the positive button's handler,
     * which refuses to confirm while any relevant one is true.
     */
    private boolean weightInvalid = false;
    private boolean heightInvalid = false;
    private boolean widthInvalid = false;
    private boolean lengthInvalid = false;

    /**
     * Last parsed dimension values start at 0, so the computed weight stays 0 until all three
     * fields hold non-zero numbers.
     */
    private long height = 0;
    private long width = 0;
    private long length = 0;
    private long weight = 0;


    public WeightCalculatorDialog(Context context) {
        this.context = context;
        // Inflated once per instance; bindViews looks up children in this view, and the watchers
        // are attached there, so none of them fire before show() runs.
        dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_weight_calculator, null);
        builder = new AlertDialog.Builder(context);
    }

    private void bindViews() {
        heightInput = dialogView.findViewById(R.id.edt_height);
        widthInput = dialogView.findViewById(R.id.edt_width);
        lengthInput = dialogView.findViewById(R.id.edt_length);
        weightResult = dialogView.findViewById(R.id.tv_weight_result);
        heightWrapper = dialogView.findViewById(R.id.height_wrapper);
        widthWrapper = dialogView.findViewById(R.id.width_wrapper);
        lengthWrapper = dialogView.findViewById(R.id.length_wrapper);

        heightInput.addTextChangedListener(heightWatcher);
        widthInput.addTextChangedListener(widthWatcher);
        lengthInput.addTextChangedListener(lengthWatcher);
        weightResult.addTextChangedListener(weightWatcher);

        heightInput.setSelectAllOnFocus(true);
        widthInput.setSelectAllOnFocus(true);
        lengthInput.setSelectAllOnFocus(true);

        heightInput.restrictInputLength(3);
        widthInput.restrictInputLength(3);
        lengthInput.restrictInputLength(3);

        heightWrapper.setOnClickListener(this);
        widthWrapper.setOnClickListener(this);
        lengthWrapper.setOnClickListener(this);

        lengthInput.requestFocus();
        KeyboardUtils2.showKeyboardDelayed(context, lengthInput);
    }

    /**
     * Rewrites the field with the formatted number and keeps the cursor near where it was. setText
     * re-enters the field's watcher with the formatted text; on that pass the formatted and
     * current strings already match, so no further write happens and the recursion stops.
     */
    private void formatInput(CharSequence s, EditText editText, TextWatcher watcher) {
        String userInput = s.toString();
        // Commas are stripped before parsing because the field holds formatted text from an
        // earlier pass.
        String formattedInput = NumberFormatter.formatLong(Long.parseLong(userInput.trim()
                .replace(",", "")));
        int curPos = editText.getSelectionStart();
        int origLen = editText.getText().length();

        if (!formattedInput.equals(userInput)) {
            editText.setText(formattedInput);

            int newLen = formattedInput.length();
            // The cursor shifts by the change in length: if "1234" with the cursor at 4 is
            // formatted to "1,234", newPos = 4 + 5 - 4 = 5, the end of the text. A position
            // outside 1..length falls back to newLen - 1.
            int newPos = curPos + newLen - origLen;
            // Any exception from setSelection is swallowed, so a cursor problem does not interrupt
            // the edit.
            try {
                if (newPos <= 0 || newPos > editText.length()) {
                    newPos = newLen - 1;
                }

                editText.setSelection(newPos);
            } catch (Exception e) {
                // ignored
            }

        }
    }


    /**
     * The negative button hides the keyboard for all three fields before dismissing; the positive
     * button gets a null listener here and is wired in show().
     */
    public void setupDialog() {
        builder.setTitle(R.string.weight_title);
        builder.setView(dialogView);
        builder.setCancelable(false);
        builder.setNegativeButton("Hủy", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                KeyboardUtils2.hideKeyboardFromEditText(context, heightInput);
                KeyboardUtils2.hideKeyboardFromEditText(context, lengthInput);
                KeyboardUtils2.hideKeyboardFromEditText(context, widthInput);
                dialog.dismiss();
            }
        });
        builder.setPositiveButton("Cập nhật", null);
    }

    public void show(OnWeightConfirmedListener listener) {
        setupDialog();
        // Order matters: the dialog must exist before bindViews, and getButton returns the
        // positive button only once dialog.show() has built it.
        dialog = builder.create();
        bindViews();
        dialog.show();
        // Replacing the button's click listener stops the automatic dismiss, so the dialog stays
        // open until the checks below pass.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Weight is checked first (range flag, shown text "0", stored value 0), then
                // height, length and width in that order; only the first failing field is
                // reported.
                if (!weightInvalid && !weightResult.getText().toString().equals("0") && weight != 0) {
                    if (heightInvalid) {
                        new SToast(context).makeFailureView(SKUValidateHelper.Companion.getValidationError(context, SKUValidateHelper.ValidateTarget.PRODUCT_HEIGHT));
                    } else if (lengthInvalid) {
                        new SToast(context).makeFailureView(SKUValidateHelper.Companion.getValidationError(context, SKUValidateHelper.ValidateTarget.PRODUCT_LENGTH));
                    } else if (widthInvalid) {
                        new SToast(context).makeFailureView(SKUValidateHelper.Companion.getValidationError(context, SKUValidateHelper.ValidateTarget.PRODUCT_WIDTH));
                    } else {
                        // A missing listener is skipped, but the dialog still hides the keyboard
                        // and dismisses.
                        if (listener != null) {
                            listener.onWeightConfirmed(weight);
                        }
                        KeyboardUtils2.hideKeyboardFromEditText(context, heightInput);
                        KeyboardUtils2.hideKeyboardFromEditText(context, lengthInput);
                        KeyboardUtils2.hideKeyboardFromEditText(context, widthInput);
                        dialog.dismiss();
                    }

                } else {
                    new SToast(context).makeFailureView(SKUValidateHelper.Companion.getValidationError(context, SKUValidateHelper.ValidateTarget.PRODUCT_WEIGHT));
                }
            }
        });
    }

    /**
     * Tapping a field's wrapper focuses its input and opens the keyboard on it, so the whole row
     * acts as a touch target.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.height_wrapper) {
            heightInput.requestFocus();
            KeyboardUtils2.showKeyboardDelayed(context, heightInput);
        } else if (id == R.id.width_wrapper) {
            widthInput.requestFocus();
            KeyboardUtils2.showKeyboardDelayed(context, widthInput);
        } else if (id == R.id.length_wrapper) {
            lengthInput.requestFocus();
            KeyboardUtils2.showKeyboardDelayed(context, lengthInput);
        }
    }

    private TextWatcher heightWatcher = new TextWatcherAdapter() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (!s.toString().trim().equals("") && s.length() > 0) {
                height = Long.parseLong(s.toString().replace(",", ""));
                // Example: height 10, width 20 and length 30 give 6000 / 5 = 1200. This is integer
                // division, so any remainder is dropped and a product below 5 gives 0.
                weight = (height * width * length) / 5;
                weightResult.setText(NumberFormatter.formatLong(weight));
                // The weight is shown before formatInput rewrites this field; the nested watcher
                // pass from that rewrite parses the same number and recomputes the same weight.
                formatInput(s, heightInput, heightWatcher);
                if (!SKUValidateHelper.Companion.isNumberValid(SKUValidateHelper.ValidateTarget.PRODUCT_HEIGHT, String.valueOf(height))) {
                    heightInput.setError(SKUValidateHelper.Companion.getValidationError(
                            context, SKUValidateHelper.ValidateTarget.PRODUCT_HEIGHT));
                    heightInvalid = true;
                } else {
                    heightInput.setError(null);
                    heightInvalid = false;
                }
            }

            // Clearing the field writes "0" back, which re-enters this watcher and recomputes
            // weight as 0. The error and flag set afterwards override whatever that nested pass
            // decided, so an emptied field always ends up invalid.
            if (s.length() == 0) {
                heightInput.setText("0");
                heightInput.setSelection(1);
                heightInput.setError(SKUValidateHelper.Companion.getValidationError(context, SKUValidateHelper.ValidateTarget.PRODUCT_HEIGHT));
                heightInvalid = true;
            }
        }
    };
    private TextWatcher widthWatcher = new TextWatcherAdapter() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (!s.toString().trim().equals("") && s.length() > 0) {
                width = Long.parseLong(s.toString().replace(",", ""));
                // Same formula as in the height watcher; each watcher updates only its own
                // dimension and reuses the other two stored values.
                weight = (height * width * length) / 5;
                Logger.verbose(String.valueOf(weight));
                weightResult.setText(NumberFormatter.formatLong(weight));
                formatInput(s, widthInput, widthWatcher);
                if (!SKUValidateHelper.Companion.isNumberValid(SKUValidateHelper.ValidateTarget.PRODUCT_WIDTH, String.valueOf(width))) {
                    widthInput.setError(SKUValidateHelper.Companion.getValidationError(
                            context, SKUValidateHelper.ValidateTarget.PRODUCT_WIDTH));
                    widthInvalid = true;
                } else {
                    widthInput.setError(null);
                    widthInvalid = false;
                }
            }
            // As with height, an emptied width field is reset to "0" and forced invalid.
            if (s.length() == 0) {
                widthInput.setText("0");
                widthInput.setSelection(1);
                widthInput.setError(SKUValidateHelper.Companion.getValidationError(context, SKUValidateHelper.ValidateTarget.PRODUCT_WIDTH));
                widthInvalid = true;
            }
        }
    };
    private TextWatcher lengthWatcher = new TextWatcherAdapter() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (!s.toString().trim().equals("") && s.length() > 0) {
                length = Long.parseLong(s.toString().replace(",", ""));
                weight = (height * width * length) / 5;
                Logger.verbose(String.valueOf(weight));
                weightResult.setText(NumberFormatter.formatLong(weight));
                formatInput(s, lengthInput, lengthWatcher);
                if (!SKUValidateHelper.Companion.isNumberValid(SKUValidateHelper.ValidateTarget.PRODUCT_LENGTH, String.valueOf(length))) {
                    lengthInput.setError(SKUValidateHelper.Companion.getValidationError(
                            context, SKUValidateHelper.ValidateTarget.PRODUCT_LENGTH));
                    lengthInvalid = true;
                } else {
                    lengthInput.setError(null);
                    lengthInvalid = false;
                }
            }
            if (s.length() == 0) {
                lengthInput.setText("0");
                lengthInput.setSelection(1);
                lengthInput.setError(SKUValidateHelper.Companion.getValidationError(context, SKUValidateHelper.ValidateTarget.PRODUCT_LENGTH));
                lengthInvalid = true;
            }
        }
    };
    /**
     * Fires whenever a dimension watcher writes the result text. It re-parses that formatted text
     * into weight and passes the displayed text, commas included, to the range check that sets
     * weightInvalid.
     */
    private TextWatcher weightWatcher = new TextWatcherAdapter() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            weight = Long.parseLong(s.toString().replace(",", ""));
            boolean isValidWeight = SKUValidateHelper.Companion.isValueInRange(SKUValidateHelper.ValidateTarget.PRODUCT_WEIGHT,
                    s.toString());

            if (!isValidWeight) {
                weightInvalid = true;
            } else {
                weightInvalid = false;
            }
        }
    };

    /**
     * Called only from the positive button, after the weight and all three dimension checks pass.
     */
    public interface OnWeightConfirmedListener {
        void onWeightConfirmed(long weight);
    }
}
