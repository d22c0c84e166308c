/*
 * Describes one category row of the notification centre: its icon resource, title, description,
 * unread count and the mode string that names the category.
 */
package com.garlano.seller.notification.framework.model;

import com.garlano.seller.core.model.Model;

public class ParentNotificationItem extends Model {
    /**
     * These mode strings match the values NotificationParentFragment compares for tracking, except
     * ORDER_MODE and ALL_MODE, which that fragment never tests.
     */
    public static final String EVENT_MODE = "event";
    public static final String ORDER_MODE = "order";
    public static final String BUYER_MODE = "buyer_update";
    public static final String NEWS_MODE = "news";
    public static final String SHOP_MODE = "shop_update";
    public static final String ALL_MODE = "all";

    private int thumbSrc;
    private String notiTitle;
    private String notiDescription;
    private int unreadNumber;
    /**
     * The ALL_MODE default is always overwritten by the only constructor, so passing null there
     * leaves the mode null.
     */
    private String notificationMode = ALL_MODE;

    /**
     * Stores every argument as given, with no checks on the unread count or the mode.
     */
    public ParentNotificationItem(int thumbSrc, String notiTitle, String notiDescription, int unreadNumber,
                                  String notificationMode) {
        this.thumbSrc = thumbSrc;
        this.notiTitle = notiTitle;
        this.notiDescription = notiDescription;
        this.unreadNumber = unreadNumber;
        this.notificationMode = notificationMode;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public String getNotiDescription() {
        return notiDescription;
    }

    public String getNotiTitle() {
        return notiTitle;
    }

    public String getNotificationMode() {
        return this.notificationMode;
    }

    public int getThumbSrc() {
        return thumbSrc;
    }

    public int getUnreadNumber() {
        return unreadNumber;
    }

    public void setNotiDescription(String notiDescription) {
        this.notiDescription = notiDescription;
    }

    public void setNotiTitle(String notiTitle) {
        this.notiTitle = notiTitle;
    }

    public void setNotificationMode(String notificationMode) {
        this.notificationMode = notificationMode;
    }

    public void setThumbSrc(int thumbSrc) {
        this.thumbSrc = thumbSrc;
    }

    public void setUnreadNumber(int unreadNumber) {
        this.unreadNumber = unreadNumber;
    }
}
