package vn.evrevex.view.transactionhistorycashback;

import androidx.fragment.app.FragmentManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.Nullable;

import vn.draririx.core.ui.TextView;
import androidx.fragment.app.DialogFragment;
import vn.evrevex.core.R;

/**
 * Modal warning about a phone number. Back and outside touches are ignored, so closing it is left
 * to the agree listener.
 */
public class PhoneWarningDialog extends DialogFragment {
    private String phone = "";
    private String name = "";

    private TextView phoneWarningText;
    private Button agreeButton;

    private OnAgreeListener listener;

    public interface OnAgreeListener {
        void onClick();
    }

    /**
     * Must be called before show. The phone and name go into the arguments, so a recreated dialog
     * has them too; the listener does not, and a recreated dialog's agree tap only closes it.
     */
    public void setDetails(String phone, String name, OnAgreeListener listener) {
        Bundle bundle = new Bundle();
        bundle.putString("phone", phone);
        bundle.putString("name", name);
        setArguments(bundle);
        this.listener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            phone = getArguments().getString("phone", "");
            name = getArguments().getString("name", "");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.evrevex_popup_warning_phone, container, false);
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setCancelable(false);

        phoneWarningText = v.findViewById(R.id.tvPhoneWarning);
        agreeButton = v.findViewById(R.id.btnAgree);

        // The format string takes three arguments: phone, then name, then phone again.
        phoneWarningText.setText(getString(R.string.evrevex_warning_phone, phone, name, phone));
        agreeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick();
                } else {
                    dismiss();
                }
            }
        });

        return v;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // dont add multiple instance
        if (manager.findFragmentByTag(PhoneWarningDialog.class.getSimpleName()) == null) {
            super.show(manager, tag);
        }
    }
}
