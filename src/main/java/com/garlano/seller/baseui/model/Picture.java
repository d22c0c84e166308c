package com.garlano.seller.baseui.model;

import com.garlano.seller.core.model.Model;

/**
 * Describes a store picture or video: id, URL, display order, video and YouTube flags, audit
 * fields, an attached certificate FileModel and an optional local image it came from. Several
 * fields have getters only, so this class's own methods never assign them.
 */
public class Picture extends Model {

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.cloneModel();
    }

    private long id;
    private String name;
    private long storeId;
    private String pictureURL;
    private int displayOrder;
    private boolean isVideo;
    /**
     * Typed as Object, so callers must cast to use them.
     */
    private Object banner;
    private Object promotion;
    private Object productPicture;
    private Object productVariant;
    private String createdDate;
    private String createdUser;
    private String updatedDate;
    private String updatedUser;
    private String versionNo;
    private String sellerVideoId;

    /**
     * Optional certificate file linked to this picture; null until setCerts is called.
     */
    private FileModel certs;

    public void setCerts(FileModel certs) {
        this.certs = certs;
    }

    public FileModel getCerts() {
        return certs;
    }

    /**
     * Links to the local image this picture was made from, if any.
     */
    private LocalImageData localImageData;
    /**
     * Starts false; setInLocal marks a picture backed by a local image.
     */
    private boolean isInLocal = false;
    /**
     * Starts at -1 and this class has no setter for it.
     */
    private int albumId = -1;

    public boolean isYoutubeVideo() {
        return isYoutubeVideo;
    }

    public void setYoutubeVideo(boolean youtubeVideo) {
        isYoutubeVideo = youtubeVideo;
    }

    /**
     * Separate from isVideo; each flag has its own setter, and neither affects the other.
     */
    private boolean isYoutubeVideo;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public long getStoreId() {
        return storeId;
    }

    public String getPictureURL() {
        return pictureURL;
    }

    public void setPictureURL(String pictureURL) {
        this.pictureURL = pictureURL;
    }

    public int getDisplayOrder() {
        return displayOrder;
    }

    public void setDisplayOrder(int displayOrder) {
        this.displayOrder = displayOrder;
    }

    public boolean isVideo() {
        return isVideo;
    }

    public void setVideo(boolean video) {
        isVideo = video;
    }

    public Object getBanner() {
        return banner;
    }

    public Object getPromotion() {
        return promotion;
    }

    public Object getProductPicture() {
        return productPicture;
    }

    public Object getProductVariant() {
        return productVariant;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public String getCreatedUser() {
        return createdUser;
    }

    public String getUpdatedDate() {
        return updatedDate;
    }

    public String getUpdatedUser() {
        return updatedUser;
    }

    public String getVersionNo() {
        return versionNo;
    }

    public LocalImageData getLocalImageData() {
        return localImageData;
    }

    public void setLocalImageData(LocalImageData local) {
        this.localImageData = local;
    }


    public int getAlbumId() {
        return albumId;
    }

    public boolean isInLocal() {
        return isInLocal;
    }

    public void setInLocal(boolean local) {
        isInLocal = local;
    }

    public String getSellerVideoId() {
        return sellerVideoId;
    }

    public void setSellerVideoId(String id) {
        this.sellerVideoId = id;
    }
}
