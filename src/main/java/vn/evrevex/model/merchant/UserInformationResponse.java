/*
 * Seller response whose "data" key Gson decodes into a UserInformationData; getData returns null
 * when no data object is present.
 */
package vn.evrevex.model.merchant;

import com.google.gson.annotations.SerializedName;

import vn.evrevex.model.AbsRestEvreVexSeller;

public class UserInformationResponse extends AbsRestEvreVexSeller {

    @SerializedName("data")
    private UserInformationData data;

    public UserInformationData getData() {
        return data;
    }
}
