/*
 * Lets the user pick a spot on a Google map and returns the camera centre as "lat" and "lng"
 * result extras. initView reads the incoming address and coordinates, and the permission requester
 * then calls onMapReady(), which loads the map fragment asynchronously. onMapReady(googleMap) sets
 * up the map and only then calls init, which builds the places adapter. Typing in the search field
 * runs autocomplete through the adapter, and picking a prediction moves the camera. Each time the
 * camera stops, its centre is reverse-geocoded into the address label on a background thread.
 */
package com.renrilor.feature.addressstore.map

import android.content.Intent
import android.location.Geocoder
import android.os.Handler
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.places.AutocompleteFilter
import com.google.android.gms.location.places.PlaceBuffer
import com.google.android.gms.location.places.Places
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MapStyleOptions
import com.garlano.seller.baseui.base.BaseActivity
import com.garlano.seller.baseui.framework.interfaces.IFragmentDestroyListener
import com.garlano.seller.baseui.util.Utils
import com.garlano.seller.baseui.view.common.CoreButton
import com.renrilor.R

import java.util.ArrayList
import java.util.Locale

class MapActivity : BaseActivity(), OnMapReadyCallback, MapReadyListener, PlacesAdapter.PlaceSelectedListener {

    private var adapter: PlacesAdapter? = null

    /**
     * Holds the "full_address" extra after cleanup and is put into the search box so its first
     * prediction can be auto-selected.
     */
    private var fullAddress : String = ""

    /**
     * Starting camera centre, shown at zoom 13 before any other position is applied.
     */
    private val defaultLat = 10.7725504
    private val defaultLng = 106.6958526

    private var map: GoogleMap? = null
    private var apiClient: GoogleApiClient? = null
    private var geocoder: Geocoder? = null
    private var permissionRequester: MapPermissionListener? = null

    private var resultsList: RecyclerView? = null
    private var addressText: TextView? = null
    private var searchInput: EditText? = null
    private var clearButton: ImageView? = null

    /**
     * Coordinates from the intent; init jumps straight to them only when both are positive, and
     * otherwise searches the address.
     */
    private var lat: Double = 0.0
    private var lng: Double = 0.0

    /**
     * Must run after map is assigned, since it animates the camera; only onMapReady(googleMap)
     * calls it.
     */
    private fun init() {
        apiClient =
            GoogleApiClient.Builder(this).enableAutoManage(this, null).addApi(Places.GEO_DATA_API).build()
        val client = apiClient!!
        val bounds = LatLngBounds(LatLng(-0.0, 0.0), LatLng(0.0, 0.0))
        // Autocomplete predictions are limited to country code VN.
        val build = AutocompleteFilter.Builder().setCountry("VN").build()
        adapter = PlacesAdapter(this, R.layout.item_address, client, bounds, build, this)

        if (resultsList != null)
            resultsList!!.layoutManager = LinearLayoutManager(this)
        if (resultsList != null)
            resultsList!!.setHasFixedSize(true)
        if (resultsList != null)
            resultsList!!.adapter = adapter

        // Example: an intent with no lat/lng extras leaves both at 0.0, so this takes the else
        // branch, where the address is searched and its first prediction is auto-selected.
        if (lat > 0 && lng > 0) {
            map?.animateCamera(CameraUpdateFactory.newLatLngZoom(LatLng(lat, lng), 18f))
        } else {
            adapter?.setPendingAutoSelect(true)
            // Setting the text again fires onTextChanged now that adapter exists; the setText in
            // initView ran while adapter was still null, so no filter ran then.
            Handler().postDelayed({
                searchInput?.setText(fullAddress)
            }, 300)
        }
    }


