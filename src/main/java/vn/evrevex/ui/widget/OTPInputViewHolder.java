/*
 * Drives a one-time-code entry widget in which a row of display-only boxes mirrors one hidden
 * EditText. Each text change copies the text into the model, redraws the boxes, clears any shown
 * error and can submit once every box is filled. A countdown started when a code is sent keeps the
 * resend button in its progressing state, with the time left, until it runs out. Outcomes go to
 * the listener through next and onResend, and results come back through showVerifyError,
 * onSendResult and onOtpSent. A Serializable Model holds the text, the error and a countdown
 * snapshot; saveState fills it in and setModel puts it back.
 */
package vn.evrevex.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import java.io.Serializable;

import vn.draririx.core.ui.ProgressingButton;
import vn.draririx.core.utils.ActivityUtils;
import vn.draririx.core.utils.DateFormatter2;
import vn.draririx.core.utils.TimerCountdown;
import vn.evrevex.EvreVexCore;
import vn.evrevex.core.R;
import vn.evrevex.service.EvreVexRequests;

public class OTPInputViewHolder {
    private LinearLayout inputGroup;
    /**
     * One box per child of group_input, so the code length equals the child count; for example,
     * six children need six characters.
     */
    private TextView[] digitViews;
    private EditText hiddenEditText;
    private TextView errorView;
    private ProgressingButton resendButton;
    private Context context;
    private TimerCountdown countdown;
    private OTPInputCallback listener;
    /**
     * setModel swaps this whole object, and saveState hands back this same instance.
     */
    private Model model = new Model();
    private boolean autoSubmit;
    /**
     * Built without a looper argument, so it posts to the thread that created this holder.
     */
    private final Handler handler = new Handler();

