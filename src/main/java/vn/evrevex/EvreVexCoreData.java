package vn.evrevex;

import android.content.Context;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import vn.evrevex.core.R;
import vn.evrevex.model.Config;
import vn.evrevex.model.account.User;
import vn.evrevex.model.account.UserInformation;
import vn.evrevex.model.device.Contact;
import vn.evrevex.model.payment.Bank;
import vn.evrevex.model.payment.BankList;
import vn.evrevex.model.payment.Category;
import vn.evrevex.model.payment.CategoryGroup;
import vn.evrevex.model.payment.PaySource;
import vn.evrevex.service.CrashReporter;
import vn.evrevex.service.AppPreferences;
import vn.evrevex.service.InstanceIDService;

/**
 * Các thông tin cấu hình của EvreVex core.
 */
public class EvreVexCoreData implements Serializable {
    private List<Category> categories = new ArrayList<>();
    private List<CategoryGroup> categoryGroups = new ArrayList<>();
    private List<Object> cities = new ArrayList<>();
    private List<Object> savedCards = new ArrayList<>();
    private List<Contact> contacts = new ArrayList<>();
    /**
     * Thông tin người dùng chưa/đã là thành viên EvreVex (và đăng nhập rồi).
     */
    private User currentUser;
    private Config config;
    private PaySource latestPaySource;
    private BankList bankList;
    /**
     * Phương thức nhập tiền nội địa.
     */
    private PaySource addATMPaySource;
    /**
     * Phương thức nhập tiền quốc tế.
     */
    private PaySource addCreditPaySource;
    /**
     * Phương thức thanh toán bằng ví.
     */
    private PaySource viPaySource;
    /**
     * Phương thức thanh toán bằng chuyển khoản.
     */
    private PaySource bankTransferPaySource;
    /**
     * Rút tiền về tài khoản ngân hàng nội địa.
     */
    private Category withdrawCategory;
    private List<Bank> originCreditBankList;
    private String evreVexUserTokenEvreVexApi;
    private String evreVexUserTokenEvreVexId;
    private String evreVexUserToken;

    /**
     * Khởi tạo mới EvreVexCoreData.
     *
     * @param context ngữ cảnh (context) tạo SDK.
     */
    public EvreVexCoreData(Context context) {
        this();
        // A null context gives empty titles for these pay sources. Each starts with 0.0.
        addATMPaySource = new PaySource("add_atm", context != null ? context.getString(R.string.evrevex_payment_source_domestic_title) : "", 0.0);
        addCreditPaySource = new PaySource("add_credit", context != null ? context.getString(R.string.evrevex_payment_source_international_title) : "", 0.0);
        viPaySource = new PaySource();
        bankTransferPaySource = new PaySource("bank_transfer", context != null ? context.getString(R.string.evrevex_payment_source_bank_transfer_title) : "", 0.0);
        withdrawCategory = new Category("withdraw", context != null ? context.getString(R.string.evrevex_category_full_name_withdraw) : "", context != null ? context.getString(R.string.evrevex_category_short_name_withdraw) : "", true);
    }

    /**
     * Khởi tạo mới EvreVexCoreData.
     */
    public EvreVexCoreData() {
    }

    /**
     * Filled lazily from the groups the first time the list is empty. For example, two groups with
     * 3 and 2 items give 5 categories. Later setCategoryGroups calls do not refresh it once it is
     * non-empty.
     */
    public List<Category> getCategories() {
        if (categories.isEmpty()) {
            for (CategoryGroup categoryGroup : categoryGroups) {
                categories.addAll(categoryGroup.getItems());
            }
        }
        return categories;
    }

    public Category findCategoryByName(String itemName) {
        for (Category item : getCategories()) {
            // Matches on the category id, ignoring case. The first match wins, and null is
            // returned when none matches.
            if (item.getId().equalsIgnoreCase(itemName)) {
                return item;
            }
        }
        return null;
    }

    public List<CategoryGroup> getCategoryGroups() {
        return categoryGroups;
    }

    public void setCategoryGroups(List<CategoryGroup> list) {
        // Copies into the existing list, so lists already returned by getCategoryGroups see the
        // new contents.
        categoryGroups.clear();
        categoryGroups.addAll(list);
    }

    public Config getConfig() {
        Config config = this.config;
        // Falls back to the shared Config instance when none has been set.
        return config == null ? Config.getInstance() : config;
    }

    /**
     * Đặt cấu hình.
     *
     * @param config cấu hình
     */
    public void setConfig(Config config) {
        this.config = config;
    }

    public List<Contact> getContacts() {
        return contacts;
    }

    public User getCurrentUser() {
        return currentUser;
    }

    /**
     * Đặt người dùng hiện tại.
     *
     * @param user người dùng.
     */
    public void setCurrentUser(User user) {
        currentUser = user;
        if (user != null) {
            // The instance id becomes an empty string when the service has none.
            currentUser.setInstanceId(InstanceIDService.getInstance().getInstanceId() != null ? InstanceIDService.getInstance().getInstanceId() : "");
            setEvreVexUserToken(currentUser.getToken());
            AppPreferences.getInstance().setUser(currentUser);
        }
    }

    public String getEvreVexUserTokenEvreVexApi() {
        return evreVexUserTokenEvreVexApi;
    }

    public String getEvreVexUserTokenEvreVexId() {
        return evreVexUserTokenEvreVexId;
    }

    /**
     * Keeps the raw token and derives both header values. For example, "abc" gives "EvreVex abc"
     * and "Bearer abc". A null or empty token clears both derived values.
     */
    public void setEvreVexUserToken(String token) {
        evreVexUserToken = token;
        if (TextUtils.isEmpty(token)) {
            evreVexUserTokenEvreVexApi = null;
            evreVexUserTokenEvreVexId = null;
        } else {
            evreVexUserTokenEvreVexId = "EvreVex ".concat(token);
            evreVexUserTokenEvreVexApi = "Bearer ".concat(token);
        }
    }

    public void updateUserInformation(UserInformation info) {
        // Requires currentUser to be set; a null user throws here.
        this.currentUser.setInformation(info);
        this.currentUser.setEmail(info.getEmail());
        this.currentUser.setFullName(info.getFullName());
        CrashReporter.getInstance().setUser(currentUser);
        CrashReporter.getInstance().clearUser(currentUser);
    }
}
