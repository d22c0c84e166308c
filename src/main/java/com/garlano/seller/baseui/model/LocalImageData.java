package com.garlano.seller.baseui.model;

import android.net.Uri;

import com.garlano.seller.core.model.Model;

import java.io.Serializable;

/**
 * Describes a local image by id, URIs, file path, size, orientation and dimensions, and decides
 * whether it is large enough for a product picture. Two LocalImageData objects count as equal when
 * their imageId matches, regardless of other fields. The thumbnail getter falls back to the full
 * image URI when no thumbnail is set.
 */
public class LocalImageData extends Model implements Serializable {
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.cloneModel();
    }

    private String thumbnailUriString;
    protected String uriString;
    private String filePath;
    protected Uri uri;
    public Uri thumbnailUri;
    protected int orientation, width, height;
    protected String name;
    private long size;

    public LocalImageData() {
    }

    /**
     * Compares only imageId for LocalImageData; any other object goes to Model's equals.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof LocalImageData) {
            LocalImageData other = (LocalImageData) o;
            return other.imageId == imageId;
        }
        return super.equals(o);
    }

    /**
     * Set by the full constructor and used as the identity in equals.
     */
    protected int imageId;

    /**
     * Defaults to true; only setImage changes it.
     */
    private boolean isImage = true;

    /**
     * Default minimum width and height for canSelectAsProductPicture; setMinW and setMinH change
     * them per object.
     */
    private int minW = 500;// remove harcode value
    private int minH = 500;//remove harcode value

    /**
     * Calls uri.toString(), so uri must not be null; thumbnail fields stay unset.
     */
    public LocalImageData(int id, String name, Uri uri, int orientation, int width, int height, long size, String path) {
        this.height = height;
        this.orientation = orientation;
        this.uriString = uri.toString();
        this.uri = uri;
        this.name = name;
        this.imageId = id;
        this.width = width;
        this.size = size;
        this.filePath = path;
    }

    /**
     * Returns the thumbnail string if setThumbnailUri was called, otherwise the main URI string.
     */
    public String getThumbnail() {
        if (thumbnailUriString != null) {
            return thumbnailUriString;
        }
        return uriString;
    }

    /**
     * Calls toString on the argument, so a null Uri throws; sets both the Uri and its string form.
     */
    public void setThumbnailUri(Uri thumbnailUri) {
        this.thumbnailUri = thumbnailUri;
        this.thumbnailUriString = thumbnailUri.toString();
    }

    public String getUriString() {
        return uriString;
    }

    public Uri getUri() {
        return uri;
    }

    public String getName() {
        return name;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getOrientation() {
        return orientation;
    }

    public boolean isImage() {
        return isImage;
    }

    public void setImage(boolean image) {
        isImage = image;
    }

    /**
     * this local image data can used as a picture reference for a Productor not.
     */
    public boolean canSelectAsProductPicture() {
        // Both sides must meet their minimum. With the default 500, a 600 by 400 image fails
        // because 400 is below 500, while 500 by 500 passes.
        return width >= minW && height >= minH;
    }

    public int getImageId() {
        return imageId;
    }

    public int getMinW() {
        return minW;
    }

    public void setMinW(int minW) {
        this.minW = minW;
    }

    public int getMinH() {
        return minH;
    }

    public void setMinH(int minH) {
        this.minH = minH;
    }

    public long getSize() {
        return size;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFilePath() {
        return this.filePath;
    }

    public void setName(String name) {
        this.name = name;
    }

}
