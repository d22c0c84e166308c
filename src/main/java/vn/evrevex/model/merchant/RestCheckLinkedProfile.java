/*
 * Response whose "data" key Gson decodes into a LinkedProfile; getData is null when the response
 * carries no data object.
 */
package vn.evrevex.model.merchant;

import com.google.gson.annotations.SerializedName;

import vn.evrevex.model.AbsRestEvreVex;

@SuppressWarnings("unused")
public class RestCheckLinkedProfile extends AbsRestEvreVex {

    @SerializedName("data")
    private LinkedProfile data;

    public LinkedProfile getData() {
        return data;
    }
}