    public OTPInputViewHolder(Context context, View rootView, OTPInputCallback listener) {
        this.listener = listener;
        this.context = context;
        inputGroup = rootView.findViewById(R.id.group_input);
        digitViews = new TextView[inputGroup.getChildCount()];

        // Each digit box only displays text; typing goes to the hidden edit text
        for (int i = 0; i < digitViews.length; i++) {
            // Every child is cast to TextView, so a child of any other view type throws here.
            digitViews[i] = (TextView) inputGroup.getChildAt(i);

            digitViews[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ActivityUtils.showKeyboard(hiddenEditText);
                }
            });
        }

        hiddenEditText = rootView.findViewById(R.id.hidden_edit_text);
        hiddenEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        hiddenEditText.setMaxLines(1);
        hiddenEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    submit();
                    return true;
                }
                return false;
            }
        });
        hiddenEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                updateBoxColors();
            }
        });
        hiddenEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable text) {
                // The model mirrors the view on every edit, which is why getText reads the model.
                model.text = text.toString();
                updateDigits();

                int length = text.length();
                // Any typed character clears the error, but empty text keeps it, so clearing the
                // input before setting a new error does not wipe that error.
                if (length >= 1) {
                    model.error = null;
                    showError();
                } else {
                    updateBoxColors();
                }

                // Submits only on an exact length match with auto-submit on; with six boxes, the
                // sixth character triggers it.
                if (length == digitViews.length && autoSubmit) {
                    submit();
                }
            }
        });

        // Default mode is upper-case text input.
        setInputMode("text");

        resendButton = rootView.findViewById(R.id.btn_resend);
        resendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resend();
            }
        });

        errorView = rootView.findViewById(R.id.error);

        // The total comes from the core config, with a tick every 1000 ms; both tick and finish
        // refresh the resend button label.
        countdown = new TimerCountdown(EvreVexCore.getInstance().getData().getConfig().getOtpCountdownTime(), 1000) {
            @Override
            protected void onFinish() {
                updateResendButton();
            }

            @Override
            public void onTick(long timeLeft) {
                updateResendButton();
            }
        };
    }

    private void updateBoxColors() {
        Drawable background;

        // An error colours every box the same and overrides the filled and focused states.
        boolean hasError = !TextUtils.isEmpty(model.error);

        for (int i = 0; i < digitViews.length; i++) {
            TextView iterator = digitViews[i];
            background = iterator.getBackground();

            if (hasError) {
                background.setColorFilter(ContextCompat.getColor(context, R.color.evrevex_error),
                        PorterDuff.Mode.SRC_IN);
            } else if (iterator.length() > 0 || ((Activity) context).getCurrentFocus() == iterator
                    || iterator.isFocused()) {
                background.setColorFilter(ContextCompat.getColor(context,
                        R.color.evrevex_control_normal), PorterDuff.Mode.SRC_IN);
            } else {
                background.setColorFilter(ContextCompat.getColor(context, R.color.evrevex_line),
                        PorterDuff.Mode.SRC_IN);
            }
        }
    }

    private void updateDigits() {
        Editable text = hiddenEditText.getText();
        int len = text.length();
        // For example, text "12" with six boxes shows "1", "2" and then four empty boxes.
        for (int i = 0; i < digitViews.length; i++) {
            String digit;
            if (i < len) {
                digit = String.valueOf(text.charAt(i));
            } else {
                digit = "";
            }
            digitViews[i].setText(digit);
        }
    }

    private void showError() {
        errorView.setText(model.error);
        updateBoxColors();
    }

    private void updateResendButton() {
        // While time remains, the button stays progressing and shows the formatted remaining time;
        // at zero it returns to normal.
        if (countdown.getRemaining() > 0) {
            resendButton.showProgressing();
            resendButton.setText(context.getString(R.string.evrevex_resend_otp_remaining_message,
                    DateFormatter2.formatMinutesSeconds(countdown.getRemaining())));
        } else {
            resendButton.showNormal();
        }
    }

    private void submit() {
        // The keyboard is hidden even when input is short; isComplete then reopens it.
        ActivityUtils.hideKeyboardAndClearFocus(context, hiddenEditText);

        if (isComplete()) {
            if (listener != null) {
                listener.next();
            }
        }
    }

    private void resend() {
        ActivityUtils.hideKeyboardAndClearFocus(context, hiddenEditText);

        // Clearing fires the watcher with empty text, which leaves the error alone, so it is reset
        // here explicitly.
        clearInput();
        model.error = null;
        showError();

        // The button stays progressing after a resend until the send result refreshes it.
        resendButton.showProgressing();

        if (listener != null) {
            listener.onResend();
        }
    }

    private void restoreState() {
        // setText below fires the watcher, so the restored error is kept and autoSubmit is held
        // off while the text is put back.
        countdown.restoreState(model.countDown);

        if (model.text != null) {
            String restoredError = model.error;
            boolean wasAutoSubmit = autoSubmit;
            autoSubmit = false;
            hiddenEditText.setText(model.text);
            autoSubmit = wasAutoSubmit;
            model.error = restoredError;
        }
        // These run even when no text was saved, so a model holding only an error or a countdown
        // still shows it.
        showError();
        updateResendButton();
    }

    public void applyInputType(int inputType) {
        hiddenEditText.setInputType(inputType);
    }

    public void setInputMode(String inputMode) {
        // A null mode falls to the default branch, giving plain text input.
        if (inputMode == null) {
            inputMode = "";
        }

        switch (inputMode) {
            case "number":
                // The signed flag lets the number keyboard offer a minus sign.
                applyInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
                break;

            // Only these two exact spellings get upper-case input; "Text" or any other value gets
            // plain text.
            case "TEXT":
            case "text":
                applyInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
                break;

            default:
                applyInputType(InputType.TYPE_CLASS_TEXT);
        }
    }

    public void setModel(Model newModel) {
        model = newModel;
        restoreState();
    }

    public void stopCountdown() {
        countdown.stop();
    }

    public boolean isComplete() {
        // Besides returning, this reopens the keyboard when input is short; any length at or above
        // the box count counts as complete.
        if (hiddenEditText.length() < digitViews.length) {
            ActivityUtils.showKeyboard(hiddenEditText);
            return false;
        }

        return true;
    }

    public void clearInput() {
        hiddenEditText.setText("");
    }

    public Model saveState() {
        // The snapshot is created on first save and then reused; it records the current time next
        // to the remaining time.
        if (model.countDown == null) {
            model.countDown = new TimerCountdown.IntanceStateModel();
        }
        model.countDown.lastTime = System.currentTimeMillis();
        model.countDown.lastRemain = countdown.getRemaining();

        return model;
    }

    public String getText() {
        return model.text;
    }

    public boolean isCountdownFinished() {
        // Also true for a countdown that was never started and so has nothing remaining.
        return countdown.getRemaining() <= 0;
    }

    public void showVerifyError(boolean isSuccessful, String error) {
        if (!isSuccessful) {
            // A successful call changes nothing; on failure the error is always shown, but the
            // input is cleared and the keyboard reopened only for a non-empty error that is
            // neither an invalid session nor the client-bug message.
            if (!TextUtils.isEmpty(error) && !EvreVexRequests.isInvalidSession(error) && !error.equalsIgnoreCase(EvreVexCore.getInstance()
                    .getClientBugsErrorMessage())) {
                // This runs before the new error is stored, so the watcher's empty-text pass
                // cannot erase it.
                clearInput();

                // Posting defers the keyboard to a later pass of the message loop instead of
                // showing it during this call.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ActivityUtils.showKeyboard(hiddenEditText);
                    }
                });
            }

            model.error = error;
            showError();
        }
    }

    public void onSendResult(boolean isSuccessful, String error) {
        // On success the countdown restarts through onOtpSent; on failure the button refresh ends
        // the progressing state set by resend once the countdown has run out.
        if (isSuccessful) {
            Toast.makeText(context, R.string.evrevex_sent_otp_sms_message, Toast.LENGTH_SHORT)
                    .show();
            onOtpSent();
        } else {
            model.error = error;
            showError();
            updateResendButton();
        }
    }

    public void onOtpSent() {
        clearInput();
        model.error = null;
        showError();
        // The countdown starts before the button refresh, so the remaining time shows at once.
        countdown.start();
        updateResendButton();
        ActivityUtils.showKeyboard(hiddenEditText);
    }

    /**
     * Off by default, so a full code waits for the done action unless this is enabled.
     */
    public void setAutoSubmit(boolean autoSubmit) {
        this.autoSubmit = autoSubmit;
    }

    /**
     * next fires only when submit finds the input complete; onResend fires after the input and
     * error are cleared.
     */
    public interface OTPInputCallback {
        void next();

        void onResend();
    }

    public void setCountdownTime(int countDownTime) {
        countdown.setTotalTime(countDownTime);
    }

    /**
     * Unlike showVerifyError, this keeps the typed input.
     */
    public void setError(String message) {
        model.error = message;
        showError();
    }

    /**
     * Serializing this needs the countdown snapshot type to be Serializable too; its fields are
     * package-private, so only code in this package reads them directly.
     */
    public static class Model implements Serializable {
        TimerCountdown.IntanceStateModel countDown;
        String text;
        String error;
    }
}
