/*
 * Screen for editing a store's warehouse address. It implements AddressView, so
 * AddressPresenterImpl controls its picker labels, its warning text and whether the map button is
 * enabled. initView loads the profile, looks up the views, creates the presenter and passes it the
 * profile before attaching the text watcher, then connects the clicks to presenter calls. When the
 * address is valid, the map button opens MapActivity with the combined address text.
 */
package com.renrilor.feature.addressstore.address

import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.garlano.seller.baseui.base.BaseActivity
import com.garlano.seller.baseui.framework.interfaces.IFragmentDestroyListener
import com.garlano.seller.baseui.view.common.CoreButton
import com.garlano.seller.baseui.view.common.SToast
import com.garlano.seller.core.ProfileData
import com.garlano.seller.core.SessionManager
import com.renrilor.R
import com.renrilor.feature.addressstore.map.MapActivity

class AddressStoreActivity : BaseActivity(), AddressView {

    /**
     * The view fields are nullable and are assigned in initView. Until then the ?. calls in the
     * AddressView methods do nothing.
     */
    private var addressInput: EditText? = null
    private var wardText: TextView? = null
    private var districtText: TextView? = null
    private var cityText: TextView? = null
    private var warningText: TextView? = null
    private var backButton: CoreButton? = null
    private var selectMapButton: CoreButton? = null
    private var presenter: AddressPresenterListener? = null
    private var profileData: ProfileData? = null
    override fun initView() {
        setContentView(R.layout.activity_address_store)
        // loadProfile may return null; onProfileLoaded ignores a null profile.
        profileData = SessionManager.getInstance().loadProfile()
        addressInput = findViewById<EditText>(R.id.address_etAddress)
        cityText = findViewById<TextView>(R.id.address_tvCity)
        districtText = findViewById<TextView>(R.id.address_tvDistrict)
        wardText = findViewById<TextView>(R.id.address_tvWard)
        warningText = findViewById<TextView>(R.id.address_tvWarning)
        backButton = findViewById<CoreButton>(R.id.address_btnBack)
        val saveButton = findViewById<CoreButton>(R.id.address_btnSave)
        selectMapButton = findViewById<CoreButton>(R.id.address_btnSelectMap)
        val ivCurrentLocation = findViewById<ImageView>(R.id.address_ivCurrent)
        // The activity is passed twice: once as the Activity the dialogs are built on, and once as
        // the view the presenter updates.
        val storeAddressPresenterImpl = AddressPresenterImpl(this, this)
        presenter = storeAddressPresenterImpl
        // This runs before addTextChangedListener below, so the setStreetAddress call inside it
        // does not reach onAddressChanged. The presenter sets addressText itself.
        presenter?.onProfileLoaded(profileData)
        backButton?.setOnClickListener(View.OnClickListener { finish() })
        // Each picker label is wired to a presenter call. City calls selectRegion (region dialog),
        // district calls selectDistrict (district dialog), and ward calls selectWard (ward dialog).
        cityText?.setOnClickListener(View.OnClickListener {
            presenter?.selectRegion()
        })
        districtText?.setOnClickListener(View.OnClickListener {
            presenter?.selectDistrict()
        })
        wardText?.setOnClickListener(View.OnClickListener {
            presenter?.selectWard()

        })
        selectMapButton?.setOnClickListener(View.OnClickListener {
            // The map opens only while the warning text differs from address_warning, which means
            // the presenter's last call was showAddressValid.
            if (warningText?.getText().toString() != resources.getString(R.string.address_warning)) {
                val intent = Intent(this, MapActivity::class.java)
                // The text is the street input, ward, district and city labels joined by single
                // spaces, for example "12 Main St" + " " + ward + " " + district + " " + city.
                intent.putExtra(
                    "full_address",
                    addressInput?.getText().toString() + " " +
                            wardText?.getText().toString() + " " +
                            districtText?.getText().toString() + " " +
                            cityText?.getText().toString()
                )
                // Request code 123 identifies the MapActivity launch.
                startActivityForResult(intent, 123)
            }
        })

        backButton?.setOnClickListener(View.OnClickListener {
            finish()
        })
        addressInput?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            // Each edit sends the whole current text, not just the change, so addressText always
            // matches the field.
            override fun onTextChanged(text: CharSequence?, p1: Int, p2: Int, p3: Int) {
                presenter?.onAddressChanged(text.toString())
            }

            override fun afterTextChanged(p0: Editable?) {}

        })
    }

    /**
     * The button is disabled here, and the map click handler also checks this warning text before
     * opening the map.
     */
    override fun showAddressWarning() {
        warningText?.setText(resources.getString(R.string.address_warning))
        selectMapButton?.setEnabled(false)
    }

    override fun setWard(ward: String) {
        wardText?.setText(ward)
    }

    override fun setDistrict(district: String) {
        districtText?.setText(district)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Shows presenter messages as a failure toast, for example when the district label is tapped
     * before any region is chosen.
     */
    override fun onError(message: String?) {
        SToast(this).makeFailureView(message)
    }

    override fun showAddressValid() {
        warningText?.setText(resources.getString(R.string.address_valid))
        selectMapButton?.setEnabled(true)
    }

    override fun setCity(city: String) {
        cityText?.setText(city)
    }

    /**
     * Replaces the street input text. Once the TextWatcher is attached, this also feeds the new
     * text back through onAddressChanged.
     */
    override fun setStreetAddress(address: String) {
        addressInput?.setText(address)
    }

    override fun initShopWarning(
        shopWarningContent: String?,
        isExpiredMode: Boolean,
        shopWarningListener: IFragmentDestroyListener?
    ) {
        // Nothing here
    }

    override fun isCanSlideMenu(isCanSlide: Boolean) {
        // Nothing here
    }
}
