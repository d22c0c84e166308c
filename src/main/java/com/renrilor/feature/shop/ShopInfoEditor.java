/*
 * Drives the shop information form: it binds the stored session profile into ShopView, keeps two
 * sets of address selections (shop fields and alt-prefixed warehouse fields), validates input and
 * saves. While useSimpleAddress is true, shop city, district and ward picks are copied into the
 * warehouse fields; otherwise the pickLegacy methods set them separately. Text handlers set the
 * shared changed flag, which governs the done button. validateAndSubmit leads to verifyShopInfo,
 * which either has ShopManager check a changed warehouse district through ShopConfigCallback or
 * calls saveProfile; the repository's reply arrives on repositoryCallback.
 */
package com.renrilor.feature.shop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.garlano.module.R;
import com.garlano.seller.baseui.framework.managers.ShopManager;
import com.garlano.seller.baseui.util.Md5;
import com.garlano.seller.baseui.view.common.SToast;
import com.garlano.seller.core.CoreApp;
import com.garlano.seller.core.DefineManager;
import com.garlano.seller.core.ProfileData;
import com.garlano.seller.core.SessionManager;
import com.garlano.seller.core.dialog.LoadingDialog;
import com.garlano.seller.core.helper.ThreadUtils;
import com.garlano.seller.core.tracking.GoogleAnalyticsTracker;
import com.garlano.seller.core.firebase.FirebaseTracker;
import com.garlano.seller.core.router.PageNavigator;
import com.garlano.seller.core.utils.AppUtils;
import com.garlano.seller.core.utils.Logger;
import com.renrilor.model.District;
import com.renrilor.model.Region;
import com.renrilor.model.Ward;
import com.renrilor.view.common.address.DistrictDialog;
import com.renrilor.view.common.address.RegionDialog;
import com.renrilor.view.common.address.WardDialog;

public class ShopInfoEditor {
    /**
     * The shop street and name fields start empty, so updateSubmitState treats the address as
     * incomplete until bindProfileToView or a picker fills them. wardName starts null, which
     * TextUtils.isEmpty also counts as empty.
     */
    private String streetAddress = "";
    private String cityName = "";
    private String districtName = "";
    /**
     * Package-visible so ShopConfigCallback can build its dialogs and toasts on this activity.
     */
    Activity activity;
    /**
     * Created lazily by the first save or address check and then reused; ShopConfigCallback and
     * the repositoryCallback handlers dismiss it.
     */
    LoadingDialog progressDialog;

    private ShopView view;
    private PageNavigator navigator;
    private ShopContract repository;
    /**
     * Profile snapshot loaded once in the constructor and never reloaded. Text handlers compare
     * input against it, shop pickers write names into it, and fillProfileFromForm writes the
     * selected codes into it.
     */
    private ProfileData profile;

    /**
     * Set to true by the text handlers when a valid value differs from the snapshot. Nothing in
     * this class sets it back to false, so once true, refreshSubmitButton keeps showing the done
     * button.
     */
    private boolean changed = false;
    /**
     * Shop address codes, where 0 means nothing is chosen. validateAndSubmit rejects 0, and
     * pickWard refuses to open while districtCode is 0.
     */
    private int cityCode;
    private int districtCode;
    private int wardCode;
    private String wardName;

    /**
     * Warehouse address codes, with the same rule that 0 means unset. validateAndSubmit checks
     * them only when useSimpleAddress is false.
     */
    private int altCityCode;
    private int altDistrictCode;
    private int altWardCode;
    String altStreetAddress;

    /**
     * True when the warehouse address mirrors the shop address. It starts false and only
     * onAddressModeChanged changes it.
     */
    private boolean useSimpleAddress;

    /**
     * This one callback object is passed to both loadShopInfo and updateShopProfile2.
     */
    private ShopContract.ShopCallback repositoryCallback = new ShopContract.ShopCallback() {
        @Override
        public void onShopInfoError(String message) {
            // The progress dialog below is dismissed even when no view is attached, so an error
            // still closes it.
            if (view != null) {
                view.showErrorMessage(message);
            }

            // Tắt dialog
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }

        @Override
        public void onProfileError(String message) {
            // Only logs and unlocks contact editing; the progress dialog is not touched here.
            Logger.error("Fail to get profile info");
            if (view != null) {
                view.enableContactEditing();
            }
        }

        @Override
        public void onProfileUpdated(ProfileData profileData) {
            // Every step below, including saving the returned profile to the session, runs only
            // while a view is attached.
            if (view != null) {
                view.hideDoneButton();
                view.showSuccessMessage("Cập nhật thông tin thành công");
                view.invokeSendTrackingInformation();

                // Storing the returned profile lets later loadProfile calls see the saved values,
                // such as the version lookup in fillProfileFromForm and the district comparison in
                // verifyShopInfo.
                SessionManager.getInstance().saveProfile(profileData);

                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

                // Requests shop info again with this same callback, so the reload's reply comes
                // back to these handlers.
                repository.loadShopInfo(this);
            }
        }

        @Override
        public void onAddressChecked(boolean isNeedResetDistrict, boolean isNeedResetWard, String message) {
            if (view != null) {
                view.enableContactEditing();
                // bindProfileToView already clears the warehouse district and ward on the loaded
                // profile before copying it into the alt fields.
                bindProfileToView(isNeedResetDistrict, isNeedResetWard, view);
            }

            // The resets are repeated here so the alt fields are cleared even when no view is
            // attached and bindProfileToView did not run.
            if (isNeedResetDistrict) {
                altDistrictCode = 0;
                altDistrictName = null;
            }

            if (isNeedResetWard) {
                altWardCode = 0;
                altWardName = null;
            }

            // The message is shown whether or not anything was reset.
            if (message != null && !message.isEmpty()) {
                new SToast(activity).makeFailureView(message);
            }

        }

    };

