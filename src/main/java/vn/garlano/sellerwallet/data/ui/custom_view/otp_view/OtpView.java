/*
 * A single numeric edit text for a one-time code. A length filter caps input at ITEM_COUNT
 * characters, and a text watcher reports the code to the listener whenever the text reaches that
 * length. The listener may be set at any time; until then, full codes go unreported.
 */
package vn.garlano.sellerwallet.data.ui.custom_view.otp_view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * The OTP entry: one field of ITEM_COUNT digits. The completion listener hears the code once all
 * digits are in; the item background is the field's box.
 */
public class OtpView extends AppCompatEditText {
    public static final int ITEM_COUNT = 6;

    public interface OnOtpCompletionListener {
        void onOtpCompleted(String otp);
    }

    private OnOtpCompletionListener completionListener;

    public OtpView(Context context) {
        this(context, null);
    }

    public OtpView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        // With the cap at 6, pasting eight digits keeps the first six, so the watcher never sees
        // more than ITEM_COUNT characters.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(ITEM_COUNT)});
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires each time the length becomes 6, so deleting a digit and typing it again
                // reports the code a second time.
                if (completionListener != null && s.length() == ITEM_COUNT) {
                    completionListener.onOtpCompleted(s.toString());
                }
            }
        });
    }

    public void setOtpCompletionListener(OnOtpCompletionListener listener) {
        this.completionListener = listener;
    }

    public void setItemBackground(Drawable background) {
        setBackground(background);
    }
}
