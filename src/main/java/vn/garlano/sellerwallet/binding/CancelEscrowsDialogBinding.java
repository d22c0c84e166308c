/*
 * Exposes the four working views of the cancel-escrows dialog as public fields, so calling code
 * can wire them itself: two buttons, an agree checkbox and a note list. It declares no bindable
 * variables. Inflation goes through inflateInternal with dialog_cancel_escrows, and the shorter
 * overload supplies the default binding component.
 */
package vn.garlano.sellerwallet.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.checkbox.MaterialCheckBox;

import vn.garlano.sellerwallet.R;

public abstract class CancelEscrowsDialogBinding extends ViewDataBinding {
    @NonNull
    public final Button cancelButton;
    @NonNull
    public final Button confirmButton;
    @NonNull
    public final MaterialCheckBox agreeCheckBox;
    @NonNull
    public final RecyclerView noteList;

    /**
     * The view arguments arrive already resolved by the subclass from its mapBindings array. They
     * are stored as given and never rebound, so their state is owned entirely by the calling code.
     */
    protected CancelEscrowsDialogBinding(Object _bindingComponent, View _root, int _localFieldCount
            , Button cancelButton, Button confirmButton, MaterialCheckBox agreeCheckBox
            , RecyclerView noteList) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cancelButton = cancelButton;
        this.confirmButton = confirmButton;
        this.agreeCheckBox = agreeCheckBox;
        this.noteList = noteList;
    }

    @NonNull
    public static CancelEscrowsDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses DataBindingUtil's default component, so any binding adapters registered there apply
        // to this inflation.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static CancelEscrowsDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object bindingComponent) {
        // Deprecated overload that accepts an explicit binding component; attachToRoot has the
        // same meaning as in LayoutInflater.inflate.
        return inflateInternal(inflater, R.layout.dialog_cancel_escrows, root, attachToRoot, bindingComponent);
    }
}