    private String altWardName;
    private String altDistrictName;
    private String altCityName;

    /**
     * Creates its own ShopProfileService and takes the profile snapshot from the session at
     * construction time.
     */
    public ShopInfoEditor(Activity activity, ShopView view, PageNavigator navigator) {
        this.activity = activity;
        this.view = view;
        this.navigator = navigator;

        repository = new ShopProfileService();
        profile = SessionManager.getInstance().loadProfile();
    }

    // Fills the form and the address state from the stored profile.
    private void bindProfileToView(boolean isNeedResetDistrict, boolean isNeedResetWard, ShopView shopView) {
        // Reads a fresh profile from the session rather than the constructor snapshot, so it
        // reflects whatever was last saved there.
        ProfileData data = SessionManager.getInstance().loadProfile();
        if (data == null) {
            // Without a stored profile the view is closed and no field of this editor is touched.
            shopView.onBack();
        } else {
            // The warning shows when the license number is null or empty.
            if (data.getBusinessLicenseNumber() == null || data.getBusinessLicenseNumber() != null && data.getBusinessLicenseNumber().isEmpty()) {
                shopView.showWarningLayout();
            }

            // Clearing these on the loaded object before it is read means the alt codes below
            // become 0, and the warehouse name labels fall through to the placeholder branches
            // further down.
            if (isNeedResetDistrict) {
                data.setWarehouseDistrictId(0);
                data.setWarehouseDistrictName(null);
            }

            if (isNeedResetWard) {
                data.setWarehouseWardId(0);
                data.setWarehouseWardName(null);
            }

            shopView.setLocation(data.getWarehouseLat(), data.getWarehouseLong());
            shopView.setIdentityNumber(data.getIdentityNumber(), data.isShopTypeTwo());
            // Shop type two shows the mall section and fills its extra fields; other types show
            // the plain shop section.
            if (data.isShopTypeTwo()) {
                shopView.showShopMallInfo();
                shopView.setShopMallName(data.getCompanyName());
                shopView.setLicenseSale(data.getBusinessLicenseNumber());
                shopView.setBusinessType(data.getBusinessLicenseNumber());
                shopView.setOwnerShopMall(data.getShopRepresentative());
                shopView.setTaxNo(data.getTaxNumber());
            } else {
                shopView.showShopInfo();
            }

            // Overwrites every in-memory selection, including unsaved picker choices, with the
            // stored values.
            cityCode = data.getShopRegionId();
            districtCode = data.getShopDistrictId();
            wardCode = data.getShopWardId();
            streetAddress = data.getShopFullAddress();
            cityName = data.getShopRegionName();
            districtName = data.getShopDistrictName();
            wardName = data.getShopWardName();
            altCityCode = data.getWarehouseRegionId();
            altDistrictCode = data.getWarehouseDistrictId();
            altWardCode = data.getWarehouseWardId();
            altWardName = data.getWarehouseWardName();
            altCityName = data.getWarehouseRegionName();
            altDistrictName = data.getWarehouseDistrictName();
            altDistrictName = data.getWarehouseDistrictName();
            altCityName = data.getWarehouseRegionName();
            altStreetAddress = data.getWarehouseFullAddress();

            // The submit control follows useSimpleAddress, which this method never changes.
            shopView.setSubmitEnabled(useSimpleAddress);
            shopView.setShopName(data.getName());
            shopView.setRepresentative(data.getShopRepresentative());
            shopView.setMobile(data.getMobile());
            shopView.setEmail(data.getEmail());
            shopView.setBusinessLicense(data.getBusinessLicenseNumber());
            shopView.setAddress(data.getShopAddress());
            shopView.setWarehouseAddress(data.getWarehouseAddress());

            ProfileData currentProfile = SessionManager.getInstance().loadProfile();
            double completionRate;
            // The completion value is stored as a string. Null counts as 0.0, and a non-numeric
            // string makes Double.valueOf throw NumberFormatException.
            if (CoreApp.getInstance().getSessionManager().getNewPercentCompleted() != null) {
                completionRate = Double.valueOf(CoreApp.getInstance().getSessionManager().getNewPercentCompleted());
            } else {
                completionRate = 0.0;
            }

            // Shows 0.0 when no profile is stored.
            shopView.setActivityPoint(String.valueOf(currentProfile != null ? currentProfile.getActivityPoint() : 0.0F));
            // Because a missing value becomes 0.0, the percentage is hidden only for a negative
            // stored value. It is shown truncated: 42.7 displays as 42% and, being under 50, also
            // shows the lost-order warning with the first color. 65 gets the second color, and 70
            // or more gets the third.
            if (completionRate >= 0.0) {
                shopView.showOrderPercent(true);
                shopView.setNewOrderPercent(String.valueOf((int) completionRate) + "%");
                if (completionRate < 50.0) {
                    shopView.showLostOrderWarning();
                    shopView.setNewOrderPercentColor(Color.parseColor("#ee2e24"));
                    shopView.setMaxLength(Color.parseColor("#ee2e24"));
                } else {
                    shopView.hideLostOrderWarning();
                    if (completionRate < 70.0) {
                        shopView.setNewOrderPercentColor(Color.parseColor("#fca04f"));
                        shopView.setMaxLength(Color.parseColor("#fca04f"));
                    } else {
                        shopView.setNewOrderPercentColor(Color.parseColor("#1cb92f"));
                        shopView.setMaxLength(Color.parseColor("#1cb92f"));
                    }
                }
            } else {
                shopView.showOrderPercent(false);
            }

            // Region, district and ward labels are set only for non-empty names, so an empty name
            // leaves the view's current text and color in place.
            if (!TextUtils.isEmpty(data.getShopRegionName())) {
                shopView.setRegion(data.getShopRegionName());
                shopView.setRegionColor(Color.parseColor("#333333"));
            }

            if (!TextUtils.isEmpty(data.getShopDistrictName())) {
                shopView.setDistrict(data.getShopDistrictName());
                shopView.setDistrictColor(Color.parseColor("#333333"));
            }

            if (!TextUtils.isEmpty(data.getShopWardName())) {
                shopView.setWard(data.getShopWardName());
                shopView.setWardColor(Color.parseColor("#333333"));
            }

            if (!TextUtils.isEmpty(data.getWarehouseRegionName())) {
                shopView.setWarehouseRegion(data.getWarehouseRegionName());
                shopView.setWarehouseRegionColor(Color.parseColor("#333333"));
                // A known warehouse region also passes the warehouse region id and name to
                // showSelectMap.
                shopView.showSelectMap(data.getWarehouseRegionId(), data.getWarehouseRegionName());
            }

            if (!TextUtils.isEmpty(data.getWarehouseDistrictName())) {
                shopView.setWarehouseDistrict(data.getWarehouseDistrictName());
                shopView.setWarehouseDistrictColor(Color.parseColor("#333333"));
            } else if (isNeedResetDistrict) {
                shopView.setWarehouseDistrict(activity.getResources().getString(2131952169));
                shopView.setWarehouseDistrictColor(Color.parseColor("#999999"));
            }

            if (!TextUtils.isEmpty(data.getWarehouseWardName())) {
                shopView.setWarehouseWard(data.getWarehouseWardName());
                shopView.setWarehouseWardColor(Color.parseColor("#333333"));
            } else if (isNeedResetWard) {
                shopView.setWarehouseWard(activity.getResources().getString(2131954240));
                shopView.setWarehouseWardColor(Color.parseColor("#999999"));
            }

            shopView.setUseDefaultAddress(useSimpleAddress);

            // brandType 0, 1 and 2 each get their own label; any other value gets the generic
            // label.
            switch (data.brandType) {
                case 0:
                    shopView.setMallType("Không có thương hiệu");
                    break;
                case 1:
                    shopView.setMallType("Thương hiệu quốc tế");
                    break;
                case 2:
                    shopView.setMallType("Thương hiệu Việt Nam chất lượng cao");
                    break;
                default:
                    shopView.setMallType("Loại hình shop");
                    break;
            }

            // Coordinates count as verified only when both are present and strictly positive. For
            // example, a latitude of 0.0 or a negative longitude goes to updateSubmitState
            // instead.
            if (data.getWarehouseLat() != null && data.getWarehouseLong() != null
                    && data.getWarehouseLat() > 0.0 && data.getWarehouseLong() > 0.0) {
                shopView.showAddressVerified(altStreetAddress, altCityCode, altDistrictCode, altWardCode);
            } else {
                updateSubmitState();
            }

            if (currentProfile != null) {
                // Whether the warehouse may be edited, and the next allowed update date, come from
                // the stored profile.
                shopView.setWarehouseEditable(currentProfile.isAllowUpdateWareHouse(), currentProfile.getNextWarehouseUpdatedDate());
            }
        }
    }

