package com.renrilor.framework.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.graphics.Rect;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garlano.seller.core.helper.ThreadUtils;
import com.garlano.core.util2.NetworkUtils;
import com.garlano.core.preference.PrefsManager;
import com.garlano.seller.baseui.model.LocalImageData;
import com.garlano.seller.baseui.model.Pager;
import com.garlano.seller.baseui.util.ImageUtils;
import com.garlano.seller.baseui.util.LayoutInfo;
import com.garlano.seller.baseui.util.SellerUtils;
import com.garlano.seller.baseui.view.common.ButtonChat;
import com.garlano.seller.baseui.view.common.DraggableLayout;
import com.garlano.seller.baseui.view.common.SActionBarAdapter;
import com.garlano.seller.baseui.view.common.SAvatar;
import com.garlano.seller.baseui.view.common.SFragment;
import com.garlano.seller.baseui.view.common.STextView;
import com.garlano.seller.baseui.view.common.SToast;
import com.garlano.seller.core.callback.ResultCallback2;
import com.garlano.seller.core.helper.KeyboardUtils2;
import com.garlano.seller.core.helper.ThreadUtils;
import com.garlano.seller.core.utils.Logger;
import com.garlano.seller.notification.executor.NotificationExecutors;
import com.garlano.seller.sku.R;
import com.renrilor.MasterActivity;
import com.renrilor.SApplication;
import com.renrilor.framework.activities.ProductActivity;
import com.renrilor.framework.adapters.ChatDetailAdapter;
import com.renrilor.framework.adapters.ChatOrderAdapter2;
import com.renrilor.framework.adapters.ChatTemplateAdapter;
import com.renrilor.framework.managers.ChatManager;
import com.renrilor.framework.mvp.presenterimpl.ChatDetailPresenterImpl;
import com.renrilor.framework.mvp.presenters.IChatDetailPresenter;
import com.renrilor.framework.mvp.views.IChatDetailView;
import com.renrilor.voucher.AddVoucherDialog;
import com.renrilor.voucher.OrderVoucherDialog;
import com.renrilor.model.ChatMessageBot;
import com.renrilor.model.ChatMessageDetail;
import com.renrilor.model.ChatMessageListing;
import com.renrilor.model.ChatMessageObject;
import com.renrilor.model.ChatMessageObjectItem;
import com.renrilor.model.ChatMessageTopic;
import com.renrilor.model.ChatOrderListResponse;
import com.renrilor.model.ChatProduct;
import com.renrilor.model.LocalImageHolder;
import com.renrilor.model.ReceivedChatState;
import com.renrilor.router.Router;
import com.renrilor.view.chat.ChatHeader;
import com.renrilor.view.chat.ChatRepository;
import com.renrilor.view.chat.MessageHandler;
import com.renrilor.view.chat.XmppChat;
import com.renrilor.view.chat.customview.EmptyStatesWithRetry;
import com.renrilor.view.chat.gallery.CollectionManager;
import com.renrilor.view.chat.gallery.GalleryAdapter;
import com.renrilor.view.chat.gallery.GalleryCollection;
import com.renrilor.view.chat.gallery.GalleryFragment;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;

import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Stanza;
import org.jivesoftware.smackx.receipts.ReceiptReceivedListener;

