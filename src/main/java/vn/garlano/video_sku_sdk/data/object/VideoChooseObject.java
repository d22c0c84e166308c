/*
 * Video the user can pick from a list, carried between screens as a Parcelable. The selected flag
 * travels with the data, and writeToParcel and the Parcel constructor must handle the same fields
 * in the same order.
 */
package vn.garlano.video_sku_sdk.data.object;

import android.os.Parcel;
import android.os.Parcelable;

public class VideoChooseObject implements Parcelable{

	private String videoId;
	private String hlsUrl;
	private int durationInMs;
	private String title;
	private String description;
	private String thumbnailUrl;
	/**
	 * UI selection state, set through setSelected; it is written into the parcel, so a restored
	 * copy keeps its ticked state.
	 */
	private boolean selected;
	public VideoChooseObject() {

	}

	public boolean isSelected() {
		return selected;
	}

	public String getThumbnailUrl() {
		return thumbnailUrl;
	}

	public String getVideoId() {
		return videoId;
	}

	public String getHlsUrl() {
		return hlsUrl;
	}

	public int getDurationInMs() {
		return durationInMs;
	}

	public String getTitle() {
		return title;
	}

	public String getDescription() {
		return description;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public void setThumbnailUrl(String thumbnailUrl) {
		this.thumbnailUrl = thumbnailUrl;
	}

	public void setVideoId(String videoId) {
		this.videoId = videoId;
	}

	public void setHlsUrl(String hlsUrl) {
		this.hlsUrl = hlsUrl;
	}

	public void setDurationInMs(int durationInMs) {
		this.durationInMs = durationInMs;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * Zero means the parcel carries no file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Written one by one so that the constructor's readString calls match
		dest.writeString(this.videoId);
		dest.writeString(this.title);
		dest.writeString(this.description);
		dest.writeString(this.hlsUrl);
		dest.writeString(this.thumbnailUrl);
		// A boolean is stored as a byte, 1 or 0, and read back as "not 0". For example, selected
		// true is written as 1 and restored as true.
		dest.writeByte((byte) (this.selected ? 1 : 0));
		dest.writeInt(this.durationInMs);
	}

	/**
	 * Reads happen in write order: five strings, then the selected byte, then the duration int.
	 * Adding a field means adding it at the same position on both sides, or every later value is
	 * read from the wrong place.
	 */
	protected VideoChooseObject(Parcel in) {
		this.videoId = in.readString();
		this.title = in.readString();
		this.description = in.readString();
		this.hlsUrl = in.readString();
		this.thumbnailUrl = in.readString();
		this.selected = in.readByte() != 0;
		this.durationInMs = in.readInt();
	}

	/**
	 * Required by the Parcelable contract so that Android can rebuild objects and arrays when
	 * unparcelling.
	 */
	public static final Parcelable.Creator<VideoChooseObject> CREATOR = new Parcelable.Creator<VideoChooseObject>() {
		@Override
		public VideoChooseObject createFromParcel(Parcel source) {return new VideoChooseObject(source);}

		@Override
		public VideoChooseObject[] newArray(int size) {return new VideoChooseObject[size];}
	};
}
