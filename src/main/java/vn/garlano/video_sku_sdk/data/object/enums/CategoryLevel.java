/*
 * The three category levels as a fixed set of named values.
 */
package vn.garlano.video_sku_sdk.data.object.enums;

public enum CategoryLevel {
  LEVEL1, LEVEL2, LEVEL3;
}
