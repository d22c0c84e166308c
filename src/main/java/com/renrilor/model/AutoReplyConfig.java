/*
 * Holds a shop's automatic-reply settings as mapped from JSON by Gson: a master switch, plus a
 * switch and a text for each of the default, product-topic and order-topic replies. Each switch is
 * stored as an int and exposed as a boolean. Any positive value reads as on, and the setters write
 * only 1 or 0. copy2 builds a new config through those boolean accessors, so a copy always holds
 * normalized flags.
 */
package com.renrilor.model;

import com.google.gson.annotations.SerializedName;
import com.garlano.seller.core.model.Model;

import java.io.Serializable;

public class AutoReplyConfig extends Model implements Serializable {

    /**
     * Kept as an int so the JSON field carries a number; all three switches start at 0 (off) and
     * all three texts start as "Hello".
     */
    @SerializedName("enabled")
    private int enabled = 0;
    @SerializedName("default_text")
    private String defaultReplyContent = "Hello";
    @SerializedName("product_topic_enabled")
    private int productTopicReplyEnabled = 0;
    @SerializedName("product_topic_text")
    private String productTopicReplyContent = "Hello";
    @SerializedName("order_topic_enabled")
    private int orderTopicReplyEnabled = 0;
    @SerializedName("order_topic_text")
    private String orderTopicReplyContent = "Hello";
    /**
     * No accessor here reads or writes it, and copy2 leaves it null on the copy.
     */
    @SerializedName("username")
    private String username;

    public AutoReplyConfig() {

    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * Texts are shared by reference, while flags pass through isX and setX, so a stored 2 becomes
     * 1 in the copy; username is not copied.
     */
    public AutoReplyConfig copy2() {
        AutoReplyConfig convAutoReplyConfig = new AutoReplyConfig();
        convAutoReplyConfig.setEnabled(isEnabled());
        convAutoReplyConfig.setDefaultReplyContent(defaultReplyContent);
        convAutoReplyConfig.setProductTopicReplyEnabled(isProductTopicReplyEnabled());
        convAutoReplyConfig.setProductTopicReplyContent(productTopicReplyContent);
        convAutoReplyConfig.setOrderTopicReplyEnabled(isOrderTopicReplyEnabled());
        convAutoReplyConfig.setOrderTopicReplyContent(orderTopicReplyContent);
        return convAutoReplyConfig;
    }

    public String getDefaultReplyContent() {
        return defaultReplyContent;
    }

    /**
     * Any value above zero counts as enabled, so a JSON value of 2 reads as true, while 0 or a
     * negative value reads as off.
     */
    public boolean isEnabled() {
        return enabled > 0;
    }

    public String getOrderTopicReplyContent() {
        return orderTopicReplyContent;
    }

    public boolean isOrderTopicReplyEnabled() {
        return orderTopicReplyEnabled > 0;
    }

    public String getProductTopicReplyContent() {
        return productTopicReplyContent;
    }

    public boolean isProductTopicReplyEnabled() {
        return productTopicReplyEnabled > 0;
    }

    public void setDefaultReplyContent(String defaultReplyContent) {
        this.defaultReplyContent = defaultReplyContent;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled ? 1 : 0;
    }

    public void setOrderTopicReplyContent(String orderTopicReplyContent) {
        this.orderTopicReplyContent = orderTopicReplyContent;
    }

    public void setOrderTopicReplyEnabled(boolean orderTopicReplyEnabled) {
        this.orderTopicReplyEnabled = orderTopicReplyEnabled ? 1 : 0;
    }

    public void setProductTopicReplyContent(String productTopicReplyContent) {
        this.productTopicReplyContent = productTopicReplyContent;
    }

    public void setProductTopicReplyEnabled(boolean productTopicReplyEnabled) {
        this.productTopicReplyEnabled = productTopicReplyEnabled ? 1 : 0;
    }

}
