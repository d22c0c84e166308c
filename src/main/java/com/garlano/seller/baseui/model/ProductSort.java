/*
 * Adapts a numbered sort choice to FilterOption, answering getId with the number and getName with
 * the display text, so filter code can treat sorts like other options.
 */
package com.garlano.seller.baseui.model;

public class ProductSort extends FilterOption {

	private int number;

	private String disPlay;

	public ProductSort(int number, String disPlay) {
		this.disPlay = disPlay;
		this.number = number;
	}

	public String getDisPlay() {
		return disPlay;
	}

	@Override
	public int getId() {
		return getNumber();
	}

	@Override
	public String getName() {
		return getDisPlay();
	}

	public int getNumber() {
		return number;
	}

	public void setDisPlay(String disPlay) {
		this.disPlay = disPlay;
	}

	public void setNumber(int number) {
		this.number = number;
	}

}
