/*
 * A plain Serializable holder for one record with an id, a date string, two integer scores and a
 * warning text. It has no logic, and the no-argument constructor leaves every field at its default
 * until the setters run.
 */
package com.garlano.seller.baseui.model;

import java.io.Serializable;

public class UpSearchModel implements Serializable {

	private long id;
	private String date;
	private int autoScore;
	private int score;
	private String warning;

	public UpSearchModel() {
		
	}

	public int getAutoScore() {
		return autoScore;
	}

	public String getDate() {
		return date;
	}

	public long getId() {
		return id;
	}

	public int getScore() {
		return score;
	}

	public String getWarning() {
		return warning;
	}

	public void setAutoScore(int autoScore) {
		this.autoScore = autoScore;
	}
	
	public void setDate(String date) {
		this.date = date;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public void setWarning(String warning) {
		this.warning = warning;
	}



}
