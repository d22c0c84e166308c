package vn.garlano.video_sku_sdk.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import vn.garlano.video_sku_sdk.BR2;
import vn.garlano.video_sku_sdk.R;

/**
 * Binds seven variables (playing, title, updating, description, showError, presenter, progress)
 * onto the play-video seller layout and sends clicks on navController to the presenter. Each
 * variable owns one dirty bit, 0x1 to 0x40 in that order, and 0x80 means rebind everything.
 */
public class PlayVideoBindingImpl2 extends PlayVideoSellerFragmentBinding implements vn.garlano.video_sku_sdk.ui.listener.ClickListener.ClickHandler {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 8 to 16 are found by view id. Slots 1 to 7 are found through the layout's binding
        // tags, and slot 0 is the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.buttonBottom, 8);
        sViewsWithIds.put(R.id.input_title_id, 9);
        sViewsWithIds.put(R.id.tvTitleVideo, 10);
        sViewsWithIds.put(R.id.edtTitle, 11);
        sViewsWithIds.put(R.id.video_icon_id, 12);
        sViewsWithIds.put(R.id.progressBarCycler, 13);
        sViewsWithIds.put(R.id.tvError, 14);
        sViewsWithIds.put(R.id.edtDescription, 15);
        sViewsWithIds.put(R.id.playVideoView, 16);
    }
    @NonNull
    private final android.widget.RelativeLayout relativeRoot;
    @NonNull
    private final android.widget.LinearLayout layoutContainer;
    @Nullable
    private final android.view.View.OnClickListener callback;
    /**
     * Every bit starts set, and the constructor's invalidateAll narrows this to 0x80.
     */
    private long dirtyFlags = -1L;

    public PlayVideoBindingImpl2(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 17 is the number of binding slots, indices 0 to 16. It must cover the highest index used
        // in sViewsWithIds and in the constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private PlayVideoBindingImpl2(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // The casts follow the superclass constructor's parameter order, not slot order. Moving a
        // view in the layout means changing both its slot index and its position here.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.EditText) bindings[15]
            , (vn.garlano.video_sku_sdk.ui.custom_view.CustomEditText) bindings[11]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.VideoView) bindings[16]
            , (android.widget.ProgressBar) bindings[13]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[10]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.ImageView) bindings[12]
            );
        // Tagged views have their binding tag cleared once they are captured. Views found by id
        // carry no tag and are left alone.
        this.navController.setTag(null);
        this.relativeRoot = (android.widget.RelativeLayout) bindings[0];
        this.relativeRoot.setTag(null);
        this.layoutContainer = (android.widget.LinearLayout) bindings[3];
        this.layoutContainer.setTag(null);
        this.verifyType.setTag(null);
        this.resendCountDownTimer.setTag(null);
        this.otpResetTimer.setTag(null);
        this.captchaSlider.setTag(null);
        this.cachedViews.setTag(null);
        setRootTag(root);
        // This single listener has source id 1 and calls back into handleClick.
        callback = new vn.garlano.video_sku_sdk.ui.listener.ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This replaces the flags rather than ORing into them, because 0x80 alone makes
                // every block in executeBindings run.
                dirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // A null value for playing, updating or showError fails when it is unboxed. A value of the
        // wrong type fails on the cast. Unknown ids return false and change nothing.
        if (BR2.playing == variableId) {
            setPlaying((boolean) variable);
        }
        else if (BR2.title == variableId) {
            setTitle((java.lang.String) variable);
        }
        else if (BR2.updating == variableId) {
            setUpdating((boolean) variable);
        }
        else if (BR2.description == variableId) {
            setDescription((java.lang.String) variable);
        }
        else if (BR2.showError == variableId) {
            setShowError((boolean) variable);
        }
        else if (BR2.presenter == variableId) {
            setPresenter((vn.garlano.video_sku_sdk.ui.play_video_seller.PlayVideoSellerClickHandler) variable);
        }
        else if (BR2.progress == variableId) {
            setProgress((java.lang.Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPlaying(boolean Playing) {
        // Each setter stores the value, marks its bit under the lock, then requests a rebind. The
        // views change on the next bind pass, not here.
        this.playing = Playing;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR2.playing);
        super.requestRebind();
    }
    @Override
    public void setTitle(@Nullable java.lang.String Title) {
        this.title = Title;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR2.title);
        super.requestRebind();
    }
    @Override
    public void setUpdating(boolean Updating) {
        this.updating = Updating;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR2.updating);
        super.requestRebind();
    }
    @Override
    public void setDescription(@Nullable java.lang.String Description) {
        this.description = Description;
        synchronized(this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR2.description);
        super.requestRebind();
    }
    @Override
    public void setShowError(boolean ShowError) {
        this.showError = ShowError;
        synchronized(this) {
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR2.showError);
        super.requestRebind();
    }
    @Override
    public void setPresenter(@Nullable vn.garlano.video_sku_sdk.ui.play_video_seller.PlayVideoSellerClickHandler Presenter) {
        // No block in executeBindings tests 0x20, so a new presenter changes no view. handleClick
        // reads it when the click happens.
        this.presenter = Presenter;
        synchronized(this) {
            dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR2.presenter);
        super.requestRebind();
    }
    @Override
    public void setProgress(@Nullable java.lang.Integer Progress) {
        this.progress = Progress;
        synchronized(this) {
            dirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR2.progress);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock, so a setter called during this pass
        // marks a new pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        int showErrorVisibility = 0;
        int playingGoneVisibility = 0;
        int playingVisibleVisibility = 0;
        boolean Playing = this.playing;
        java.lang.String Title = this.title;
        boolean updating = this.updating;
        java.lang.String Description = this.description;
        boolean ShowError = this.showError;
        java.lang.Integer Progress = this.progress;
        boolean progressNotNull = false;
        java.lang.String progressJavaLangStringValueOfProgressProgressingPercentString = null;
        java.lang.String updatingUploadvideoStrUpdateStr = null;

        // Each block runs when its own bit or 0x80 is set. For example, 0x81 means playing changed
        // or a full rebind.
        if ((dirtyFlags & 0x81L) != 0) {

                if (Playing) {
                        dirtyFlags |= 0x8000L;
                        dirtyFlags |= 0x20000L;
                }
                else {
                        dirtyFlags |= 0x4000L;
                        dirtyFlags |= 0x10000L;
                }

                // The two values are always opposites: while playing, layoutContainer hides and
                // cachedViews shows.
                playingGoneVisibility = ((Playing) ? (View.GONE) : (View.VISIBLE));
                playingVisibleVisibility = ((Playing) ? (View.VISIBLE) : (View.GONE));
        }
        if ((dirtyFlags & 0x84L) != 0) {

                if (updating) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }

                // navController shows update_str while updating and upload_video otherwise.
                updatingUploadvideoStrUpdateStr = ((updating) ? (navController.getResources().getString(R.string.update_str)) : (navController.getResources().getString(R.string.upload_video)));
        }
        if ((dirtyFlags & 0x90L) != 0) {

                if (ShowError) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }

                // navController and verifyType share this one visibility.
                showErrorVisibility = ((ShowError) ? (View.VISIBLE) : (View.GONE));
        }
        // 0xc0 means progress changed or a full rebind.
        if ((dirtyFlags & 0xc0L) != 0) {

                progressNotNull = (Progress) != (null);
                if (progressNotNull) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }

                // A null progress is formatted as 0, while a progress of 35 is passed to the
                // format string as 35.
                progressJavaLangStringValueOfProgressProgressingPercentString = java.lang.String.format(otpResetTimer.getResources().getString(R.string.progressing_percent_str), ((progressNotNull) ? (Progress.intValue()) : (0)));
        }
        // 0x80 is only set by invalidateAll, so the click listener is attached once per full rebind
        if ((dirtyFlags & 0x80L) != 0) {

                this.navController.setOnClickListener(callback);
        }
        if ((dirtyFlags & 0x84L) != 0) {

                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.navController, updatingUploadvideoStrUpdateStr);
        }
        if ((dirtyFlags & 0x90L) != 0) {

                this.navController.setVisibility(showErrorVisibility);
                this.verifyType.setVisibility(showErrorVisibility);
        }
        if ((dirtyFlags & 0x81L) != 0) {

                this.layoutContainer.setVisibility(playingGoneVisibility);
                this.cachedViews.setVisibility(playingVisibleVisibility);
        }
        if ((dirtyFlags & 0x82L) != 0) {

                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.resendCountDownTimer, Title);
        }
        if ((dirtyFlags & 0xc0L) != 0) {

                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.otpResetTimer, progressJavaLangStringValueOfProgressProgressingPercentString);
        }
        if ((dirtyFlags & 0x88L) != 0) {

                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.captchaSlider, Description);
        }
    }

    @Override
    public final void handleClick(int sourceId , android.view.View callbackArg_0) {
        // The presenter is read once into a local, so the null check and the call use the same
        // object. With no presenter set, the click is dropped. sourceId is not checked because
        // only the listener with id 1 exists.
        vn.garlano.video_sku_sdk.ui.play_video_seller.PlayVideoSellerClickHandler presenter = this.presenter;
        boolean presenterJavaLangObjectNull = false;



        presenterJavaLangObjectNull = (presenter) != (null);
        if (presenterJavaLangObjectNull) {


            presenter.onClick(callbackArg_0);
        }
    }
}
