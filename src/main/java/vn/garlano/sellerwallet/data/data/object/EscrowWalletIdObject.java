/*
 * Holds the nested escrow wallet object of a JSON payload, with Gson reading the status and
 * escrowCode keys, and turns the code string into the tier's name resource.
 */
package vn.garlano.sellerwallet.data.data.object;

import com.google.gson.annotations.SerializedName;

import vn.garlano.sellerwallet.R;
import vn.garlano.sellerwallet.data.data.object.Enums.EscrowsMode;

public class EscrowWalletIdObject extends BaseSendoObject {
    @SerializedName("status")
    private String mStatus;

    @SerializedName("escrowCode")
    private String mEscrowCode;

    public String getEscrowCode() {
        return mEscrowCode;
    }

    public void setEscrowCode(String code) {
        this.mEscrowCode = code;
    }

    public String getStatus() {
        return mStatus;
    }

    public void setStatus(String status) {
        this.mStatus = status;
    }

    /**
     * The code must spell an EscrowsMode constant exactly; for example "DEPOSIT050" gives
     * packet_pro_str. A null code returns 0, and any string that matches no constant makes valueOf
     * throw IllegalArgumentException.
     */
    public int getNamePacket() {
        // With no braces, this if covers the whole switch, and every case returns, so the last
        // return is reached only when the code is null.
        if (getEscrowCode() != null)
        switch (EscrowsMode.valueOf(getEscrowCode())) {
            case DEPOSIT010:
                return R.string.packet_basic_str;
            case DEPOSIT050:
                return R.string.packet_pro_str;
            case DEPOSIT100:
                return R.string.packet_vip_str;
            default: return 0;
        }
        return 0;
    }
}
