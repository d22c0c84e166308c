/*
 * Shows, in a read-only input, the value model.session.getPincodeUpdatedAt(), and opens
 * AccountSecurityUpdatePinCodeFragment when that input is tapped. loadPinCode and restorePinCode
 * both just call refreshPinCode, which writes the value only when model.session is not null. The
 * Model is put into the saved state and read back when the fragment is recreated.
 */
package vn.evrevex.view.account;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import java.io.Serializable;

import vn.evrevex.core.R;
import vn.evrevex.model.account.CheckSession;
import vn.evrevex.ui.fragment.EvreVexFragment;
import vn.evrevex.ui.widget.TextInputWithActionsViewHolder;

public class AccountSecurityFragment extends EvreVexFragment {

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // region Variables.

    Model model = new Model();

    // endregion

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // region View components.

    private TextInputWithActionsViewHolder pinCodeInput;

    // endregion

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // region Views and controls.

    private void refreshPinCode() {
        // While no session is held, the input is left as it is rather than cleared.
        if (model.session != null) {
            pinCodeInput.setInputText(model.session.getPincodeUpdatedAt());
        }
    }

    // endregion

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // region Accessors and mutators.

    public static AccountSecurityFragment newInstance() {
        return new AccountSecurityFragment();
    }

    // endregion

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // region Loaders.

    private void loadPinCode() {
        // Makes no request of its own; it only repaints from whatever model.session already holds.
        refreshPinCode();
    }

    private void restorePinCode() {
        refreshPinCode();
    }

    // endregion

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // region Actions and handlers.

    private void openPinCodeUpdate() {
        // The update screen is opened through the base activity's showFragment.
        getBaseActivity().showFragment(AccountSecurityUpdatePinCodeFragment.newInstance(), true);
    }

    // endregion

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // region Life cycle.

    @Override
    protected View createView(LayoutInflater inflater, @Nullable ViewGroup container) {
        View view = inflater.inflate(R.layout.evrevex_fragment_account_security, container, false);

        pinCodeInput = new TextInputWithActionsViewHolder(view.findViewById(R.id.layout_pin_code));
        pinCodeInput.setHintRes(R.string.evrevex_input_pin_code_hint1);
        // The input cannot be typed into; tapping its surface is the way to change the PIN code.
        pinCodeInput.setEditable(false);
        pinCodeInput.setRightImageAction(R.drawable.evrevex_pencil, null);
        pinCodeInput.setSurfaceClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPinCodeUpdate();
            }
        });

        return view;
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        super.initViews(savedInstanceState);

        // A null bundle means a fresh instance; otherwise the saved Model replaces the default one
        // before the input is repainted.
        if (savedInstanceState == null) {
            loadPinCode();
        }
        else {
            model = (Model) savedInstanceState.getSerializable("model");
            restorePinCode();
        }
    }

    @Override
    public void clearTitle() {
        super.clearTitle();
        setTitle(R.string.evrevex_account_function_item_security);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The key must match the one read by getSerializable in initViews.
        outState.putSerializable("model", model);
    }

    // endregion

    ///////////////////////////////////////////////////////////////////////////
    // region Inner classes

    private static class Model implements Serializable {
        /**
         * Read by refreshPinCode; while it is null, the input shows nothing from it.
         */
        CheckSession session;
    }

    // endregion
}
