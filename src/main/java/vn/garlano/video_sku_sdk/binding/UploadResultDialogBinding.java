/*
 * Fills a result dialog from four values stored in the parent class: a success flag named
 * showProgress, a message, a showCancel flag and a ShowAlertListener. The setters mark bits 0x1,
 * 0x2, 0x4 and 0x8, and invalidateAll marks 0x10. executeBindings derives the title, its color,
 * the body text and the button styling from whichever bits are set. The two buttons, mboundView3
 * and mboundView4, forward clicks through handleClick to the listener's confirm and cancel
 * callbacks, reading mData at click time.
 */
package vn.garlano.video_sku_sdk.binding;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import vn.garlano.video_sku_sdk.BR;
import vn.garlano.video_sku_sdk.R;
import vn.garlano.video_sku_sdk.ui.dialog.upload_dialog.ShowAlertListener;
import vn.garlano.video_sku_sdk.ui.listener.ClickListener;

public class UploadResultDialogBinding extends UploadDialogBinding implements ClickListener.ClickHandler{

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No views are looked up by id: mapBindings fills all five slots from the tagged root card and
     * its four text views.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final CardView mboundView0;
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final TextView mboundView3;
    @NonNull
    private final TextView mboundView4;
    // click listeners
    @Nullable
    private final View.OnClickListener mboundView3OnClick;
    @Nullable
    private final View.OnClickListener mboundView4OnClick;

    // dirty flag
    private  long mDirtyFlags = -1L;

