/*
 * Confirmation dialog that shows a title and a message and, on OK, hands the ids given at
 * construction to a ConfirmCallback. Views are looked up and filled in onCreate, after the layout
 * is set, so title and message can only come through the constructor.
 */
package com.renrilor.util;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renrilor.R;

import java.util.ArrayList;

public class ConfirmDialog2 extends AlertDialog implements View.OnClickListener {
    private TextView titleView, contentView;
    private Button okButton, cancelButton;
    private ConfirmCallback callback;
    private ArrayList<Long> selectedIds;
    @NonNull
    private String title, message;

    public ConfirmDialog2(Context context, @Nullable ArrayList<Long> selectedIds,
                          String title, String message){
        super(context);
        this.selectedIds = selectedIds;
        this.title = title;
        this.message = message;
    }

    /**
     * Must run after setContentView, because before that call findViewById finds no views.
     */
    private void initViews(){
        titleView = findViewById(R.id.txt_title);
        contentView = findViewById(R.id.txt_content);
        cancelButton = findViewById(R.id.btn_cancel);
        okButton = findViewById(R.id.btn_ok);

        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);


        titleView.setText(title);
        contentView.setText(message);
    }

    public void setCallback(ConfirmCallback callback){
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // Cancel dismisses without calling the callback. OK first passes selectedIds, which may be
        // null, to the callback stored by setCallback, so a callback must be set before OK can be
        // pressed.
        if (i == R.id.btn_cancel) {
            dismiss();

        } else if (i == R.id.btn_ok) {
            callback.apply(selectedIds);
            dismiss();

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.garlano.module.R.layout.component_dialog_confirm);
        initViews();
    }

    public interface ConfirmCallback{
        void  apply(ArrayList<Long> selectedIds);
    }
}
