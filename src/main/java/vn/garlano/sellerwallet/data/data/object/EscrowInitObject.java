/*
 * Builds the fixed display content for three escrow deposit tiers and keeps a selected tier and
 * packet for the caller. getPacketObject maps an EscrowsMode to one of three builder methods. Each
 * builder creates a new EscrowPacketObject and sets its mode, an amount formatted by
 * UiUtils.formatMoneyInput, and three lists of Vietnamese display text: benefits, product
 * categories and notes. The mode and packet fields are plain holders that change only through
 * their setters; getPacketObject neither reads nor writes them. Every call builds new lists, so
 * editing one packet's lists never affects another packet.
 */
package vn.garlano.sellerwallet.data.data.object;

import java.util.ArrayList;
import java.util.List;

import vn.garlano.sellerwallet.data.data.object.Enums.EscrowsMode;
import vn.garlano.sellerwallet.data.ui.UiUtils;

public class EscrowInitObject extends BaseSendoObject {
    /**
     * Selected tier, set only through setMode and never derived from mEscrowPacketObject.
     */
    private EscrowsMode mMode;
    /**
     * Stays null until setEscrowPacketObject is called, because getPacketObject returns its result
     * without storing it here.
     */
    private EscrowPacketObject mEscrowPacketObject;

    public EscrowPacketObject getEscrowPacketObject() {
        return mEscrowPacketObject;
    }

    public EscrowsMode getMode() {
        return mMode;
    }

    public void setMode(EscrowsMode mode) {
        this.mMode = mode;
    }

    public void setEscrowPacketObject(EscrowPacketObject escrowPacketObject) {
        this.mEscrowPacketObject = escrowPacketObject;
    }

    /**
     * DEPOSIT010 builds the 1M packet, DEPOSIT050 the 5M packet and DEPOSIT100 the 10M packet. A
     * null argument throws NullPointerException, as does any switch on a null enum. Each call
     * returns a new instance, so two calls with the same mode give equal content but distinct
     * objects.
     */
    public EscrowPacketObject getPacketObject(EscrowsMode escrowsMode)   {
        switch (escrowsMode) {
            case DEPOSIT010: {
                return initPacket1M();
            }

            case DEPOSIT050: {
                return initPacket5M();
            }

            case DEPOSIT100: {
                return initPacket10M();
            }
        }

        // Reached only for a mode with no case above, so callers must handle a null result.
        return null;
    }

    /**
     * Highest tier: mode DEPOSIT100, amount built from the digit string 10000000, four benefit
     * lines, three categories and the three shared notes.
     */
    public EscrowPacketObject initPacket10M()   {
        EscrowPacketObject packetObject = new EscrowPacketObject();
        packetObject.setMode(EscrowsMode.DEPOSIT100);
        // The amount is kept as the string that formatMoneyInput returns, not as a number, so code
        // that compares or orders tiers should use the mode instead.
        packetObject.setAmount(UiUtils.formatMoneyInput("10000000"));
        List<String> listDescription = new ArrayList<>();
        listDescription.add("Hiển thị số tiền đã ký quỹ tại thông tin Người bán, thông tin sản phẩm.");
        listDescription.add("Xem thông tin số điện thoại và địa chỉ người mua hàng.");
        listDescription.add("Được sử dụng từ khóa thương hiệu khi đăng bán sản phẩm có thương hiệu.");
        listDescription.add("Bao gồm tất cả các ngành hàng thuộc mức 5 triệu, các quyền lợi cơ bản và được miễn cọc đối với ngành hàng rủi ro cao.");

        packetObject.setListDescription(listDescription);

        List<String> listIndustry = new ArrayList<>();
        listIndustry.add("Laptop cũ (Ngành hàng cấp 2)");
        listIndustry.add("Máy ảnh - Máy quay (Trừ phụ kiện máy ảnh - máy quay)");
        listIndustry.add("Motor, xe máy, xe đạp điện");

        packetObject.setListIndustry(listIndustry);

        // These three notes are word for word the same in all three builders, so a change to the
        // notes must be made in each one.
        List<String> listNote = new ArrayList<>();
        listNote.add("Sản phẩm cấm bán, giả/nhái thương hiệu sẽ bị xử lý vi phạm theo Phụ lục 06 của Chính sách người bán.");
        listNote.add("Các sản phẩm không có thương hiệu, được đăng bán mà không cần ký quỹ (ngoại trừ các ngành hàng rủi ro cao bắt buộc ký quỹ mức 1 triệu đồng).");
        listNote.add("Shop có thể hủy ký quỹ sau 07 ngày kể từ ngày đăng ký thành công.");

        packetObject.setListNote(listNote);

        return packetObject;
    }