    /**
     * Copies the six selected address codes into the snapshot, refreshes its version number and
     * hands it to the view. Names are not copied here; the shop pickers already write them into
     * the snapshot.
     */
    public void fillProfileFromForm() {
        if (view != null) {
            profile.setShopWardId(wardCode);
            profile.setShopDistrictId(districtCode);
            profile.setShopRegionId(cityCode);

            profile.setWarehouseWardId(altWardCode);
            profile.setWarehouseDistrictId(altDistrictCode);
            profile.setWarehouseRegionId(altCityCode);

            // The version comes from the session because onProfileUpdated saves new profiles
            // there, while the snapshot is never reloaded.
            ProfileData currentProfile = SessionManager.getInstance().loadProfile();
            if (currentProfile != null) {
                profile.setVersionNo(currentProfile.getVersionNo());
            }

            view.bindProfile(profile);
        }
    }

    /**
     * Builds a web URL for changing the mobile number or email and opens routeClass with it. The
     * route string doubles as the bundle key, so any route other than the two handled cases puts
     * an empty string under that key.
     */
    public void openEditRoute(String route, Class<? extends Fragment> routeClass) {
        String sendoId = SessionManager.getInstance().getSendoId();
        String token = SessionManager.getInstance().getAccessToken();
        String storeId = SessionManager.getInstance().getStoreIdString();
        String httpRoute = "";

        switch (route) {
            case "edit_mobile":
                // The token is Base64-encoded without line breaks, and the key is an MD5 checksum
                // of a fixed prefix followed by the session user name and store id. The two cases
                // differ only in returnurl.
                httpRoute = DefineManager.BanUrls.getBanUrl() + "/mobile/MobileLogin?userName=" + sendoId + "&token=" + Base64.encodeToString(token.getBytes(), Base64.NO_WRAP) + "&key=" + Md5.getChecksum("CHECKSUM_SALT_PLACEHOLDER" + sendoId + storeId) + "&returnurl=/mobile/MobileUpdateMobileStore&urlhash=";
                break;
            case "edit_email":
                httpRoute = DefineManager.BanUrls.getBanUrl() + "/mobile/MobileLogin?userName=" + sendoId + "&token=" + Base64.encodeToString(token.getBytes(), Base64.NO_WRAP) + "&key=" + Md5.getChecksum("CHECKSUM_SALT_PLACEHOLDER" + sendoId + storeId) + "&returnurl=/mobile/MobileUpdateEmailStore&urlhash=";
                break;
        }

        Logger.info(sendoId + " " + storeId);
        Bundle bundle = new Bundle();
        bundle.putString(route, httpRoute);
        navigator.startRoute(routeClass, bundle);
    }

