/*
 * Bottom-anchored dialog for copying a top-up card's PIN or a top-up syntax string built from that
 * PIN. newInstance puts the card in the arguments, initViews reads it into Model, and updateViews
 * fills in the PIN and decides from the category and provider whether the syntax row shows. Each
 * of the two rows copies its text to the clipboard, shows a toast and closes the dialog, while the
 * cancel button only closes it. Back presses and outside taps do not dismiss it, so the three
 * buttons are how the user closes it.
 */
package vn.evrevex.view.transactionhistory;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.Nullable;

import java.io.Serializable;

import vn.draririx.core.utils.ActivityUtils;
import vn.evrevex.core.R;
import vn.evrevex.model.payment.TopUpMulti;
import vn.evrevex.ui.fragment.EvreVexDialogFragment;

public class CopyCardDialogFragment extends EvreVexDialogFragment {

    private TextView cardCode;
    private TextView syntax;

    private View cancelButton;
    private ViewGroup cardCodeGroup;
    private ViewGroup syntaxGroup;

    /**
     * model.card is filled in initViews; updateViews and both copy handlers read it, so they
     * depend on that step having run.
     */
    private Model model = new Model();

    static class Model implements Serializable {
        TopUpMulti card;
    }

    public CopyCardDialogFragment() {
        // Set in the no-argument constructor, which the framework also uses when it recreates the
        // fragment, so the setting holds after recreation.
        setCancelable(false);
    }

    @Override
    protected View createContentView(LayoutInflater inflater, @Nullable ViewGroup container) {
        View view = inflater.inflate(R.layout.evrevex_dialog_copy_card_code, container, false);
        cardCode = view.findViewById(R.id.card_code);
        syntax = view.findViewById(R.id.syntax);

        cancelButton = view.findViewById(R.id.btn_cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        cardCodeGroup = view.findViewById(R.id.group_card_code);
        cardCodeGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the PIN from the model rather than from the text view.
                ActivityUtils.copyToClipboard(getContext(), getString(R.string.evrevex_mobile_card_code_copy_label), model.card.getPin());
                showToast(R.string.core_copy_done_message);
                dismiss();
            }
        });

        syntaxGroup = view.findViewById(R.id.group_syntax);
        syntaxGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies exactly what updateViews wrote into the syntax view.
                ActivityUtils.copyToClipboard(getContext(), getString(R.string.evrevex_topup_syntax_title), syntax.getText().toString());
                showToast(R.string.core_copy_done_message);
                dismiss();
            }
        });

        return view;
    }

    private void updateViews() {
        cardCode.setText(model.card.getPin());

        // Scratch cards get the general syntax; data cards get a provider-specific syntax for
        // mobifone and viettel and no syntax row otherwise; any other category hides the row. For
        // example, data-card with viettel shows the viettel data syntax formatted with the PIN.
        switch (model.card.getCategoryId()) {
            case "scratch-card":
                syntaxGroup.setVisibility(View.VISIBLE);
                syntax.setText(getString(R.string.evrevex_topup_syntax, model.card.getPin()));
                break;
            case "data-card": {
                switch (model.card.getProviderId()) {
                    case "mobifone":
                        syntaxGroup.setVisibility(View.VISIBLE);
                        syntax.setText(getString(R.string.evrevex_topup_data_card_mobifone_syntax, model.card.getPin()));
                        break;
                    case "viettel":
                        syntaxGroup.setVisibility(View.VISIBLE);
                        syntax.setText(getString(R.string.evrevex_topup_data_card_viettel_syntax, model.card.getPin()));
                        break;
                    default:
                        syntaxGroup.setVisibility(View.GONE);
                        break;
                }
            }
            // This break ends the outer data-card case; without it control would fall into default
            // and hide the syntax row even for mobifone and viettel.
            break;
            default:
                syntaxGroup.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * The card travels in the arguments Bundle so that it survives recreation, which a plain field
     * set after construction would not.
     */
    public static CopyCardDialogFragment newInstance(TopUpMulti card) {
        CopyCardDialogFragment fragment = new CopyCardDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable("card", card);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        super.initViews(savedInstanceState);

        Bundle args = getArguments();
        // The model is rebuilt from the arguments every time this runs, so it never needs its own
        // saved state.
        model.card = (TopUpMulti) args.getSerializable("card");

        updateViews();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog window exists by onStart; this pins it to the bottom at full width, with its
        // height fitted to the content.
        Window window = getDialog().getWindow();
        window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
