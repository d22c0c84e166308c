/*
 * Binds a shop-info row: the shop name goes to one text view and to an avatar text view, and the
 * shop's e-mail goes to another. setShopInfo stores the object, sets dirty flag 0x1 and requests a
 * rebind. executeBindings then runs when either 0x1 or the invalidateAll flag 0x2 is set. An empty
 * or missing e-mail is swapped for the no_email_str resource before being shown.
 */
package vn.garlano.sellerwallet.binding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import vn.garlano.sellerwallet.BR;
import vn.garlano.sellerwallet.R;
import vn.garlano.sellerwallet.data.data.object.ShopInfoObject;
import vn.garlano.sellerwallet.data.ui.custom_view.binding.ViewBindings;

public class ShopInfoBinding extends AccountInfoNonElinkBinding  {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final LinearLayout mRootView;

    public ShopInfoBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // sViewsWithIds is null because every view besides the root carries a binding tag. Four
        // slots are enough: the root plus three text views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ShopInfoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass takes the three text views in its own parameter order. These slot indices
        // must match how mapBindings numbered the tagged views in the layout.
        super(bindingComponent, root, 0
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            , (TextView) bindings[1]
            );
        this.emailText.setTag(null);
        this.shopNameText.setTag(null);
        this.mRootView = (LinearLayout) bindings[0];
        this.mRootView.setTag(null);
        this.avatarText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting only 0x2 is enough, because every update in executeBindings is gated on
                // the 0x3 mask.
                mDirtyFlags = 0x2l;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.sInfo is handled. Other ids return false.
        if (BR.sInfo == variableId) {
            setShopInfo((ShopInfoObject) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setShopInfo(@Nullable ShopInfoObject ShopInfo) {
        this.mShopInfo = ShopInfo;
        synchronized(this) {
            // Flag 0x1 lies inside the 0x3 mask, so the next pass re-reads every field of the new
            // object.
            mDirtyFlags |= 0x1l;
        }
        notifyPropertyChanged(BR.sInfo);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The field is read once into a local, so the whole pass uses one consistent object even
        // if setShopInfo runs meanwhile.
        ShopInfoObject sInfo = mShopInfo;
        String email = null;
        String sInfoEmail = null;
        boolean sInfoEmailTextVisible = false;
        String shopName = null;

        if ((dirtyFlags & 0x3l) != 0) {

                // When sInfo is null, shopName and sInfoEmail stay null. isEmpty(null) is true, so
                // the e-mail view falls back to no_email_str.
                if (sInfo != null) {
                    // read sInfo.shopName
                    shopName = sInfo.getShopName();
                    // read sInfo.email
                    sInfoEmail = sInfo.getEmail();
                }

                // read TextUtils.isEmpty(sInfo.getEmail())
                sInfoEmailTextVisible = !TextUtils.isEmpty(sInfoEmail);
            if((dirtyFlags & 0x3l) != 0) {
                if(sInfoEmailTextVisible) {
                        dirtyFlags |= 0x8l;
                }
                else {
                        dirtyFlags |= 0x4l;
                }
            }
        }

        // For example, an e-mail of "" gives sInfoEmailTextVisible false, and the resource string
        // is shown instead. A non-empty address is shown as is.
        if ((dirtyFlags & 0x3l) != 0) {

                // an empty e-mail is shown as the "no e-mail" text
                email = sInfoEmailTextVisible ? sInfoEmail : emailText.getResources().getString(R.string.no_email_str);
        }
        if ((dirtyFlags & 0x3l) != 0) {

            // The shop name goes both to its own text view and through ViewBindings.setAvatarText
            // to the avatar view. A null name reaches both.
            TextViewBindingAdapter.setText(this.emailText, email);
            TextViewBindingAdapter.setText(this.shopNameText, shopName);
            ViewBindings.setAvatarText(this.avatarText, shopName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffl;
    /* flag mapping
        flag 0 (0x1l): sInfo
        flag 1 (0x2l): null
        flag 2 (0x4l): TextUtils.isEmpty(sInfo.getEmail())
        flag 3 (0x8l): !TextUtils.isEmpty(sInfo.getEmail())
    flag mapping end*/
}