    /**
     * Looks up the chosen prediction's place and centres the camera on it at zoom 18 when exactly
     * one place comes back. A bad position throws inside the try and is only printed.
     */
    override fun onPlaceSelected(
        places: ArrayList<PlacesAdapter.Prediction>?,
        position: Int
    ) {
        if (places != null) {
            try {
                Utils.getInstance().hideKeyBoard(this)
                val placeId = places[position].getPlaceId().toString()
                val client = apiClient
                if (client == null) {
                    return
                }
                val result = Places.GeoDataApi.getPlaceById(client, placeId)
                if (result != null) {
                    result.setResultCallback { value: PlaceBuffer ->
                        if (value.count == 1) {
                            map?.animateCamera(CameraUpdateFactory.newLatLngZoom(value[0].latLng, 18f))
                            resultsList?.visibility = View.GONE
                        } else {
                            Toast.makeText(
                                applicationContext, "something went wrong",
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                        // The place buffer is released on both branches once it has been read.
                        value.release()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }


    /**
     * The permission requester calls this once fine location is granted; if the permission never
     * is, the map is never set up, and neither are init or the adapter.
     */
    override fun onMapReady() {
        val fragment = supportFragmentManager.findFragmentById(R.id.map)
        val mapFragment = if (fragment is SupportMapFragment) fragment else null
        mapFragment?.getMapAsync(this)
    }

    override fun initShopWarning(title: String?, show: Boolean, listener: IFragmentDestroyListener?) {

    }

    override fun isCanSlideMenu(enabled: Boolean) {
    }

    override fun initView() {
        setContentView(R.layout.activity_map_confirm)


        resultsList = findViewById(R.id.mapConfirm_rvResult)
        addressText = findViewById(R.id.mapConfirm_tvFullAddress)
        val btnConfirm = findViewById<CoreButton>(R.id.mapConfirm_btnConfirm)
        searchInput = findViewById(R.id.mapConfirm_etSearch)
        clearButton = findViewById(R.id.mapConfirm_ivDelete)


        fullAddress = intent?.getStringExtra("full_address") ?: ""
        // Example: "Phường 05" becomes "Phường 5"; "Phường 10" does not match and is left as it
        // is.
        fullAddress = fullAddress.replace("Phường 0", "Phường ")

        // Missing extras give 0.0, which init treats as having no coordinates.
        lat = intent?.getDoubleExtra("lat", 0.0) ?: 0.0
        lng = intent?.getDoubleExtra("lng", 0.0) ?: 0.0

        searchInput?.setText(fullAddress)


        permissionRequester = LocationPermissionRequester(this, this)
        permissionRequester?.requestPermission()

        findViewById<CoreButton>(R.id.mapConfirm_btnBack)?.setOnClickListener {
            Utils.getInstance().hideKeyBoard(this)
            finish()
        }
        searchInput?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {

            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            // Each change, including a setText from code, starts an asynchronous filter query;
            // nothing happens while adapter is null.
            override fun onTextChanged(searchText: CharSequence?, p1: Int, p2: Int, p3: Int) {
                adapter?.getFilter()?.filter(searchText.toString())

                if (TextUtils.isEmpty(searchText.toString())) {
                    clearButton?.visibility = View.GONE
                } else {
                    clearButton?.visibility = View.VISIBLE
                }
            }
        })
        searchInput?.setOnClickListener {
            resultsList?.visibility = View.VISIBLE
            // Tapping the field cancels any pending auto-selection, so results from the user's own
            // typing are not picked automatically.
            adapter?.setPendingAutoSelect(false)


        }


        btnConfirm?.setOnClickListener {
            // Does nothing until the map exists; otherwise it returns the camera centre, not a
            // tapped point.
            map?.run {
                val latLng = cameraPosition?.target
                val intent = Intent()
                intent.putExtra("lat", latLng?.latitude)
                intent.putExtra("lng", latLng?.longitude)
                setResult(RESULT_OK, intent)
                finish()
            }
        }
        clearButton?.setOnClickListener {
            searchInput?.setText("")
        }
        searchInput?.setOnEditorActionListener { v, actionId, event ->
            when (actionId) {
                EditorInfo.IME_ACTION_DONE -> {
                    Utils.getInstance().hideKeyBoard(this)
                    // Returning false leaves the action unconsumed, so default handling still
                    // follows.
                    false
                }

                else -> false
            }
        }

    }

    /**
     * Sets the style, the default camera and the listeners, then calls init, which relies on map
     * being assigned here.
     */
    override fun onMapReady(googleMap: GoogleMap) {

        geocoder = Geocoder(this, Locale("vi", "VN"))
        map = googleMap
        map?.setMapStyle(MapStyleOptions.loadRawResourceStyle(this, R.raw.map_style))
        val zoom = CameraUpdateFactory.newLatLngZoom(LatLng(defaultLat, defaultLng), 13f)
        map?.moveCamera(zoom)

        // This changes the default locale for the whole process, not just this screen.
        Locale.setDefault(Locale("vi", "VN"))
        map?.setOnCameraIdleListener {
            val latLng = map?.cameraPosition?.target
            // Geocoder.getFromLocation blocks, so a new thread runs it at each camera stop and
            // posts the result back to the UI thread. A failure, such as no network, clears the
            // label; an empty result leaves the previous text.
            Thread {
                try {
                    val list = geocoder?.getFromLocation(latLng?.latitude ?: 0.0, latLng?.longitude ?: 0.0, 1)
                    runOnUiThread {
                        if (list?.isNotEmpty() == true)
                            addressText?.text = list[0]?.getAddressLine(0)
                    }
                } catch (e: Exception) {
                    runOnUiThread { addressText?.text = "" }
                }
            }.start()

        }
        map?.setOnMapClickListener {
            Utils.getInstance().hideKeyBoard(this)
            if (resultsList?.visibility == View.VISIBLE) {
                resultsList?.visibility = View.GONE
            }
        }
        init()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwards the result so the requester can match its own request code and go on to
        // onMapReady.
        permissionRequester?.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onStart() {
        super.onStart()
        // The adapter queries only while this client is connected, so searches work between
        // onStart and onStop.
        apiClient?.connect()
    }

    override fun onStop() {
        super.onStop()
        apiClient?.disconnect()
    }
}
