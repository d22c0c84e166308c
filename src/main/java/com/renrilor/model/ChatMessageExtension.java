/*
 * Carries the chat metadata attached to an XMPP message as a Smack extension element named data in
 * the data namespace. Outgoing extensions are filled through the setters and then written by toXML
 * as one child element per field. The nested message object and topic are embedded as Gson JSON
 * text rather than as nested XML. Incoming extensions are rebuilt from a DefaultExtensionElement
 * by the second constructor, which reads the same child names back, JSON included. toString
 * returns the whole object as JSON.
 */
package com.renrilor.model;

import android.text.TextUtils;

import com.google.gson.Gson;

import org.jivesoftware.smack.packet.DefaultExtensionElement;
import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.util.XmlStringBuilder;

public class ChatMessageExtension implements ExtensionElement {

  private String chatId;

  private int productId;

  private String productSkuUser;

  private int shopId;

  private String productImage;

  private String userAvatar;

  private String userFullname;

  /**
   * Written and read as decimal text under you_re_shop; unlike productId and shopId, the reading
   * constructor gives it no fallback for an empty value.
   */
  private int youReShop;

  private String partnerId;

  private String partnerFullname;

  private String partnerAvatar;

  /**
   * Starts as "message" for outgoing extensions; the reading constructor replaces it with whatever
   * message_type holds.
   */
  private String messageType = "message";

  /**
   * Travels as Gson JSON text inside the message_object element, not as nested XML.
   */
  private ChatMessageObject messageObject;

  private ChatMessageTopic topic;

  private String contactPhone;

  private String timestamp;

  public ChatMessageExtension() {

  }

  public void setUserFullname(String userFullname) {
    this.userFullname = userFullname;
  }

  public void setYouReShop(int youReShop) {
    this.youReShop = youReShop;
  }

  public String getChatId() {
    return chatId;
  }

  public ChatMessageObject getMessageObject() {
    return messageObject;
  }

  public ChatMessageTopic getTopic() {
    return topic;
  }

  public String getMessageType() {
    return messageType;
  }

  public String getPartnerAvatar() {
    return partnerAvatar;
  }

  public String getPartnerFullname() {
    return partnerFullname;
  }

  public String getPartnerId() {
    return partnerId;
  }

  public int getProductId() {
    return productId;
  }

  public String getProductImage() {
    return productImage;
  }

  public String getUserAvatar() {
    return userAvatar;
  }

  public String getUserFullname() {
    return userFullname;
  }

  public int getYouReShop() {
    return youReShop;
  }

  public void setChatId(String chatId) {
    this.chatId = chatId;
  }

  public void setMessageObject(ChatMessageObject messageObject) {
    this.messageObject = messageObject;
  }

  public void setTopic(ChatMessageTopic topic) {
    this.topic = topic;
  }

  public void setContactPhone(String contactPhone) {
    this.contactPhone = contactPhone;
  }

  public void setMessageType(String messageType) {
    this.messageType = messageType;
  }

  public void setPartnerAvatar(String partnerAvatar) {
    this.partnerAvatar = partnerAvatar;
  }

  public void setPartnerFullname(String partnerFullname) {
    this.partnerFullname = partnerFullname;
  }

  public void setPartnerId(String partnerId) {
    this.partnerId = partnerId;
  }

  public void setProductId(int productId) {
    this.productId = productId;
  }

  public void setProductImage(String productImage) {
    this.productImage = productImage;
  }

  public void setProductSkuUser(String productSkuUser) {
    this.productSkuUser = productSkuUser;
  }

  public void setShopId(int shopId) {
    this.shopId = shopId;
  }

  public void setTimestamp(String timestamp) {
    this.timestamp = timestamp;
  }

  public void setUserAvatar(String userAvatar) {
    this.userAvatar = userAvatar;
  }

  @Override
  public String toString() {
    // Gson reflects over every field, nested objects included, so this gives a JSON dump rather
    // than the XML that goes on the wire.
    return new Gson().toJson(this);
  }