public class ChatDetailFragment
        extends SFragment
        implements IChatDetailView, View.OnClickListener,
        ChatDetailAdapter.ItemClickListener, ChatDetailAdapter.ItemTouchListener,
        AbsListView.OnScrollListener, DraggableLayout.DraggableLayoutListener,
        ReceiptReceivedListener, ChatTemplateAdapter.ITemplateChat,
        ChatDetailAdapter.GoOutsideListener,
        ChatDetailAdapter.PostbackButtonClickListener {

    /**
     * Preference key holding how many times the tooltip has been shown; showTooltipDB raises it by
     * one per showing while it is below 5, but only for chats with at least 5 messages, and
     * suppresses the tooltip once it reaches 5.
     */
    public static final String KEY_SHOW_DB_WC_TOOLTIP_COUNT = "SHOW_DB_WC_TOOLTIP_COUNT";
    /**
     * Adapter for the message ListView; it owns the message list that every send and receive
     * callback appends to, and it also carries the getDbStateLoad value (0 to 4) that the DBWC
     * paging logic reads and advances.
     */
    private ChatDetailAdapter mAdapter;
    /**
     * Shared by every instance because it is static; getLayoutInfo overwrites the same three
     * fields on each call and returns this one object.
     */
    private static LayoutInfo _layoutInfo = new LayoutInfo();
    //chat session need to paass
    private String mChatID;
    /**
     * Shop, customer and product ids are filled in by onIsParseArguments (the product id and
     * customer name also by onDeepCloneMessage) and are passed unchanged into every presenter send
     * call.
     */
    private int mShopID;
    private String mCustomerID;
    private String mProductID;

    private STextView mTvNoHistory;

    /**
     * Message list; mTopLoading is attached as its header view, so list positions are one greater
     * than adapter positions and getCount includes the header, which is why
     * setSelection(getCount()) lands on the last row.
     */
    private ListView mChatList;
    ChatHeader chatHeader;
    private EditText mInputContent;
    private ImageView mSend;
    private LinearLayout mLLButtonsBox;
    private SActionBarAdapter mActionBarAdapter;
    private ButtonChat mBtnGallery;
    private ImageView mBtnSwitch;
    private LinearLayout mInputLayout;
    View ivBack;
    private ImageView mBtnMoreInput;

    private LinearLayout mRlMoreInput;
    private DraggableLayout mDraggableLayout;

    /**
     * Page counter created in initView with an argument of 10; onStartLoadMore raises its page and
     * its loadingMore flag is toggled by startLoadMore and stopLoadMore.
     */
    private Pager mPager;
    /**
     * Pager token set by onNewPage; onInitChatList compares it with the received token to detect
     * the last page and calls equals on it, so onNewPage must have run before the first history
     * result arrives.
     */
    private String mCurrentPager;
    private ChatRepository mChatRepository;
    private MessageHandler mMessageHandler;
    /**
     * Topic of the conversation (its type is checked for "product" and "order"); it decides
     * whether the voucher and promotion buttons are shown, is passed into every send call, and is
     * cleared when the order voucher dialog closes.
     */
    private ChatMessageTopic mCreatedMessTopic;
    /**
     * Listing entry describing the partner; when the arguments carry none, onIsParseArguments
     * builds one from the separate argument values, and the header, online state and product
     * fragment read from it.
     */
    private ChatMessageListing mMessageListingPass;
    private RecyclerView mOrdersList;
    private ChatOrderAdapter2 mChatOrderAdapter;
    private View mDragView;

    /**
     * Root of the bottom panel (drag handle, gallery container, product container and more-actions
     * menu); initMenuView inflates it once with no parent and it is then added to and removed from
     * rootViews each time a panel opens or closes.
     */
    private View mMenuView;
    /**
     * Bottom bar holding the selected-count button for images and products; it is inflated
     * alongside mMenuView and attached to rootViews separately, at the bottom.
     */
    private View mChatToolbarBottomView;
    private LinearLayout mMenuViewMore;
    private RelativeLayout mRlOrdersList;
    private IChatDetailPresenter mPresenter;


    /**
     * mLoading covers the screen during the first load; mTopLoading is the list header shown while
     * older pages load.
     */
    private View mLoading;
    private View mTopLoading;

    private View mVMainContainChat;
    private View layoutBottom;
    SAvatar mChatBotIntroAvatar;
    RelativeLayout mChatBotIntroGetStartedBt;
    RelativeLayout mChatBotIntroLayout;
    ScrollView mChatBotIntroContent;

    /**
     * Root window height minus the root view height, recomputed on every root height change in
     * keyboardObserver; a value above heightComparator() is taken to mean the keyboard is open.
     */
    private int mHeightDiff;
    /**
     * Height given to panels and subtracted from the main container; initView seeds it with a
     * third of the display height (1920 px gives 640) and keyboardObserver replaces it with a
     * measured value when the keyboard opens.
     */
    private int mHeightKeyboard;
    /**
     * Last root height seen by keyboardObserver, so repeated layout passes at the same height do
     * nothing.
     */
    private int mPrevViewHeight;
    /**
     * Full height of the main chat container, measured once by getHeightMainContainerChatView;
     * requestLayoutMain subtracts mHeightKeyboard from it and resetLayoutMain restores it.
     */
    private int mHeightMainContainerChatView;
    /**
     * Created lazily by getGalleryFragment and reused for every later gallery opening.
     */
    private GalleryFragment galleryFragment;
    private com.renrilor.view.chat.product.ChatProductFragment mProductFragment;
    private View layoutMenu;
    private View layoutMenuProduct;
    private ImageView mIvCamera;
    /**
     * Uri returned by the Android N capture helper; when it is set onActivityResult uses it
     * directly instead of scanning currentImagePath, and it is cleared after each successful
     * camera result.
     */
    private Uri mCaptureUri;
    private LinearLayout mBtnPromotion;
    private LinearLayout mBtnInputProduction;
    private LinearLayout mBtnInputOrder;
    private LinearLayout mBtnInputVoucher;
    private TextView mTxtCountSelected;
    private TextView mMenuViewOrderCountText;
    private EmptyStatesWithRetry mFLLoading;
    private ChatTemplateAdapter mTempAdapter;
    private RecyclerView mRvTemplate;
    /**
     * Built in onCreate(Bundle) and handed to ChatOrderAdapter2 when initMenuView runs, so tapping
     * an order card sends that order as a message.
     */
    private ChatOrderAdapter2.ReceiveOrderListener mReceiveOrderListener;
    private View overlayView;
    /**
     * Progress view inside the menu shown while the order list loads or the product picker opens;
     * loadOderByShopId hides it on every outcome.
     */
    private View proOrder;
    /**
     * Input field modes: INIT while empty, TEXT while it holds typed text, IMAGE while it holds
     * the selected-image summary written by the gallery listener; the send button uses the mode to
     * choose between sending the text and sending the selected images.
     */
    private final int INPUT_MODE_INIT = 0;
    private final int INPUT_MODE_TEXT = 1;
    private final int INPUT_MODE_IMAGE = 2;
    /**
     * Request code for ProductActivity; onActivityResult reads the "products" list from its
     * result.
     */
    private final int REQUEST_CODE_PRODUCTS = 99;
    private int mInputMode = INPUT_MODE_INIT;
    /**
     * Time of the last accepted template tap, used by onClickTemplate to drop taps within 1000 ms
     * of it.
     */
    private long mLastTemplateClick = 0;

    /**
     * Mirrors the DraggableLayout state through onExpandedDraggable and onCollapsedDraggable;
     * lockDragView also clears it after collapsing.
     */
    private boolean isExpand = false;

    /**
     * Panel flags; at most one of gallery, keyboard, more-menu or product picker is meant to be
     * open, and backEventCalled and onTouchItem check them in that order.
     */
    private boolean isShowGallery;
    private boolean isShowMoreInputLayout = false;
    private boolean isShowKeyboard;
    private boolean isShowProduct = false;
    /**
     * Set to true by each button-driven panel switch and reset to false by the next root height
     * change in keyboardObserver; when the keyboard closes with it still false, the main container
     * is given back its full height instead of staying shrunk for a panel.
     */
    private boolean isPressButtonClick = true;
    /**
     * Both voucher dialogs are created on first use and reused afterwards with a new item.
     */
    private AddVoucherDialog dialogCreateVoucher;
    private OrderVoucherDialog dialogCreateVoucherForOrder;
    private String mProductURL = "";
    private String mProductSKUUser = "";
    private String mCustomerFullName = "";
    private String mAvatar = "";
    private boolean isChiDai = false;
    /**
     * Read state of the last message: -1 before arguments are parsed, then the listing's read
     * state or 0; it becomes 1 once a displayed notification has been sent, which stops
     * sendDisplayedNotification from sending again, and each incoming message sets it back to 0.
     */
    private int mIsRead = -1;
    private List<String> mChatTempContent = new ArrayList<>();
    private boolean isFromHistory = false;
    private ViewGroup rootViews;
    private boolean canCreateReq = false;

    public static final String IS_FROM_HISTORY = "isFromHistory";
    public static final String MESSAGE_TOPIC_TAG = "messageTopic";

    /**
     * These listeners stay null until the no-argument onCreate runs; getGalleryFragment and
     * getProductFragment copy them into the fragments only when they first create them.
     */
    private GalleryFragment.GalleryActionsListener mGalleryActionsListener = null;
    private GalleryFragment.ClickCameraForChatListener mClickCameraForChatListener = null;
    private com.renrilor.view.chat.product.ChatProductFragment.ProductActionsListener mProductActionsListener;
    /**
     * Shared gallery collection fetched at construction; handleImageAfterGetUri uses it to turn a
     * captured image uri into LocalImageData.
     */
    private GalleryCollection mGalleryCollection;
    /**
     * True only while the current selection count is above zero; tapping the bottom bar sends
     * images or products only in that case.
     */
    private boolean mChatToolbarTextActive;

    // DB Weight Chat
    private RelativeLayout rlLoadDBWC;
    private TextView tvLoadDBWC;
    private ProgressBar rlLoadingDBWC;
    private RelativeLayout rlTooltipDBWC;
    /**
     * showedDBWCToolTip and showedEndWCToast make the tooltip and the end toast appear once per
     * screen; showedLoadDBWCView tracks whether the load bar is showing.
     */
    private boolean showedDBWCToolTip = false;
    private boolean showedLoadDBWCView = false;
    private boolean showedEndWCToast = false;
    /**
     * Set when a history result marks the last page; while it is set and dbStateLoad is 0,
     * reaching the top of the list loads nothing more. The retry button and the load bar clear it.
     */
    private boolean forceDisableLoadMore = false;


    /**
     * Computed in onIsParseArguments from the listing and a global flag; when false, handleDBWCUI
     * and showLoadDBWCView return at once and no pull-down listener is installed.
     */
    private boolean ACTIVE_CHAT_DB_WC = false;

    /**
     * Passed to every onLoadChatHistories call; it is set to 7, or to 99 when tvLoadDBWC is tapped
     * while dbStateLoad is 2 or 3.
     */
    int version = 7;

    public ChatDetailFragment() {
        mGalleryCollection = CollectionManager.Companion.getInstance(new WeakReference<Context>(getContext())).getGalleryCollection();
    }

    /**
     * Attaches the selection bar full width at the bottom of the root view; callers detach it
     * first through removeView, because adding a view that still has a parent throws.
     */
    private void addChatToolbarBottomView(ViewGroup rootViews) {
        if (mChatToolbarBottomView == null) return;
        if (rootViews != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.BOTTOM;
            rootViews.addView(mChatToolbarBottomView, params);
        }
    }

    private void addLoading() {
        mTopLoading.setVisibility(View.VISIBLE);
    }

    /**
     * Opens the gallery panel: inflate the menu if needed, detach any current panel, attach the
     * menu, set the drag range to container height minus keyboard height (1500 and 600 give 900),
     * then place the gallery fragment in layoutMenu. When expanded the gallery uses full mode with
     * dragging unlocked and the overlay shown; otherwise it uses keyboard-height mode with
     * dragging locked.
     */
    private void addMenuView(@Nullable ViewGroup rootViews) {
        try {
            if (mMenuView == null) {
                initMenuView();
            }
            removeView(rootViews);
            if (rootViews != null) {
                rootViews.addView(mMenuView);
                //clear input focus
                mInputContent.clearFocus();
                mDraggableLayout.setDragView(mDragView);
                mDraggableLayout.setDragRange(mHeightMainContainerChatView - mHeightKeyboard);
                if (getActivity() == null) return;
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                GalleryFragment galleryFragment = getGalleryFragment(mDraggableLayout);
                if (isExpand) {
                    if (mChatToolbarBottomView != null)  mChatToolbarBottomView.setVisibility(View.VISIBLE);
                    galleryFragment.setModeView(1);
                    unlockDragView();
                    if (overlayView != null) {
                        overlayView.setVisibility(View.VISIBLE);
                    }
                } else {
                    getGalleryFragment(mDraggableLayout).setKeyboardHeight(mHeightKeyboard);
                    galleryFragment.setModeView(0);
                    if (mChatToolbarBottomView != null)  mChatToolbarBottomView.setVisibility(View.GONE);
                    lockDragView();
                    overlayView.setVisibility(View.GONE);
                }
                // commitAllowingStateLoss does not throw when the activity state is already saved,
                // at the cost of the transaction possibly being dropped on restore.
                transaction.replace(layoutMenu.getId(), galleryFragment, "GalleryFragment");
                transaction.commitAllowingStateLoss();
                mDragView.setBackgroundResource(com.garlano.module.R.color.transparent);
                addChatToolbarBottomView(rootViews);
            }
            if (layoutMenu != null)
                layoutMenu.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.fillInStackTrace();
        }
    }

    /**
     * Opens the more-actions menu: the same attach steps as the gallery, but dragging stays
     * locked, the handle gets the grey background and the gallery container is hidden.
     */
    private void addMenuViewMore(@Nullable ViewGroup rootViews) {
        try {
            if (mMenuView == null) {
                initMenuView();
            }
            removeView(rootViews);
            if (rootViews != null) {
                rootViews.addView(mMenuView);
                //clear input focus
                mInputContent.clearFocus();
                mDraggableLayout.setDragView(mDragView);
                mDraggableLayout.setDragRange(mHeightMainContainerChatView - mHeightKeyboard);
                lockDragView();
                mDragView.setBackgroundResource(com.garlano.module.R.color.color_grey_25);

            }
            if (layoutMenu != null)
                layoutMenu.setVisibility(View.GONE);
        } catch (Exception e) {
            e.fillInStackTrace();
        }
    }

    /**
     * Opens the product picker in the second container with dragging unlocked; unlike the other
     * two panels it does not call removeView itself, so it depends on showProductInputLayout
     * having detached the menu through hideMoreInputLayout first.
     */
    private void addMenuViewProduct(@Nullable ViewGroup rootViews) {
        if (mMenuView == null) {
            initMenuView();
        }
        if (rootViews != null) {
            rootViews.addView(mMenuView);
            //clear input focus
            mInputContent.clearFocus();
            mDraggableLayout.setDragView(mDragView);
            unlockDragView();

            if (getActivity() == null) return;
            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(com.renrilor.R.id.flFragmentMenu2, getProductFragment(), "GalleryFragment");
            transaction.commitAllowingStateLoss();
            mDragView.setBackgroundResource(com.garlano.module.R.color.transparent);

            if (overlayView != null) {
                overlayView.setVisibility(View.VISIBLE);
            }
        }
        if (layoutMenuProduct != null) layoutMenuProduct.setVisibility(View.VISIBLE);
        if (mChatToolbarBottomView != null)  mChatToolbarBottomView.setVisibility(View.VISIBLE);
        addChatToolbarBottomView(rootViews);
    }


    /**
     * Creates the gallery fragment once, bound to the draggable layout, and hands it the listeners
     * as they are at that moment.
     */
    private GalleryFragment getGalleryFragment(DraggableLayout layout) {
        if (galleryFragment == null) {
            galleryFragment = GalleryFragment.Companion.getInstance(layout);
            galleryFragment.setGalleryActionsListener(mGalleryActionsListener);
            galleryFragment.setClickCameraForChatListener(mClickCameraForChatListener);
        }
        return galleryFragment;
    }

    /**
     * Measures the main container once, after its first layout, and removes the listener so later
     * layouts at keyboard-reduced heights cannot overwrite the full height.
     */
    private void getHeightMainContainerChatView() {
        mVMainContainChat.getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            mVMainContainChat.
                                    getViewTreeObserver()
                                    .removeOnGlobalLayoutListener(this);
                        } else {
                            //noinspection deprecation
                            mVMainContainChat.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        }
                        mHeightMainContainerChatView = mVMainContainChat.getMeasuredHeight();
                    }
                });
    }

    /**
     * Layout id, back button and back target used by the SFragment base; onCreate(Bundle) stores
     * the result in layoutInfo.
     */
    public static LayoutInfo getLayoutInfo() {
        _layoutInfo.setLayoutId(com.renrilor.R.layout.fragment_activity_chat2);
        _layoutInfo.setShowBackBtn(true);
        _layoutInfo.setBackFragment(ChatListingFragment.class);
        return _layoutInfo;
    }


    /**
     * Creates the product fragment on first use with shop id and partner name from the listing (0
     * and an empty name without one); each later call reloads the existing fragment instead.
     */
    private com.renrilor.view.chat.product.ChatProductFragment getProductFragment() {
        if (mProductFragment == null) {
            mProductFragment = com.renrilor.view.chat.product.ChatProductFragment.Companion.getInstance(mDraggableLayout, "", mMessageListingPass != null ? mMessageListingPass.getShopID() : 0L, mMessageListingPass != null ? mMessageListingPass.getPartnerFullname() : "");
            mProductFragment.setProductActionsListener(mProductActionsListener);

        } else {
            mProductFragment.reload();
        }
        return mProductFragment;
    }

    private void goToProductActivity() {
        Intent intent = new Intent(getActivity(), ProductActivity.class);
        this.startActivityForResult(intent, REQUEST_CODE_PRODUCTS);
    }

    /**
     * Wraps a single captured image in a list and passes it to the gallery listener in full view
     * mode, the same path the gallery uses for picked images; a uri that yields no LocalImageData
     * sends nothing.
     */
    private void handleImageAfterGetUri(Uri imageUri) {
        LocalImageData localImageData = mGalleryCollection.getLocalImageDataFromUri(getContext(), imageUri);
        if (localImageData != null) {
            List<LocalImageData> list = new ArrayList<>();
            list.add(localImageData);
            mGalleryActionsListener.onReceiveGallery(list, GalleryAdapter.MODE_VIEW_FULL);
        }
    }

    /**
     * Returns early when the buttons box is already hidden, so in that case the switch button's
     * visibility is left as it was.
     */
    private void hideButtonsLayout() {
        try {
            if (mLLButtonsBox != null) {
                if (mLLButtonsBox.getVisibility() == View.GONE)
                    return;
                mLLButtonsBox.setVisibility(View.GONE);
            }
            if (mBtnSwitch != null) {
                mBtnSwitch.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.fillInStackTrace();
        }
    }

    private void hideChatBotIntro() {
        mChatBotIntroLayout.setVisibility(View.GONE);
    }

    private void hideKeyboardEtChat() {
        KeyboardUtils2.hideKeyboardFromEditText(getContext(), mInputContent);
    }

    /**
     * Inflates the panel and the selection bar once and binds their views; the voucher entry is
     * shown only for a product topic, a choice made at inflation and not revisited later.
     */
    private void initMenuView() {
        if (mMenuView == null) {
            LayoutInflater inflater = LayoutInflater.from(getNewActivity());
            mMenuView = inflater.inflate(R.layout.view_menu_chat, null, false);
            mDragView = mMenuView.findViewById(com.renrilor.R.id.flDragView);
            layoutMenu = mMenuView.findViewById(com.renrilor.R.id.flFragmentMenu);
            layoutMenuProduct = mMenuView.findViewById(com.renrilor.R.id.flFragmentMenu2);
            mMenuViewMore = mMenuView.findViewById(com.renrilor.R.id.llMoreMenu);

            mChatToolbarBottomView = inflater.inflate(R.layout.layout_chat_toolbar_bottom, null, false);
            mChatBarSelectImageView = mChatToolbarBottomView.findViewById(com.renrilor.R.id.rlSendImages);
            mTxtCountSelected = mChatToolbarBottomView.findViewById(com.renrilor.R.id.tvSelectCount);

            mBtnInputOrder = mMenuView.findViewById(com.renrilor.R.id.menuOrder);
            mBtnInputOrder.setOnClickListener(this);
            mBtnInputProduction = mMenuView.findViewById(com.renrilor.R.id.menuProduct);
            mBtnInputProduction.setOnClickListener(this);
            mBtnInputVoucher = mMenuView.findViewById(com.renrilor.R.id.menuVoucher);
            mBtnInputVoucher.setOnClickListener(this);

            if (mCreatedMessTopic != null && mCreatedMessTopic.getType() != null && mCreatedMessTopic.getType().equals("product")) {
                if (mBtnInputVoucher != null) {
                    mBtnInputVoucher.setVisibility(View.VISIBLE);
                }
            } else {
                if (mBtnInputVoucher != null) {
                    mBtnInputVoucher.setVisibility(View.GONE);
                }
            }

            mRlOrdersList = mMenuView.findViewById(com.renrilor.R.id.rlOrderList);
            proOrder = mMenuView.findViewById(com.renrilor.R.id.pro_order);
            mOrdersList = mMenuView.findViewById(com.renrilor.R.id.rvOrder);
            // mReceiveOrderListener must already exist here; it is built in onCreate(Bundle).
            mChatOrderAdapter = new ChatOrderAdapter2(getContext(), mOrdersList, mReceiveOrderListener);
            if (layoutMenuProduct != null)
                layoutMenuProduct.setVisibility(View.GONE);

            mMenuViewOrderCountText = mMenuView.findViewById(R.id.tvOrderInfo);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            mOrdersList.setAdapter(mChatOrderAdapter);
            mOrdersList.setLayoutManager(layoutManager);
            // Uses the margin_10 dimension as the spacing between order cards.
            mOrdersList.addItemDecoration(new SpacesItemDecoration(this.getResources().getDimensionPixelSize(com.garlano.module.R.dimen.margin_10)));
            // The selection bar submits the current selection: with the gallery open it closes the
            // gallery and asks the fragment for its selected images; with the product picker open
            // it returns to the more-actions menu and asks for the selected products. Nothing
            // happens while the count is zero.
            mChatBarSelectImageView.setOnClickListener(view -> {
                if (mChatToolbarTextActive) {
                    if (isShowGallery) {
                        hideGallery();
                        getGalleryFragment(mDraggableLayout).getSelectedImages();
                    } else if (isShowProduct) {
                        showMoreInputLayout();
                        mProductFragment.getSelectedProducts();
                        isShowProduct = false;
                    }
                }
            });
        }
    }

    /**
     * Gives every order card a right gap and only the first card a left gap, so with gap s three
     * cards lay out as s A s B s C s with equal spacing at both ends.
     */
    static class SpacesItemDecoration extends RecyclerView.ItemDecoration {

        private int spaceLeft;
        private int spaceTop;


        public SpacesItemDecoration(int spaceLeft) {
            this.spaceLeft = spaceLeft;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.left = spaceLeft;
            }

            outRect.right = spaceLeft;

        }
    }

    /**
     * Builds the screen's views and wiring; an activity and router are required, otherwise it
     * shows a toast, leaves through onBack and returns before the adapter, the first history load
     * and the XmppChat registrations are made.
     */
    @SuppressLint("WrongViewCast")
    private void initView() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        chatHeader.setLayoutParams(params);

        ivBack = chatHeader.findViewById(com.renrilor.R.id.btn_back);
        ivBack.setOnClickListener(this);
        updateShopHeader();

        mPager = new Pager(10);
        mChatRepository = new ChatRepository(getContext());
        mSend = (ImageView) findViewById(com.renrilor.R.id.send_ic);
        mSend.setImageResource(com.garlano.module.R.drawable.ic_sdds_send_24);
        mBtnPromotion = (LinearLayout) findViewById(com.renrilor.R.id.llVoucher);
        // The header is added before setAdapter below, which older platform versions require.
        mTopLoading = LayoutInflater.from(getContext())
                .inflate(R.layout.component_listing_loading, null, false);

        mInputContent = (EditText) findViewById(com.renrilor.R.id.input_content);
        mInputContent.setVisibility(View.VISIBLE);
        mInputLayout = (LinearLayout) findViewById(com.renrilor.R.id.input);

        mChatList = (ListView) findViewById(com.renrilor.R.id.chat_content_list);

        mTopLoading.setVisibility(View.GONE);
        mChatList.addHeaderView(mTopLoading);

        mLoading = findViewById(com.renrilor.R.id.filter_relativeLayout_loading);
        // The full-screen spinner appears only if the first history load has not finished within
        // 100 ms, so a fast load never shows it.
        ThreadUtils.runOnUiThreadDelayed(new Runnable() {
            @Override
            public void run() {
                if (!firstTimeLoadedDone)
                    mLoading.setVisibility(View.VISIBLE);
            }
        }, 100);

        mDraggableLayout =
                (DraggableLayout) findViewById(com.renrilor.R.id.draggable_layout);
        mVMainContainChat = findViewById(com.renrilor.R.id.v_main_contain_chat);
        mBtnGallery = (ButtonChat) findViewById(com.renrilor.R.id.btn_galerry);
        mRvTemplate = (RecyclerView) findViewById(com.renrilor.R.id.rv_template);
        mTvNoHistory = (STextView) findViewById(com.renrilor.R.id.tv_no_history);
        mLLButtonsBox = (LinearLayout) findViewById(com.renrilor.R.id.llButtonsBox);

        mBtnSwitch = (ImageView) findViewById(com.renrilor.R.id.ivSwitchComposeBox);
        mBtnSwitch.setOnClickListener(this);
        ivBack.setOnClickListener(this);

        // Add more action
        mRlMoreInput = (LinearLayout) findViewById(com.renrilor.R.id.rlMoreInput);
        mBtnMoreInput = (ImageView) findViewById(com.renrilor.R.id.ivMoreAction);
        mBtnMoreInput.setOnClickListener(this);

        // The more-actions button is shown only when isChiDai is false.
        if(!isChiDai){
            mBtnMoreInput.setVisibility(View.VISIBLE);
        }

        overlayView = findViewById(R.id.overlayView);

        // DB Weight Chat
        rlLoadDBWC = (RelativeLayout) findViewById(com.renrilor.R.id.rlLoadDBWC);
        tvLoadDBWC = (TextView) findViewById(com.renrilor.R.id.tvLoadDBWC);
        rlLoadingDBWC = (ProgressBar) findViewById(com.renrilor.R.id.rlLoadingDBWC);
        rlTooltipDBWC = (RelativeLayout) findViewById(com.renrilor.R.id.rlTooltipDBWC);
        tvLoadDBWC.setOnClickListener(this);

        // Chat bot intro
        layoutBottom = findViewById(com.renrilor.R.id.layout_bottom);
        mChatBotIntroLayout = (RelativeLayout) findViewById(com.renrilor.R.id.chat_bot_intro);
        mChatBotIntroAvatar = (SAvatar) findViewById(com.renrilor.R.id.chi_dai_intro_avatar);
        mChatBotIntroAvatar.setImageUrl(ChatMessageListing.botAvatarUrl);
        mChatBotIntroContent = (ScrollView) findViewById(com.renrilor.R.id.chat_bot_intro_content);
        mChatBotIntroGetStartedBt = (RelativeLayout) findViewById(com.renrilor.R.id.bt_chat_bot_get_started);
        mChatBotIntroGetStartedBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendGetStartedMsg();
            }
        });

        mIvCamera = (ImageView) findViewById(com.renrilor.R.id.ivCamera);
        mIvCamera.setOnClickListener(this);

        if (getActivity() == null || router == null) {
            if (getActivity() != null) {
                Toast.makeText(getActivity(), getString(R.string.activity_category_slug_error), Toast.LENGTH_SHORT).show();
            }
            onBack();
            return;
        }

        mAdapter = new ChatDetailAdapter(getActivity(), router);
        mAdapter.setFragment(this);
        mAdapter.setChiDai(isChiDai);
        // The rows and the read state show the buyer's name and avatar, which the arguments gave.
        mAdapter.setMFullname(mCustomerFullName);
        // A null avatar becomes an empty string so the adapter never holds null.
        mAdapter.mAvatar = mAvatar != null ? mAvatar : "";
        mAdapter.setItemClickListener(this);
        mAdapter.setItemTouchListener(this);
        mAdapter.setGoOutsideListener(this);
        mAdapter.setPostbackButtonClickListener(this);
        mChatList.setAdapter(mAdapter);


        mFLLoading = (EmptyStatesWithRetry) findViewById(com.renrilor.R.id.flLoading);

        mTempAdapter = new ChatTemplateAdapter(getNewActivity(), this);
        mRvTemplate.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        mRvTemplate.setAdapter(mTempAdapter);
        mRvTemplate.setVisibility(View.GONE);


        mInputContent.addTextChangedListener(messWatcher);
        // Input is capped at 1000 characters.
        mInputContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1000)});
        mSend.setOnClickListener(this);
        mChatList.setOnScrollListener(this);
        mBtnGallery.setOnClickListener(this);
        mBtnPromotion.setOnClickListener(this);

        // The promotion button follows the topic's high-value flag; with no typed topic it keeps
        // its layout visibility.
        if (mCreatedMessTopic != null && mCreatedMessTopic.getType() != null) {
            mBtnPromotion.setVisibility(mCreatedMessTopic.isHighValueProduct() ? View.VISIBLE : View.GONE);
        }
        mDraggableLayout.setDraggableListener(this);
        mActionBarAdapter.setTitle(mCustomerFullName);

        mTvNoHistory.setVisibility(View.GONE);

        // Pull-down gesture: when the finger goes down with the list at its top and dbStateLoad at
        // 2, a downward move larger than offsetShowSearchBar shows the load bar and removes this
        // listener. Returning false leaves normal scrolling untouched.
        if (ACTIVE_CHAT_DB_WC) {
            mChatList.setOnTouchListener(new View.OnTouchListener() {
                boolean canShowButtonDBWC = false;
                float initialY = 0;
                final float offsetShowSearchBar = getResources().getDimension(R.dimen.offsetShowSearchBar);

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (showedLoadDBWCView)
                        return false;
                    switch (event.getActionMasked()) {
                        case MotionEvent.ACTION_DOWN:
                            canShowButtonDBWC = mAdapter.getDbStateLoad() == 2 && isOnTop();
                            initialY = event.getY();
                            break;
                        case MotionEvent.ACTION_UP:
                            initialY = 0;
                            canShowButtonDBWC = false;
                            break;
                        case MotionEvent.ACTION_MOVE:
                            // An initialY of 0 means no start point was recorded, as when a move
                            // arrives without a down event, so the first move becomes the start
                            // point.
                            if (initialY == 0) {
                                initialY = event.getY();
                                canShowButtonDBWC = mAdapter.getDbStateLoad() == 2 && isOnTop();
                            } else {
                                if (canShowButtonDBWC && event.getY() - initialY > offsetShowSearchBar) {
                                    showLoadDBWCView(0);
                                    mChatList.setOnTouchListener(null);
                                }
                            }
                            break;
                    }
                    return false;
                }
            });
        }

        // First history load with version 7 and the current pager.
        if (mPresenter != null) {
            version = 7;
            mFLLoading.loadingFinish();
            mFLLoading.hideLoading();
            mPresenter.onLoadChatHistories(mChatID, mCustomerID, mCurrentPager, null, mPager, version);
        }
        getHeightMainContainerChatView();
        // Seeds the keyboard height with a third of the screen height until a real keyboard is
        // measured.
        mHeightKeyboard = heightComparator();
        keyboardObserver();
        // These registrations must be undone when leaving the screen. onBack, backEventCalled and
        // onDestroy remove the adapter, the handler and the receipt listener.
        XmppChat.addChatDetailAdapterExisting(mAdapter);
        if (XmppChat.getInstance().getReceiptManager() != null) {
            XmppChat.getInstance().getReceiptManager().addReceiptReceivedListener(this);
        }
        // Starts the once-a-minute row refresh.
        handler.post(runnableUpdateTime);

        if(isChiDai){
            layoutBottom.setVisibility(View.VISIBLE);
        }else{
            layoutBottom.setVisibility(View.GONE);

        }
    }

    /**
     * Loads the customer's recent orders for the menu. The result is applied through runOnUiThread
     * and only while an activity is attached; failure and an empty list both hide the progress
     * view and show a toast.
     */
    private void loadOderByShopId() {
        ChatManager.getInstance().getChatOrder(mCustomerID, 0, new ResultCallback2<ChatOrderListResponse>() {
            @Override
            public void onFailed(String message, String errorCode) {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(() -> {
                        if (proOrder != null)
                            proOrder.setVisibility(View.GONE);
                        Toast.makeText(getNewActivity(), R.string.no_connection, Toast.LENGTH_SHORT).show();
                    });
                }
            }

            @Override
            public void onSucceed(ChatOrderListResponse chatOrderListResponse) {
                List listOrders = chatOrderListResponse.getResult();

                if (listOrders == null || listOrders.size() <= 0) {
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(() -> {
                            if (proOrder != null)
                                proOrder.setVisibility(View.GONE);
                            Toast.makeText(getNewActivity(), String.format(getResources().getString(R.string.no_history_order_exist), mCustomerFullName), Toast.LENGTH_SHORT).show();
                        });
                    }
                } else {
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mChatOrderAdapter.getMData().clear();
                                mChatOrderAdapter.setData(listOrders);
                                if (mMessageListingPass != null && mMessageListingPass.isSelfChat()) {
                                    // The label puts the order count in front of fixed text, with
                                    // a different text for a self chat.
                                    mMenuViewOrderCountText.setText(mChatOrderAdapter.getItemCount() + " đơn hàng gần nhất của bạn");
                                } else {
                                    mMenuViewOrderCountText.setText(mChatOrderAdapter.getItemCount() + " đơn hàng gần nhất");
                                }
                                if (listOrders.size() == 0) {
                                    showToast("Người mua chưa có đơn hàng nào với Shop");
                                } else {
                                    // With orders present the order row replaces the more-actions
                                    // menu.
                                    mMenuViewOrderCountText.setVisibility(View.VISIBLE);
                                    if (mRlOrdersList != null)
                                        mRlOrdersList.setVisibility(View.VISIBLE);
                                    if (mMenuViewMore != null)
                                        mMenuViewMore.setVisibility(View.GONE);
                                }
                                if (proOrder != null)
                                    proOrder.setVisibility(View.GONE);
                            }
                        });
                    }
                }
            }
        });

    }

    private void removeLoading() {
        mTopLoading.setVisibility(View.GONE);
        mLoading.setVisibility(View.GONE);
    }

    /**
     * Detaches the panel and the selection bar, first by reference and then by searching their
     * ids, and resets the gallery button to OPEN; every failure is ignored, so it is harmless to
     * call when nothing is attached.
     */
    private void removeView(@Nullable ViewGroup rootViews) {
        if (rootViews != null) {
            try {
                if (mMenuView != null){
                    rootViews.removeView(mMenuView);
                    mBtnGallery.setState(ButtonChat.STATE.OPEN);
                }
                if (mChatToolbarBottomView != null){
                    rootViews.removeView(mChatToolbarBottomView);
                }

                if (mMenuView != null) {
                    View v = rootViews.findViewById(mMenuView.getId());
                    if (v != null)
                        rootViews.removeView(v);
                }
                if (mChatToolbarBottomView != null){
                    View v = rootViews.findViewById(mChatToolbarBottomView.getId());
                    if (v != null)
                        rootViews.removeView(v);
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Shrinks the main container to its full height minus the keyboard height, leaving room for a
     * keyboard or panel below; for example 1500 and 600 give 900.
     */
    private void requestLayoutMain() {
        if (mVMainContainChat != null) {
            ViewGroup.LayoutParams params = mVMainContainChat.getLayoutParams();
            int heightMain = mHeightMainContainerChatView - mHeightKeyboard;
            Log.i("CHATDBG", "heightMain: " + heightMain);
            params.height = heightMain;
            mVMainContainChat.requestLayout();
        }
    }

    /**
     * Gives the main container back its full measured height when no keyboard or panel takes
     * space.
     */
    private void resetLayoutMain() {
        if (mVMainContainChat != null) {
            mVMainContainChat.getLayoutParams().height = mHeightMainContainerChatView;
            mVMainContainChat.requestLayout();
        }
    }

    /**
     * Does nothing with no adapter, no messages or an already-read state; otherwise marks the chat
     * of the newest message as read and has the presenter send a displayed notification for it.
     * mIsRead becomes 1 only when a presenter exists.
     */
    private void sendDisplayedNotification() {
        if (mAdapter == null || mAdapter.getCount() == 0 || mIsRead == 1) return;
        ChatMessageDetail lastMessage = mAdapter.getChatMessageList().get(mAdapter.getCount() - 1);
        XmppChat.getInstance().markHistoryAsRead(lastMessage.getChatId(), true);
        if (mPresenter != null) {
            mPresenter.onSendNotificationEvent(lastMessage);
            mIsRead = 1;
        }
    }

    /**
     * Returns early when the buttons box is already visible, leaving the switch button, orders row
     * and product container unchanged.
     */
    private void showButtonsLayout() {
        try {
            if (mLLButtonsBox != null) {
                if (mLLButtonsBox.getVisibility() == View.VISIBLE)
                    return;
                mLLButtonsBox.setVisibility(View.VISIBLE);
            }
            if (mBtnSwitch != null) {
                mBtnSwitch.setVisibility(View.GONE);
            }
            if (mRlOrdersList != null) mRlOrdersList.setVisibility(View.GONE);
            if (layoutMenuProduct != null) layoutMenuProduct.setVisibility(View.GONE);
        } catch (Exception e) {
            e.fillInStackTrace();
        }
    }

    /**
     * The scroll is posted so it runs after the intro has been laid out and has a height to scroll
     * to the bottom of.
     */
    private void showChatBotIntro() {
        mChatBotIntroLayout.setVisibility(View.VISIBLE);
        mChatBotIntroContent.post(new Runnable() {
            @Override
            public void run() {
                mChatBotIntroContent.fullScroll(View.FOCUS_DOWN);
            }
        });
    }

    private void showKeyboardEtChat() {
        KeyboardUtils2.showKeyboardForEditText(getContext(), mInputContent);
    }

    /**
     * Opens the more-actions menu: re-enables the order and product entries, detaches any panel,
     * closes the gallery or the keyboard, shrinks the main container and attaches the menu.
     * Setting isPressButtonClick here keeps the next keyboard-close layout from restoring the full
     * height.
     */
    private void showMoreInputLayout() {
        if (mBtnInputProduction != null)
            mBtnInputProduction.setEnabled(true);
        if (mBtnInputOrder != null)
            mBtnInputOrder.setEnabled(true);
        if (overlayView != null) {
            overlayView.setVisibility(View.GONE);
        }
        if (mRlOrdersList != null) mRlOrdersList.setVisibility(View.GONE);
        removeView(rootViews);
        isPressButtonClick = true;
        isShowMoreInputLayout = true;

        if (mRlMoreInput != null) {
            mRlMoreInput.setVisibility(View.GONE);
        }
        mBtnMoreInput.setImageResource(R.drawable.ic_24_basic_icon_24_circle_x);
        if (isShowGallery) {
            isShowGallery = false;
            mBtnGallery.setState(ButtonChat.STATE.OPEN);
        } else if (isShowKeyboard) {
            isShowKeyboard = false;
            mInputLayout.clearFocus();
            hideKeyboardEtChat();
        }
        requestLayoutMain();
        addMenuViewMore(rootViews);
        if (mMenuViewMore != null) {
            mMenuViewMore.setVisibility(View.VISIBLE);
        }
        if (layoutMenuProduct != null) layoutMenuProduct.setVisibility(View.GONE);
    }

    /**
     * Centres the order count label vertically within the keyboard-height area: (keyboard height
     * minus toolbar height minus height_30) divided by 2, so 600, 120 and 90 give 195; it then
     * starts loading the orders.
     */
    @SuppressLint("SetTextI18n")
    private void showOrderRv() {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mMenuViewOrderCountText.getLayoutParams();
        float topMargin;

        topMargin = (mHeightKeyboard - getResources().getDimension(R.dimen.chat_tool_bar_height) - getResources().getDimension(com.garlano.module.R.dimen.height_30)) / 2;

        params.topMargin = (int) topMargin;
        mMenuViewOrderCountText.setLayoutParams(params);
        loadOderByShopId();
    }

    /**
     * Opens the product picker: closes the menu (which detaches panels), shrinks the container,
     * attaches the picker and expands the drag layout so the picker takes the larger height.
     */
    private void showProductInputLayout() {
        hideMoreInputLayout();
        if (mRlOrdersList != null) mRlOrdersList.setVisibility(View.GONE);
        isShowProduct = true;

        requestLayoutMain();
        addMenuViewProduct(rootViews);
        if (layoutMenuProduct != null) layoutMenuProduct.setVisibility(View.VISIBLE);
        if (mChatToolbarBottomView != null)  mChatToolbarBottomView.setVisibility(View.VISIBLE);
        mDraggableLayout.expand();
        unlockDragView();
    }

    /**
     * startLoadMore and stopLoadMore keep the pager flag and the header spinner in step.
     */
    private void startLoadMore() {
        mPager.getLoadingMore().set(true);
        addLoading();
    }

    private void stopLoadMore() {
        mPager.getLoadingMore().set(false);
        removeLoading();
    }

    /**
     * Opens the gallery and returns the state for the gallery button: CLOSE when it opened the
     * gallery from nothing, from the keyboard (hiding it), from the more-actions menu (closing it)
     * or from an expanded gallery. With the gallery open but collapsed no branch matches, nothing
     * changes and OPEN is returned.
     */
    private ButtonChat.STATE switchGalleryKeyboard() {
        ButtonChat.STATE state = ButtonChat.STATE.OPEN;

        if (mRlOrdersList != null) mRlOrdersList.setVisibility(View.GONE);
        if (mMenuViewMore != null) mMenuViewMore.setVisibility(View.GONE);
        isPressButtonClick = true;

        if (!isShowKeyboard && !isShowGallery && !isShowMoreInputLayout) {
            isShowGallery = true;
            requestLayoutMain();
            addMenuView(rootViews);
            state = ButtonChat.STATE.CLOSE;

        } else if (isShowKeyboard) {
            isShowGallery = true;
            KeyboardUtils2.hideKeyboardFromEditText(getNewActivity(), mInputContent);
            requestLayoutMain();
            addMenuView(rootViews);
            state = ButtonChat.STATE.CLOSE;
        } else if (isShowMoreInputLayout) {
            hideMoreInputLayout();
            isShowGallery = true;
            requestLayoutMain();
            addMenuView(rootViews);
            state = ButtonChat.STATE.CLOSE;
        } else if (isShowGallery && isExpand) {
            isShowGallery = true;
            requestLayoutMain();
            addMenuView(rootViews);
            state = ButtonChat.STATE.CLOSE;
        }
        return state;
    }

    /**
     * Consumes a back press by closing the innermost panel and returning true: collapse an
     * expanded gallery or close a collapsed one, then the keyboard, then the more-actions menu,
     * then the product picker (which submits selected products and returns to the menu). With
     * nothing open it unregisters from XmppChat, stops the refresh, destroys the presenter and
     * falls through to the base behaviour; a thrown exception also falls through.
     */
    @Override
    public boolean backEventCalled() {
        try {
            if (overlayView != null) {
                overlayView.setVisibility(View.GONE);
            }

            if (isShowGallery) {
                if (isExpand) {
                    if (mDraggableLayout != null)
                        mDraggableLayout.collapse();
                    return true;
                } else {
                    resetLayoutMain();
                    removeView(rootViews);
                    isShowGallery = false;
                    return true;
                }
            } else if (isShowKeyboard) {
                isShowKeyboard = false;
                resetLayoutMain();
                removeView(rootViews);
                KeyboardUtils2.hideKeyboardFromEditText(getNewActivity(), mInputContent);
                return true;
            } else if (isShowMoreInputLayout) {
                hideMoreInputLayout();
                return true;
            } else if (isShowProduct) {
                showMoreInputLayout();
                if (mProductFragment != null)
                    mProductFragment.getSelectedProducts();
                isShowProduct = false;
                return true;
            } else {
                if (mMessageHandler != null) {
                    XmppChat.getInstance().removeMessageHandler(mMessageHandler);
                }
                if (mAdapter != null) {
                    XmppChat.removeChatDetailAdapterExisting(mAdapter);
                }
                if (XmppChat.getInstance().getReceiptManager() != null) {
                    XmppChat.getInstance().getReceiptManager().removeReceiptReceivedListener(this);
                }
                handler.removeCallbacks(runnableUpdateTime);
                onGoOut();
                if (mPresenter != null) {
                    mPresenter.onDestroy();
                }
            }
        } catch (Exception e) {
        }
        return super.backEventCalled();
    }

    /**
     * Opens the system input method picker.
     */
    public void chooseKeyboard(Activity act) {
        InputMethodManager inputMethodManager = (InputMethodManager) act.getSystemService(Activity.INPUT_METHOD_SERVICE);
        View view = act.getCurrentFocus();
        if (view == null) {
            view = new View(act);
        }
        inputMethodManager.showInputMethodPicker();
    }

    /**
     * Builds a camera capture intent that writes into a new image file exposed through the
     * FileProvider authority (package name plus ".imagepicker.provider"). The path is stored with
     * a "file:" prefix so onActivityResult can parse it back to a uri; null is returned when no
     * file could be made or any step throws.
     */
    public Intent getCameraIntent(Context context) {
        try {
            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // Create the File where the photo should go
            File photoFile = ImageUtils.createImageFile(getNewActivity(), "Camera");

            if (photoFile != null) {
                Context applicationContex = context.getApplicationContext();
                Uri photoURI = FileProvider.getUriForFile(applicationContex, String.format(Locale.ENGLISH, "%s%s", applicationContex.getPackageName(), ".imagepicker.provider"), photoFile);
                currentImagePath = "file:" + photoFile.getAbsolutePath();
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                ImageUtils.grantAppPermission(context, takePictureIntent, photoURI);
                return takePictureIntent;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Created lazily; its back handler clears all four panel flags before the base back action and
     * then hides the keyboard.
     */
    @Override
    public SActionBarAdapter getSActionBarAdapter() {
        if (mActionBarAdapter == null) {
            mActionBarAdapter = new SActionBarAdapter() {
                @Override
                public void backClicked() {
                    isShowGallery = false;
                    isShowKeyboard = false;
                    isShowMoreInputLayout = false;
                    isShowProduct = false;
                    super.backClicked();
                    KeyboardUtils2.hideKeyboardFromEditText(getContext(), mInputContent);
                }
            };
        }
        return mActionBarAdapter;
    }

    /**
     * Code 100 toggles the gallery and every other code takes a picture; it is reached both
     * directly and after a permission grant.
     */
    @Override
    public void handleAfterRequestPermission(int codePermission) {
        if (codePermission == 100) mBtnGallery.setState(switchGalleryKeyboard());
        else takeAPictureRunable.run();
    }

    /**
     * Advances the DBWC prompts from dbStateLoad: state 1 shows the tooltip once after 300 ms if
     * the list is at its top and moves to state 2; state 3 shows the load bar if not already
     * shown; state 4 shows the end toast once after 300 ms and hides the bar.
     */
    public void handleDBWCUI() {
        if (!ACTIVE_CHAT_DB_WC) return;

        if (mAdapter.getDbStateLoad() == 1) {
            if (!showedDBWCToolTip) {
                ThreadUtils.INSTANCE.runOnUiThreadDelayed(() -> {
                    if (isOnTop()) {
                        showedDBWCToolTip = true;
                        showTooltipDB();
                        mAdapter.setDbStateLoad(2);
                    }
                }, 300);
            }
        } else {
            if (mAdapter.getDbStateLoad() == 3 && !showedLoadDBWCView) {
                ThreadUtils.INSTANCE.runOnUiThread(() -> {
                    if (isOnTop())
                        showLoadDBWCView(0);
                });
            }

            if (mAdapter.getDbStateLoad() == 4 && !showedEndWCToast) {
                ThreadUtils.INSTANCE.runOnUiThreadDelayed(() -> {
                    if (isOnTop()) {
                        showedEndWCToast = true;
                        showToast("Không còn tin nhắn cũ hơn");
                        showLoadDBWCView(2);
                    }
                }, 300);
            }
        }

    }

    /**
     * A third of the display height, for example 2400 gives 800; keyboardObserver treats a larger
     * height difference as an open keyboard and initView uses it as the first keyboard height.
     */
    public int heightComparator() {
        Display display = getNewActivity().getWindowManager().getDefaultDisplay();
        int mHeight;
        if (Build.VERSION.SDK_INT < 13) {
            mHeight = display.getHeight();
        } else {
            Point size = new Point();
            display.getSize(size);
            mHeight = size.y;
        }
        return mHeight / 3;
    }

    /**
     * Closes the gallery, restores the container height and collapses the drag layout when
     * expanded; exceptions are swallowed.
     */
    public void hideGallery() {
        try {
            if (mMenuViewMore != null) mMenuViewMore.setVisibility(View.GONE);
            isShowGallery = false;
            resetLayoutMain();
            removeView(rootViews);
            mBtnGallery.setState(ButtonChat.STATE.OPEN);
            if (mDraggableLayout != null && isExpand) {
                mDraggableLayout.collapse();
            }
        } catch (Exception e) {
            e.fillInStackTrace();
        }
    }

    /**
     * Closes the more-actions menu, re-enables its entries, restores the container height, puts
     * back the plus icon and collapses the drag layout if expanded; exceptions are swallowed.
     */
    public void hideMoreInputLayout() {
        try {
            if (mBtnInputProduction != null)
                mBtnInputProduction.setEnabled(true);
            if (mBtnInputOrder != null)
                mBtnInputOrder.setEnabled(true);
            resetLayoutMain();
            removeView(rootViews);

            if (mMenuViewMore != null) {
                mMenuViewMore.setVisibility(View.GONE);
            }
            isShowMoreInputLayout = false;
            if (mRlMoreInput != null) {
                mRlMoreInput.setVisibility(View.GONE);
                mBtnMoreInput.setImageResource(R.drawable.ic_24_basic_icon_24_circle_plus);
            }
            if (mDraggableLayout != null && isExpand) {
                mDraggableLayout.collapse();
            }

        } catch (Exception e) {
            e.fillInStackTrace();
        }
    }

    public void hideUnreadBadge() {
        if (mActionBarAdapter != null)
            mActionBarAdapter.hideBackBadge();
    }

    /**
     * Without a listing or partner user name the answer is whether the chat id equals
     * ChatMessageListing.computeChatId(); otherwise it is the listing's self-chat flag. The first
     * branch calls equals on chatId, so chatId must not be null there.
     */
    boolean isChiDai(ChatMessageListing chatMessageListing, String chatId) {
        if (chatMessageListing == null || TextUtils.isEmpty(chatMessageListing.getPartnerUsername())) {
            return chatId.equals(ChatMessageListing.computeChatId());
        } else {
            return chatMessageListing.isSelfChat();
        }
    }

    /**
     * Decides whether a send should first add a topic row. It is false without an adapter, before
     * the adapter's first creation or when opened from history; true for an empty list. Otherwise
     * it scans up to the 15 newest positions, newest first: with no topic message in that window
     * it is true, and at the newest topic message it is true only if that topic's first item id
     * differs from the current topic's first item, which must have an id, name and image.
     */
    public boolean isNeedUpdateMessageTypeTopic(@Nullable ChatMessageTopic chatMessageTopic) {
        if (null == mAdapter || !mAdapter.isFirstCreated || isFromHistory) {
            return false;
        }

        int startPos = mAdapter.getChatMessageList().size() - 1;
        int stopPos = mAdapter.getChatMessageList().size() - 15;
        boolean isAllow = false;
        int i = startPos;
        while (i >= stopPos) {
            if (i < 0 || i >= mAdapter.getChatMessageList().size()) {
                // For out-of-range or non-topic positions isAllow only becomes true at the last
                // index of the window, so a window without any topic ends true; with 3 messages
                // the indices run from 2 to -12 and -12 ends it true.
                isAllow = i <= stopPos;
                i--;
                continue;
            }
            ChatMessageDetail lastNonSystemMsgDetail = mAdapter.getChatMessageList().get(i);
            if (!"topic".equals(lastNonSystemMsgDetail.getMessageType())) {
                isAllow = i <= stopPos;
                i--;
                continue;
            }
            // the topic needs updating when the latest topic message refers to another item
            if (lastNonSystemMsgDetail.getChatMessageTopic() != null
                    && lastNonSystemMsgDetail.getChatMessageTopic().getItems() != null
                    && lastNonSystemMsgDetail.getChatMessageTopic().getItems().size() > 0
                    && lastNonSystemMsgDetail.getChatMessageTopic().getItems().get(0) != null
                    && lastNonSystemMsgDetail.getChatMessageTopic().getItems().get(0).getId() != null
                    && chatMessageTopic != null
                    && chatMessageTopic.getItems() != null && chatMessageTopic.getItems().size() > 0
                    && chatMessageTopic.getItems().get(0) != null && chatMessageTopic.getItems().get(0).getId() != null
                    && !TextUtils.isEmpty(chatMessageTopic.getItems().get(0).getName())
                    && !TextUtils.isEmpty(chatMessageTopic.getItems().get(0).getImageUrl())
                    && !(lastNonSystemMsgDetail.getChatMessageTopic().getItems().get(0).getId()).equals(chatMessageTopic.getItems().get(0).getId())) {
                isAllow = true;
            }

            break;
        }
        if (mAdapter.getChatMessageList().isEmpty() || isAllow) {
            return true;
        }
        return false;
    }

    /**
     * True for an empty list; otherwise it estimates the scroll offset as -top of the first child
     * plus first visible position times that child's height, assuming equal row heights. Position
     * 0 with top 0 gives 0 and true; position 2, height 100 and top -30 give 230 and false.
     */
    boolean isOnTop() {
        int size = Objects.requireNonNull(mAdapter.getChatMessageList()).size();
        if (size == 0) return true;

        View view = mChatList.getChildAt(0);
        float topPos = -view.getTop() + mChatList.getFirstVisiblePosition() * view.getHeight();
        return topPos <= 0;
    }

    /**
     * Treats root view height changes as keyboard open or close. An open keyboard (unless the
     * product picker is shown) detaches panels, closes the menu, drops an image selection back to
     * text mode and measures the keyboard; a closed one either restores the full height or, after
     * a button-driven panel switch from the keyboard, keeps the container shrunk for that panel.
     */
    public void keyboardObserver() {
        rootViews
                .getViewTreeObserver()
                .addOnGlobalLayoutListener(
                        new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                if (mPrevViewHeight != rootViews.getHeight()) {
                                    Log.i("CHATDBG", "prevViewHeight != rootView.getHeight()");
                                    mPrevViewHeight = rootViews.getHeight();
                                    mHeightDiff = rootViews.getRootView().getHeight() - rootViews.getHeight();
                                    Log.i("CHATDBG", "mHeightDiff: " + mHeightDiff);
                                    if (mHeightDiff > heightComparator()) {
                                        if (!isShowProduct) {
                                            removeView(rootViews);
                                            if (isShowMoreInputLayout)
                                                hideMoreInputLayout();

                                            // Typing replaces an image selection: the selected
                                            // images are cleared and the summary text removed
                                            // before text mode is set.
                                            if (mInputMode == INPUT_MODE_IMAGE) {
                                                galleryFragment.resetSelectedImage();
                                                mInputContent.setText("");
                                                mInputMode = INPUT_MODE_TEXT;
                                            }
                                            if (mInputMode != INPUT_MODE_INIT)
                                                hideButtonsLayout();
                                            mInputMode = INPUT_MODE_TEXT;
                                            isShowKeyboard = true;
                                            isShowGallery = false;
                                            isShowMoreInputLayout = false;
                                            // keyboard height: height difference minus the part of the root view outside the main chat container
                                            mHeightKeyboard = mHeightDiff - (rootViews.getRootView().getHeight() - mHeightMainContainerChatView);
                                            Log.i("CHATDBG", "mHeightKeyboard: " + mHeightKeyboard);
                                            requestLayoutMain();
                                        }
                                    } else {
                                        // With no button press the keyboard closed on its own, so
                                        // the container returns to full height.
                                        if (!isPressButtonClick) {
                                            Log.i("CHATDBG", "!isPressButtonClick");
                                            resetLayoutMain();
                                        } else if (isShowKeyboard) {
                                            Log.i("CHATDBG", "else if (isShowKeyboard)");
                                            isShowGallery = true;
                                            requestLayoutMain();

                                        }
                                        isShowKeyboard = false;
                                        handleDBWCUI();
                                    }
                                    // The press flag covers only the one layout change that
                                    // follows a button action.
                                    isPressButtonClick = false;
                                }
                            }
                        });
    }

    /**
     * Locks dragging at container-minus-keyboard height, collapsing first when expanded, and greys
     * the handle.
     */
    void lockDragView() {
        mDraggableLayout.setDragRange(mHeightMainContainerChatView - mHeightKeyboard);
        if (isExpand) {
            mDraggableLayout.collapse();
            isExpand = false;
        }
        mDraggableLayout.setEnabled(false);
        mDragView.setBackgroundResource(com.garlano.module.R.color.color_grey_25);
    }

    /**
     * Online and offline marks update the listing and then redraw the header's status.
     */
    void markUserOffline() {
        if (mMessageListingPass != null) mMessageListingPass.setIsOnline(false);
        updateShopStatus();
    }

    void markUserOnline() {
        if (mMessageListingPass != null) mMessageListingPass.setIsOnline(true);
        updateShopStatus();
    }

    /**
     * Camera results (codes 1001 and 155) use mCaptureUri when the Android N helper set it;
     * otherwise the file from currentImagePath is scanned into the media store, and the scanned
     * uri is handled and its permission revoked in the scan callback. Product results send the
     * returned products when there is at least one.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.info("onActivityResult: " + requestCode + " " + resultCode + " " + data);
        switch (requestCode) {
            case 1001:
            case 155:
                if (resultCode == Activity.RESULT_OK) {
                    try {
                        if (mCaptureUri != null) {
                            handleImageAfterGetUri(mCaptureUri);
                        } else {
                            Uri imageUri = Uri.parse(currentImagePath);

                            if (imageUri != null) {
                                MediaScannerConnection.scanFile(getActivity().getApplicationContext(), new String[]{imageUri.getPath()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                                    @Override
                                    public void onScanCompleted(String path, Uri uri) {
                                        Logger.verbose("File " + path + " was scanned successfully: " + uri);
                                        handleImageAfterGetUri(uri);
                                        ImageUtils.revokeAppPermission(getContext(), uri);
                                    }
                                });
                            }
                        }
                        mCaptureUri = null;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case REQUEST_CODE_PRODUCTS:
                if (resultCode == Activity.RESULT_OK) {
                    ArrayList<ChatProduct> mProductInfos = data.getParcelableArrayListExtra("products");
                    if (mProductInfos != null && mProductInfos.size() > 0) {
                        mPresenter.onSendProductsMessageEvent(isNeedUpdateMessageTypeTopic(mCreatedMessTopic), mShopID, mCustomerID, mProductID, mProductSKUUser, mChatID, mCustomerFullName, mAvatar, mProductURL, mCreatedMessTopic, mProductInfos);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Leaves the screen: stops the refresh, hides the badge, navigates back through the router and
     * unregisters the handler, adapter and receipt listener from XmppChat. It calls onDestroy on
     * mPresenter without a null check.
     */
    @Override
    public void onBack() {
        handler.removeCallbacks(runnableUpdateTime);
        onGoOut();
        if (router != null) router.back();
        if (mMessageHandler != null) {
            XmppChat.getInstance().removeMessageHandler(mMessageHandler);
        }
        if (mAdapter != null) {
            XmppChat.removeChatDetailAdapterExisting(mAdapter);
        }
        if (XmppChat.getInstance().getReceiptManager() != null) {
            XmppChat.getInstance().getReceiptManager().removeReceiptReceivedListener(this);
        }
        mPresenter.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.renrilor.R.id.send_ic:
                // Empty input sends nothing; text mode sends the typed text and image mode sends
                // the gallery selection instead of the summary text in the field. In INIT mode no
                // branch runs.
                String content = mInputContent.getText().toString();
                if (TextUtils.isEmpty(content)) return;
                switch (mInputMode) {
                    case INPUT_MODE_TEXT:
                        //Do send text
                        if (mPresenter != null)
                            mPresenter.onSendTextMessageEvent(isNeedUpdateMessageTypeTopic(mCreatedMessTopic), mShopID, mCustomerID, content, mProductID, mProductSKUUser, mChatID, mCustomerFullName, mAvatar, mProductURL, mCreatedMessTopic, false);
                        break;
                    case INPUT_MODE_IMAGE:
                        //Do send image
                        getGalleryFragment(mDraggableLayout).getSelectedImages();
                        break;
                }
                break;
            case com.renrilor.R.id.menuProduct:
            case com.renrilor.R.id.llProduct:
                // Both menu entries are disabled until the menu closes again, so a second tap
                // cannot open a second picker.
                if (mBtnInputProduction != null)
                    mBtnInputProduction.setEnabled(false);
                if (mBtnInputOrder != null)
                    mBtnInputOrder.setEnabled(false);
                if (proOrder != null) proOrder.setVisibility(View.VISIBLE);
                // The count label starts at 0 of 6 products before the picker opens.
                mTxtCountSelected.setText("Gửi 0/6 sản phẩm");
                showProductInputLayout();
                break;

            case com.renrilor.R.id.ivMoreAction:
                if (!isShowMoreInputLayout) {
                    showMoreInputLayout();
                } else {
                    hideMoreInputLayout();
                }
                break;
            case com.renrilor.R.id.ivCamera:
                // Any open keyboard or panel is closed first, then permission code 101 is
                // requested, which leads to takeAPictureRunable when granted.
                if (isShowKeyboard) {
                    KeyboardUtils2.hideKeyboardFromEditText(getContext(), mInputContent);
                } else if (isShowGallery) {
                    hideGallery();
                } else if (isShowMoreInputLayout) {
                    hideMoreInputLayout();
                }
                mPresenter.onCheckPermission(101);
                break;
            case com.renrilor.R.id.ivSwitchComposeBox:
                if (overlayView != null) {
                    overlayView.setVisibility(View.GONE);
                }
                showButtonsLayout();
                break;
            case com.renrilor.R.id.btn_galerry:
                if (null != mTxtCountSelected){
                    // The count label starts at 0 of 6 images.
                    mTxtCountSelected.setText("Gửi 0/6 ảnh");
                }
                // A CLOSE state ignores the tap, OPEN asks for gallery permission (code 100), and
                // any other state toggles the gallery directly.
                if (mBtnGallery.getState() == ButtonChat.STATE.CLOSE) {
                    return;
                } else if (mBtnGallery.getState() == ButtonChat.STATE.OPEN) mPresenter.onCheckPermission(100);
                else {
                    handleAfterRequestPermission(100);
                    if (layoutMenuProduct != null) layoutMenuProduct.setVisibility(View.GONE);
                }
                break;
            case com.renrilor.R.id.menuOrder:
            case com.renrilor.R.id.llOrder:
                if (mBtnInputProduction != null)
                    mBtnInputProduction.setEnabled(false);
                if (mBtnInputOrder != null)
                    mBtnInputOrder.setEnabled(false);

                if (proOrder != null) proOrder.setVisibility(View.VISIBLE);
                showOrderRv();
                break;
            case com.renrilor.R.id.menuVoucher:
            case com.renrilor.R.id.llVoucher:
                hideMoreInputLayout();
                onShowVoucherDialog(mCreatedMessTopic);
                if (layoutMenuProduct != null) layoutMenuProduct.setVisibility(View.GONE);
                break;

            case com.renrilor.R.id.btn_back:
                isShowGallery = false;
                isShowKeyboard = false;
                isShowMoreInputLayout = false;
                onBack();
                KeyboardUtils2.hideKeyboardFromEditText(getContext(), mInputContent);
                break;
            // Loads an older page from the load bar; version becomes 99 when dbStateLoad is 2 or
            // 3, the bar switches to its spinner and the load-more block is lifted.
            case com.renrilor.R.id.tvLoadDBWC:
                if (mPresenter != null) {
                    version = 7;
                    // Not load DB weight chat first time
                    if (mAdapter.getDbStateLoad() == 2 || mAdapter.getDbStateLoad() == 3) {
                        version = 99;
                    }

                    showLoadDBWCView(1);
                    mPresenter.onLoadChatHistories(mChatID, mCustomerID, mCurrentPager, null, mPager, version);
                    forceDisableLoadMore = false;
                }
                break;
        }
    }

    /**
     * Opens the tapped image through the presenter; position and image ids are not used.
     */
    @Override
    public void onClickItem(int adapterPosition, String imageUrl, Set<String> imageIds) {
        if (mPresenter != null) {
            mPresenter.onShowChatImage(imageUrl, null);
        }
    }

    /**
     * Retries a failed image: removes the row, marks it as a local image again and re-adds it at
     * the end, preceded by a topic row copy when a topic is needed. It then uploads again using
     * the new position.
     */
    @Override
    public void onClickItemSendError(int adapterPosition, String errorContent, Uri uri) {
        if (mAdapter.getChatMessageList() != null && mAdapter.getChatMessageList().size() > adapterPosition) {
            ChatMessageDetail messageDetail = mAdapter.getChatMessageList().remove(adapterPosition);
            mAdapter.notifyDataSetChanged();

            List<LocalImageHolder> sendFileList = new ArrayList<>();
            messageDetail.setImageLocal(true);
            messageDetail.setUploadFailure(false);
            messageDetail.setMessageType(isNeedUpdateMessageTypeTopic(mCreatedMessTopic) ? "topic" : "message");
            if ("topic".equals(messageDetail.getMessageType())) {
                mAdapter.addMessage(messageDetail.copyDetail());
                messageDetail.setMessageType("message");
            }
            int position = mAdapter.addMessage(messageDetail, true);
            sendFileList.add(new LocalImageHolder(messageDetail.getChatMessageObject(), position));
            if (mPresenter != null)
                mPresenter.onUploadImageToServerEvent(sendFileList);
        }
    }

    /**
     * Sends a template as text, dropping taps within 1000 ms of the last accepted one; taps at 0
     * ms and 600 ms send once, a third at 1200 ms sends again.
     */
    @Override
    public void onClickTemplate(String template) {
        if (mPresenter != null) {
            long currentTime = Calendar.getInstance().getTimeInMillis();
            if (currentTime - mLastTemplateClick > 1000) {
                mLastTemplateClick = currentTime;
                mPresenter.onSendTextMessageEvent(isNeedUpdateMessageTypeTopic(mCreatedMessTopic), mShopID, mCustomerID, template, mProductID, mProductSKUUser, mChatID, mCustomerFullName, mAvatar, mProductURL, mCreatedMessTopic, false);
            }
        }
    }

    /**
     * On collapse the gallery grid stops scrolling and returns to its first item.
     */
    @Override
    public void onCollapsedDraggable() {
        isExpand = false;
        if (galleryFragment != null && galleryFragment.getMRvGalleryGrid() != null) {
            galleryFragment.getMRvGalleryGrid().stopScroll();
            Objects.requireNonNull(galleryFragment.getMRvGalleryGrid().getLayoutManager()).scrollToPosition(0);
        }

    }

    /**
     * Creates the presenter from the arguments and the order listener, then a message handler that
     * hands each received message to a background executor and from there back to the UI thread
     * before the presenter sees it.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        layoutInfo = getLayoutInfo();
        Bundle bundle = getArguments();
        mPresenter = new ChatDetailPresenterImpl(getNewActivity(), this, this);
        mPresenter.onCreate(bundle);
        mReceiveOrderListener = order -> {
            mPresenter.onSendOrderMessageEvent(isNeedUpdateMessageTypeTopic(mCreatedMessTopic), mShopID, mCustomerID, mProductID, mProductSKUUser, mChatID, mCustomerFullName, mAvatar, mProductURL, mCreatedMessTopic, order);
        };
        if (mMessageHandler == null) {
            mMessageHandler = new MessageHandler(mCustomerID) {
                @Override
                protected void receiveMessage(final Message message, ChatMessageDetail messageDetail) {
                    NotificationExecutors.getExecutor().execute(new Runnable() {
                        @Override
                        public void run() {
                            ThreadUtils.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (mPresenter != null) {
                                        mPresenter.onReceivedMessage(message, messageDetail, mAvatar, mChatID);
                                    }
                                }
                            });
                        }
                    });
                }

                @Override
                protected void updateBackBadge() {
                    // The unread badge is refreshed 400 ms after the handler asks for it.
                    ThreadUtils.runOnUiThreadDelayed(new Runnable() {
                        @Override
                        public void run() {
                            updateUnreadBadge();
                        }
                    }, 400);
                }
            };
        }
        // Again when the page comes back (onDestroy took them off): back from the help page or
        // from a page that the drawer opened.
        XmppChat.getInstance().addMessageHandler(mMessageHandler);
        // Registers the adapter and receipt listener with XmppChat so received receipts and
        // messages reach this screen.
        XmppChat.addChatDetailAdapterExisting(mAdapter);
        if (XmppChat.getInstance().getReceiptManager() != null) XmppChat.getInstance().getReceiptManager().addReceiptReceivedListener(this);
        if (mDraggableLayout != null) {
            mDraggableLayout.setDraggableListener(this);
        }
        if (mActionBarAdapter == null) {
            mActionBarAdapter = new SActionBarAdapter() {
                @Override
                public void backClicked() {
                    isShowGallery = false;
                    isShowKeyboard = false;
                    isShowMoreInputLayout = false;
                    super.backClicked();
                    KeyboardUtils2.hideKeyboardFromEditText(getContext(), mInputContent);
                }
            };
        }
        // The header's settings action opens the chat settings page for this chat id.
        chatHeader = new ChatHeader(getNewActivity(), () -> {
            Bundle argument = new Bundle();
            argument.putString("chatId", mChatID);
            router.startRoute(Router.chatDetailSettingPage, argument);
            return null;
        });
        chatHeader.getMShopAvatar().setImageResource(R.drawable.icon_user_default);

        // The header replaces whatever the action bar's chat header area held.
        if (mActionBarAdapter != null && mActionBarAdapter.getLayoutHeaderChat() != null) {
            mActionBarAdapter.getLayoutHeaderChat().removeAllViews();
            mActionBarAdapter.getLayoutHeaderChat().addView(chatHeader);
        }
        if (mActionBarAdapter != null) {
            mActionBarAdapter.hideSearchBarChat();
        }

    }

    /**
     * Takes topic, customer name, product id and avatar from a cloned message and appends the
     * message row.
     */
    @Override
    public void onDeepCloneMessage(ChatMessageDetail messageDetail, ChatMessageTopic mCreatedMessTopic, String mCustomerFullName, String mProductID, String mAvatar) {
        this.mCreatedMessTopic = mCreatedMessTopic;
        this.mCustomerFullName = mCustomerFullName;
        this.mProductID = mProductID;
        this.mAvatar = mAvatar;
        if (mAdapter != null)
            mAdapter.addMessage(messageDetail);
    }

    /**
     * Restores the default status bar and action bar line, clears the chat header area, stops the
     * refresh and unregisters from XmppChat, so a page left without back stops receiving as well.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (getNewActivity() != null && getNewActivity() instanceof MasterActivity) {
            ((MasterActivity) getNewActivity()).applyStatusBarTheme(false);
            ((MasterActivity) getNewActivity()).setActionBarLineVisible(false);
        }
        if (mActionBarAdapter != null && mActionBarAdapter.getLayoutHeaderChat() != null) {
            mActionBarAdapter.getLayoutHeaderChat().removeAllViews();
        }
        // A page left another way than back (the drawer) stops receiving too.
        handler.removeCallbacks(runnableUpdateTime);
        if (mMessageHandler != null) XmppChat.getInstance().removeMessageHandler(mMessageHandler);
        if (mAdapter != null) XmppChat.removeChatDetailAdapterExisting(mAdapter);
        if (XmppChat.getInstance().getReceiptManager() != null) XmppChat.getInstance().getReceiptManager().removeReceiptReceivedListener(this);
        Logger.error("onRemoveFromStack");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    @Override
    public void onExpandedDraggable() {
        isExpand = true;
    }

    @Override
    public void onGoOut() {
        hideUnreadBadge();
    }

    /**
     * Hides the no-history text and the loading or retry view.
     */
    @Override
    public void onHideEmptyView() {
        if (mTvNoHistory != null && mTvNoHistory.getVisibility() == View.VISIBLE) {
            mTvNoHistory.setVisibility(View.GONE);
        }
        mFLLoading.setVisibility(View.GONE);
    }

    /**
     * Applies one history page. A null pager counts as "0"; a pager of "0", one equal to the
     * current pager, or fewer than 20 results marks the last page (12 results is the last page)
     * and moves dbStateLoad from 0 to 1 or from 2 or 3 to 4, while a further page moves 2 to 3.
     * The first load scrolls to the bottom; later loads keep the previously top row in view.
     */
    @Override
    public void onInitChatList(List<ChatMessageDetail> result, List<String> templates, String receivePager) {
        mFLLoading.hideLoading();

        mInputLayout.setVisibility(View.VISIBLE);

        if (receivePager == null) receivePager = "0";

        // Calls size on result here, so result must not be null.
        if (receivePager.equals("0") || mCurrentPager.equals(receivePager) || result.size() < 20) {
            forceDisableLoadMore = true;

            if (mAdapter.getDbStateLoad() == 0) {
                mAdapter.setDbStateLoad(1);
            } else if (mAdapter.getDbStateLoad() == 2 || mAdapter.getDbStateLoad() == 3) {
                mAdapter.setDbStateLoad(4);
            }
        } else {
            if (mAdapter.getDbStateLoad() == 2)
                mAdapter.setDbStateLoad(3);
        }

        if (result.size() == 0) {
            mFLLoading.loadingFinish();
            mFLLoading.setVisibility(View.GONE);
            if (isChiDai && mCurrentPager.equals("0")) {
                showChatBotIntro();
            }
        } else {
            if (templates != null && templates.size() > 0) {
                mTempAdapter.setData(templates);
            }
            onHideEmptyView();
            if (result == null || result.size() <= 0) {
                if (isChiDai && mCurrentPager.equals("0")) {
                    showChatBotIntro();
                }
            } else {
                // addMessages returns how many rows were added, which becomes the selection that
                // keeps the old top row on screen after an older page is prepended.
                int newlyLoadedItemsCount = mAdapter.addMessages(result);

                updateShopHeader();
                mAdapter.notifyDataSetChanged();
                if (!firstTimeLoadedDone) {
                    mChatList.post(() -> mChatList.setSelection(mChatList.getCount()));
                } else {
                    mChatList.post(() -> mChatList.setSelection(newlyLoadedItemsCount));
                }
                sendDisplayedNotification();
            }
            if (!isChiDai) mRvTemplate.setVisibility(View.VISIBLE);

        }

        handleDBWCUI();

        // A listing without an avatar takes the adapter's avatar and the header is redrawn.
        if (mAdapter != null && mMessageListingPass != null && TextUtils.isEmpty(mMessageListingPass.getPartnerAvatar())) {
            mMessageListingPass.setPartnerAvatar(mAdapter.mAvatar);
            updateShopHeader();
        }

        // From now on loads keep position instead of jumping to the bottom.
        if (!firstTimeLoadedDone) firstTimeLoadedDone = true;

        removeLoading();
    }

    /**
     * Shows a toast when rows already exist, or the full-screen retry state when none do.
     */
    @Override
    public void onInitChatListFailure(String message) {
        onHideEmptyView();
        showErrorWithRetry();
        Logger.error("init list chat failure due to " + message);
    }

    /**
     * Stores the parsed arguments. A missing listing is built from the separate values (offline,
     * and the name with a fixed prefix text removed); the read state is taken from the listing
     * only while still -1; the title is set after 100 ms.
     */
    @Override
    public void onIsParseArguments(boolean isFromHistory, boolean canCreateReq, ChatMessageListing messageListing, String customerFullName, int shopID, String chatID, String avatar, String customerID, ChatMessageTopic chatMessageTopic, String productID) {
        this.isFromHistory = isFromHistory;
        this.canCreateReq = canCreateReq;
        this.mMessageListingPass = messageListing;

        if (mMessageListingPass == null) {
            mMessageListingPass = new ChatMessageListing();
            if (customerFullName != null)
                mMessageListingPass.setPartnerFullname(customerFullName.replace("Tin nhắn từ ", ""));
            mMessageListingPass.setShopID(shopID);
            mMessageListingPass.setChatMessageTopic(chatMessageTopic);
            mMessageListingPass.setIsOnline(false);
            mMessageListingPass.setChatId(chatID);
            mMessageListingPass.setPartnerId(customerID);
        }

        this.mCustomerFullName = customerFullName;
        this.mShopID = shopID;
        this.mChatID = chatID;
        this.mAvatar = avatar;
        this.isChiDai = isChiDai( messageListing, chatID);

        this.mCustomerID = customerID;
        this.mCreatedMessTopic = chatMessageTopic;
        this.mProductID = productID;

        if (messageListing != null && mIsRead == -1)
            mIsRead = messageListing.getReadState();
        else mIsRead = 0;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mActionBarAdapter.setTitle(mCustomerFullName);
            }
        }, 100);

        // The DBWC feature is active only for a listing marked as from history while auto reply is
        // enabled globally.
        ACTIVE_CHAT_DB_WC = mMessageListingPass != null && mMessageListingPass.isFromHistory() && ChatMessageListing.isAutoReplyEnabled;
    }

    @Override
    public void onNewPage(String nestedCurrentPager) {
        this.mCurrentPager = nestedCurrentPager;
    }

    /**
     * While paused, incoming messages are not reported as displayed.
     */
    @Override
    public void onPause() {
        if (mAdapter != null) {
            mAdapter.isVisibleToUser = false;
        }
        hideUnreadBadge();
        super.onPause();
    }

    @Override
    public void onPostProductClick(String postURL) {
        openLink(getNewActivity(), postURL);
    }

    @Override
    public void onPostbackClick(String title, String payload, Boolean isHidden) {
        if (mPresenter != null) {
            mPresenter.onSendPostbackMessageEvent(mCustomerID, title, payload, mChatID, mCustomerFullName, mAvatar);
        }
    }

    /**
     * Handles displayed receipts only. When sender and receiver share the part before "@" (for
     * example "shop1@host/a" and "shop1@host/b") the chat is marked read locally; otherwise the
     * last sent message is shown as seen. The stanza is cast to Message.
     */
    @Override
    public void onReceiptReceived(String fromStr, String toStr, String receiptId, Stanza receiptStanza) {
        Logger.info("Message onReceiptReceived -> " + receiptStanza.toString());
        ReceivedChatState state = ReceivedChatState.fromMessage((Message) receiptStanza);
        if (state.isDisplayed()) {
            if (!TextUtils.isEmpty(fromStr) && !TextUtils.isEmpty(toStr) && (fromStr.split("@")[0].equals(toStr.split("@")[0]))) {
                XmppChat.getInstance().markHistoryAsRead(state.getChatId(), true);
            } else {
                if (mAdapter != null)
                    mAdapter.updateLastMessageStatusToSeen();
            }
        }

    }

    @Override
    public void onReceiveGalleryFinished(ChatMessageDetail messageDetail, @Nullable List<LocalImageData> imageIds) {
        getNewActivity().runOnUiThread(() -> {
            onHideEmptyView();
            if (mChatList != null && mChatList.getCount() > 0)
                mChatList.setSelection(mChatList.getCount() - 1);
        });
    }

    /**
     * Appends the incoming row, then redraws and scrolls on the UI thread; when the screen is
     * visible it reports the message as displayed and marks the chat read.
     */
    @Override
    public void onReceivedMessage(Message message, ChatMessageDetail messageDetail) {
        if (mAdapter != null) {
            mIsRead = 0;
            mAdapter.addMessage(messageDetail);
            ThreadUtils.runOnUiThread(() -> {
                onHideEmptyView();
                mAdapter.notifyDataSetChanged();
                Logger.info("get count => " + mChatList.getCount());
                mChatList.setSelection(mChatList.getCount() - 1);
                if (mCreatedMessTopic != null && mCreatedMessTopic.getType() != null) {
                    mBtnPromotion.setVisibility(mCreatedMessTopic.isHighValueProduct() ? View.VISIBLE : View.GONE);
                }
            });

            if (mPresenter != null && mAdapter.isVisibleToUser) {
                mPresenter.onSendDisplayedNotificationEvent(message, messageDetail);
                XmppChat.getInstance().markHistoryAsRead(messageDetail.getChatId(), true);
                mIsRead = 1;
            }
        }
    }

    /**
     * Any denied permission ends the request with nothing done; a full grant opens the gallery
     * (100) or the camera (101).
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 100:
                if (grantResults.length > 0) {
                    for (int grantResult : grantResults) {
                        if (grantResult == PackageManager.PERMISSION_DENIED) return;
                    }
                    mBtnGallery.setState(switchGalleryKeyboard());
                }
                break;
            case 101:
                if (grantResults.length > 0) {
                    for (int grantResult : grantResults)
                        if (grantResult == PackageManager.PERMISSION_DENIED) return;

                    takeAPictureRunable.run();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Reapplies the chat status bar and action bar, reattaches the header if it was removed,
     * restores the buttons box from the field content, marks rows visible and sends a displayed
     * notification. It also cancels this customer's notification, whose id is the hash code of the
     * customer id as a string ("null" when null).
     */
    @Override
    public void onResume() {
        super.onResume();
        if (getNewActivity() != null && getNewActivity() instanceof MasterActivity) {
            ((MasterActivity) getNewActivity()).applyStatusBarTheme(true);
            ((MasterActivity) getNewActivity()).setActionBarLineVisible(true);
            if (mActionBarAdapter != null && mActionBarAdapter.getLayoutHeaderChat() != null && mActionBarAdapter.getLayoutHeaderChat().getChildCount() == 0) {
                mActionBarAdapter.getLayoutHeaderChat().addView(chatHeader);
            }
            updateShopHeader();
        }
        // With text mode and an empty field the buttons box is shown, otherwise hidden.
        if (mInputMode == INPUT_MODE_TEXT) {
            overlayView.setVisibility(View.GONE);
            if (TextUtils.isEmpty(mInputContent.getText())) {
                showButtonsLayout();
            } else {
                hideButtonsLayout();
            }
        }

        if (mAdapter != null) {
            mAdapter.isVisibleToUser = true;
        }
        sendDisplayedNotification();

        if (mActionBarAdapter != null && !TextUtils.isEmpty(mCustomerFullName)) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mActionBarAdapter.setTitle(mCustomerFullName);
                    updateUnreadBadge();
                }
            }, 100);
        }

        NotificationManager notificationManager =
                (NotificationManager) getContext().getSystemService(Context.NOTIFICATION_SERVICE);

        notificationManager.cancel(String.valueOf(mCustomerID).hashCode());
    }


    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    /**
     * At the first position with dbStateLoad 0 it loads an older page unless forceDisableLoadMore
     * blocks it; state 1 then triggers the tooltip and state 2 the load bar. Scrolled away from
     * the top, the load bar is hidden.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (mChatList.getFirstVisiblePosition() == 0) {
            if (mAdapter.getDbStateLoad() == 0 && mPresenter != null) {
                version = 7;
                // Not load DB weight chat first time
                if (mAdapter.getDbStateLoad() == 2 || mAdapter.getDbStateLoad() == 3) {
                    version = 99;
                }

                if (mAdapter.getDbStateLoad() == 0 && forceDisableLoadMore) return;

                mPresenter.onLoadChatHistories(mChatID, mCustomerID, mCurrentPager, null, mPager, version);
                handleDBWCUI();
            }


            if (mAdapter.getDbStateLoad() == 1) {
                handleDBWCUI();
            } else if (mAdapter.getDbStateLoad() == 2) {
                if (!showedLoadDBWCView)
                    showLoadDBWCView(0);
            }

        } else {
            if (!isOnTop()) showLoadDBWCView(2);
        }
    }

    /**
     * The images are uploaded; this sends the image message referring to their ids and the row
     * position.
     */
    @Override
    public void onSendAllImageToSellerFinished(List<String> imageIds, int position) {
        if (mPresenter != null)
            mPresenter.onSendChatImageEvent(imageIds, position, isNeedUpdateMessageTypeTopic(mCreatedMessTopic), mCustomerID,
                    mProductID, mProductSKUUser, mChatID, mCustomerFullName, mAvatar, mProductURL, mCreatedMessTopic);
    }

    /**
     * A topic send yields two rows: a deep clone keeps the topic type and is added first, then the
     * original is retyped as a message and added. The same pattern is used by the order, rating,
     * text and voucher callbacks below.
     */
    @Override
    public void onSendBotMessageFinished(ChatMessageDetail messageDetail) {
        if ("topic".equals(messageDetail.getMessageType())) {
            mAdapter.addMessage((ChatMessageDetail) messageDetail.deepClone());
            messageDetail.setMessageType("message");
        }
        onHideEmptyView();


        mAdapter.addMessage(messageDetail, true);
        mAdapter.notifyDataSetChanged();
        Logger.info("get count => " + mChatList.getCount());
        mChatList.setSelection(mChatList.getCount() - 1);
    }

    /**
     * Re-registers the handler before sending, then updates the placeholder row at position with
     * the uploaded object, marking it 0 when sent and -1 when the send failed.
     */
    @Override
    public void onSendImageSucceed(Message message, ChatMessageObject chatMessageObject, int position) {
        boolean isSentSuccess = false;
        if (mMessageHandler != null && message != null) {
            XmppChat.getInstance().addMessageHandler(mMessageHandler);
            isSentSuccess = mMessageHandler.sendMessage(message);
        }
        if (mAdapter.getChatMessageList() != null && mAdapter.getChatMessageList().size() > 0) {
            mAdapter.getChatMessageList().get(position).setChatMessageObject(chatMessageObject);
            mAdapter.getChatMessageList().get(position).setImageLocal(false);
            if (isSentSuccess) {
                mAdapter.getChatMessageList().get(position).setMessageStatus(0);
            } else {
                mAdapter.getChatMessageList().get(position).setMessageStatus(-1);
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Sends through the handler; false when there is no handler or message.
     */
    @Override
    public boolean onSendObjectMessage(Message message) {
        if (mMessageHandler != null && message != null) {
            return mMessageHandler.sendMessage(message);
        }
        return false;
    }

    @Override
    public void onSendOrderMessageFinished(ChatMessageDetail messageDetail) {
        if ("topic".equals(messageDetail.getMessageType())) {
            mAdapter.addMessage((ChatMessageDetail) messageDetail.deepClone());
            messageDetail.setMessageType("message");
        }
        onHideEmptyView();
        mAdapter.addMessage(messageDetail, true);
        mAdapter.notifyDataSetChanged();

        Logger.info("get count => " + mChatList.getCount());
        mChatList.setSelection(mChatList.getCount() - 1);
    }

    @Override
    public void onSendOrderRatingMessageFinished(ChatMessageDetail messageDetail) {
        if ("topic".equals(messageDetail.getMessageType())) {
            mAdapter.addMessage((ChatMessageDetail) messageDetail.deepClone());
            messageDetail.setMessageType("message");
        }
        onHideEmptyView();
        mAdapter.addMessage(messageDetail, true);
        mAdapter.notifyDataSetChanged();
        Logger.info("get count => " + mChatList.getCount());
        mChatList.setSelection(mChatList.getCount() - 1);
    }

    /**
     * Re-registers the handler before sending, as the text and image sends do.
     */
    @Override
    public boolean onSendPostbackMessage(Message message) {
        if (mMessageHandler != null && message != null) {
            XmppChat.getInstance().addMessageHandler(mMessageHandler);
            return mMessageHandler.sendMessage(message);
        }
        return false;
    }

    @Override
    public void onSendPostbackMessageFinished(ChatMessageDetail messageDetail) {
        onHideEmptyView();
        mAdapter.addMessage(messageDetail, true);
        mAdapter.notifyDataSetChanged();
        Logger.info("get count => " + mChatList.getCount());
        mChatList.setSelection(mChatList.getCount() - 1);
    }

    /**
     * Clears the input before sending, so the field empties even when the send fails.
     */
    @Override
    public boolean onSendTextMessage(Message message) {
        mInputContent.setText("");
        if (mMessageHandler != null && message != null) {
            XmppChat.getInstance().addMessageHandler(mMessageHandler);
            return mMessageHandler.sendMessage(message);
        }
        return false;
    }

    /**
     * For a product chat the second row becomes a system row instead of a message.
     */
    @Override
    public void onSendTextMessageFinished(ChatMessageDetail messageDetail, boolean isProductChat) {
        if ("topic".equals(messageDetail.getMessageType())) {
            mAdapter.addMessage((ChatMessageDetail) messageDetail.deepClone());
            messageDetail.setMessageType(isProductChat ? "system" : "message");
        }
        onHideEmptyView();
        mAdapter.addMessage(messageDetail, true);
        mAdapter.notifyDataSetChanged();
        Logger.info("get count => " + mChatList.getCount());
        mChatList.setSelection(mChatList.getCount() - 1);
    }

    @Override
    public void onSendVoucherMessageFinished(ChatMessageDetail messageDetail) {
        if ("topic".equals(messageDetail.getMessageType())) {
            mAdapter.addMessage((ChatMessageDetail) messageDetail.deepClone());
            messageDetail.setMessageType("message");
        }
        onHideEmptyView();
        mAdapter.addMessage(messageDetail, true);
        mAdapter.notifyDataSetChanged();
        Logger.info("get count => " + mChatList.getCount());
        mChatList.setSelection(mChatList.getCount() - 1);
    }

    /**
     * Both empty-state callbacks show the templates and set the online state.
     */
    @Override
    public void onShowEmptyWhenUserOffline() {
        mRvTemplate.setVisibility(View.VISIBLE);
        markUserOffline();
    }

    @Override
    public void onShowEmptyWhenUserOnline() {
        mRvTemplate.setVisibility(View.VISIBLE);
        markUserOnline();
    }

    /**
     * For an order topic only: opens the rating dialog on a deep clone of the first item, creating
     * it once and later only changing its item. Closing it clears mCreatedMessTopic; its two send
     * actions go to the rating and bot message events.
     */
    @Override
    public void onShowOrderVoucherDialog(ChatMessageTopic chatMessageTopic) {
        try {
            if (chatMessageTopic != null && chatMessageTopic.getType() != null && chatMessageTopic.getType().equals("order")) {

                final ChatMessageObjectItem orderItem = (ChatMessageObjectItem) chatMessageTopic.getItems().get(0).deepClone();
                if (dialogCreateVoucherForOrder == null) {
                    dialogCreateVoucherForOrder = new OrderVoucherDialog(getNewActivity(), orderItem, new OrderVoucherDialog.Listener() {
                        @Override
                        public void closeDialog() {
                            mCreatedMessTopic = null;
                        }

                        @Override
                        public void sendVoucherMess(ChatMessageObjectItem selectedItem) {
                            if (mPresenter != null) {
                                mPresenter.onSendOrderRatingMessageEvent(isNeedUpdateMessageTypeTopic(mCreatedMessTopic), mShopID, mCustomerID, mProductID, mProductSKUUser, mChatID, mCustomerFullName, mAvatar, mProductURL, mCreatedMessTopic, selectedItem);
                            }
                        }

                        @Override
                        public void sendVoucherMessV2(ChatMessageBot botMessage) {
                            mPresenter.onSendBotMessageEvent(isNeedUpdateMessageTypeTopic(mCreatedMessTopic), mShopID, mCustomerID, mProductID, mProductSKUUser, mChatID, mCustomerFullName, mAvatar, mProductURL, mCreatedMessTopic, botMessage);
                        }
                    });
                    dialogCreateVoucherForOrder.setCancelable(true);
                    dialogCreateVoucherForOrder.setCanceledOnTouchOutside(true);
                } else {
                    dialogCreateVoucherForOrder.setOrderItem(orderItem);
                }
                dialogCreateVoucherForOrder.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * For a product topic only: opens the voucher dialog on a deep clone of the first item,
     * creating it once and then only changing the item; dismissing it hides its keyboard.
     */
    @Override
    public void onShowVoucherDialog(ChatMessageTopic chatMessageTopic) {
        try {
            if (chatMessageTopic != null && chatMessageTopic.getType() != null && chatMessageTopic.getType().equals("product")) {
                final ChatMessageObjectItem item = (ChatMessageObjectItem) chatMessageTopic.getItems().get(0).deepClone();
                if (dialogCreateVoucher == null) {
                    dialogCreateVoucher = new AddVoucherDialog(getNewActivity(), item, mCustomerFullName, new AddVoucherDialog.VoucherMessageListener() {
                        @Override
                        public void sendVoucherMess(ChatMessageObjectItem chatMessageObjectItem) {
                            if (mPresenter != null) {
                                mPresenter.onSendVoucherMessageEvent(isNeedUpdateMessageTypeTopic(mCreatedMessTopic), mShopID, mCustomerID, mProductID, mProductSKUUser, mChatID, mCustomerFullName, mAvatar, mProductURL, mCreatedMessTopic, chatMessageObjectItem);
                            }
                        }
                    });
                    dialogCreateVoucher.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            dialogCreateVoucher.hideKeyboard();
                        }
                    });
                } else {
                    dialogCreateVoucher.setItem(item);
                }
                dialogCreateVoucher.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * The header spinner is shown before the page number advances.
     */
    @Override
    public void onStartLoadMore() {
        startLoadMore();
        mPager.incPage();
    }

    /**
     * Passes the partner's active state to the adapter and the header.
     */
    @Override
    public void onStatusChanged(boolean active) {
        mAdapter.updateStatus(active);
        if (active) markUserOnline();
        else markUserOffline();
    }


    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onStopLoadMore() {
        stopLoadMore();
    }


    /**
     * Touching a row closes the innermost panel the same way back does, but never leaves the
     * screen or unregisters; with nothing open it hides the keyboard.
     */
    @Override
    public void onTouchItem(int adapterPosition) {
        if (isShowGallery) {
            if (isExpand) {
                mDraggableLayout.collapse();
            } else {
                resetLayoutMain();
                removeView(rootViews);
                isShowGallery = false;

            }
        } else if (isShowKeyboard) {
            isShowKeyboard = false;
            resetLayoutMain();
            removeView(rootViews);
            KeyboardUtils2.hideKeyboardFromEditText(getNewActivity(), mInputContent);
        } else if (isShowMoreInputLayout) {
            hideMoreInputLayout();
        } else {
            hideKeyboardEtChat();
        }
    }

    /**
     * Marks the row at position as failed so it can be retried; an out-of-range position is
     * ignored.
     */
    @Override
    public void onUploadImageError(int position) {
        if (mAdapter.getChatMessageList() != null && mAdapter.getChatMessageList().size() > position) {
            mAdapter.getChatMessageList().get(position).setUploadFailure(true);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Keeps the root view that panels are added to and keyboardObserver watches.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);
        rootViews = (ViewGroup) view;
    }

    /**
     * Opens the link in an external viewer; a failure, such as no app to handle it, is ignored.
     */
    void openLink(Context context, String linkUrl) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(linkUrl));
            context.startActivity(intent);
        } catch (Exception e) {
            e.fillInStackTrace();
        }
    }

    /**
     * Sends the text again as a new text message.
     */
    public void reSendMessage(String message) {
        if (mPresenter != null)
            mPresenter.onSendTextMessageEvent(isNeedUpdateMessageTypeTopic(mCreatedMessTopic), mShopID, mCustomerID, message, mProductID, mProductSKUUser, mChatID, mCustomerFullName, mAvatar, mProductURL, mCreatedMessTopic, false);
    }

    /**
     * Hides the intro and sends the fixed get-started text as a normal text message.
     */
    public void sendGetStartedMsg() {
        hideChatBotIntro();
        mPresenter.onSendTextMessageEvent(isNeedUpdateMessageTypeTopic(mCreatedMessTopic), mShopID, mCustomerID, "Bắt đầu", mProductID, mProductSKUUser, mChatID, mCustomerFullName, mAvatar, mProductURL, mCreatedMessTopic, false);
    }

    void showErrorWithRetry() {
        removeLoading();
        if (mAdapter.getCount() > 0) {
            Toast.makeText(getActivity(), R.string.activity_category_slug_error, Toast.LENGTH_LONG).show();
        } else {
            mInputLayout.setVisibility(View.GONE);
            mFLLoading.setVisibility(View.VISIBLE);
            removeLoading();
            // The retry action checks the network first; with a connection it shows loading again
            // and reloads with the current version, lifting the load-more block.
            mFLLoading.loadingEmptyWithRetry(getString(com.renrilor.R.string.error_page_oops),
                    getString(com.renrilor.R.string.message_retry_error_page)
                    , com.renrilor.R.drawable.icon_seller_handler, view -> {
                        if (!NetworkUtils.isNetworkAvailable(getNewActivity())) {
                            Toast.makeText(getActivity(), com.renrilor.R.string.small_noconnection_msg, Toast.LENGTH_LONG).show();
                        } else {
                            mFLLoading.loadingBegin();
                            mInputLayout.setVisibility(View.VISIBLE);
                            if (mPresenter != null) {
                                mPresenter.onLoadChatHistories(mChatID, mCustomerID, mCurrentPager, null, mPager, version);
                                forceDisableLoadMore = false;
                            }
                        }
                    });
        }
    }

    /**
     * Mode 0 shows the load button, 1 the spinner, and any other value hides the bar and clears
     * its shown flag.
     */
    public void showLoadDBWCView(int v) {
        if (!ACTIVE_CHAT_DB_WC) return;

        if (v == 0) {
            showedLoadDBWCView = true;
            rlLoadDBWC.setVisibility(View.VISIBLE);
            tvLoadDBWC.setVisibility(View.VISIBLE);
            rlLoadingDBWC.setVisibility(View.GONE);
        } else if (v == 1) {
            showedLoadDBWCView = true;
            rlLoadDBWC.setVisibility(View.VISIBLE);
            tvLoadDBWC.setVisibility(View.GONE);
            rlLoadingDBWC.setVisibility(View.VISIBLE);
        } else {
            showedLoadDBWCView = false;
            rlLoadDBWC.setVisibility(View.GONE);
        }

    }

    void showToast(String toast) {
        Toast.makeText(getActivity(), toast, Toast.LENGTH_SHORT).show();
    }

    /**
     * Chats with fewer than 5 messages always show the tooltip without counting; otherwise a
     * stored count of 4 is raised to 5 and the tooltip shown, while a count of 5 suppresses it. A
     * shown tooltip hides after 3000 ms.
     */
    void showTooltipDB() {
        boolean check = true;
        if (mAdapter.getChatMessageList().size() >= 5) {
            int showedDBWCTooltipCount = PrefsManager.getInstance().getInt(KEY_SHOW_DB_WC_TOOLTIP_COUNT);
            if (showedDBWCTooltipCount < 5) {
                PrefsManager.getInstance().putInt(KEY_SHOW_DB_WC_TOOLTIP_COUNT, showedDBWCTooltipCount + 1);
            } else {
                check = false;
            }
        }
        if (check) {
            rlTooltipDBWC.setVisibility(View.VISIBLE);
            new Handler().postDelayed(() -> rlTooltipDBWC.setVisibility(View.GONE), 3000);
        }
    }

    /**
     * Refreshes all rows every 60000 ms and reschedules itself until onBack, backEventCalled or
     * onDestroy removes it from this handler.
     */
    final Handler handler = new Handler();
    Runnable runnableUpdateTime = new Runnable() {
        @Override
        public void run() {
            getNewActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mAdapter.notifyDataSetChanged();
                }
            });
            handler.postDelayed(this, 60000);
        }
    };

    /**
     * Unlocks dragging with a range of a fifth of the container height (1500 gives 300) and a
     * transparent handle.
     */
    void unlockDragView() {
        mDraggableLayout.setDragRange(mHeightMainContainerChatView / 5);
        mDraggableLayout.setEnabled(true);
        mDragView.setBackgroundResource(com.garlano.module.R.color.transparent);
    }

    /**
     * Set by the first history result; it decides between scrolling to the bottom and keeping
     * position, and whether the delayed spinner appears.
     */
    private boolean firstTimeLoadedDone = false;
    private String currentImagePath;

    /**
     * On Android N and later the helper starts the capture and returns the uri kept in
     * mCaptureUri; earlier versions start the camera intent with request code 155 if a camera app
     * exists, else show a failure toast.
     */
    private Runnable takeAPictureRunable = new Runnable() {
        @Override
        public void run() {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                mCaptureUri = SellerUtils.captureImageForAndroidN(ChatDetailFragment.this);
            } else {
                if (new Intent(MediaStore.ACTION_IMAGE_CAPTURE).resolveActivity(getNewActivity().getPackageManager()) != null) {
                    Intent takePictureIntent = getCameraIntent(getNewActivity());
                    if (takePictureIntent != null) {
                        startActivityForResult(takePictureIntent, 155);
                    }
                } else {
                    new SToast(getContext()).makeFailureView(getResources().getString(R.string.no_camera_found));
                }
            }
        }
    };

    /**
     * Keeps send icon, buttons box and input mode in step with the field. Any edit closes the
     * more-actions menu; text with non-space characters lights the send icon and hides the buttons
     * box when the keyboard is open, otherwise the icon dims and the buttons box returns.
     */
    private TextWatcher messWatcher = new TextWatcher() {
        @Override

        public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Whitespace-only text still sets text mode, and send accepts it because only an empty
            // field is rejected.
            if (!editable.toString().equals("")) {
                mInputMode = INPUT_MODE_TEXT;
            } else {
                mInputMode = INPUT_MODE_INIT;
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int i, int i1, int i2) {
            if (isShowMoreInputLayout) hideMoreInputLayout();
            if (mInputContent != null && mSend != null && mInputContent.getText().toString().trim().length() > 0) {
                mSend.setImageResource(com.garlano.module.R.drawable.ic_sdds_send_active_24);
                if(isShowKeyboard){
                    hideButtonsLayout();
                }
                if(isShowMoreInputLayout){
                    hideButtonsLayout();
                }
            } else {
                mSend.setImageResource(com.garlano.module.R.drawable.ic_sdds_send_24);
                showButtonsLayout();
            }
        }
    };
    private View mChatBarSelectImageView;

    /**
     * Shows the image count out of 6, for example 3 gives 3/6; zero dims the bar and makes it
     * ignore taps.
     */
    void updateImagesCountSelected(Integer count) {
        mTxtCountSelected.setText("Gửi " + count.toString() + "/6 ảnh");
        if (count == 0) {
            mTxtCountSelected.setBackgroundResource(R.drawable.bg_border_grey_pink);
            mChatToolbarTextActive = false;
        } else {
            mTxtCountSelected.setBackgroundResource(R.drawable.bg_pink_corner_200);
            mChatToolbarTextActive = true;
        }
    }

    /**
     * Same as the image count, for products.
     */
    void updateProductCountSelected(Integer count) {
        mTxtCountSelected.setText("Gửi " + count.toString() + "/6 sản phẩm");
        if (count == 0) {
            mTxtCountSelected.setBackgroundResource(R.drawable.bg_border_grey_pink);
            mChatToolbarTextActive = false;
        } else {
            mTxtCountSelected.setBackgroundResource(R.drawable.bg_pink_corner_200);
            mChatToolbarTextActive = true;
        }
    }

    /**
     * Redraws the header from the listing; nothing happens without one.
     */
    void updateShopHeader() {
        if (mMessageListingPass != null) {
            chatHeader.update(getNewActivity(), mMessageListingPass);
        }
    }

    void updateShopStatus() {
        if (mMessageListingPass != null) {
            chatHeader.updateStatus(mMessageListingPass);
        }
    }

    /**
     * Shows the number of app-wide unread conversations on the back button, or hides the badge at
     * zero.
     */
    public void updateUnreadBadge() {
        int messageNum = SApplication.getInstance().unreadMessages.size();
        if (messageNum > 0) {
            mActionBarAdapter.setBackBadge("" + messageNum);
        } else {
            mActionBarAdapter.hideBackBadge();
        }
    }

    /**
     * Runs initView first and only then creates the listeners, which is why the fragments pick
     * them up only if they are created afterwards.
     */
    @Override
    protected void onCreate() {
        initView();

        // Gallery events: closing collapses and locks the panel and re-toggles the gallery,
        // opening clears the selection and expands it, received images go to the presenter, and
        // count changes update the field and bar.
        mGalleryActionsListener = new GalleryFragment.GalleryActionsListener() {
            @Override
            public void onCloseGallery() {
                hideGallery();
                mDraggableLayout.setDragRange(mHeightMainContainerChatView - mHeightKeyboard);
                mDraggableLayout.collapse();
                if (mChatToolbarBottomView != null)  mChatToolbarBottomView.setVisibility(View.GONE);
                handleAfterRequestPermission(100);
                lockDragView();
            }

            @Override
            public void onOpenGallery() {
                removeView(rootViews);
                galleryFragment.resetSelectedImage();
                mDraggableLayout.expand();
                if (mChatToolbarBottomView != null)  mChatToolbarBottomView.setVisibility(View.VISIBLE);
                handleAfterRequestPermission(100);
                unlockDragView();
            }

            @Override
            public void onReceiveGallery(@Nullable List<? extends LocalImageData> imageIds, int mode) {

                if (overlayView != null) {
                    overlayView.setVisibility(View.GONE);
                }
                boolean isCollapse = isShowGallery;
                // A null image list is replaced by an empty one and a non-null one is copied
                // before being passed on.
                if (mPresenter != null && mAdapter != null)
                    mPresenter.onReceiveGalleryEvent(imageIds == null ? new ArrayList<LocalImageData>() : new ArrayList<LocalImageData>(imageIds), mChatID, mShopID, mCustomerID,
                            mCustomerFullName, mProductID, mAvatar, mCreatedMessTopic, isNeedUpdateMessageTypeTopic(mCreatedMessTopic), mAdapter);
            }

            @Override
            public void onUpdateSelectedCount(@Nullable Integer count) {
                if (count != null && count > 0) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        // setText fires the text watcher at once, which sets text mode; image mode
                        // is assigned after it so the summary is not treated as typed text.
                        mInputContent.setText(Html.fromHtml("<font color='#3F4B53'>Bạn đã chọn " + count + " ảnh </font>", Html.FROM_HTML_MODE_COMPACT));
                    } else {
                        mInputContent.setText(Html.fromHtml("<font color='#3F4B53'>Bạn đã chọn " + count + " ảnh </font>"));
                    }
                    mInputMode = INPUT_MODE_IMAGE;
                } else {
                    mInputContent.setText("");
                }
                updateImagesCountSelected(count);
            }
        };
        // The camera action from the gallery does nothing here.
        mClickCameraForChatListener = () -> {
        };
        // Product events: closing clears the picker's selection and returns to the menu, received
        // products are sent when there is at least one, a search focus expands the panel, and a
        // count of -1 is ignored.
        mProductActionsListener = new com.renrilor.view.chat.product.ChatProductFragment.ProductActionsListener() {
            @Override
            public void onCloseProductFragment() {
                isShowProduct = false;
                mProductFragment.resetSelectedImage();
                showMoreInputLayout();
                lockDragView();
            }

            @Override
            public void onReceiveProducts(ArrayList<ChatProduct> chatProducts) {
                if (chatProducts != null && chatProducts.size() > 0) {
                    mPresenter.onSendProductsMessageEvent(isNeedUpdateMessageTypeTopic(mCreatedMessTopic), mShopID, mCustomerID, mProductID, mProductSKUUser, mChatID, mCustomerFullName, mAvatar, mProductURL, mCreatedMessTopic, chatProducts);
                }
                showKeyboardEtChat();
                lockDragView();
            }

            @Override
            public void onSearchFocus() {
                mDraggableLayout.expand();
            }

            @Override
            public void onUpdateSelectedCount(Integer count) {
                if (count != null && count == -1) {
                    return;
                }
                if (mChatToolbarBottomView != null)  mChatToolbarBottomView.setVisibility(View.VISIBLE);
                updateProductCountSelected(count);

            }
        };
    }
}
