/*
 * Shows a shop's profile form (shop address with region, district and ward pickers, a separate
 * warehouse address, mobile, email, identity and licence fields, and a block used only for
 * shop-mall shops) and acts as the ShopView for a ShopInfoEditor presenter. The fragment holds
 * views and a little state; user events such as text changes, focus, picker taps and the action
 * bar's done button go to the presenter, which calls back through the ShopView methods to fill
 * fields, color labels, toggle sections and show toasts. The presenter is created in the
 * no-argument onCreate before views are bound, then subscribed and asked to refresh the form.
 * Address-check state is kept in addressWarningText's text together with latitude, longitude and
 * the last-address fields, which showAddressStatus, showAddressVerified, openMap and bindProfile
 * read or write. On save, done calls fillProfileFromForm, and bindProfile copies the form into a
 * ProfileData and passes it to validateAndSubmit.
 */
package com.renrilor.feature.shop;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garlano.core.tracking.TrackingTool;
import com.garlano.seller.baseui.util.LayoutInfo;
import com.garlano.seller.baseui.util.common.TextWatcherAdapter;
import com.garlano.seller.baseui.view.common.CoreButton;
import com.garlano.seller.baseui.view.common.SActionBarAdapter;
import com.garlano.seller.baseui.view.common.SEditText;
import com.garlano.seller.baseui.view.common.SEditTextWrapper;
import com.garlano.seller.baseui.view.common.SFragment;
import com.garlano.seller.baseui.view.common.STextView;
import com.garlano.seller.baseui.view.common.SToast;
import com.garlano.seller.core.ProfileData;
import com.garlano.seller.core.helper.KeyboardUtils2;
import com.garlano.seller.core.validation.TextFilter;
import com.garlano.seller.core.utils.Logger;
import com.garlano.seller.order.features.view.listing.OrderListingFragmentJV;
import com.renrilor.R;
import com.renrilor.router.Router;
import com.renrilor.feature.addressstore.map.MapActivity;

public class EditProfileFragment extends SFragment implements ShopView {

    private ImageView shippingCheckIcon;
    private TextView warehouseRegionText;
    private TextView warehouseDistrictText;
    private TextView warehouseWardText;
    private EditText warehouseAddressEdit;
    private View shippingWrapper;
    private LinearLayout warningLayout;
    private View shopRepresentativeWrapper;
    private View identityNumberWrapper;
    private View emailWrapper;
    private View businessLicenseWrapper;
    private LinearLayout orderPercentLayout;
    private TextView lostOrderWarningText;

    private STextView shopNameText;
    private SEditText addressEdit;
    private STextView regionText;
    private STextView districtText;
    private STextView wardText;
    private STextView mobileText;
    private STextView emailText;
    private EditText businessLicenseEdit;
    private EditText identityNumberEdit;
    private EditText identityNumberSenmallEdit;
    private EditText representativeEdit;
    private LinearLayout shopMallInfoLayout;
    private EditText ownerShopMallEdit;
    private EditText shopMallNameEdit;
    private EditText taxNoEdit;
    private EditText licenseSaleEdit;
    private TextView businessTypeText;
    private TextView mallTypeText;

    private RelativeLayout selectMapButton;
    private TextView addressWarningText;
    /**
     * Boxed coordinates of the address: set to 0.0 in onCreate(), replaced by setLocation (which
     * may pass null), turned from null to 0.0 in showAddressStatus, and copied into ProfileData by
     * bindProfile.
     */
    private Double latitude;
    private Double longitude;
    /**
     * Gates the mobile and email rows: their clicks open the edit routes only after
     * enableContactEditing sets this true; onCreate() resets it to false.
     */
    private boolean contactEditable;
    private SActionBarAdapter actionBarAdapter;
    /**
     * When true the warehouse address section is hidden and bindProfile reuses the shop address as
     * the warehouse address; written by setUseDefaultAddress and also by setSubmitEnabled.
     */
    private boolean useDefaultAddress = false;

    /**
     * Snapshot of the address the coordinates belong to, stored by setLastAddress;
     * showAddressStatus compares the current address against all four values to pick its message.
     */
    private String lastAddress;
    private int lastRegionId;
    private int lastDistrictId;
    private int lastWardId;

    private ShopInfoEditor presenter;
    private STextView newOrderPercentText;

