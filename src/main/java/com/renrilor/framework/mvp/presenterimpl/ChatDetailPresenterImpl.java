/*
 * Runs one chat conversation on the shop side. It turns launch arguments into conversation
 * parameters, loads message history and partner status through an interactor, builds outgoing XMPP
 * messages of several object types, and uploads the images the user picks. The view calls in, the
 * presenter calls mInteractor with itself as callback, and the IFinished callbacks post their view
 * updates to the main thread. Most send methods build a Smack Message carrying a
 * ChatMessageExtension plus a local ChatMessageDetail, let the view transmit the message, and
 * report the detail back. Images go from onReceiveGalleryEvent to a background task, to one
 * multipart request per image, and back through the upload delegate methods, which gather server
 * results until sendAllImageToSeller hands them over in one batch; mView is cleared by onDestroy,
 * so each view call checks it for null.
 */
package com.renrilor.framework.mvp.presenterimpl;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.garlano.seller.baseui.framework.model.Notification;
import com.garlano.seller.baseui.model.LocalImageData;
import com.garlano.seller.baseui.model.Pager;
import com.garlano.seller.baseui.util.ImageUtils;
import com.garlano.seller.baseui.util.Md5;
import com.garlano.seller.baseui.util.SellerUtils;
import com.garlano.seller.baseui.util.common.DateFormatter;
import com.garlano.seller.baseui.view.chat.ChatImageView;
import com.garlano.seller.baseui.view.common.SFragment;
import com.garlano.seller.core.CoreApp;
import com.garlano.seller.core.ProfileData;
import com.garlano.seller.core.SessionManager;
import com.garlano.seller.core.helper.NumberFormatter;
import com.garlano.seller.core.helper.ThreadUtils;
import com.garlano.seller.core.utils.Logger;
import com.garlano.seller.order.features.model.OrderAttribute;
import com.renrilor.MasterActivity;
import com.renrilor.R;
import com.renrilor.feature.chat.background.SendoAsyncTask;
import com.renrilor.framework.adapters.ChatDetailAdapter;
import com.renrilor.framework.mvp.interactorimpl.ChatDetailInteractorImpl;
import com.renrilor.framework.mvp.interactors.IChatDetailInteractor;
import com.renrilor.framework.mvp.presenters.IChatDetailPresenter;
import com.renrilor.framework.mvp.views.IChatDetailView;
import com.renrilor.model.ChatMessageBot;
import com.renrilor.model.ChatMessageDetail;
import com.renrilor.model.ChatMessageExtension;
import com.renrilor.model.ChatMessageListing;
import com.renrilor.model.ChatMessageObject;
import com.renrilor.model.ChatMessageObjectItem;
import com.renrilor.model.ChatMessageObjectProduct;
import com.renrilor.model.ChatMessageTopic;
import com.renrilor.model.ChatOrder;
import com.renrilor.model.ChatProduct;
import com.renrilor.model.DataPayload;
import com.renrilor.model.LocalImageHolder;
import com.renrilor.model.OrderStatusColor;
import com.renrilor.view.chat.XmppChat;
import com.renrilor.view.chat.detail.ChatSlideShowActivityV2;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.Serializable;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.garlano.seller.core.DefineManager;
import net.gotev.uploadservice.MultipartUploadRequest;
import net.gotev.uploadservice.ServerResponse;
import net.gotev.uploadservice.UploadInfo;
import net.gotev.uploadservice.UploadStatusDelegate;

import org.jivesoftware.smack.packet.DefaultExtensionElement;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.util.StringUtils;

/**
 * Acts as the upload status delegate for the multipart requests it starts, as the screen's
 * presenter, and as the interactor's result callback. Upload, history and status results therefore
 * all land on the same instance and share its counters and flags.
 */