    public void refreshForm() {
        if (view != null) {
            // Rebinds from the stored profile without clearing any warehouse field.
            bindProfileToView(false, false, view);
        }
    }

    public void refreshAddressFields() {
        if (view != null) {
            // Passes the warehouse fields whatever the value of useSimpleAddress.
            view.setLastAddress(altStreetAddress, altCityCode, altDistrictCode, altWardCode);
        }
    }

    /**
     * Builds "street, ward, district, city, Vietnam" from the shop fields in mirror mode, or from
     * the warehouse fields otherwise, and asks the view to open a map with it.
     */
    public void updateAddressPreview() {
        String fullAddress = "";
        if (useSimpleAddress) {
            fullAddress = streetAddress + ", " + wardName + ", " + districtName + ", " + cityName;
        } else {
            fullAddress = altStreetAddress + ", " + altWardName + ", " + altDistrictName + ", " + altCityName;
        }

        if (view != null) {
            view.openMap(fullAddress + ", Vietnam");
        }
    }

    /**
     * Validates the shop street text: over 100 or under 3 characters shows an error. Otherwise, a
     * difference from the snapshot's full shop address sets changed.
     */
    public void onAddressDetailChanged(String text) {
        if (view != null) {
            if (text.length() > 100) {
                if (activity != null) {
                    view.setAddressError(activity.getResources().getString(2131953772, 100));
                }
            } else if (text.length() < 3) {
                if (activity != null) {
                    view.setAddressError(activity.getResources().getString(2131953773, 3));
                }
            }else if (!text.equals(profile.getShopFullAddress())) {
                changed = true;
            }

            refreshSubmitButton();

            // The text is stored even when it failed validation, so updateSubmitState sees exactly
            // what was typed. For example, "ab" shows the minimum-length error yet still becomes
            // streetAddress.
            streetAddress = text;
            updateSubmitState();
        }
    }

    /**
     * Shows the done button while changed is true and hides it otherwise.
     */
    private void refreshSubmitButton() {
        if (view != null) {
            if (changed) {
                view.showDoneButton();
            } else {
                view.hideDoneButton();
            }
        }
    }

    /**
     * Validates business license text: over 100 characters shows an error, and there is no
     * minimum. The text is not stored; it is only compared with the snapshot to set changed.
     */
    public void onDescriptionChanged(String text) {
        if (view != null) {
            if (text.length() > 100) {
                if (activity != null) {
                    view.setBusinessLicenseError(activity.getResources().getString(2131952589));
                }
            } else if (!text.equals(profile.getBusinessLicenseNumber())) {
                changed = true;
            }

            refreshSubmitButton();
        }
    }