    /**
     * Basic tier: mode DEPOSIT010, amount built from 1000000. It has the same layout as the other
     * builders, with its own four benefit lines and three categories.
     */
    public EscrowPacketObject initPacket1M()   {
        EscrowPacketObject packetObject = new EscrowPacketObject();
        // This mode must stay in step with the DEPOSIT010 case in getPacketObject, or the returned
        // packet reports a mode other than the one requested.
        packetObject.setMode(EscrowsMode.DEPOSIT010);
        packetObject.setAmount(UiUtils.formatMoneyInput("1000000"));
        List<String> listDescription = new ArrayList<>();
        listDescription.add("Hiển thị số tiền đã ký quỹ tại thông tin Người bán, thông tin sản phẩm.");
        listDescription.add("Xem thông tin số điện thoại và địa chỉ người mua hàng.");
        listDescription.add("Áp dụng bắt buộc ký quỹ để đăng bán sản phẩm trên ShopNest.");
        listDescription.add("Đăng ký 1 lần cho tất cả các ngành hàng rủi ro cao (bên dưới).");

        packetObject.setListDescription(listDescription);

        List<String> listIndustry = new ArrayList<>();
        listIndustry.add("Máy tính bảng mới (Ngành hàng cấp 2)");
        listIndustry.add("Nước hoa (Ngành hàng cấp 2)");
        listIndustry.add("Thực phẩm chức năng (Ngành hàng cấp 2)");

        packetObject.setListIndustry(listIndustry);

        List<String> listNote = new ArrayList<>();
        listNote.add("Sản phẩm cấm bán, giả/nhái thương hiệu sẽ bị xử lý vi phạm theo Phụ lục 06 của Chính sách người bán.");
        listNote.add("Các sản phẩm không có thương hiệu, được đăng bán mà không cần ký quỹ (ngoại trừ các ngành hàng rủi ro cao bắt buộc ký quỹ mức 1 triệu đồng).");
        listNote.add("Shop có thể hủy ký quỹ sau 07 ngày kể từ ngày đăng ký thành công.");

        packetObject.setListNote(listNote);

        return packetObject;
    }

    /**
     * Middle tier: mode DEPOSIT050, amount built from 5000000. It has the longest category list,
     * 28 entries.
     */
    public EscrowPacketObject initPacket5M()   {
        EscrowPacketObject packetObject = new EscrowPacketObject();
        packetObject.setMode(EscrowsMode.DEPOSIT050);
        packetObject.setAmount(UiUtils.formatMoneyInput("5000000"));
        List<String> listDescription = new ArrayList<>();
        listDescription.add("Hiển thị số tiền đã ký quỹ tại thông tin Người bán, thông tin sản phẩm.");
        listDescription.add("Xem thông tin số điện thoại và địa chỉ người mua hàng.");
        listDescription.add("Được sử dụng từ khóa thương hiệu khi đăng bán sản phẩm có thương hiệu.");
        listDescription.add("Bao gồm các quyền lợi cơ bản và được miễn cọc đối với ngành hàng rủi ro cao.");

        packetObject.setListDescription(listDescription);

        // ArrayList keeps insertion order, so the categories are listed in the order they are
        // added below.
        List<String> listIndustry = new ArrayList<>();
        listIndustry.add("Đồ chơi");
        listIndustry.add("Đồ điện gia dụng");
        listIndustry.add("Nhà cửa");
        listIndustry.add("Đồng hồ");
        listIndustry.add("Giày dép");
        listIndustry.add("Không gian sống");
        listIndustry.add("Laptop, Máy tính & Thiết bị văn phòng (trừ Laptop cũ)");
        listIndustry.add("Trang sức");
        listIndustry.add("Mẹ bé");
        listIndustry.add("Sức khỏe - Sắc Đẹp");
        listIndustry.add("Ô tô xe máy (trừ motor,xe máy,xe đạp điện)");
        listIndustry.add("Phụ kiện công nghệ");
        listIndustry.add("Phụ kiện máy ảnh, máy quay (Ngành hàng cấp 2)");
        listIndustry.add("Phụ kiện thời trang");
        listIndustry.add("Phụ kiện tivi (Ngành hàng cấp 2");
        listIndustry.add("Sách văn phòng phẩm");
        listIndustry.add("Tân trang nhà cửa");
        listIndustry.add("Thể thao giải trí");
        listIndustry.add("Thiết bị chơi game (Ngành hàng cấp 2)");
        listIndustry.add("Đồ dùng trong nhà");
        listIndustry.add("Máy chiếu và phụ kiện (Ngành hàng cấp 2)");
        listIndustry.add("Máy quay phim – Máy quay hành động");
        listIndustry.add("Thiết bị y tế");
        listIndustry.add("Thời trang nam");
        listIndustry.add("Thời trang nữ");
        listIndustry.add("Thực phẩm tươi sống");
        listIndustry.add("Túi xách");
        listIndustry.add("Voucher dịch vụ");

        packetObject.setListIndustry(listIndustry);

        List<String> listNote = new ArrayList<>();
        listNote.add("Sản phẩm cấm bán, giả/nhái thương hiệu sẽ bị xử lý vi phạm theo Phụ lục 06 của Chính sách người bán.");
        listNote.add("Các sản phẩm không có thương hiệu, được đăng bán mà không cần ký quỹ (ngoại trừ các ngành hàng rủi ro cao bắt buộc ký quỹ mức 1 triệu đồng).");
        listNote.add("Shop có thể hủy ký quỹ sau 07 ngày kể từ ngày đăng ký thành công.");

        packetObject.setListNote(listNote);
        return packetObject;
    }
}
