/*
 * Represents one seller notification: its id, text, target URL, send time, read state, type code
 * and a raw JSON data string. Type codes are compared as exact strings against the constants.
 * getData parses the data string into a new NotificationData on every call, and getNotiThumbnail
 * derives the list icon from the type.
 */
package com.garlano.seller.notification.framework.model;

import android.text.TextUtils;

import com.garlano.seller.core.model.Model;
import com.garlano.seller.notification.R;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationItem extends Model {
    /**
     * Codes are matched with equals, so "71" is a distinct code from "7" in every comparison here.
     */
    public static final String EVENT = "71";
    public static final String NEWS = "7";
    public static final String COMMENT = "4";
    public static final String VAS = "8";
    public static final String STAFF_PERMISSION = "9";
    public static final String SALES_ORDER = "1";
    public static final String SALES_ORDER_DELIVERY_FAILED = "11";
    public static final String SALES_ORDER_CANCEL = "12";
    public static final String SALES_ORDER_RETURN = "13";
    public static final String PRODUCT_REJECT = "22";
    public static final String PRODUCT_OUTOFSTOCK = "21";
    public static final String PRODUCT = "2";
    public static final String SHOP_SENTSMS = "32";
    public static final String SHOP_RECONNECT = "33";
    public static final String SHOP = "3";
    public static final String SHOP_REJECT = "31";
    public static final String PROMOTION_REJECT = "61";
    public static final String PROMOTION = "6";
    private String dateSentParse;

    private long id;
    private int timeSpanNow;
    private String timeSent;
    private long timeSentDouble;
    private String notifyText;
    private String notifyUrl;
    private int notiThumbnail;
    private boolean isRead;
    private String recipientId;
    private String guidId;
    private String notificationType;
    /**
     * Raw JSON text; getDataValue returns it unchanged and getData parses it.
     */
    private String data;
    public static final String ARREAR = "5";

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * Returns a new object on each call. A null or empty string, or text that is not a JSON
     * object, gives a NotificationData with all fields null. A missing key gives an empty string,
     * because optString falls back to "".
     */
    public NotificationData getData() {
        NotificationData notificationData = new NotificationData();
        if (!TextUtils.isEmpty(data)) {
            try {
                JSONObject object = new JSONObject(data);
                String saleorderid = object.optString("saleorderid");
                String ordernumber = object.optString("ordernumber");
                String pictureurl = object.optString("pictureurl");
                String title = object.optString("title");

                notificationData.setSaleOrderId(saleorderid);
                notificationData.setOrderNumber(ordernumber);
                notificationData.setPictureUrl(pictureurl);
                notificationData.setTitle(title);
            } catch (JSONException e) {
                // Parse failures are only printed, and the caller still receives the unfilled
                // object.
                e.printStackTrace();
            }
        }
        return notificationData;
    }

    public String getDataValue() {
        return data;
    }

    public String getDateSentParse() {
        return dateSentParse;
    }

    public String getGuidId() {
        return guidId;
    }

    public long getId() {
        return id;
    }

    /**
     * Recomputes the icon from the type on every call and stores it, so a value set through
     * setNotiThumbnail is replaced here; the type must not be null. VAS, ARREAR, NEWS and
     * SALES_ORDER each get their own drawable, and every other code, including EVENT "71", gets
     * ic_notify.
     */
    public int getNotiThumbnail() {
        if (getNotificationType().equals(VAS)) {
            notiThumbnail = R.drawable.up_seller_r;
        } else if (getNotificationType().equals(ARREAR)) {
            notiThumbnail = R.drawable.arrears;
        } else if (getNotificationType().equals(NEWS)) {
            notiThumbnail = R.drawable.news;
        } else if (getNotificationType().equals(SALES_ORDER)) {
            notiThumbnail = R.drawable.ic_order;
        } else {
            notiThumbnail = R.drawable.ic_notify;
        }
        return notiThumbnail;
    }

    public String getNotificationType() {
        return notificationType;
    }

    public String getNotifyText() {
        return notifyText;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public String getRecipientId() {
        return recipientId;
    }

    public String getTimeSent() {
        return timeSent;
    }

    public long getTimeSentDouble() {
        return timeSentDouble;
    }

    public int getTimeSpanNow() {
        return timeSpanNow;
    }

    public boolean isRead() {
        return isRead;
    }

    public void setDateSentParse(String dateSentParse) {
        this.dateSentParse = dateSentParse;
    }

    public void setGuidId(String guidId) {
        this.guidId = guidId;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setNotiThumbnail(int notiThumbnail) {
        this.notiThumbnail = notiThumbnail;
    }

    public void setNotificationType(String notificationType) {
        this.notificationType = notificationType;
    }

    public void setNotifyText(String notifyText) {
        this.notifyText = notifyText;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }

    public void setRead(boolean read) {
        isRead = read;
    }

    public void setRecipientId(String recipientId) {
        this.recipientId = recipientId;
    }

    public void setTimeSent(String timeSent) {
        this.timeSent = timeSent;
    }

    public void setTimeSentDouble(long timeSentDouble) {
        this.timeSentDouble = timeSentDouble;
    }

    public void setTimeSpanNow(int timeSpanNow) {
        this.timeSpanNow = timeSpanNow;
    }
}
