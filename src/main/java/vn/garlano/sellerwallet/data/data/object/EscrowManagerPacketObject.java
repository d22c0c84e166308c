/*
 * Holds one escrow record for display: its tier, transaction status, creation time and amount, the
 * last two as strings. It also maps the tier to a name string and a banner drawable. Both mappings
 * switch on getMode(), so the mode must be set before either one is called.
 */
package vn.garlano.sellerwallet.data.data.object;

import vn.garlano.sellerwallet.R;
import vn.garlano.sellerwallet.data.data.object.Enums.EscrowsMode;
import vn.garlano.sellerwallet.data.data.object.Enums.TransactionStatus;

public class EscrowManagerPacketObject extends BaseSendoObject {
    private EscrowsMode mMode;
    private TransactionStatus mStatus;
    private String mCreateAt;
    private String mAmount;

    /**
     * True only when the status is PENDING; any other status, including null, gives false.
     */
    public boolean checkNewStatus()   {
        return mStatus == TransactionStatus.PENDING;
    }

    public String getAmount() {
        return mAmount;
    }

    public void setAmount(String amount) {
        this.mAmount = amount;
    }

    public void setCreateAt(String createAt) {
        this.mCreateAt = createAt;
    }

    public EscrowsMode getMode() {
        return mMode;
    }

    public void setMode(EscrowsMode mode) {
        this.mMode = mode;
    }

    public String getCreateAt() {
        return mCreateAt;
    }

    public TransactionStatus getStatus() {
        return mStatus;
    }

    public void setStatus(TransactionStatus status) {
        this.mStatus = status;
    }

    /**
     * Maps DEPOSIT010, DEPOSIT050 and DEPOSIT100 to the basic, pro and vip name strings. Any other
     * mode returns 0 rather than a resource id, and a null mode throws NullPointerException from
     * the switch.
     */
    public int getNamePacket() {
        switch (getMode()) {
            case DEPOSIT010:
                return R.string.packet_basic_str;
            case DEPOSIT050:
                return R.string.packet_pro_str;
            case DEPOSIT100:
                return R.string.packet_vip_str;
            default: return 0;
        }
    }

    /**
     * Maps the same three modes to banner drawables, with the same 0 result for other modes and
     * the same exception for null.
     */
    public int getImageBanner() {
        switch (getMode()) {
            case DEPOSIT010:
                return R.drawable.banner_co_ban;
            case DEPOSIT050:
                return R.drawable.banner_chuyen_nghiep;
            case DEPOSIT100:
                return R.drawable.banner_nang_cao;
            default: return 0;
        }
    }
}
