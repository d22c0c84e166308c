/*
 * Shows a titleless, cancelable dialog that lists carrier names without duplicates and draws the
 * tapped name in bold. On Update it hands the choice to a listener. selectedCarrier starts as the
 * value passed in and is replaced on each tap, and a one-shot layout listener bolds the initial
 * choice once rows exist. Update refuses an empty choice with a failure toast and leaves the
 * dialog open.
 */
package com.garlano.seller.order.features.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Build;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.garlano.seller.baseui.view.common.SToast;
import com.garlano.seller.order.R;

import java.util.List;

public class CarrierDialog extends Dialog {

    public interface OnCarrierSelectedListener {
        void onCarrierSelected(String selectedValue);
    }

    private final Context context;
    public ListView carrierList;
    ArrayAdapter<String> carrierAdapter;
    /**
     * Current choice; must be non-null, since Update and the layout pass both call equals on it.
     */
    private String selectedCarrier;

    public CarrierDialog(Activity activity, List<String> carriers, String selected, OnCarrierSelectedListener listener) {
        super(activity);
        context = activity;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(true);
        selectedCarrier = selected;

        Display currentDisplay = activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        currentDisplay.getSize(size);
        // Screen width in pixels, used to make the content 100 pixels narrower than the display.
        int width = size.x;

        setContentView(R.layout.dialog_choose_carrier);

        carrierList = (ListView) findViewById(R.id.lvCarrier);
        carrierAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1);

        LinearLayout layoutCar = (LinearLayout) findViewById(R.id.layoutCar);
        ViewGroup.LayoutParams layoutCarParams = layoutCar.getLayoutParams();
        layoutCarParams.width = width - 100;

        findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dismiss();
            }
        });

        findViewById(R.id.btnUpdate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty string means nothing was chosen, so the dialog stays open.
                if (selectedCarrier.equals("")){
                    new SToast(getContext()).makeFailureView(R.string.select_carrier_mess);
                } else {
                    // The listener runs before dismiss, and a null listener still lets the dialog
                    // close.
                    if (listener != null) {
                        listener.onCarrierSelected(selectedCarrier);
                    }
                    dismiss();
                }
            }
        });

        // Adds each name once, in first-seen order: for A, B, A the list shows A and B.
        for (int i = 0; i < carriers.size(); i++) {
            if (!containsCarrier(carriers.get(i))) {
                carrierAdapter.add(carriers.get(i));
            }
        }

        carrierList.setAdapter(carrierAdapter);
        carrierList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                selectedCarrier = carrierAdapter.getItem(arg2);

                // getChildAt indexes the rows currently laid out, so every shown row goes back to
                // normal weight before the tapped one is bolded.
                for (int j = 0; j < carrierAdapter.getCount(); j++) {
                    TextView v = (TextView) carrierList.getChildAt(j);
                    v.setTypeface(Typeface.DEFAULT);
                }
                if (arg1 instanceof TextView) {
                    TextView txtValue = (TextView) arg1;
                    txtValue.setTypeface(Typeface.DEFAULT_BOLD);
                }
                carrierAdapter.notifyDataSetChanged();
            }
        });

        // Runs after layout, when child rows exist, to bold the row matching the initial choice.
        carrierList.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {


                for (int j = 0; j < carrierAdapter.getCount(); j++) {
                    if (selectedCarrier.equals(carrierAdapter.getItem(j))) {
                        TextView v = (TextView) carrierList.getChildAt(j);
                        v.setTypeface(Typeface.DEFAULT_BOLD);
                        carrierAdapter.notifyDataSetChanged();
                        break;
                    }
                }

                // removeOnGlobalLayoutListener exists only from API 16, so on older versions the
                // listener stays registered.
                if (Build.VERSION.SDK_INT >= 16) {
                    carrierList.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });
    }


    /**
     * Linear search over the adapter's items using equals, so a match must be exact and
     * case-sensitive.
     */
    private boolean containsCarrier(String carrier) {
        for (int i = 0; i < carrierAdapter.getCount(); i++) {
            if (carrierAdapter.getItem(i).equals(carrier)) {
                return true;
            }
        }

        return false;
    }

}
