/*
 * Lists server endpoints as enum constants, each bound to a relative path string that toString
 * returns, so concatenating a constant with a string yields its path rather than its name. The
 * paths mix several styles, such as versioned v1/v2/v3 segments, Mobile-prefixed groups and
 * address lookups, and a few contain brace placeholders or are shared by more than one constant.
 */
package com.garlano.seller.core.enums;

public enum ExtendServer {
	/**
	 * Each string is only a relative path; no base URL or HTTP method is stored, so the constant
	 * alone does not say which host or verb a request uses.
	 */
	EX_GET_ORDER_DETAIL("v1/SalesOrder/detail"),
	
    EX_REMOVE_ACCOUNT("UserMobile/MobileApiRemoveAccount"),
	EX_ADD_ACCOUNT("UserMobile/MobileApiAddAccount"),
	
    EX_LOGIN("token2"),
	EX_CHECK_EXISTED_USER("MobileOTP/MobileCheckUserExists"),
	EX_CREATE_TOKEN_FORGOT_PASSWORD("MobileOTP/MobileCreateTokenForgotPassword"),
	EX_SAVE_OTP("MobileOTP/MobileSaveOTP"),
	EX_CHANGEPASSWORD_OTP("MobileOTP/ChangePasswordSendOTP"),
	EX_GET_OTP("MobileOTP/SendoIdSendOTP"),
	EX_CONFIRM_OTP_NEW("MobileOTP/SendoIdConfirmOTP"),
	EX_UPDATE_PHONE("MobileOTP/SendoIdCheckUpdatePhone"),
	EX_FORGOT_PASSWORD("MobileOTP/MobileForgotPassword"),
	EX_CONFIRM_OTP("MobileOTP/MobileConfirmOTP"),
	EX_CONFIRM_UPDATE_OTP("MobileOTP/SendoIdUpdatePhone"),
	EX_REGISTER_PASSWORD("MobileOTP/MobileRegisterAndLogin"),

    EX_CHECK_SHOP_NAME("MobileStore/CheckStoreNameAndCode"),
    EX_CREATE_NEW_STORE("MobileStore/MobileAddNewStoreV2"),

	/**
	 * {seller_id} and {chat_id} are literal text in the path; nothing in this enum substitutes
	 * them, so toString returns the braces unchanged.
	 */
	EX_GET_HISTORIES_CHAT("history/user/{seller_id}/detail/{chat_id}/"),
	EX_GET_NOTIFICATION_PAGING("v1/Notify/GetNotificationMsgPaging"),
	EX_GET_ORDER_COUNT("v1/SalesOrder/count"),
	EX_CREATE_VOUCHER("VoucherMobile/AddVoucher"),
	EX_UPDATE_EVREVEX("MobileStore/MobileUpdateEvrevexId"),
	EX_CHECK_UPDATE_VERSION("MobileStore/CheckUpdateVersion"),
	EX_SEARCH_PRODUCT("ProductMobile/MobileSearchProductBy"),
	EX_GET_UP_COUNT("ProductMobile/MobileListUpProduct"),
	EX_UP_PRODUCT("ProductMobile/MobileUpProductList"),
	EX_DELETE_PRODUCT("ProductMobile/MobileDeleteProductList"),
	EX_UPDATE_PRODUCT_STOCK("ProductMobile/MobileUpdateProductStock"),
	EX_UP_SEARCH_PRODUCT_SINGLE_ITEM("ProductMobile/UpProduct"),
    EX_GET_PRODUCT_STATUS_LIST("ProductMobile/MobileGetProductStatus"),
	EX_GET_CATEGORY_LEVEL("ProductMobile/GetCatTreeByLevel"),
	EX_GET_PRODUCT_INFO_BY_ID("ProductMobile/MobileProductInfoByIdV3"),
	EX_UPDATE_MODEL_STORE("MobileStore/MobileUpdateModelStore"),
	/**
	 * Same path as EX_GET_SHOP_INFO, and the V3 pair likewise shares mobile/v3/store; they remain
	 * distinct enum values, so == and switch tell them apart even though their toString results
	 * are equal.
	 */
	EX_UPDATE_SHOP_PROFILE("mobile/v2/store"),
	EX_UPDATE_SHOP_PROFILE_V3("mobile/v3/store"),
	EX_CHECK_SHOP_PROFILE("mobile/v1/Store/get-allow-update-grab-config"),
	EX_UPLOAD_PICTURE("ProductMobile/MobileUploadPicture"),
    EX_GET_CREATED_PRODUCT_COUNT("ProductMobile/CountProductOfStore"),
	EX_MASK_NOTIFICATION_AS_READ("v1/Notify/MobileMaskAsRead"),
	EX_CATEGORY_PARENT_ID("ProductMobile/MobileGetCategoryByParentID"),
	EX_CATEGORY_SEARCH("ProductMobile/MobileSearchCategoryByKey"),
	EX_GET_SYS_NOTIFICATION_CONFIG("v1/Notify/GetSYSConfigMobileApp"),
	EX_GET_CITY("address/region"),
	EX_GET_DISTRICT("address/district"),
	EX_GET_WARD("address/ward"),
	EX_SAVE_SYS_NOTIFICATION_CONFIG("v1/Notify/SaveSYSConfigMobileApp"),
    EX_TOKEN_EVREVEX("MobileStore/tokensenpay"),

