/*
 * Gson model holding one image string read from the JSON key "image". It is null when that key is
 * absent.
 */
package vn.evrevex.model.promotion;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Banner implements Serializable {
    @SerializedName("image")
    private String image;

    public String getImage() {
        return image;
    }
}