    public UploadResultDialogBinding(
            @Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private UploadResultDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        // listeners
        mboundView3OnClick = new ClickListener(this, 1);
        mboundView4OnClick = new ClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x10 is part of every mask checked in executeBindings (0x13, 0x11, 0x14 and
                // 0x10). This one bit therefore redraws the title, body and buttons and also
                // attaches the click listeners.
                mDirtyFlags = 0x10L;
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

    @SuppressWarnings("unchecked")
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.showProgress == variableId) {
            setShowProgress((Boolean) variable);
        }
        else if (BR.message == variableId) {
            setMessage((String) variable);
        }
        else if (BR.showCancel == variableId) {
            setShowCancel((Boolean) variable);
        }
        else if (BR.data == variableId) {
            setData((ShowAlertListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setShowProgress(@Nullable Boolean ShowProgress) {
        this.mShowProgress = ShowProgress;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.showProgress);
        super.requestRebind();
    }
    @Override
    public void setMessage(@Nullable String Message) {
        this.mMessage = Message;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.message);
        super.requestRebind();
    }
    @Override
    public void setShowCancel(@Nullable Boolean ShowCancel) {
        this.mShowCancel = ShowCancel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.showCancel);
        super.requestRebind();
    }
    @Override
    public void setData(@Nullable ShowAlertListener Data) {
        this.mData = Data;
        synchronized(this) {
            // The data bit 0x8 appears in no view mask, because the listener is only used when a
            // button is clicked.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void handleClick(int sourceId , View view) {
        // Each branch reads mData into a local before the null check; with no listener set, a
        // button click does nothing.
        if (sourceId == 1) {
            // localize variables for thread safety
            // data != null
            boolean dataJavaLangObjectNull = false;
            // data
            ShowAlertListener data = mData;

            dataJavaLangObjectNull = (data) != (null);
            if (dataJavaLangObjectNull) {
                data.onConfirmClicked(view);
            }
        }
        else if (sourceId == 2) {
            // data != null
            boolean dataJavaLangObjectNull = false;
            // data
            ShowAlertListener data = mData;

            dataJavaLangObjectNull = (data) != (null);
            if (dataJavaLangObjectNull) {
                data.onCancelClicked(view);
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Boolean showProgress = mShowProgress;
        String message = mMessage;
        Boolean showCancel = mShowCancel;
        // Mask 0x13 covers showProgress, message and full refresh, since any of them can change
        // the body text.
        long contentDirtyFlags = dirtyFlags & 0x13L;
        String emptyContentText = null;
        boolean messageEmpty = false;
        boolean safeUnboxShowProgress;
        String titleText;
        int titleColor;

        if (contentDirtyFlags != 0) {
            // safeUnbox maps a null flag to false, so an unset showProgress is drawn as a failure.
            safeUnboxShowProgress = ViewDataBinding.safeUnbox(showProgress);
            if (contentDirtyFlags != 0) {
                if (safeUnboxShowProgress) {
                        // These branch bits record which side was taken. The failure side, 0x800,
                        // is read again below to decide whether the message needs a fallback.
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }
            if ((dirtyFlags & 0x11L) != 0) {
                if (safeUnboxShowProgress) {
                        dirtyFlags |= 0x4000L | 0x40000L;
                }
                else {
                        dirtyFlags |= 0x2000L | 0x20000L;
                }
            }
            // Only a showProgress change or a full refresh recomputes the title. For example, true
            // gives the success string in color_green_500, while false or null gives the fail
            // string in color_grey_900.
            if ((dirtyFlags & 0x11L) != 0) {
                // title and its color follow the success state
                titleText = mboundView1.getResources().getString(safeUnboxShowProgress ? R.string.alert_title_success_str : R.string.alert_title_fail_str);
                titleColor = ViewDataBinding.getColorFromResource(mboundView1, safeUnboxShowProgress ? R.color.color_green_500 : R.color.color_grey_900);
            }
            else {
                titleText = null;
                titleColor = 0;
            }
        }
        else {
            titleText = null;
            safeUnboxShowProgress = false;
            titleColor = 0;
        }

        // Mask 0x14 combines the showCancel bit and the full-refresh bit.
        long buttonDirtyFlags = dirtyFlags & 0x14L;
        Drawable buttonBackground;
        int secondButtonVisibility;
        int buttonTextColor;
        if (buttonDirtyFlags != 0) {
            boolean safeUnboxShowCancel = ViewDataBinding.safeUnbox(showCancel);
            if (buttonDirtyFlags != 0) {
                if (safeUnboxShowCancel) {
                        dirtyFlags |= 0x40L | 0x400L | 0x10000L;
                }
                else {
                        dirtyFlags |= 0x20L | 0x200L | 0x8000L;
                }
            }
            // One flag drives three properties. When showCancel is true, mboundView3 gets a red
            // background and white text and mboundView4 is hidden. When it is false or null, the
            // button gets a gray background and grey 500 text and mboundView4 is shown.
            buttonBackground = AppCompatResources.getDrawable(mboundView3.getContext(),
                    safeUnboxShowCancel ? R.drawable.bg_button_red_dra : R.drawable.bg_button_gray_dra);
            secondButtonVisibility = safeUnboxShowCancel ? View.GONE : View.VISIBLE;
            buttonTextColor = ViewDataBinding.getColorFromResource(mboundView3,
                    safeUnboxShowCancel ? R.color.color_white_col : R.color.color_grey_500);
        }
        else {
            buttonBackground = null;
            buttonTextColor = 0;
            secondButtonVisibility = 0;
        }

        // Bit 0x800 is set only when the content was dirty and showProgress unboxed to false.
        long failDirtyFlags = dirtyFlags & 0x800L;
        if (failDirtyFlags != 0) {
            messageEmpty = TextUtils.isEmpty(message);
            if (failDirtyFlags != 0) {
                dirtyFlags |= messageEmpty ? 0x100L : 0x80L;
            }
        }
        // on failure an empty message falls back to the default failure text
        if ((dirtyFlags & 0x800L) != 0) {
            if (messageEmpty) {
                message = mboundView2.getResources().getString(R.string.alert_content_fail_str);
            }
        }
        else {
            // Outside the failure case the message is dropped, because on success the body uses
            // the fixed success string instead.
            message = null;
        }
        long contentTextDirtyFlags = 0x13L & dirtyFlags;
        // Worked cases: showProgress false with an empty or null message gives the fail content
        // string. showProgress false with a non-empty message shows that message. showProgress
        // true shows the success string whatever the message is.
        String contentText = contentTextDirtyFlags != 0
                ? (safeUnboxShowProgress ? mboundView2.getResources().getString(R.string.alert_content_success_str) : message)
                : emptyContentText;

        if ((0x11L & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, titleText);
            this.mboundView1.setTextColor(titleColor);
        }
        if (contentTextDirtyFlags != 0) {
            TextViewBindingAdapter.setText(this.mboundView2, contentText);
        }
        if ((0x14L & dirtyFlags) != 0) {
            ViewBindingAdapter.setBackground(this.mboundView3, buttonBackground);
            this.mboundView3.setTextColor(buttonTextColor);
            this.mboundView4.setVisibility(secondButtonVisibility);
        }
        // Listeners are attached only on the full-refresh pass, which the constructor triggers
        // through invalidateAll.
        if ((dirtyFlags & 0x10L) != 0) {
            this.mboundView3.setOnClickListener(mboundView3OnClick);
            this.mboundView4.setOnClickListener(mboundView4OnClick);
        }
    }
}