    /**
     * A selectedId of 8 makes the warehouse address separate; any other value makes it mirror the
     * shop address.
     */
    public void onAddressModeChanged(int selectedId) {
        if (view != null) {
            if (selectedId == 8) {
                useSimpleAddress = false;
            } else {
                useSimpleAddress = true;
                // The warehouse labels take the snapshot's shop names, while the codes and ward
                // name come from the current selections.
                view.setWarehouseRegion(profile.getShopRegionName());
                view.setWarehouseDistrict(profile.getShopDistrictName());
                view.setWarehouseWard(profile.getShopWardName());

                // Copy địa chỉ
                altCityCode = cityCode;
                altDistrictCode = districtCode;
                altWardName = wardName;
                altWardCode = wardCode;
            }

            view.setUseDefaultAddress(useSimpleAddress);

            // CẬp nhật lại trạng thái nút cập nhật
            ProfileData curProfile = SessionManager.getInstance().loadProfile();
            // The done button shows when no profile is stored or the new mode differs from the
            // stored isAddressComplete; for example, stored true with selectedId 8 shows it. When
            // the two match, the button follows changed.
            if (curProfile == null || (useSimpleAddress != curProfile.isAddressComplete())) {
                view.showDoneButton();
            } else {
                if (changed) {
                    view.showDoneButton();
                } else {
                    view.hideDoneButton();
                }
            }
        }
    }

    /**
     * Reports the screen to Google Analytics and Firebase with the shop name and store id. Nothing
     * is sent without an activity or a stored profile.
     */
    public void trackShopInfoView() {
        if (activity != null) {
            ProfileData profileData = SessionManager.getInstance().loadProfile();
            if (profileData != null) {
                // Google
                GoogleAnalyticsTracker.getInstance().sendScreen("Thông tin shop - " + profileData.getName() + " - " + SessionManager.getInstance().getStoreIdString());
                FirebaseTracker.getInstance().logScreenWithShop("thong_tin_shop", profileData.getName(), SessionManager.getInstance().getStoreIdString());
            }
        }
    }

    public void subscribeCallback() {
        if (repository != null) {
            // Starts loading shop info; the reply arrives on repositoryCallback.
            repository.loadShopInfo(repositoryCallback);
        }
    }

    /**
     * Checks the form in a fixed order and stops at the first failure, so only one error shows at
     * a time. Lengths come from the passed profile, while the address codes checked are this
     * editor's fields, not the profile's.
     */
    public void validateAndSubmit(final ProfileData profile, final String input) {
        if (view != null) {
            view.hideKeyboard();
            if (activity == null) {
                return;
            }

            //1. Tên ngườ đại diện
            if (profile.getShopRepresentative().length() < 3) {

                // The representative must have at least 3 characters; the 30-character upper limit
                // is checked only while typing, in onTitleChanged.
                view.setRepresentativeError(activity.getResources().getString(2131953773, 3));
                return;
            }

            //2. Số CMND
            if (profile.getIdentityNumber().length() < 9 || profile.getIdentityNumber().length() > 12) {

                // The identity number must be 9 to 12 characters long: 8 fails, 9 and 12 pass, 13
                // fails.
                view.showError(activity.getResources().getString(2131953770));
                return;
            }

            //3.GPKD
            if (profile.getBusinessLicenseNumber().length() > 100) {

                view.setBusinessLicenseError(activity.getResources().getString(2131952589));
                return;
            }

            //4. Địa chỉ shop
            if (profile.getShopAddress().length() > 100) {

                view.setAddressError(activity.getResources().getString(2131953772, 100));
                return;
            }

            if (profile.getShopAddress().length() < 3) {

                view.setAddressError(activity.getResources().getString(2131953773, 3));
                return;
            }

            // Shop city, district and ward are checked in that order, each reported with its own
            // message and view method.
            if (cityCode == 0) {

                view.showFailureMessage(activity.getResources().getString(2131953915));
                return;
            }

            if (districtCode == 0) {

                view.showFailureToast(activity.getResources().getString(2131953914));
                return;
            }

            if (wardCode == 0) {

                view.showErrorNotice(activity.getResources().getString(2131953916));
                return;
            }

            // In mirror mode the warehouse checks are skipped, since there the pickers and
            // onAddressModeChanged copy the shop codes into the alt fields.
            if (!useSimpleAddress) {
                // 5. Địa chỉ của kho
                if (profile.getWarehouseAddress().length() > 100) {

                    view.setWarehouseAddressError(activity.getResources().getString(2131953772, 100));
                    return;
                }

                if (profile.getWarehouseAddress().length() < 3) {

                    view.setWarehouseAddressError(activity.getResources().getString(2131953773, 3));
                    return;
                }

                // Each missing warehouse code formats the same message string, each time with a
                // different second resource.
                if (altCityCode == 0) {
                    view.showFailureNotice(String.format(activity.getResources().getString(2131953978), activity.getResources().getString(2131952995)));
                    return;
                }

                if (altDistrictCode == 0) {
                    view.showErrorToast(String.format(activity.getResources().getString(2131953978), activity.getResources().getString(2131952169)));
                    return;
                }

                if (altWardCode == 0) {
                    view.showFailure(String.format(activity.getResources().getString(2131953978), activity.getResources().getString(2131954240)));
                    return;
                }

                // With no repository, nothing is sent and no message appears.
                if (repository != null) {
                    verifyAndSave(profile, input);
                }
            } else {
                if (repository != null) {
                    verifyAndSave(profile, input);
                }
            }
        }
    }

    private void verifyAndSave(ProfileData profile, String input) {
        verifyShopInfo(profile);
    }