public class ChatDetailPresenterImpl implements UploadStatusDelegate,
        IChatDetailPresenter, IChatDetailInteractor.IFinished {
    /**
     * Bundle key read by onCreate; an absent or unreadable value means false.
     */
    public static final String IS_FROM_HISTORY = "isFromHistory";
    /**
     * Bundle key read by onCreate; when true, the view is asked to show the order voucher dialog
     * after the parsed arguments are delivered.
     */
    public static final String CAN_CREATE_REQ = "can_create_req";

    /**
     * Request code for the gallery permission set. onCheckPermission acts only on this code or
     * CAMERA_PERMISSIONS_REQUEST, and passes it through to requestPermissions and
     * handleAfterRequestPermission.
     */
    public static final int GALLERY_PERMISSIONS_REQUEST = 100;
    /**
     * Request code for camera access plus media or storage access, handled the same way as the
     * gallery code.
     */
    public static final int CAMERA_PERMISSIONS_REQUEST = 101;
    /**
     * Multipart form field name under which each compressed image file is uploaded.
     */
    public static final String KEY_PARAM_UPLOAD = "file_to_upload";
    public static final String MESSAGE_TOPIC_TAG = "messageTopic";
    /**
     * Set to null by onDestroy. Every use is guarded, so late interactor, upload or
     * delayed-handler callbacks become no-ops once the screen is gone.
     */
    private IChatDetailView mView;
    /**
     * Used for permission checks, string resources, starting the slideshow and as upload context;
     * onSendNotificationEvent also casts it to MasterActivity.
     */
    private Activity mActivity;
    /**
     * Target of the runtime permission requests, so the result is delivered to this fragment's
     * permission callback rather than to the activity.
     */
    private SFragment mFragment;
    /**
     * Created in the constructor; each call passes this presenter as the IFinished callback.
     */
    private IChatDetailInteractor mInteractor;
    /**
     * Server data strings from uploads of the current batch, one entry per upload whose response
     * body parsed to non-empty data. It is emptied when the batch is flushed.
     */
    private List<String> mMessageRawSends = new ArrayList<>();
    /**
     * mCountUpload holds the adapter index of the local image message, or -1, and is passed back
     * to the view on upload error and on flush. mSizeCountUpload counts the uploads still expected
     * to produce a result: it starts at the batch size and drops by one for each upload that
     * yields none.
     */
    private int mCountUpload = 0, mSizeCountUpload = 0;
    /**
     * Prevents a second flush of the same batch; it is reset to false when a new batch starts.
     */
    private boolean isSend = false;
    /**
     * Becomes true once the first loaded page contains a message with owner "1", or once any
     * message is sent from here. While it is false and a base timestamp is known, sends compute a
     * response time. Nothing in this class sets it back to false.
     */
    private boolean firstPageReplied = false;
    /**
     * Page of the last history load that returned messages. While it is still "0", a successful
     * load also triggers the partner status check and the response-time scan.
     */
    private String mCurrentPage = "0";
    /**
     * Timestamp of the last entry of the first page when that page had no owner "1" message. The
     * value 0 means unknown, which turns response times off.
     */
    private long mLastMessageTimestamp = 0;

    /**
     * A cancelled upload produces no result, so the expected count drops by one and the flush
     * check runs again. For example, with three uploads of which two already returned data,
     * cancelling the third leaves 2 expected against 2 collected, and the batch is sent.
     */
    @Override
    public void onCancelled(Context context, UploadInfo uploadInfo) {
        Logger.info("Upload with ID " + uploadInfo.getUploadId() + " is cancelled");
        // Removes from local storage any files that the upload info lists as uploaded.
        deleteImageFile(uploadInfo.getSuccessfullyUploadedFiles());
        mSizeCountUpload--;
        sendAllImageToSeller();
    }

    /**
     * Parses the response body as a DataPayload and keeps its data string as this upload's result,
     * then reruns the flush check.
     */
    @Override
    public void onCompleted(Context context, UploadInfo uploadInfo, ServerResponse serverResponse) {
        Logger.info(String.format(Locale.getDefault(),
                "ID %1$s: completed in %2$ds at %3$.2f Kbit/s. Response code: %4$d, body:[%5$s]",
                uploadInfo.getUploadId(),
                uploadInfo.getElapsedTime() / 1000,
                uploadInfo.getUploadRate(),
                serverResponse.getHttpCode(),
                serverResponse.getBodyAsString()));

        // Snapshot of the result count. It is compared after parsing to tell whether this response
        // added a result.
        int resultCount = mMessageRawSends.size();
        String jsonString = serverResponse.getBodyAsString();
        if (!StringUtils.isNullOrEmpty(jsonString)) {
            try {
                // A parse failure is logged and counts as an upload without a result, which the
                // count check below handles.
                Gson gson = CoreApp.getInstance().getGson();
                DataPayload payloadImage = gson.fromJson(jsonString, DataPayload.class);
                // Only a non-empty data string is kept; an empty body, a null payload or empty
                // data adds nothing.
                if (payloadImage != null && !StringUtils.isNullOrEmpty(payloadImage.data)) {
                    mMessageRawSends.add(payloadImage.data);
                }
            } catch (Exception e) {
                Logger.error(e.toString());
            }
        }

        // The compressed temporary files reported as uploaded are removed from local storage.
        deleteImageFile(uploadInfo.getSuccessfullyUploadedFiles());

        // No result was added, so this upload leaves the expected count. With two images where the
        // first returned data and the second an empty body, the count drops from 2 to 1. That
        // matches the one collected result, so the next call flushes it.
        if (mMessageRawSends.size() == resultCount)
            mSizeCountUpload--;
        sendAllImageToSeller();
    }

    /**
     * Tells the view which message failed through mCountUpload, the adapter index of the
     * placeholder. It then discounts this upload so the images that did succeed can still be
     * flushed.
     */
    @Override
    public void onError(Context context, UploadInfo uploadInfo, Exception exception) {
        Logger.error("Error with ID: " + uploadInfo.getUploadId() + ": " + exception.getLocalizedMessage() + " " + exception);

        if (mView != null) {
            mView.onUploadImageError(mCountUpload);
        }
        mSizeCountUpload--;
        sendAllImageToSeller();
    }

    /**
     * Only logs the flag; no state changes here.
     */
    @Override
    public void onPermissionGrant(boolean isPermission) {
        Logger.error("Permission granted " + isPermission);
    }

    /**
     * Progress is only logged; the view is not updated during an upload.
     */
    @Override
    public void onProgress(Context context, UploadInfo uploadInfo) {
        Logger.info(String.format(Locale.getDefault(),
                "ID: %1$s (%2$d%%) at %3$.2f Kbit/s",
                uploadInfo.getUploadId(),
                uploadInfo.getProgressPercent(),
                uploadInfo.getUploadRate()));
    }

    /**
     * Keeps the activity, fragment and view, and creates its own interactor. Nothing is loaded
     * until the view calls in.
     */
    public ChatDetailPresenterImpl(Activity activity, SFragment fragment, IChatDetailView view) {
        mActivity = activity;
        mView = view;
        mFragment = fragment;
        mInteractor = new ChatDetailInteractorImpl();
    }

    /**
     * Looks for any message with owner "1" in the first page. If none is found, the last element's
     * timestamp becomes the base for response times. It is called only while mCurrentPage is "0".
     */
    private void checkRespondTime(List<ChatMessageDetail> histories) {
        for (ChatMessageDetail item : histories) {
            if (item.getOwner().equals("1")) {
                firstPageReplied = true;
                break;
            }
        }
        // Once firstPageReplied is true, the timestamp is left alone. For a page of three buyer
        // messages whose last timestamp is "1700000000000", that value becomes the base. A
        // non-numeric timestamp falls back to 0, which turns response times off.
        if (!firstPageReplied && histories.size() > 0) {
            try {
                mLastMessageTimestamp = Long.parseLong(histories.get(histories.size() - 1).getTimestamp());
            } catch (Exception e) {
                mLastMessageTimestamp = 0;
            }
        }
    }

    /**
     * Collects only the permissions not yet granted for the requested feature. If all are granted,
     * the view proceeds at once; otherwise the fragment asks for the missing ones and the result
     * arrives through its permission callback. Below Android 6 runtime permissions do not exist,
     * so the view proceeds directly. Request codes other than the two constants do nothing on
     * Android 6 and later.
     */
    @Override
    public void onCheckPermission(int REQUEST_CODE_PERMISSION_SETTING) {
        List<String> requestPermissionList;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (REQUEST_CODE_PERMISSION_SETTING == GALLERY_PERMISSIONS_REQUEST) {
                requestPermissionList = new ArrayList<>();
                // Android 13 and later split storage access into per-media permissions, so image,
                // video and audio access are checked one by one. Earlier versions use the single
                // external-storage read permission.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.READ_MEDIA_VIDEO) != PackageManager.PERMISSION_GRANTED) {
                        requestPermissionList.add(Manifest.permission.READ_MEDIA_VIDEO);
                    }
                    if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.READ_MEDIA_IMAGES) != PackageManager.PERMISSION_GRANTED) {
                        requestPermissionList.add(Manifest.permission.READ_MEDIA_IMAGES);
                    }
                    if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.READ_MEDIA_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                        requestPermissionList.add(Manifest.permission.READ_MEDIA_AUDIO);
                    }
                } else {
                    if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        requestPermissionList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                    }
                }
                // With no view attached, nothing is requested, not even the system dialog.
                if (mView != null) {
                    if (requestPermissionList.size() == 0) {
                        mView.handleAfterRequestPermission(REQUEST_CODE_PERMISSION_SETTING);
                    } else {
                        // requestPermissions takes an array, so the list of missing permissions is
                        // copied into an array of the same size.
                        String[] array = new String[requestPermissionList.size()];
                        for (int i = 0; i < requestPermissionList.size(); i++) {
                            array[i] = requestPermissionList.get(i);
                        }
                        mFragment.requestPermissions(array, REQUEST_CODE_PERMISSION_SETTING);
                    }
                }
            } else if (REQUEST_CODE_PERMISSION_SETTING == CAMERA_PERMISSIONS_REQUEST) {
                requestPermissionList = new ArrayList<>();
                // The camera flow checks the camera permission plus media access on Android 13 and
                // later, or external-storage write access before that.
                if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissionList.add(Manifest.permission.CAMERA);
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.READ_MEDIA_VIDEO) != PackageManager.PERMISSION_GRANTED) {
                        requestPermissionList.add(Manifest.permission.READ_MEDIA_VIDEO);
                    }
                    if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.READ_MEDIA_IMAGES) != PackageManager.PERMISSION_GRANTED) {
                        requestPermissionList.add(Manifest.permission.READ_MEDIA_IMAGES);
                    }
                    if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.READ_MEDIA_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                        requestPermissionList.add(Manifest.permission.READ_MEDIA_AUDIO);
                    }
                } else {
                    if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        requestPermissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    }
                }

                if (mView != null) {
                    if (requestPermissionList.size() == 0) {
                        mView.handleAfterRequestPermission(REQUEST_CODE_PERMISSION_SETTING);
                    } else {
                        String[] array = new String[requestPermissionList.size()];
                        for (int i = 0; i < requestPermissionList.size(); i++) {
                            array[i] = requestPermissionList.get(i);
                        }
                        mFragment.requestPermissions(array, REQUEST_CODE_PERMISSION_SETTING);
                    }
                }
            }
        } else {
            if (mView != null) {
                mView.handleAfterRequestPermission(REQUEST_CODE_PERMISSION_SETTING);
            }
        }
    }

    /**
     * Reads the partner's name and avatar from the message extension. For a topic message, it
     * first hands the view a deep clone to show the topic, then turns the original into a plain
     * "message" so the following onReceivedMessage displays it as ordinary. The clone must be
     * taken before the type changes, or the view would get a non-topic copy. Without an extension,
     * the view still receives the message unchanged.
     */
    @Override
    public void onReceivedMessage(final Message msg, final ChatMessageDetail message, final String shopId, final String userName) {
        // The extension is looked up under the element name "data" first, with "jabber:client" as
        // the fallback.
        Object itemData = msg.getExtension("data");
        if (null == itemData) {
            itemData = msg.getExtension("jabber:client");
        }
        if (null != itemData) {
            // The extension object is treated as a DefaultExtensionElement and wrapped so its
            // fields can be read.
            ChatMessageExtension item = new ChatMessageExtension((DefaultExtensionElement) itemData);
            String fullName = item.getPartnerFullname();
            String avatar = item.getPartnerAvatar();

            ChatMessageTopic messageTopic = message.getChatMessageTopic();
            String productId = message.getProductId();
            if ("topic".equals(message.getMessageType())) {
                if (mView != null) {
                    mView.onDeepCloneMessage((ChatMessageDetail) message.deepClone(), messageTopic, fullName, productId, avatar);
                }
                message.setMessageType("message");
            }
        }
        if (mView != null) {
            mView.onReceivedMessage(msg, message);
        }
    }

    /**
     * Arguments come from either a serialized ChatMessageListing under "messageListing" or a "url"
     * string. With neither, or with no bundle at all, the view is sent back. The listing wins when
     * both are present, because the URL is parsed only when no listing was found.
     */
    @Override
    public void onCreate(final Bundle bundle) {
        ChatMessageListing messageListing = null;
        if (bundle != null) {
            boolean isFromHistory = false, canCreateRequest = false;
            // The boolean reads are guarded, so a malformed bundle value leaves both flags false.
            try {
                isFromHistory = bundle.getBoolean(IS_FROM_HISTORY, false);
                canCreateRequest = bundle.getBoolean(CAN_CREATE_REQ, false);
            } catch (Exception ignored) {
            }
            Serializable serializable = bundle.getSerializable("messageListing");
            String shopName = "", chatId = "", shopAvatar = "", userName = "", productId = "";
            int shopId = 0;
            // Used only when no listing is present; it supplies the user name and chat id from its
            // path.
            String messageUrl = bundle.getString("url");

            ChatMessageTopic messageTopic = null;

            if (serializable != null) {
                if (serializable instanceof ChatMessageListing) {
                    messageListing = (ChatMessageListing) serializable;
                    shopName = messageListing.getPartnerFullname();
                    shopId = messageListing.getShopID();
                    chatId = messageListing.getChatId();
                    shopAvatar = messageListing.getPartnerAvatar();
                    userName = messageListing.getPartnerUsername();

                    // A listing without a topic gets a built one of type "shop", titled with the
                    // partner name and holding a single item with the listing's product id and
                    // image. It is stored back on the listing, so every later read sees the same
                    // topic.
                    if (messageListing.getChatMessageTopic() == null) {
                        messageTopic = new ChatMessageTopic();
                        messageTopic.setTitle(messageListing.getPartnerFullname());
                        messageTopic.setType("shop");

                        ChatMessageObjectItem productTopic = new ChatMessageObjectItem();
                        productTopic.setId(String.valueOf(messageListing.getProductId()));
                        productTopic.setImageUrl(messageListing.getProductImage());

                        List<ChatMessageObjectItem> lstPro = new ArrayList<>();
                        lstPro.add(productTopic);

                        messageTopic.setItems(lstPro);

                        messageListing.setChatMessageTopic(messageTopic);
                    }
                    messageTopic = messageListing.getChatMessageTopic();

                    // A missing or empty chat id is derived as the MD5 checksum of this string, in
                    // order: partner user name, "@", the service name, the own account id, "@",
                    // and the service name again.
                    if (chatId == null || chatId.equals("")) {
                        chatId = Md5.getChecksum(userName + "@" + XmppChat.SERVICE + SessionManager.getInstance().getSendoId() + "@" + XmppChat.SERVICE);
                    }
                    productId = messageListing.getProductId();
                    Logger.info("parse=" + chatId + "," + shopId + "," + productId + "," + userName + "," + shopName);
                }
            }

            if (messageListing != null || !TextUtils.isEmpty(messageUrl)) {
                if (!TextUtils.isEmpty(messageUrl) && messageListing == null) {
                    // The text after the last "detail/" is split on "/". For a path ending in
                    // "detail/u1/c9", userName becomes "u1" and chatId becomes "c9"; fewer than
                    // two segments leave both empty.
                    messageUrl = messageUrl.substring(messageUrl.lastIndexOf("detail/") + 7, messageUrl.length());
                    String[] data = messageUrl.split("/");
                    //truyen dung param
                    if (data.length >= 2) {
                        userName = data[0];
                        chatId = data[1];
                    }
                    // In the URL case, an attached notification supplies the display name.
                    Notification notification = (Notification) bundle.getSerializable("notification");
                    if (notification != null) {
                        shopName = notification.getTitle();
                    }
                }
                if (mView != null) {
                    // The view's paging is reset to "0" before the parsed arguments are delivered,
                    // so the first history load starts from the beginning.
                    mView.onNewPage("0");
                    mView.onIsParseArguments(isFromHistory, canCreateRequest, messageListing, shopName, shopId, chatId, shopAvatar, userName, messageTopic, productId);
                    if (canCreateRequest && mView != null) {
                        // Shown only when the bundle asked for it. It receives the topic from
                        // above, which is null in the URL case.
                        mView.onShowOrderVoucherDialog(messageTopic);
                    }
                }
            } else {
                if (mView != null) {
                    mView.onBack();
                }
            }
        } else {
            if (mView != null) {
                mView.onBack();
            }
        }
    }

    /**
     * Only detaches the view. Counters, flags and the interactor stay, and any pending main-thread
     * or delayed work finds mView null and skips its update.
     */
    @Override
    public void onDestroy() {
        mView = null;
    }

    /**
     * Skipped entirely while the pager reports a load in progress, so overlapping requests are not
     * started. The load-more indicator appears only for pages after "0" and for any service id
     * other than 99. The interactor always receives "1" as the fifth argument and this presenter
     * as callback.
     */
    @Override
    public void onLoadChatHistories(String chatUserName, String userName, String currentPage, String userId, Pager mPaging, int chatServiceId) {
        if (mPaging.getLoadingMore().get())
            return;

        if (mView != null && !currentPage.equals("0") && chatServiceId != 99)
            mView.onStartLoadMore();
        mInteractor.onDoLoadChatHistory(chatUserName, userName, currentPage, userId, "1", this, chatServiceId);
    }

    /**
     * An empty history only needs the partner status. Passing null histories makes the status
     * callbacks show the empty state.
     */
    @Override
    public void onLoadChatHistoriesEmpty(String chatId) {
        mInteractor.onDoGetChatStatus(chatId, null, this, null);
    }

    /**
     * Runs the status check and the response-time scan only while no page with messages has
     * arrived yet, then updates the view on the main thread.
     */
    @Override
    public void onLoadChatHistoriesSucceed(String chatId,
                                           final List<ChatMessageDetail> histories,
                                           final String currentPage, List<String> listBot) {

        if (mCurrentPage.equals("0")) {
            mInteractor.onDoGetChatStatus(chatId, histories, this, listBot);
            if (histories != null)
                checkRespondTime(histories);
        }

        // The stored page advances only on a non-empty result. An empty first response therefore
        // keeps mCurrentPage at "0", and the next success repeats the status check.
        if (histories != null && histories.size() > 0) {
            mCurrentPage = currentPage;
        }

        // View updates are posted to the main thread, and the view's page advances only when
        // messages came back.
        ThreadUtils.runOnMain(() -> {
            if (mView != null) {
                mView.onStopLoadMore();
                mView.onInitChatList(histories, listBot, currentPage);

                if (histories != null && histories.size() > 0)
                    mView.onNewPage(currentPage);
            }
        });

    }

    /**
     * The spinner is stopped before the failure is reported, so a failed load-more does not leave
     * it running.
     */
    @Override
    public void onLoadChatHistoriesFailure(final String reason) {
        ThreadUtils.runOnMain(new Runnable() {
            @Override
            public void run() {
                if (mView != null) {
                    mView.onStopLoadMore();
                    mView.onInitChatListFailure(reason);
                }
            }
        });
    }

    /**
     * With history present, only the status indicator is updated, true exactly when infoStatus is
     * 1. With no history, the spinner stops and the online empty state is shown for 1, the offline
     * one for any other value.
     */
    @Override
    public void onGetChatStatusSucceed(final int infoStatus, final List<ChatMessageDetail> histories) {
        ThreadUtils.runOnMain(new Runnable() {
            @Override
            public void run() {
                if (mView != null) {
                    if (histories != null && histories.size() != 0) {
                        mView.onStatusChanged(infoStatus == 1);
                    } else {
                        mView.onStopLoadMore();
                        if (infoStatus == 1) {
                            mView.onShowEmptyWhenUserOnline();
                        } else {
                            mView.onShowEmptyWhenUserOffline();
                        }
                    }
                }
            }
        });
    }

    /**
     * A status failure shows only when there is no history: then the spinner stops and the offline
     * empty state appears. With history, it is ignored.
     */
    @Override
    public void onGetChatStatusFailure(List<ChatMessageDetail> histories, String error, List<String> listBot) {
        ThreadUtils.runOnMain(new Runnable() {
            @Override
            public void run() {
                if (mView != null) {
                    if (histories == null || histories.size() == 0) {
                        mView.onStopLoadMore();
                        mView.onShowEmptyWhenUserOffline();
                    }
                }
            }

        });
    }

    /**
     * Shows the picked images at once as a local message, then uploads them. The placeholder
     * carries file paths and URIs, and its adapter index travels with every upload so later
     * callbacks can refer to it.
     */
    @Override
    public void onReceiveGalleryEvent(List<LocalImageData> listImage, String chatId,
                                      int shopId, String userName, String fullName, String userId, String avatarImageUrl,
                                      ChatMessageTopic messageTopic, boolean isTopic, ChatDetailAdapter mAdapter) {

        ArrayList<String> mListImage = new ArrayList<>();
        ArrayList<Uri> listUri = new ArrayList<>();
        // Every file path is collected but only non-null URIs, so the two lists can differ in
        // length.
        for (LocalImageData item : listImage) {
            if (item.getUri() != null)
                listUri.add(item.getUri());

            mListImage.add(item.getFilePath());
        }

        List<LocalImageHolder> listLocalFile = new ArrayList<>();

        long current = System.currentTimeMillis();
        long responseTime = 0;
        // A response time applies only while no reply was seen and a base timestamp exists. With a
        // base of 1700000000000 and now 1700000090000, it is 90000 ms; zero or less is stored as
        // an empty string.
        if (mLastMessageTimestamp > 0 && !firstPageReplied) {
            responseTime = current - mLastMessageTimestamp;
        }

        ChatMessageDetail message = new ChatMessageDetail();
        ChatMessageObject messageObject = new ChatMessageObject();
        messageObject.setType("image");
        messageObject.setUrls(mListImage);
        messageObject.setUris(listUri);
        message.setChatId(chatId);
        message.setShopId(shopId);
        message.setPartnerId(userName);
        message.setProductId(userId);
        message.setOwner("1");
        message.setContent(String
                .format(mActivity
                        .getString(R.string.message_send_image), fullName));
        message.setTimestamp(String.valueOf(current));
        message.setPartnerAvatar(avatarImageUrl);
        message.setPartnerFullname(fullName);
        message.setStatusMessage(1);
        message.setChatMessageObject(messageObject);
        message.setImageLocal(true);
        message.setResponseTime(responseTime > 0 ? String.valueOf(responseTime) : "");
        // Status -2 is set only here, on the local image placeholder; the send methods use 0 or
        // -1.
        message.setMessageStatus(-2);
        if (messageTopic != null)
            message.setChatMessageTopic(messageTopic);
        message.setMessageType(isTopic ? "topic" : "message");

        // Stays -1 when no adapter is given, and that value is then passed to the view and to
        // every holder.
        int indexMRS = -1;
        if (mAdapter != null) {
            // For a topic, a copy is added first as the topic entry. The original is switched to
            // "message" before its own insertion, and the index that insertion returns is kept.
            if ("topic".equals(message.getMessageType())) {
                mAdapter.addMessage(message.copyDetail());
                Logger.info(message.copyDetail().toJson());

                message.setMessageType("message");
            }
            indexMRS = mAdapter.addMessage(message, true);
            mAdapter.notifyDataSetChanged();
        }

        if (mView != null)
            mView.onReceiveGalleryFinished(message, listImage);

        // Shared with the upload callbacks; it holds the index of the most recent gallery batch.
        mCountUpload = indexMRS;

        for (LocalImageData item : listImage) {
            listLocalFile.add(new LocalImageHolder(item, indexMRS));
        }

        // Uploading starts only after the placeholder is inserted, so error and flush callbacks
        // refer to the inserted entry.
        onUploadImageToServerEvent(listLocalFile);
    }

    /**
     * Builds a "bot" message for the partner named by shopName. The local copy is reported right
     * away with status 0, and the network message goes out one second later through the view.
     */
    @Override
    public void onSendBotMessageEvent(boolean isTopic, final int shopId, String shopName, String productId,
                                      String itemId, String chatId, String userName,
                                      String shopAvatar, String productRawUrlImage,
                                      ChatMessageTopic messageTopic, ChatMessageBot bot) {
        final ProfileData profileData = SessionManager.getInstance().getProfile();
        final Message message = new Message();
        // The bot's recipient id is overwritten with the partner name before the bot content is
        // attached.
        bot.getRecipient().setId(shopName);

        //add timestamp
        final long current = System.currentTimeMillis();

        ChatMessageExtension extension = new ChatMessageExtension();
        // A product id, when present, must be numeric. Otherwise Integer.parseInt throws
        // NumberFormatException, which escapes this method before anything is sent.
        if (!(productId == null || "".equals(productId))) {
            extension.setProductId(Integer.parseInt(productId));
        }
        // Sender fields come from the stored profile, or are empty strings when there is none.
        extension.setPartnerId(profileData != null ?
                profileData.getSendoId() : "");
        extension.setPartnerFullname(profileData != null ?
                profileData.getName() : "");
        extension.setPartnerAvatar(profileData != null ?
                profileData.getShopLogo() : "");
        extension.setProductImage(productRawUrlImage);
        extension.setProductSkuUser(itemId);
        extension.setShopId(XmppChat.getInstance().getShopID());
        // Every extension built in this class sets this field to 1.
        extension.setYouReShop(1);
        extension.setChatId(chatId);
        extension.setUserFullname(userName);
        extension.setUserAvatar(shopAvatar);
        // The recipient is the partner name plus "@" and the XMPP service name.
        message.setTo(shopName + "@" + XmppChat.SERVICE);
        extension.setTimestamp(String.valueOf(current));

        ChatMessageObject messageObject = new ChatMessageObject();
        messageObject.setType("bot");
        messageObject.setTimestamp(String.valueOf(current));

        if (messageTopic != null)
            extension.setTopic(messageTopic);

        // Body and title need the increment id at the end of a long chain through the first extra
        // item of the bot payload. A null anywhere on that chain, an empty extra list or a missing
        // profile throws and is caught. Body and title then stay unset, while the rest of the
        // message is still built and sent.
        try {
            message.setBody(mActivity.getString(R.string.message_notification_voucher, profileData.getName(), bot.getMessage().getAttachment().getPayload().getExtra().get(0).getData().getOrder().getIncrementId().toString()));
            messageObject.setTitle(String.format("Cảm ơn bạn đã đồng hành cùng Shop, gửi tặng bạn Voucher khi hoàn tất đánh giá đơn hàng #%s.",
                    bot.getMessage().getAttachment().getPayload().getExtra().get(0).getData().getOrder().getIncrementId().toString()));
        } catch (Exception e) {
            e.fillInStackTrace();
        }

        messageObject.setBotContent(bot);

        extension.setMessageObject(messageObject);

        extension.setMessageType("message");

        message.addExtension(extension);
        // The Handler binds to the calling thread's Looper, so this method must run on a thread
        // that has one. The one-second delay sends after the local copy below is reported; if the
        // view is destroyed in the meantime, nothing is sent.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mView != null)
                    mView.onSendObjectMessage(message);
            }
        }, 1000);

        //add message
        final ChatMessageDetail detail = new ChatMessageDetail();
        detail.setChatId(chatId);
        detail.setShopId(shopId);
        detail.setPartnerId(shopName);
        detail.setProductId(productId);
        detail.setOwner("1");
        detail.setTimestamp(String.valueOf(current));
        detail.setPartnerAvatar(shopAvatar);
        detail.setStatusMessage(1);
        detail.setChatMessageObject(messageObject);
        // Status 0 is set without waiting for the delayed send.
        detail.setMessageStatus(0);
        if (messageTopic != null)
            detail.setChatMessageTopic(messageTopic);
        detail.setMessageType("message");

        if (mView != null)
            mView.onSendBotMessageFinished(detail);

        // After any shop reply, later sends no longer compute a response time.
        firstPageReplied = true;
    }

    /**
     * Builds the "image" message for URLs returned by the upload server but does not transmit it.
     * The view gets the message, its object and the adapter position, so it can send and update
     * the placeholder.
     */
    @Override
    public void onSendChatImageEvent(List<String> listImage, int positionMessage, boolean isTopic,
                                     String shopName, String productId, String itemId, String chatId,
                                     String userName, String shopAvatar, String productRawUrlImage,
                                     ChatMessageTopic messageTopic) {
        final ProfileData profileData = SessionManager.getInstance().getProfile();
        final Message message = new Message();
        message.setBody(mActivity.getString(R.string.chat_img_created));

        //add timestamp
        final long current = System.currentTimeMillis();

        ChatMessageExtension extension = new ChatMessageExtension();
        ChatMessageObject messageObject = new ChatMessageObject();
        messageObject.setType("image");
        // The URLs are copied into a new list, so later changes to the caller's list do not reach
        // the message object.
        ArrayList<String> listAdd = new ArrayList<>();
        listAdd.addAll(listImage);
        messageObject.setUrls(listAdd);
        messageObject.setTimestamp(String.valueOf(current));

        String typeChat = isTopic ? "topic" : "message";

        // Unlike the other send methods, a non-numeric product id falls back to 0 here instead of
        // throwing.
        if (!TextUtils.isEmpty(productId)) {
            try {
                extension.setProductId(Integer.parseInt(productId));
            } catch (Exception e) {
                extension.setProductId(0);
            }
        }
        extension.setPartnerId(profileData != null ? profileData.getSendoId() : "");
        extension.setPartnerFullname(profileData != null ? profileData.getName() : "");
        extension.setPartnerAvatar(profileData != null ? profileData.getShopLogo() : "");
        extension.setProductImage(productRawUrlImage);
        extension.setProductSkuUser(itemId);
        extension.setShopId(XmppChat.getInstance().getShopID());
        extension.setYouReShop(1);
        extension.setChatId(chatId);
        extension.setUserFullname(userName);
        extension.setUserAvatar(shopAvatar);
        message.setTo(shopName + "@" + XmppChat.SERVICE);
        extension.setTimestamp(String.valueOf(current));
        extension.setMessageObject(messageObject);

        if (messageTopic != null)
            extension.setTopic(messageTopic);

        extension.setMessageType(typeChat);
        message.addExtension(extension);

        if (mView != null)
            mView.onSendImageSucceed(message, messageObject, positionMessage);

        firstPageReplied = true;
    }

    /**
     * Opens the slideshow with the whole list and the tapped image's index, or with only the
     * single URL when no list is given. Either way, the data travels in a bundle under the "DATA"
     * extra.
     */
    @Override
    public void onShowChatImage(String urlImg, ArrayList<String> listImage) {
        Intent intent = new Intent(mActivity, ChatSlideShowActivityV2.class);
        Bundle bundle = new Bundle();
        if (listImage != null && listImage.size() > 0) {
            bundle.putStringArrayList("chat_image_urls", listImage);
            bundle.putInt("chat_position", findPositionUrl(urlImg, listImage));
        } else {
            bundle.putString("chat_image_single", urlImg);
        }
        intent.putExtra("DATA", bundle);

        mActivity.startActivity(intent);
    }

    /**
     * Returns the first index whose entry equals the URL, ignoring case, or 0 when none does. For
     * "A.JPG" in ["x.jpg", "a.jpg"] it returns 1; for "z.jpg" it returns 0.
     */
    private int findPositionUrl(String url, ArrayList<String> list) {
        int position = 0, size = list.size();
        for (int index = 0; index < size; index++) {
            String item = list.get(index);
            if (url.equalsIgnoreCase(item)) {
                position = index;
                break;
            }
        }
        return position;
    }

    /**
     * Returns false and does nothing for empty text. Otherwise it builds and transmits the
     * message, reports a local copy and returns true whether transmission succeeded or not. The
     * copy's status is 0 when the view reports success and -1 otherwise, including when no view is
     * attached.
     */
    @Override
    public boolean onSendTextMessageEvent(boolean isTopic, int shopId, String shopName, String msgText,
                                          String productId, String itemId, String chatId, String userName,
                                          String shopAvatar, String productRawUrlImage,
                                          ChatMessageTopic messageTopic, boolean isSystem) {
        final ProfileData profileData = SessionManager.getInstance().getProfile();
        boolean ret = false;
        if (msgText.length() > 0) {
            final Message message = new Message();
            message.setBody(msgText);

            //add timestamp
            final long current = System.currentTimeMillis();

            ChatMessageExtension extension = new ChatMessageExtension();
            // Same numeric product id rule as the other send methods: parseInt throws on anything
            // else.
            if (!(productId == null || "".equals(productId))) {
                extension.setProductId(Integer.parseInt(productId));
            }
            extension.setPartnerId(profileData != null ?
                    profileData.getSendoId() : "");
            extension.setPartnerFullname(profileData != null ?
                    profileData.getName() : "");
            extension.setPartnerAvatar(profileData != null ?
                    profileData.getShopLogo() : "");
            extension.setProductImage(productRawUrlImage);
            extension.setProductSkuUser(itemId);
            extension.setShopId(XmppChat.getInstance().getShopID());
            extension.setYouReShop(1);
            extension.setChatId(chatId);
            extension.setUserFullname(userName);
            extension.setUserAvatar(shopAvatar);
            message.setTo(shopName + "@" + XmppChat.SERVICE);
            extension.setTimestamp(String.valueOf(current));

            // Topic takes precedence over system, and system over plain message.
            String messageType = isTopic ? "topic" : isSystem ?
                    "system" : "message";
            ChatMessageObject messageObject = new ChatMessageObject();
            messageObject.setType("plain_text");
            if (detectVideoLink(msgText)) messageObject.setSubType("video_link");
            else if (detectLink(msgText)) messageObject.setSubType("link");
            else if (detectEmoji(msgText)) messageObject.setSubType("emoji");
            messageObject.setTimestamp(String.valueOf(current));
            messageObject.setTitle(msgText);
            extension.setMessageObject(messageObject);

            if (messageTopic != null)
                extension.setTopic(messageTopic);

            extension.setMessageType(messageType);
            message.addExtension(extension);
            boolean isSendOk = false;

            // System messages go out as object messages and all others as text messages. Without a
            // view, nothing is sent and isSendOk stays false.
            if (mView != null)
                isSendOk = isSystem ? mView.onSendObjectMessage(message) : mView.onSendTextMessage(message);

            //add message
            final ChatMessageDetail detail = new ChatMessageDetail();
            detail.setChatId(chatId);
            detail.setShopId(shopId);
            detail.setPartnerId(shopName);
            detail.setProductId(productId);
            detail.setOwner("1");
            detail.setContent(msgText);
            detail.setTimestamp(String.valueOf(current));
            detail.setPartnerAvatar(shopAvatar);
            extension.setUserFullname(userName);
            detail.setPartnerFullname(userName);
            detail.setStatusMessage(1);
            detail.setChatMessageObject(messageObject);

            if (isSendOk)
                detail.setMessageStatus(0);
            else
                detail.setMessageStatus(-1);

            if (messageTopic != null)
                detail.setChatMessageTopic(messageTopic);

            detail.setMessageType(messageType);

            if (mView != null)
                mView.onSendTextMessageFinished(detail, isSystem);

            ret = true;
            firstPageReplied = true;
        }
        return ret;
    }

    /**
     * Sends a "shop_order" card built from the first order item and the order status. The body
     * comes from a fixed template around the shop name and the buyer name.
     */
    @Override
    public void onSendOrderMessageEvent(boolean isTopic, final int shopId, String shopName,
                                        String productId, String itemId, String chatId, String userName,
                                        String shopAvatar, String productRawUrlImage,
                                        ChatMessageTopic messageTopic, ChatOrder chatOrder) {
        final SessionManager sessionManager = SessionManager.getInstance();
        final ProfileData profileData = sessionManager.getProfile();
        // The shop name is read from the profile without a check, so this method requires a stored
        // profile. The fixed prefix also means the length check below always passes.
        String msgText = "Shop " + sessionManager.getProfile().getName() + " gửi đơn hàng cho " + userName;

        if (msgText.length() > 0) {
            final Message message = new Message();
            message.setBody(msgText);

            //add timestamp
            final long current = System.currentTimeMillis();

            ChatMessageExtension extension = new ChatMessageExtension();
            if (!(productId == null || "".equals(productId))) {
                extension.setProductId(Integer.parseInt(productId));
            }
            extension.setPartnerId(profileData != null ?
                    profileData.getSendoId() : "");
            extension.setPartnerFullname(profileData != null ?
                    profileData.getName() : "");
            extension.setPartnerAvatar(profileData != null ?
                    profileData.getShopLogo() : "");
            extension.setProductImage(productRawUrlImage);
            extension.setProductSkuUser(itemId);
            extension.setShopId(XmppChat.getInstance().getShopID());
            extension.setYouReShop(1);
            extension.setChatId(chatId);
            extension.setUserFullname(userName);
            extension.setUserAvatar(shopAvatar);
            message.setTo(shopName + "@" + XmppChat.SERVICE);
            extension.setTimestamp(String.valueOf(current));

            String messageType = isTopic ? "topic" : "message";

            ChatMessageObject messageObject = new ChatMessageObject();
            messageObject.setType("shop_order");
            messageObject.setTimestamp(String.valueOf(current));
            messageObject.setTitle(msgText);

            ChatMessageObjectItem messageObjectItem = new ChatMessageObjectItem();

            // Only the first order item fills the card; an order without items gets a card of
            // empty strings.
            if (!chatOrder.getItems().isEmpty()) {
                messageObjectItem.setId(chatOrder.getIncrementId());
                messageObjectItem.setImageUrl(ChatImageView.makeImageFullLink(chatOrder.getItems().get(0).getImageUrl()));
                messageObjectItem.setName(chatOrder.getItems().get(0).getName());
                messageObjectItem.setFinalPrice(chatOrder.getItems().get(0).getFinalPrice());
                messageObjectItem.setExternalId(chatOrder.getItems().get(0).getProductId());
            } else {
                messageObjectItem.setId("");
                messageObjectItem.setImageUrl("");
                messageObjectItem.setName("");
                messageObjectItem.setFinalPrice("");
                messageObjectItem.setExternalId("");
            }

            // The status color is looked up from the raw order status, while the text is the
            // order's own status label.
            OrderAttribute itemAttribute = new OrderAttribute();
            itemAttribute.setStatusColor(OrderStatusColor.INSTANCE.getStatusColor(chatOrder.getStatus()));
            itemAttribute.setStatusText(chatOrder.getStatusLabel());
            messageObjectItem.setOrderAttribute(itemAttribute);

            List<ChatMessageObjectItem> lst = new ArrayList<>();
            lst.add(messageObjectItem);

            messageObject.setItems(lst);
            extension.setMessageObject(messageObject);

            if (messageTopic != null)
                extension.setTopic(messageTopic);

            extension.setMessageType(messageType);
            message.addExtension(extension);
            boolean isSendOk = false;

            // Order cards go out as object messages, and the local copy gets 0 or -1 from this
            // result.
            if (mView != null)
                isSendOk = mView.onSendObjectMessage(message);

            //add message
            final ChatMessageDetail detail = new ChatMessageDetail();
            detail.setChatId(chatId);
            detail.setShopId(shopId);
            detail.setPartnerId(shopName);
            detail.setProductId(productId);
            detail.setOwner("1");
            detail.setContent(msgText);
            detail.setTimestamp(String.valueOf(current));
            detail.setPartnerAvatar(shopAvatar);
            extension.setUserFullname(userName);
            detail.setStatusMessage(1);
            detail.setChatMessageObject(messageObject);

            if (isSendOk)
                detail.setMessageStatus(0);
            else
                detail.setMessageStatus(-1);

            if (messageTopic != null)
                detail.setChatMessageTopic(messageTopic);

            detail.setMessageType(messageType);

            // The finished detail goes back through the order callback; the products card below
            // reuses the same callback.
            if (mView != null)
                mView.onSendOrderMessageFinished(detail);

            firstPageReplied = true;
        }
    }

    /**
     * Sends a "voucher" card. One formatted text serves as body, title and local content. Apart
     * from the gallery placeholder, it is the only send here that records a response time.
     */
    @Override
    public void onSendVoucherMessageEvent(boolean isTopic, final int shopId, String shopName,
                                          String productId, String itemId, String chatId, String userName,
                                          String shopAvatar, String productRawUrlImage,
                                          ChatMessageTopic messageTopic, ChatMessageObjectItem chatMessageObjectItem) {
        final ProfileData profileData = SessionManager.getInstance().getProfile();
        final Message message = new Message();

        // An empty user name is replaced by a fixed word for the customer, and an item without a
        // name by a fixed phrase for the rule.
        String customerName = userName.equals("") ? "khách hàng" : userName;
        String rule = StringUtils.isNullOrEmpty(chatMessageObjectItem.getName()) ? "1 sản phẩm" : chatMessageObjectItem.getName();
        message.setBody(mActivity.getString(R.string.message_get_voucher, profileData.getName(), customerName, rule));

        //add timestamp
        final long current = System.currentTimeMillis();
        // Response time works as in onReceiveGalleryEvent: it is positive only while no reply was
        // seen and a base timestamp is known.
        long responseTime = 0;
        if (mLastMessageTimestamp > 0 && !firstPageReplied) {
            responseTime = current - mLastMessageTimestamp;
        }
        ChatMessageExtension extension = new ChatMessageExtension();
        if (!(productId == null || "".equals(productId))) {
            extension.setProductId(Integer.parseInt(productId));
        }
        extension.setPartnerId(profileData != null ?
                profileData.getSendoId() : "");
        extension.setPartnerFullname(profileData != null ?
                profileData.getName() : "");
        extension.setPartnerAvatar(profileData != null ?
                profileData.getShopLogo() : "");
        extension.setProductImage(productRawUrlImage);
        extension.setProductSkuUser(itemId);
        extension.setShopId(XmppChat.getInstance().getShopID());
        extension.setYouReShop(1);
        extension.setChatId(chatId);
        extension.setUserFullname(userName);
        extension.setUserAvatar(shopAvatar);
        message.setTo(shopName + "@" + XmppChat.SERVICE);
        extension.setTimestamp(String.valueOf(current));

        String messageType = isTopic ? "topic" : "message";

        ChatMessageObject messageObject = new ChatMessageObject();
        messageObject.setType("voucher");
        messageObject.setTimestamp(String.valueOf(current));
        messageObject.setTitle(mActivity.getString(R.string.message_get_voucher, profileData.getName(), customerName, rule));

        List<ChatMessageObjectItem> lst = new ArrayList<>();

        if (messageTopic != null)
            extension.setTopic(messageTopic);

        // The item list is attached only when an item was passed; otherwise the object carries no
        // items.
        if (chatMessageObjectItem != null) {
            lst.add(chatMessageObjectItem);
            messageObject.setItems(lst);
        }

        extension.setMessageObject(messageObject);
        extension.setMessageType(messageType);
        message.addExtension(extension);
        boolean isSendOk = false;

        if (mView != null)
            isSendOk = mView.onSendObjectMessage(message);

        //add message
        final ChatMessageDetail detail = new ChatMessageDetail();
        detail.setChatId(chatId);
        detail.setShopId(shopId);
        detail.setPartnerId(shopName);
        detail.setProductId(productId);
        detail.setOwner("1");
        detail.setContent(mActivity.getString(R.string.message_get_voucher, profileData.getName(), customerName, rule));
        detail.setTimestamp(String.valueOf(current));
        detail.setPartnerAvatar(shopAvatar);
        extension.setUserFullname(userName);
        detail.setStatusMessage(1);
        detail.setChatMessageObject(messageObject);

        if (isSendOk)
            detail.setMessageStatus(0);
        else
            detail.setMessageStatus(-1);

        // An empty string marks that no response time was measured.
        detail.setResponseTime(responseTime > 0 ? String.valueOf(responseTime) : "");

        if (messageTopic != null)
            detail.setChatMessageTopic(messageTopic);

        detail.setMessageType(messageType);

        if (mView != null)
            mView.onSendVoucherMessageFinished(detail);

        firstPageReplied = true;
    }

    /**
     * Sends two messages. First, a plain text with the rating and date goes through
     * onSendTextMessageEvent; then, one second later, an "order_rating" card with the voucher
     * notification text follows. The card's local copy is reported at once with status 0.
     */
    @Override
    public void onSendOrderRatingMessageEvent(boolean isTopic, final int shopId, String shopName,
                                              String productId, String itemId, String chatId, String userName,
                                              String shopAvatar, String productRawUrlImage,
                                              ChatMessageTopic messageTopic, ChatMessageObjectItem chatMessageObjectItem) {
        final ProfileData profileData = SessionManager.getInstance().getProfile();
        final Message message = new Message();

        // The order reference in the notification text is the item's id, or empty when it has
        // none.
        String name = StringUtils.isNullOrEmpty(chatMessageObjectItem.getId()) ? "" : chatMessageObjectItem.getId();
        // updatedAt must be a numeric string. Long.parseLong throws otherwise, before either
        // message is sent.
        String time = new DateFormatter(Long.parseLong(chatMessageObjectItem.getOrderAttribute().getUpdatedAt())).formatInDayOnly();

        // The text goes first so it appears before the card; this call also sets firstPageReplied.
        onSendTextMessageEvent(isTopic, shopId, shopName,
                mActivity.getString(R.string.message_rating_product_fb, NumberFormatter.formatFloat(chatMessageObjectItem.getOrderAttribute().getRatingNumber()), time),
                productId, itemId, chatId, userName, shopAvatar, productRawUrlImage, messageTopic, false);

        message.setBody(mActivity.getString(R.string.message_notification_voucher, profileData.getName(), name));

        //add timestamp
        final long current = System.currentTimeMillis();

        ChatMessageExtension extension = new ChatMessageExtension();
        if (!(productId == null || "".equals(productId))) {
            extension.setProductId(Integer.parseInt(productId));
        }
        extension.setPartnerId(profileData != null ?
                profileData.getSendoId() : "");
        extension.setPartnerFullname(profileData != null ?
                profileData.getName() : "");
        extension.setPartnerAvatar(profileData != null ?
                profileData.getShopLogo() : "");
        extension.setProductImage(productRawUrlImage);
        extension.setProductSkuUser(itemId);
        extension.setShopId(XmppChat.getInstance().getShopID());
        extension.setYouReShop(1);
        extension.setChatId(chatId);
        extension.setUserFullname(userName);
        extension.setUserAvatar(shopAvatar);
        message.setTo(shopName + "@" + XmppChat.SERVICE);
        extension.setTimestamp(String.valueOf(current));
        ChatMessageObject messageObject = new ChatMessageObject();
        messageObject.setType("order_rating");
        messageObject.setTimestamp(String.valueOf(current));

        messageObject.setTitle(mActivity.getString(R.string.message_notification_voucher, profileData.getName(), name));
        List<ChatMessageObjectItem> lst = new ArrayList<>();
        if (messageTopic != null)
            extension.setTopic(messageTopic);
        if (chatMessageObjectItem != null) {
            lst.add(chatMessageObjectItem);
            messageObject.setItems(lst);
        }

        extension.setMessageObject(messageObject);
        extension.setMessageType("message");
        message.addExtension(extension);

        // The one-second delay keeps the card behind the text message. As with the bot send, it
        // needs a Looper on the calling thread and is dropped if the view is gone by then.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mView != null)
                    mView.onSendObjectMessage(message);
            }
        }, 1000);

        //add message
        final ChatMessageDetail detail = new ChatMessageDetail();
        detail.setChatId(chatId);
        detail.setShopId(shopId);
        detail.setPartnerId(shopName);
        detail.setProductId(productId);
        detail.setOwner("1");
        detail.setContent(mActivity.getString(R.string.message_notification_voucher, profileData.getName(), name));
        detail.setTimestamp(String.valueOf(current));
        detail.setPartnerAvatar(shopAvatar);
        extension.setUserFullname(userName);
        detail.setStatusMessage(1);
        detail.setChatMessageObject(messageObject);
        // Status 0 is set before the delayed send has run.
        detail.setMessageStatus(0);

        if (messageTopic != null)
            detail.setChatMessageTopic(messageTopic);

        detail.setMessageType("message");

        if (mView != null)
            mView.onSendOrderRatingMessageFinished(detail);

        firstPageReplied = true;
    }

    /**
     * Sends a "products" card carrying every given product. The local copy is reported through the
     * same view callback as order cards.
     */
    @Override
    public void onSendProductsMessageEvent(boolean isTopic, final int shopId, String shopName,
                                           String productId, String itemId, String chatId, String userName,
                                           String shopAvatar, String productRawUrlImage,
                                           ChatMessageTopic messageTopic, List<ChatProduct> chatProducts) {
        final SessionManager sessionManager = SessionManager.getInstance();
        final ProfileData profileData = sessionManager.getProfile();
        // As with order cards, the profile is read without a check, and the fixed prefix keeps the
        // text non-empty.
        String msgText = "Shop " + sessionManager.getProfile().getName() + " gửi sản phẩm cho " + userName;

        if (msgText.length() > 0) {
            final Message message = new Message();
            message.setBody(msgText);

            //add timestamp
            final long current = System.currentTimeMillis();

            ChatMessageExtension extension = new ChatMessageExtension();
            if (!(productId == null || "".equals(productId))) {
                extension.setProductId(Integer.parseInt(productId));
            }
            extension.setPartnerId(profileData != null ?
                    profileData.getSendoId() : "");
            extension.setPartnerFullname(profileData != null ?
                    profileData.getName() : "");
            extension.setPartnerAvatar(profileData != null ?
                    profileData.getShopLogo() : "");
            extension.setProductImage(productRawUrlImage);
            extension.setProductSkuUser(itemId);
            extension.setShopId(XmppChat.getInstance().getShopID());
            extension.setYouReShop(1);
            extension.setChatId(chatId);
            extension.setUserFullname(userName);
            extension.setUserAvatar(shopAvatar);
            message.setTo(shopName + "@" + XmppChat.SERVICE);
            extension.setTimestamp(String.valueOf(current));

            String messageType = isTopic ? "topic" : "message";

            ChatMessageObject messageObject = new ChatMessageObject();
            messageObject.setType("products");
            messageObject.setTimestamp(String.valueOf(current));
            messageObject.setTitle(msgText);

            // The card carries a single empty item next to the product list.
            ChatMessageObjectItem messageObjectItem = new ChatMessageObjectItem();

            List<ChatMessageObjectProduct> lstProduct = new ArrayList<>();
            // Each ChatProduct becomes one ChatMessageObjectProduct. Certified becomes 1 only for
            // Boolean.TRUE. Free shipping becomes 0 for null or "0" and 1 for any other value,
            // such as "2". The last flag is true only for a non-null final promotion percent above
            // 0.
            for (ChatProduct chatProduct : chatProducts) {
                // The constructor's parameters in its own order, the inverse of toChatProduct.
                ChatMessageObjectProduct product = new ChatMessageObjectProduct(
                        chatProduct.getProductId(),
                        chatProduct.getImageUrl(),
                        chatProduct.getBrandId(),
                        chatProduct.isSecondHand(),
                        Boolean.TRUE.equals(chatProduct.isCertified()) ? 1 : 0,
                        chatProduct.isSenMall(),
                        chatProduct.getShopName(),
                        chatProduct.getProductName(),
                        chatProduct.getPrice(),
                        chatProduct.getOriginalPrice(),
                        chatProduct.getFinalPrice(),
                        chatProduct.getDeepLink(),
                        chatProduct.getAppDiscountPercent(),
                        chatProduct.getPromotionPercent(),
                        chatProduct.getFinalPromotionPercent(),
                        chatProduct.getFreeShipping() == null || "0".equals(chatProduct.getFreeShipping()) ? 0 : 1,
                        chatProduct.getShippingSupported(),
                        chatProduct.getShopId(),
                        chatProduct.isProductInstallment(),
                        chatProduct.getLoyaltyPrice(),
                        chatProduct.isReturnExchangeFree(),
                        chatProduct.getMinMaxPrice(),
                        chatProduct.getFinalPromotionPercent() != null && chatProduct.getFinalPromotionPercent() > 0);
                lstProduct.add(product);
            }
            // An empty chatProducts list yields a card with an empty product list.
            messageObject.setProducts(lstProduct);

            List<ChatMessageObjectItem> lst = new ArrayList<>();
            lst.add(messageObjectItem);

            messageObject.setItems(lst);
            extension.setMessageObject(messageObject);

            if (messageTopic != null)
                extension.setTopic(messageTopic);

            extension.setMessageType(messageType);
            message.addExtension(extension);
            boolean isSendOk = false;

            if (mView != null)
                isSendOk = mView.onSendObjectMessage(message);

            //add message
            final ChatMessageDetail detail = new ChatMessageDetail();
            detail.setChatId(chatId);
            detail.setShopId(shopId);
            detail.setPartnerId(shopName);
            detail.setProductId(productId);
            detail.setOwner("1");
            detail.setContent(msgText);
            detail.setTimestamp(String.valueOf(current));
            detail.setPartnerAvatar(shopAvatar);
            detail.setPartnerFullname(userName);
            detail.setStatusMessage(1);
            detail.setChatMessageObject(messageObject);

            if (isSendOk)
                detail.setMessageStatus(0);
            else
                detail.setMessageStatus(-1);

            if (messageTopic != null)
                detail.setChatMessageTopic(messageTopic);

            detail.setMessageType(messageType);

            // Products reuse the order-card callback to report the local copy.
            if (mView != null)
                mView.onSendOrderMessageFinished(detail);

            firstPageReplied = true;
        }
    }

    /**
     * Sends a "postback" message carrying the payload to userId, with product fields cleared and
     * no topic. An empty title does nothing.
     */
    @Override
    public void onSendPostbackMessageEvent(String userId, String title, String payload,
                                           String chatId, String userName, String buyerAvatar) {
        final ProfileData profileData = SessionManager.getInstance().getProfile();

        if (title.length() > 0) {
            final Message message = new Message();
            message.setBody(title);

            //add timestamp
            final long current = System.currentTimeMillis();

            ChatMessageExtension extension = new ChatMessageExtension();
            extension.setPartnerId(profileData != null ?
                    profileData.getSendoId() : "");
            extension.setPartnerFullname(profileData != null ?
                    profileData.getName() : "");
            extension.setPartnerAvatar(profileData != null ?
                    profileData.getShopLogo() : "");
            extension.setYouReShop(1);
            extension.setChatId(chatId);
            extension.setProductId(0);
            extension.setProductImage("");
            extension.setProductSkuUser("");
            extension.setShopId(XmppChat.getInstance().getShopID());
            extension.setUserFullname(userName);
            extension.setUserAvatar(buyerAvatar);
            // Here the recipient is userId rather than a partner name.
            message.setTo(userId + "@" + XmppChat.SERVICE);
            extension.setTimestamp(String.valueOf(current));

            ChatMessageObject messageObject = new ChatMessageObject();
            messageObject.setType("postback");
            messageObject.setTimestamp(String.valueOf(current));
            messageObject.setTitle(title);
            messageObject.setPostback(payload);
            extension.setMessageObject(messageObject);

            extension.setMessageType("message");

            message.addExtension(extension);
            boolean isSendOk = false;
            // Postbacks go through the view's own postback path. The local copy gets 0 on success
            // and -1 otherwise.
            if (mView != null)
                isSendOk = mView.onSendPostbackMessage(message);

            //add message
            final ChatMessageDetail detail = new ChatMessageDetail();
            detail.setChatId(chatId);
            detail.setPartnerId(userId);
            detail.setOwner("1");
            detail.setContent(title);
            detail.setTimestamp(String.valueOf(current));
            detail.setPartnerAvatar(buyerAvatar);
            extension.setUserFullname(userName);
            detail.setStatusMessage(1);
            detail.setChatMessageObject(messageObject);

            if (isSendOk == true)
                detail.setMessageStatus(0);
            else
                detail.setMessageStatus(-1);

            detail.setMessageType("message");

            if (mView != null)
                mView.onSendPostbackMessageFinished(detail);

            firstPageReplied = true;
        }
    }

    /**
     * Sends a displayed receipt for a partner message, then refreshes the sidebar's unread count.
     */
    @Override
    public void onSendNotificationEvent(ChatMessageDetail chat) {
        String messageId = chat.getMessageId();
        // Both addresses get "@" plus the service name appended only when they do not already end
        // with it. So "u1" gains the suffix, while an address that already has it is kept as is.
        StringBuffer fromBuffer = new StringBuffer(SessionManager.getInstance().getSendoId()
                + "");
        if (!fromBuffer.toString().endsWith("@" + XmppChat.SERVICE))
            fromBuffer.append("@" + XmppChat.SERVICE);

        StringBuffer toBuffer = new StringBuffer(chat.getPartnerId());
        if (!toBuffer.toString().endsWith("@" + XmppChat.SERVICE))
            toBuffer.append("@" + XmppChat.SERVICE);

        // The receipt mirrors the incoming message: this account is the recipient and the partner
        // is the sender. The original message id is reused as the stanza id when present.
        final Message message = new Message(fromBuffer.toString(), Message.Type.chat);
        message.setFrom(toBuffer.toString());
        if (!StringUtils.isNullOrEmpty(messageId))
            message.setStanzaId(messageId);
        XmppChat.getInstance().sendDisplayedNotification(message, chat.getChatId());

        // The activity is cast to MasterActivity, so this method requires being hosted there.
        if (mActivity != null && ((MasterActivity) mActivity).getSidebar() != null)
            ((MasterActivity) mActivity).getSidebar().updateChatUnreadCount();
    }

    /**
     * Passes an already built message straight on, taking only the chat id from chat.
     */
    @Override
    public void onSendDisplayedNotificationEvent(Message notMessage, ChatMessageDetail chat) {
        XmppChat.getInstance().sendDisplayedNotification(notMessage, chat.getChatId());
    }

    /**
     * Starts a new batch: the expected count becomes the list size and the flush guard is reset
     * before the background task starts the uploads. An empty list starts no upload and can never
     * flush, because a flush needs at least one result.
     */
    @Override
    public void onUploadImageToServerEvent(final List<LocalImageHolder> listImage) {
        mSizeCountUpload = listImage.size();
        isSend = false;
        new UploadImageToServer().execute(listImage);
    }

    /**
     * True only when the whole text consists of characters from a fixed set of seven
     * surrogate-pair characters, in any order and count. Any other character, even a space, gives
     * false. The pattern is compiled on every call, and callers here pass only non-empty text.
     */
    boolean detectEmoji(String content) {
        String emojiPattern = "^(\uD83D\uDE0D|\uD83D\uDE00|\uD83D\uDE32|\uD83D\uDE13|\uD83D\uDE1F|\uD83D\uDC4D|\uD83D\uDC4E)*$";
        Pattern pattern = Pattern.compile(emojiPattern);
        Matcher matcher = pattern.matcher(content);
        if (matcher.find()) {
            return true;
        } else {
            return false;
        }
    }

    boolean detectLink(String content) {
        String linkPattern = "^(https?|ftp|file)://(www\\.)?((?!-)[A-Za-z0-9-]{1,63}(?<!-)\\.)+[A-Za-z]{2,6}[-a-zA-Z0-9+&@#/?%=~_|!:,.;]*$";
        Pattern pattern = Pattern.compile(linkPattern);
        Matcher matcher = pattern.matcher(content);
        if (matcher.find()) {
            return true;
        } else {
            return false;
        }
    }

    boolean detectVideoLink(String content) {
        String linkVideoPattern = "^(https?|ftp|file)://(www\\.)?(((m\\.)?youtube\\.com/watch\\?v=[a-zA-Z0-9?=/@_+-]*)|(youtu\\.be/[a-zA-Z0-9?=/@_+-]*)|(facebook\\.com/[a-zA-Z0-9?=/@_+-]*/videos/[a-zA-Z0-9?=/@_+-]*))$";
        Pattern pattern = Pattern.compile(linkVideoPattern);
        Matcher matcher = pattern.matcher(content);
        if (matcher.find()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Decodes the file through ImageUtils with 400 passed as both size limits, fixes its
     * orientation, and writes it as JPEG at quality 30 into the "UploadTmp" cache directory, named
     * after the current time in milliseconds. On an exception, the path held at that point is
     * returned. That is the original path if the failure came before the new name was chosen, and
     * the new cache path otherwise.
     */
    private String compressImage(String filePath) {
        try {
            int maxImageSize = 400;
            Bitmap bmp = ImageUtils.decodeBitmapFromFile(filePath, maxImageSize, maxImageSize);
            bmp = ImageUtils.resetOrientationBitmap(bmp, filePath);

            String cachePath = SellerUtils.createDefaultCacheDir("UploadTmp").getAbsolutePath();
            filePath = cachePath + "/" + Calendar.getInstance().getTimeInMillis() + ".JPG";
            FileOutputStream fos = new FileOutputStream(filePath);
            bmp.compress(Bitmap.CompressFormat.JPEG, 30, fos);
            fos.flush();
            fos.close();
            bmp.recycle();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return filePath;
    }

    /**
     * Compresses the image and starts one multipart upload under the given id, with one retry,
     * deletion of the file after success, and this presenter as delegate. Results therefore come
     * back through onCompleted, onError or onCancelled. A missing file or a malformed address is
     * instead counted as a failed upload.
     */
    private void uploadSingleImageToServer(LocalImageHolder image, int id) {
        try {
            String compressedimae = compressImage(image.getImageData().getFilePath());
            Logger.info("compressImage: " + compressedimae);
            new MultipartUploadRequest(mActivity, String.valueOf(id), DefineManager.local("https://api.marketplace.example/mob/upload/image"))
                    .addFileToUpload(compressedimae, KEY_PARAM_UPLOAD)
                    .setCustomUserAgent("com.example.seller")
                    .setAutoDeleteFilesAfterSuccessfulUpload(true)
                    .setUsesFixedLengthStreamingMode(true)
                    .setMaxRetries(1)
                    .setDelegate(this)
                    .startUpload();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // This runs from the background task, so the failure path is posted to the main thread
            // before it touches the view.
            ThreadUtils.runOnMain(this::onUploadRequestFailed);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            ThreadUtils.runOnMain(this::onUploadRequestFailed);
        }
    }

    /**
     * Applies the same accounting as onError to a request that never started: one expected result
     * fewer, the view told which message failed, and a new flush check.
     */
    private void onUploadRequestFailed() {
        mSizeCountUpload--;
        if (mView != null) {
            mView.onUploadImageError(mCountUpload);
        }
        sendAllImageToSeller();
    }

    /**
     * For example, with three images where two return data and one errors, the expected count
     * falls from 3 to 2 and matches the two results, so both URLs are sent. If all three fail,
     * nothing is collected and nothing is sent. The view receives this very list, which is cleared
     * right after the call, so it must use or copy the entries during the call.
     */
    private void sendAllImageToSeller() {
        // The batch is flushed once, when the number of collected server results equals the number
        // of uploads still expected. Each failed, cancelled or empty upload lowers that number, so
        // the images that did upload are still sent.
        if (mMessageRawSends.size() == mSizeCountUpload && !isSend && !mMessageRawSends.isEmpty()) {
            //send event
            if (mView != null) {
                mView.onSendAllImageToSellerFinished(mMessageRawSends, mCountUpload);
            }

            mMessageRawSends.clear();
            // Resetting the count and setting isSend keep late callbacks from the same batch from
            // flushing again.
            mSizeCountUpload = 0;
            isSend = true;
        }
    }

    /**
     * Deletes each non-empty path in the list and logs only the deletions that succeed; a null or
     * empty list does nothing.
     */
    private void deleteImageFile(ArrayList<String> lstImage) {
        if (lstImage != null && lstImage.size() > 0) {
            for (String item : lstImage) {
                if (!StringUtils.isNullOrEmpty(item)) {
                    File file = new File(item);
                    if (file.delete()) {
                        Logger.info("delete file: " + item);
                    }
                }
            }
        }
    }

    /**
     * Starts, from doInBackground, one upload for each image of the single list argument, each
     * under its own request id.
     */
    class UploadImageToServer extends SendoAsyncTask<List<LocalImageHolder>, Void, Void> {
        @Override
        public Void doInBackground(List<LocalImageHolder>... lists) {
            int id = 0;
            List<LocalImageHolder> listItem = lists[0];
            int size = listItem.size();
            for (int i = 0; i < size; i++) {
                // Ids are the list size times 6 plus the index, so three images get 18, 19 and 20.
                id = size * 6 + i;
                uploadSingleImageToServer(listItem.get(i), id);
            }
            return null;
        }
    }
}
