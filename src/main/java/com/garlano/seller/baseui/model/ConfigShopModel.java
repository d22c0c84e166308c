/*
 * Holds a shop-configuration result: store id, whether this is the last config, a message and
 * allowed/error flags.
 */
package com.garlano.seller.baseui.model;

public class ConfigShopModel {
	public String storeId;
	public boolean isLastConfig;
	public String message;
	public boolean isAllowed;
	public boolean hasError;

}
