/*
 * Yes/no dialog that carries a list of product IDs. The constructor stores the IDs and texts, and
 * onCreate inflates the layout and binds the title, content and button listeners. OK hands the IDs
 * to the ApplyListner and then closes, while Cancel only closes; setApplyListner must be called
 * before OK is pressed.
 */
package com.garlano.seller.baseui.view.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.garlano.seller.baseui.R;

import java.util.ArrayList;

public class ConfirmDialog extends AlertDialog implements View.OnClickListener {
    private ArrayList<Long> productIDs;
    @NonNull
    private String title;
    @NonNull
    private String content;
    private TextView txtTitle;
    private TextView txtContent;
    private Button btnOk;
    private Button btnCancel;
    private ApplyListner applyListner;

    public ConfirmDialog(Context context, ArrayList<Long> ids, String title, String content) {
        super(context);
        this.productIDs = ids;
        this.title = title;
        this.content = content;
    }

    /**
     * Runs from onCreate after setContentView, because findViewById only finds these views once
     * the layout is set.
     */
    private void initViews(){
        txtTitle = (TextView)findViewById(R.id.txt_title);
        txtContent=  (TextView)findViewById(R.id.txt_content);
        btnCancel = (Button)findViewById(R.id.btn_cancel);
        btnOk = (Button)findViewById(R.id.btn_ok);

        btnOk.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        txtTitle.setText(title);
        txtContent.setText(content);
    }

    @Override
    public void onClick(View v) {
        // Both buttons share this listener, so the view ID picks the action; any other ID does
        // nothing.
        int id = v.getId();
        if(id == R.id.btn_ok){
            applyListner.apply(productIDs);
            dismiss();
        }else if(id == R.id.btn_cancel){
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.component_dialog_confirm);
        initViews();
    }

    public void setApplyListner(ApplyListner listner) {
        applyListner = listner;
    }

    public void showDialog(){
        show();
    }

    public interface ApplyListner{
        public void apply(ArrayList<Long> ids);
    }
}
