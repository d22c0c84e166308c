/*
 * Binds one record row: it fills the title and status text from a RecordsObject and routes clicks
 * on the card, the icon and the more-icon to a VideoItemListener. Each setter stores a value, sets
 * its dirty bit and requests a rebind. executeBindings then copies and clears the bits under the
 * lock and updates only the views tied to those bits. Click listeners are built once in the
 * constructor, attached on the first full bind, and handleClick reads the current record, position
 * and presenter at the moment of the click.
 */
package vn.garlano.video_sku_sdk.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import vn.garlano.video_sku_sdk.BR;
import vn.garlano.video_sku_sdk.R;
import vn.garlano.video_sku_sdk.data.object.RecordsObject;
import vn.garlano.video_sku_sdk.ui.list.VideoItemListener;
import vn.garlano.video_sku_sdk.ui.listener.ClickListener;

public class RecordItemBindingImpl extends RecordItemBinding implements ClickListener.ClickHandler {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Views without binding expressions, found by id. mapBindings places them in slots 5 to 9,
        // after the root card in slot 0 and the tagged iconView, tvTitle, tvDownloadStatus and
        // tvMoreIcon in slots 1 to 4.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.thumbnail_lay, 5);
        sViewsWithIds.put(R.id.thumbnail, 6);
        sViewsWithIds.put(R.id.play_icon, 7);
        sViewsWithIds.put(R.id.tvDurationVideo, 8);
        sViewsWithIds.put(R.id.tvDateTime, 9);
    }
    // click listeners
    @Nullable
    private final View.OnClickListener mTvMoreIconOnClick;
    @Nullable
    private final View.OnClickListener mVideoListItemOnClick;
    @Nullable
    private final View.OnClickListener mIconViewOnClick;

    // dirty flag
    private  long mDirtyFlags = -1L;

    public RecordItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private RecordItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot numbers must follow the parent constructor's parameter order; for example, slot 7
        // becomes playIcon and slot 0 becomes the CardView.
        super(bindingComponent, root, 0,
                (ImageView) bindings[1], (ImageView) bindings[7], (ImageView) bindings[6], (FrameLayout) bindings[5],
                (TextView) bindings[9], (TextView) bindings[3], (TextView) bindings[8], (TextView) bindings[4],
                (TextView) bindings[2], (CardView) bindings[0]);
        this.iconView.setTag(null);
        this.tvDownloadStatus.setTag(null);
        this.tvMoreIcon.setTag(null);
        this.tvTitle.setTag(null);
        this.videoListItem.setTag(null);
        setRootTag(root);
        // listeners
        mTvMoreIconOnClick = new ClickListener(this, 3);
        mVideoListItemOnClick = new ClickListener(this, 1);
        mIconViewOnClick = new ClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 is the full-refresh bit. It refreshes the text through mask 0xa, and it
                // is the only bit that attaches the click listeners.
                mDirtyFlags = 0x8L;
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
        if (BR.position == variableId) {
            setPosition((Integer) variable);
        }
        else if (BR.record == variableId) {
            setRecord((RecordsObject) variable);
        }
        else if (BR.presenter == variableId) {
            setPresenter((VideoItemListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPosition(@Nullable Integer Position) {
        this.mPosition = Position;
        synchronized(this) {
            // Bit layout: 0x1 is position, 0x2 is record and 0x4 is presenter. Only the record bit
            // changes views; position and presenter are read when a click happens.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.position);
        super.requestRebind();
    }
    @Override
    public void setRecord(@Nullable RecordsObject Record) {
        this.mRecord = Record;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.record);
        super.requestRebind();
    }
    @Override
    public void setPresenter(@Nullable VideoItemListener Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.presenter);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void handleClick(int sourceId , View view) {
        // Each branch copies the fields into locals before the null check, so the checked
        // presenter is the one that gets called. With no presenter set, the click is ignored.
        if (sourceId == 1) {

            // presenter != null
            boolean presenterJavaLangObjectNull = false;
            // record
            RecordsObject record = mRecord;
            // presenter
            VideoItemListener presenter = mPresenter;

            presenterJavaLangObjectNull = (presenter) != (null);
            if (presenterJavaLangObjectNull) {
                presenter.onItemPlayClick(record);
            }
        }
        else if (sourceId == 2) {

            // presenter != null
            boolean presenterJavaLangObjectNull = false;
            // record
            RecordsObject record = mRecord;
            // position
            Integer position = mPosition;
            // presenter
            VideoItemListener presenter = mPresenter;

            presenterJavaLangObjectNull = (presenter) != (null);
            if (presenterJavaLangObjectNull) {
                // Passes the clicked iconView along with the record and the position, which stays
                // null if setPosition was never called.
                presenter.showItemMenu(view, record, position);
            }
        }
        else if (sourceId == 3) {

            // presenter != null
            boolean presenterJavaLangObjectNull = false;
            // record
            RecordsObject record = mRecord;
            // presenter
            VideoItemListener presenter = mPresenter;

            presenterJavaLangObjectNull = (presenter) != (null);
            if (presenterJavaLangObjectNull) {
                presenter.onItemApprovalClick(record);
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
        RecordsObject record = mRecord;
        // Mask 0xa combines the record bit 0x2 and the full-refresh bit 0x8. A change to position
        // only (0x1) or presenter only (0x4) yields 0 here and leaves the text untouched.
        long recordDirtyFlags = dirtyFlags & 0xaL;
        String recordDescription = null;
        String recordTitle;

        // A null record sets both texts to null instead of keeping values from a previous row.
        if (recordDirtyFlags != 0 && record != null) {
            recordDescription = record.getDescription();
            recordTitle = record.getTitle();
        }
        else {
            recordTitle = null;
        }

        if ((dirtyFlags & 0x8L) != 0) {
            this.iconView.setOnClickListener(mIconViewOnClick);
            this.tvMoreIcon.setOnClickListener(mTvMoreIconOnClick);
            this.videoListItem.setOnClickListener(mVideoListItemOnClick);
        }
        if (recordDirtyFlags != 0) {
            // tvDownloadStatus shows the record's description, not a separate status field.
            TextViewBindingAdapter.setText(this.tvDownloadStatus, recordDescription);
            TextViewBindingAdapter.setText(this.tvTitle, recordTitle);
        }
    }
}
