/*
 * Loads the seller's chat auto-reply configuration through XmppChat and shows it as one master
 * switch, two per-topic checkboxes and three reply texts with character counters and save buttons.
 * mAutoReplyConfig holds the last values the server accepted, and the ori*ReplyContent fields hold
 * the last saved texts. Each toggle or save builds a changed object from copy2, locks the screen
 * and sends it. On success only the field named by the request type is written back into
 * mAutoReplyConfig. On failure the toggled control is reset from mAutoReplyConfig. Network
 * callbacks are posted to the UI thread before any view is touched, and isDataInitOK blocks all
 * updates until the first load has filled the controls.
 */
package com.renrilor.framework.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.garlano.core.tracking.TrackingTool;
import com.garlano.seller.baseui.util.LayoutInfo;
import com.garlano.seller.baseui.view.common.SActionBarAdapter;
import com.garlano.seller.baseui.view.common.SFragment;
import com.garlano.seller.core.callback.ResultCallback2;
import com.garlano.seller.core.helper.KeyboardUtils2;
import com.renrilor.R;
import com.renrilor.model.AutoReplyConfig;
import com.renrilor.view.chat.XmppChat;

public class ChatSettingFragment extends SFragment {

    /**
     * Static, so every instance of this fragment shares one LayoutInfo; getLayoutInfo overwrites
     * its settings on each call.
     */
    private static LayoutInfo _layoutInfo = new LayoutInfo();
    private SActionBarAdapter actionBarAdapter;

    private Switch swEnableReply;
    private LinearLayout subLayout;
    private EditText etDefault;
    private TextView tvDefaultCount;
    private TextView btDefaultSave;

    private CheckBox cbEnableProduct;
    private LinearLayout subLayoutProduct;
    private EditText etProduct;
    private TextView tvProductCount;
    private TextView btProductSave;

    private CheckBox cbEnableOrder;
    private LinearLayout subLayoutOrder;
    private EditText etOrder;
    private TextView tvOrderCount;
    private TextView btOrderSave;

    private RelativeLayout rlLoading;
    private RelativeLayout rlError;
    private TextView btTryAgain;

    /**
     * Overlay view shown by lockLayout while an update request is pending and hidden again by
     * unlockLayout on both success and failure.
     */
    private View layoutLock;

    Context mContext;

    /**
     * Request kinds passed to putAutoReplyConfig. The success path uses them to pick the single
     * field it copies back, and the failure path uses them to pick the control it resets.
     */
    final int TYPE_PUT_ENABLED = 0;
    final int TYPE_PUT_DEFAULT_TEXT = 1;
    final int TYPE_PUT_PRODUCT_ENABLED = 2;
    final int TYPE_PUT_PRODUCT_TEXT = 3;
    final int TYPE_PUT_ORDER_ENABLED = 4;
    final int TYPE_PUT_ORDER_TEXT = 5;

    /**
     * Last text the server accepted for each message. A save button is shown only when the trimmed
     * editor text differs from this value.
     */
    String oriDefaultReplyContent = "";
    String oriProductReplyContent = "";
    String oriOrderReplyContent = "";

    /**
     * Stays false until the first successful load has filled the controls. While false,
     * putAutoReplyConfig drops every request, so the listeners that fire during filling send
     * nothing.
     */
    Boolean isDataInitOK = false;

    public static LayoutInfo getLayoutInfo() {
        _layoutInfo.setLayoutId(2131558746);
        _layoutInfo.setShowBackBtn(true);
        return _layoutInfo;
    }

    @Override
    public boolean backEventCalled() {
        return super.backEventCalled();
    }