    /**
     * Static, so every instance and every getLayoutInfo call shares and mutates this one object.
     */
    private static LayoutInfo sharedLayoutInfo = new LayoutInfo();

    /**
     * Each watcher forwards the current text on every keystroke; the null check makes an edit with
     * no presenter a no-op instead of a crash.
     */
    private TextWatcherAdapter representativeWatcher = new TextWatcherAdapter() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (presenter != null) {
                presenter.onTitleChanged(s.toString());
            }
        }
    };

    private TextWatcherAdapter licenseWatcher = new TextWatcherAdapter() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (presenter != null) {
                presenter.onDescriptionChanged(s.toString());
            }
        }
    };

    /**
     * Both address watchers trim before forwarding, so "  12 Road " reaches the presenter as "12
     * Road"; the representative and licence watchers send the raw text.
     */
    private TextWatcherAdapter addressWatcher = new TextWatcherAdapter() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (presenter != null) {
                presenter.onAddressDetailChanged(s.toString().trim());
            }
        }
    };

    private TextWatcherAdapter warehouseAddressWatcher = new TextWatcherAdapter() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (presenter != null) {
                presenter.onAddressTextChanged(s.toString().trim());
            }
        }
    };

    /**
     * Lifecycle entry: fills the inherited layoutInfo from the shared static object and registers
     * the tracking screen name before any views exist.
     */
    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        layoutInfo = getLayoutInfo();
        setTrackingScreen(TrackingTool.ScreenNames.shopInfoMain, EditProfileFragment.class.getName());
    }

    /**
     * SFragment's hook for building the screen: the order matters, since initViews and
     * bindListeners use the presenter, and subscribeCallback runs before refreshForm so the
     * presenter's callbacks are in place when the form data is loaded.
     */
    @Override
    protected void onCreate() {
        Logger.error("onCreate()");
        contactEditable = false;
        longitude = latitude = 0.0;
        presenter = new ShopInfoEditor(getNewActivity(), this, router);
        initViews();
        presenter.subscribeCallback();
        presenter.refreshForm();
    }

    @Override
    public void onResume() {
        Logger.error("onResume()");
        super.onResume();
    }

    @Override
    public void onNewDestroy(boolean isChangingConfig) {
        super.onNewDestroy(isChangingConfig);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Results from routed fragments, such as the mobile and email edit pages opened with
     * "edit_mobile" and "edit_email", are handed to the presenter keyed by their request code.
     */
    @Override
    public void backWithResult(@NonNull String requestCode, @Nullable Bundle result) {
        if (presenter != null) {
            presenter.onFragmentResult(requestCode, result);
        }
    }

    /**
     * Forwards every activity result, including request code 123 from openMap, to the presenter
     * after the superclass has handled it.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Sets title, layout and back target on the shared object and returns it; since the object is
     * static, calling this again overwrites the same instance rather than building a new one.
     */
    public static LayoutInfo getLayoutInfo() {
        sharedLayoutInfo.setTitle(com.garlano.seller.sku.R.string.profile);
        sharedLayoutInfo.setLayoutId(2131558853);
        sharedLayoutInfo.setBackFragment(OrderListingFragmentJV.class);
        return sharedLayoutInfo;
    }

    /**
     * Looks up every view once and caches it in fields; all later ShopView methods assume these
     * lookups succeeded, so a layout without one of these ids fails at the first use of that
     * field.
     */
    private void initViews() {
        shopNameText = (STextView) findViewById(R.id.txt_shop_name);
        warningLayout = (LinearLayout) findViewById(R.id.warning_layout);

        shippingWrapper = findViewById(R.id.v_shipping_wrapper);
        shippingCheckIcon = (ImageView) findViewById(R.id.img_check_shipping_address);

        addressEdit = (SEditText) findViewById(R.id.edt_address);

        regionText = (STextView) findViewById(R.id.txt_region);
        districtText = (STextView) findViewById(R.id.txt_district);
        wardText = (STextView) findViewById(R.id.txt_ward);

        emailText = (STextView) findViewById(R.id.editShop_textView_email);

        businessLicenseEdit = (EditText) findViewById(R.id.edt_business_license);

        identityNumberEdit = (EditText) findViewById(R.id.edt_identity_number);
        identityNumberSenmallEdit = (EditText) findViewById(R.id.edt_identity_number_senmall);

        mobileText = (STextView) findViewById(R.id.editShop_textView_mobile);

        representativeEdit = (EditText) findViewById(R.id.edt_shop_representative);

        warehouseAddressEdit = (EditText) findViewById(R.id.edt_warehouse_address);
        warehouseRegionText = (TextView) findViewById(R.id.txt_warehouse_region);
        warehouseDistrictText = (TextView) findViewById(R.id.txt_warehouse_district);
        warehouseWardText = (TextView) findViewById(R.id.txt_warehouse_ward);

        shopRepresentativeWrapper = findViewById(R.id.shop_representative_wrapper);
        identityNumberWrapper = findViewById(R.id.identity_number_wrapper);
        emailWrapper = findViewById(R.id.email_wrapper);
        businessLicenseWrapper = findViewById(R.id.business_license_wrapper);

        lostOrderWarningText = (TextView) findViewById(R.id.txt_lost_order_finished_percent_warnings);
        newOrderPercentText = (STextView) findViewById(R.id.txt_shop_order_new_percent_finished);
        orderPercentLayout = (LinearLayout) findViewById(R.id.layout_order_percent);

        selectMapButton = (RelativeLayout) findViewById(R.id.address_btnSelectMap);
        addressWarningText = (TextView) findViewById(R.id.address_tvWarning);

        // prevent special character
        addressEdit.setFilters(new InputFilter[]{
                TextFilter.specialCharFilter
        });

        // prevent special character
        warehouseAddressEdit.setFilters(new InputFilter[]{
                TextFilter.specialCharFilter
        });

        // prevent special character
        representativeEdit.setFilters(new InputFilter[]{
                TextFilter.specialCharFilter
        });

        // prevent special character
        businessLicenseEdit.setFilters(new InputFilter[]{
                TextFilter.specialCharFilter
        });

        // Fields shown only for shop-mall shops; showShopMallInfo and showShopInfo switch between
        // this block and the representative, identity and licence rows.
        shopMallInfoLayout = (LinearLayout) findViewById(R.id.ll_shopMallInfo);
        ownerShopMallEdit = (EditText) findViewById(R.id.etOwnerShopMall);
        shopMallNameEdit = (EditText) findViewById(R.id.etShopMallName);
        taxNoEdit = (EditText) findViewById(R.id.etTaxNo);
        licenseSaleEdit = (EditText) findViewById(R.id.etLicenseSale);
        businessTypeText = (TextView) findViewById(R.id.tvBusinessType);
        mallTypeText = (TextView) findViewById(R.id.tvMallType);

        bindListeners();

        // The shipping-address button is hidden here, and the presenter is told the mode matches a
        // hidden shipping wrapper; presenter is already non-null because onCreate() builds it
        // before calling initViews.
        CoreButton chooseShippingAddress = (CoreButton) findViewById(R.id.btn_choose_shipping_address);
        chooseShippingAddress.setVisibility(View.GONE);
        if (presenter != null) {
            presenter.onAddressModeChanged(View.GONE);
        }
    }

    /**
     * Wires all click, focus and text listeners; called once from initViews after every field has
     * been looked up, since the listeners read those fields.
     */
    private void bindListeners() {
        SEditTextWrapper representativeWrapper = (SEditTextWrapper) findViewById(R.id.shop_representative);
        // When the edit inside a wrapper gains focus, the presenter gets the concrete EditText so
        // it can act on that field; unlike the other listeners, these two do not check presenter
        // for null.
        representativeWrapper.setEditTextOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    presenter.focusField(representativeEdit);
                }
            }
        });
        SEditTextWrapper businessLicenseEditWrapper = (SEditTextWrapper) findViewById(R.id.business_license);
        businessLicenseEditWrapper.setEditTextOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    presenter.focusField(businessLicenseEdit);
                }
            }
        });
        // Passes the wrapper's current visibility, not a target state, so the presenter decides
        // the new mode from what is showing now.
        findViewById(R.id.btn_choose_shipping_address).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (presenter != null) {
                    presenter.onAddressModeChanged(shippingWrapper.getVisibility());
                }
            }
        });

        // Clicks on the surrounding row move focus into its edit, which in turn fires the focus
        // listener above.
        shopRepresentativeWrapper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                representativeEdit.requestFocus();
            }
        });

        // Mobile and email are not edited in place; a click opens a separate routed page, and only
        // when contactEditable is true and a presenter exists.
        findViewById(R.id.mobile_wrapper).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (contactEditable && presenter != null) {
                    presenter.openEditRoute("edit_mobile", Router.shopEditMobilePage);
                }
            }
        });

        emailWrapper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (contactEditable && presenter != null) {
                    presenter.openEditRoute("edit_email", Router.shopEditEmailPage);
                }
            }
        });

        businessLicenseWrapper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                businessLicenseEdit.requestFocus();
            }
        });

        // The three shop-address wrappers call pickCity, pickDistrict and pickWard; the three
        // warehouse wrappers below call the pickLegacy* methods instead.
        findViewById(R.id.v_wrapper_city).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (presenter != null) {
                    presenter.pickCity();
                }
            }
        });
        findViewById(R.id.v_wrapper_district).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (presenter != null) {
                    presenter.pickDistrict();
                }
            }
        });
        findViewById(R.id.v_wrapper_ward).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (presenter != null) {
                    presenter.pickWard();
                }
            }
        });
        findViewById(R.id.v_wrapper_warehouse_city).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (presenter != null) {
                    presenter.pickLegacyRegion();
                }
            }
        });
        findViewById(R.id.v_wrapper_warehouse_district).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (presenter != null) {
                    presenter.pickLegacyDistrict();
                }
            }
        });
        findViewById(R.id.v_wrapper_warehouse_ward).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (presenter != null) {
                    presenter.pickLegacyWard();
                }
            }
        });

        // Watchers are attached after the filters set in initViews, so text the filter rejects
        // never reaches the presenter.
        representativeEdit.addTextChangedListener(representativeWatcher);
        businessLicenseEdit.addTextChangedListener(licenseWatcher);
        addressEdit.addTextChangedListener(addressWatcher);
        warehouseAddressEdit.addTextChangedListener(warehouseAddressWatcher);
        // The map button only asks the presenter to update the address preview; the map itself is
        // opened when the presenter calls openMap.
        selectMapButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                presenter.updateAddressPreview();
            }
        });
    }

    /**
     * Reveals the select-map row and the address warning row when the layout contains them.
     */
    @Override
    public void showSelectMap(int regionId, String regionName) {
        RelativeLayout selectMapLayout = (RelativeLayout) findViewById(R.id.address_llSelectMap);
        if (selectMapLayout != null) {
            selectMapLayout.setVisibility(View.VISIBLE);
        }

        LinearLayout maxLengthLayout = (LinearLayout) findViewById(R.id.address_llWarning);
        if (maxLengthLayout != null) {
            maxLengthLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setMaxLength(int maxLength) {

    }

    @Override
    public void setActivityPoint(String activityPoint) {

    }

    /**
     * Writes the same string resource that openMap compares against, so after this call openMap
     * sends the stored coordinates; then asks the presenter to refresh the address fields.
     */
    @Override
    public void showAddressVerified(@NonNull String address, int regionId, int districtId, int wardId) {
        addressWarningText.setText(getNewActivity().getResources().getString(2131953849));
        addressWarningText.setTextColor(Color.parseColor("#1abc9c"));
        presenter.refreshAddressFields();
    }

    /**
     * Stores the values as given, including null; showAddressStatus converts null to 0.0 before
     * comparing.
     */
    @Override
    public void setLocation(Double latitude, Double longitude) {

        this.latitude = latitude;
        this.longitude = longitude;
    }

    /**
     * Re-enables the map button, sets the warning color, then picks one of three messages from the
     * coordinates and the last-address snapshot.
     */
    @Override
    public void showAddressStatus(@NonNull String address, int regionId, int districtId, int wardId) {

        selectMapButton.setEnabled(true);
        selectMapButton.setBackgroundResource(2131232684);

        addressWarningText.setTextColor(Color.parseColor("#e5101d"));

        // Nulls become 0.0 so the comparison below cannot unbox a null.
        if (latitude == null) {
            latitude = 0.0;
        }

        if (longitude == null) {
            longitude = 0.0;
        }

        // Both coordinates must be strictly positive to count as located: for latitude 10.7 and
        // longitude 106.6 this branch runs, while 0.0 (or a null turned into 0.0) or any negative
        // value falls through to the last message.
        if (latitude > 0 && longitude > 0) {
            // The address text is compared ignoring case and all three ids must match: "12 road"
            // with region 1, district 5, ward 9 matches a snapshot of "12 Road", 1, 5, 9 and gets
            // the verified text and color, while changing the ward to 10 gives the other message.
            if (!(address.equalsIgnoreCase(lastAddress)
                    && lastRegionId == regionId
                    && lastDistrictId == districtId
                    && lastWardId == wardId)) {
                addressWarningText.setText(getNewActivity().getResources().getString(2131953843));
            } else {
                addressWarningText.setText(getNewActivity().getResources().getString(2131953849));
                addressWarningText.setTextColor(Color.parseColor("#1abc9c"));
            }
        } else {
            // Keeps the color set above the branch, since only the matched branch overrides it.
            addressWarningText.setText(getNewActivity().getResources().getString(2131953875));
        }


    }

    /**
     * Only stores the snapshot; it changes no view until showAddressStatus runs again.
     */
    @Override
    public void setLastAddress(String lastAddress, int lastRegionId, int lastDistrictId, int lastWardId) {
        this.lastAddress = lastAddress;
        this.lastRegionId = lastRegionId;
        this.lastDistrictId = lastDistrictId;
        this.lastWardId = lastWardId;
    }

    /**
     * Stored coordinates go to the map only when the label currently shows the verified string;
     * any other label sends 0.0 for both. The label text is the state here, so the string resource
     * used in showAddressVerified, showAddressStatus and this check must stay the same.
     */
    @Override
    public void openMap(@NonNull String fullAddress) {
        Intent intent = new Intent(getNewActivity(), MapActivity.class);
        intent.putExtra("full_address", fullAddress);

        if (addressWarningText.getText().toString().equalsIgnoreCase(getNewActivity().getResources().getString(2131953849))) {
            intent.putExtra("lat", latitude);
            intent.putExtra("lng", longitude);
        } else {
            intent.putExtra("lat", 0.0);
            intent.putExtra("lng", 0.0);
        }

        // Request code 123 comes back through onActivityResult, which forwards it to the
        // presenter.
        startActivityForResult(intent, 123);
    }

    /**
     * Enables or disables the warehouse address edit and its three picker wrappers (each
     * null-checked), then rewrites the warning text.
     */
    @Override
    public void setWarehouseEditable(boolean isEditable, String reason) {
        warehouseAddressEdit.setEnabled(isEditable);
        CoreButton warehouseCityView = (CoreButton) findViewById(R.id.v_wrapper_warehouse_city);
        if (warehouseCityView != null) {
            warehouseCityView.setEnabled(isEditable);
        }

        CoreButton warehouseDistrictView = (CoreButton) findViewById(R.id.v_wrapper_warehouse_district);
        if (warehouseDistrictView != null) {
            warehouseDistrictView.setEnabled(isEditable);
        }

        CoreButton warehouseWardView = (CoreButton) findViewById(R.id.v_wrapper_warehouse_ward);
        if (warehouseWardView != null) {
            warehouseWardView.setEnabled(isEditable);
        }
        // Passes the editable flag and reason on; a non-editable call with a non-empty reason adds
        // that reason to the warning.
        updateWarningMessage(isEditable, reason);
        // Only the locking direction touches the map button and done button; calling this with
        // true does not re-enable the map or show done, so showDoneButton must be called
        // separately.
        if (!isEditable) {
            lockSelectMap(true);
            hideDoneButton();
        }
    }

    @Override
    public void setWard(@NonNull String ward) {
        wardText.setText(ward);
    }

    /**
     * Builds the warning text and styles each literal segment by finding it with indexOf in the
     * final string, so changing any literal here must change it in every matching indexOf call.
     */
    private void updateWarningMessage(boolean ok, String date) {
        // Warning message
        boolean showNextChanging = !ok && date != null && !date.isEmpty();
        // The warning view is looked up on each call and skipped when the layout lacks it.
        TextView warningTextView = (TextView) findViewById(R.id.tvWarningProfileShop);
        if (warningTextView != null) {
            String lineOne = "Lưu ý:" + " " + "Thời gian giữa 2 lần thay đổi địa chỉ lấy hàng là" + " " + "30 ngày";
            // With ok false and a non-empty date, the text is lineOne, the next-change phrase, the
            // date and a period; otherwise it is lineOne followed by a period alone.
            String lineTwo = (showNextChanging ? (lineOne + ", lần thay đổi tiếp theo sẽ vào lúc " + date) : lineOne) + ".";

            // Spans are applied to this builder, so the segment offsets come from lineTwo, which
            // has the same content.
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(lineTwo);

            spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD_ITALIC), lineTwo.indexOf("Lưu ý:"),
                    lineTwo.indexOf("Lưu ý:") + "Lưu ý:".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC),
                    lineTwo.indexOf("Thời gian giữa 2 lần thay đổi địa chỉ lấy hàng là"),
                    lineTwo.indexOf("Thời gian giữa 2 lần thay đổi địa chỉ lấy hàng là")
                            + "Thời gian giữa 2 lần thay đổi địa chỉ lấy hàng là".length(), 33);

            spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD_ITALIC), lineTwo.indexOf("30 ngày"),
                    lineTwo.indexOf("30 ngày") + "30 ngày".length(), 33);

            // The next-change phrase and the date exist in the text only in this case, so their
            // spans are added only here.
            if (showNextChanging) {
                spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), lineTwo.indexOf(", lần thay đổi tiếp theo sẽ vào lúc "),
                        lineTwo.indexOf(", lần thay đổi tiếp theo sẽ vào lúc ")
                                + ", lần thay đổi tiếp theo sẽ vào lúc ".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD_ITALIC), lineTwo.indexOf(date),
                        lineTwo.indexOf(date) + date.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            // Styles only the first period found in the text.
            spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), lineTwo.indexOf("."),
                    lineTwo.indexOf(".") + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            // SPANNABLE keeps the text as a Spannable so the styles applied above stay attached.
            warningTextView.setText(spannableStringBuilder, TextView.BufferType.SPANNABLE);
        }
    }

    @Override
    public void setShopName(@NonNull String shopName) {
        shopNameText.setText(shopName);
    }

    @Override
    public void setRepresentativeError(String error) {
        representativeEdit.setError(error);
    }

    @Override
    public void setBusinessLicenseError(String error) {
        businessLicenseEdit.setError(error);
    }

    @Override
    public void setAddressError(String error) {
        addressEdit.setError(error);
    }

    /**
     * Asks the input method to show the keyboard for the given field with SHOW_IMPLICIT; the call
     * is skipped when the service lookup returns null.
     */
    @Override
    public void showKeyboard(EditText view) {
        InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null)
            inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    @Override
    public void invokeSendTrackingInformation() {
        if (presenter != null) {
            presenter.trackShopInfoView();
        }
    }

    /**
     * showShopInfo and showShopMallInfo set the same four views to opposite visibilities, so
     * whichever runs last decides which block is shown.
     */
    @Override
    public void showShopInfo() {
        shopMallInfoLayout.setVisibility(View.GONE);

        shopRepresentativeWrapper.setVisibility(View.VISIBLE);
        identityNumberWrapper.setVisibility(View.VISIBLE);
        businessLicenseWrapper.setVisibility(View.VISIBLE);

    }

    @Override
    public void showShopMallInfo() {
        shopMallInfoLayout.setVisibility(View.VISIBLE);

        shopRepresentativeWrapper.setVisibility(View.GONE);
        identityNumberWrapper.setVisibility(View.GONE);
        businessLicenseWrapper.setVisibility(View.GONE);
    }

    @Override
    public void setWarehouseDistrict(@NonNull String district) {
        warehouseDistrictText.setText(district);
    }

    @Override
    public void setWarehouseWard(@NonNull String ward) {
        warehouseWardText.setText(ward);
    }

    @Override
    public void setRegion(String city) {
        regionText.setText(city);
    }

    @Override
    public void setDistrict(String districtName) {
        districtText.setText(districtName);
    }

    @Override
    public void setWarehouseRegionColor(int color) {
        warehouseRegionText.setTextColor(color);
    }

    @Override
    public void setWarehouseDistrictColor(int color) {
        warehouseDistrictText.setTextColor(color);
    }

    @Override
    public void setWarehouseWardColor(int color) {
        warehouseWardText.setTextColor(color);
    }

    @Override
    public void setRegionColor(int color) {
        regionText.setTextColor(color);
    }

    @Override
    public void setDistrictColor(int color) {
        districtText.setTextColor(color);
    }

    @Override
    public void setWardColor(int color) {
        wardText.setTextColor(color);
    }

    @Override
    public void setLicenseSale(String orderCode) {
        licenseSaleEdit.setText(orderCode);
    }

    @Override
    public void setMobile(String mobile) {
        mobileText.setSText(mobile, getNewActivity().getResources().getString(2131953874));
    }

    @Override
    public void setShopMallName(String mallName) {
        shopMallNameEdit.setText(mallName);
    }

    @Override
    public void setEmail(String email) {
        emailText.setSText(email, getString(2131953873));
    }

    @Override
    public void setWarehouseAddress(String warehouseAddress) {
        warehouseAddressEdit.setText(warehouseAddress);
    }

    @Override
    public void setWarehouseAddressError(String error) {
        warehouseAddressEdit.setError(error);
    }

    @Override
    public void setBusinessType(String businessName) {
        businessTypeText.setText(businessName);
    }

    @Override
    public void showSuccessMessage(String s) {
        new SToast(getNewActivity()).makeSuccessView(s);
    }

    @Override
    public void setMallType(String mallName) {
        mallTypeText.setText(mallName);
    }

    @Override
    public void hideLostOrderWarning() {
        lostOrderWarningText.setVisibility(View.GONE);
    }

    @Override
    public void setTaxNo(String taxNo) {
        taxNoEdit.setText(taxNo);
    }

    @Override
    public void showWarningLayout() {
        warningLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideWarningLayout() {
        warningLayout.setVisibility(View.GONE);
    }

    /**
     * Stores the flag first because bindProfile reads it later, then marks the check icon selected
     * and hides the warehouse section when the default address is used.
     */
    @Override
    public void setUseDefaultAddress(boolean isCheck) {
        useDefaultAddress = isCheck;
        shippingCheckIcon.setSelected(useDefaultAddress);
        if (useDefaultAddress) {
            shippingWrapper.setVisibility(View.GONE);
        } else {
            shippingWrapper.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showError(String error) {
        new SToast(getNewActivity()).makeFailureView(error);
    }

    @Override
    public void showFailureMessage(String error) {
        new SToast(getNewActivity()).makeFailureView(error);
    }

    @Override
    public void showFailureToast(String error) {
        new SToast(getNewActivity()).makeFailureView(error);
    }

    @Override
    public void showErrorNotice(String error) {
        new SToast(getNewActivity()).makeFailureView(error);
    }

    @Override
    public void showFailureNotice(String infoMessage) {
        new SToast(getNewActivity()).makeFailureView(infoMessage);
    }

    @Override
    public void showErrorToast(String errorMessage) {
        new SToast(getNewActivity()).makeFailureView(errorMessage);
    }

    @Override
    public void setNewOrderPercent(String text) {
        newOrderPercentText.setText(text);
    }

    @Override
    public void setNewOrderPercentColor(int color) {
        newOrderPercentText.setTextColor(color);
    }

    @Override
    public void showFailure(String s) {
        new SToast(getNewActivity()).makeFailureView(s);
    }

    @Override
    public void setAddress(String s) {
        addressEdit.setText(s);
    }

    @Override
    public void setBusinessLicense(String s) {
        businessLicenseEdit.setText(s);
    }

    @Override
    public void hideKeyboard() {
        // addressEdit only supplies the window for hiding; the keyboard closes whichever field
        // holds focus.
        KeyboardUtils2.hideKeyboardFromEditText(getNewActivity(), addressEdit);
    }

    @Override
    public void showErrorMessage(String errorMessage) {
        new SToast(getNewActivity()).makeFailureView(errorMessage);
    }

    @Override
    public void setSubmitEnabled(boolean b) {
        this.useDefaultAddress = b;
    }

    /**
     * Copies the form into data and hands it to the presenter; returns without submitting when
     * there is no presenter or no data.
     */
    @Override
    public void bindProfile(@NonNull ProfileData data) {
        if (presenter == null || data == null) return;

        // bind data
        data.setShopRepresentative(representativeEdit.getText().toString());
        data.setBusinessLicenseNumber(businessLicenseEdit.getText().toString());
        // Must be set before the warehouse address below, which reads data.getShopAddress() back when
        // the default address is used.
        data.setShopAddress(addressEdit.getText().toString().trim());

        // Shop-mall shops enter the identity number in a separate field, so the field read depends
        // on the shop type the data reports.
        if (data.isShopTypeTwo()) {
            data.setIdentityNumber(identityNumberSenmallEdit.getText().toString());
        } else {
            data.setIdentityNumber(identityNumberEdit.getText().toString());
        }

        // With useDefaultAddress true the warehouse address is the trimmed shop address set above;
        // otherwise it is the trimmed warehouse edit text.
        data.setWarehouseAddress(!useDefaultAddress ? warehouseAddressEdit.getText().toString().trim() : data.getShopAddress());
        data.setWarehouseRegionName(warehouseRegionText.getText().toString());
        data.setWarehouseDistrictName(warehouseDistrictText.getText().toString());
        data.setWarehouseWardName(warehouseWardText.getText().toString());
        data.setBusinessLicenseNumber(businessLicenseEdit.getText().toString());
        // Coordinates are sent as stored, whatever message the warning label currently shows.
        data.setWarehouseLat(latitude);
        data.setWarehouseLong(longitude);

        // The warning text is passed with the data so the presenter can see the address-check
        // state, which is held only as that label's text.
        presenter.validateAndSubmit(data, addressWarningText.getText().toString());
    }

    @Override
    public void setRepresentative(String representative) {
        representativeEdit.setText(representative);
    }

    @Override
    public void setOwnerShopMall(String owner) {
        ownerShopMallEdit.setText(owner);
    }

    @Override
    public void setWarehouseRegion(String region) {
        warehouseRegionText.setText(region);
    }

    /**
     * Created lazily and reused on every later call; the done button starts the save flow through
     * fillProfileFromForm, which in turn leads to bindProfile.
     */
    @Override
    public SActionBarAdapter getSActionBarAdapter() {
        if (null == actionBarAdapter) {
            actionBarAdapter = new SActionBarAdapter() {
                @Override
                public void doneClicked() {
                    if (presenter != null) {
                        presenter.fillProfileFromForm();
                    }
                }
            };
        }
        return actionBarAdapter;
    }

    /**
     * Both done-button methods do nothing until getSActionBarAdapter has created the adapter, so
     * an earlier call is lost.
     */
    @Override
    public void hideDoneButton() {
        if (actionBarAdapter != null) {
            actionBarAdapter.hideDoneButton();
        }
    }

    @Override
    public void showDoneButton() {
        if (actionBarAdapter != null) {
            actionBarAdapter.showDoneButton();
        }
    }

    /**
     * Always disables the map button and sets the locked background, whatever isLock is; isLock
     * only decides whether the warning label is rewritten.
     */
    @Override
    public void lockSelectMap(boolean isLock) {
        selectMapButton.setEnabled(false);
        selectMapButton.setBackgroundResource(2131232685);

        // Writing this message replaces the text openMap compares against, so afterwards openMap
        // sends 0.0 coordinates.
        if (!isLock) {
            addressWarningText.setTextColor(Color.parseColor("#e5101d"));
            addressWarningText.setText(getNewActivity().getResources().getString(2131953878));
        }
    }

    /**
     * Writes only the field for the given shop type; bindProfile later reads the matching field
     * based on the data's own shop type.
     */
    @Override
    public void setIdentityNumber(@NonNull String value, boolean isSenmall) {
        if (isSenmall) {
            identityNumberSenmallEdit.setText(value);
        } else {
            identityNumberEdit.setText(value);
        }
    }

    @Override
    public void showOrderPercent(boolean isShow) {
        if (isShow) {
            orderPercentLayout.setVisibility(View.VISIBLE);
        } else {
            orderPercentLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void showLostOrderWarning() {
        lostOrderWarningText.setVisibility(View.VISIBLE);
    }

    /**
     * The only place contactEditable becomes true; nothing in this fragment sets it back except
     * onCreate().
     */
    @Override
    public void enableContactEditing() {
        contactEditable = true;
    }

    @Override
    public void onBack() {
        router.back();
    }
}
