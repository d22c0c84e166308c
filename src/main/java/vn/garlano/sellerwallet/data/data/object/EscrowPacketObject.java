/*
 * Carries one escrow tier's display content: its mode, formatted amount, and lists of notes,
 * benefit descriptions and product categories, as filled in by EscrowInitObject's builders.
 * getNamePacket and getImageBanner turn the mode into string and drawable resource ids using the
 * same mapping as EscrowManagerPacketObject. The setters store each list by reference, so later
 * changes to a list passed in show up through its getter.
 */
package vn.garlano.sellerwallet.data.data.object;

import java.util.List;

import vn.garlano.sellerwallet.R;
import vn.garlano.sellerwallet.data.data.object.Enums.EscrowsMode;

public class EscrowPacketObject extends BaseSendoObject {
    private EscrowsMode mMode;
    /**
     * Flag read by isStatus and written only by setStatus; it is false until a caller sets it.
     */
    private boolean isStatus;
    private List<String> mListNote;
    private List<String> mListDescription;
    private List<String> mListIndustry;
    private String mAmount;

    public String getAmount() {
        return mAmount;
    }

    public void setAmount(String amount) {
        this.mAmount = amount;
    }

    public List<String> getListNote() {
        return mListNote;
    }

    public void setListNote(List<String> listNote) {
        this.mListNote = listNote;
    }

    public List<String> getListDescription() {
        return mListDescription;
    }

    public void setListDescription(List<String> listDescription) {
        this.mListDescription = listDescription;
    }

    public List<String> getListIndustry() {
        return mListIndustry;
    }

    public void setListIndustry(List<String> listIndustry) {
        this.mListIndustry = listIndustry;
    }

    public EscrowsMode getMode() {
        return mMode;
    }

    public void setMode(EscrowsMode mode) {
        this.mMode = mode;
    }

    /**
     * DEPOSIT010 gives the basic name, DEPOSIT050 pro and DEPOSIT100 vip. Other modes give 0, and
     * a null mode throws NullPointerException.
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
     * Uses the same mode-to-tier mapping to pick a banner drawable, with 0 for other modes and an
     * exception for null.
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

    public boolean isStatus() {
        return isStatus;
    }

    public void setStatus(boolean status) {
        this.isStatus = status;
    }
}
