/*
 * Binds one upload row: the row's VideoChooseObject supplies two label texts, and clicks on the
 * action icon go to the listener. Each setter stores its value, sets a bit in mDirtyFlags
 * (videoItem 0x1, listener 0x2) and requests a rebind. invalidateAll sets 0x4, so the first
 * executeBindings pass, scheduled from the constructor, sets the texts and attaches the click
 * listener. On a click, _internalCallbackOnClick reads the current item and listener and forwards
 * the clicked view, the video id and the duration in milliseconds.
 */
package vn.garlano.video_sku_sdk.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import vn.garlano.video_sku_sdk.BR;
import vn.garlano.video_sku_sdk.R;
import vn.garlano.video_sku_sdk.generated.callback.OnClickListener;

public class UploadFileItemBindingImpl extends UploadFileItemBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 4 to 6 are found by these ids; together with slots 0 to 3 they make up the 7 slots
        // passed to mapBindings.
        sViewsWithIds.put(R.id.icFile, 4);
        sViewsWithIds.put(R.id.percentUpload, 5);
        sViewsWithIds.put(R.id.progressLoading, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView2;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public UploadFileItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private UploadFileItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The first ImageView (slot 4) goes to the icFile parameter; slot 1 becomes actionIcon and
        // slot 3 becomes sizeText.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ProgressBar) bindings[6]
            , (android.widget.TextView) bindings[3]
            );
        this.actionIcon.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.sizeText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Full-refresh bit; both masks below (0x5 and 0x4) include it, so one pass after
                // this updates every bound view.
                mDirtyFlags = 0x4L;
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

    /**
     * Unknown ids return false and store nothing; a value of the wrong type fails at the cast.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.videoItem == variableId) {
            setVideoItem((vn.garlano.video_sku_sdk.data.object.VideoChooseObject) variable);
        }
        else if (BR.listener == variableId) {
            setListener((vn.garlano.video_sku_sdk.ui.upload_multi_file.UploadItemListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setListener(@Nullable vn.garlano.video_sku_sdk.ui.upload_multi_file.UploadItemListener Listener) {
        this.mListener = Listener;
        synchronized(this) {
            // No view reads the listener during binding; it is looked up at click time, so bit 0x2
            // alone triggers no view change.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.listener);
        super.requestRebind();
    }
    @Override
    public void setVideoItem(@Nullable vn.garlano.video_sku_sdk.data.object.VideoChooseObject VideoItem) {
        this.mVideoItem = VideoItem;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.videoItem);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags under the lock, so bits set by a concurrent setter survive
        // for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        vn.garlano.video_sku_sdk.data.object.VideoChooseObject videoItem = mVideoItem;
        java.lang.String videoItemDuration = null;
        java.lang.String videoItemVideoId = null;
        if ((dirtyFlags & 0x5L) != 0) {



                // With a null item both strings stay null, and setText below receives null for
                // both labels.
                if (videoItem != null) {
                    // read videoItem.duration
                    videoItemDuration = videoItem.getThumbnailUrl();
                    // read videoItem.videoId
                    videoItemVideoId = videoItem.getVideoId();
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, videoItemVideoId);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.sizeText, videoItemDuration);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // Attached only on a full refresh, because mCallback1 stays the same for the binding's
            // lifetime.
            this.actionIcon.setOnClickListener(mCallback1);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // videoItem
        vn.garlano.video_sku_sdk.data.object.VideoChooseObject videoItem = mVideoItem;
        // listener != null
        boolean listenerJavaLangObjectNull = false;
        // videoItem != null
        boolean videoItemJavaLangObjectNull = false;
        // listener
        vn.garlano.video_sku_sdk.ui.upload_multi_file.UploadItemListener listener = mListener;



        listenerJavaLangObjectNull = (listener) != (null);
        videoItemJavaLangObjectNull = (videoItem) != (null);
        // Both the listener and the item must be non-null, otherwise the click is dropped; for
        // example, a row clicked before setVideoItem does nothing.
        if (listenerJavaLangObjectNull && videoItemJavaLangObjectNull) {

            java.lang.String videoItemVideoId = videoItem.getVideoId();

            listener.onItemAction(callbackArg_0, videoItemVideoId, videoItem.getDurationInMs());
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
