/*
 * Pairs each order status constant with its ecom_ code string, which getValue returns.
 */
package com.renrilor.model;

public enum ChatOrderStatusEnum {

  NEW("ecom_new"),
  PROCESSING("ecom_processing"),
  DELAY("ecom_delay"),
  DELAYED("ecom_delayed"),
  PICKINGUP("ecom_picking_up"),
  SORTING("ecom_sorting"),
  DELIVERING("ecom_delivering"),
  POD("ecom_pod"),
  DISPUTED("ecom_disputed"),
  CLOSE("ecom_closed"),
  COMPLETE("ecom_complete"),
  /**
   * CANCELLED maps to the spelling ecom_canceled, with one l.
   */
  CANCELLED("ecom_canceled");;

  private final String value;

  ChatOrderStatusEnum(String value) {
    this.value = value;
  }

  public final String getValue() {
    return value;
  }
}
