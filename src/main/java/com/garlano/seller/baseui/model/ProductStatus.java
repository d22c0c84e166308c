/*
 * Adapts a product status to FilterOption: getId returns the status id and getName the display
 * text, which cannot change after construction.
 */
package com.garlano.seller.baseui.model;

public class ProductStatus extends FilterOption {

	private final String display;

	private int statusId;

	public ProductStatus(String display, int statusId) {
		this.display = display;
		this.statusId = statusId;
	}

	public String getDisplay() {
		return display;
	}

	@Override
	public int getId() {
		return getStatusId();
	}

	@Override
	public String getName() {
		return getDisplay();
	}

	public int getStatusId() {
		return statusId;
	}

}
