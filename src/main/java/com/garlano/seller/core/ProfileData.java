/*
 * Holds a seller's shop profile as Gson parses it from JSON using the @SerializedName keys, and
 * answers questions about it: the onboarding step, the store status, whether the shop and
 * warehouse addresses match, and which tokens are present. Most members read or write a single
 * field. The derived checks combine fields with StoreStatusEnum values. getSimpleProfile packs the
 * access token, the store id and the value read from the userName key into a reused TextTriple.
 * deepClone makes an independent copy through Java serialization. SessionManager fills tokens
 * missing from a new profile with those of the stored one before saving it.
 */
package com.garlano.seller.core;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.garlano.core.model.TextTriple;
import com.garlano.seller.core.dataservice.model.BankAccount;
import com.garlano.seller.core.framework.enums.StoreStatusEnum;
import com.garlano.seller.core.helper.StringChecker;
import com.garlano.seller.core.model.Model;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class ProfileData extends Model implements ProfileInfo {

    /**
     * The access token, read from the token key. getToken, getLoginToken and getAccessToken all
     * return this one field.
     */
    @SerializedName("token")
    private String accessToken;

    /**
     * SessionManager.saveProfile sets this from the previous profile when a new profile lacks it.
     * hasOldToken and hasCredentials test it for null or empty.
     */
    @SerializedName("oldAccessToken")
    private String oldToken;

    /**
     * Defaults to empty text, and that default stays when the key is absent, because Gson builds
     * this class through its no-argument constructor, which runs the field initializers.
     */
    @SerializedName("sendoIdPhone")
    private String sendoIdPhone = "";

    @SerializedName("versionNo")
    private String versionNo;

    /**
     * Read from the userName key. getSimpleProfile and SessionManager.persistProfile put it in the
     * note slot of a TextTriple.
     */
    @SerializedName("userName")
    private String sendoId;

    @SerializedName("evrevexId")
    private String evrevexId;

    @SerializedName("leftLayoutJson")
    private String leftLayoutJson;
    @SerializedName("canCreateProduct")
    public boolean canCreateProduct;

    @SerializedName("isDisableApproveButton")
    private boolean disableApproveButton;

    @SerializedName("sendoIdPhoneIsVerify")
    public boolean isVerifyPhone;

    private String email = "";

    @SerializedName("shopRepresentative")
    private String shopRepresentative = "";

    private String name = "";
    private String mobile = "";

    /**
     * Read from the id key. getStoreIdString turns it into text for the subtitle slot and for the
     * shop listener in SessionManager.
     */
    @SerializedName("id")
    private int storeId;

    /**
     * Raw status number, compared with StoreStatusEnum values by isApprovedStore, isReviewPending,
     * the STEP_4 and STEP_5 checks and isRejectedOrEvrevexStep.
     */
    @SerializedName("shopStatus")
    private int storeStatus;

    /**
     * Written only through setChatToken in this class. No getter here returns it; getLoginToken
     * returns the access token instead.
     */
    @SerializedName("chatToken")
    private String chatToken = "";


    @SerializedName("isBrandShop")
    public boolean isBrandShop;


    @SerializedName("systemURL")
    private String systemURL = "";


    @SerializedName("companyName")
    private String companyName;


    @SerializedName("taxNumber")
    private String taxNumber;

    @SerializedName("canUpdateWareHouse")
    private boolean isAllowUpdateWareHouse;


    @SerializedName("nextWareHouseUpdatedDate")
    private String nextWarehouseUpdatedDate;

    @SerializedName("allowCheckOrder")
    private boolean allowCheckOrder;

    @SerializedName("is_up_search")
    public boolean isUpSearch;

    @SerializedName("isSelfShipping")
    public boolean isSelfShipping;

    @SerializedName("is_shop_old")
    public boolean isShopOld;

    /**
     * Registration progress flags, read from the finishRegisterShop object. It is a non-static
     * inner class, so each instance belongs to an enclosing ProfileData.
     */
    public class RegisterProgress implements Serializable {
        @SerializedName("isConfigWarehouse")
        private boolean configWarehouse;

        @SerializedName("isConnectEvrevex")
        private boolean connectEvrevex;

        @SerializedName("isUploadCertification")
        private boolean uploadCertification;

        @SerializedName("isFinishAll")
        private boolean finishAll;

        public boolean isConfigWarehouse() {
            return configWarehouse;
        }

        public boolean isConnectEvrevex() {
            return connectEvrevex;
        }

        public boolean isUploadCertification() {
            return uploadCertification;
        }

        public boolean isFinishAll() {
            return finishAll;
        }

    }

    @SerializedName("brandShopType")
    public int brandType;

    /**
     * Has no initializer, so it is null when the JSON has no finishRegisterShop key, and
     * getFinishRegisterShop then returns null.
     */
    @SerializedName("finishRegisterShop")
    private RegisterProgress finishRegisterShop;

    @SerializedName("createdDate")
    public String createdDate;

    @SerializedName("storeLevel")
    private int storeLevel = 0;

    @SerializedName("shopType")
    private int shopType;

    @SerializedName("businessType")
    private String businessType;

    @SerializedName("identityNumber")
    private String identityNumber;

    @SerializedName("date_of_birth")
    private String dateOfBirth;
    private String gender;

    @SerializedName("shopLogo")
    private String shopLogo = "";

    @SerializedName("shopCover")
    private String shopCover = "";

    @SerializedName("shopDescription")
    private String shopDescription = "";

    @SerializedName("shopRegionId")
    public int shopRegionId;

    @SerializedName("shopDistrictId")
    public int shopDistrictId;

    @SerializedName("shopWardId")
    public int shopWardId;

    @SerializedName("shopRegionName")
    public String shopRegionName;

    @SerializedName("shopDistrictName")
    public String shopDistrictName;

    @SerializedName("shopWard")
    public String shopWardName;

    @SerializedName("businessName")
    private String businessName;

    @SerializedName("businessLicenseNumber")
    private String businessLicenseNumber = "";

    private String slogan = "";

    @SerializedName("reasonCode")
    private String reasonCode;

    @SerializedName("warehouseAddress")
    public String warehouseAddress;

    @SerializedName("warehouseFullAddress")
    public String warehouseFullAddress;
    @SerializedName("shopAddress")
    public String shopAddress;

    @SerializedName("warehouseRegionId")
    public int warehouseRegionId;

    @SerializedName("warehouseDistrictId")
    public int warehouseDistrictId;

    @SerializedName("warehouseWardId")
    public int warehouseWardId;

    /**
     * A boxed Double, so an absent coordinate stays null rather than 0.0. Callers of
     * getWarehouseLat and getWarehouseLong must allow for null.
     */
    @SerializedName("warehouseLat")
    public Double warehouseLat;

    @SerializedName("warehouseLong")
    public Double warehouseLong;

    /**
     * SessionManager.saveProfile stores this as SessionStore's session id and turns null into
     * empty text.
     */
    @SerializedName("walletId")
    public String walletId;

    @SerializedName("warehouseRegionName")
    public String warehouseRegionName;

    @SerializedName("warehouseDistrictName")
    public String warehouseDistrictName;

    @SerializedName("warehouseWard")
    public String warehouseWardName;

    @SerializedName("reasonComment")
    private String reasonComment;

    private List<BankAccount> bankAccounts = new ArrayList<>();

    /**
     * Compared against fixed step names such as DASHBOARD, SHOP_INFO, SHOP_CANCEL and
     * VERFIY_EVREVEX by the step checks below.
     */
    @SerializedName("nextStep")
    private String nextStep;

    /**
     * One shared instance that getSimpleProfile overwrites on every call, so a caller holding an
     * earlier result sees its values change.
     */
    TextTriple profileDataSimple = new TextTriple();

    @SerializedName("shopFullAddress")
    public String shopFullAddress;

    @SerializedName("activityPoint")
    private float activityPoint = 0;

    @SerializedName("soPercentComplete")
    private float soPercentComplete = 0;

    public boolean isCanCreateProduct() {
        return canCreateProduct;
    }

    public boolean isDisableApproveButton() {
        return disableApproveButton;
    }

    public String getReasonComment() {
        return reasonComment;
    }

    public String getSendoIdPhone() {
        return sendoIdPhone;
    }

    public String getSystemUrl() {
        return systemURL;
    }

    public String getShopCover() {
        return shopCover;
    }

    public String getShopDescription() {
        return shopDescription;
    }

    public String getShopFullAddress() {
        return shopFullAddress;
    }

    public float getActivityPoint() {
        return activityPoint;
    }

    public float getSoPercentComplete() {
        return soPercentComplete;
    }

    public String getVersionNo() {
        return versionNo;
    }

    public void setVersionNo(String versionNo) {
        this.versionNo = versionNo;
    }

    public String getSendoId() {
        return sendoId;
    }

    public String getLeftLayoutJson() {
        return leftLayoutJson;
    }

    /**
     * SessionManager.saveProfile stores this id as SessionStore's device id, using empty text when
     * it is null.
     */
    public String getEvrevexId() {
        return evrevexId;
    }

    public String getShopAddress() {
        return shopAddress;
    }

    public int getShopDistrictId() {
        return shopDistrictId;
    }

    public String getShopDistrictName() {
        return shopDistrictName;
    }

    public boolean isVerifyPhone() {
        return isVerifyPhone;
    }

    public int getShopType() {
        return shopType;
    }

    public int getShopWardId() {
        return shopWardId;
    }

    public String getShopWardName() {
        return shopWardName;
    }

    public String getSlogan() {
        return slogan;
    }

    public int getStoreId() {
        return storeId;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * DecimalFormat with the pattern # prints the whole number with no grouping separator, so
     * 1234567 gives 1234567 rather than 1,234,567. If the formatter rejects the argument, the
     * method falls back to String.valueOf.
     */
    public String getStoreIdString() {
        try {
            return new DecimalFormat("#").format(storeId);
        } catch (IllegalArgumentException ilex) {
            return String.valueOf(storeId);
        }
    }

    public String getBusinessLicenseNumber() {
        return businessLicenseNumber;
    }

    public void setBusinessLicenseNumber(String businessLicenseNumber) {
        this.businessLicenseNumber = businessLicenseNumber;
    }

    public int getStoreLevel() {
        return storeLevel;
    }

    public void setOldToken(String oldToken) {
        this.oldToken = oldToken;
    }

    /**
     * Fills the shared profileDataSimple with the access token as title, the store id text as
     * subtitle and sendoId as note, then returns that same object. The layout matches the
     * TextTriple built in SessionManager.persistProfile.
     */
    @Override
    public TextTriple getSimpleProfile() {
        profileDataSimple.setTitle(accessToken);
        profileDataSimple.setSubtitle(getStoreIdString());
        profileDataSimple.setNote(sendoId);
        return profileDataSimple;
    }

    public void setChatToken(String token) {
        this.chatToken = token;
    }


    public int getStoreStatus() {
        return storeStatus;
    }


    /**
     * Returns false whatever the profile's status or tokens are.
     */
    @Override
    public boolean isProfileLocked() {
        return false;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    @Override
    public String getAccessToken() {
        return accessToken;
    }

    public String getToken() {
        return accessToken;
    }

    public String getLoginToken() {
        return getToken();
    }

    public void setShopAddress(String shopAddress) {
        this.shopAddress = shopAddress;
    }

    public void setShopLogo(String shopLogo) {
        this.shopLogo = shopLogo;
    }

    public void setShopCover(String shopCover) {
        this.shopCover = shopCover;
    }

    public void setShopDistrictId(int shopDistrictId) {
        this.shopDistrictId = shopDistrictId;
    }

    public void setShopDistrictName(String shopDistrictName) {
        this.shopDistrictName = shopDistrictName;
    }

    public void setShopWardId(int shopWardId) {
        this.shopWardId = shopWardId;
    }

    public void setShopWardName(String shopWardName) {
        this.shopWardName = shopWardName;
    }

    public void setShopRegionId(int shopRegionId) {
        this.shopRegionId = shopRegionId;
    }

    public void setShopRegionName(String shopRegionName) {
        this.shopRegionName = shopRegionName;
    }

    public void setShopRepresentative(String shopRepresentative) {
        this.shopRepresentative = shopRepresentative;
    }

    public void setWarehouseRegionId(int warehouseRegionId) {
        this.warehouseRegionId = warehouseRegionId;
    }

    public void setWarehouseDistrictId(int warehouseDistrictId) {
        this.warehouseDistrictId = warehouseDistrictId;
    }

    public void setWarehouseWardId(int warehouseWardId) {
        this.warehouseWardId = warehouseWardId;
    }

    public void setWarehouseLat(Double warehouseLat) {
        this.warehouseLat = warehouseLat;
    }

    public void setWarehouseLong(Double warehouseLong) {
        this.warehouseLong = warehouseLong;
    }

    public void setWarehouseAddress(String warehouseAddress) {
        this.warehouseAddress = warehouseAddress;
    }

    public void setWarehouseRegionName(String warehouseRegionName) {
        this.warehouseRegionName = warehouseRegionName;
    }

    public void setWarehouseDistrictName(String warehouseDistrictName) {
        this.warehouseDistrictName = warehouseDistrictName;
    }

    public void setWarehouseWardName(String warehouseWardName) {
        this.warehouseWardName = warehouseWardName;
    }

    public void setTaxNumber(String taxNumber) {
        this.taxNumber = taxNumber;
    }

    public void setIdentityNumber(String identityNumber) {
        this.identityNumber = identityNumber;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getOldToken() {
        return oldToken;
    }

    /**
     * True only when the old token is non-null and non-empty. hasCredentials runs the same test
     * and adds one on the access token.
     */
    public boolean hasOldToken() {
        return getOldToken() != null && !getOldToken().isEmpty();
    }

    public String getWarehouseAddress() {
        return warehouseAddress;
    }

    public String getWarehouseFullAddress() {
        return warehouseFullAddress;
    }

    public int getWarehouseRegionId() {
        return warehouseRegionId;
    }

    public int getWarehouseDistrictId() {
        return warehouseDistrictId;
    }

    public int getWarehouseWardId() {
        return warehouseWardId;
    }

    public Double getWarehouseLat() {
        return warehouseLat;
    }

    public Double getWarehouseLong() {
        return warehouseLong;
    }

    public String getWarehouseRegionName() {
        return warehouseRegionName;
    }

    public String getWarehouseDistrictName() {
        return warehouseDistrictName;
    }

    public String getWarehouseWardName() {
        return warehouseWardName;
    }

    public String getBusinessName() {
        return businessName;
    }

    public String getNextStep() {
        return nextStep;
    }

    public int getShopRegionId() {
        return shopRegionId;
    }

    public String getShopRegionName() {
        return shopRegionName;
    }

    /**
     * SessionManager.saveProfile uses this as SessionStore's user name.
     */
    public String getShopRepresentative() {
        return shopRepresentative;
    }

    public String getReasonCode() {
        return reasonCode;
    }

    /**
     * Calls size on the list directly, so bankAccounts must be non-null.
     */
    public boolean hasBankAccounts() {
        return getBankAccounts().size() > 0;
    }

    /**
     * Compares the raw status number with the value of StoreStatusEnum.APPROVED.
     */
    public boolean isApprovedStore() {
        return getStoreStatus() == StoreStatusEnum.APPROVED.getValue();
    }

    /**
     * A null or empty reason code gives false before equals runs. Otherwise only the exact,
     * case-sensitive text CH03 gives true.
     */
    public boolean isReasonCodeCh03() {
        return !StringChecker.INSTANCE.isNullOrEmpty(getReasonCode()) && getReasonCode().equals("CH03");
    }

    /**
     * True for exactly four statuses: SENMALL_ADDITIONAL_CONTRACT, SENMALL_ADDITIONAL_INFORMATION,
     * SUBMITTED and UPLOAD_CERTIFICATION. isAdditionalInfoPending and isShopInfoPending build on
     * it.
     */
    public boolean isReviewPending() {
        return getStoreStatus() == StoreStatusEnum.SENMALL_ADDITIONAL_CONTRACT.getValue()
                || getStoreStatus() == StoreStatusEnum.SENMALL_ADDITIONAL_INFORMATION.getValue()
                || getStoreStatus() == StoreStatusEnum.SUBMITTED.getValue()
                || getStoreStatus() == StoreStatusEnum.UPLOAD_CERTIFICATION.getValue();

    }

    public boolean isStoreStatusStep4() {
        return storeStatus == StoreStatusEnum.STEP_4.getValue();
    }

    public boolean isStoreStatusStep5() {
        return storeStatus == StoreStatusEnum.STEP_5.getValue();
    }

    /**
     * Shop and warehouse must match in all four of these: district id, full address text, region
     * id and ward name. Ward ids are not compared. A null full address or ward name on either side
     * gives false. For example, districts 5 and 5, regions 1 and 1, equal full addresses and ward
     * names Ward 3 and Ward 3 give true. Setting only the warehouse ward name to null then gives
     * false.
     */
    public boolean isAddressComplete() {
        boolean result = getShopDistrictId() == getWarehouseDistrictId();
        result = result && (getShopFullAddress() != null && getWarehouseFullAddress() != null &&
                getShopFullAddress().equals(getWarehouseFullAddress()));
        result = result && getShopRegionId() == getWarehouseRegionId();
        result = result && (getShopWardName() != null && getWarehouseWardName() != null &&
                getShopWardName().equals(getWarehouseWardName()));

        return result;
    }

    /**
     * nextStep must be non-null here, and also in isShopInfoStep, isShopCancelStep and
     * isRejectedOrEvrevexStep. Otherwise equals throws, so check hasNextStep first.
     */
    public boolean isDashboardStep() {
        return getNextStep().equals("DASHBOARD");
    }

    public boolean isShopOld() {
        return isShopOld;
    }

    public boolean isShopTypeTwo() {
        return shopType == 2;
    }

    /**
     * Replaces a null or empty logo with a fixed default URL and stores it in the field. Later
     * reads and serialization then see that default rather than empty text.
     */
    public String getShopLogo() {
        if (StringChecker.INSTANCE.isNullOrEmpty(shopLogo)) {
            shopLogo = "https://www.shop.example";
        }

        return shopLogo;
    }

    public boolean isShopInfoStep() {
        return getNextStep().equals("SHOP_INFO");
    }

    public boolean isShopCancelStep() {
        return getNextStep().equals("SHOP_CANCEL");
    }

    /**
     * Gives the same result as isReviewPending and adds no check on the step.
     */
    public boolean isAdditionalInfoPending() {
        return isReviewPending();
    }

    /**
     * Needs a non-null nextStep, because isShopInfoStep runs first. The status is checked only
     * when the step is SHOP_INFO.
     */
    public boolean isShopInfoPending() {
        return isShopInfoStep() && isReviewPending();
    }

    /**
     * True for SHOP_INFO with REJECTED status, or for the VERFIY_EVREVEX step whatever the status.
     */
    public boolean isRejectedOrEvrevexStep() {
        return (isShopInfoStep() && getStoreStatus() == StoreStatusEnum.REJECTED.getValue()) ||
                getNextStep().equals("VERFIY_EVREVEX");
    }

    /**
     * Guard for the step checks: false for a null or empty nextStep.
     */
    public boolean hasNextStep() {
        return nextStep != null && !nextStep.isEmpty();
    }

    /**
     * TextUtils.isEmpty treats null as empty, so this is true only when both the access token and
     * the old token hold text.
     */
    public boolean hasCredentials() {
        return !TextUtils.isEmpty(getToken()) && !TextUtils.isEmpty(getOldToken());
    }

    /**
     * Delegates to the superclass clone. deepClone is the copy that goes through serialization.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * Returns the live list, so a caller's additions or removals change this profile.
     */
    public List<BankAccount> getBankAccounts() {
        return bankAccounts;
    }

    /**
     * Never returns null: a missing createdDate becomes empty text, which
     * SessionManager.saveProfile stores as the shop creation day.
     */
    public String getCreatedDate() {
        if (createdDate == null)
            return "";
        return createdDate;
    }

    public String getNextWarehouseUpdatedDate() {
        return nextWarehouseUpdatedDate;
    }

    public boolean isAllowUpdateWareHouse() {
        return isAllowUpdateWareHouse;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getTaxNumber() {
        return taxNumber;
    }

    public String getMobile() {
        return mobile;
    }

    public String getIdentityNumber() {
        return identityNumber;
    }

    public String getEmail() {
        return email;
    }

    public String getName() {
        return name;
    }

    public RegisterProgress getFinishRegisterShop() {
        return finishRegisterShop;
    }

    /**
     * Writes this object to an in-memory byte stream and reads it back, which gives a copy whose
     * nested objects are separate from the original's. Any exception, such as a field that cannot
     * be serialized, is printed and the method returns null. SessionManager.setProfile stores that
     * result as it is.
     */
    @Override
    public ProfileData deepClone() {
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(bos);
            oos.writeObject(this);
            ByteArrayInputStream bis = new ByteArrayInputStream(bos.toByteArray());
            ObjectInputStream ois = new ObjectInputStream(bis);
            return  (ProfileData) ois.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
