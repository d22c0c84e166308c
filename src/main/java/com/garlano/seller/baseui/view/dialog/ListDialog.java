/*
 * Abstract list picker shown as an AlertDialog: subclasses supply the title and the strings,
 * showDialog builds and shows the dialog, and itemClicked decides what a tap does. Showing can be
 * deferred: while ready is false, showDialog queues its builder, and ready() posts each queued
 * builder through ThreadUtils. If the strings are empty when the dialog is built, a loading view
 * stays visible until onDoneLoad rereads getStringArray and fills the list, or onLoadFail hides
 * the loading view.
 */
package com.garlano.seller.baseui.view.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.garlano.seller.baseui.R;
import com.garlano.seller.baseui.view.common.Loading;
import com.garlano.seller.core.helper.ThreadUtils;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class ListDialog {
    protected final Context context;
    public interface ListDialogCallBack {
        void update(int result);
    }

    private ListView lv;
    private String[] arrString;
    private ArrayAdapter<String> modeAdapter;
    private Dialog dialog;
    private Loading loading;
    private TextView tvError;

    protected abstract String getTitle();
    protected abstract String[] getStringArray();

    public ListDialog(Context context) {
        // Starts as ready, so showDialog builds at once unless a subclass sets ready to false
        // before calling it.
        ready.set(true);
        this.context = context;

    }

    private ArrayList<Runnable> ready_callbacks = new ArrayList<>();
    protected AtomicBoolean ready = new AtomicBoolean();

    protected void addReadyCallback(Runnable runnable){
        ready_callbacks.add(runnable);
    }

    public boolean isShowing(){
        return dialog != null && dialog.isShowing();
    }

    /**
     * Posts each queued builder instead of running it, then replaces the queue so that no callback
     * runs twice.
     */
    protected void ready(){
        ready.set(true);
        for(Runnable runnable : ready_callbacks){
            ThreadUtils.post(runnable);
        }
        ready_callbacks = new ArrayList<>();
    }

    public final void showDialog(final ListDialog.ListDialogCallBack cb){
        // A call made while the dialog is visible does nothing.
        if(!isShowing()) {
            final Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    // Only an Activity context gets a dialog; with any other context the runnable
                    // returns without showing anything, and a finishing Activity is skipped too.
                    if (context instanceof Activity) {
                        if (((Activity) context).isFinishing()) {
                            return;
                        }
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setTitle(getTitle());
                        View view = LayoutInflater.from(context).inflate(R.layout.layout_alert_list, null);
                        lv = view.findViewById(R.id.alertView_listView);
                        loading = view.findViewById(R.id.alertView_loading);
                        tvError = view.findViewById(R.id.alertView_tectView_error);
                        arrString = getStringArray();
                        // An empty array is treated as data still loading: the loading view is
                        // shown and the error text keeps its layout visibility until onDoneLoad or
                        // onLoadFail runs.
                        if (arrString.length == 0) {
                            loading.setVisibility(View.VISIBLE);
                        } else {
                            loading.setVisibility(View.GONE);
                            tvError.setVisibility(View.GONE);
                            modeAdapter = new ArrayAdapter(context, android.R.layout.simple_list_item_1, android.R.id.text1, arrString);
                            lv.setAdapter(modeAdapter);
                        }

                        builder.setNegativeButton("Đóng",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.cancel();
                                    }
                                });
                        builder.setView(view);
                        // The item listener below reads dialog only when an item is tapped, so
                        // itemClicked receives the dialog built here.
                        dialog = builder.create();
                        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                                itemClicked(cb, dialog, position);
                            }
                        });
                        if (!dialog.isShowing()) {
                            dialog.show();
                        }
                    }

                }
            };

            if(ready.get()){
                runnable.run();
            } else {
                addReadyCallback(runnable);
            }

        }

    }

    /**
     * The default only dismisses the dialog. Subclasses override this to report the position through
     * cb. After dismissing, isShowing returns false.
     */
    protected void itemClicked(ListDialog.ListDialogCallBack cb, Dialog dialog, int position){
        dialog.dismiss();
    }

    /**
     * Uses lv and loading, which are only assigned when showDialog builds the dialog, so it
     * depends on that build having run.
     */
    public void onDoneLoad(){
        loading.setVisibility(View.GONE);
        arrString = getStringArray();
        modeAdapter = new ArrayAdapter(context, android.R.layout.simple_list_item_1, android.R.id.text1, arrString);
        lv.setAdapter(modeAdapter);
    }

    /**
     * Hides only the loading view; url is not read here, and the error text keeps its current
     * visibility.
     */
    public void onLoadFail(String url) {
        loading.setVisibility(View.GONE);
    }
}