    /**
     * Copies mAutoReplyConfig into the controls. Setting a checked state fires that control's
     * listener, which is harmless here only because isDataInitOK is still false the first time
     * this runs.
     */
    void createUIFromData() {
        if (mAutoReplyConfig.isEnabled()) {
            swEnableReply.setChecked(true);
            subLayout.setVisibility(View.VISIBLE);
        } else {
            swEnableReply.setChecked(false);
            subLayout.setVisibility(View.GONE);
        }
        etDefault.setText(mAutoReplyConfig.getDefaultReplyContent());
        // setText has just run the text watcher while ori still held the old text, so the watcher
        // may have shown the save button. Hiding it here, and only then updating ori, leaves the
        // button hidden for freshly loaded text.
        btDefaultSave.setVisibility(View.GONE);
        oriDefaultReplyContent = mAutoReplyConfig.getDefaultReplyContent();
        // The counter uses the untrimmed length, so "  hi " shows "5/300", while the save check
        // compares the trimmed text.
        tvDefaultCount.setText(etDefault.getText().toString().length() + "/300");

        if (mAutoReplyConfig.isProductTopicReplyEnabled()) {
            cbEnableProduct.setChecked(true);
            subLayoutProduct.setVisibility(View.VISIBLE);
        } else {
            cbEnableProduct.setChecked(false);
            subLayoutProduct.setVisibility(View.GONE);
        }
        etProduct.setText(mAutoReplyConfig.getProductTopicReplyContent());
        btProductSave.setVisibility(View.GONE);
        oriProductReplyContent = mAutoReplyConfig.getProductTopicReplyContent();
        tvProductCount.setText(etProduct.getText().toString().length() + "/300");

        if (mAutoReplyConfig.isOrderTopicReplyEnabled()) {
            cbEnableOrder.setChecked(true);
            subLayoutOrder.setVisibility(View.VISIBLE);
        } else {
            cbEnableOrder.setChecked(false);
            subLayoutOrder.setVisibility(View.GONE);
        }
        etOrder.setText(mAutoReplyConfig.getOrderTopicReplyContent());
        btOrderSave.setVisibility(View.GONE);
        oriOrderReplyContent = mAutoReplyConfig.getOrderTopicReplyContent();
        tvOrderCount.setText(etOrder.getText().toString().length() + "/300");

    }

    /**
     * Starts the asynchronous load. On success it stores the result, fills the controls and hides
     * the loading and error panels. On failure it shows the error panel, whose try-again button
     * calls this method again.
     */
    void getAutoReplyConfig() {
        XmppChat.getInstance().getAutoReplyConfig(new ResultCallback2<AutoReplyConfig>() {
            @Override
            public void onSucceed(AutoReplyConfig autoReplyConfig) {
                mAutoReplyConfig = autoReplyConfig;
                // The result may arrive off the main thread, and views may only be changed on the
                // UI thread, so the work is posted there.
                getNewActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        createUIFromData();
                        showConfig();
                        // Set only after createUIFromData, so the checked-state listeners
                        // triggered while filling the controls do not send updates.
                        isDataInitOK = true;
                    }
                });
            }