  @Override
  public CharSequence toXML() {
    final XmlStringBuilder xml = new XmlStringBuilder();
    // Opens the data element with its namespace; the matching closeElement below names "data"
    // literally, so it has to change together with getElementName.
    xml.halfOpenElement(getElementName()).xmlnsAttribute(getNamespace()).rightAngleBracket();
    // Fields left null are not written (Smack can't write an element without text).
    // An exception here skips the remaining children but still closes the element.
    try {
      // A fixed marker child written first; the reading constructor never reads it back.
      xml.element("type", "ChatExtension");
      xml.optElement("chat_id", chatId);
      // partnerId is a String; like the other optional fields it is left out when null.
      xml.optElement("partner_id", partnerId);
      // Numeric fields are always written, so an unset id goes out as "0".
      xml.element("product_id", String.valueOf(productId));
      xml.optElement("product_sku_user", productSkuUser);
      xml.element("shop_id", String.valueOf(shopId));
      xml.optElement("product_image", productImage);
      xml.optElement("user_avatar", userAvatar);
      xml.optElement("user_fullname", userFullname);
      xml.element("you_re_shop", String.valueOf(youReShop));
      xml.optElement("partner_fullname", partnerFullname);
      xml.optElement("partner_avatar", partnerAvatar);
      xml.optElement("message_type", messageType);
      try {
        // A null object is written with empty text; Gson's fromJson returns null for empty input,
        // so the reader gets null back.
        if (messageObject != null) {
          xml.element("message_object", new Gson().toJson(messageObject));
        } else {
          xml.element("message_object", "");
        }
      } catch (Exception e) {
        // If JSON serialization fails, the element is still written empty, so the receiver sees
        // the same result as for a null object.
        xml.element("message_object", "");
        e.printStackTrace();
      }

      try {
        if (topic != null) {
          xml.element("topic", new Gson().toJson(topic));
        } else {
          xml.element("topic", "");
        }
      } catch (Exception e) {
        xml.element("topic", "");
        e.printStackTrace();
      }
      xml.optElement("contact_phone", contactPhone);
      xml.optElement("timestamp", timestamp);
    } catch (Exception e) {
      e.printStackTrace();
    }
    xml.closeElement("data");
    return xml;
  }

  @Override
  public String getElementName() {
    return "data";
  }

  /**
   * Rebuilds an incoming extension by reading the same element names that toXML writes. All reads
   * share one outer try, so the first exception stops them and leaves every later field at its
   * default.
   */
  public ChatMessageExtension (DefaultExtensionElement stanzaExtension) {
    try {
      chatId = stanzaExtension.getValue("chat_id");
      String productId = stanzaExtension.getValue("product_id");
      // An absent or empty product_id becomes 0, while non-numeric text throws and ends the reads
      // here.
      this.productId = Integer.valueOf(TextUtils.isEmpty(productId) ? "0" : stanzaExtension.getValue("product_id"));
      productSkuUser = stanzaExtension.getValue("product_sku_user");
      String shopId = stanzaExtension.getValue("shop_id");
      this.shopId = Integer.valueOf(TextUtils.isEmpty(shopId) ? "0" : stanzaExtension.getValue("shop_id"));
      productImage = stanzaExtension.getValue("product_image");
      userAvatar = stanzaExtension.getValue("user_avatar");
      userFullname = stanzaExtension.getValue("user_fullname");
      // There is no empty check here, so a missing or non-numeric you_re_shop throws; partnerId
      // through timestamp then stay unset, and messageType keeps "message".
      youReShop = Integer.valueOf(stanzaExtension.getValue("you_re_shop"));
      partnerId = stanzaExtension.getValue("partner_id");
      partnerFullname = stanzaExtension.getValue("partner_fullname");
      partnerAvatar = stanzaExtension.getValue("partner_avatar");
      messageType = stanzaExtension.getValue("message_type");
      try {
        // This inner catch contains JSON errors, so a bad message_object only nulls this field and
        // the rest still load.
        messageObject = new Gson().fromJson(stanzaExtension.getValue("message_object"), ChatMessageObject.class);
      } catch (Exception e) {
        messageObject = null;
        e.printStackTrace();
      }

      try {
        topic = new Gson().fromJson(stanzaExtension.getValue("topic"), ChatMessageTopic.class);
      } catch (Exception e) {
        topic = null;
        e.printStackTrace();
      }
      contactPhone = stanzaExtension.getValue("contact_phone");
      timestamp = stanzaExtension.getValue("timestamp");
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public String getNamespace() {
    // Same value as the element name, so the extension goes out as a data element in the data
    // namespace.
    return "data";
  }
}
