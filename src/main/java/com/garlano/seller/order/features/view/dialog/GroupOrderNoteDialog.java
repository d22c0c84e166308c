/*
 * Lets the user edit a note and pick a carrier for a group of orders, then writes both back to the
 * given fragment. The carrier row opens a CarrierDialog over the names gathered by addCarriers,
 * and the chosen name updates both the stored carrier and the label. Accept calls updateNote and
 * chooseCarrier on the fragment and then runs onConfirmed. Every dismissal hides the soft keyboard
 * through onDismiss.
 */
package com.garlano.seller.order.features.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.garlano.seller.core.helper.KeyboardUtils2;
import com.garlano.seller.baseui.view.common.CoreButton;
import com.garlano.seller.baseui.view.common.SFragment;
import com.garlano.seller.order.R;

import java.util.ArrayList;
import java.util.List;

public class GroupOrderNoteDialog extends Dialog implements DialogInterface.OnDismissListener {

    private Button acceptButton;
    private Button cancelButton;
    private CoreButton carrierButton;
    private TextView carrierText;
    private EditText noteEdit;
    private final Context context;
    private Runnable onConfirmed;
    private SFragment fragment;
    private String note = "";
    private String carrier = "";
    private List<String> carrierNames = new ArrayList<>();

    /**
     * Fields are set before setupViews because it reads note and carrier; note must be non-null,
     * since setupViews calls equals on it.
     */
    public GroupOrderNoteDialog(Activity activity, SFragment fragment, String note, String carrier, Runnable onConfirmed) {
        super(activity);
        this.context = activity;
        this.onConfirmed = onConfirmed;
        this.carrier = carrier;
        this.note = note;
        this.fragment = fragment;

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_group_order);
        setupViews();

        setOnDismissListener(this);
    }

    private void setupViews() {
        findViewById(R.id.edt_note);
        acceptButton = (Button) findViewById(R.id.btn_accept);
        cancelButton = (Button) findViewById(R.id.btn_cancel);
        noteEdit = (EditText) findViewById(R.id.edt_note);
        carrierButton = (CoreButton) findViewById(R.id.carrier_wrapper);
        carrierText = (TextView) findViewById(R.id.txt_carrier);

        noteEdit.setText(note);
        // Skipped for an empty note, where the cursor already sits at position 0.
        if (!note.equals("")) {
            noteEdit.setSelection(note.length());
        }

        carrierText.setText("Chọn NVC (" +carrier+")");

        carrierButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // CarrierDialog reads the names list when it is built, so addCarriers must run
                // before this tap for the names to appear.
                Dialog dialog = new CarrierDialog((Activity) context, carrierNames, carrier, new CarrierDialog.OnCarrierSelectedListener() {
                    @Override
                    public void onCarrierSelected(String selectedValue) {
                        // Stored so that Accept passes the new choice and the next opening of the
                        // picker starts from it.
                        carrier = selectedValue;
                        carrierText.setText("Chọn NVC (" + selectedValue + ")");
                    }
                });

                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
            }
        });

        acceptButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // The fragment receives the note first, then the carrier, and onConfirmed runs
                // only after both calls.
                fragment.updateNote(noteEdit.getText().toString());
                fragment.chooseCarrier(carrier);

                if(onConfirmed != null) {
                    onConfirmed.run();
                }

                // The keyboard is hidden before dismiss, and onDismiss hides it again.
                KeyboardUtils2.hideSoftKeyboard(fragment.getActivity());
                dismiss();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                KeyboardUtils2.hideSoftKeyboard(fragment.getActivity());
                dismiss();
            }
        });

    }

    public void addCarriers(List<String> carriers) {
        carrierNames.addAll(carriers);
    }

    /**
     * Also covers dismissals that bypass the buttons, such as the back key, since the dialog is
     * cancelable by default.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        KeyboardUtils2.hideSoftKeyboard(fragment.getActivity());
    }
}