            @Override
            public void onFailed(String code, String message) {
                getNewActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // isDataInitOK is left unchanged, so after a failed first load every
                        // toggle and save stays blocked until a retry succeeds.
                        showError();
                    }
                });

            }
        });
    }

    /**
     * Starts as an empty config and is replaced by the loaded one. The listeners copy it with
     * copy2 before each change.
     */
    private AutoReplyConfig mAutoReplyConfig = new AutoReplyConfig();

    /**
     * Creates the adapter on first use. onCreate() builds the same kind of adapter if this has not
     * run yet, so whichever runs first creates it and the other reuses it.
     */
    @Override
    public SActionBarAdapter getSActionBarAdapter() {
        if (actionBarAdapter == null) {
            actionBarAdapter = new SActionBarAdapter() {
                @Override
                public void backClicked() {
                    if (router != null) {
                        router.back();
                    }
                }
            };
            actionBarAdapter.setTitle(com.garlano.seller.core.CoreApp.getInstance().getString(2131951903));
        }
        return actionBarAdapter;
    }

    void lockLayout() {
        layoutLock.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.layoutInfo = getLayoutInfo();
        this.setTrackingScreen(TrackingTool.ScreenNames.chatConfiguration, ChatSettingFragment.class.getName());
    }

    @Override
    public void onResume() {
        super.onResume();
        // When an adapter exists, the title is set again 100 ms after resuming. getString here
        // needs the fragment to still be attached when the delayed task runs.
        if (actionBarAdapter != null) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    actionBarAdapter.setTitle(getString(2131951903));
                }
            }, 100);
        }
    }

    /**
     * Sends one changed field to the server. The type tells the callbacks which field to copy back
     * into mAutoReplyConfig on success, or which control to reset on failure.
     */
    void putAutoReplyConfig(final AutoReplyConfig clone, final int type) {
        // Silently drops the request before the first successful load and while the failure path
        // is resetting controls.
        if (!isDataInitOK) {
            return;
        }
        lockLayout();
        XmppChat.getInstance().updateAutoReplyConfig(clone, new ResultCallback2<Integer>() {
            @Override
            public void onSucceed(Integer integer) {
                getNewActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only the field matching type is copied from clone. Other fields of
                        // mAutoReplyConfig keep their values even if clone differs.
                        switch (type) {
                            case TYPE_PUT_ENABLED:
                                mAutoReplyConfig.setEnabled(clone.isEnabled());
                                break;
                            case TYPE_PUT_DEFAULT_TEXT:
                                mAutoReplyConfig.setDefaultReplyContent(clone.getDefaultReplyContent());
                                // ori is updated before setText, so the text watcher sees equal
                                // text and hides the save button. The explicit GONE below hides it
                                // as well.
                                oriDefaultReplyContent = clone.getDefaultReplyContent();
                                etDefault.setText(oriDefaultReplyContent);
                                // Moves the cursor to the end of the newly set text.
                                etDefault.setSelection(oriDefaultReplyContent.length());
                                btDefaultSave.setVisibility(View.GONE);
                                break;
                            case TYPE_PUT_PRODUCT_ENABLED:
                                mAutoReplyConfig.setProductTopicReplyEnabled(clone.isProductTopicReplyEnabled());
                                break;
                            case TYPE_PUT_PRODUCT_TEXT:
                                mAutoReplyConfig.setProductTopicReplyContent(clone.getProductTopicReplyContent());
                                oriProductReplyContent = clone.getProductTopicReplyContent();
                                etProduct.setText(oriProductReplyContent);
                                etProduct.setSelection(oriProductReplyContent.length());
                                btProductSave.setVisibility(View.GONE);
                                break;
                            case TYPE_PUT_ORDER_ENABLED:
                                mAutoReplyConfig.setOrderTopicReplyEnabled(clone.isOrderTopicReplyEnabled());
                                break;
                            case TYPE_PUT_ORDER_TEXT:
                                mAutoReplyConfig.setOrderTopicReplyContent(clone.getOrderTopicReplyContent());
                                oriOrderReplyContent = clone.getOrderTopicReplyContent();
                                etOrder.setText(oriOrderReplyContent);
                                etOrder.setSelection(oriOrderReplyContent.length());
                                btOrderSave.setVisibility(View.GONE);
                                break;
                        }
                        // Reached for every type, so the overlay never stays up after a successful
                        // request.
                        unlockLayout();
                    }
                });
            }

            @Override
            public void onFailed(String code, String message) {
                getNewActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(mContext, "Đã có lỗi xảy ra, vui lòng thử lại sau!", Toast.LENGTH_LONG).show();
                        // The listeners must not send an update while the controls are rolled back.
                        isDataInitOK = false;
                        // Only the three toggle types are rolled back. For the text types no case
                        // matches, so the edited text and its visible save button stay as they
                        // were and the user can press save again.
                        switch (type) {
                            case TYPE_PUT_ENABLED:
                                swEnableReply.setChecked(mAutoReplyConfig.isEnabled());
                                if (swEnableReply.isChecked()) {
                                    subLayout.setVisibility(View.VISIBLE);
                                } else {
                                    subLayout.setVisibility(View.GONE);
                                }
                                break;
                            case TYPE_PUT_PRODUCT_ENABLED:
                                cbEnableProduct.setChecked(mAutoReplyConfig.isProductTopicReplyEnabled());
                                if (cbEnableProduct.isChecked()) {
                                    subLayoutProduct.setVisibility(View.VISIBLE);
                                } else {
                                    subLayoutProduct.setVisibility(View.GONE);
                                }
                                break;
                            case TYPE_PUT_ORDER_ENABLED:
                                cbEnableOrder.setChecked(mAutoReplyConfig.isOrderTopicReplyEnabled());
                                if (cbEnableOrder.isChecked()) {
                                    subLayoutOrder.setVisibility(View.VISIBLE);
                                } else {
                                    subLayoutOrder.setVisibility(View.GONE);
                                }
                                break;
                        }
                        isDataInitOK = true;
                        unlockLayout();
                    }
                });

            }
        });
    }

    /**
     * The content itself is never hidden. These three methods only switch the loading and error
     * panels that lie over it.
     */
    void showConfig() {
        rlError.setVisibility(View.GONE);
        rlLoading.setVisibility(View.GONE);
    }

    void showError() {
        rlLoading.setVisibility(View.GONE);
        rlError.setVisibility(View.VISIBLE);
    }

    void showLoading() {
        rlError.setVisibility(View.GONE);
        rlLoading.setVisibility(View.VISIBLE);
    }

    void unlockLayout() {
        layoutLock.setVisibility(View.GONE);
    }

    /**
     * Recomputes panel visibility, save buttons and counters from the current control states. The
     * product and order sub-panels are evaluated only while the master switch is on.
     */
    void updateUI() {
        if (swEnableReply.isChecked()) {
            subLayout.setVisibility(View.VISIBLE);
            // Example: with ori "Hello", typing "Hello " trims to "Hello", so the button stays
            // hidden. Typing "Hi" shows it, and an editor holding only spaces hides it.
            if (!TextUtils.isEmpty(etDefault.getText().toString().trim()) && !etDefault.getText().toString().trim().equals(oriDefaultReplyContent)) {
                btDefaultSave.setVisibility(View.VISIBLE);
            } else {
                btDefaultSave.setVisibility(View.GONE);
            }
            tvDefaultCount.setText(etDefault.getText().toString().length() + "/300");

            if (cbEnableProduct.isChecked()) {
                subLayoutProduct.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(etProduct.getText().toString().trim()) && !etProduct.getText().toString().trim().equals(oriProductReplyContent)) {
                    btProductSave.setVisibility(View.VISIBLE);
                } else {
                    btProductSave.setVisibility(View.GONE);
                }
                tvProductCount.setText(etProduct.getText().toString().length() + "/300");
            } else {
                subLayoutProduct.setVisibility(View.GONE);
            }

            if (cbEnableOrder.isChecked()) {
                subLayoutOrder.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(etOrder.getText().toString().trim()) && !etOrder.getText().toString().trim().equals(oriOrderReplyContent)) {
                    btOrderSave.setVisibility(View.VISIBLE);
                } else {
                    btOrderSave.setVisibility(View.GONE);
                }
                tvOrderCount.setText(etOrder.getText().toString().length() + "/300");
            } else {
                subLayoutOrder.setVisibility(View.GONE);
            }
        } else {
            subLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Binds every view by id, wires all listeners, makes sure the action bar adapter exists and
     * sets its title, then starts the first load with the loading panel as laid out.
     */
    @Override
    protected void onCreate() {
        swEnableReply = (Switch) findViewById(R.id.sw_enable);
        subLayout = (LinearLayout) findViewById(R.id.sub_layout);
        etDefault = (EditText) findViewById(R.id.et_default);
        tvDefaultCount = (TextView) findViewById(R.id.tv_default_count);
        btDefaultSave = (TextView) findViewById(R.id.bt_save_default);
        cbEnableProduct = (CheckBox) findViewById(R.id.sw_product_enable);
        subLayoutProduct = (LinearLayout) findViewById(R.id.sub_layout_product);
        etProduct = (EditText) findViewById(R.id.et_product);
        tvProductCount = (TextView) findViewById(R.id.tv_product_count);
        btProductSave = (TextView) findViewById(R.id.bt_save_product);
        cbEnableOrder = (CheckBox) findViewById(R.id.sw_order_enable);
        subLayoutOrder = (LinearLayout) findViewById(R.id.sub_layout_order);
        etOrder = (EditText) findViewById(R.id.et_order);
        tvOrderCount = (TextView) findViewById(R.id.tv_order_count);
        btOrderSave = (TextView) findViewById(R.id.bt_save_order);
        rlLoading = (RelativeLayout) findViewById(R.id.rlLoading);
        rlError = (RelativeLayout) findViewById(R.id.rlError);
        btTryAgain = (TextView) findViewById(R.id.bt_try_again);
        layoutLock = findViewById(R.id.config_layout_over);
        // Context used for toasts and for hiding the keyboard. It is taken from getActivity when
        // views are bound.
        mContext = getActivity();

        // The panel is shown or hidden at once, before the server answers. If the request fails,
        // the failure path in putAutoReplyConfig resets the switch and the panel.
        swEnableReply.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    subLayout.setVisibility(View.VISIBLE);
                } else {
                    // Clears focus and hides the keyboard for the one editor that has focus before
                    // the panel containing it is hidden.
                    if (etDefault.isFocused()) {
                        etDefault.clearFocus();
                        KeyboardUtils2.hideKeyboardFromEditText(mContext, etDefault);
                    } else if (etProduct.isFocused()) {
                        etProduct.clearFocus();
                        KeyboardUtils2.hideKeyboardFromEditText(mContext, etProduct);
                    } else if (etOrder.isFocused()) {
                        etOrder.clearFocus();
                        KeyboardUtils2.hideKeyboardFromEditText(mContext, etOrder);
                    }
                    subLayout.setVisibility(View.GONE);
                }
                // The change is made on the object returned by copy2, so mAutoReplyConfig is
                // written only after the server accepts it.
                AutoReplyConfig clone = mAutoReplyConfig.copy2();
                clone.setEnabled(isChecked);
                putAutoReplyConfig(clone, TYPE_PUT_ENABLED);
            }
        });
        // Same flow as the master switch, limited to the product panel and its one editor.
        cbEnableProduct.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    subLayoutProduct.setVisibility(View.VISIBLE);
                } else {
                    if (etProduct.isFocused()) {
                        etProduct.clearFocus();
                        KeyboardUtils2.hideKeyboardFromEditText(mContext, etProduct);
                    }
                    subLayoutProduct.setVisibility(View.GONE);
                }
                AutoReplyConfig clone = mAutoReplyConfig.copy2();
                clone.setProductTopicReplyEnabled(isChecked);
                putAutoReplyConfig(clone, TYPE_PUT_PRODUCT_ENABLED);
            }
        });
        // Same flow as the master switch, limited to the order panel and its one editor.
        cbEnableOrder.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    subLayoutOrder.setVisibility(View.VISIBLE);
                } else {
                    if (etOrder.isFocused()) {
                        etOrder.clearFocus();
                        KeyboardUtils2.hideKeyboardFromEditText(mContext, etOrder);
                    }
                    subLayoutOrder.setVisibility(View.GONE);
                }
                AutoReplyConfig clone = mAutoReplyConfig.copy2();
                clone.setOrderTopicReplyEnabled(isChecked);
                putAutoReplyConfig(clone, TYPE_PUT_ORDER_ENABLED);
            }
        });
        // Each editor's watcher works only in afterTextChanged. It keeps the save button and the
        // counter in step with the text, using the same rule as updateUI.
        etDefault.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(etDefault.getText().toString().trim()) && !etDefault.getText().toString().trim().equals(oriDefaultReplyContent)) {
                    btDefaultSave.setVisibility(View.VISIBLE);
                } else {
                    btDefaultSave.setVisibility(View.GONE);
                }
                tvDefaultCount.setText(etDefault.getText().toString().length() + "/300");
            }
        });
        etProduct.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(etProduct.getText().toString().trim()) && !etProduct.getText().toString().trim().equals(oriProductReplyContent)) {
                    btProductSave.setVisibility(View.VISIBLE);
                } else {
                    btProductSave.setVisibility(View.GONE);
                }
                tvProductCount.setText(etProduct.getText().toString().length() + "/300");
            }
        });
        etOrder.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(etOrder.getText().toString().trim()) && !etOrder.getText().toString().trim().equals(oriOrderReplyContent)) {
                    btOrderSave.setVisibility(View.VISIBLE);
                } else {
                    btOrderSave.setVisibility(View.GONE);
                }
                tvOrderCount.setText(etOrder.getText().toString().length() + "/300");
            }
        });

        // Shows the loading panel and repeats the initial load. On success, createUIFromData
        // overwrites any edits made to the controls.
        btTryAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading();
                getAutoReplyConfig();
            }
        });
        // Focus is cleared first so the keyboard closes before the screen is locked.
        btDefaultSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (etDefault.isFocused()) {
                    etDefault.clearFocus();
                    KeyboardUtils2.hideKeyboardFromEditText(mContext, etDefault);
                }
                AutoReplyConfig autoReplyConfig = mAutoReplyConfig.copy2();
                // The trimmed text is sent. Because the success path writes this trimmed value
                // back into the editor, leading and trailing spaces disappear after a save.
                autoReplyConfig.setDefaultReplyContent(etDefault.getText().toString().trim());
                putAutoReplyConfig(autoReplyConfig, TYPE_PUT_DEFAULT_TEXT);
            }
        });
        btProductSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (etProduct.isFocused()) {
                    etProduct.clearFocus();
                    KeyboardUtils2.hideKeyboardFromEditText(mContext, etProduct);
                }
                AutoReplyConfig autoReplyConfig = mAutoReplyConfig.copy2();
                autoReplyConfig.setProductTopicReplyContent(etProduct.getText().toString().trim());
                putAutoReplyConfig(autoReplyConfig, TYPE_PUT_PRODUCT_TEXT);
            }
        });
        btOrderSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (etOrder.isFocused()) {
                    etOrder.clearFocus();
                    KeyboardUtils2.hideKeyboardFromEditText(mContext, etOrder);
                }
                AutoReplyConfig autoReplyConfig = mAutoReplyConfig.copy2();
                autoReplyConfig.setOrderTopicReplyContent(etOrder.getText().toString().trim());
                putAutoReplyConfig(autoReplyConfig, TYPE_PUT_ORDER_TEXT);
            }
        });

        // Also created in getSActionBarAdapter. The null check keeps a single adapter whichever
        // path runs first.
        if (actionBarAdapter == null) {
            actionBarAdapter = new SActionBarAdapter() {
                @Override
                public void backClicked() {
                    if (router != null) {
                        router.back();
                    }
                }
            };
        }
        actionBarAdapter.setTitle(getString(2131951903));

        // Must come last, so the listeners are attached before createUIFromData sets the control
        // states and the views exist when the result arrives.
        getAutoReplyConfig();
    }
}