    /**
     * A warehouse district that differs from the stored profile's is first checked by ShopManager,
     * with region and district ids sent as strings, and ShopConfigCallback then decides whether to
     * save. An unchanged district, or no stored profile, saves at once. For example, stored 5 and
     * new 7 triggers the check, while 5 and 5 does not.
     */
    private void verifyShopInfo(final ProfileData data) {
        ProfileData currProfile = SessionManager.getInstance().loadProfile();
        if (currProfile != null && currProfile.getWarehouseDistrictId() != data.getWarehouseDistrictId()) {
            if (progressDialog == null) {
                // Created only once; ShopConfigCallback dismisses it before it may call
                // saveProfile, which shows it again.
                progressDialog = new LoadingDialog(activity, R.style.Updating);
            }

            progressDialog.show();
            //Check địa chỉ
            ShopManager.getInstance().checkInfoShop(data.getWarehouseRegionId() + "",
                    data.getWarehouseDistrictId() + "",
                    new ShopConfigCallback(this, data));
        } else {
            saveProfile(data);
        }
    }

    /**
     * Package-visible so ShopConfigCallback and ConfirmSaveClickListener can call it. Shows the
     * progress dialog and sends the profile to the repository, with repositoryCallback receiving
     * the reply.
     */
    final void saveProfile(ProfileData profile) {
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(activity, R.style.Updating);
        }

