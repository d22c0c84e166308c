package com.renrilor.framework.adapters;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.ListPopupWindow;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.facebook.drawee.view.SimpleDraweeView;
import com.garlano.core.util2.ViewAnimator;
import com.garlano.seller.baseui.util.common.DateFormatter;
import com.garlano.seller.baseui.view.chat.ChatImageView;
import com.garlano.seller.baseui.view.common.CustomRatingBar;
import com.garlano.seller.baseui.view.common.SAvatar;
import com.garlano.seller.baseui.view.common.STextView;
import com.garlano.seller.core.helper.NumberFormatter;
import com.garlano.seller.core.helper.ThreadUtils;
import com.garlano.seller.core.router.PageNavigator;
import com.garlano.seller.core.utils.Logger;
import com.garlano.seller.sku.features.fragments.newlist.ProductListPresenter2;
import com.renrilor.R;
import com.renrilor.model.ChatMessageBot;
import com.renrilor.model.ChatMessageBotAttachment;
import com.renrilor.model.ChatMessageBotButton;
import com.renrilor.model.ChatMessageBotMessaging;
import com.renrilor.model.ChatMessageBotPayload;
import com.renrilor.model.ChatMessageBotQuickReply;
import com.renrilor.model.ChatMessageDetail;
import com.renrilor.model.ChatMessageListing;
import com.renrilor.model.ChatMessageObject;
import com.renrilor.model.ChatMessageObjectItem;
import com.renrilor.model.ChatMessageObjectProduct;
import com.renrilor.model.ChatMessageQuote;
import com.renrilor.model.ChatMessageTopic;
import com.renrilor.model.ChatProduct;
import com.renrilor.router.Router;
import com.renrilor.util.AdapterWidthMeasurer;
import com.renrilor.util.DateUtils2;
import com.renrilor.view.chat.DialogReportBotContent;
import com.renrilor.view.chat.XmppChat;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jivesoftware.smack.util.StringUtils;

/**
 * ListView adapter for one chat conversation. Every layout caches its own view holder in the row's
 * tag. Rows hold per-row flags (firstOfDay, lastOfSide, lastOfBlock) that updateFirstOfBlock
 * recomputes after each list change. Owner "1" rows render on the right side, and any other owner
 * renders on the left.
 */
public class ChatDetailAdapterOld extends BaseAdapter {
    public static final int CHAT_MESSAGE_TYPE_IMAGE = 0;
    public static final int CHAT_MESSAGE_TYPE_QUOTE = 1;
    public static final int CHAT_MESSAGE_TYPE_ORDER = 2;
    public static final int CHAT_MESSAGE_TYPE_VOUCHER = 3;
    public static final int CHAT_MESSAGE_TYPE_PLAIN_TEXT = 4;
    public static final int CHAT_MESSAGE_TYPE_TOPIC = 5;
    public static final int CHAT_MESSAGE_TYPE_RATING_ORDER = 6;
    public static final int CHAT_MESSAGE_TYPE_SYSTEM_MESS = 7;
    public static final int CHAT_MESSAGE_TYPE_PRODUCTS = 8;
    public static final int CHAT_MESSAGE_TYPE_BOT_TEXT = 9;
    public static final int CHAT_MESSAGE_TYPE_BOT_BUTTONS = 10;
    public static final int CHAT_MESSAGE_TYPE_NOT_IMPLEMENTED = 11;
    public static final int CHAT_MESSAGE_TYPE_TYPING = 12;
    public static final int CHAT_MESSAGE_TYPE_BOT_QUICK_REPLIES = 13;

    /**
     * Rows in display order, oldest at index 0 and newest last; addMessages prepends and
     * addMessage appends.
     */
    private ArrayList<ChatMessageDetail> chatMessages = new ArrayList<>();

    private Activity activity;

    ChatDetailAdapter.PostbackButtonClickListener mPostbackButtonClickListener = null;

    private String mCurrentBuyerAvatar;
    private String mShopAvatar;

    /**
     * Set by renderMainAttribute to the holder of the newest shop-side row.
     */
    public MainVH lastViewHolder;
    private PageNavigator router;

    private ItemClickListener mItemClickListener;
    private ItemTouchListener mItemTouchListener;
    private GoOutsideListener mGoOutsideListener;

    /**
     * Image URLs handed to the slide viewer. Insertion-ordered with no duplicates, and filled as
     * image rows are bound.
     */
    private Set<String> mSlideUrls = new LinkedHashSet<>();
    /**
     * Taken from the system display metrics, not the activity window. imageMaxWidth is 3/5 of this
     * width with integer division; for example, 1080 px gives 648.
     */
    private int widthScreen = Resources.getSystem().getDisplayMetrics().widthPixels;
    private int imageMaxWidth = widthScreen * 3 / 5;
    public boolean isFirstCreated = true;
    public boolean isVisibleToUser = true;
    private boolean partnerStatus = false;

    public ChatDetailAdapterOld(Activity activity, PageNavigator router) {
        this.activity = activity;
        this.router = router;
    }

    @Override
    public int getViewTypeCount() {
        // getItemViewType must always return a value from 0 to 13, one per CHAT_MESSAGE_TYPE_*
        // constant. ListView only hands back a recycled view of the same type, and each getXxxView
        // casts the view's tag to its own holder class. Adding a type means raising this count,
        // otherwise recycling breaks.
        return 14;
    }

    public int addMessage(ChatMessageDetail msg) {
        return this.addMessage(msg, false);
    }

    /**
     * Appends msg as the newest row and returns its index. A typing placeholder at the tail is
     * dropped first and its hide timer cancelled, so at most one placeholder exists and it is
     * always the last row. When justSave is true and the status is not -1 (the state the views
     * render as failed), the message is also written to the chat history.
     */
    public int addMessage(ChatMessageDetail msg, boolean justSave) {
        isFirstCreated = false;

        int count = chatMessages.size();

        if (count > 0) {
            ChatMessageDetail lastMsg = chatMessages.get(count - 1);

            if (lastMsg.getMessageType().equals("typing")) {
                chatMessages.remove(count - 1);
                cancelScheduleHideTyping();
            }
        }

        chatMessages.add(msg);
        updateFirstOfBlock();
        if (justSave && msg.getStatusCode2() != -1)
            XmppChat.getInstance().updateHistory(msg.toListing(), msg);

        // The index is taken before a typing placeholder may be appended below, so it points at
        // msg itself, not at the placeholder.
        int position = chatMessages.size() - 1;

        // The partner id is compared as text, so the numeric userId is concatenated into a string
        // first. Only owner "1" rows whose partner id equals the current userId get a typing row
        // after them. That row is removed after 2 seconds by scheduleHideTyping, or earlier by the
        // next addMessage.
        if (msg.getPartnerId().equals("" + ChatMessageListing.userId) && msg.getOwner().equals("1")) {
            // message từ gián hàng => add bot typing -----------------------------------------------
            ChatMessageDetail typingMsg = new ChatMessageDetail();
            typingMsg.setMessageType("typing");
            typingMsg.setOwner("0");
            // The typing row carries the bot avatar. getChatTypingView reads it back through
            // getBuyerAvatar, which returns the avatar of whatever row is last.
            typingMsg.setPartnerAvatar(ChatMessageListing.botAvatarUrl);
            chatMessages.add(typingMsg);
            scheduleHideTyping();
        }

        Logger.info("list chat => " + chatMessages.size());
        return position;
    }

    /**
     * Prepends an older page of history, keeping the given order, and returns how many rows were
     * added. That count is also how far every existing position moved. Example: with 20 rows and
     * 30 added, the row that was at 0 is now at 30.
     */
    public int addMessages(List<ChatMessageDetail> messages) {
        chatMessages.addAll(0, messages);
        updateFirstOfBlock();
        return messages.size();
    }

