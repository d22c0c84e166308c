/*
 * Drives a play-video seller screen from seven bound values: loading, uploading and playing flags,
 * a title, a subtitle, an upload progress number and a click handler. Each setter stores its
 * value, sets its own dirty bit and requests a rebind. executeBindings then takes the bits under
 * the lock, derives visibilities and texts only for groups whose bit or the 0x80 invalidate bit is
 * set, and writes them to the views. Clicks on the upload button go through a ClickListener
 * created with source id 1, which calls handleClick, and handleClick forwards to the current
 * handler when one is set.
 */
package vn.garlano.video_sku_sdk.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import vn.garlano.video_sku_sdk.BR;
import vn.garlano.video_sku_sdk.R;

public class PlayVideoBindingImpl2 extends PlayVideoSellerFragmentBinding implements vn.garlano.video_sku_sdk.ui.listener.ClickListener.ClickHandler {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Maps layout ids to slots 8 through 16 of the bindings array. Slots 0 through 7 hold the
        // root and the views filled without an entry here.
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
    // views
    @NonNull
    private final android.widget.LinearLayout playerContainer;
    @NonNull
    private final android.widget.RelativeLayout rootLayout;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener uploadClickListener;

    public PlayVideoBindingImpl2(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size of 17 covers slots 0 through 16, all of which the constructor reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private PlayVideoBindingImpl2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts must follow the parameter order of PlayVideoSellerFragmentBinding's constructor.
        // Swapping two indexes binds the wrong view or fails the cast.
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
        // Fields such as uploadButton are assigned by the super call above, so they can be used
        // here.
        this.uploadButton.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Slots 0 and 3 are not passed to the super call, so this class keeps its own references
        // to them.
        this.playerContainer = (android.widget.LinearLayout) bindings[3];
        this.playerContainer.setTag(null);
        this.uploadContainer.setTag(null);
        this.subtitleText.setTag(null);
        this.progressText.setTag(null);
        this.titleText.setTag(null);
        this.loadingContainer.setTag(null);
        setRootTag(root);
        // listeners
        uploadClickListener = new vn.garlano.video_sku_sdk.ui.listener.ClickListener(this, 1);
        // Runs last, after uploadClickListener exists, because the first pass attaches that
        // listener to the button when bit 0x80 is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces all pending bits with 0x80. Every group mask in executeBindings
                // includes 0x80, so the next pass recomputes and writes every view.
                mDirtyFlags = 0x80L;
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Each known id is routed to its typed setter; unknown ids fall through and return false.
        boolean variableSet = true;
        if (BR.isLoading == variableId) {
            setLoading((boolean) variable);
        }
        else if (BR.subtitle == variableId) {
            setSubtitle((java.lang.String) variable);
        }
        else if (BR.isUploading == variableId) {
            setUploading((boolean) variable);
        }
        else if (BR.title == variableId) {
            setTitle((java.lang.String) variable);
        }
        else if (BR.isPlaying == variableId) {
            setPlaying((boolean) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((vn.garlano.video_sku_sdk.ui.play_video_seller.PlayVideoSellerClickHandler) variable);
        }
        else if (BR.progress == variableId) {
            setProgress((java.lang.Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTitle(@Nullable java.lang.String Title) {
        this.title = Title;
        synchronized(this) {
            // Bit 0x8 is checked only by the titleText write under the 0x88 mask.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.title);
        super.requestRebind();
    }
    @Override
    public void setSubtitle(@Nullable java.lang.String Subtitle) {
        this.subtitle = Subtitle;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.subtitle);
        super.requestRebind();
    }
    @Override
    public void setUploading(boolean Uploading) {
        this.isUploading = Uploading;
        synchronized(this) {
            // Bit 0x4 selects the upload button's text.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.isUploading);
        super.requestRebind();
    }
    @Override
    public void setPlaying(boolean Playing) {
        this.isPlaying = Playing;
        synchronized(this) {
            // Bit 0x10 drives the visibility of both the upload button and the upload container.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.isPlaying);
        super.requestRebind();
    }
    @Override
    public void setLoading(boolean Loading) {
        this.isLoading = Loading;
        synchronized(this) {
            // Bit 0x1 toggles the player and loading containers against each other.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.isLoading);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable vn.garlano.video_sku_sdk.ui.play_video_seller.PlayVideoSellerClickHandler ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // No view write tests bit 0x20. handleClick reads viewModel at click time, so a new
            // handler takes effect on the next click without a rebind.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
    @Override
    public void setProgress(@Nullable java.lang.Integer Progress) {
        this.progress = Progress;
        synchronized(this) {
            // Bit 0x40 recomputes the progress text; a null progress is allowed.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.progress);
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
            // Snapshot and reset under the lock so that setters racing with this pass mark bits
            // for the next one instead of being erased afterwards.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each field is read once into a local, so every value derived in this pass uses the same
        // inputs.
        boolean loading = this.isLoading;
        java.lang.String subtitle = this.subtitle;
        boolean uploading = this.isUploading;
        java.lang.String title = this.title;
        boolean playing = this.isPlaying;
        java.lang.Integer progress = this.progress;
        int playerContainerVisibility = 0;
        int loadingContainerVisibility = 0;
        java.lang.String uploadButtonText = null;
        int uploadVisibility = 0;
        boolean progressNotNull = false;
        java.lang.String progressTextString = null;

        // Example: setLoading(true) sets bit 0x1, so the player container becomes GONE and the
        // loading container VISIBLE. The two containers always take opposite visibilities.
        if ((dirtyFlags & 0x81L) != 0) {
                if(loading) {
                        dirtyFlags |= 0x8000L;
                        dirtyFlags |= 0x20000L;
                }
                else {
                        dirtyFlags |= 0x4000L;
                        dirtyFlags |= 0x10000L;
                }

                // loading ? View.GONE : View.VISIBLE
                playerContainerVisibility = ((loading) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // loading ? View.VISIBLE : View.GONE
                loadingContainerVisibility = ((loading) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // When uploading is true the text comes from update_str, otherwise from upload_video, both
        // looked up through the button's resources.
        if ((dirtyFlags & 0x84L) != 0) {
                if(uploading) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }

                // uploading ? @string/update_str : @string/upload_video
                uploadButtonText = this.uploadButton.getResources().getString((uploading) ? (R.string.update_str) : (R.string.upload_video));
        }
        // When playing is true, both the upload button and its container are shown; when it is
        // false, both are hidden with GONE.
        if ((dirtyFlags & 0x90L) != 0) {
                if(playing) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }

                // playing ? View.VISIBLE : View.GONE
                uploadVisibility = ((playing) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Example: a progress of 45 fills the progressing_percent_str pattern with 45. A null
        // progress fills it with 0, so null is never unboxed.
        if ((dirtyFlags & 0xc0L) != 0) {
                // progress != null
                progressNotNull = (progress) != (null);
                if(progressNotNull) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }

                // String.format(@string/progressing_percent_str, progress != null ? progress : 0)
                progressTextString = java.lang.String.format(this.progressText.getResources().getString(R.string.progressing_percent_str), ((progressNotNull) ? (progress.intValue()) : (0)));
        }

        // The listener is attached only on a full pass, because it does not change after
        // construction.
        if ((dirtyFlags & 0x80L) != 0) {

            this.uploadButton.setOnClickListener(uploadClickListener);
        }
        if ((dirtyFlags & 0x84L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.uploadButton, uploadButtonText);
        }
        if ((dirtyFlags & 0x90L) != 0) {

            // Both views get the same value, so they show and hide together.
            this.uploadButton.setVisibility(uploadVisibility);
            this.uploadContainer.setVisibility(uploadVisibility);
        }
        if ((dirtyFlags & 0x81L) != 0) {

            this.playerContainer.setVisibility(playerContainerVisibility);
            this.loadingContainer.setVisibility(loadingContainerVisibility);
        }
        // The subtitle and the title are written exactly as given, including null.
        if ((dirtyFlags & 0x82L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, subtitle);
        }
        if ((dirtyFlags & 0xc0L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.progressText, progressTextString);
        }
        if ((dirtyFlags & 0x88L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, title);
        }
    }
    // callback impls
    @Override
    public final void handleClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        vn.garlano.video_sku_sdk.ui.play_video_seller.PlayVideoSellerClickHandler viewModel = this.viewModel;

        // sourceId is not consulted because this class creates a single listener, with id 1. When
        // no handler is set, the click does nothing.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {

            viewModel.onClick(callbackArg_0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): isLoading
        flag 1 (0x2L): subtitle
        flag 2 (0x4L): isUploading
        flag 3 (0x8L): title
        flag 4 (0x10L): isPlaying
        flag 5 (0x20L): viewModel
        flag 6 (0x40L): progress
        flag 7 (0x80L): invalidate all
        flag 8 (0x100L): isPlaying false
        flag 9 (0x200L): isPlaying true
        flag 10 (0x400L): progress == null
        flag 11 (0x800L): progress != null
        flag 12 (0x1000L): isUploading false
        flag 13 (0x2000L): isUploading true
        flags 14-17 (0x4000L - 0x20000L): isLoading visibility branches
    flag mapping end*/
}