        progressDialog.show();
        repository.updateShopProfile2(profile, repositoryCallback);
    }

    public void focusField(EditText field) {
        if (view != null) {
            view.showKeyboard(field);
        }
    }

    /**
     * Acts only on request code 123 with RESULT_OK. Missing lat or lng extras read as 0. The view
     * always gets the coordinates, but the address is marked verified and the done button shown
     * only when both are positive.
     */
    public void onActivityResult(int requestCode, int res, Intent data) {
        if (res == Activity.RESULT_OK) {
            if (requestCode == 123) {
                double lat = data.getDoubleExtra("lat", 0);
                double lng = data.getDoubleExtra("lng", 0);

                view.setLocation(lat, lng);

                if (lat > 0 && lng > 0) {
                    view.showAddressVerified(altStreetAddress, altCityCode, altDistrictCode, altWardCode);
                    // The done-button update is run through ThreadUtils.runOnMainThread.
                    ThreadUtils.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            view.showDoneButton();
                        }
                    });
                }
            }
        }
    }

    /**
     * Applies a new mobile number or email returned under these request keys, storing it in the
     * session profile and showing it in the view. An empty or missing value is ignored.
     */
    public void onFragmentResult(String requestKey, Bundle result) {
        if (requestKey.equals("back_from_editing_mobile")) {
            String newMobile = result.getString("new_mobile", "");
            if (!TextUtils.isEmpty(newMobile)) {
                ProfileData oldProfile = SessionManager.getInstance().loadProfile();
                if (oldProfile != null) {
                    oldProfile.setMobile(newMobile);
                }

                SessionManager.getInstance().saveProfile(oldProfile);
                if (view != null) {
                    view.setMobile(newMobile);
                }
            }
        } else if (requestKey.equals("back_from_editing_email")) {
            String newMail = result.getString("new_email", "");

            if (!TextUtils.isEmpty(newMail)) {
                ProfileData oldProfile = SessionManager.getInstance().loadProfile();
                if (oldProfile != null) {
                    oldProfile.setEmail(newMail);
                }

                SessionManager.getInstance().saveProfile(oldProfile);
                if (view != null) {
                    view.setEmail(newMail);
                }
            }

        }
    }

    /**
     * Choosing a shop city clears the shop district and ward codes and names, since they belonged
     * to the old city. In mirror mode the warehouse fields and labels are reset the same way.
     */
    public void pickCity() {
        AppUtils.getInstance().hideKeyBoard(activity);
        new RegionDialog(activity)
                .showDialog(
                        new RegionDialog.RegionCallback() {
                            @Override
                            public void onRegionSelected(Region region) {
                                if (view != null) {
                                    view.showDoneButton();

                                    // Only the shop region name goes into the snapshot here; the
                                    // codes reach it later through fillProfileFromForm.
                                    profile.setShopRegionName(region.region_name);
                                    view.setRegion(region.region_name);
                                    view.setRegionColor(Color.parseColor("#333333"));
                                    if (activity != null) {
                                        view.setDistrict(activity.getResources().getString(2131952169));
                                    }
                                    view.setDistrictColor(Color.parseColor("#999999"));
                                    if (activity != null) {
                                        view.setWard(activity.getResources().getString(2131954240));
                                    }
                                    view.setWardColor(Color.parseColor("#999999"));
                                }

                                //cap nhat gia tri
                                cityCode = region.region_code;
                                cityName = region.region_name;
                                districtCode = 0;
                                wardCode = 0;
                                wardName = "";
                                districtName = "";

                                if (useSimpleAddress) {
                                    if (view != null) {
                                        view.setWarehouseRegion(region.region_name);
                                        view.setWarehouseRegionColor(Color.parseColor("#333333"));
                                        if (activity != null) {
                                            view.setWarehouseDistrict(activity.getResources().getString(2131952169));
                                        }
                                        view.setWarehouseDistrictColor(Color.parseColor("#999999"));
                                        view.setWarehouseWard(activity.getResources().getString(2131954240));
                                        view.setWarehouseWardColor(Color.parseColor("#999999"));
                                    }



                                    // The warehouse codes copy the freshly cleared shop codes, so
                                    // after this both the warehouse district and ward are 0.
                                    altCityCode = cityCode;
                                    altDistrictCode = districtCode;
                                    altWardCode = wardCode;

                                    altCityName = region.region_name;
                                    altWardName = "";
                                    altDistrictName = "";

                                }

                                // Cập nhật trạng thái submit button
                                updateSubmitState();
                            }

                            @Override
                            public void update(int version) {

                            }
                        }
                );
    }

    /**
     * Checks the active address set, shop in mirror mode or warehouse otherwise, by street and
     * names only. Any empty part calls lockSelectMap(false), and a complete set is passed with its
     * codes to showAddressStatus. Right after pickCity, for example, districtName is empty, so the
     * first branch runs.
     */
    private void updateSubmitState() {
        if (useSimpleAddress) {
            if (TextUtils.isEmpty(streetAddress) || TextUtils.isEmpty(cityName) || TextUtils.isEmpty(districtName) || TextUtils.isEmpty(wardName)) {
                view.lockSelectMap(false);
            } else {
                view.showAddressStatus(streetAddress, cityCode, districtCode, wardCode);
            }
        } else {
            if (TextUtils.isEmpty(altStreetAddress) || TextUtils.isEmpty(altCityName) || TextUtils.isEmpty(altDistrictName) || TextUtils.isEmpty(altWardName)) {
                view.lockSelectMap(false);
            } else {
                view.showAddressStatus(altStreetAddress, altCityCode, altDistrictCode, altWardCode);
            }
        }
    }

    /**
     * Lists districts for the current cityCode. Choosing one clears the ward and, in mirror mode,
     * copies the district into the warehouse fields. The selection is recorded only while a view
     * is attached.
     */
    public void pickDistrict() {
        AppUtils.getInstance().hideKeyBoard(activity);
        new DistrictDialog(activity, false, cityCode).showDialog(
                new DistrictDialog.DistrictCallback() {
                    @Override
                    public void onDistrictSelected(District district) {
                        if (view != null) {
                            view.showDoneButton();

                            profile.setShopDistrictName(district.getName());
                            view.setDistrictColor(Color.parseColor("#333333"));
                            view.setDistrict(district.getName());
                            districtCode = district.getDistrictId();
                            districtName = district.getName();

                            view.setWardColor(Color.parseColor("#999999"));
                            if (activity != null) {
                                view.setWard(activity.getResources().getString(2131954240));
                            }
                            wardName = "";
                            wardCode = 0;

                            if (useSimpleAddress) {
                                view.setWarehouseDistrictColor(Color.parseColor("#333333"));
                                view.setWarehouseDistrict(district.getName());
                                view.setWarehouseWardColor(Color.parseColor("#999999"));
                                if (activity != null) {
                                    view.setWarehouseWard(activity.getResources().getString(2131954240));
                                }

                                altDistrictCode = districtCode;
                                altWardName = "";
                                altWardCode = wardCode;
                                altDistrictName = district.getName();
                            }

                        }

                        // Cập nhật trạng thái submit button
                        updateSubmitState();
                    }

                    @Override
                    public void update(int version) {

                    }
                }
        );
    }

    /**
     * Opens the ward list only once a shop district is chosen; with districtCode 0 it shows a
     * formatted error instead.
     */
    public void pickWard() {
        if (districtCode != 0) {
            AppUtils.getInstance().hideKeyBoard(activity);
            new WardDialog(activity, districtCode, false).showDialog(
                    new WardDialog.WardCallback() {
                        @Override
                        public void onWardSelected(Ward ward) {
                            if (view != null) {
                                view.showDoneButton();

                                profile.setShopWardName(ward.getName());

                                view.setWardColor(Color.parseColor("#333333"));
                                view.setWard(ward.getName());
                                wardName = ward.getName();
                                wardCode = ward.getWardId();

                                if (useSimpleAddress) {
                                    view.setWarehouseWardColor(Color.parseColor("#333333"));
                                    view.setWarehouseWard(ward.getName());
                                    altWardName = wardName;
                                    altWardCode = wardCode;
                                }
                            }

                            updateSubmitState();
                        }

                        @Override
                        public void update(int version) {

                        }
                    }
            );
        } else {
            if (activity != null) {
                String msg = String.format(activity.getResources().getString(2131953835),
                        activity.getResources().getString(2131952169),
                        activity.getResources().getString(2131954240));
                if (view != null) {
                    view.showErrorNotice(msg);
                }
            }
        }
    }

    /**
     * Sets only the warehouse region and clears the warehouse district and ward, leaving the shop
     * fields alone. The district label gets a literal placeholder, while the ward label uses a
     * string resource.
     */
    public void pickLegacyRegion() {
        AppUtils.getInstance().hideKeyBoard(activity);
        new RegionDialog(activity)
                .showDialog(
                        new RegionDialog.RegionCallback() {
                            @Override
                            public void onRegionSelected(Region region) {
                                if (view != null) {
                                    view.showDoneButton();
                                    view.setWarehouseRegionColor(Color.parseColor("#333333"));
                                    //Thành phố
                                    view.setWarehouseRegion(region.region_name);
                                    // Recorded only while a view is attached, yet
                                    // updateSubmitState below runs either way.
                                    altCityCode = region.region_code;
                                    altCityName = region.region_name;
                                    view.showSelectMap(altCityCode, altCityName);

                                    view.setWarehouseDistrictColor(Color.parseColor("#999999"));
                                    view.setWarehouseDistrict("Quận/Huyện");
                                    view.setWarehouseWardColor(Color.parseColor("#999999"));

                                    if (activity != null) {
                                        view.setWarehouseWard(activity.getResources().getString(2131954240));
                                    }

                                    // Clean old data
                                    altWardName = "";
                                    altDistrictName = "";
                                    altWardCode = 0;
                                    altDistrictCode = 0;
                                }

                                updateSubmitState();
                            }

                            @Override
                            public void update(int version) {

                            }
                        }
                );
    }

    /**
     * Lists districts for the warehouse city altCityCode, passing true as the second argument
     * where the shop picker passes false. Choosing one clears the warehouse ward.
     */
    public void pickLegacyDistrict() {
        AppUtils.getInstance().hideKeyBoard(activity);
        new DistrictDialog(activity, true, altCityCode).showDialog(
                new DistrictDialog.DistrictCallback() {
                    @Override
                    public void onDistrictSelected(District district) {
                        if (view != null) {
                            view.showDoneButton();
                            view.setWarehouseDistrictColor(Color.parseColor("#333333"));
                            view.setWarehouseDistrict(district.getName());
                            altDistrictCode = district.getDistrictId();
                            altDistrictName = district.getName();
                            view.setWarehouseWardColor(Color.parseColor("#999999"));
                            if (activity != null) {
                                view.setWarehouseWard(activity.getResources().getString(2131954240));
                            }

                            altWardName = "";
                            altWardCode = 0;
                        }

                        // Cập nhật trạng thái submit button
                        updateSubmitState();
                    }

                    @Override
                    public void update(int version) {

                    }
                }
        );
    }

    /**
     * Requires a warehouse district first, in the same way pickWard requires a shop district; the
     * error goes through showFailure instead of showErrorNotice.
     */
    public void pickLegacyWard() {
        if (altDistrictCode != 0) {
            AppUtils.getInstance().hideKeyBoard(activity);
            new WardDialog(activity, altDistrictCode, true).showDialog(
                    new WardDialog.WardCallback() {
                        @Override
                        public void onWardSelected(Ward ward) {
                            if (view != null) {
                                view.showDoneButton();
                                view.setWarehouseWardColor(Color.parseColor("#333333"));
                                view.setWarehouseWard(ward.getName());
                                altWardName = ward.getName();
                                altWardCode = ward.getWardId();
                            }

                            updateSubmitState();
                        }

                        @Override
                        public void update(int version) {

                        }
                    }
            );
        } else {
            if (activity != null) {
                String msg = String.format(activity.getResources().getString(2131953835),
                        activity.getResources().getString(2131952169),
                        activity.getResources().getString(2131954240));
                if (view != null) {
                    view.showFailure(msg);
                }
            }
        }
    }

    /**
     * Validates text against the representative limits of 3 to 30 characters, reporting through
     * setRepresentativeError. A valid value that differs from the snapshot's representative sets
     * changed. Empty text is ignored entirely, including the done-button refresh.
     */
    public void onTitleChanged(String text) {
        if (!TextUtils.isEmpty(text)) {
            int length = text.length();
            if (view != null) {
                if (length > 30) {
                    if (activity != null) {
                        view.setRepresentativeError(activity.getResources().getString(2131953772, 30));
                    }
                } else if (length < 3) {
                    view.setRepresentativeError(activity.getResources().getString(2131953773, 3));
                } else if (!text.equals(profile.getShopRepresentative())) {
                    changed = true;
                }
            }
            refreshSubmitButton();
        }
    }

    /**
     * Validates the warehouse street text with the same 3 to 100 character limits as the shop
     * street, comparing it against the snapshot's warehouse full address.
     */
    public void onAddressTextChanged(String text) {
        if (view != null) {
            if (text.length() > 100) {
                if (activity != null) {
                    view.setWarehouseAddressError(activity.getResources().getString(2131953772, 100));
                }
            } else if (text.length() < 3) {
                if (activity != null) {
                    view.setWarehouseAddressError(activity.getResources().getString(2131953773, 3));
                }
            } else if (!text.equals(profile.getWarehouseFullAddress())) {
                changed = true;
            }

            refreshSubmitButton();
            // The trimmed text is stored, but validation and the comparison used the untrimmed
            // text. For example, "abc " passes with length 4 and is stored as "abc".
            altStreetAddress = text.trim();
            updateSubmitState();
        }
    }

}
