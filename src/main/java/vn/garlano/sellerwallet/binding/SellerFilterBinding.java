/*
 * Exposes typed handles for the seller filter layout: two date labels with their error texts, two
 * radio groups, six radio buttons, ten transaction-type check boxes, the apply button and two
 * clickable rows. It also declares two bindable variables, a nullable Boolean selected flag and a
 * FilterSellerClickListener handler, whose setters a concrete subclass implements. inflate passes
 * the default binding component to inflateWithComponent, which has ViewDataBinding inflate
 * R.layout.fragment_seller_filter and casts the result; the subclass fills the constructor's view
 * arguments from its mapped bindings array.
 */
package vn.garlano.sellerwallet.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.checkbox.MaterialCheckBox;

import vn.garlano.sellerwallet.R;
import vn.garlano.sellerwallet.data.ui.filter.FilterSellerClickListener;

/**
 * selected is a nullable Boolean; the subclass unboxes it with null treated as false when it
 * computes which sections to show.
 */
public abstract class SellerFilterBinding extends ViewDataBinding {
    // variables
    @Bindable
    protected Boolean selected;
    /**
     * Read by the subclass at tap time; null means taps on the clickable views are ignored.
     */
    @Bindable
    protected FilterSellerClickListener handler;

    // views
    @NonNull
    public final Button applyButton;
    /**
     * The subclass assigns these ten check boxes but binds no value or listener to them, so their
     * checked state is handled through these fields by code that holds the binding.
     */
    @NonNull
    public final MaterialCheckBox collectFundBox;
    @NonNull
    public final MaterialCheckBox escrowsBox;
    @NonNull
    public final MaterialCheckBox holdBox;
    @NonNull
    public final MaterialCheckBox refundBox;
    @NonNull
    public final MaterialCheckBox repaymentBox;
    @NonNull
    public final MaterialCheckBox topupBox;
    @NonNull
    public final MaterialCheckBox transferBox;
    @NonNull
    public final MaterialCheckBox unescrowsBox;
    @NonNull
    public final MaterialCheckBox unholdBox;
    @NonNull
    public final MaterialCheckBox withdrawBox;
    /**
     * The subclass attaches the listener with index 2 to this row.
     */
    @NonNull
    public final RelativeLayout escrowRow;
    /**
     * The subclass sets no listener on this label; the from-date icon carries the index 3
     * listener.
     */
    @NonNull
    public final TextView fromDateText;
    /**
     * The subclass assigns these radio buttons and the two groups below without binding any value
     * or listener to them.
     */
    @NonNull
    public final RadioButton escrowedRadio;
    @NonNull
    public final RadioButton failRadio;
    @NonNull
    public final RadioButton processRadio;
    @NonNull
    public final RadioButton processingRadio;
    @NonNull
    public final RadioButton successRadio;
    @NonNull
    public final RadioButton unescrowRadio;
    @NonNull
    public final RadioGroup statusGroup;
    @NonNull
    public final RadioGroup transactionGroup;
    /**
     * The subclass attaches the listener with index 4 to this row.
     */
    @NonNull
    public final RelativeLayout processingRow;
    /**
     * No listener is set on this label; the to-date icon carries the index 5 listener.
     */
    @NonNull
    public final TextView toDateText;
    /**
     * Neither error label gets bound text or visibility from the subclass.
     */
    @NonNull
    public final TextView fromDateErrorText;
    @NonNull
    public final TextView toDateErrorText;

    /**
     * The subclass passes slot entries by position, so this parameter order must match its super
     * call; for example collectFundBox is slot 21 and escrowsBox slot 22. Swapping two parameters
     * of the same type would still compile but bind the wrong views.
     */
    protected SellerFilterBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                  Button applyButton,
                                  MaterialCheckBox collectFundBox,
                                  MaterialCheckBox escrowsBox,
                                  MaterialCheckBox holdBox,
                                  MaterialCheckBox refundBox,
                                  MaterialCheckBox repaymentBox,
                                  MaterialCheckBox topupBox,
                                  MaterialCheckBox transferBox,
                                  MaterialCheckBox unescrowsBox,
                                  MaterialCheckBox unholdBox,
                                  MaterialCheckBox withdrawBox,
                                  RelativeLayout escrowRow,
                                  TextView fromDateText,
                                  RadioButton escrowedRadio,
                                  RadioButton failRadio,
                                  RadioButton processRadio,
                                  RadioButton processingRadio,
                                  RadioButton successRadio,
                                  RadioButton unescrowRadio,
                                  RadioGroup statusGroup,
                                  RadioGroup transactionGroup,
                                  RelativeLayout processingRow,
                                  TextView toDateText,
                                  TextView fromDateErrorText,
                                  TextView toDateErrorText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.applyButton = applyButton;
        this.collectFundBox = collectFundBox;
        this.escrowsBox = escrowsBox;
        this.holdBox = holdBox;
        this.refundBox = refundBox;
        this.repaymentBox = repaymentBox;
        this.topupBox = topupBox;
        this.transferBox = transferBox;
        this.unescrowsBox = unescrowsBox;
        this.unholdBox = unholdBox;
        this.withdrawBox = withdrawBox;
        this.escrowRow = escrowRow;
        this.fromDateText = fromDateText;
        this.escrowedRadio = escrowedRadio;
        this.failRadio = failRadio;
        this.processRadio = processRadio;
        this.processingRadio = processingRadio;
        this.successRadio = successRadio;
        this.unescrowRadio = unescrowRadio;
        this.statusGroup = statusGroup;
        this.transactionGroup = transactionGroup;
        this.processingRow = processingRow;
        this.toDateText = toDateText;
        this.fromDateErrorText = fromDateErrorText;
        this.toDateErrorText = toDateErrorText;
    }

    /**
     * Implementations record the flag and schedule a rebind that recomputes section visibility.
     */
    public abstract void setSelected(@Nullable Boolean isSelected);

    /**
     * Implementations store the listener for use at tap time; the rebind that follows changes no
     * view.
     */
    public abstract void setHandler(@Nullable FilterSellerClickListener handler);

    @NonNull
    public static SellerFilterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                              boolean attachToRoot) {
        // A null root leaves the inflated view unattached and LayoutInflater ignores attachToRoot.
        return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static SellerFilterBinding inflateWithComponent(@NonNull LayoutInflater inflater,
                                                           @Nullable ViewGroup root, boolean attachToRoot,
                                                           @Nullable Object component) {
        // The cast holds when the data binding library maps R.layout.fragment_seller_filter to a
        // subclass of this type; otherwise it throws ClassCastException.
        return (SellerFilterBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_seller_filter,
                root, attachToRoot, component);
    }
}