    /**
     * Marks the newest own outgoing message whose text equals oldContent as rejected and stores
     * errorReason on it for the failed label. A row takes part only if it is not already bad and
     * its status is 0, 1 or -3. To match, it must also be on side "1" and have no messageId yet.
     * The newest other candidate becomes msgIndex. Once both indices are known,
     * XmppChat.revertHistory receives the flagged row and that row. If nothing matches oldContent,
     * no row is flagged and revertHistory is not called.
     */
    public void badwordHandler(String uuid, String messageCodeId, String oldContent, String errorReason) {
        int replyIndex = -1;
        int msgIndex = -1;
        if (chatMessages.size() > 0) {
            // only the 10 most recent messages are checked
            for (int i = chatMessages.size() - 1; i >= 0; i--) {
                // Example: with 25 rows the loop still runs from 24 down to 0, but only indices 24
                // to 15 pass this test. With fewer than 10 rows, every row is checked.
                if (i >= 0 && i >= chatMessages.size() - 10) {
                    ChatMessageDetail msg = chatMessages.get(i);
                    if (!msg.isBad() && (msg.getStatusCode2() == 0 ||
                            msg.getStatusCode2() == 1 || msg.getStatusCode2() == -3)) {

                        if (msg.getOwner().equals("1") && TextUtils.isEmpty(msg.getMessageId())) {
                            if (msg.getContent().equals(oldContent)) {
                                // Only the newest matching row is flagged. An older row with the
                                // same text is neither flagged nor taken as msgIndex, because the
                                // else branch below belongs to the content test.
                                if (replyIndex == -1) {
                                    chatMessages.get(i).setBad(true);
                                    chatMessages.get(i).setErrorReason(errorReason);
                                    // The flag is set on the calling thread, and only the list
                                    // refresh is posted to the main thread, where adapter
                                    // notifications have to run.
                                    ThreadUtils.runOnMainThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            notifyDataSetChanged();
                                        }
                                    });

                                    replyIndex = i;
                                }
                            } else if (msgIndex == -1) {
                                msgIndex = i;
                            }

                        } else if (msgIndex == -1) {
                            msgIndex = i;
                        }

                        if (replyIndex != -1 && msgIndex != -1) {
                            XmppChat.getInstance().revertHistory(chatMessages.get(replyIndex), chatMessages.get(msgIndex));
                        }
                    }
                }
            }
        }
    }

    /**
     * Recomputes the per-row layout flags (firstOfDay, lastOfSide, lastOfBlock) for the whole list
     * by walking from the newest row back to the oldest. Each flag depends on the row's newer
     * neighbour, so this must run after every change to the order or contents of the list;
     * addMessage and addMessages both call it. An empty list is left untouched.
     */
    void updateFirstOfBlock() {

        if (!chatMessages.isEmpty()) {
            DateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy");
            Boolean leftIsFirst = false;
            Boolean rightIsFirst = false;

            // The running day starts as the day of the newest row, so the newest row never differs
            // from it, and next is only read for the day check once a newer row exists. Days are
            // compared as "dd MMM yyyy" strings in the default locale and time zone, so two
            // timestamps on the same calendar day always compare equal.
            String curentDay = dateFormat.format(DateUtils2.toDate(chatMessages.get(chatMessages.size() - 1).getTimestamp()));
            for (int x = chatMessages.size() - 1; x >= 0; x--) {
                ChatMessageDetail cur = chatMessages.get(x);

                // A typing placeholder never gets a date header and always ends its block. It is
                // skipped before either side's latch is touched, so it never takes the lastOfSide
                // slot. The row just before it still sees it as next, with owner "0".
                if (cur.getMessageType().equals("typing")) {
                    cur.setFirstOfDay(false);
                    cur.setLastOfBlock(true);
                    continue;
                }

                ChatMessageDetail next = null;
                // next is null only for the newest row. Every test below that reads next is
                // reached for the newest row only after an x == size - 1 check or a "topic" check
                // has already decided the result.
                if (x < chatMessages.size() - 1) {
                    next = chatMessages.get(x + 1);
                }

                // System rows are forced to owner "1" before grouping, so they join and break runs
                // as if the shop side had sent them. This changes the stored row itself, not just
                // the computed flags.
                if (cur.getMessageType().equals("system")) {
                    cur.setOwner("1");
                }
                cur.setFirstOfDay(false);

                String d = dateFormat.format(DateUtils2.toDate(cur.getTimestamp()));
                // When the day changes between cur and its newer neighbour, that neighbour is the
                // oldest row of the newer day and gets the date header. Example: with rows A (1
                // Mar), B (2 Mar), C (2 Mar) in list order, the walk sees C, then B, then finds
                // A's day differs and marks B; A is marked by the step after the loop. next was
                // reset to false one iteration earlier, so this assignment is not overwritten.
                if (!curentDay.equals(d)) {
                    next.setFirstOfDay(true);
                    curentDay = d;
                }

                // Only the newest row of each side gets lastOfSide, and that flag decides which
                // time label is visible by default. rightIsFirst and leftIsFirst latch after the
                // first hit, so every older row on that side gets false. Example: owners [0, 1, 1,
                // 0] give lastOfSide true only at index 3 (left side) and index 2 (right side).
                if (cur.getOwner().equals("1")) {
                    if (!rightIsFirst && x == chatMessages.size() - 1) {
                        cur.setLastOfSide(true);
                        rightIsFirst = true;
                    } else if (!rightIsFirst && !cur.getOwner().equals(next.getOwner())) {
                        cur.setLastOfSide(true);
                        rightIsFirst = true;
                    } else {
                        cur.setLastOfSide(false);
                    }
                } else {
                    if (!leftIsFirst && x == chatMessages.size() - 1) {
                        cur.setLastOfSide(true);
                        leftIsFirst = true;
                    } else if (!leftIsFirst && !cur.getOwner().equals(next.getOwner())) {
                        cur.setLastOfSide(true);
                        leftIsFirst = true;
                    } else {
                        cur.setLastOfSide(false);
                    }
                }

                // lastOfBlock marks the final row of a run of same-owner rows, and the incoming
                // views show the partner avatar only there. A topic row never ends a block, and a
                // row followed by a topic row always does. Example: owners [0, 0, 1] give
                // lastOfBlock false, true, true.
                if (x == chatMessages.size() - 1 && !cur.getMessageType().equals("topic")) {
                    cur.setLastOfBlock(true);
                } else {
                    if (cur.getMessageType().equals("topic") || (cur.getOwner().equals(next.getOwner()) && !next.getMessageType().equals("topic"))) {
                        cur.setLastOfBlock(false);
                    } else {
                        cur.setLastOfBlock(true);
                    }
                }
            }

            // cập nhật tin nhắn cũ nhất
            chatMessages.get(0).setFirstOfDay(true);
        }

    }

    /**
     * Splits a products message into one plain_text row per product, with both content and title
     * set to the product URL, each built from msg.copy3(). A non-products message, or an empty or
     * null product list, returns a one-element list holding msg itself.
     */
    public List<ChatMessageDetail> cloneProductsMsg(ChatMessageDetail msg) {
        List<ChatMessageDetail> messages = new ArrayList<>();

        ChatMessageObject messageObject = msg.getChatMessageObject();

        if (messageObject != null && messageObject.getType().equals("products")) {
            List<ChatMessageObjectProduct> products = msg.getChatMessageObject().getProducts();
            if (products != null && products.size() > 0) {
                List<ChatMessageObjectProduct> products1 = messageObject.getProducts();
                for (ChatMessageObjectProduct p : products1) {
                    ChatMessageDetail m = msg.copy3();
                    ChatMessageObject newMessageObject = new ChatMessageObject();
                    newMessageObject.setTitle(p.getProductUrl());
                    newMessageObject.setType("plain_text");
                    m.setContent(p.getProductUrl());
                    m.setChatMessageObject(newMessageObject);
                    messages.add(m);
                }
                return messages;
            }
        }

        messages.add(msg);
        return messages;
    }

    /**
     * Returns the live list, not a copy. Changes made through it need updateFirstOfBlock and
     * notifyDataSetChanged before the rows render correctly.
     */
    public List<ChatMessageDetail> getChatMessageList() {
        return chatMessages;
    }

    /**
     * Returns the avatar of the newest row, or null on an empty list. When a typing placeholder is
     * last, this is the bot avatar.
     */
    public String getBuyerAvatar() {
        if (getCount() > 0) {
            ChatMessageDetail chatMessage = chatMessages.get(getCount() - 1);
            return chatMessage.getPartnerAvatar();
        } else {
            return null;
        }
    }

    @Override
    public int getCount() {
        return chatMessages.size();
    }

    @Override
    public Object getItem(int position) {
        return chatMessages.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row has id 0; rows are tracked by position only.
        return 0;
    }

    /**
     * Maps a row to one of the view type constants. Positions outside the list fall back to plain
     * text instead of throwing. A "topic" row without a topic object is classified by its message
     * object like any other row, and system rows use the plain-text layout. A row with no message
     * object, or one with no type, is plain text.
     */
    @Override
    public int getItemViewType(int position) {
        if (chatMessages == null || chatMessages.size() <= position) {
            return CHAT_MESSAGE_TYPE_PLAIN_TEXT;
        }
        ChatMessageDetail chatMessageDetail = chatMessages.get(position);
        String messType = chatMessageDetail.getMessageType();

        if ("topic".equals(messType) && chatMessageDetail.getChatMessageTopic() != null) {
            return CHAT_MESSAGE_TYPE_TOPIC;
        } else if ("system".equals(messType)) {
            return CHAT_MESSAGE_TYPE_PLAIN_TEXT;
        } else if ("typing".equals(messType)) {
            return CHAT_MESSAGE_TYPE_TYPING;
        }

        ChatMessageObject obj = chatMessageDetail.getChatMessageObject();
        if (obj == null || obj.getType() == null) {
            return CHAT_MESSAGE_TYPE_PLAIN_TEXT;
        }
        int type;

        messType = obj.getType();
        switch (messType) {
            case "image":
                type = CHAT_MESSAGE_TYPE_IMAGE;
                break;
            case "quote_txt":
                type = CHAT_MESSAGE_TYPE_QUOTE;
                break;
            // A template attachment whose payload uses the button template gives the buttons view.
            // Otherwise any non-empty bot text gives the quick-replies view, whether or not quick
            // replies exist. Anything else gets the not-implemented view. A null anywhere along
            // getBotContent().getMessage() ends in the catch, and the row falls back to plain
            // text.
            case "bot":
                try {
                    ChatMessageBotAttachment attachment = obj.getBotContent().getMessage().getAttachment();
                    if (attachment != null &&
                            attachment.getType().equals(ChatMessageBot.Companion.getTemplateType()) &&
                            attachment.getPayload().getTemplateType().equals(ChatMessageBot.Companion.getButtonType())) {
                        type = CHAT_MESSAGE_TYPE_BOT_BUTTONS;
                    } else if (!TextUtils.isEmpty(obj.getBotContent().getMessage().getText())) {
                        type = CHAT_MESSAGE_TYPE_BOT_QUICK_REPLIES;
                    } else {
                        type = CHAT_MESSAGE_TYPE_NOT_IMPLEMENTED;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    type = CHAT_MESSAGE_TYPE_PLAIN_TEXT;
                }
                break;
            case "shop_order":
                type = CHAT_MESSAGE_TYPE_ORDER;
                break;
            case "voucher":
                type = CHAT_MESSAGE_TYPE_VOUCHER;
                break;
            case "order_rating":
                type = CHAT_MESSAGE_TYPE_RATING_ORDER;
                break;
            case "products":
                type = CHAT_MESSAGE_TYPE_PRODUCTS;
                break;
            default:
                type = CHAT_MESSAGE_TYPE_PLAIN_TEXT;
        }
        return type;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        switch (type) {
            case CHAT_MESSAGE_TYPE_QUOTE:
                convertView = getQuoteView(position, convertView, parent);
                break;

            case CHAT_MESSAGE_TYPE_IMAGE:
                convertView = getImageView(position, convertView, parent);
                break;

            case CHAT_MESSAGE_TYPE_ORDER:
                convertView = getOrderView(position, convertView, parent);
                break;

            case CHAT_MESSAGE_TYPE_PLAIN_TEXT:
                convertView = getPlainTextView(position, convertView, parent);
                break;

            case CHAT_MESSAGE_TYPE_VOUCHER:
                convertView = getVoucherView(position, convertView, parent);
                break;

            case CHAT_MESSAGE_TYPE_TOPIC:
                convertView = getTopicView(position, convertView, parent);
                break;

            case CHAT_MESSAGE_TYPE_RATING_ORDER:
                convertView = getRatingOrderView(position, convertView, parent);
                break;

            case CHAT_MESSAGE_TYPE_SYSTEM_MESS:
                convertView = getSystemMessView(position, convertView, parent);
                break;

            case CHAT_MESSAGE_TYPE_PRODUCTS:
                convertView = getProductsView(position, convertView, parent);
                break;

            case CHAT_MESSAGE_TYPE_BOT_BUTTONS:
                convertView = getBotButtonsView(position, convertView, parent);
                break;

            case CHAT_MESSAGE_TYPE_BOT_QUICK_REPLIES:
                convertView = getBotQuickRepliesView(position, convertView, parent);
                break;

            case CHAT_MESSAGE_TYPE_NOT_IMPLEMENTED:
                convertView = getBotNotImplementedView(position, convertView, parent);
                break;

            case CHAT_MESSAGE_TYPE_TYPING:
                convertView = getChatTypingView(position, convertView, parent);
                break;

            case CHAT_MESSAGE_TYPE_BOT_TEXT:
            default:
                convertView = getPlainTextView(position, convertView, parent);
                break;
        }

        // The touch listener is set again on every bind so a recycled view reports its current
        // position. Returning false leaves the event unconsumed, so click handlers and link spans
        // inside the row still receive it.
        convertView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (mItemTouchListener != null) {
                    mItemTouchListener.onTouchItem(position);
                }
                return false;
            }
        });

        return convertView;
    }

    /**
     * Only side "1" rows are filled. Both the quoted text and the reply go through link detection.
     * Any exception, such as a missing message object or quote, is printed and the rest of the
     * binding is skipped.
     */
    private View getQuoteView(int position, View convertView, ViewGroup parent) {
        QuoteVH viewHolder;

        if (convertView == null) {
            // Inflate the layout according to the view type
            convertView = LayoutInflater.from(activity).inflate(2131558547, parent, false);

            viewHolder = new QuoteVH();
            viewHolder.tvMsgDate = convertView.findViewById(R.id.tvMsgDate);
            viewHolder.buyerQuote = (STextView) convertView.findViewById(R.id.tvOutgoMessageQuote);
            viewHolder.sellerMessage = (STextView) convertView.findViewById(R.id.tvOutgoMessage);
            viewHolder.llOutgoingMsg = (LinearLayout) convertView.findViewById(R.id.llOutgoMessage);
            viewHolder.msgTime = (STextView) convertView.findViewById(R.id.tvOutgoMessageTime);
            viewHolder.llMsgStatusSent = (LinearLayout) convertView.findViewById(R.id.llMessageStatusSent);
            viewHolder.llMsgStatusSeen = (LinearLayout) convertView.findViewById(R.id.llMessageStatusSeen);

            convertView.setTag(viewHolder);
        }
        viewHolder = (QuoteVH) convertView.getTag();

        try {
            final ChatMessageDetail chatMessage = chatMessages.get(position);
            ChatMessageQuote quoteData = chatMessage.getChatMessageObject().getQuote();

            if (chatMessage.isFirstOfDay()) {
                viewHolder.tvMsgDate.setText(DateUtils2.formatDateLabel(chatMessage.getTimestamp()));
                viewHolder.tvMsgDate.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tvMsgDate.setVisibility(View.GONE);
            }

            // Status rows are reset on every bind because views are recycled. Only the newest row
            // then shows sent (0) or seen (1).
            viewHolder.llMsgStatusSent.setVisibility(View.GONE);
            viewHolder.llMsgStatusSeen.setVisibility(View.GONE);

            if (chatMessage.getOwner().equals("1")) {
                if (position == getCount() - 1) {
                    if (chatMessage.getStatusCode2() == 0)
                        viewHolder.llMsgStatusSent.setVisibility(View.VISIBLE);
                    else if (chatMessage.getStatusCode2() == 1)
                        viewHolder.llMsgStatusSeen.setVisibility(View.VISIBLE);
                }

                viewHolder.sellerMessage.setMovementMethod(LinkMovementMethod.getInstance());
                viewHolder.sellerMessage.setText(makeUrlSendo(quoteData.getMsg(), 1));
                viewHolder.buyerQuote.setMovementMethod(LinkMovementMethod.getInstance());
                viewHolder.buyerQuote.setText(makeUrlSendo(quoteData.getQuote(), 1));
                viewHolder.msgTime.setText(DateUtils2.formatShortTimeAgo(chatMessage.getTimestamp()));

                // The time label is visible by default only on the newest row of this side.
                // Tapping the bubble fades it in or out over 500 ms. The final local makes the
                // listener act on this holder's own label.
                final STextView timeToggleTime = viewHolder.msgTime;
                View.OnClickListener timeToggle = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (timeToggleTime.getVisibility() == View.GONE) {
                            ViewAnimator.fadeIn(timeToggleTime, 500);
                        } else if (timeToggleTime.getVisibility() == View.VISIBLE) {
                            ViewAnimator.fadeOut(timeToggleTime, 500);
                        }
                    }
                };

                viewHolder.llOutgoingMsg.setOnClickListener(timeToggle);

                if (chatMessage.isLastOfSide()) {
                    timeToggleTime.setVisibility(View.VISIBLE);
                } else {
                    timeToggleTime.setVisibility(View.GONE);
                }

            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return convertView;
    }

    /**
     * Shows the products of a products message in a horizontal list on the sender's side. A new
     * adapter and layout manager are built on every bind. A null products list leaves both side
     * rows as they are.
     */
    private View getProductsView(int position, View convertView, ViewGroup parent) {
        ProductsVH viewHolder;

        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(activity);

            convertView = inflater.inflate(2131558545, parent, false);

            viewHolder = new ProductsVH();
            viewHolder.tvMsgDate = convertView.findViewById(R.id.tvMsgDate);
            viewHolder.chatSellerRow = (LinearLayout) convertView.findViewById(R.id.llOutgoSide);
            viewHolder.chatBuyerRow = (LinearLayout) convertView.findViewById(R.id.llIncomeSide);
            viewHolder.buyerAvatar = convertView.findViewById(R.id.buyer_avatar);
            viewHolder.rvIncomeMessage = (RecyclerView) convertView.findViewById(R.id.rvIncomeMessage);
            viewHolder.rvOutgoingMessage = (RecyclerView) convertView.findViewById(R.id.rvOutgoMessage);
            viewHolder.llMsgStatusSent = (LinearLayout) convertView.findViewById(R.id.llMessageStatusSent);
            viewHolder.llMsgStatusSeen = (LinearLayout) convertView.findViewById(R.id.llMessageStatusSeen);
            viewHolder.llMsgStatusFailed = (LinearLayout) convertView.findViewById(R.id.llMessageStatusFailed);

            convertView.setTag(viewHolder);
        }

        viewHolder = (ProductsVH) convertView.getTag();
        final ChatMessageDetail chatMessage = chatMessages.get(position);

        if (chatMessage.isFirstOfDay()) {
            viewHolder.tvMsgDate.setText(DateUtils2.formatDateLabel(chatMessage.getTimestamp()));
            viewHolder.tvMsgDate.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tvMsgDate.setVisibility(View.GONE);
        }

        // Reset on every bind. Only the newest row shows sent (0), seen (1) or failed (-1).
        viewHolder.llMsgStatusFailed.setVisibility(View.GONE);
        viewHolder.llMsgStatusSent.setVisibility(View.GONE);
        viewHolder.llMsgStatusSeen.setVisibility(View.GONE);

        List<ChatMessageObjectProduct> products = chatMessage.getChatMessageObject().getProducts();
        if (products != null) {
            List<ChatProduct> chatProducts = new ArrayList<>();
            for (ChatMessageObjectProduct pro : products)
                chatProducts.add(pro.toChatProduct());
            ChatProductDetailAdapter chatProductDetailAdapter = new ChatProductDetailAdapter(activity, chatProducts);
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(activity);
            mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

            if (chatMessage.getOwner().equals("1")) {
                if (position == getCount() - 1) {
                    if (chatMessage.getStatusCode2() == 0)
                        viewHolder.llMsgStatusSent.setVisibility(View.VISIBLE);
                    else if (chatMessage.getStatusCode2() == 1)
                        viewHolder.llMsgStatusSeen.setVisibility(View.VISIBLE);
                    else if (chatMessage.getStatusCode2() == -1)
                        viewHolder.llMsgStatusFailed.setVisibility(View.VISIBLE);
                }

                viewHolder.rvOutgoingMessage.setLayoutManager(mLayoutManager);
                viewHolder.rvOutgoingMessage.setAdapter(chatProductDetailAdapter);
                viewHolder.chatSellerRow.setVisibility(View.VISIBLE);
                viewHolder.chatBuyerRow.setVisibility(View.GONE);
            } else {
                // INVISIBLE rather than GONE keeps the avatar's space reserved, so every row of
                // one block lines up with the row that shows it.
                if (chatMessage.isLastOfBlock()) {
                    String partnerAvatar = chatMessage.getPartnerAvatar();
                    viewHolder.buyerAvatar.setVisibility(View.VISIBLE);
                    viewHolder.buyerAvatar.setImageUrl(partnerAvatar);
                } else {
                    viewHolder.buyerAvatar.setVisibility(View.INVISIBLE);
                }

                viewHolder.rvIncomeMessage.setLayoutManager(mLayoutManager);
                viewHolder.rvIncomeMessage.setAdapter(chatProductDetailAdapter);
                viewHolder.chatSellerRow.setVisibility(View.GONE);
                viewHolder.chatBuyerRow.setVisibility(View.VISIBLE);
            }
        }

        return convertView;
    }

    private View getImageView(final int position, View convertView, ViewGroup parent) {
        ImageVH viewHolder;

        if (convertView == null) {
            // Inflate the layout according to the view type
            convertView = LayoutInflater.from(activity).inflate(2131558537, parent, false);

            viewHolder = new ImageVH();
            viewHolder.tvMsgDate = (STextView) convertView.findViewById(R.id.tvMsgDate);
            viewHolder.chatSelRow = (LinearLayout) convertView.findViewById(R.id.llOutgoSide);
            viewHolder.llSellerMsg = (LinearLayout) convertView.findViewById(R.id.llOutgoMessage);
            viewHolder.sellerMessage = (ChatImageView) convertView.findViewById(R.id.ivOutgoing);
            viewHolder.sendingImageOverlay = convertView.findViewById(R.id.sendingImageOverlay);
            viewHolder.progressOutgoing = (ProgressBar) convertView.findViewById(R.id.progressOutgoing);
            viewHolder.chatBuyRow = (LinearLayout) convertView.findViewById(R.id.llIncomeSide);
            viewHolder.llBuyerMsg = (LinearLayout) convertView.findViewById(R.id.llIncomeMessage);
            viewHolder.buyerAvatar = convertView.findViewById(R.id.ivChatDetailPartnerAvatar);
            viewHolder.rlIncome = (RelativeLayout) convertView.findViewById(R.id.rlIncome);
            viewHolder.ivIncome = (ChatImageView) convertView.findViewById(R.id.ivIncome);
            viewHolder.progressIncome = (ProgressBar) convertView.findViewById(R.id.progressIncome);
            viewHolder.rlIncome1 = (RelativeLayout) convertView.findViewById(R.id.rlIncome2);
            viewHolder.ivIncome1 = (ChatImageView) convertView.findViewById(R.id.ivIncome2);
            viewHolder.progressIncome1 = (ProgressBar) convertView.findViewById(R.id.progressIncome2);
            viewHolder.rlIncome2 = (RelativeLayout) convertView.findViewById(R.id.rlIncome3);
            viewHolder.ivIncome2 = (ChatImageView) convertView.findViewById(R.id.ivIncome3);
            viewHolder.progressIncome2 = (ProgressBar) convertView.findViewById(R.id.progressIncome3);
            viewHolder.rlIncome3 = (RelativeLayout) convertView.findViewById(R.id.rlIncome4);
            viewHolder.ivIncome3 = (ChatImageView) convertView.findViewById(R.id.ivIncome4);
            viewHolder.progressIncome3 = (ProgressBar) convertView.findViewById(R.id.progressIncome4);
            viewHolder.rlIncome4 = (RelativeLayout) convertView.findViewById(R.id.rlIncome5);
            viewHolder.ivIncome4 = (ChatImageView) convertView.findViewById(R.id.ivIncome5);
            viewHolder.progressIncome4 = (ProgressBar) convertView.findViewById(R.id.progressIncome5);
            viewHolder.rlIncome5 = (RelativeLayout) convertView.findViewById(R.id.rlIncome6);
            viewHolder.ivIncome5 = (ChatImageView) convertView.findViewById(R.id.ivIncome6);
            viewHolder.progressIncome5 = (ProgressBar) convertView.findViewById(R.id.progressIncome6);
            viewHolder.llMsgStatusSent = (LinearLayout) convertView.findViewById(R.id.llMessageStatusSent);
            viewHolder.llMsgStatusSeen = (LinearLayout) convertView.findViewById(R.id.llMessageStatusSeen);
            viewHolder.llMsgStatusFailed = (LinearLayout) convertView.findViewById(R.id.llMessageStatusFailed);

            convertView.setTag(viewHolder);
        }

        viewHolder = (ImageVH) convertView.getTag();

        final ChatMessageDetail chatMessage = chatMessages.get(position);
        if (chatMessage.isFirstOfDay()) {
            viewHolder.tvMsgDate.setText(DateUtils2.formatDateLabel(chatMessage.getTimestamp()));
            viewHolder.tvMsgDate.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tvMsgDate.setVisibility(View.GONE);
        }

        // Reset on every bind, because the overlay and status rows of a recycled view may still
        // show the previous message's state.
        viewHolder.llMsgStatusFailed.setVisibility(View.GONE);
        viewHolder.llMsgStatusSent.setVisibility(View.GONE);
        viewHolder.llMsgStatusSeen.setVisibility(View.GONE);
        ChatMessageObject chatMessageObject = chatMessage.getChatMessageObject();
        if (chatMessageObject != null) {
            if (chatMessage.getOwner().equals("1")) {
                if (position == getCount() - 1) {
                    if (chatMessage.getStatusCode2() == 0)
                        viewHolder.llMsgStatusSent.setVisibility(View.VISIBLE);
                    else if (chatMessage.getStatusCode2() == 1)
                        viewHolder.llMsgStatusSeen.setVisibility(View.VISIBLE);
                    else if (chatMessage.getStatusCode2() == -1)
                        viewHolder.llMsgStatusFailed.setVisibility(View.VISIBLE);
                    else if (chatMessage.getStatusCode2() == -2)
                        viewHolder.llMsgStatusSent.setVisibility(View.INVISIBLE);
                }
                // Status -2 shows the sending overlay on any outgoing row. The status row for -2
                // is only touched on the newest row, where INVISIBLE keeps its space reserved in
                // the layout.
                if (chatMessage.getStatusCode2() == -2)
                    viewHolder.sendingImageOverlay.setVisibility(View.VISIBLE);
                else
                    viewHolder.sendingImageOverlay.setVisibility(View.GONE);

                final List<String> urls = chatMessageObject.getUrls();
                // A sent image (not local) loads its first remote URL and registers it for the
                // slide viewer. A local image still being sent loads its first local URI and gets
                // no new click handler. On this side, only the first URL or URI is ever shown.
                if (!chatMessage.isImageLocal() && urls != null && urls.size() > 0) {
                    viewHolder.sellerMessage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mItemClickListener != null) {
                                mItemClickListener.onClickItem(position, chatMessageObject.getUrls().get(0), mSlideUrls);
                            }
                        }
                    });
                    // mSlideUrls is a set, so rebinding the same row never adds a URL twice. Its
                    // order is the order in which images were first bound, not chat order.
                    mSlideUrls.add(chatMessageObject.getUrls().get(0));
                    viewHolder.progressOutgoing.setVisibility(View.VISIBLE);
                    viewHolder.sellerMessage.setImageUrl(chatMessageObject.getUrls().get(0), createImageRequestListener(viewHolder.progressOutgoing));
                } else if (chatMessage.isImageLocal() && chatMessageObject.getUris() != null && chatMessageObject.getUris().size() > 0) {
                    viewHolder.sellerMessage.setImageUrl(chatMessageObject.getUris().get(0), createImageRequestListener(viewHolder.progressOutgoing));
                }

                viewHolder.chatBuyRow.setVisibility(View.GONE);
                viewHolder.chatSelRow.setVisibility(View.VISIBLE);
            } else {
                if (chatMessage.isLastOfBlock()) {
                    String partnerAvatar = chatMessage.getPartnerAvatar();
                    viewHolder.buyerAvatar.setVisibility(View.VISIBLE);
                    viewHolder.buyerAvatar.setImageUrl(partnerAvatar);
                } else {
                    viewHolder.buyerAvatar.setVisibility(View.INVISIBLE);
                }

                // Incoming images fill up to six fixed slots: slot i shows urls.get(i), and slots
                // from urls.size() onward are hidden. URLs past the sixth are not shown.
                final List<String> urls = chatMessageObject.getUrls();
                if (urls != null) {
                    int urlSize = urls.size();

                    if (urlSize > 0) {
                        viewHolder.rlIncome.setVisibility(View.VISIBLE);
                        // Each slot's handler passes that slot's own URL together with the whole
                        // shared slide set.
                        viewHolder.ivIncome.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (mItemClickListener != null) {
                                    mItemClickListener.onClickItem(position, urls.get(0), mSlideUrls);
                                }
                            }
                        });
                        mSlideUrls.add(chatMessageObject.getUrls().get(0));
                        viewHolder.ivIncome.setImageUrl(urls.get(0), createImageRequestListener(viewHolder.progressIncome));
                    } else {
                        viewHolder.rlIncome.setVisibility(View.GONE);
                    }

                    if (urlSize > 1) {
                        viewHolder.rlIncome1.setVisibility(View.VISIBLE);
                        viewHolder.ivIncome1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (mItemClickListener != null) {
                                    mItemClickListener.onClickItem(position, urls.get(1), mSlideUrls);
                                }
                            }
                        });
                        mSlideUrls.add(urls.get(1));
                        viewHolder.ivIncome1.setImageUrl(urls.get(1), createImageRequestListener(viewHolder.progressIncome1));
                    } else {
                        viewHolder.rlIncome1.setVisibility(View.GONE);
                    }

                    if (urlSize > 2) {
                        viewHolder.rlIncome2.setVisibility(View.VISIBLE);
                        viewHolder.ivIncome2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (mItemClickListener != null) {
                                    mItemClickListener.onClickItem(position, urls.get(2), mSlideUrls);
                                }
                            }
                        });
                        mSlideUrls.add(urls.get(2));
                        viewHolder.ivIncome2.setImageUrl(urls.get(2), createImageRequestListener(viewHolder.progressIncome2));
                    } else {
                        viewHolder.rlIncome2.setVisibility(View.GONE);
                    }

                    if (urlSize > 3) {
                        viewHolder.rlIncome3.setVisibility(View.VISIBLE);
                        viewHolder.ivIncome3.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (mItemClickListener != null) {
                                    mItemClickListener.onClickItem(position, urls.get(3), mSlideUrls);
                                }
                            }
                        });
                        mSlideUrls.add(urls.get(3));
                        viewHolder.ivIncome3.setImageUrl(urls.get(3), createImageRequestListener(viewHolder.progressIncome3));
                    } else {
                        viewHolder.rlIncome3.setVisibility(View.GONE);
                    }

                    if (urlSize > 4) {
                        viewHolder.rlIncome4.setVisibility(View.VISIBLE);
                        viewHolder.ivIncome4.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (mItemClickListener != null) {
                                    mItemClickListener.onClickItem(position, urls.get(4), mSlideUrls);
                                }
                            }
                        });
                        mSlideUrls.add(urls.get(4));
                        viewHolder.ivIncome4.setImageUrl(urls.get(4), createImageRequestListener(viewHolder.progressIncome4));
                    } else {
                        viewHolder.rlIncome4.setVisibility(View.GONE);
                    }

                    if (urlSize > 5) {
                        viewHolder.rlIncome5.setVisibility(View.VISIBLE);
                        viewHolder.ivIncome5.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (mItemClickListener != null) {
                                    mItemClickListener.onClickItem(position, urls.get(5), mSlideUrls);
                                }
                            }
                        });
                        mSlideUrls.add(urls.get(5));
                        viewHolder.ivIncome5.setImageUrl(urls.get(5), createImageRequestListener(viewHolder.progressIncome5));
                    } else {
                        viewHolder.rlIncome5.setVisibility(View.GONE);
                    }
                }

                viewHolder.chatBuyRow.setVisibility(View.VISIBLE);
                viewHolder.chatSelRow.setVisibility(View.GONE);
            }
        }

        return convertView;
    }

    private void loadImageUrl(Uri uri, SimpleDraweeView view) {
    }

    /**
     * Only side "1" vouchers are filled, from the first item of the message. An empty item list or
     * a missing voucher attribute throws and is caught below.
     */
    private View getVoucherView(final int position, View convertView, ViewGroup parent) {
        VoucherVH viewHolder;

        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(activity);

            convertView = inflater.inflate(2131558554, parent, false);

            viewHolder = new VoucherVH();
            viewHolder.itemProductImg = (ChatImageView) convertView.findViewById(R.id.item_product_img);
            viewHolder.itemProductName = (STextView) convertView.findViewById(R.id.item_product_name);
            viewHolder.itemProductAttr = (STextView) convertView.findViewById(R.id.item_product_attribute);
            viewHolder.itemProFinalPrice = (STextView) convertView.findViewById(R.id.item_pro_final_price);
            viewHolder.itemVoucherStt = (STextView) convertView.findViewById(R.id.item_voucher_stt);
            viewHolder.itemProRemainTime = (STextView) convertView.findViewById(R.id.item_pro_remain_time);
            viewHolder.productBox = convertView.findViewById(R.id.product_box);
            viewHolder.tvMsgDate = convertView.findViewById(R.id.tvMsgDate);
            viewHolder.llMsgStatusSent = (LinearLayout) convertView.findViewById(R.id.llMessageStatusSent);
            viewHolder.llMsgStatusSeen = (LinearLayout) convertView.findViewById(R.id.llMessageStatusSeen);
            viewHolder.llMsgStatusFailed = (LinearLayout) convertView.findViewById(R.id.llMessageStatusFailed);

            convertView.setTag(viewHolder);
        }

        viewHolder = (VoucherVH) convertView.getTag();
        final ChatMessageDetail chatMessage = chatMessages.get(position);

        if (chatMessage.isFirstOfDay()) {
            viewHolder.tvMsgDate.setText(DateUtils2.formatDateLabel(chatMessage.getTimestamp()));
            viewHolder.tvMsgDate.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tvMsgDate.setVisibility(View.GONE);
        }

        viewHolder.llMsgStatusFailed.setVisibility(View.GONE);
        viewHolder.llMsgStatusSent.setVisibility(View.GONE);
        viewHolder.llMsgStatusSeen.setVisibility(View.GONE);
        try {
            final ChatMessageObjectItem messageObjectItem = (ChatMessageObjectItem) chatMessage.getChatMessageObject().getItems().get(0);
            if (messageObjectItem != null) {
                if (chatMessage.getOwner().equals("1")) {
                    Logger.info(" truy xuat item: " + messageObjectItem.getId() + " - " + messageObjectItem.getVoucherAttribute().getValue() + " - "
                            + messageObjectItem.getVoucherAttribute().getCode() + " - " + renderTime(messageObjectItem.getVoucherAttribute().getExpiredTime()));
                    viewHolder.itemProductName.setText(messageObjectItem.getName());
                    if (!TextUtils.isEmpty(messageObjectItem.getFinalPriceLabel())) {
                        viewHolder.itemProFinalPrice.setText(messageObjectItem.getFinalPriceLabel());
                    } else {
                        // Without a preformatted label, finalPrice is parsed as a float and shown
                        // with the " đ" suffix. A non-numeric value throws into the catch below.
                        viewHolder.itemProFinalPrice.setText(NumberFormatter.formatFloatWithDots(((Float.parseFloat(messageObjectItem.getFinalPrice())))) + " đ");
                    }

                    if (!TextUtils.isEmpty(messageObjectItem.getSelectedOptionsLabel())) {
                        viewHolder.itemProductAttr.setVisibility(View.VISIBLE);
                        viewHolder.itemProductAttr.setText(messageObjectItem.getSelectedOptionsLabel());
                    } else {
                        viewHolder.itemProductAttr.setVisibility(View.GONE);
                    }
                    viewHolder.itemProductImg.setImageUrl(messageObjectItem.getImageUrl());

                    // "used" is checked first and wins over expiry. expiredTime is compared with
                    // System.currentTimeMillis(), so it has to be in epoch milliseconds. Example:
                    // an unused voucher whose expiredTime has passed is labelled as expired even
                    // while its status still says otherwise.
                    if (messageObjectItem.getVoucherAttribute().getStatus().equals("used")) {
                        viewHolder.itemVoucherStt.setBackgroundResource(2131231250);
                        viewHolder.itemVoucherStt.setText(activity.getString(2131951914));
                        viewHolder.itemProRemainTime.setVisibility(View.GONE);
                    } else {
                        if (messageObjectItem.getVoucherAttribute().getStatus().equals("expired")
                                || messageObjectItem.getVoucherAttribute().getExpiredTime() < System.currentTimeMillis()) {
                            viewHolder.itemVoucherStt.setBackgroundResource(2131231250);
                            viewHolder.itemVoucherStt.setText(activity.getString(2131951911));
                            viewHolder.itemProRemainTime.setVisibility(View.VISIBLE);
                            viewHolder.itemProRemainTime.setText(activity.getString(2131951912));
                        } else {
                            String date = new DateFormatter(messageObjectItem.getVoucherAttribute().getExpiredTime()).formatInDayOnly();
                            viewHolder.itemVoucherStt.setBackgroundResource(com.garlano.seller.sku.R.drawable.red_bg);
                            viewHolder.itemVoucherStt.setText(activity.getString(2131951915, NumberFormatter.formatFloatWithDots(messageObjectItem.getVoucherAttribute().getValue())));
                            viewHolder.itemProRemainTime.setVisibility(View.VISIBLE);
                            viewHolder.itemProRemainTime.setText(activity.getString(2131951910, date));
                        }
                    }

                    viewHolder.productBox.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Opens the product page only for a non-empty externalId.
                            // Long.parseLong runs inside the listener, outside the try block
                            // above, so externalId has to be numeric.
                            if (messageObjectItem.getExternalId() != null && !messageObjectItem.getExternalId().isEmpty()) {
                                if (mGoOutsideListener != null) {
                                    mGoOutsideListener.onGoOut();
                                }
                                Bundle bundle = new Bundle();
                                bundle.putLong(ProductListPresenter2.Companion.getProductIdKey(),
                                        Long.parseLong(messageObjectItem.getExternalId()));
                                router.startRoute(Router.productDetailPage, bundle);
                            }
                        }
                    });

                    if (position == getCount() - 1) {
                        if (chatMessage.getStatusCode2() == 0)
                            viewHolder.llMsgStatusSent.setVisibility(View.VISIBLE);
                        else if (chatMessage.getStatusCode2() == 1)
                            viewHolder.llMsgStatusSeen.setVisibility(View.VISIBLE);
                        else if (chatMessage.getStatusCode2() == -1)
                            viewHolder.llMsgStatusFailed.setVisibility(View.VISIBLE);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return convertView;
    }

    private View getOrderView(final int position, View convertView, ViewGroup parent) {
        OrderVH viewHolder;

        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(2131558539, parent, false);
            viewHolder = new OrderVH(activity);
            viewHolder.tvMsgDate = (STextView) convertView.findViewById(R.id.tvMsgDate);
            viewHolder.chatSelRow = convertView.findViewById(R.id.chat_sell_row);
            viewHolder.orderRootView = (LinearLayout) convertView.findViewById(R.id.order_root_view);
            viewHolder.buyerAvatar = convertView.findViewById(R.id.buyer_avatar);
            viewHolder.mImgCircle = convertView.findViewById(R.id.sellerImgCircleProduct);
            viewHolder.mTxtOrderID = (STextView) convertView.findViewById(R.id.sellerTxtOrder);
            viewHolder.mTxtStatus = (STextView) convertView.findViewById(R.id.sellerTxtStatus);

            viewHolder.mTxtStatusConfirm = (STextView) convertView.findViewById(R.id.sellerTxtStatusConfirm);
            viewHolder.mTxtStatusConfirmed = (STextView) convertView.findViewById(R.id.sellerTxtStatusConfirmed);
            viewHolder.mTxtStatusTranfer = (STextView) convertView.findViewById(R.id.sellerTxtStatusTranfer);
            viewHolder.mTxtStatusComplete = (STextView) convertView.findViewById(R.id.sellerTxtStatusComplete);
            viewHolder.mTxtStatusConfirmText = (TextView) convertView.findViewById(R.id.sellerTxtStatusConfirmText);
            viewHolder.mTxtStatusConfirmedText = (TextView) convertView.findViewById(R.id.sellerTxtStatusConfirmedText);
            viewHolder.mTxtStatusTranferText = (TextView) convertView.findViewById(R.id.sellerTxtStatusTranferText);
            viewHolder.mTxtStatusCompleteText = (TextView) convertView.findViewById(R.id.sellerTxtStatusCompleteText);

            viewHolder.mTxtStatusConfirmArrow = (ChatImageView) convertView.findViewById(R.id.sellerTxtStatusConfirmArrow);
            viewHolder.mTxtStatusConfirmedArrow = (STextView) convertView.findViewById(R.id.sellerTxtStatusConfirmedArrow);
            viewHolder.mTxtStatusTranferArrow = (STextView) convertView.findViewById(R.id.sellerTxtStatusTranferArrow);

            viewHolder.mImgConfirm = (ImageView) convertView.findViewById(R.id.sellerImgConfirm);
            viewHolder.mImgConfirmed = (ImageView) convertView.findViewById(R.id.sellerImgConfirmed);
            viewHolder.mImgTranfer = (ImageView) convertView.findViewById(R.id.sellerImgTranfer);
            viewHolder.mImgComplete = (ImageView) convertView.findViewById(R.id.sellerImgComplete);

            viewHolder.llMsgStatusSent = (LinearLayout) convertView.findViewById(R.id.llMessageStatusSent);
            viewHolder.llMsgStatusSeen = (LinearLayout) convertView.findViewById(R.id.llMessageStatusSeen);
            viewHolder.llMsgStatusFailed = (LinearLayout) convertView.findViewById(R.id.llMessageStatusFailed);

            convertView.setTag(viewHolder);
        }

        viewHolder = (OrderVH) convertView.getTag();

        final ChatMessageDetail chatMessage = chatMessages.get(position);

        if (chatMessage.isFirstOfDay()) {
            viewHolder.tvMsgDate.setText(DateUtils2.formatDateLabel(chatMessage.getTimestamp()));
            viewHolder.tvMsgDate.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tvMsgDate.setVisibility(View.GONE);
        }

        viewHolder.llMsgStatusFailed.setVisibility(View.GONE);
        viewHolder.llMsgStatusSent.setVisibility(View.GONE);
        viewHolder.llMsgStatusSeen.setVisibility(View.GONE);
        try {
            final ChatMessageObjectItem messageObjectItem = (ChatMessageObjectItem) chatMessage.getChatMessageObject().getItems().get(0);
            if (messageObjectItem != null) {
                // One layout serves both sides. Buyer rows (owner "0") get the avatar and a right
                // margin; shop rows get a wide left margin and no avatar. The margins are set as
                // left, top, right, bottom. The cast needs chatSelRow's parent to be a
                // LinearLayout; otherwise the ClassCastException is caught below and the rest of
                // the row stays unbound.
                ViewGroup.LayoutParams layoutParams = viewHolder.chatSelRow.getLayoutParams();
                viewHolder.chatSelRow.setVisibility(View.VISIBLE);
                LinearLayout.LayoutParams msgParam = (LinearLayout.LayoutParams) layoutParams;
                if (chatMessage.getOwner().equals("0")) {
                    if (chatMessage.isLastOfBlock()) {
                        String avatar = chatMessage.getPartnerAvatar();
                        viewHolder.buyerAvatar.setVisibility(View.VISIBLE);
                        viewHolder.buyerAvatar.setImageUrl(avatar);
                    } else {
                        viewHolder.buyerAvatar.setVisibility(View.INVISIBLE);
                    }
                    msgParam.setMargins(
                            0,
                            (int) activity.getResources().getDimension(com.garlano.module.R.dimen.margin_6),
                            (int) activity.getResources().getDimension(com.garlano.module.R.dimen.margin_30),
                            (int) activity.getResources().getDimension(com.garlano.module.R.dimen.margin_0)
                    );
                } else {
                    viewHolder.buyerAvatar.setVisibility(View.GONE);
                    msgParam.setMargins(
                            (int) activity.getResources().getDimension(com.garlano.module.R.dimen.margin_70),
                            (int) activity.getResources().getDimension(com.garlano.module.R.dimen.margin_6),
                            (int) activity.getResources().getDimension(com.garlano.module.R.dimen.margin_15),
                            (int) activity.getResources().getDimension(com.garlano.module.R.dimen.margin_0)
                    );
                }
                viewHolder.chatSelRow.setLayoutParams(msgParam);

                if (chatMessage.getOwner().equals("1")) {

                    if (position == getCount() - 1) {
                        if (chatMessage.getStatusCode2() == 0)
                            viewHolder.llMsgStatusSent.setVisibility(View.VISIBLE);
                        else if (chatMessage.getStatusCode2() == 1)
                            viewHolder.llMsgStatusSeen.setVisibility(View.VISIBLE);
                        else if (chatMessage.getStatusCode2() == -1)
                            viewHolder.llMsgStatusFailed.setVisibility(View.VISIBLE);
                    }
                }

                String status = messageObjectItem.getOrderAttribute().getStatusText(); // status tiếng việt

                // The displayed status text itself drives the tracker, so it must match OrderVH's
                // constants exactly.
                viewHolder.updateItem(status);

                String nameOrder = activity.getString(2131954255) + messageObjectItem.getId();
                viewHolder.mTxtOrderID.setSelected(true);
                viewHolder.mTxtOrderID.setText(nameOrder);

                SpannableString content = new SpannableString(status);

                // Both spans cover the whole status string; an empty status gives zero-length
                // spans.
                content.setSpan(new StyleSpan(Typeface.BOLD), 0, status.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                content.setSpan(new AbsoluteSizeSpan(activity.getResources().getDimensionPixelSize(com.garlano.module.R.dimen.textSmall)), 0, status.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                viewHolder.mTxtStatus.setText(content);

                viewHolder.mImgCircle.setImageUrl(messageObjectItem.getImageUrl());
                // Tapping opens order detail by order number. GoOutsideListener is told first.
                viewHolder.orderRootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mGoOutsideListener != null) {
                            mGoOutsideListener.onGoOut();
                        }
                        Bundle bundle = new Bundle();
                        bundle.putString("orderNumber", messageObjectItem.getId());
                        router.startRoute(Router.orderDetailPage, bundle);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return convertView;
    }

    /**
     * Order-rating card for either side; both rating bars are disabled, so they only display the
     * rating. The buyer avatar is set only on the last row of a block and only when the avatar is
     * non-null. An empty avatar falls back to mCurrentBuyerAvatar from setBuyerAvatar.
     */
    private View getRatingOrderView(final int position, View convertView, ViewGroup parent) {
        OrderRatingVH viewHolder;
        if (convertView == null) {
            // Inflate the layout according to the view type
            convertView = LayoutInflater.from(activity).inflate(2131558548, parent, false);

            viewHolder = new OrderRatingVH();
            viewHolder.bgSeller = convertView.findViewById(R.id.bg_seller);
            viewHolder.chatSelRow = convertView.findViewById(R.id.chat_sell_row);
            viewHolder.tvMsgDate = convertView.findViewById(R.id.tvMsgDate);

            viewHolder.buyerAvatar = convertView.findViewById(R.id.customer_avatar);
            viewHolder.buyerTitle = (TextView) convertView.findViewById(R.id.buyer_order_title);
            viewHolder.bgBuyer = convertView.findViewById(R.id.bg_buyer);
            viewHolder.chatBuyRow = convertView.findViewById(R.id.chat_buy_row);
            viewHolder.buyerImgProduct = (ChatImageView) convertView.findViewById(R.id.buyer_img_product);
            viewHolder.buyerRatingBar = (CustomRatingBar) convertView.findViewById(R.id.buyer_rating_bar);
            viewHolder.buyerInfoOrderWrapper = convertView.findViewById(R.id.buyer_info_order_wrapper);

            viewHolder.sellerInfoOrderWrapper = convertView.findViewById(R.id.chat_seller_wrapper);
            viewHolder.sellerTitle = (TextView) convertView.findViewById(R.id.seller_order_title);
            viewHolder.sellerImgProduct = (ChatImageView) convertView.findViewById(R.id.seller_img_product);
            viewHolder.sellerRatingBar = (CustomRatingBar) convertView.findViewById(R.id.seller_rating_bar);
            viewHolder.llMsgStatusSent = (LinearLayout) convertView.findViewById(R.id.llMessageStatusSent);
            viewHolder.llMsgStatusSeen = (LinearLayout) convertView.findViewById(R.id.llMessageStatusSeen);
            viewHolder.llMsgStatusFailed = (LinearLayout) convertView.findViewById(R.id.llMessageStatusFailed);

            convertView.setTag(viewHolder);
        }

        viewHolder = (OrderRatingVH) convertView.getTag();

        final ChatMessageDetail chatMessage = chatMessages.get(position);

        if (chatMessage.isFirstOfDay()) {
            viewHolder.tvMsgDate.setText(DateUtils2.formatDateLabel(chatMessage.getTimestamp()));
            viewHolder.tvMsgDate.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tvMsgDate.setVisibility(View.GONE);
        }

        viewHolder.llMsgStatusFailed.setVisibility(View.GONE);
        viewHolder.llMsgStatusSent.setVisibility(View.GONE);
        viewHolder.llMsgStatusSeen.setVisibility(View.GONE);
        try {
            final ChatMessageObjectItem messageObjectItem = (ChatMessageObjectItem) chatMessage.getChatMessageObject().getItems().get(0);
            if (messageObjectItem != null) {
                View.OnClickListener infoOrderEvt = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mGoOutsideListener != null) {
                            mGoOutsideListener.onGoOut();
                        }
                        Bundle bundle = new Bundle();
                        bundle.putString("orderNumber", messageObjectItem.getId());
                        router.startRoute(Router.orderDetailPage, bundle);
                    }
                };

                if (chatMessage.getOwner().equals("0")) {
                    if (chatMessage.isLastOfBlock()) {
                        String avatar = chatMessage.getPartnerAvatar();
                        if (avatar != null) {
                            viewHolder.buyerAvatar.setVisibility(View.VISIBLE);
                            viewHolder.buyerAvatar.setImageUrl(avatar.equals("") ? mCurrentBuyerAvatar : avatar);
                        }
                    }

                    viewHolder.chatBuyRow.setVisibility(View.VISIBLE);
                    viewHolder.chatSelRow.setVisibility(View.GONE);

                    viewHolder.buyerTitle.setText("Đánh giá đơn hàng: #" + messageObjectItem.getId());
                    viewHolder.buyerImgProduct.setImageUrl(messageObjectItem.getImageUrl());
                    viewHolder.buyerRatingBar.setRating(messageObjectItem.getOrderAttribute().getRating());
                    viewHolder.buyerRatingBar.setEnabled(false);

                    viewHolder.buyerInfoOrderWrapper.setOnClickListener(infoOrderEvt);
                } else {
                    viewHolder.chatBuyRow.setVisibility(View.GONE);
                    viewHolder.chatSelRow.setVisibility(View.VISIBLE);

                    viewHolder.sellerImgProduct.setImageUrl(messageObjectItem.getImageUrl());
                    viewHolder.sellerTitle.setText("Đánh giá đơn hàng: #" + messageObjectItem.getId());
                    viewHolder.sellerRatingBar.setRating(messageObjectItem.getOrderAttribute().getRating());
                    viewHolder.sellerRatingBar.setEnabled(false);

                    viewHolder.sellerInfoOrderWrapper.setOnClickListener(infoOrderEvt);

                    if (position == getCount() - 1) {
                        if (chatMessage.getStatusCode2() == 0)
                            viewHolder.llMsgStatusSent.setVisibility(View.VISIBLE);
                        else if (chatMessage.getStatusCode2() == 1)
                            viewHolder.llMsgStatusSeen.setVisibility(View.VISIBLE);
                        else if (chatMessage.getStatusCode2() == -1)
                            viewHolder.llMsgStatusFailed.setVisibility(View.VISIBLE);
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return convertView;
    }

    /**
     * The timestamp is parsed with Long.parseLong outside any try block, so it has to be a numeric
     * string. Tapping toggles the time label: showing sets VISIBLE, then scales from 0 to 1;
     * hiding scales to 0 and only sets GONE when the animation ends, so the label keeps its space
     * while shrinking.
     */
    private View getSystemMessView(int position, View convertView, ViewGroup parent) {
        SystemVH viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(2131558549, parent, false);
            viewHolder = new SystemVH();
            viewHolder.bgSystemMess = convertView.findViewById(R.id.bg_system_mess);
            viewHolder.tvMessContent = (STextView) convertView.findViewById(R.id.tv_mess_content);
            viewHolder.tvTime = (STextView) convertView.findViewById(R.id.tv_time);
            convertView.setTag(viewHolder);
        }
        final SystemVH finalSystemVH = (SystemVH) convertView.getTag();

        ChatMessageDetail chatMessage = chatMessages.get(position);
        finalSystemVH.tvMessContent.setText(chatMessage.getContent());
        finalSystemVH.tvTime.setText(renderTime(Long.parseLong(chatMessage.getTimestamp())));

        finalSystemVH.bgSystemMess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (finalSystemVH.tvTime.getVisibility() == View.GONE) {
                    finalSystemVH.tvTime.setVisibility(View.VISIBLE);
                    ObjectAnimator.ofFloat(finalSystemVH.tvTime, "scaleY", 0, 1).start();
                } else {
                    ObjectAnimator scaleDwn = ObjectAnimator.ofFloat(finalSystemVH.tvTime, "scaleY", 1, 0);
                    scaleDwn.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            finalSystemVH.tvTime.setVisibility(View.GONE);
                        }
                    });
                    scaleDwn.start();
                }
            }
        });

        return convertView;
    }

    /**
     * The animators are built once per inflated view and reconfigured and started on each bind.
     * Each dot scales to 2x and back forever, 600 ms each way. The start delays of 0, 200 and 400
     * ms make the three dots pulse one after another.
     */
    private View getChatTypingView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(activity).inflate(2131558569, parent, false);
            BotTypingVH holder = new BotTypingVH();
            holder.ivPartnerAvatar = view.findViewById(R.id.ivChatDetailPartnerAvatar);

            holder.vTyping1 = view.findViewById(R.id.vTyping1);
            holder.vTyping2 = view.findViewById(R.id.vTyping2);
            holder.vTyping3 = view.findViewById(R.id.vTyping3);
            holder.animTyping1 = ObjectAnimator.ofPropertyValuesHolder(
                    holder.vTyping1,
                    PropertyValuesHolder.ofFloat(View.SCALE_X, 2f),
                    PropertyValuesHolder.ofFloat(View.SCALE_Y, 2f));
            holder.animTyping2 = ObjectAnimator.ofPropertyValuesHolder(
                    holder.vTyping2,
                    PropertyValuesHolder.ofFloat(View.SCALE_X, 2f),
                    PropertyValuesHolder.ofFloat(View.SCALE_Y, 2f));
            holder.animTyping3 = ObjectAnimator.ofPropertyValuesHolder(
                    holder.vTyping3,
                    PropertyValuesHolder.ofFloat(View.SCALE_X, 2f),
                    PropertyValuesHolder.ofFloat(View.SCALE_Y, 2f));

            view.setTag(holder);
        }

        BotTypingVH holder = (BotTypingVH) view.getTag();

        // The avatar comes from the last row. That is normally the typing row itself, which
        // carries the bot avatar set in addMessage.
        String avatar = getBuyerAvatar();
        holder.ivPartnerAvatar.setVisibility(View.VISIBLE);
        holder.ivPartnerAvatar.setImageUrl(avatar);

        holder.animTyping1.setRepeatCount(ObjectAnimator.INFINITE);
        holder.animTyping1.setRepeatMode(ObjectAnimator.REVERSE);
        holder.animTyping1.setDuration(600);
        holder.animTyping2.setRepeatCount(ObjectAnimator.INFINITE);
        holder.animTyping2.setRepeatMode(ObjectAnimator.REVERSE);
        holder.animTyping2.setDuration(600);
        holder.animTyping3.setRepeatCount(ObjectAnimator.INFINITE);
        holder.animTyping3.setRepeatMode(ObjectAnimator.REVERSE);
        holder.animTyping3.setDuration(600);

        holder.animTyping1.setStartDelay(0);
        holder.animTyping2.setStartDelay(200);
        holder.animTyping3.setStartDelay(400);

        holder.animTyping1.start();
        holder.animTyping2.start();
        holder.animTyping3.start();

        return view;
    }

    /**
     * Up to three buttons per side; a payload with more buttons shows only the first three.
     * Right-side buttons react only to the web URL type. Left-side buttons forward postbacks
     * (title, payload, false) to mPostbackButtonClickListener and open web URL buttons. Any other
     * button type does nothing.
     */
    private View getBotButtonsView(final int position, View convertView, ViewGroup parent) {
        BotButtonsVH viewHolder;
        if (convertView == null) {
            // Inflate the layout according to the view type
            convertView = LayoutInflater.from(activity).inflate(2131558533, parent, false);

            viewHolder = new BotButtonsVH();
            viewHolder.tvMsgTime = (STextView) convertView.findViewById(R.id.tvMsgDate);
            viewHolder.llLeftView = (LinearLayout) convertView.findViewById(R.id.llIncomeSide);
            viewHolder.ivPartnerAvatar = convertView.findViewById(R.id.ivChatDetailPartnerAvatar);
            viewHolder.tvMessage = convertView.findViewById(R.id.tvMessage);
            viewHolder.ivReport = convertView.findViewById(R.id.ivReport);

            viewHolder.bt1 = convertView.findViewById(R.id.bt1);
            viewHolder.bt2 = convertView.findViewById(R.id.bt2);
            viewHolder.bt3 = convertView.findViewById(R.id.bt3);

            viewHolder.tvMessageInDayTime = convertView.findViewById(R.id.tvMessageInDayTime);

            viewHolder.llRightView = (LinearLayout) convertView.findViewById(R.id.rightView);
            viewHolder.tvMessageRight = convertView.findViewById(R.id.tvMessageRight);

            viewHolder.bt1Right = convertView.findViewById(R.id.bt1Right);
            viewHolder.bt2Right = convertView.findViewById(R.id.bt2Right);
            viewHolder.bt3Right = convertView.findViewById(R.id.bt3Right);

            viewHolder.tvMessageInDayTimeRight = convertView.findViewById(R.id.tvMessageInDayTimeRight);

            convertView.setTag(viewHolder);
        }

        viewHolder = (BotButtonsVH) convertView.getTag();

        final ChatMessageDetail chatContent = chatMessages.get(position);
        if (chatContent.isFirstOfDay()) {
            viewHolder.tvMsgTime.setText(DateUtils2.formatDateLabel(chatContent.getTimestamp()));
            viewHolder.tvMsgTime.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tvMsgTime.setVisibility(View.GONE);
        }

        if (chatContent.getOwner().equals("1")) {
            // show right view -------------------------------------------------------
            viewHolder.llLeftView.setVisibility(View.GONE);
            viewHolder.llRightView.setVisibility(View.VISIBLE);

            // getItemViewType chose this layout only after the same chain returned a non-null
            // attachment and a payload with the button template type. A row that reaches here
            // therefore has both. This method has no try block, so a null in this chain would
            // throw out of getView.
            ChatMessageBotPayload payload = chatContent.getChatMessageObject().getBotContent().getMessage().getAttachment().getPayload();
            viewHolder.tvMessageRight.setText(payload.getText());

            List<ChatMessageBotButton> buttons = payload.getButtons();
            if (buttons != null && buttons.size() >= 1) {
                ChatMessageBotButton bt1 = buttons.get(0);
                viewHolder.bt1Right.setVisibility(View.VISIBLE);
                viewHolder.bt1Right.setText(bt1.getTitle());

                viewHolder.bt1Right.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (bt1.getType().equals(ChatMessageBot.Companion.getWebUrlType())) {
                            openLink(activity, bt1.getUrl());
                        }
                    }
                });
            } else {
                viewHolder.bt1Right.setVisibility(View.GONE);
            }

            if (buttons != null && buttons.size() >= 2) {
                ChatMessageBotButton bt2 = buttons.get(1);
                viewHolder.bt2Right.setVisibility(View.VISIBLE);
                viewHolder.bt2Right.setText(bt2.getTitle());

                viewHolder.bt2Right.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (bt2.getType().equals(ChatMessageBot.Companion.getWebUrlType())) {
                            openLink(activity, bt2.getUrl());
                        }
                    }
                });
            } else {
                viewHolder.bt2Right.setVisibility(View.GONE);
            }

            if (buttons != null && buttons.size() >= 3) {
                ChatMessageBotButton bt3 = buttons.get(2);
                viewHolder.bt3Right.setVisibility(View.VISIBLE);
                viewHolder.bt3Right.setText(bt3.getTitle());

                viewHolder.bt3Right.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (bt3.getType().equals(ChatMessageBot.Companion.getWebUrlType())) {
                            openLink(activity, bt3.getUrl());
                        }
                    }
                });
            } else {
                viewHolder.bt3Right.setVisibility(View.GONE);
            }

            final STextView timeToggleTime = viewHolder.tvMessageInDayTimeRight;
            View.OnClickListener timeToggle = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (timeToggleTime.getVisibility() == View.GONE) {
                        ViewAnimator.fadeIn(timeToggleTime, 500);
                    } else if (timeToggleTime.getVisibility() == View.VISIBLE) {
                        ViewAnimator.fadeOut(timeToggleTime, 500);
                    }
                }
            };

            viewHolder.tvMessageInDayTimeRight.setText(DateUtils2.formatShortTimeAgo(chatContent.getTimestamp()));

            if (chatContent.isLastOfSide()) {
                viewHolder.tvMessageInDayTimeRight.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tvMessageInDayTimeRight.setVisibility(View.GONE);
            }

            viewHolder.tvMessageRight.setOnClickListener(timeToggle);
        } else {
            // show left view ----------------------------------------------------------------------
            viewHolder.llLeftView.setVisibility(View.VISIBLE);
            viewHolder.llRightView.setVisibility(View.GONE);

            if (chatContent.isLastOfBlock()) {
                String avatar = chatContent.getPartnerAvatar();
                viewHolder.ivPartnerAvatar.setVisibility(View.VISIBLE);
                viewHolder.ivPartnerAvatar.setImageUrl(avatar);
            } else {
                viewHolder.ivPartnerAvatar.setVisibility(View.INVISIBLE);
            }

            ChatMessageBotPayload payload = chatContent.getChatMessageObject().getBotContent().getMessage().getAttachment().getPayload();
            viewHolder.tvMessage.setText(payload.getText());

            // buttons
            List<ChatMessageBotButton> buttons = payload.getButtons();
            if (buttons != null && buttons.size() >= 1) {
                ChatMessageBotButton bt1 = buttons.get(0);
                viewHolder.bt1.setVisibility(View.VISIBLE);
                viewHolder.bt1.setText(bt1.getTitle());

                viewHolder.bt1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (bt1.getType().equals(ChatMessageBot.Companion.getPostbackType())) {
                            if (mPostbackButtonClickListener != null) {
                                mPostbackButtonClickListener.onPostbackClick(bt1.getTitle(), bt1.getPayload(), false);
                            }
                        } else if (bt1.getType().equals(ChatMessageBot.Companion.getWebUrlType())) {
                            openLink(activity, bt1.getUrl());

                        }
                    }
                });
            } else {
                viewHolder.bt1.setVisibility(View.GONE);
            }

            if (buttons != null && buttons.size() >= 2) {
                ChatMessageBotButton bt2 = buttons.get(1);
                viewHolder.bt2.setVisibility(View.VISIBLE);
                viewHolder.bt2.setText(bt2.getTitle());

                viewHolder.bt2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (bt2.getType().equals(ChatMessageBot.Companion.getPostbackType())) {
                            if (mPostbackButtonClickListener != null) {
                                mPostbackButtonClickListener.onPostbackClick(bt2.getTitle(), bt2.getPayload(), false);
                            }
                        } else if (bt2.getType().equals(ChatMessageBot.Companion.getWebUrlType())) {
                            openLink(activity, bt2.getUrl());
                        }
                    }
                });
            } else {
                viewHolder.bt2.setVisibility(View.GONE);
            }

            if (buttons != null && buttons.size() >= 3) {
                ChatMessageBotButton bt3 = buttons.get(2);
                viewHolder.bt3.setVisibility(View.VISIBLE);
                viewHolder.bt3.setText(bt3.getTitle());

                viewHolder.bt3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (bt3.getType().equals(ChatMessageBot.Companion.getPostbackType())) {
                            if (mPostbackButtonClickListener != null) {
                                mPostbackButtonClickListener.onPostbackClick(bt3.getTitle(), bt3.getPayload(), false);
                            }
                        } else if (bt3.getType().equals(ChatMessageBot.Companion.getWebUrlType())) {
                            openLink(activity, bt3.getUrl());
                        }
                    }
                });
            } else {
                viewHolder.bt3.setVisibility(View.GONE);
            }

            final STextView timeToggleTime = viewHolder.tvMessageInDayTime;
            View.OnClickListener timeToggle = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (timeToggleTime.getVisibility() == View.GONE) {
                        ViewAnimator.fadeIn(timeToggleTime, 500);
                    } else if (timeToggleTime.getVisibility() == View.VISIBLE) {
                        ViewAnimator.fadeOut(timeToggleTime, 500);
                    }
                }
            };

            viewHolder.tvMessageInDayTime.setText(DateUtils2.formatShortTimeAgo(chatContent.getTimestamp()));

            if (chatContent.isLastOfSide()) {
                viewHolder.tvMessageInDayTime.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tvMessageInDayTime.setVisibility(View.GONE);
            }

            viewHolder.tvMessage.setOnClickListener(timeToggle);

            // The report dialog gets the whole bot content, its text and the postback listener. It
            // is shown with the activity's framework fragment manager.
            viewHolder.ivReport.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogReportBotContent dialog = DialogReportBotContent.Companion.newInstance();

                    dialog.setBotMessage(chatContent.getChatMessageObject().getBotContent());
                    dialog.updateReportContent(payload.getText());
                    dialog.setPostbackButtonClickListener(mPostbackButtonClickListener);

                    dialog.show(activity.getFragmentManager(), "DialogReportBotContent");
                }
            });
        }

        return convertView;
    }

    /**
     * Inflates a fixed layout and binds no message data.
     */
    private View getBotNotImplementedView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflate the layout according to the view type
            convertView = LayoutInflater.from(activity).inflate(2131558534, parent, false);
        }

        return convertView;
    }

    /**
     * Right-side quick replies are given to the adapter with no listener. On the left side, quick
     * replies appear only on the newest row of the whole list; older bot prompts show only their
     * text.
     */
    private View getBotQuickRepliesView(final int position, View convertView, ViewGroup parent) {
        BotQuickRepliesVH viewHolder;
        if (convertView == null) {
            // Inflate the layout according to the view type
            convertView = LayoutInflater.from(activity).inflate(2131558536, parent, false);

            viewHolder = new BotQuickRepliesVH();
            viewHolder.tvMsgTime = (STextView) convertView.findViewById(R.id.tvMsgDate);
            viewHolder.ivPartnerAvatar = convertView.findViewById(R.id.ivChatDetailPartnerAvatar);
            viewHolder.leftView = (LinearLayout) convertView.findViewById(R.id.llIncomeSide);
            viewHolder.tvMessage = convertView.findViewById(R.id.tvMessage);
            viewHolder.ivReport = convertView.findViewById(R.id.ivReport);
            viewHolder.rvQuickReplies = convertView.findViewById(R.id.rvQuickReplies);
            viewHolder.tvMessageInDayTime = convertView.findViewById(R.id.tvMessageInDayTime);

            viewHolder.rightView = (LinearLayout) convertView.findViewById(R.id.rightView);
            viewHolder.tvMessageRight = convertView.findViewById(R.id.tvMessageRight);
            viewHolder.rvQuickRepliesRight = convertView.findViewById(R.id.rvQuickRepliesRight);
            viewHolder.tvMessageInDayTimeRight = convertView.findViewById(R.id.tvMessageInDayTimeRight);

            convertView.setTag(viewHolder);
        }

        viewHolder = (BotQuickRepliesVH) convertView.getTag();

        final ChatMessageDetail chatContent = chatMessages.get(position);
        if (chatContent.isFirstOfDay()) {
            viewHolder.tvMsgTime.setText(DateUtils2.formatDateLabel(chatContent.getTimestamp()));
            viewHolder.tvMsgTime.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tvMsgTime.setVisibility(View.GONE);
        }

        if (chatContent.getOwner().equals("1")) {
            // right view ----------------------------------------------------------------------
            viewHolder.leftView.setVisibility(View.GONE);
            viewHolder.rvQuickReplies.setVisibility(View.GONE);
            viewHolder.rightView.setVisibility(View.VISIBLE);
            viewHolder.rvQuickRepliesRight.setVisibility(View.VISIBLE);

            // This layout is chosen only when the bot message text is non-empty, so getMessage()
            // is non-null here.
            ChatMessageBotMessaging msg = chatContent.getChatMessageObject().getBotContent().getMessage();
            viewHolder.tvMessageRight.setText(msg.getText());
            viewHolder.rvQuickRepliesRight.setVisibility(View.GONE);

            List<ChatMessageBotQuickReply> quickReplies = msg.getQuickReplies();
            if (quickReplies != null && quickReplies.size() > 0) {
                viewHolder.rvQuickRepliesRight.setVisibility(View.VISIBLE);
                LinearLayoutManager mLayoutManager = new LinearLayoutManager(activity);
                mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                viewHolder.rvQuickRepliesRight.setLayoutManager(mLayoutManager);

                ChatQuickReplyAdapter qrAdapter = new ChatQuickReplyAdapter(activity, quickReplies, null);
                viewHolder.rvQuickRepliesRight.setAdapter(qrAdapter);
            }

            final STextView timeToggleTime = viewHolder.tvMessageInDayTimeRight;
            View.OnClickListener timeToggle = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (timeToggleTime.getVisibility() == View.GONE) {
                        ViewAnimator.fadeIn(timeToggleTime, 500);
                    } else if (timeToggleTime.getVisibility() == View.VISIBLE) {
                        ViewAnimator.fadeOut(timeToggleTime, 500);
                    }
                }
            };

            viewHolder.tvMessageInDayTimeRight.setText(DateUtils2.formatShortTimeAgo(chatContent.getTimestamp()));

            if (chatContent.isLastOfSide()) {
                viewHolder.tvMessageInDayTimeRight.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tvMessageInDayTimeRight.setVisibility(View.GONE);
            }

            viewHolder.tvMessageRight.setOnClickListener(timeToggle);
        } else {
            // left view ---------------------------------------------------------------------
            viewHolder.rightView.setVisibility(View.GONE);
            viewHolder.rvQuickRepliesRight.setVisibility(View.GONE);
            viewHolder.leftView.setVisibility(View.VISIBLE);
            viewHolder.rvQuickReplies.setVisibility(View.VISIBLE);

            if (chatContent.isLastOfBlock()) {
                String avatar = chatContent.getPartnerAvatar();
                viewHolder.ivPartnerAvatar.setVisibility(View.VISIBLE);
                viewHolder.ivPartnerAvatar.setImageUrl(avatar);
            } else {
                viewHolder.ivPartnerAvatar.setVisibility(View.INVISIBLE);
            }

            final ChatMessageBotMessaging botMsg = chatContent.getChatMessageObject().getBotContent().getMessage();
            viewHolder.tvMessage.setText(botMsg.getText());

            final STextView timeToggleTime = viewHolder.tvMessageInDayTime;
            View.OnClickListener timeToggle = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (timeToggleTime.getVisibility() == View.GONE) {
                        ViewAnimator.fadeIn(timeToggleTime, 500);
                    } else if (timeToggleTime.getVisibility() == View.VISIBLE) {
                        ViewAnimator.fadeOut(timeToggleTime, 500);
                    }
                }
            };

            viewHolder.tvMessageInDayTime.setText(DateUtils2.formatShortTimeAgo(chatContent.getTimestamp()));

            if (chatContent.isLastOfSide()) {
                viewHolder.tvMessageInDayTime.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tvMessageInDayTime.setVisibility(View.GONE);
            }

            viewHolder.tvMessage.setOnClickListener(timeToggle);

            // The check is against the full list size, so any row after this one, including a
            // typing placeholder, hides the replies.
            boolean isLast = position == chatMessages.size() - 1 ? true : false;
            if (!isLast) {
                viewHolder.rvQuickReplies.setVisibility(View.GONE);
            } else {
                viewHolder.rvQuickReplies.setVisibility(View.GONE);

                List<ChatMessageBotQuickReply> quickReplies = botMsg.getQuickReplies();
                if (quickReplies != null && quickReplies.size() > 0) {
                    viewHolder.rvQuickReplies.setVisibility(View.VISIBLE);
                    LinearLayoutManager mLayoutManager = new LinearLayoutManager(activity);
                    mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    viewHolder.rvQuickReplies.setLayoutManager(mLayoutManager);

                    ChatQuickReplyAdapter qrAdapter = new ChatQuickReplyAdapter(activity, quickReplies, mPostbackButtonClickListener);
                    viewHolder.rvQuickReplies.setAdapter(qrAdapter);
                }
            }

            viewHolder.ivReport.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogReportBotContent dialog = DialogReportBotContent.Companion.newInstance();

                    dialog.setBotMessage(chatContent.getChatMessageObject().getBotContent());
                    dialog.updateReportContent(botMsg.getText());
                    dialog.setPostbackButtonClickListener(mPostbackButtonClickListener);

                    dialog.show(activity.getFragmentManager(), "DialogReportBotContent");
                }
            });
        }

        return convertView;
    }

    /**
     * Also renders system, bot-text and unknown rows. A rejected own message (isBad) always shows
     * the failed row with its reason, whatever its position. Otherwise status appears only on the
     * newest row, and -1 also shows errorReason.
     */
    private View getPlainTextView(int position, View convertView, ViewGroup parent) {
        PlainTextVH viewHolder;

        if (convertView == null) {
            // Inflate the layout according to the view type
            convertView = LayoutInflater.from(activity).inflate(2131558542, parent, false);

            viewHolder = new PlainTextVH();
            viewHolder.tvMsgDate = (STextView) convertView.findViewById(R.id.tvMsgDate);
            viewHolder.chatSelRow = (LinearLayout) convertView.findViewById(R.id.llOutgoSide);
            viewHolder.llSellerMsg = (LinearLayout) convertView.findViewById(R.id.llOutgoMessage);
            viewHolder.sellerMessage = convertView.findViewById(R.id.tvOutgoMessage);
            viewHolder.sellerMsgTime = (STextView) convertView.findViewById(R.id.tvOutgoMessageTime);

            viewHolder.chatBuyRow = (LinearLayout) convertView.findViewById(R.id.llIncomeSide);
            viewHolder.llBuyerMsg = (LinearLayout) convertView.findViewById(R.id.llIncomeMessage);
            viewHolder.buyerAvatar = convertView.findViewById(R.id.ivChatDetailPartnerAvatar);
            viewHolder.buyerMessage = convertView.findViewById(R.id.tvIncomeMessage);
            viewHolder.buyerMsgTime = (STextView) convertView.findViewById(R.id.tvIncomeMessageTime);

            viewHolder.llMsgStatusSent = (LinearLayout) convertView.findViewById(R.id.llMessageStatusSent);
            viewHolder.llMsgStatusSeen = (LinearLayout) convertView.findViewById(R.id.llMessageStatusSeen);

            viewHolder.llMsgStatusFailed = (LinearLayout) convertView.findViewById(R.id.llMessageStatusFailed);
            viewHolder.tvMsgStatusFailed = (TextView) convertView.findViewById(R.id.tvMessageStatusFailed);

            convertView.setTag(viewHolder);
        }
        viewHolder = (PlainTextVH) convertView.getTag();

        ChatMessageDetail chatMessage = chatMessages.get(position);

        if (chatMessage.isFirstOfDay()) {
            viewHolder.tvMsgDate.setText(DateUtils2.formatDateLabel(chatMessage.getTimestamp()));
            viewHolder.tvMsgDate.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tvMsgDate.setVisibility(View.GONE);
        }

        viewHolder.llMsgStatusFailed.setVisibility(View.GONE);
        viewHolder.llMsgStatusSent.setVisibility(View.GONE);
        viewHolder.llMsgStatusSeen.setVisibility(View.GONE);

        if (chatMessage.getOwner().equals("1")) {
            viewHolder.chatSelRow.setVisibility(View.VISIBLE);
            viewHolder.chatBuyRow.setVisibility(View.GONE);

            if (chatMessage.isBad()) {
                viewHolder.llMsgStatusFailed.setVisibility(View.VISIBLE);
                viewHolder.tvMsgStatusFailed.setText(chatMessage.getErrorReason());
            } else {
                if (position == getCount() - 1) {
                    if (chatMessage.getStatusCode2() == 0) {
                        viewHolder.llMsgStatusSent.setVisibility(View.VISIBLE);
                    } else if (chatMessage.getStatusCode2() == 1) {
                        viewHolder.llMsgStatusSeen.setVisibility(View.VISIBLE);
                    } else if (chatMessage.getStatusCode2() == -1) {
                        viewHolder.tvMsgStatusFailed.setText(chatMessage.getErrorReason());
                        viewHolder.llMsgStatusFailed.setVisibility(View.VISIBLE);
                    }
                }
            }

            viewHolder.sellerMessage.setMovementMethod(LinkMovementMethod.getInstance());
            // The message object's title is preferred over the content. cloneProductsMsg sets both
            // to the product URL, so cloned rows show the URL either way.
            String content = chatMessage.getChatMessageObject() != null && chatMessage.getChatMessageObject().getTitle() != null
                    ? chatMessage.getChatMessageObject().getTitle() : chatMessage.getContent();
            // makeUrlSendo needs non-null text, so a row with neither a title nor content cannot
            // be bound.
            viewHolder.sellerMessage.setText(makeUrlSendo(content, 1));
            viewHolder.sellerMsgTime.setText(DateUtils2.formatShortTimeAgo(chatMessage.getTimestamp()));

            final STextView timeToggleTime = viewHolder.sellerMsgTime;
            View.OnClickListener timeToggle = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (timeToggleTime.getVisibility() == View.GONE) {
                        ViewAnimator.fadeIn(timeToggleTime, 500);
                    } else if (timeToggleTime.getVisibility() == View.VISIBLE) {
                        ViewAnimator.fadeOut(timeToggleTime, 500);
                    }
                }
            };

            viewHolder.llSellerMsg.setOnClickListener(timeToggle);
            viewHolder.sellerMessage.setOnClickListener(timeToggle);

            if (chatMessage.isLastOfSide()) {
                viewHolder.sellerMsgTime.setVisibility(View.VISIBLE);
            } else {
                viewHolder.sellerMsgTime.setVisibility(View.GONE);
            }
        } else {
            viewHolder.chatSelRow.setVisibility(View.GONE);
            viewHolder.chatBuyRow.setVisibility(View.VISIBLE);

            if (chatMessage.isLastOfBlock()) {
                String partnerAvatar = chatMessage.getPartnerAvatar();
                viewHolder.buyerAvatar.setVisibility(View.VISIBLE);
                viewHolder.buyerAvatar.setImageUrl(partnerAvatar);
            } else {
                viewHolder.buyerAvatar.setVisibility(View.INVISIBLE);
            }

            viewHolder.buyerMessage.setMovementMethod(LinkMovementMethod.getInstance());
            String content = chatMessage.getChatMessageObject() != null && chatMessage.getChatMessageObject().getTitle() != null
                    ? chatMessage.getChatMessageObject().getTitle() : chatMessage.getContent();
            viewHolder.buyerMessage.setText(makeUrlSendo(content, 0));
            viewHolder.buyerMsgTime.setText(DateUtils2.formatShortTimeAgo(chatMessage.getTimestamp()));

            final STextView timeToggleTime = viewHolder.buyerMsgTime;
            View.OnClickListener timeToggle = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (timeToggleTime.getVisibility() == View.GONE) {
                        ViewAnimator.fadeIn(timeToggleTime, 500);
                    } else if (timeToggleTime.getVisibility() == View.VISIBLE) {
                        ViewAnimator.fadeOut(timeToggleTime, 500);
                    }
                }
            };

            viewHolder.llBuyerMsg.setOnClickListener(timeToggle);
            viewHolder.buyerMessage.setOnClickListener(timeToggle);

            if (chatMessage.isLastOfSide()) {
                viewHolder.buyerMsgTime.setVisibility(View.VISIBLE);
            } else {
                viewHolder.buyerMsgTime.setVisibility(View.GONE);
            }

        }

        return convertView;
    }

    private View getTopicView(int position, View convertView, ViewGroup parent) {
        TopicVH viewHolder;

        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(2131558552, parent, false);

            viewHolder = new TopicVH();
            viewHolder.imgProduct = (ChatImageView) convertView.findViewById(R.id.ivTopicProductImage);
            viewHolder.contentWrapper = (LinearLayout) convertView.findViewById(R.id.llTopicContent);
            viewHolder.tvMsgDate = convertView.findViewById(R.id.tvMsgDate);
            viewHolder.llOrderName = (LinearLayout) convertView.findViewById(R.id.llOrderIncrement);
            viewHolder.tvOrderName = (TextView) convertView.findViewById(R.id.tvTopicOrderIncrement);
            viewHolder.tvProductName = (TextView) convertView.findViewById(R.id.tvTopicProductName);
            viewHolder.tvFinalPrice = (TextView) convertView.findViewById(R.id.tvTopicFinalPrice);
            viewHolder.tvPrice = (TextView) convertView.findViewById(R.id.tvTopicPrice);
            viewHolder.tvSelectedAttribute = (STextView) convertView.findViewById(R.id.tvSelectedAttribute);
            convertView.setTag(viewHolder);
        }

        viewHolder = (TopicVH) convertView.getTag();
        final ChatMessageDetail msg = chatMessages.get(position);
        final ChatMessageTopic topic = msg.getChatMessageTopic();

        if (msg.isFirstOfDay()) {
            viewHolder.tvMsgDate.setVisibility(View.VISIBLE);
            viewHolder.tvMsgDate.setText(DateUtils2.formatDateLabel(msg.getTimestamp()));
        } else {
            viewHolder.tvMsgDate.setVisibility(View.GONE);
        }

        // With no items or no type, only the date header is bound and the content block is hidden.
        if (topic.getItems() == null || topic.getItems().size() <= 0 || topic.getType() == null) {
            viewHolder.contentWrapper.setVisibility(View.GONE);
            return convertView;
        }

        try {
            final ChatMessageObjectItem item = topic.getItems().get(0);
            // A "shop" topic hides the content block; the views inside it are still filled below.
            viewHolder.contentWrapper.setVisibility(topic.getType().equals("shop") ? View.GONE : View.VISIBLE);


            // The order number row appears only for "order" topics with a non-empty id. A null id
            // throws here, and the catch below skips the rest of the binding, including the click
            // handler.
            if (!item.getId().equals("") && topic.getType().equals("order")) {
                viewHolder.llOrderName.setVisibility(View.VISIBLE);
                viewHolder.tvOrderName.setText(item.getId());
            } else {
                viewHolder.llOrderName.setVisibility(View.GONE);
            }

            if (item.getName() != null) {
                viewHolder.tvProductName.setText(item.getName());
            }

            if (topic.getType().equals("livestream")) {
                viewHolder.tvFinalPrice.setVisibility(View.GONE);
                viewHolder.tvPrice.setVisibility(View.GONE);
                viewHolder.tvSelectedAttribute.setVisibility(View.GONE);
            } else {

                // If a preformatted final price label exists, it is used, and the price label is
                // shown beside it only when it is non-empty and different. Otherwise the raw
                // finalPrice is shown when it is non-empty and not "0", and price is added only
                // when it is also non-zero and not equal to finalPrice. Example: finalPrice
                // "150000" with price "200000" shows both; with price "150000" or "0", only the
                // final price is shown. The values are compared as text, so "150000" and
                // "150000.0" count as different.
                if (TextUtils.isEmpty(item.getFinalPriceLabel())) {
                    if (!TextUtils.isEmpty(item.getFinalPrice()) && !"0".equals(item.getFinalPrice())) {
                        viewHolder.tvFinalPrice.setVisibility(View.VISIBLE);
                        // Float.parseFloat throws on non-numeric text, and the catch below then
                        // skips the rest of this row's binding.
                        viewHolder.tvFinalPrice.setText(NumberFormatter.formatFloatWithDots(Float.parseFloat(item.getFinalPrice())) + " đ");

                        if (!TextUtils.isEmpty(item.getPrice()) && !"0".equals(item.getPrice()) && !item.getFinalPrice().equals(item.getPrice())) {
                            viewHolder.tvPrice.setVisibility(View.VISIBLE);
                            viewHolder.tvPrice.setText(NumberFormatter.formatFloatWithDots(Float.parseFloat(item.getPrice())) + " đ");
                        } else {
                            viewHolder.tvPrice.setVisibility(View.GONE);
                        }
                    } else {
                        viewHolder.tvFinalPrice.setVisibility(View.GONE);
                        viewHolder.tvPrice.setVisibility(View.GONE);
                    }
                } else {
                    viewHolder.tvFinalPrice.setVisibility(View.VISIBLE);
                    viewHolder.tvFinalPrice.setText(item.getFinalPriceLabel());
                    if (!TextUtils.isEmpty(item.getPriceLabel()) && !item.getPriceLabel().equals(item.getFinalPriceLabel())) {
                        viewHolder.tvPrice.setVisibility(View.VISIBLE);
                        viewHolder.tvPrice.setText(item.getPriceLabel());
                    } else {
                        viewHolder.tvPrice.setVisibility(View.GONE);
                    }
                }

                if (TextUtils.isEmpty(item.getSelectedOptionsLabel())) {
                    viewHolder.tvSelectedAttribute.setVisibility(View.GONE);
                } else {
                    viewHolder.tvSelectedAttribute.setVisibility(View.VISIBLE);
                    viewHolder.tvSelectedAttribute.setText(item.getSelectedOptionsLabel());
                }
            }


            if (topic.getItems().get(0).getImageUrl() != null)
                viewHolder.imgProduct.setImageUrl(topic.getItems().get(0).getImageUrl());

            viewHolder.contentWrapper.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click reads the topic type at tap time. Types other than product,
                    // livestream and order do nothing.
                    switch (topic.getType()) {
                        case "product":
                            // A product URL that already contains the host name in the check below
                            // is opened as is. Anything else is appended to that host's base
                            // address. A malformed URI, or no app to handle ACTION_VIEW, ends in
                            // the empty catch.
                            try {
                                Intent goProductIntent = new Intent(Intent.ACTION_VIEW);
                                String productWebUrl = topic.getItems().get(0).getUrl();

                                if (productWebUrl != null) {
                                    if (productWebUrl.contains("marketplace.example")) {
                                        goProductIntent.setData(Uri.parse(productWebUrl));
                                    } else {
                                        goProductIntent.setData(Uri.parse("https://marketplace.example/" + productWebUrl));
                                    }
                                    activity.startActivity(goProductIntent);
                                }
                            } catch (Exception e) {
                            }
                            break;

                        case "livestream":
                            try {
                                Intent goProductIntent = new Intent(Intent.ACTION_VIEW);
                                String liveUrl = topic.getItems().get(0).getUrl();

                                if (liveUrl != null) {
                                    goProductIntent.setData(Uri.parse(liveUrl));
                                    activity.startActivity(goProductIntent);
                                }
                            } catch (Exception e) {
                            }
                            break;

                        // Order topics open the order detail page only for a non-empty id.
                        // GoOutsideListener is notified before the route starts.
                        case "order":
                            if (!StringUtils.isNullOrEmpty(topic.getItems().get(0).getId())) {
                                if (mGoOutsideListener != null) {
                                    mGoOutsideListener.onGoOut();
                                }
                                Bundle bundle = new Bundle();
                                bundle.putString("orderNumber", topic.getItems().get(0).getId());
                                router.startRoute(Router.orderDetailPage, bundle);
                            }
                            break;

                        default:
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }


        return convertView;
    }

    /**
     * Turns each URL in text that matches the pattern into a blue, underlined, clickable span that
     * opens it with ACTION_VIEW. Only http, https, ftp and file URLs on the hosts listed in the
     * pattern become links; other URLs stay plain text. Taps only reach the spans because callers
     * set LinkMovementMethod on the TextView. text must not be null. The pattern is compiled on
     * every call.
     */
    private SpannableStringBuilder makeUrlSendo(String text, final int partner) {
        final Pattern urlPattern = Pattern.compile("(https?|ftp|file):\\/\\/(www.marketplace.example?|marketplace.example?|pilot.marketplace.example?)[-a-zA-Z0-9+&@#\\/%?=~_|!:,.;]*[-a-zA-Z0-9+&@#\\/%=~_|]");
        final Matcher msgMatcher = urlPattern.matcher(text);
        final SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);
        while (msgMatcher.find()) {
            final int matchStart = msgMatcher.start(0);
            final int matchEnd = msgMatcher.end(0);

            // The URL is cut from the same string the matcher ran on, so it always equals the
            // span's range in the builder.
            final String url = text.substring(matchStart, matchEnd);

            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    openLink(widget.getContext(), url);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(true);
                }
            };

            int color = Color.BLUE;

            // SPAN_EXCLUSIVE_EXCLUSIVE keeps a span from growing when text is inserted at its
            // edges.
            spannableStringBuilder.setSpan(clickableSpan, matchStart, matchEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.setSpan(new ForegroundColorSpan(color), matchStart, matchEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return spannableStringBuilder;
    }

    /**
     * A null context does nothing. No handler check is made, so if no app can open the URI,
     * startActivity throws ActivityNotFoundException to the caller.
     */
    void openLink(Context mContext, String url) {
        Intent goProductIntent = new Intent(Intent.ACTION_VIEW);
        goProductIntent.setData(Uri.parse(url));
        if (mContext != null) {
            mContext.startActivity(goProductIntent);
        }
    }

    /**
     * For the newest shop-side row, shows a status text (replaced by the seen text when status is
     * 1) and remembers that holder in lastViewHolder. Avatars appear only when showAvatar is set.
     * An empty buyer avatar falls back to mCurrentBuyerAvatar, and a null one leaves the avatar
     * view as it was.
     */
    private void renderMainAttribute(boolean showAvatar, int position, MainVH viewHolder, ChatMessageDetail chatMessage) {
        // update status --------------------------------------------------------------------
        viewHolder.tvMessStatus.setVisibility(View.GONE);

        if (chatMessage.getOwner().equals("1")) {
            viewHolder.chatBuyRow.setVisibility(View.GONE);
            viewHolder.chatSelRow.setVisibility(View.VISIBLE);
            if (position == getCount() - 1) {
                viewHolder.tvMessStatus.setVisibility(View.VISIBLE);
                viewHolder.tvMessStatus.setText(activity.getString(2131951902));
                if (chatMessages.get(position).getStatusCode2() == 1) {
                    viewHolder.tvMessStatus.setText(activity.getString(2131951900));
                }
                this.lastViewHolder = viewHolder;
            }
            if (showAvatar) {
                viewHolder.shopAvatar.setVisibility(View.VISIBLE);
                viewHolder.shopAvatar.setImageUrl(mShopAvatar);
            } else {
                viewHolder.shopAvatar.setVisibility(View.INVISIBLE);
            }
        } else {
            viewHolder.chatBuyRow.setVisibility(View.VISIBLE);
            viewHolder.chatSelRow.setVisibility(View.GONE);

            if (showAvatar) {
                String avatar = chatMessage.getPartnerAvatar();
                if (avatar != null) {
                    viewHolder.buyerAvatar.setVisibility(View.VISIBLE);
                    viewHolder.buyerAvatar.setImageUrl(avatar.equals("") ? mCurrentBuyerAvatar : avatar);
                }
            } else {
                viewHolder.buyerAvatar.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Starts from DateFormatter's own text and replaces it with a "today at" or "yesterday at"
     * prefix plus the "h:mm a" time in the default locale, for example 3:05 PM. The year test adds
     * 1900 to getYear(), so any getYear() above -1899 passes.
     */
    private String renderTime(long now) {
        DateFormatter dateFormatter = new DateFormatter(now);

        String timeAgo = dateFormatter.format();

        Logger.verbose("year " + dateFormatter.getYear());
        SimpleDateFormat formatter = new SimpleDateFormat("h:mm a");
        if (dateFormatter.getYear() + 1900 > 1) {
            if (DateUtils.isToday(dateFormatter.getTime())) {
                timeAgo = "Hôm nay lúc " + formatter.format(dateFormatter.returnDate());
            } else if (com.garlano.seller.baseui.util.DateUtils.isYesterday(dateFormatter.getTime())) {
                timeAgo = "Hôm qua lúc " + formatter.format(dateFormatter.returnDate());
            }
        }
        return timeAgo;
    }

    /**
     * Hides the spinner when Glide finishes, whether the load failed or succeeded. Returning false
     * in both callbacks lets Glide set the image or error drawable on the target as usual.
     */
    private RequestListener createImageRequestListener(final ProgressBar progressBar) {
        return new RequestListener() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                progressBar.setVisibility(View.GONE);
                return false;
            }

            @Override
            public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean
                    isFirstResource) {
                progressBar.setVisibility(View.GONE);
                return false;
            }
        };
    }

    Timer typingTimer;

    /**
     * After 2000 ms, removes the tail row if it is still a typing placeholder. If a real message
     * has replaced it by then, the tail check leaves the list unchanged. The check, the removal and
     * the refresh are posted from the timer's thread to the UI thread.
     */
    private void scheduleHideTyping() {
        // schedule hide typing
        typingTimer = new Timer();
        typingTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (chatMessages.size() > 0) {
                            ChatMessageDetail lastMsg = chatMessages.get(chatMessages.size() - 1);
                            if (lastMsg.getMessageType().equals("typing")) {
                                chatMessages.remove(chatMessages.size() - 1);
                                notifyDataSetChanged();
                            }
                        }
                    }
                });
            }
        }, 2000);
    }

    /**
     * cancel stops the pending hide task and purge drops it from the queue. Only the Timer
     * currently held in typingTimer is affected.
     */
    private void cancelScheduleHideTyping() {
        if (typingTimer != null) {
            typingTimer.cancel();
            typingTimer.purge();
        }
    }

    /**
     * Stores the partner status and rebinds every visible row.
     */
    public void updateStatus(boolean status) {
        partnerStatus = status;
        notifyDataSetChanged();
    }

    /**
     * Avatar used for shop-side rows in renderMainAttribute.
     */
    public void setShopAvatar(String mShopAvatar) {
        this.mShopAvatar = mShopAvatar;
    }

    /**
     * Fallback avatar for buyer rows whose own partner avatar is an empty string.
     */
    public void setBuyerAvatar(String mCurrentBuyerAvatar) {
        this.mCurrentBuyerAvatar = mCurrentBuyerAvatar;
    }

    /**
     * True when position is the last row or the next row has a different owner. Example: owners
     * [0, 0, 1] give false at 0, true at 1 and true at 2. A position past the end gives false.
     */
    private boolean isEndShortConversation(int position, ChatMessageDetail chatMessage) {
        boolean ok = true;

        int nextPosition = position + 1;
        int count = chatMessages.size();
        if (count - 1 != position) {
            if (nextPosition <= count - 1) {
                ChatMessageDetail next = chatMessages.get(nextPosition);
                if (chatMessage.getOwner().equals(next.getOwner())) {
                    ok = false;
                }
            } else {
                ok = false;
            }
        }

        return ok;
    }

    /**
     * Runs on the main thread and sets status 1 on whatever row is last. When a typing placeholder
     * is at the tail, that placeholder is the row updated.
     */
    public void updateLastMessageStatusToSeen() {
        // update message status to seen ----
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (chatMessages.size() > 0) {
                    ChatMessageDetail lastMsg = chatMessages.get(getCount() - 1);
                    lastMsg.setMessageStatus(1);

                    notifyDataSetChanged();
                }
            }
        });
    }

    public void setGoOutsideListener(GoOutsideListener mGoOutsideListener) {
        this.mGoOutsideListener = mGoOutsideListener;
    }

    public void setItemClickListener(ItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    public void setItemTouchListener(ItemTouchListener mItemTouchListener) {
        this.mItemTouchListener = mItemTouchListener;
    }

    public void setPostbackButtonClickListener(ChatDetailAdapter.PostbackButtonClickListener mPostbackButtonClickListener) {
        this.mPostbackButtonClickListener = mPostbackButtonClickListener;
    }

    /**
     * The popup has a single item; choosing position 0 copies the row's text (title preferred over
     * content) as a plain-text clip labelled "text". The width is 1.5 times the widest item, for
     * example 200 px measured gives 300 px.
     */
    private void getItemPopup(final ChatMessageDetail chatMessageDetail, View anchorView) {
        final ListPopupWindow popupWindow = new ListPopupWindow(activity);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1);
        adapter.add(activity.getString(2131951661));
        popupWindow.setAdapter(adapter);

        int width = AdapterWidthMeasurer.getInstance().measureMaxWidth(adapter, activity);
        popupWindow.setAnchorView(anchorView);
        popupWindow.setContentWidth((int) (width * 1.5));
        popupWindow.setModal(true);
        popupWindow.setSoftInputMode(ListPopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                    String content = chatMessageDetail.getChatMessageObject() != null && chatMessageDetail.getChatMessageObject().getTitle() != null
                            ? chatMessageDetail.getChatMessageObject().getTitle() : chatMessageDetail.getContent();
                    ClipData clip = ClipData.newPlainText("text", content);
                    clipboard.setPrimaryClip(clip);
                }

                popupWindow.dismiss();
            }
        });

        popupWindow.show();
    }

    /**
     * Two-argument listener. The adapter's field and setter use
     * ChatDetailAdapter.PostbackButtonClickListener instead, which is called with an extra
     * boolean.
     */
    public interface PostbackButtonClickListener {
        void onPostbackClick(String title, String payload);
    }

    /**
     * onClickItem receives the row position, the tapped image URL and the adapter's own slide set,
     * passed as the same instance.
     */
    public interface ItemClickListener {
        void onClickItem(int position, String url, Set<String> slides);

        void onClickItemSendError(int position, String url, Uri uri);
    }

    /**
     * Called for every touch event on a row, including moves, not only for taps.
     */
    public interface ItemTouchListener {
        void onTouchItem(int position);
    }

    /**
     * Called just before the adapter opens an order or product page.
     */
    public interface GoOutsideListener {
        void onGoOut();
    }

    /**
     * Holder used by renderMainAttribute for status text, side rows and avatars.
     */
    private static class MainVH {

        public View bgSeller;
        public View chatSelRow;
        public RelativeLayout divider;
        public TextView tvMessStatus;
        public SAvatar shopAvatar;

        // buyer
        public View bgBuyer;
        public View chatBuyRow;
        public SAvatar buyerAvatar;

        public TextView txtTimeDiff;

        public TextView sellerTime;
        public TextView buyerTime;
    }

    /**
     * Holds both sides of the plain-text layout; each bind shows one side and hides the other.
     */
    private static class PlainTextVH {
        public STextView tvMsgDate;

        // buyer
        public LinearLayout chatBuyRow;
        public LinearLayout llBuyerMsg;
        public SAvatar buyerAvatar;
        private STextView buyerMessage;
        public STextView buyerMsgTime;

        // seller
        public LinearLayout chatSelRow;
        public LinearLayout llSellerMsg;
        private STextView sellerMessage;
        public STextView sellerMsgTime;

        // status
        public LinearLayout llMsgStatusSent;
        public LinearLayout llMsgStatusSeen;
        public LinearLayout llMsgStatusFailed;
        public TextView tvMsgStatusFailed;
    }

    private static class QuoteVH {
        private STextView tvMsgDate;

        private STextView buyerQuote;

        private STextView sellerMessage;
        private LinearLayout llOutgoingMsg;
        private STextView msgTime;

        private LinearLayout llMsgStatusSent;
        private LinearLayout llMsgStatusSeen;
    }

    private static class TopicVH {
        public STextView tvMsgDate;

        private TextView tvFinalPrice, tvPrice, tvOrderName, tvProductName;
        private STextView tvSelectedAttribute;
        private ChatImageView imgProduct;
        private LinearLayout contentWrapper;
        private LinearLayout llOrderName;
    }

    /**
     * Holds the four-step order tracker. mContext supplies the colours and drawables for the step
     * states.
     */
    private static class OrderVH {
        public LinearLayout orderRootView;
        public View chatSelRow;
        public SAvatar buyerAvatar;
        public STextView tvMsgDate;

        private SAvatar mImgCircle;
        private STextView mTxtOrderID;
        private STextView mTxtStatus;
        private STextView mTxtStatusConfirm;
        private STextView mTxtStatusConfirmed;
        private STextView mTxtStatusTranfer;
        private STextView mTxtStatusComplete;
        private STextView mTxtStatusConfirmedArrow;
        private STextView mTxtStatusTranferArrow;
        private TextView mTxtStatusConfirmText;
        private TextView mTxtStatusConfirmedText;
        private TextView mTxtStatusTranferText;
        private TextView mTxtStatusCompleteText;
        private ImageView mImgConfirm;
        private ImageView mImgConfirmed;
        private ImageView mImgTranfer;
        private ImageView mImgComplete;
        private ChatImageView mTxtStatusConfirmArrow;

        // status
        public LinearLayout llMsgStatusSent;
        public LinearLayout llMsgStatusSeen;
        public LinearLayout llMsgStatusFailed;

        /**
         * The exact status texts updateItem recognises. Any difference in wording or accents sends
         * a status to the default branch.
         */
        private final String VN_ECOM_NEW = "Mới";
        private final String VN_ECOM_WAIT_CONFIRM = "Chờ xác nhận";
        private final String VN_ECOM_CONFIRM = "Đang xác nhận";
        private final String VN_ECOM_CONFIRMED = "Đã xác nhận";
        private final String VN_ECOM_PICKING_UP = "Chờ giao hàng";
        private final String VN_ECOM_DELIVERING = "Đang vận chuyển";
        private final String VN_ECOM_CANCELED = "Đã hủy";
        private final String VN_ECOM_DELIVERED = "Đã giao hàng";
        private final String VN_ECOM_DROPPED_OFF = "Đã nhận hàng";
        private final String VN_ECOM_COMPLETED = "Hoàn tất";
        private Context mContext;

        public OrderVH(Context ctx) {
            this.mContext = ctx;
        }

        /**
         * Each hide method resets one step to grey text, the inactive step background and the
         * inactive arrow leading into it, and hides that step's marker. hideItemConfirm and
         * hideItemConfirmed both reset mTxtStatusConfirmArrow.
         */
        private void hideItemComplete() {
            mTxtStatusCompleteText.setTextColor(mContext.getResources().getColor(com.garlano.seller.sku.R.color.grey3));
            mTxtStatusComplete.setBackground(mContext.getResources().getDrawable(2131232783));
            mTxtStatusTranferArrow.setBackground(mContext.getResources().getDrawable(2131232786));
            mImgComplete.setVisibility(View.INVISIBLE);
        }

        private void hideItemConfirm() {
            mTxtStatusConfirmText.setTextColor(mContext.getResources().getColor(com.garlano.seller.sku.R.color.grey3));
            mTxtStatusConfirm.setBackground(mContext.getResources().getDrawable(2131232783));
            mTxtStatusConfirmArrow.setBackground(mContext.getResources().getDrawable(2131232786));
            mImgConfirm.setVisibility(View.INVISIBLE);
        }

        private void hideItemConfirmed() {
            mTxtStatusConfirmedText.setTextColor(mContext.getResources().getColor(com.garlano.seller.sku.R.color.grey3));
            mTxtStatusConfirmed.setBackground(mContext.getResources().getDrawable(2131232783));
            mTxtStatusConfirmArrow.setBackground(mContext.getResources().getDrawable(2131232786));
            mImgConfirmed.setVisibility(View.INVISIBLE);
        }

        private void hideItemTranfer() {
            mTxtStatusTranferText.setTextColor(mContext.getResources().getColor(com.garlano.seller.sku.R.color.grey3));
            mTxtStatusTranfer.setBackground(mContext.getResources().getDrawable(2131232783));
            mTxtStatusConfirmedArrow.setBackground(mContext.getResources().getDrawable(2131232786));
            mImgTranfer.setVisibility(View.INVISIBLE);
        }

        /**
         * Each show method gives one step the highlight colour and active background. Except for
         * the confirm step, it also activates the arrow leading into that step; it leaves marker
         * icons to updateItem.
         */
        private void showItemComplete() {
            mTxtStatusCompleteText.setTextColor(mContext.getResources().getColor(com.garlano.seller.sku.R.color.yellow_notify));
            mTxtStatusComplete.setBackground(mContext.getResources().getDrawable(2131232784));
            mTxtStatusTranferArrow.setBackground(mContext.getResources().getDrawable(2131232785));
        }

        private void showItemConfirm() {
            mTxtStatusConfirmText.setTextColor(mContext.getResources().getColor(com.garlano.seller.sku.R.color.yellow_notify));
            mTxtStatusConfirm.setBackground(mContext.getResources().getDrawable(2131232784));
        }

        /**
         * Besides highlighting the confirmed step and the arrow leading into it, this hides the
         * confirm marker, so that marker is not left showing once the order has moved past it.
         */
        private void showItemConfirmed() {
            mTxtStatusConfirmedText.setTextColor(mContext.getResources().getColor(com.garlano.seller.sku.R.color.yellow_notify));
            mTxtStatusConfirmed.setBackground(mContext.getResources().getDrawable(2131232784));
            mTxtStatusConfirmArrow.setBackground(mContext.getResources().getDrawable(2131232785));
            mImgConfirm.setVisibility(View.INVISIBLE);
        }

        private void showItemTranfer() {
            mTxtStatusTranferText.setTextColor(mContext.getResources().getColor(com.garlano.seller.sku.R.color.yellow_notify));
            mTxtStatusTranfer.setBackground(mContext.getResources().getDrawable(2131232784));
            mTxtStatusConfirmedArrow.setBackground(mContext.getResources().getDrawable(2131232785));
        }

        /**
         * Maps the status text to a four-step tracker: confirm, confirmed, transfer, complete.
         * Matching is exact string equality against the constants above, so any other wording
         * falls to the default case and greys every step. A null status throws from the switch,
         * and getOrderView's try block catches it. Each case first shows the marker icon of the
         * current step, then highlights the steps reached and greys the rest.
         */
        void updateItem(String orderStatus) {
            switch (orderStatus) {
                case VN_ECOM_NEW:
                case VN_ECOM_WAIT_CONFIRM:
                case VN_ECOM_CONFIRM:
                    mImgConfirm.setVisibility(View.VISIBLE);
                    showItemConfirm();
                    hideItemConfirmed();
                    hideItemTranfer();
                    hideItemComplete();
                    break;

                case VN_ECOM_CONFIRMED:
                    mImgConfirmed.setVisibility(View.VISIBLE);
                    showItemConfirm();
                    showItemConfirmed();
                    hideItemTranfer();
                    hideItemComplete();
                    break;

                case VN_ECOM_DELIVERING:
                case VN_ECOM_PICKING_UP:
                    mImgTranfer.setVisibility(View.VISIBLE);
                    showItemConfirm();
                    showItemConfirmed();
                    showItemTranfer();
                    hideItemComplete();

                    break;

                // A cancelled order greys every step but still shows the confirmed-step marker.
                case VN_ECOM_CANCELED:
                    mImgConfirmed.setVisibility(View.VISIBLE);
                    hideItemConfirm();
                    hideItemConfirmed();
                    hideItemTranfer();
                    hideItemComplete();

                    break;

                case VN_ECOM_DELIVERED:
                case VN_ECOM_DROPPED_OFF:
                case VN_ECOM_COMPLETED:
                    mImgComplete.setVisibility(View.VISIBLE);
                    showItemConfirm();
                    showItemConfirmed();
                    showItemTranfer();
                    showItemComplete();
                    break;

                default://init
                    hideItemConfirm();
                    hideItemConfirmed();
                    hideItemTranfer();
                    hideItemComplete();
            }
        }
    }

    private static class SystemVH {
        private View bgSystemMess;
        private STextView tvMessContent;
        private STextView tvTime;
    }

    private static class VoucherVH {
        public STextView tvMsgDate;

        private ChatImageView itemProductImg;
        private STextView itemProductName;
        private STextView itemProductAttr;
        private STextView itemVoucherStt;
        private STextView itemProFinalPrice;
        private STextView itemProRemainTime;
        private View productBox;

        // status
        public LinearLayout llMsgStatusSent;
        public LinearLayout llMsgStatusSeen;
        public LinearLayout llMsgStatusFailed;
    }

    private static class OrderRatingVH {
        public STextView tvMsgDate;

        public View bgSeller;
        public View chatSelRow;

        // buyer
        public SAvatar buyerAvatar;
        public View bgBuyer;
        public View chatBuyRow;
        private TextView buyerTitle;
        private ChatImageView buyerImgProduct;
        private CustomRatingBar buyerRatingBar;
        private View buyerInfoOrderWrapper;

        // seller
        private View sellerInfoOrderWrapper;
        private ChatImageView sellerImgProduct;
        private TextView sellerTitle;
        private CustomRatingBar sellerRatingBar;
        private TextView sellerVoucherLabel;

        // status
        public LinearLayout llMsgStatusSent;
        public LinearLayout llMsgStatusSeen;
        public LinearLayout llMsgStatusFailed;
    }

    /**
     * Six incoming image slots; the slot with suffix i (none for the first) shows urls.get(i).
     */
    private static class ImageVH {
        public STextView tvMsgDate;
        public LinearLayout chatBuyRow;
        public LinearLayout llBuyerMsg;
        public SAvatar buyerAvatar;

        private RelativeLayout rlIncome;
        private ChatImageView ivIncome;
        public ProgressBar progressIncome;

        private RelativeLayout rlIncome1;
        private ChatImageView ivIncome1;
        public ProgressBar progressIncome1;

        private RelativeLayout rlIncome2;
        private ChatImageView ivIncome2;
        public ProgressBar progressIncome2;

        private RelativeLayout rlIncome3;
        private ChatImageView ivIncome3;
        public ProgressBar progressIncome3;

        private RelativeLayout rlIncome4;
        private ChatImageView ivIncome4;
        public ProgressBar progressIncome4;

        private RelativeLayout rlIncome5;
        private ChatImageView ivIncome5;
        public ProgressBar progressIncome5;

        public LinearLayout chatSelRow;
        public LinearLayout llSellerMsg;
        private ChatImageView sellerMessage;
        public ProgressBar progressOutgoing;
        public View sendingImageOverlay;

        // status
        public LinearLayout llMsgStatusSent;
        public LinearLayout llMsgStatusSeen;
        public LinearLayout llMsgStatusFailed;
    }

    private static class ProductsVH {
        public STextView tvMsgDate;
        public LinearLayout chatBuyerRow;
        public SAvatar buyerAvatar;

        public LinearLayout chatSellerRow;
        public RecyclerView rvOutgoingMessage;
        public RecyclerView rvIncomeMessage;

        // status
        public LinearLayout llMsgStatusSent;
        public LinearLayout llMsgStatusSeen;
        public LinearLayout llMsgStatusFailed;
    }

    /**
     * Keeps the three dot animators with the view, so they are created once per inflated row.
     */
    private static class BotTypingVH {
        public SAvatar ivPartnerAvatar;
        public View vTyping1;
        public View vTyping2;
        public View vTyping3;
        public ObjectAnimator animTyping1;
        public ObjectAnimator animTyping2;
        public ObjectAnimator animTyping3;
    }

    /**
     * Left and right variants of the bot buttons row; each has three fixed button slots.
     */
    private static class BotButtonsVH {
        public STextView tvMsgTime;

        // Left side
        public LinearLayout llLeftView;
        public SAvatar ivPartnerAvatar;
        public STextView tvMessage;
        public ImageView ivReport;
        public STextView bt1;
        public STextView bt2;
        public STextView bt3;
        public STextView tvMessageInDayTime;

        // Right side
        public LinearLayout llRightView;
        public STextView tvMessageRight;
        public STextView bt1Right;
        public STextView bt2Right;
        public STextView bt3Right;
        public STextView tvMessageInDayTimeRight;
    }

    /**
     * Left and right variants of the quick-replies row, each with its own reply list and time
     * label.
     */
    private static class BotQuickRepliesVH {
        public STextView tvMsgTime;

        // Left side
        public LinearLayout leftView;
        public SAvatar ivPartnerAvatar;
        public STextView tvMessage;
        public ImageView ivReport;
        public RecyclerView rvQuickReplies;
        public STextView tvMessageInDayTime;

        // Right side
        public LinearLayout rightView;
        public STextView tvMessageRight;
        public RecyclerView rvQuickRepliesRight;
        public STextView tvMessageInDayTimeRight;
    }
}
