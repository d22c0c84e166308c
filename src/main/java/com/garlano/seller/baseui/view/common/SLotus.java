/*
 * Shows a horizontal row of lotus icons whose count and color come from the Sendo styleable
 * attributes or from the setters. Each constructor calls init, which reads lotus (default 0) and
 * lotus_class (default "red" when absent or empty), then builds the row with initLotus. Every
 * setter stores its value and rebuilds the whole row, so the last call wins and no old icons stay
 * behind.
 */
package com.garlano.seller.baseui.view.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.garlano.seller.baseui.R;

public class SLotus extends LinearLayout {

    private Context mContext;
    /**
     * Number of icons to inflate; zero or a negative value leaves the row empty.
     */
    private int lotus;
    /**
     * Color key matched against "red", "yellow" and "purple"; only the XML path maps an empty
     * value to red, so a setter given "" reaches the hide-all branch.
     */
    private String lotus_class;

    public SLotus(Context context) {
        super(context);
        init(context, null);
    }
    public SLotus(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public SLotus(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        this.mContext = context;
        if (attrs != null) {
            TypedArray a = context.getTheme().obtainStyledAttributes(
                    attrs,
                    R.styleable.Sendo,
                    0, 0);

            try {
                lotus = a.getInt(R.styleable.Sendo_lotus, 0);
                lotus_class = a.getString(R.styleable.Sendo_lotus_class);
                if(lotus_class == null || lotus_class.equals("")){
                    lotus_class = "red";
                }
            } finally {
                a.recycle();
            }
        }
        setOrientation(HORIZONTAL);
        initLotus();
    }

    private void initLotus() {
        LayoutInflater inflater  = LayoutInflater.from(mContext);
        // Clearing first keeps the child count equal to lotus after each rebuild; without it every
        // setter call would append another full row.
        removeAllViews();
        for(int i =0 ; i< lotus ; i++){
            // The parent is passed only so layout params are resolved; attachToRoot is false, so
            // the addView below is what attaches the item.
            ViewGroup viewGroup = (ViewGroup) inflater.inflate(R.layout.component_lotus, this,false);
            // When lotus_class is null nothing is added, so the row stays empty whatever lotus is.
            if(lotus_class != null){
                ImageView imgRed = viewGroup.findViewById(R.id.lotus_red);
                ImageView imgYellow = viewGroup.findViewById(R.id.lotus_yellow);
                ImageView imgPurple = viewGroup.findViewById(R.id.lotus_purple);
                if(lotus_class.equals("red")){
                    imgYellow.setVisibility(View.INVISIBLE);
                    imgPurple.setVisibility(View.INVISIBLE);
                }else if(lotus_class.equals("yellow")){
                    imgRed.setVisibility(View.INVISIBLE);
                    imgPurple.setVisibility(View.INVISIBLE);
                }else if(lotus_class.equals("purple")){
                    imgRed.setVisibility(View.INVISIBLE);
                    imgYellow.setVisibility(View.INVISIBLE);
                }else{
                    imgRed.setVisibility(View.INVISIBLE);
                    imgYellow.setVisibility(View.INVISIBLE);
                    imgPurple.setVisibility(View.INVISIBLE);
                }

                addView(viewGroup);
            }
        }
    }

    public void setLotus(int mLotus) {
        this.lotus = mLotus;
        initLotus();
    }

    public void setLotusClass(String mLotusClass) {
        this.lotus_class = mLotusClass;
        initLotus();
    }
    /**
     * Sets both values before a single rebuild, saving the extra inflate pass that calling
     * setLotus then setLotusClass would cost.
     */
    public void setLotusWithClass(int mLotus, String mLotusClass) {
        this.lotus = mLotus;
        this.lotus_class = mLotusClass;
        initLotus();
    }
}
