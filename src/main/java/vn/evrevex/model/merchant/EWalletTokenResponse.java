/*
 * Seller response whose "data" key Gson decodes into an EWalletTokenData; getData returns null
 * when the payload is absent.
 */
package vn.evrevex.model.merchant;

import com.google.gson.annotations.SerializedName;

import vn.evrevex.model.AbsRestEvreVexSeller;

public class EWalletTokenResponse extends AbsRestEvreVexSeller {

    @SerializedName("data")
    private EWalletTokenData data;

    public EWalletTokenData getData() {
        return data;
    }
}