	EX_UPLOAD_FILE("upload/files"),
	EX_CREATE_PRODUCT("product/add"),
	EX_SHOP_INFO("shop/info"),
	/**
	 * Ends in a slash, unlike most paths here, so text appended to it starts a new path segment.
	 */
	EX_GET_PRODUCT_DETAIL("product/detail/"),
	EX_GET_CERTIFICATION("brand/certifileupload"),
	EX_GET_ATTRIBUTE("product/attribute"),
	/**
	 * EX_DELETE_LABEL below maps to the same path, so any difference between adding and deleting a
	 * label is decided outside this enum.
	 */
	EX_ADD_OR_UPDATE_LABEL("v1/salesorder/SmartLabel"),
	EX_DELETE_LABEL("v1/salesorder/SmartLabel"),
	EX_GET_LABEL_COLOR("v1/salesorder/SmartLabel/colors"),
	EX_STICK_OR_REMOVE_LABEL("v1/salesorder/SmartLabel/manage"),
	EX_GET_LABEL_LIST("v1/salesorder/SmartLabel/list"),

	EX_CREATE_SHOP("mobile/v1/store/register"),
	EX_CREATE_SHOP_v3("mobile/v3/store/register"),
	EX_CHECK_CREATE_SHOP_MALL("mobile/v1/store/CheckEmailName"),
	EX_GET_FORM_REGISTER("mobile/v1/store/formregister"),
	EX_GET_SHOP_INFO("mobile/v2/store"),
	EX_GET_SHOP_INFO_V3("mobile/v3/store"),
	EX_GET_SOPER_PERCENT_COMPLETE("mobile/v1/store/getsopercentcomplete"),
	EX_GET_STATUS_PAGE_PRODUCT("mobile/v1/product/getstatuspageproduct"),

	EX_SIGN_IN("token/mobilev2"),
	EX_SIGN_IN_WITH_SENDO_TOKEN("token/mobile/tokensendoid"),
	EX_VERIFY_PHONE_NUMBER("bapi/customer/verify-phone-number"),
	EX_VALIDATE_OTP_UPDATE_PHONE("bapi/customer/update-phone"),
	EX_SIGN_UP("mobile/v1/SendoId/create"),
	EX_SEND_OTP("mobile/v1/SendoId/sendotp"),
	EX_UPDATE_PHONE_SIGN_IN("mobile/v1/SendoId/updatephone"),

	EX_CONFIG_PAYMENT_METHOD("mobile/v1/payment/config-method"),
	EX_CONFIG_PAY_LATER("mobile/v1/paylater"),
	EX_WALLET_LINK_EVREVEX("v1/Wallets/linksenpay"),
	EX_WALLET_SEND_OTP("MobileWallet/sendotp"),
	EX_GET_INFO_LEFT_LAYOUT("mobile/v1/layout/left-layout"),
	EX_GET_CATE_CREATE_SHOP("mobile/public/getcategories"),
	EX_BANNER_SELLER("mobile/v1/banner/config"),
	/**
	 * The lone semicolon closes the constant list before the constructor and field declarations.
	 */
	;

	private ExtendServer(final String text) {
		this.text = text;
	}

	private final String text;

	/**
	 * Returns the path, not the constant name: name() still gives "EX_LOGIN" while toString gives
	 * "token2", and valueOf looks constants up by name, never by path.
	 */
	@Override
	public String toString() {
		return text;
	}
  }
