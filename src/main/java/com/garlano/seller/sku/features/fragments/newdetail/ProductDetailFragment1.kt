/*
 * Runs the product editing screen as the view half of a presenter pair: it finds and wires the
 * form widgets, sends user input to ProductEditPresenter, and shows whatever the presenter pushes
 * back through the ProductEditView methods. Pictures, certificate files, attributes and variants
 * are kept in fields here, and bindDetail reads them together with the widget state into a new
 * ProductDetail for saving. Results from the attribute editor, the brand and category pickers, the
 * file chooser and a video SDK come back through onActivityResult, which routes them by request
 * code and result code. The no-argument onCreate() calls initViews before it builds the presenter
 * and calls initData, so the views and adapters the presenter calls back into already exist. Image
 * upload requests arrive through shared preferences while the listener registered in onResume is
 * active, and onDestroy removes that listener.
 */
package com.garlano.seller.sku.features.fragments.newdetail

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.Switch
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.ListPopupWindow
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.garlano.core.tracking.TrackingTool.ScreenNames
import com.garlano.module.features.base.adapter.recycler.ISDRecyclerAdapter
import com.garlano.module.features.common.RequestCodeConstant
import com.garlano.module.features.product.attribute.AttributeModel
import com.garlano.module.features.product.attribute.detail.AttributeDetail
import com.garlano.module.features.product.attribute.detail.AttributeDetailViewHolder
import com.garlano.module.features.product.attribute.detail.list.AttributeDetailListRecyclerAdapter
import com.garlano.module.features.product.attribute.edit.EditAttributeDetailActivity
import com.garlano.module.features.product.attribute.input.detail.InputAttributeDetail
import com.garlano.module.features.product.attribute.value.AttributeValue
import com.garlano.module.features.utilities.helper.SDCalendarHelper
import com.garlano.module.features.utilities.helper.SDStorageHelper
import com.garlano.module.features.utilities.helper.SDTextHelper
import com.garlano.module.features.utils.extension.valueOrEmpty
import com.garlano.module.features.utils.extension.valueOrFalse
import com.garlano.module.features.utils.extension.valueOrZero
import com.garlano.seller.baseui.VideoSKUClientInformation
import com.garlano.seller.baseui.dataservice.proxy.NewProductManager
import com.garlano.seller.baseui.model.BrandModel
import com.garlano.seller.baseui.model.CarrierStore
import com.garlano.seller.baseui.model.Category
import com.garlano.seller.baseui.model.CategoryPath
import com.garlano.seller.baseui.model.FileModel
import com.garlano.seller.baseui.model.InstallmentItem
import com.garlano.seller.baseui.model.Picture
import com.garlano.seller.baseui.model.ProductDetail
import com.garlano.seller.baseui.model.ProductVoucher
import com.garlano.seller.baseui.model.SenDoVideoModel
import com.garlano.seller.baseui.util.LayoutInfo
import com.garlano.seller.baseui.util.SendoDialog
import com.garlano.seller.baseui.util.common.APriceTextWatcher
import com.garlano.seller.baseui.util.common.TextWatcherAdapter
import com.garlano.seller.baseui.view.common.CoreButton
import com.garlano.seller.baseui.view.common.SActionBarAdapter
import com.garlano.seller.baseui.view.common.SEditText
import com.garlano.seller.baseui.view.common.SFragment
import com.garlano.seller.baseui.view.common.STextView
import com.garlano.seller.baseui.view.common.SToast
import com.garlano.seller.baseui.view.common.dialog.InputDialog
import com.garlano.seller.core.CoreApp
import com.garlano.seller.core.helper.KeyboardUtils2
import com.garlano.seller.core.helper.StringChecker
import com.garlano.seller.core.helper.ScreenUtils
import com.garlano.seller.core.callback.ResultCallback2
import com.garlano.seller.core.utils.DateUtils2
import com.garlano.module.features.utils.OnSingleClickListener
import com.garlano.seller.core.SessionManager
import com.garlano.seller.sku.R
import com.garlano.seller.sku.category.AttributeValueDialog
import com.garlano.seller.sku.common.cache.category.CategorySourceHolder
import com.garlano.seller.sku.features.brand.BrandActivity
import com.garlano.seller.sku.features.fragments.newdetail.makegoodtitle.presentation.BottomSheetMakeGoodTitleSkuFragment
import com.garlano.seller.sku.features.fragments.newdetail.makegoodtitle.presentation.MakeGoodTitleListener
import com.garlano.seller.sku.features.fragments.newdetail.seo.CateSeoViewModel
import com.garlano.seller.sku.v4.helpers.SKUValidateHelper
import com.garlano.seller.sku.v4.helpers.SpacingItemDecoration
import kotlinx.android.synthetic.main.dialog_product_media_edit.view.*
import kotlinx.android.synthetic.main.fragment_product_editing.*
import org.koin.android.ext.android.inject
import vn.garlano.video_sku_sdk.data.`object`.RecordsObject
import java.io.File
import java.text.DecimalFormat
import java.util.Collections
import java.util.Date
import kotlin.math.roundToInt

class ProductDetailFragment1 : SFragment(), MakeGoodTitleListener, ProductEditView, PictureAdapter.Listener,
    SharedPreferences.OnSharedPreferenceChangeListener {

    private var voucherTypeRadio: RadioButton? = null
    private var descriptionView: TextView? = null
    private var attributeView: TextView? = null
    /**
     * Variants from the last attribute editor result or from setVariantList. openEditAttribute
     * sends them as JSON under VARIANT_LIST, and updateCheckoutVisibility hides the checkout block
     * whenever this list is non-empty.
     */
    private var variantList: ArrayList<ProductDetail.Variants>? = null
    private var colorWrapper: ViewGroup? = null
    private var stockSwitch: Switch? = null
    /**
     * Set when the promotion switch is turned off through its listener. From then on bindDetail
     * sends empty promotion dates and a zero promotion price, whatever the promotion fields show.
     */
    private var promotionCleared = false
    private var promotionSwitch: Switch? = null
    private var youtubeSelected = false
    private var promotionSwitchText: TextView? = null
    /**
     * Installment options in the same order as the checkboxes added to llInstalmentChild. Both
     * setSelectedIndexes and getSelectedInstallments read index i of this list as the option for
     * checkbox i.
     */
    private var installmentItems: List<InstallmentItem?>? = null
    private var attributeButton: CoreButton? = null
    var presenter: ProductEditPresenter? = null
    var isErrorFile = false
    private var screenTitle: String? = null
    private var priceLabel: STextView? = null
    private var weightLabel: STextView? = null
    private var descriptionLabel: STextView? = null
    private var attributesLabel: STextView? = null
    /**
     * Tracks whether the action bar's done button is visible. showDoneButton and hideDoneButton
     * keep it in step, and it is passed to the presenter on stock and promotion changes, on resume
     * and when back is pressed.
     */
    private var doneShown = false
    private var certificateRecyclerView: RecyclerView? = null
    private var brandButton: CoreButton? = null
    private var brandNameView: TextView? = null
    private var certificateLayout: LinearLayout? = null
    /**
     * Category id from the presenter. It is sent to BrandActivity and validateCategory checks that
     * it is non-zero. It is kept apart from cateId, the text id used by the title and SEO
     * features.
     */
    private var categoryId = 0
    private var brand: BrandModel? = null
    private var brandDescriptionView: TextView? = null
    private var isEditProduct = false
    private var brandDescLayout: LinearLayout? = null
    private var categoryButton: CoreButton? = null
    private var descriptionButton: CoreButton? = null
    private var promotionFromView: TextView? = null
    private var nameView: STextView? = null
    private var promotionToView: TextView? = null
    private var promotionPriceEdit: EditText? = null
    private var weightEdit: SEditText? = null
    private var clearFromDateIcon: ImageView? = null
    private var priceEdit: SEditText? = null
    private var clearToDateIcon: ImageView? = null
    private var stockSwitchText: STextView? = null
    /**
     * When true, the next promotion switch change skips the refusal toast.
     * setPromotionSwitchChecked sets it and the switch listener clears it.
     */
    private var ignoreSwitchChange = false
    private var ecoCheck: CheckBox? = null
    private var standardCheck: CheckBox? = null
    private var inDayCheck: CheckBox? = null
    private var actionBarAdapter: SActionBarAdapter? = null
    private var instantCheck: CheckBox? = null
    private var inventoryEdit: EditText? = null
    private var pictureAdapter: PictureAdapter? = null
    private var mediaDialog: AlertDialog? = null
    var certificateAdapter: PictureAdapter? = null
    /**
     * Index in certificates of the file being replaced. It is set when a certificate is tapped and
     * read by replacePictureAt and by the requestChooseFile result.
     */
    private var editingCertificatePosition = 0
    private var attributeAdapter: AttributeDetailListRecyclerAdapter? = null
    private var oldAttributeButton: CoreButton? = null
    private var brands: ArrayList<BrandModel>? = null
    private var carrierLayout: LinearLayout? = null
    private var selfShippingCheck: CheckBox? = null
    /**
     * Copied in by setCheckoutAttributes and written into the saved detail by bindDetail. True
     * also hides the checkout block.
     */
    private var categoryConfigVariant = false
    /**
     * Set when a category is picked in onActivityResult. The next updateAttributes call goes
     * through resetVoucherForm, which clears the price, promotion, inventory and shipping inputs
     * once and then lowers this flag.
     */
    private var categoryChanged = false
    /**
     * Set by resetPriceFields just before the attribute editor opens. While it is set, a non-empty
     * editor result skips the per-variant comparisons and marks all variant state as changed.
     * onSaveSuccess lowers it.
     */
    private var waitingForUpdate = false
    private var skuEdit: SEditText? = null
    /**
     * One listener shared by the three product type radios. getCheckChangeListener creates it
     * lazily so that setRadioChecked can detach and reattach the same instance.
     */
    private var checkedChangeListener: CompoundButton.OnCheckedChangeListener? = null
    private var categoryView: TextView? = null
    private var evoucherTypeRadio: RadioButton? = null
    private var physicalTypeRadio: RadioButton? = null
    /**
     * Request codes that onActivityResult compares against. Codes 10 and 11 and the
     * RequestCodeConstant attribute codes are handled there too.
     */
    val requestChooseFile = 123
    private val requestBrand = 124
    private val requestCategory = 125
    @JvmField
    var certificates = ArrayList<Picture>()
    /**
     * Product pictures in display order, including any uploaded video and YouTube entries, which
     * addPictures keeps after newly added images. pictureAdapter was built over this list and is
     * notified after each change here.
     */
    private val pictures = ArrayList<Picture>()
    /**
     * Tells picker results where to go: true sends added or replaced files to pictures, false
     * sends them to certificates. Whichever list's add or tap handler ran last sets it.
     */
    private var useImageList = true
    /**
     * Category id as text for title suggestions and SEO scoring. The make-good-title sheet opens
     * only when it is non-empty.
     */
    private var cateId = ""
    private var productName = ""
    /**
     * The working attribute list. updateAttributes and MATRIX_ATTRIBUTE results replace it,
     * clearCustomAttributes merges into it, and it is the source for the adapter models, the
     * attribute summary and the editor bundle.
     */
    private var attributes: MutableList<ProductDetail.Attribute> = ArrayList()
    /**
     * Baseline variants from setVariantList that editor results are compared against.
     * setVariantList stores the same list object in variantList as well, so variantList?.clear()
     * in resetVoucherForm also empties this list until variantList is given another list.
     */
    private var variantsCopy = ArrayList<ProductDetail.Variants>()
    /**
     * Injected through Koin. loadSeoSuggestions produces scores on scoreView, which onViewCreated
     * observes.
     */
    private val cateSeoViewModel: CateSeoViewModel by inject()

    // Looks up a variant whose hash matches any ordering of the given option ids.
    private fun findVariantByHash(hashes: List<String>, remainVariants: HashMap<String, ProductDetail.Variants>): ProductDetail.Variants? {
        // Keys are option ids joined by underscores. For one or two ids every order is covered,
        // and for three ids all six permutations are tried. Any other count returns null. Example:
        // [a, b, c] tries a_b_c, a_c_b, b_a_c, b_c_a, c_b_a, c_a_b and returns the first variant
        // found.
        when (hashes.size) {
            1 -> {
                val enableMapKey = hashes[0]
                return remainVariants[enableMapKey]
            }
            2 -> {
                val enableMapKey = "${hashes[0]}_${hashes[1]}"
                var variant = remainVariants[enableMapKey]
                if (variant == null) {
                    val otherMapKey = "${hashes[1]}_${hashes[0]}"
                    variant = remainVariants[otherMapKey]
                }
                return variant
            }
            3 -> {
                val enableMapKey = "${hashes[0]}_${hashes[1]}_${hashes[2]}"
                var variant = remainVariants[enableMapKey]
                if (variant == null) {
                    val otherMapKey = "${hashes[0]}_${hashes[2]}_${hashes[1]}"
                    variant = remainVariants[otherMapKey]
                }
                if (variant == null) {
                    val otherMapKey = "${hashes[1]}_${hashes[0]}_${hashes[2]}"
                    variant = remainVariants[otherMapKey]
                }
                if (variant == null) {
                    val otherMapKey = "${hashes[1]}_${hashes[2]}_${hashes[0]}"
                    variant = remainVariants[otherMapKey]
                }
                if (variant == null) {
                    val otherMapKey = "${hashes[2]}_${hashes[1]}_${hashes[0]}"
                    variant = remainVariants[otherMapKey]
                }
                if (variant == null) {
                    val otherMapKey = "${hashes[2]}_${hashes[0]}_${hashes[1]}"
                    variant = remainVariants[otherMapKey]
                }
                return variant
            }
        }
        return null
    }

    private fun updateMainSubState() {
        Log.i("VV size ", "VV ${variantsCopy.size}")
        // Submit stays enabled only while some baseline variant is marked main or sub.
        // onActivityResult runs this after a category is picked.
        val hasSubOrMain = hasMainOrSubVariant(variantsCopy.toList())
        presenter?.setSubmitEnabled(hasSubOrMain)
    }

    /**
     * onActivityResult calls this for every OK result that has data, so the request code is
     * checked here. The method reads the edited attributes and variants from JSON extras, decides
     * the presenter flags and which tab to select, merges the attributes, gives both lists to the
     * presenter, and returns the updated detail with the done_editing_attribute event.
     */
    private fun handleEditAttributeResult(data: Intent, requestCode: Int) {
        if (requestCode == RequestCodeConstant.EDIT_ATTRIBUTE) {
            val attributeListFromMatrix = Gson().fromJson<ArrayList<ProductDetail.Attribute>>(
                data.getStringExtra("DATA"),
                object : TypeToken<ArrayList<ProductDetail.Attribute>>() {}.type
            )
            data.getBooleanExtra("IS_CHANGE_ALL_LEVEL", false)
            val variantListFromMatrix = Gson().fromJson<ArrayList<ProductDetail.Variants>>(
                data.getStringExtra("VARIANT_LIST"),
                object : TypeToken<ArrayList<ProductDetail.Variants>>() {}.type
            )
            // variantList takes the editor's list before the branch below, so currentVariants
            // there is this same new list, not the earlier one.
            this.variantList = variantListFromMatrix

            // After resetPriceFields has set waitingForUpdate, a non-empty result skips the
            // comparisons: everything is flagged as changed and tab 0 is selected.
            if (variantListFromMatrix != null && variantListFromMatrix.size > 0 && waitingForUpdate) {
                presenter?.setFlashSalesChanged(true)
                presenter?.setSubmitEnabled(true)
                presenter?.selectTab(0)
                presenter?.setVariantCount(true)
            } else {
                val currentVariants = this.variantList
                if (currentVariants != null && currentVariants.size > 0) {
                    // Indexes the new variants by attributeHash. The check methods remove each
                    // entry they match, so one new variant cannot answer for two old ones.
                    val variantRemainTab = HashMap<String, ProductDetail.Variants>()
                    for (variant in variantListFromMatrix) {
                        variantRemainTab[variant.attributeHash] = variant
                    }
                    // The campaign and price copies are taken before checkMainSubChanged runs,
                    // because that call removes matched entries from variantRemainTab itself.
                    // Copies taken later would be missing those entries.
                    val variantRemainTabCampaign = HashMap(variantRemainTab)
                    val variantRemainTabPrice = HashMap(variantRemainTab)

                    Log.i("VV size ", "VV ${variantsCopy.size}")

                    val flashSalesChanged = checkFlashSalesChanged(HashMap(variantRemainTab), variantsCopy.toList())
                    presenter?.setFlashSalesChanged(flashSalesChanged)
                    // The main/sub result sets whether submit is enabled. The flash sale result
                    // before it goes to its own presenter flag.
                    val mainSubChanged = checkMainSubChanged(variantRemainTab, variantsCopy.toList())
                    presenter?.setSubmitEnabled(mainSubChanged)

                    val campaignChanged = checkCampaignChanged(variantRemainTabCampaign, variantsCopy.toList())
                    val priceChanged = checkPriceChanged(variantRemainTabPrice, variantsCopy.toList())
                    // Tab choice: no change gives -1, both changes give 2, a campaign change alone
                    // gives 0, and a price change alone gives 1.
                    if (!campaignChanged && !priceChanged) {
                        presenter?.selectTab(-1)
                    } else if (campaignChanged && priceChanged) {
                        presenter?.selectTab(2)
                    } else if (campaignChanged) {
                        presenter?.selectTab(0)
                    } else if (priceChanged) {
                        presenter?.selectTab(1)
                    }
                    presenter?.setVariantCount(campaignChanged || priceChanged)
                }
            }

            // Attribute merging and the presenter update run after either branch, so the attribute
            // list is applied even when the comparisons are skipped.
            clearCustomAttributes(attributeListFromMatrix)
            presenter?.updateAttributeValues(variantListFromMatrix, attributeListFromMatrix)
            val bundle = Bundle()
            bundle.putSerializable("product_detail", presenter?.getProductDetail())
            presenter?.backWithResult("done_editing_attribute", bundle)
            updateCheckoutVisibility()
        }
    }

    private fun showTextAttributeDialog(detail: AttributeDetail?, holder: AttributeDetailViewHolder?) {
        val dialog = InputDialog(requireContext())
        dialog.setCancelable(true)
        // Width is computed in integer steps: a 1080 px screen gives 1080 / 100 = 10, and 10 * 90
        // = 900, not 972.
        dialog.window?.setLayout(ScreenUtils.getScreenWidth(requireContext()) / 100 * 90, ViewGroup.LayoutParams.MATCH_PARENT)
        dialog.window?.setGravity(Gravity.CENTER)
        dialog.mValue = detail?.valueKeeper ?: ""
        // Stores the typed text in the model, redraws only that row and shows the done button.
        // With a null holder the row is not redrawn.
        dialog.mListenerValue = { value: String ->
            detail?.valueKeeper = value
            holder?.let { getAttributeAdapter().notifyItemChanged(it.adapterPosition) }
            showDoneButton()
        }
        dialog.show()
    }

    private fun updateInstallmentViews() {
        // Rebuilds the installment checkboxes from installmentItems, all of them checked, whenever
        // the master box changes. Earlier per-item choices are lost, so setSelectedIndexes has to
        // run afterwards to restore them.
        llInstalmentChild?.removeAllViews()
        if (cbInstallment?.isChecked.valueOrFalse()) {
            installmentItems?.forEach { item ->
                val checkBox = AppCompatCheckBox(requireContext())
                checkBox.text = item?.label
                checkBox.isChecked = true
                checkBox.setOnClickListener { showDoneButton() }
                llInstalmentChild.addView(checkBox)
            }
            llInstalmentChild?.visibility = View.VISIBLE
        } else {
            llInstalmentChild?.visibility = View.GONE
        }
    }

    private fun showSeoScore(score: Double) {
        val format = DecimalFormat("###.#")
        // initViews caps the progress at 30. The bar takes the rounded score and the label keeps
        // one decimal: 17.64 gives progress 18 and the text 17.6.
        seoScoreProgress.progress = score.roundToInt()
        txtSEOScore.text = format.format(score)
        nameView?.text = productName
        context?.let {
            nameView?.setTextColor(ContextCompat.getColor(it, R.color.gray700))
        }
    }

    private fun showVideoDialog() {
        // If no video SDK client has been set, nothing happens.
        if (VideoSKUClientInformation.videoSKUClient != null) {
            VideoSKUClientInformation.videoSKUClient?.openVideoDialog(
                this, 0, "", CoreApp.getInstance().getSessionManager().getToken()
            )
        }
    }

    private fun recordVideo() {
        if (VideoSKUClientInformation.videoSKUClient != null) {
            VideoSKUClientInformation.videoSKUClient?.recordVideo(
                this, 1, CoreApp.getInstance().getSessionManager().getToken()
            )
        }
    }

    private fun initViews() {
        // Certificates are reset before certificateAdapter is built below, so the adapter works
        // over this new list.
        certificates = ArrayList()
        ignoreSwitchChange = false
        // The range for the SEO score bar that showSeoScore fills.
        seoScoreProgress.max = 30
        val category = findViewById(R.id.txt_category) as? TextView
        categoryView = category
        setRequiredLabel("Ch\u1ecdn ng\u00e0nh h\u00e0ng", category)
        val price = findViewById(R.id.txt_price) as? STextView
        priceLabel = price
        setRequiredLabel("Gi\u00e1", price)
        val attributesText = findViewById(R.id.txt_attributes) as? STextView
        attributesLabel = attributesText
        setRequiredLabel("Qu\u1ea3n l\u00fd thu\u1ed9c t\u00ednh", attributesText)
        descriptionView = findViewById(R.id.txt_description) as? TextView
        descriptionButton = findViewById(R.id.btn_description) as? CoreButton
        attributeView = findViewById(R.id.txt_attribute) as? TextView
        colorWrapper = findViewById(R.id.v_color_wrapper) as? ViewGroup
        stockSwitch = findViewById(R.id.sw_stock) as? Switch
        stockSwitchText = findViewById(R.id.tv_switch) as? STextView
        categoryButton = findViewById(R.id.btn_category) as? CoreButton
        attributeButton = findViewById(R.id.btn_attribute) as? CoreButton
        certificateRecyclerView = findViewById(R.id.productEdit_recyclerView_uploadFile) as? RecyclerView
        brandButton = findViewById(R.id.btn_thuonghieu) as? CoreButton
        certificateLayout = findViewById(R.id.ll_uploadFile) as? LinearLayout
        val brandName = findViewById(R.id.txt_thuonghieu) as? TextView
        brandNameView = brandName
        setRequiredLabel("Ch\u1ecdn th\u01b0\u01a1ng hi\u1ec7u", brandName)
        brandDescriptionView = findViewById(R.id.tv_brandDescription) as? TextView
        brandDescLayout = findViewById(R.id.ll_brandDesc) as? LinearLayout
        promotionFromView = findViewById(R.id.productDetail_tvFromPromotion) as? TextView
        promotionToView = findViewById(R.id.productDetail_tvToPromotion) as? TextView
        clearFromDateIcon = findViewById(R.id.productDetail_ivClearFromDate) as? ImageView
        clearToDateIcon = findViewById(R.id.productDetail_ivClearToDate) as? ImageView
        promotionSwitch = findViewById(R.id.productDetail_swPromotion) as? Switch
        promotionSwitchText = findViewById(R.id.productDetail_tvSWPromotion) as? TextView
        inDayCheck = findViewById(R.id.productEdit_chkShippingDay) as? CheckBox
        instantCheck = findViewById(R.id.productEdit_chkShippingHour) as? CheckBox
        ecoCheck = findViewById(R.id.productEdit_chkShippingEco) as? CheckBox
        standardCheck = findViewById(R.id.productEdit_chkShippingStandard) as? CheckBox
        oldAttributeButton = findViewById(R.id.btn_old_attribute) as? CoreButton
        carrierLayout = findViewById(R.id.layout_carrier_product_editing) as? LinearLayout
        val selfShipping = findViewById(R.id.cbSelfShippingProductEdit) as? CheckBox
        selfShippingCheck = selfShipping
        // Self shipping changes go straight to the presenter with the flag that marks them as user
        // input, and the done button is shown.
        selfShipping?.setOnCheckedChangeListener { _, isChecked ->
            presenter?.onSelfShippingChanged(isChecked, true)
            showDoneButton()
        }
        val evoucherRadio = findViewById(R.id.rb_evoucher_type_product_editing) as? RadioButton
        evoucherTypeRadio = evoucherRadio
        // All three radios share one listener instance, which lets setRadioChecked swap it out and
        // back in for a single radio.
        evoucherRadio?.setOnCheckedChangeListener(getCheckChangeListener())
        val physicalRadio = findViewById(R.id.rb_physical_type_product_editing) as? RadioButton
        physicalTypeRadio = physicalRadio
        physicalRadio?.setOnCheckedChangeListener(getCheckChangeListener())
        val voucherRadio = findViewById(R.id.rb_voucher_type_product_editing) as? RadioButton
        voucherTypeRadio = voucherRadio
        voucherRadio?.setOnCheckedChangeListener(getCheckChangeListener())
        val pictureRecyclerView = findViewById(R.id.grid_product_imgs) as? RecyclerView
        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        pictureRecyclerView?.addItemDecoration(
            SpacingItemDecoration(resources.getDimension(R.dimen.app_default_margin_x).toInt())
        )
        pictureRecyclerView?.layoutManager = layoutManager
        val adapter = PictureAdapter(pictures, true, this)
        pictureAdapter = adapter
        pictureRecyclerView?.adapter = adapter
        // Certificate taps open the file chooser. Setting useImageList to false sends the chosen
        // files to certificates instead of pictures.
        certificateAdapter = PictureAdapter(certificates, false, object : PictureAdapter.Listener {
            override fun onPictureClicked(position: Int, type: Int) {
                // Remembered so that the replacement file lands at the same index.
                editingCertificatePosition = position
                val fragment = BottomChooseFileFragment1()
                val bundle = Bundle()
                bundle.putBoolean("isedit", true)
                fragment.arguments = bundle
                activity?.let { fragment.show(it.supportFragmentManager, "") }
                useImageList = false
                fragment.setListener(FileChooseListener(this@ProductDetailFragment1, position, position))
            }

            override fun onAddPictureClicked(type: Int) {
                val fragment = BottomChooseFileFragment1()
                val bundle = Bundle()
                bundle.putBoolean("isedit", false)
                fragment.arguments = bundle
                activity?.let { fragment.show(it.supportFragmentManager, "") }
                useImageList = false
                fragment.setListener(GalleryChooseListener(this@ProductDetailFragment1, type))
            }

            // Certificates have no video entries, so this handler does nothing.
            override fun onVideoClicked(position: Int, option: Int, picture: Picture) {
            }
        })
        cbInstallment?.setOnClickListener {
            updateInstallmentViews()
            showDoneButton()
        }
        // Called once here so that the installment panel matches the checkbox's starting state.
        updateInstallmentViews()
        val certificateLayoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        // With 15 the decoration gives 7 px on each side (15 / 2 in integer math), 15 px at the
        // bottom, and 15 px on top for the first five positions only.
        certificateRecyclerView?.addItemDecoration(GridSpacingDecoration(15))
        certificateRecyclerView?.setHasFixedSize(true)
        certificateRecyclerView?.layoutManager = certificateLayoutManager
        certificateRecyclerView?.adapter = certificateAdapter
        // Runs last because the listeners are attached to fields looked up above.
        setupListeners()
    }

    private fun cloneAttributeDetails(): List<AttributeDetail> {
        // Each adapter model is cloned, so updateAttributeValues can edit the copies and the
        // adapter sees the result only through updateModelList.
        val list = ArrayList<AttributeDetail>()
        for (item in getAttributeAdapter().modelList()) {
            list.add(item.clone() as AttributeDetail)
        }
        return list
    }

    /**
     * Returns true as soon as a baseline flash sale variant has no match among the new variants,
     * has a different user SKU, or, when the attribute counts are equal, has a different attribute
     * and option pairing. Matched entries are removed from the map as it goes.
     */
    private fun checkFlashSalesChanged(
        variantRemainTabFlashSales: HashMap<String, ProductDetail.Variants>,
        currentVariantList: List<ProductDetail.Variants>
    ): Boolean {
        currentVariantList.forEach { optionVariant ->
            if (optionVariant.isFlashSales) {
                val oldVariantHash = optionVariant.attributeHash
                val variantHashes = oldVariantHash.split("_")
                val mapOldVariant = findVariantByHash(variantHashes, variantRemainTabFlashSales)
                if (mapOldVariant != null) {
                    variantRemainTabFlashSales.remove(mapOldVariant.attributeHash)
                    if (optionVariant.getSkuUser() != mapOldVariant.getSkuUser()) {
                        return true
                    } else {
                        // With equal counts, each old pair adds one for every identical new pair.
                        // Old (1,10),(2,20) against new (1,10),(2,21) counts 1, not 2, so the
                        // variant counts as changed. When the counts differ, this branch flags
                        // nothing.
                        if (mapOldVariant.attributes.size == optionVariant.attributes.size) {
                            var contain = 0
                            mapOldVariant.attributes.forEach { oldAttribute ->
                                optionVariant.attributes.forEach { optionAtribute ->
                                    if (oldAttribute.attributeId == optionAtribute.attributeId && oldAttribute.optionId == optionAtribute.optionId) {
                                        contain += 1
                                    }
                                }
                            }
                            if (contain != mapOldVariant.attributes.size) {
                                return true
                            }
                        }
                    }
                } else {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Uses the same matching as the flash sale check, applied to main or sub variants, except that
     * an empty baseline returns true at once. The result sets whether submit is enabled.
     */
    private fun checkMainSubChanged(
        variantRemainTabMainSub: HashMap<String, ProductDetail.Variants>,
        currentVariantList: List<ProductDetail.Variants>
    ): Boolean {
        if (currentVariantList.isEmpty()) return true
        currentVariantList.forEach { optionVariant ->
            if (optionVariant.isMain || optionVariant.isSub) {
                val oldVariantHash = optionVariant.attributeHash
                val variantHashes = oldVariantHash.split("_")
                val mapOldVariant = findVariantByHash(variantHashes, variantRemainTabMainSub)
                if (mapOldVariant != null) {
                    variantRemainTabMainSub.remove(mapOldVariant.attributeHash)
                    if (optionVariant.getSkuUser() != mapOldVariant.getSkuUser()) {
                        return true
                    } else {
                        if (mapOldVariant.attributes.size == optionVariant.attributes.size) {
                            var contain = 0
                            mapOldVariant.attributes.forEach { oldAttribute ->
                                optionVariant.attributes.forEach { optionAtribute ->
                                    if (oldAttribute.attributeId == optionAtribute.attributeId && oldAttribute.optionId == optionAtribute.optionId) {
                                        contain += 1
                                    }
                                }
                            }
                            if (contain != mapOldVariant.attributes.size) {
                                return true
                            }
                        }
                    }
                } else {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Uses the same matching again, for variants whose campaignStatus is 1. The result helps
     * choose which tab is selected.
     */
    private fun checkCampaignChanged(
        variantRemainTabCampaign: HashMap<String, ProductDetail.Variants>,
        currentVariantList: List<ProductDetail.Variants>
    ): Boolean {
        currentVariantList.forEach { optionVariant ->
            if (optionVariant.campaignStatus == 1) {
                val oldVariantHash = optionVariant.attributeHash
                val variantHashes = oldVariantHash.split("_")
                val mapOldVariant = findVariantByHash(variantHashes, variantRemainTabCampaign)
                if (mapOldVariant != null) {
                    variantRemainTabCampaign.remove(mapOldVariant.attributeHash)
                    if (optionVariant.getSkuUser() != mapOldVariant.getSkuUser()) {
                        return true
                    } else {
                        if (mapOldVariant.attributes.size == optionVariant.attributes.size) {
                            var contain = 0
                            mapOldVariant.attributes.forEach { oldAttribute ->
                                optionVariant.attributes.forEach { optionAtribute ->
                                    if (oldAttribute.attributeId == optionAtribute.attributeId && oldAttribute.optionId == optionAtribute.optionId) {
                                        contain += 1
                                    }
                                }
                            }
                            if (contain != mapOldVariant.attributes.size) {
                                return true
                            }
                        }
                    }
                } else {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Offers recording, picking a video and adding an image. The position argument is the picture
     * type from onAddPictureClicked and goes to onAddClicked with request code 10. Every button
     * dismisses the dialog.
     */
    private fun showMediaDialog(position: Int) {
        val builder = AlertDialog.Builder(activity)
        val container = LayoutInflater.from(activity).inflate(R.layout.dialog_product_media_edit, null)
        builder.setView(container)
        mediaDialog = builder.create()
        container.btnAddVideoGallery?.setOnClickListener {
            recordVideo()
            mediaDialog?.dismiss()
        }
        container.btnAddVideo?.setOnClickListener {
            showVideoDialog()
            mediaDialog?.dismiss()
        }
        container.btnAddImage?.setOnClickListener {
            presenter?.onAddClicked(position, true, 10)
            mediaDialog?.dismiss()
        }
        container.btnExit?.setOnClickListener {
            mediaDialog?.dismiss()
        }
        mediaDialog?.show()
    }

    /**
     * For variants whose campaignStatus is 1, returns true only when a matched variant's price
     * differs. A variant with no match ends the check with false, which differs from the three
     * checks above.
     */
    private fun checkPriceChanged(
        variantRemainTabPrice: HashMap<String, ProductDetail.Variants>,
        currentVariantList: List<ProductDetail.Variants>
    ): Boolean {
        currentVariantList.forEach { optionVariant ->
            if (optionVariant.campaignStatus == 1) {
                val oldVariantHash = optionVariant.attributeHash
                val variantHashes = oldVariantHash.split("_")
                val mapOldVariant = findVariantByHash(variantHashes, variantRemainTabPrice)
                if (mapOldVariant != null) {
                    variantRemainTabPrice.remove(mapOldVariant.attributeHash)
                    if (optionVariant.price != mapOldVariant.price) {
                        return true
                    }
                } else {
                    return false
                }
            }
        }
        return false
    }

    /**
     * Finds the editable fields, limits their input length through SKUValidateHelper and sets
     * their required labels. onViewCreated calls it only on the first pass.
     */
    private fun setupTextFields() {
        val promotionPrice = findViewById(R.id.et_price_promotion) as? EditText
        promotionPriceEdit = promotionPrice
        SKUValidateHelper.applyLengthFilter(promotionPrice, SKUValidateHelper.ValidateTarget.PRODUCT_PRICE)
        descriptionLabel = findViewById(R.id.txt_description_error) as? STextView
        setRequiredLabel(
            SKUValidateHelper.getFieldLabel(context, SKUValidateHelper.ValidateTarget.PRODUCT_DESCRIPTION),
            descriptionLabel
        )
        val name = findViewById(R.id.txtInputProductName) as? STextView
        nameView = name
        SKUValidateHelper.applyLengthFilter(name, SKUValidateHelper.ValidateTarget.PRODUCT_NAME)
        setRequiredLabel(SKUValidateHelper.getFieldLabel(context, SKUValidateHelper.ValidateTarget.PRODUCT_NAME), nameView)
        val price = findViewById(R.id.et_price) as? SEditText
        priceEdit = price
        SKUValidateHelper.applyLengthFilter(price, SKUValidateHelper.ValidateTarget.PRODUCT_PRICE)
        val sku = findViewById(R.id.edt_sku) as? SEditText
        skuEdit = sku
        SKUValidateHelper.applyLengthFilter(sku, SKUValidateHelper.ValidateTarget.PRODUCT_SKU)
        setRequiredLabel(SKUValidateHelper.getFieldLabel(context, SKUValidateHelper.ValidateTarget.PRODUCT_SKU), skuEdit)
        val weight = findViewById(R.id.et_weight) as? SEditText
        weightEdit = weight
        SKUValidateHelper.applyLengthFilter(weight, SKUValidateHelper.ValidateTarget.PRODUCT_WEIGHT)
        weightLabel = findViewById(R.id.txtWeight) as? STextView
        setRequiredLabel(SKUValidateHelper.getFieldLabel(context, SKUValidateHelper.ValidateTarget.PRODUCT_WEIGHT), weightLabel)
        val inventory = findViewById(R.id.etInventoryProductEditing) as? EditText
        inventoryEdit = inventory
        SKUValidateHelper.applyLengthFilter(inventory, SKUValidateHelper.ValidateTarget.PRODUCT_INVENTORY)
    }

    private fun showFailure(reason: String) {
        SToast(getNewActivity()).makeFailureView(reason)
    }

    private fun setupListeners() {
        inDayCheck?.setOnClickListener { showDoneButton() }
        instantCheck?.setOnClickListener { showDoneButton() }
        weightEdit?.setSelectAllOnFocus(true)
        // The presenter receives doneShown along with the new stock state.
        stockSwitch?.setOnCheckedChangeListener { _, isChecked ->
            presenter?.onStockChanged(isChecked, doneShown)
        }
        setupPromotionSwitch()
        categoryButton?.setOnClickListener { presenter?.onCategoryClicked() }
        descriptionButton?.setOnClickListener { presenter?.onDescriptionClicked() }
        findViewById(R.id.btn_weight_calculator)?.setOnClickListener { presenter?.onWeightCalculatorClicked() }
        attributeButton?.setOnClickListener { onAttributeButtonClicked() }
        btnInputProductName?.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View) {
                // cateId must be set by updateCateId, onTitleChanged or a category pick before the
                // title sheet opens. Otherwise a toast is shown.
                if (cateId.isNotEmpty()) {
                    val fragment = BottomSheetMakeGoodTitleSkuFragment.newInstance(
                        cateId, productName, this@ProductDetailFragment1
                    )
                    fragment.setTargetFragment(this@ProductDetailFragment1, 0)
                    activity?.let { fragment.show(it.supportFragmentManager, fragment.tag) }
                } else {
                    Toast.makeText(
                        activity,
                        "Ng\u00e0nh h\u00e0ng kh\u00f4ng \u0111\u01b0\u1ee3c \u0111\u1ec3 tr\u1ed1ng.",
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
        })
        // The price watcher is built with a comma separator. Only onRealTextChanged reaches the
        // presenter, which also receives the field itself.
        priceEdit?.addTextChangedListener(object : APriceTextWatcher(",") {
            override fun onRealTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (priceEdit != null) {
                    presenter?.onPriceChanged(s.toString(), priceEdit!!)
                }
            }
        })
        promotionPriceEdit?.addTextChangedListener(object : APriceTextWatcher(",") {
            override fun onRealTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (promotionPriceEdit != null) {
                    presenter?.onPromotionPriceChanged(s.toString(), promotionPriceEdit!!)
                }
            }
        })
        weightEdit?.addTextChangedListener(object : TextWatcherAdapter() {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (weightEdit != null) {
                    presenter?.onWeightChanged(s.toString(), weightEdit!!)
                }
            }
        })
        skuEdit?.addTextChangedListener(object : TextWatcherAdapter() {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                presenter?.onSkuChanged(s.toString())
            }
        })
        // The brand list is passed through a static holder instead of the intent. The current
        // brand id is added only when a brand is set, and the pick comes back under requestBrand.
        brandButton?.setOnClickListener {
            val intent = Intent(getNewActivity(), BrandActivity::class.java)
            BrandActivity.BrandListDataHolder.setData(brands)
            intent.putExtra("cate_id", categoryId)
            intent.putExtra("is_edit_product", isEditProduct)
            val currentBrand = brand
            if (currentBrand != null) {
                intent.putExtra("brand_id", currentBrand.brandId)
            }
            startActivityForResult(intent, requestBrand)
            getNewActivity().overridePendingTransition(R.anim.new_page_enter, R.anim.new_page_exit)
        }
        promotionFromView?.setOnClickListener {
            // Date taps pass the field's current text and whether it is the start field.
            presenter?.onPromotionDateClicked(promotionFromView?.text.toString(), true)
        }
        promotionToView?.setOnClickListener {
            presenter?.onPromotionDateClicked(promotionToView?.text.toString(), false)
        }
        clearFromDateIcon?.setOnClickListener { setPromotionFromDate("T\u1eeb ng\u00e0y") }
        // The reset text is the same literal setPromotionToDate compares against.
        clearToDateIcon?.setOnClickListener { setPromotionToDate("\u0110\u1ebfn ng\u00e0y") }
    }

    private fun hasMainOrSubVariant(currentVariantList: List<ProductDetail.Variants>): Boolean {
        // Returns on the first variant marked main or sub. An empty list gives false.
        currentVariantList.forEach { optionVariant ->
            if (optionVariant.isMain || optionVariant.isSub) {
                return true
            }
        }
        return false
    }

    /**
     * Runs when the user confirms the warning from validateAll. It clears both price fields and
     * sets them to 0, sets waitingForUpdate so the next editor result is treated as a full change,
     * and opens the editor.
     */
    private fun resetPriceFields() {
        priceEdit?.clearFocus()
        priceEdit?.text?.clear()
        promotionPriceEdit?.text?.clear()
        promotionPriceEdit?.clearFocus()
        priceEdit?.setText("0")
        promotionPriceEdit?.setText("0")
        waitingForUpdate = true
        openAttributeEditor()
    }

    override fun setFieldValue(sms: String, success: Boolean) {
        // The success flag chooses between the success toast and the failure toast.
        if (success) SToast(getNewActivity()).makeSuccessView(sms) else SToast(getNewActivity()).makeFailureView(sms)
    }

    override fun setAttributeValues(attributeCode: String, list: List<Int>?) {
        setAttributeValue(attributeCode, list)
    }

    override fun disableAttributeButton() {
        attributeButton?.isEnabled = false
    }

    override fun setAttributeSummary(attribute: String) {
        // getAttributeSummary replaces the presenter's text only when attributes is non-empty.
        attributeView?.text = getAttributeSummary(attribute)
        setRequiredLabel("Qu\u1ea3n l\u00fd thu\u1ed9c t\u00ednh", attributesLabel)
    }

    override fun showDialog2(editDialog: AlertDialog) {
        editDialog.show()
    }

    override fun setBrandName(brandName: String) {
        brandNameView?.text = brandName
    }

    override fun setStockSwitchChecked(checked: Boolean) {
        stockSwitch?.isChecked = checked
    }

    override fun showToast(reason: String) {
        showFailure(reason)
    }

    override fun showSendoDialog(sendoDialog: SendoDialog) {
        sendoDialog.show()
    }

    override fun showNameError(reason: String) {
        showFailure(reason)
    }

    override fun setSelectedIndexes(installments: IntArray) {
        // Checkbox i is matched to installmentItems[i] by position. Example: periods 3, 6 and 12
        // with installments [6] check only the second box. An empty array unchecks the master box
        // and every child box.
        val count = llInstalmentChild?.childCount.valueOrZero()
        if (installments.isEmpty()) {
            cbInstallment.isChecked = false
            llInstalmentChild?.visibility = View.GONE
            for (index in 0 until count) {
                val checkbox = llInstalmentChild?.getChildAt(index)
                if (checkbox is AppCompatCheckBox) {
                    checkbox.isChecked = false
                }
            }
        } else {
            cbInstallment.isChecked = true
            llInstalmentChild?.visibility = View.VISIBLE
            for (index in 0 until count) {
                val checkbox = llInstalmentChild?.getChildAt(index)
                if (checkbox is AppCompatCheckBox) {
                    checkbox.isChecked = installments.contains(installmentItems?.get(index)?.period.valueOrZero())
                }
            }
        }
    }

    override fun openVideoDialog() {
        if (VideoSKUClientInformation.videoSKUClient != null) {
            VideoSKUClientInformation.videoSKUClient?.openVideoDialog(
                this, 0, "", CoreApp.getInstance().getSessionManager().getToken()
            )
        }
    }

    override fun refreshInDayShipping() {
        // With self shipping on, disableInDayShipping disables inDayCheck. Otherwise it is re-enabled.
        val selfShipping = selfShippingCheck?.run { isEnabled && isChecked } ?: false
        if (selfShipping) disableInDayShipping() else inDayCheck?.isEnabled = true
    }

    override fun setWeight(weight: String) {
        weightEdit?.setText(weight)
        weightLabel?.text = "Tr\u1ecdng l\u01b0\u1ee3ng"
    }

    override fun setProductName(name: String) {
        nameView?.text = name
        context?.let {
            nameView?.setTextColor(ContextCompat.getColor(it, R.color.gray700))
        }
    }

    /**
     * With checkout true, returns the checkout attributes with only their custom flag set. With
     * false, returns the other attributes with every value copied and, for text boxes, the
     * selected value's text in valueKeeper. Each attribute lands in at most one of the two lists.
     */
    fun buildAttributeDetails(checkout: Boolean): List<AttributeDetail> {
        val list = ArrayList<AttributeDetail>()
        for (attribute in attributes) {
            val detail = AttributeDetail(
                attribute.isCheckout,
                attribute.attributeCode,
                attribute.controlType,
                attribute.id,
                attribute.name,
                attribute.isRequired
            )
            if (checkout && attribute.isCheckout) {
                detail.isCustom = attribute.isCustom
                list.add(detail)
                continue
            }
            if (!checkout && !attribute.isCheckout) {
                for (value in attribute.attributeValues) {
                    if (detail.controlType == AttributeDetail.ControlType.TEXT_BOX && value.isSelected) {
                        detail.valueKeeper = value.value
                    }
                    detail.valueList.add(AttributeValue(value.id, value.value, detail.id, value.isSelected))
                }
                list.add(detail)
            }
        }
        return list
    }

    override fun hideDoneButton() {
        actionBarAdapter?.hideDoneButton()
        doneShown = false
    }

    override fun setAttributeButtonBackground(resId: Int) {
        attributeButton?.setBackgroundResource(resId)
    }

    override fun onPictureClicked(position: Int, type: Int) {
        // Marks image mode, so a replacement chosen from the options goes to pictures, then lets
        // the presenter show options for the tapped item.
        useImageList = true
        val isYoutube = pictures[position].isYoutubeVideo
        youtubeSelected = isYoutube
        presenter?.showPictureOptions(position, type, false, isYoutube)
    }

    override fun addPictures(pictureList: List<Picture>) {
        // In image mode any video and YouTube entries are taken out, the new images appended, and
        // the YouTube entry and then the video put back at the end. Example: [p1, yt, v] plus [p2]
        // gives [p1, p2, yt, v]. In certificate mode the files are appended to certificates.
        val video = pictures.firstOrNull { it.isVideo }
        val youtubeVideo = pictures.firstOrNull { it.isYoutubeVideo }
        if (useImageList && video != null) {
            pictures.remove(video)
        }
        if (useImageList && youtubeVideo != null) {
            pictures.remove(youtubeVideo)
        }
        if (useImageList) {
            pictures.addAll(pictureList)
            if (youtubeVideo != null) {
                pictures.add(youtubeVideo)
            }
            if (video != null) {
                pictures.add(video)
            }
            pictureAdapter?.notifyDataSetChanged()
        } else {
            certificates.addAll(pictureList)
            certificateAdapter?.notifyDataSetChanged()
        }
    }

    override fun setSkuError(reason: String) {
        skuEdit?.error = reason
    }

    fun getAttributeAdapter(): AttributeDetailListRecyclerAdapter {
        // Built lazily, and every row tap is sent to onAttributeClicked.
        if (attributeAdapter == null) {
            val adapter = AttributeDetailListRecyclerAdapter(requireContext(), ArrayList())
            attributeAdapter = adapter
            adapter.addClickListener(object : ISDRecyclerAdapter.ClickListener<AttributeDetail, AttributeDetailViewHolder> {
                override fun onClickModel(model: AttributeDetail, holder: AttributeDetailViewHolder, view: View) {
                    onAttributeClicked(model, holder)
                }
            })
        }
        return attributeAdapter as AttributeDetailListRecyclerAdapter
    }

    override fun showDoneButton() {
        // Keeps doneShown in step with the button, since other calls pass it on to the presenter.
        actionBarAdapter?.showDoneButton()
        doneShown = true
    }

    override fun showEcoShipping(label: String?) {
        ecoCheck?.visibility = View.VISIBLE
        if (label != null) {
            ecoCheck?.text = label
        }
    }

    override fun setTitle(title: String) {
        // The final-title callback sets screenTitle again each time the action bar calls it.
        screenTitle = title
        actionBarAdapter?.setTitle(title)
        actionBarAdapter?.setFinalTitleUpdateCB {
            actionBarAdapter?.setTitle(screenTitle)
        }
    }

    fun getCheckChangeListener(): CompoundButton.OnCheckedChangeListener {
        // Created once and reused, so setRadioChecked can detach this exact listener and put it
        // back.
        if (checkedChangeListener == null) {
            checkedChangeListener = CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
                updateProductType(buttonView, isChecked)
                showDoneButton()
            }
        }
        return checkedChangeListener as CompoundButton.OnCheckedChangeListener
    }

    override fun setPromotionEnabled() {
        promotionSwitch?.isEnabled = true
    }

    override fun setCertificates(certs: ArrayList<Picture>) {
        // Replaces the list object and then passes that same object to the adapter, so the field
        // and the adapter both work on the new list.
        certificates = certs
        certificateAdapter?.setImageList(certs)
    }

    override fun disablePromotionPrice() {
        // Disabling also greys the text and hides the start date's clear icon.
        promotionPriceEdit?.isEnabled = false
        promotionPriceEdit?.setTextColor(resources.getColor(R.color.greyTextColor))
        promotionFromView?.isEnabled = false
        clearFromDateIcon?.visibility = View.GONE
    }

    override fun setSeoPoint(point: String) {
        tvSeoPoint?.text = point
    }

    override fun showVideoRecorder() {
        if (VideoSKUClientInformation.videoSKUClient != null) {
            VideoSKUClientInformation.videoSKUClient?.recordVideo(
                this, 1, CoreApp.getInstance().getSessionManager().getToken()
            )
        }
    }

    override fun setPromotionToDate(strdate: String) {
        // The placeholder literal is what the clear icon resets the field to, so showing it hides
        // the icon.
        promotionToView?.text = strdate
        if ("\u0110\u1ebfn ng\u00e0y" == strdate) {
            clearToDateIcon?.visibility = View.GONE
        } else {
            clearToDateIcon?.visibility = View.VISIBLE
        }
    }

    fun openAttributeEditor() {
        openEditAttribute(attributes, true)
    }

    override fun replacePictureAt(picture: Picture, position: Int) {
        // For certificates, inserting and then removing swaps in the new file: [c0, c1, c2] at
        // index 1 becomes [c0, new, c2]. For pictures, the existing item keeps its place and takes
        // the new id, URL and local image data.
        if (!useImageList) {
            certificates.add(editingCertificatePosition + 1, picture)
            certificates.removeAt(editingCertificatePosition)
            certificateAdapter?.notifyDataSetChanged()
            return
        }
        val size = pictures.size
        for (i in 0 until size) {
            if (i == position) {
                val item = pictures[i]
                item.id = picture.id
                item.pictureURL = picture.pictureURL
                item.setInLocal(true)
                item.setLocalImageData(picture.getLocalImageData())
            }
        }
        pictureAdapter?.notifyDataSetChanged()
    }

    override fun setInDayShippingChecked(checked: Boolean) {
        inDayCheck?.isChecked = checked
        showDoneButton()
    }

    override fun setInstantDelivery(visible: Boolean) {
        carrierLayout?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun openEditAttribute(attributeList: List<ProductDetail.Attribute>, editable: Boolean) {
        // A read-only call, from the old attributes button, passes selectAll true, so every value
        // appears selected. VARIANT_LIST carries the current variants as JSON, and the result
        // comes back as EDIT_ATTRIBUTE.
        val bundle = getOldAttributeBundle(attributeList.toMutableList(), !editable)
        bundle.putBoolean("EDITABLE", editable)
        bundle.putString("VARIANT_LIST", Gson().toJson(variantList))
        val intent = Intent(context, EditAttributeDetailActivity::class.java)
        intent.putExtras(bundle)
        startActivityForResult(intent, RequestCodeConstant.EDIT_ATTRIBUTE)
    }

    override fun disableStandardShipping() {
        standardCheck?.isEnabled = false
    }

    override fun getPromotionFromDate(): String {
        return promotionFromView?.text?.toString() ?: ""
    }

    fun onCategoryCallBack(intent: Intent?) {
        // Parses the picked Category from the DATA extra and gives its product types to the
        // presenter. Null or empty data does nothing.
        if (intent != null) {
            val jsonObject = intent.getStringExtra("DATA")
            if (jsonObject != null && jsonObject.isNotEmpty()) {
                val category = Gson().fromJson<Category>(jsonObject, object : TypeToken<Category>() {}.type)
                presenter?.setProductTypes(category.productTypes, null)
            }
        }
    }

    override fun showMoreButton() {
        actionBarAdapter?.showMoreBtn()
    }

    override fun updateCateId(cateId: Int, productName: String) {
        // Stores the id as text even when it is zero. Suggestions load only for a non-zero id
        // together with a non-empty name.
        this.cateId = cateId.toString()
        this.productName = productName
        if (cateId != 0 && productName.isNotEmpty()) {
            cateSeoViewModel.loadSeoSuggestions(productName, cateId.toString())
        }
    }

    override fun setPromotionSwitchChecked(checked: Boolean) {
        // Setting the flag before the switch makes the listener skip the refusal toast when the
        // presenter turns the switch on. Turning it off clears the flag, and the listener clears
        // the promotion fields.
        ignoreSwitchChange = checked
        promotionSwitch?.isChecked = checked
    }

    override fun showInstantShipping(label: String?) {
        instantCheck?.visibility = View.VISIBLE
        if (label != null) {
            instantCheck?.text = label
        }
    }

    override fun clearBrand() {
        // Drops the brand and its certificate files, and hides the certificate section.
        brand = null
        brandNameView?.text = ""
        brandDescriptionView?.text = ""
        certificates.clear()
        certificateAdapter?.setImageList(certificates)
        certificateLayout?.visibility = View.GONE
    }

    override fun setPromotionFromDate(strdate: String) {
        promotionFromView?.text = strdate
        if ("T\u1eeb ng\u00e0y" == strdate) {
            clearFromDateIcon?.visibility = View.GONE
        } else {
            clearFromDateIcon?.visibility = View.VISIBLE
        }
    }

    override fun setSaveEnabled(editProduct: Boolean) {
        isEditProduct = editProduct
    }

    override fun onSaveSuccess(sms: String) {
        waitingForUpdate = false
        SToast(getNewActivity()).makeSuccessView(sms)
    }

    override fun setOldAttributeButton(visible: Boolean, oldAttributeList: List<ProductDetail.Attribute>) {
        // The old attributes button opens the editor in read-only mode with the list given here.
        if (visible) {
            oldAttributeButton?.visibility = View.VISIBLE
            oldAttributeButton?.setOnClickListener {
                openEditAttribute(oldAttributeList, false)
            }
        } else {
            oldAttributeButton?.visibility = View.GONE
        }
    }

    override fun setSku(sku: String) {
        skuEdit?.setText(sku)
    }

    override fun showBrandButton() {
        brandButton?.visibility = View.VISIBLE
    }

    override fun hideCertificateLayout() {
        certificateLayout?.visibility = View.GONE
    }

    override fun removePictureAt(position: Int) {
        // The loop matches only once, so exactly one entry is removed. The presenter is told
        // before the list is redrawn.
        val size = pictures.size
        for (i in 0 until size) {
            if (position == i) {
                pictures.removeAt(position)
            }
        }
        presenter?.onPicturesChanged()
        pictureAdapter?.notifyDataSetChanged()
    }

    fun clearCustomAttributes(attributeListFromMatrix: ArrayList<ProductDetail.Attribute>) {
        // Merges the editor's list into attributes: custom attributes the editor dropped are
        // removed, entries with a matching attributeCode are copied over in place, and new codes
        // are appended.
        removeMissingCustomAttributes(attributeListFromMatrix)
        for (attributeFromMatrix in attributeListFromMatrix) {
            var notFound = true
            for (attribute in attributes) {
                if (attribute.attributeCode == attributeFromMatrix.attributeCode) {
                    attribute.copy(attributeFromMatrix)
                    notFound = false
                }
            }
            if (notFound) {
                attributes.add(attributeFromMatrix)
            }
        }
    }

    override fun setBrand(brandModel: BrandModel) {
        brand = brandModel
    }

    override fun showError(error: String) {
        SToast(getNewActivity()).makeFailureView(error)
    }

    override fun setEcoShippingChecked(checked: Boolean) {
        ecoCheck?.isChecked = checked
        showDoneButton()
    }

    // Drops custom attributes that are no longer present in the list returned by the attribute editor.
    fun removeMissingCustomAttributes(attributeListFromMatrix: List<ProductDetail.Attribute>) {
        // Entries are collected first and removed afterwards, because removing from attributes
        // while looping over it would break the iteration.
        val removed = ArrayList<ProductDetail.Attribute>()
        for (attribute in attributes) {
            if (attribute.isCustom) {
                var notFound = true
                for (attributeFromMatrix in attributeListFromMatrix) {
                    if (attribute.attributeCode == attributeFromMatrix.attributeCode) {
                        notFound = false
                    }
                }
                if (notFound) {
                    removed.add(attribute)
                }
            }
        }
        for (attribute in removed) {
            attributes.remove(attribute)
        }
    }

    fun updateCheckoutVisibility() {
        // A non-empty variant list hides the checkout block, and no variants shows it.
        val checkoutLayout = findViewById(R.id.llCheckoutProductEditing)
        val list = variantList
        if (list != null && list.size > 0) {
            checkoutLayout.visibility = View.GONE
        } else {
            checkoutLayout.visibility = View.VISIBLE
        }
    }

    override fun showPriceError(reason: String) {
        showFailure(reason)
    }

    override fun enablePromotionPrice() {
        promotionPriceEdit?.isEnabled = true
        promotionPriceEdit?.setTextColor(resources.getColor(R.color.blackText))
        promotionFromView?.isEnabled = true
        clearFromDateIcon?.visibility = View.VISIBLE
    }

    override fun showCertificateLayout() {
        certificateLayout?.visibility = View.VISIBLE
    }

    override fun getPictures(): ArrayList<Picture> {
        return pictures
    }

    fun onAttributeButtonClicked() {
        // The editor opens only after validateCategory passes. That check can instead show the
        // warning dialog whose confirm button opens the editor through resetPriceFields.
        if (validateCategory()) {
            openAttributeEditor()
        }
    }

    override fun setWeightError(error: String?) {
        weightEdit?.error = error
    }

    fun onAttributeClicked(attributeDetail: AttributeDetail, holder: AttributeDetailViewHolder?) {
        // Each control type has its own editor. Any other type is ignored.
        when (attributeDetail.controlType) {
            AttributeDetail.ControlType.CHECK_BOX -> onCheckboxAttributeClicked(attributeDetail)
            AttributeDetail.ControlType.COMBO_BOX -> showAttributeComboDialog(attributeDetail)
            AttributeDetail.ControlType.TEXT_BOX -> showTextAttributeDialog(attributeDetail, holder)
            else -> {
            }
        }
    }

    override fun applyVoucher(productType: ProductVoucher.ProductType, voucher: ProductVoucher?) {
        // The date section shows for e-voucher and voucher types, and stays hidden for physical
        // and none. The warning shows only for e-voucher. Radios are set without firing the shared
        // listener.
        if (productType.isNone) {
            setDateSection(false, voucher)
        } else {
            setDateSection(!productType.isPhysical, voucher)
        }
        setWarningVisible(productType.isEVoucher)
        setRadioChecked(productType.isEVoucher, evoucherTypeRadio)
        setRadioChecked(productType.isPhysical, physicalTypeRadio)
        setRadioChecked(productType.isVoucher, voucherTypeRadio)
    }

    fun onCheckboxAttributeClicked(attributeDetail: AttributeDetail) {
        // The presenter toggles the value by attribute code, and the done button marks the form as
        // edited.
        presenter?.onCheckboxAttributeClicked(attributeDetail.code)
        showDoneButton()
    }

    fun setupPromotionSwitch() {
        // When the user turns the switch on, the change is refused: a toast is shown and the
        // switch is forced back off. That nested change runs this listener again with isChecked
        // false, which clears the promotion fields and sets promotionCleared. The presenter then
        // gets only onPromotionChanged(false) from the nested call, and the outer one returns early.
        promotionSwitch?.setOnCheckedChangeListener { _, isChecked ->
            if (ignoreSwitchChange) {
                // A skipped change still reaches onPromotionChanged below.
                ignoreSwitchChange = false
            } else if (promotionSwitch?.isChecked == true) {
                SToast(getNewActivity()).makeFailureView(
                    "\u0110\u1ebfn ng\u00e0y hi\u1ec7u l\u1ef1c, tr\u1ea1ng th\u00e1i s\u1ebd t\u1ef1 \u0111\u1ed9ng B\u1eadt. C\u00f3 th\u1ec3 s\u1eed d\u1ee5ng \u0111\u1ec3 d\u1eebng khuy\u1ebfn m\u00e3i \u0111ang ho\u1ea1t \u0111\u1ed9ng => b\u1ea5m T\u1eaft."
                )
                promotionSwitch?.isChecked = false
                return@setOnCheckedChangeListener
            } else {
                promotionPriceEdit?.text?.clear()
                promotionFromView?.text = ""
                promotionToView?.text = ""
                promotionCleared = true
            }
            presenter?.onPromotionChanged(isChecked, doneShown)
        }
    }

    override fun setLabel(message: String) {
        SToast(getNewActivity()).makeFailureView(message)
    }

    override fun showStandardShipping(label: String?) {
        standardCheck?.visibility = View.VISIBLE
        if (label != null) {
            standardCheck?.text = label
        }
    }

    override fun setDate(date: String, dateType: Int) {
        // An invalid date has already shown its error in isValidDate and leaves the view
        // unchanged.
        if (isValidDate(date, dateType)) {
            var dateView: TextView? = null
            if (dateType == RequestCodeConstant.END_DATE) {
                dateView = findViewById(R.id.tv_to_date_type_product_editing) as? TextView
            } else if (dateType == RequestCodeConstant.START_DATE) {
                dateView = findViewById(R.id.tv_from_date_type_product_editing) as? TextView
            }
            dateView?.text = date
        }
    }

    fun showAttributeComboDialog(model: AttributeDetail) {
        // The picked value is marked selected and applied with clearOthers, so it replaces the
        // earlier choice for that attribute.
        AttributeValueDialog(context, model.name, toProductAttributeValues(model.valueList))
            .showDialog(object : AttributeValueDialog.AttributeValueCallback {
                override fun onValueSelected(value: ProductDetail.AttributeValue?) {
                    if (value != null) {
                        value.isSelected = true
                        selectAttributeValue(model.code, value)
                    }
                }

                override fun update(value: Int) {
                }
            })
    }

    override fun setModelName(error: String) {
        SToast(getNewActivity()).makeFailureView(error)
    }

    override fun hideMoreButton() {
        actionBarAdapter?.hideMoreBtn()
    }

    override fun onVideoClicked(position: Int, option: Int, picture: Picture) {
        presenter?.showVideoOptions(position, option, picture)
    }

    fun setRequiredText(content: String, hexColor: String, view: TextView?) {
        // SEditText gets the marked text as its hint and STextView as its text. Any other TextView
        // is left unchanged.
        val spanned = SDTextHelper.makeRequiredSpanned(hexColor, content, "*")
        if (view is SEditText) {
            view.hint = spanned
        } else if (view is STextView) {
            view.text = spanned
        }
    }

    /**
     * Builds a new ProductDetail from the widgets and the fields here, copies ids, dates, status
     * and variants from productData, and gives it to the presenter to save. Each carrier flag
     * counts only a box that is both enabled and checked.
     */
    override fun bindDetail(productData: ProductDetail) {
        val productDetail = ProductDetail()
        if (productDetail.shippingCarrier == null) {
            productDetail.shippingCarrier = CarrierStore()
        }
        productDetail.setConfigVariant(productData.isConfigVariant)
        productDetail.shippingCarrier.isSelfShipping = selfShippingCheck?.run {
            isEnabled && isChecked
        } ?: false
        productDetail.shippingCarrier.isInstant = instantCheck?.run {
            isEnabled && isChecked
        } ?: false
        productDetail.shippingCarrier.isInDay = inDayCheck?.run {
            isEnabled && isChecked
        } ?: false
        productDetail.shippingCarrier.isUsingEco = ecoCheck?.run {
            isEnabled && isChecked
        } ?: false
        productDetail.shippingCarrier.isUsingStandard = standardCheck?.run {
            isEnabled && isChecked
        } ?: false
        productDetail.setProductLink(productData.productLink)
        productDetail.setCanUp(productData.isCanUp)
        productDetail.setCanEdit(productData.isCanEdit)
        productDetail.setUpdatedDate(productData.updatedDate)
        productDetail.setUpProductDate(productData.upProductDate)
        productDetail.setProductStatus(productData.productStatus)
        productDetail.setId(productData.id)
        productDetail.setInstallments(getSelectedInstallments())
        // Only the first video entry's seller id goes into the video list. Without a video the
        // list still holds one empty model.
        val shortSendoVideo = pictures.firstOrNull { it.isVideo }
        pictures.firstOrNull { it.isYoutubeVideo }
        productData.cat4Id.toString()
        val listSenDoVideoModel = ArrayList<SenDoVideoModel>()
        val item = SenDoVideoModel()
        if (shortSendoVideo != null) {
            item.sellerVideoId = shortSendoVideo.sellerVideoId
        }
        listSenDoVideoModel.add(item)
        productDetail.setSendoVideo(listSenDoVideoModel)
        productDetail.setVideoLinks(productData.videoLinks)
        productDetail.setProductPictures(pictures)
        productDetail.setProductImage(productData.productImage)
        productDetail.setCat2Id(productData.cat2Id)
        productDetail.setCat3Id(productData.cat3Id)
        productDetail.setCat4Id(productData.cat4Id)
        productDetail.setName(nameView?.text.toString())
        productDetail.setStoreSku(skuEdit?.text.toString())
        // Commas from the price watcher are removed before parsing, so 1,250,000 becomes 1250000.
        // An empty field saves 0.
        val priceText = if (!TextUtils.isEmpty(priceEdit?.text.toString())) {
            priceEdit?.text.toString().trim().replace(",", "")
        } else {
            "0"
        }
        productDetail.setPrice(priceText.toLong())
        val promotionPriceText = if (!TextUtils.isEmpty(promotionPriceEdit?.text.toString())) {
            promotionPriceEdit?.text.toString().trim().replace(",", "")
        } else {
            "0"
        }
        productDetail.setPromotionPrice(promotionPriceText.toLong())
        productDetail.promotionFromDate = promotionFromView?.text.toString()
        productDetail.promotionToDate = promotionToView?.text.toString()
        val weight = if (!TextUtils.isEmpty(weightEdit?.text.toString())) {
            // Weight is parsed the same way but as an Int and without trimming. An empty field
            // saves 0.
            weightEdit?.text.toString().replace(",", "").toInt()
        } else {
            0
        }
        productDetail.setWeight(weight)
        if (descriptionView != null) {
            productDetail.setDescription(productData.description)
        }
        productDetail.setAttributeCollections(productData.attributeCollections)
        productDetail.setStockAvailability(stockSwitch?.isChecked ?: false)
        productDetail.setPromotion(promotionSwitch?.isChecked ?: false)
        val currentBrand = brand
        // A brand picked on this screen wins. Otherwise the product's existing brand id and
        // certificate files are kept.
        if (currentBrand != null) {
            productDetail.setBrandId(currentBrand.brandId.toString())
        } else if (productData.brandModel != null) {
            productDetail.setBrandId(productData.brandModel.brandId.toString())
            productDetail.setCertificateFileUpload(productData.certificateFileUpload)
        }
        productDetail.setVersionNo(productData.versionNo)
        productDetail.setVariants(productData.variants)
        val listFromAdapter = getAttributeAdapter().modelList()
        val listFromMutableList = productDetail.attributeCollections
        // Writes the adapter's edited values into the detail's attribute list, leaving out custom
        // attributes that attributes no longer has and adding any it lacks.
        syncAttributeDetails(listFromAdapter, listFromMutableList)

        productDetail.setCategoryConfigVariant(categoryConfigVariant)
        productDetail.setConfigVariantCate(productData.isConfigVariantCate)

        // When productData did not mark variant config, having any variants turns it on.
        if (!productDetail.isConfigVariant) {
            productDetail.setConfigVariant(productData.variants.size > 0)
        }

        // Once the switch has been turned off, the promotion fields are sent empty whatever they
        // show.
        if (promotionCleared) {
            productDetail.promotionFromDate = ""
            productDetail.promotionToDate = ""
            productDetail.setPromotionPrice(0L)
        }
        val inventory = inventoryEdit?.text.toString()
        // Inventory is sent only when the text is numeric. Otherwise the new detail keeps its
        // default quantity.
        if (StringChecker.INSTANCE.isNumeric(inventory)) {
            productDetail.setStockQuantity(inventory.toLong())
        }
        productDetail.setFlashSales(productData.isFlashSales)
        productDetail.setMain(productData.isMain)
        productDetail.setSub(productData.isSub)
        productDetail.setCampaignStatus(productData.campaignStatus)
        productDetail.quantityDiscountErrType = productData.quantityDiscountErrType
        // Saving happens only if colorWrapper was found, and its child count is passed to
        // saveProduct.
        if (colorWrapper != null) {
            presenter?.setCerts(certificates)
            presenter?.saveProduct(productDetail, colorWrapper!!.childCount)
        }
    }

    override fun showBrandDescription() {
        brandDescLayout?.visibility = View.VISIBLE
    }

    override fun clearPromotion() {
        promotionPriceEdit?.text?.clear()
        promotionFromView?.text = ""
        promotionToView?.text = ""
    }

    override fun setMaxLength(error: String) {
        SToast(getNewActivity()).makeFailureView(error)
    }

    fun updateAttributes(attributeList: List<ProductDetail.Attribute>, configVariantCate: Boolean) {
        // Replaces attributes with the category's list, rebuilds the adapter from the non-checkout
        // details, updates the checkout and brand sections, and then clears the form if the
        // category just changed.
        val productDetail = presenter?.getProductDetail()
        productDetail?.setConfigVariantCate(configVariantCate)
        attributes.clear()
        attributes.addAll(attributeList)
        val checkoutList = buildAttributeDetails(true)
        val notCheckoutList = buildAttributeDetails(false)
        getAttributeAdapter().updateModelList(notCheckoutList)
        setCheckoutAttributes(checkoutList, notCheckoutList, configVariantCate)
        resetVoucherForm()
    }

    fun setRequiredLabel(content: String, view: TextView?) {
        // The color is a hex string without a leading '#', used for the required marker.
        setRequiredText(content, "dd1d14", view)
    }

    override fun setPromotionSwitchText(text: String) {
        promotionSwitchText?.text = text
    }

    override fun refreshStandardShipping() {
        // Standard shipping is disabled while self shipping is on and enabled and checked.
        // Otherwise it is enabled again.
        val selfShipping = selfShippingCheck?.run { isEnabled && isChecked } ?: false
        if (selfShipping) disableStandardShipping() else standardCheck?.isEnabled = true
    }

    fun resetVoucherForm() {
        // The switch listener is detached while the switch is unchecked, so neither the refusal
        // toast nor the field clearing runs, and then it is installed again.
        if (categoryChanged) {
            priceEdit?.text?.clear()
            priceEdit?.isEnabled = true
            promotionPriceEdit?.text?.clear()
            promotionPriceEdit?.isEnabled = true
            promotionFromView?.text = ""
            promotionFromView?.isEnabled = true
            promotionToView?.text = ""
            promotionToView?.isEnabled = true
            inventoryEdit?.text?.clear()
            inventoryEdit?.isEnabled = true
            promotionSwitch?.setOnCheckedChangeListener(null)
            promotionSwitch?.isChecked = false
            setupPromotionSwitch()
            selfShippingCheck?.isChecked = false
            variantList?.clear()
            categoryChanged = false
        }
    }

    /**
     * Only the first detail with the code is changed. Each value ends selected only if a new value
     * has the same id and is selected, and all other values end unselected. Example: ids 1, 2 and
     * 3 with a new list holding a selected 2 leave only 2 selected. An empty new list leaves every
     * value as it was. The clearOthers argument does not change this outcome.
     */
    fun updateAttributeValues(
        attributeCode: String,
        attributeValueList: List<ProductDetail.AttributeValue>,
        currentAttributeDetailList: List<AttributeDetail>,
        clearOthers: Boolean
    ): List<AttributeDetail> {
        for (detail in currentAttributeDetailList) {
            if (detail.code != attributeCode) {
                continue
            }
            for (value in detail.valueList) {
                for (newValue in attributeValueList) {
                    if (value.id == newValue.id) {
                        value.name = newValue.value
                        value.selected = newValue.isSelected
                        break
                    }
                    if (value.id != newValue.id) {
                        value.selected = false
                        continue
                    }
                    if (clearOthers) {
                        value.selected = false
                    }
                }
            }
            break
        }
        return currentAttributeDetailList
    }

    /**
     * A box counts only when it is checked and its text still equals the label of the item at the
     * same index. Returns an empty array when installmentItems is empty.
     */
    override fun getSelectedInstallments(): IntArray {
        val list = mutableListOf<Int>()
        val count = llInstalmentChild?.childCount.valueOrZero()
        for (index in 0 until count) {
            val checkbox = llInstalmentChild?.getChildAt(index)
            if (checkbox is AppCompatCheckBox) {
                if (checkbox.isChecked && checkbox.text == installmentItems?.get(index)?.label) {
                    list.add(installmentItems?.get(index)?.period.valueOrZero())
                }
            }
        }
        return (if (installmentItems?.isEmpty().valueOrFalse()) mutableListOf() else list).toIntArray()
    }

    /**
     * Variant categories hide the checkout block. The brand row shows for brand shops, and the
     * divider above it hides only when the shop is not a brand shop and there are no non-checkout
     * attributes.
     */
    fun setCheckoutAttributes(
        attributeCheckoutList: List<AttributeDetail>,
        attributeNotCheckoutList: List<AttributeDetail>,
        categoryConfigVariant: Boolean
    ) {
        this.categoryConfigVariant = categoryConfigVariant
        findViewById(R.id.llCheckoutProductEditing).visibility =
            if (categoryConfigVariant) View.GONE else View.VISIBLE
        val profileData = SessionManager.getInstance().loadProfile()
        val brandEnabled = profileData != null && profileData.isBrandShop
        val brandTop = findViewById(R.id.vBrandTopProductEditing)
        if (!brandEnabled && attributeNotCheckoutList.size <= 0) {
            brandTop.visibility = View.GONE
        } else {
            brandTop.visibility = View.VISIBLE
        }
        val brandLayout = findViewById(R.id.llBrandProductEditing)
        if (brandEnabled) {
            brandLayout.visibility = View.VISIBLE
        } else {
            brandLayout.visibility = View.GONE
        }
    }

    /**
     * Runs in three steps: drop custom attributes that attributes no longer has, copy the
     * adapter's values into attributes with the same id, then append attributes whose code is
     * missing.
     */
    fun syncAttributeDetails(
        attributeDetailList: List<AttributeDetail>,
        rootAttributeDetailList: MutableList<ProductDetail.Attribute>
    ) {
        removeCustomAttributes(rootAttributeDetailList)
        for (detail in attributeDetailList) {
            for (attribute in rootAttributeDetailList) {
                if (detail.id == attribute.id) {
                    attribute.copyValueList(detail)
                }
            }
        }
        addMissingAttributes(rootAttributeDetailList)
    }

    /**
     * Without a context, validation passes. A required non-checkout attribute is missing when its
     * display value is empty or equals the select prompt. Names are joined with a comma, so
     * "Color, Size " is passed to the message with its trailing space.
     */
    override fun isValid(): Boolean {
        if (context == null) {
            return true
        }
        var missingNames = ""
        for (detail in buildAttributeDetails(false)) {
            if (detail.required) {
                if (detail.getValueForDisplay(requireContext()).isNotEmpty()) {
                    if (detail.getValueForDisplay(requireContext()) != getString(R.string.select)) {
                        continue
                    }
                }
                if (missingNames.isEmpty()) {
                    missingNames = detail.name
                    continue
                }
                missingNames = missingNames + ", " + detail.name
            }
        }
        if (missingNames.isNotEmpty()) {
            showError(requireContext().getString(R.string.product_validate_param_empty, "$missingNames "))
            return false
        }
        return true
    }

    override fun setInstantShippingChecked(checked: Boolean) {
        instantCheck?.isChecked = checked
        showDoneButton()
    }

    override fun setWarranty(reason: String) {
        showFailure(reason)
    }

    override fun showPopup(listPopupWindow: ListPopupWindow) {
        listPopupWindow.show()
    }

    fun setWarningVisible(visible: Boolean) {
        val warningLayout = findViewById(R.id.layout_warning_type_product_editing)
        if (visible) {
            warningLayout.visibility = View.VISIBLE
        } else {
            warningLayout.visibility = View.GONE
        }
    }

    /**
     * Appends every attribute from attributes whose code is not yet in the list.
     */
    fun addMissingAttributes(rootAttributeDetailList: MutableList<ProductDetail.Attribute>) {
        for (attribute in attributes) {
            var notFound = true
            for (rootAttribute in rootAttributeDetailList) {
                if (rootAttribute.attributeCode == attribute.attributeCode) {
                    notFound = false
                }
            }
            if (notFound) {
                rootAttributeDetailList.add(attribute)
            }
        }
    }

    override fun backEventCalled(): Boolean {
        val currentPresenter = presenter
        // True takes the press (the presenter asks first); without a presenter, back is always
        // allowed.
        return currentPresenter != null && currentPresenter.confirmExit(doneShown)
    }

    override fun backWithResult(event: String, backData: Bundle) {
        presenter?.backWithResult(event, backData)
    }

    /**
     * The product type comes from the first checked radio, in the order e-voucher, physical,
     * voucher. Dates are sent only when the date picker row is visible and its box is checked,
     * each parsed from dd/MM/yyyy and formatted with a time zone offset.
     */
    override fun getVoucher(): ProductVoucher {
        val voucher = ProductVoucher()
        if (evoucherTypeRadio?.isChecked ?: false) {
            voucher.setProductType(ProductVoucher.ProductType.EVOUCHER.value)
        } else if (physicalTypeRadio?.isChecked ?: false) {
            voucher.setProductType(ProductVoucher.ProductType.PHYSICAL.value)
        } else if (voucherTypeRadio?.isChecked ?: false) {
            voucher.setProductType(ProductVoucher.ProductType.VOUCHER.value)
        }
        val dateLayout = findViewById(R.id.layout_select_date_type_product_editing)
        val box = findViewById(R.id.cb_select_date_type_product_editing) as? CheckBox
        voucher.setCheckDate(dateLayout.visibility == View.VISIBLE && (box?.isChecked ?: false))
        if (voucher.isCheckDate) {
            val startDate = getStartDate()
            if (startDate != null) {
                voucher.setStartDate(DateUtils2.formatDate(startDate, "yyyy-MM-dd'T'HH:mm:ssZ"))
            }
            val endDate = getEndDate()
            if (endDate != null) {
                voucher.setEndDate(DateUtils2.formatDate(endDate, "yyyy-MM-dd'T'HH:mm:ssZ"))
            }
        }
        return voucher
    }

    fun updateProductType(buttonView: CompoundButton, isChecked: Boolean) {
        // Unchecked events are ignored, so switching between radios reaches the presenter once,
        // for the radio that became checked.
        if (isChecked) {
            when (buttonView.id) {
                R.id.rb_evoucher_type_product_editing -> {
                    presenter?.selectVoucherType(ProductVoucher.ProductType.EVOUCHER, null)
                }
                R.id.rb_physical_type_product_editing -> {
                    presenter?.selectVoucherType(ProductVoucher.ProductType.PHYSICAL, null)
                }
                R.id.rb_voucher_type_product_editing -> {
                    presenter?.selectVoucherType(ProductVoucher.ProductType.VOUCHER, null)
                }
            }
        }
    }

    /**
     * Leaves out custom root attributes whose code attributes no longer has. Removal happens after
     * the loop for the same reason as in removeMissingCustomAttributes.
     */
    fun removeCustomAttributes(rootAttributeDetailList: MutableList<ProductDetail.Attribute>) {
        val removed = ArrayList<ProductDetail.Attribute>()
        for (rootAttribute in rootAttributeDetailList) {
            if (rootAttribute.isCustom) {
                var notFound = true
                for (attribute in attributes) {
                    if (rootAttribute.attributeCode == attribute.attributeCode) {
                        notFound = false
                    }
                }
                if (notFound) {
                    removed.add(rootAttribute)
                }
            }
        }
        for (attribute in removed) {
            rootAttributeDetailList.remove(attribute)
        }
    }

    override fun setPriceText(price: String) {
        priceEdit?.setText(price)
    }

    /**
     * When shown, the box takes the voucher's checkDate and gets a listener that toggles the date
     * row. The date fields are always rebound, showing dates only when checkDate is set and the
     * voucher has both dates.
     */
    fun setDateSection(show: Boolean, voucher: ProductVoucher?) {
        val dateLayout = findViewById(R.id.layout_date_type_product_editing)
        if (show) {
            val box = findViewById(R.id.cb_select_date_type_product_editing) as? CheckBox
            box?.isChecked = voucher?.isCheckDate ?: false
            box?.setOnCheckedChangeListener { _, isChecked ->
                setDateField(true, isChecked, voucher)
                showDoneButton()
            }
            dateLayout.visibility = View.VISIBLE
        } else {
            dateLayout.visibility = View.GONE
        }
        setDateField(
            true,
            (voucher?.isCheckDate ?: false) && (voucher?.hasStartAndEndDate() ?: false),
            voucher
        )
    }

    override fun refreshInstantShipping() {
        // With self shipping on, disableInstantShipping disables instantCheck. Otherwise it is
        // re-enabled.
        val selfShipping = selfShippingCheck?.run { isEnabled && isChecked } ?: false
        if (selfShipping) disableInstantShipping() else instantCheck?.isEnabled = true
    }

    fun getEndDate(): Date? {
        // Reads the end date as dd/MM/yyyy. Unparseable text gives whatever DateUtils2.parseDate
        // returns for it.
        val textView = findViewById(R.id.tv_to_date_type_product_editing) as? TextView
        if (textView != null) {
            return DateUtils2.parseDate(textView.text.toString(), "dd/MM/yyyy")
        }
        return null
    }

    override fun setPriceSelection(position: Int) {
        priceEdit?.setSelection(position)
    }

    /**
     * Every caller passes clearable true, which makes clear true. A non-null voucher then sets it
     * to false, so the fields show the voucher's dates, while a null voucher empties both fields.
     */
    fun setDateField(clearable: Boolean, checked: Boolean, voucher: ProductVoucher?) {
        val dateLayout = findViewById(R.id.layout_select_date_type_product_editing)
        if (checked) {
            dateLayout.visibility = View.VISIBLE
        } else {
            dateLayout.visibility = View.GONE
        }
        var clear = !(!clearable && checked)
        if (voucher != null) {
            clear = false
        }
        bindDateField(
            clear,
            R.id.tv_from_date_type_product_editing,
            R.id.iv_clear_from_date_type_product_editing,
            RequestCodeConstant.START_DATE,
            voucher?.startDate
        )
        bindDateField(
            clear,
            R.id.tv_to_date_type_product_editing,
            R.id.iv_clear_to_date_type_product_editing,
            RequestCodeConstant.END_DATE,
            voucher?.endDate
        )
    }

    fun getStartDate(): Date? {
        val textView = findViewById(R.id.tv_from_date_type_product_editing) as? TextView
        if (textView != null) {
            return DateUtils2.parseDate(textView.text.toString(), "dd/MM/yyyy")
        }
        return null
    }

    override fun setAttributes(attributeList: List<ProductDetail.Attribute>, configVariantCate: Boolean) {
        updateAttributes(attributeList, configVariantCate)
    }

    /**
     * Parses the ISO-style date and shows it as dd/MM/yyyy. If parsing fails, the old text stays.
     * Each call attaches new tap and clear listeners, and the clear icon only blanks the text.
     */
    fun bindDateField(clear: Boolean, tvDateKeeper: Int, layoutClearKeeper: Int, dateType: Int, date: String?) {
        val tvDate = findViewById(tvDateKeeper) as? TextView
        tvDate?.setOnClickListener {
            presenter?.onDateClicked(tvDate.text.toString(), dateType)
        }
        if (clear) {
            tvDate?.text = ""
        } else if (date != null) {
            val parsedDate = DateUtils2.parseDate(date, "yyyy-MM-dd'T'HH:mm:ssZ")
            if (parsedDate != null) {
                val formattedDate = DateUtils2.formatDate(parsedDate, "dd/MM/yyyy")
                tvDate?.text = formattedDate
            }
        }
        val clearIcon = findViewById(layoutClearKeeper) as? ImageView
        clearIcon?.setOnClickListener {
            tvDate?.text = ""
        }
    }

    override fun getSActionBarAdapter(): SActionBarAdapter? {
        // Created lazily. Back goes to the router, while done and more go to the presenter.
        if (actionBarAdapter == null) {
            actionBarAdapter = object : SActionBarAdapter() {
                override fun backClicked() {
                    router.back()
                }

                override fun doneClicked() {
                    presenter?.onDoneClicked()
                }

                override fun moreClicked(v: View) {
                    presenter?.onMoreClicked(v)
                }
            }
        }
        return actionBarAdapter
    }

    override fun enableAttributeButton() {
        attributeButton?.isEnabled = true
    }

    override fun getSku(): String {
        return skuEdit?.text?.toString() ?: ""
    }

    override fun showSuccessMessage(sms: String) {
        SToast(getNewActivity()).makeSuccessView(sms)
    }

    /**
     * Only checkout or custom attributes are packed, each as JSON of an InputAttributeDetail under
     * DATA. With selectAll every value is marked selected.
     */
    fun getOldAttributeBundle(attributeList: List<ProductDetail.Attribute>, selectAll: Boolean): Bundle {
        val bundle = Bundle()
        val gson = Gson()
        val list = ArrayList<String>()
        for (attribute in attributeList) {
            if (!attribute.isCheckout && !attribute.isCustom) {
                continue
            }
            val detail = AttributeDetail(
                attribute.isCheckout,
                attribute.attributeCode,
                attribute.controlType,
                attribute.id,
                attribute.name,
                attribute.isRequired
            )
            detail.isCustom = attribute.isCustom
            detail.valueList = toAttributeValues(selectAll, attribute.id, attribute.attributeValues)
            val model: AttributeModel = InputAttributeDetail(detail, detail.name)
            model.isCustom = attribute.isCustom
            list.add(gson.toJson(model))
        }
        bundle.putStringArrayList("DATA", list)
        return bundle
    }

    override fun invokeSendTrackingInformation() {
        presenter?.onInvokeSendTrackingInformation()
    }

    override fun setNote(reason: String) {
        SToast(getNewActivity()).makeFailureView(reason)
    }

    override fun setShippingOptions(enabled: Boolean, visible: Boolean) {
        selfShippingCheck?.visibility = if (visible) View.VISIBLE else View.GONE
        selfShippingCheck?.isEnabled = enabled
    }

    override fun setInstallments(listItem: List<InstallmentItem>) {
        // An empty list unchecks and disables the master box. Otherwise it is checked and enabled,
        // and the child boxes are rebuilt.
        installmentItems = listItem
        if (listItem.isEmpty()) {
            cbInstallment.isChecked = false
            cbInstallment.isEnabled = false
        } else {
            cbInstallment.isChecked = true
            cbInstallment.isEnabled = true
        }
        updateInstallmentViews()
    }

    fun setRadioVisibility(radio: RadioButton?, visible: Boolean) {
        // Hiding a radio also unchecks it without firing the shared listener.
        if (visible) {
            radio?.visibility = View.VISIBLE
        } else {
            setRadioChecked(false, radio)
            radio?.visibility = View.GONE
        }
    }

    fun setupAttributeList() {
        setupAttributeRecycler()
        setupInventoryLabel()
    }

    override fun setPromotionPriceText(strPrice: String) {
        promotionPriceEdit?.setText(strPrice)
    }

    override fun setNameError(reason: String) {
        nameView?.error = reason
    }

    /**
     * Collects the values whose ids appear in the list, marked as selected, then applies them to a
     * new clone so that every other value of that attribute ends unselected. Example: ids [5, 7]
     * leave only values 5 and 7 selected. A null list changes nothing.
     */
    fun setAttributeValue(attributeCode: String, list: List<Int>?) {
        val selectedValues = ArrayList<ProductDetail.AttributeValue>()
        for (detail in cloneAttributeDetails()) {
            if (detail.code != attributeCode) {
                continue
            }
            for (value in detail.valueList) {
                if (list != null) {
                    for (id in list) {
                        if (value.id == id) {
                            val attributeValue = toProductAttributeValue(value)
                            attributeValue.isSelected = value.id == id
                            selectedValues.add(attributeValue)
                        }
                    }
                }
            }
            break
        }
        val details = cloneAttributeDetails()
        updateAttributeValues(attributeCode, selectedValues, details, false)
        getAttributeAdapter().updateModelList(details)
    }

    fun setupAttributeRecycler() {
        rvAttributeProductEditing.adapter = getAttributeAdapter()
        rvAttributeProductEditing.layoutManager = LinearLayoutManager(context)
    }

    override fun isInstallmentChecked(): Boolean {
        return cbInstallment?.isChecked.valueOrFalse()
    }

    override fun setSelfShippingChecked(checked: Boolean) {
        selfShippingCheck?.isChecked = checked
    }

    override fun setPictures(pictureList: List<Picture>, picImage: String, youtube: Boolean) {
        // Images are appended only when the list is non-empty and pictureAdapter exists. The
        // adapter is told which picture id is the main image.
        if (pictureList.isNotEmpty()) {
            youtubeSelected = youtube
            if (pictureAdapter != null) {
                pictures.addAll(pictureList)
                pictureAdapter?.onPictureIdChanged(picImage)
                pictureAdapter?.notifyDataSetChanged()
            }
        }
    }

    fun selectAttributeValue(attributeCode: String, attributeValue: ProductDetail.AttributeValue) {
        // A single-value list with clearOthers, applied to a clone and then shown, which marks the
        // form as edited.
        val valueList = Collections.singletonList(attributeValue)
        val list = cloneAttributeDetails()
        updateAttributeValues(attributeCode, valueList, list, true)
        getAttributeAdapter().updateModelList(list)
        showDoneButton()
    }

    fun setupInventoryLabel() {
        setRequiredLabel("T\u1ed3n kho", tvInventoryProductEditing)
    }

    override fun setStockSwitchText(text: String) {
        stockSwitchText?.text = text
    }

    // Moves the picture at the given position to the front of the list.
    override fun moveToCover(position: Int) {
        // Swaps the chosen entry with the current cover rather than shifting the others. Example:
        // [a, b, c, d] at 2 becomes [c, b, a, d]. Position 0 leaves the list unchanged.
        val size = pictures.size
        for (i in 0 until size) {
            if (position == i) {
                val first = pictures[0]
                pictures.add(0, pictures[i])
                pictures.removeAt(1)
                pictures.add(i, first)
                pictures.removeAt(position + 1)
            }
        }
        pictureAdapter?.notifyDataSetChanged()
    }

    fun getAttributeSummary(currentContent: String): String {
        // With attributes set, the passed text is ignored, and the result joins the selected
        // values of checkout or custom attributes with commas. It can be empty even when the
        // passed text is not.
        if (attributes.isEmpty()) return currentContent
        var summary = ""
        for (attribute in attributes) {
            if (!attribute.isCheckout && !attribute.isCustom) {
                continue
            }
            for (value in attribute.attributeValues) {
                if (value.isSelected) {
                    summary = SDTextHelper.appendWithSeparator(summary, ", ", value.value)
                }
            }
        }
        return summary
    }

    override fun isInventoryEmpty(): Boolean {
        // Inventory counts as empty only while the checkout block is visible.
        if (findViewById(R.id.llCheckoutProductEditing).visibility == View.VISIBLE) {
            return inventoryEdit?.text?.isEmpty() ?: true
        }
        return false
    }

    /**
     * One half of a shared preferences exchange: onSharedPreferenceChanged supplies the key and
     * path, and on success storeUploadResult writes the key, the URL and a flag back. Failures are
     * only printed.
     */
    fun uploadImage(key: String, path: String) {
        if (context != null && key.isNotEmpty() && path.isNotEmpty()) {
            val file = File(path)
            NewProductManager.uploadImage(ArrayList(Collections.singletonList(file)), object : ResultCallback2<ArrayList<Picture>> {
                override fun onSucceed(data: ArrayList<Picture>?) {
                    if (data != null) {
                        storeUploadResult(key, data)
                    }
                }

                override fun onFailed(rawJSON: String, message: String?) {
                    print(message)
                }
            })
        }
    }

    override fun setCategoryName(cate: String) {
        if (cate.isNotEmpty()) {
        }
        categoryView?.text = cate
        context?.let {
            categoryView?.setTextColor(ContextCompat.getColor(it, R.color.gray700))
        }
    }

    fun toProductAttributeValue(value: AttributeValue): ProductDetail.AttributeValue {
        val attributeValue = ProductDetail.AttributeValue()
        attributeValue.addAttributeImg(value.imageUrlKeeper)
        attributeValue.setId(value.id)
        attributeValue.setSelected(value.selected)
        attributeValue.setValue(value.name)
        return attributeValue
    }

    fun storeUploadResult(key: String, pictureList: ArrayList<Picture>) {
        // Uses the first uploaded picture. Nothing is stored when its URL is empty or the fragment
        // has no context.
        val picUrl = pictureList[0].pictureURL
        if (context != null) {
            if (picUrl.isNotEmpty()) {
                SDStorageHelper.storage(requireContext(), "RESPONSE_UPLOAD_IMAGE_TO_EDIT_KEY", key)
                SDStorageHelper.storage(requireContext(), "RESPONSE_UPLOAD_IMAGE_TO_EDIT_URL", picUrl)
                SDStorageHelper.storageUp(requireContext(), "RESPONSE_UPLOAD_IMAGE_TO_EDIT_FLAG")
            }
        }
    }

    /**
     * The first two branches handle the video SDK, which replies with result codes 0 and 1. The
     * RESULT_OK branches then route by request code, and every OK result with data is finally
     * offered to handleEditAttributeResult.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Result of the video SDK recorder
        if (data != null && resultCode == 0) {
            val extras = data.extras
            if (extras != null) {
                val recordsObject = extras.getSerializable("VIDEO_OBJECT") as RecordsObject
                recordsObject.getHlsUrl().valueOrEmpty()
                val picture = Picture()
                picture.isVideo = true
                picture.pictureURL = recordsObject.getThumbnailUrl()
                picture.sellerVideoId = recordsObject.getSellerVideoId()
                // An existing video entry is updated in place. A new one is added only when there
                // is none.
                val video = pictures.firstOrNull { it.isVideo }
                if (video != null) {
                    video.pictureURL = recordsObject.getThumbnailUrl()
                    video.sellerVideoId = recordsObject.getSellerVideoId()
                } else {
                    pictures.add(picture)
                }
                presenter?.onPicturesChanged()
                pictureAdapter?.notifyDataSetChanged()
                showDoneButton()
            }
        }
        // Result of the video SDK gallery upload
        if (data != null && resultCode == 1) {
            val extras = data.extras
            if (extras != null) {
                val picture = Picture()
                picture.isVideo = true
                picture.pictureURL = ""
                picture.sellerVideoId = extras.getString("VIDEO_ID_UPLOADED")
                val video = pictures.firstOrNull { it.isVideo }
                if (video != null) {
                    video.pictureURL = ""
                    video.sellerVideoId = extras.getString("VIDEO_ID_UPLOADED")
                } else {
                    pictures.add(picture)
                }
                presenter?.onPicturesChanged()
                pictureAdapter?.notifyDataSetChanged()
                showDoneButton()
            }
        }
        // RESULT_OK is -1, so these branches never overlap the video branches above.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == requestChooseFile) {
                val isEdit = data?.getBooleanExtra("isedit", false) ?: false
                // When isedit is true the files are appended, and when false the file replaces the
                // one at editingCertificatePosition.
                val fileList = data?.getSerializableExtra("data-file") as ArrayList<Picture>
                if (isEdit) {
                    certificates.addAll(fileList)
                } else {
                    if (fileList.size > 0) {
                        certificates.add(editingCertificatePosition + 1, fileList[0])
                    }
                    certificates.removeAt(editingCertificatePosition)
                }
                certificateAdapter?.notifyDataSetChanged()
            } else if (requestCode == requestBrand) {
                val selectedBrand = data?.getSerializableExtra("brand-data") as BrandModel
                val currentBrand = brand
                // The done button shows only when a different brand replaces an earlier one. A
                // first pick does not show it here.
                if (currentBrand != null && currentBrand.brandId != selectedBrand.brandId) {
                    showDoneButton()
                }
                brand = selectedBrand
                // Certificates are always cleared and the adapter refreshed. It gets the list again
                // when the result carries new certificate files.
                certificates.clear()
                certificateAdapter?.notifyDataSetChanged()
                val certsFile = data?.getStringExtra("str_certs_file")
                if (!TextUtils.isEmpty(certsFile)) {
                    val fileModels = Gson().fromJson<ArrayList<FileModel>>(
                        certsFile,
                        object : TypeToken<ArrayList<FileModel>>() {}.type
                    )
                    for (fileModel in fileModels) {
                        val picture = Picture()
                        picture.setCerts(fileModel)
                        certificates.add(picture)
                    }
                    certificateAdapter?.setImageList(certificates)
                }
                brandNameView?.text = brand?.brandName
                presenter?.setCateRequired(brand?.isRequireCertFile ?: false, brand?.description ?: "")
            } else if (requestCode == requestCategory) {
                // The source is read and then reset, so a later pick does not reuse it.
                val categorySource = CategorySourceHolder.getSource()
                CategorySourceHolder.setSource("")
                val path = data?.getSerializableExtra("cate_path") as? CategoryPath
                data?.getIntExtra("cate_id", 0).toString()
                // cateId takes cate2_id. The SEO score, product name and name label are reset
                // because suggestions depend on the category.
                cateId = data?.getIntExtra("cate2_id", 0).toString()
                seoScoreProgress.progress = 0
                txtSEOScore.text = "0"
                productName = ""
                context?.let {
                    nameView?.setTextColor(ContextCompat.getColor(it, R.color.greyText))
                }
                setRequiredLabel(
                    SKUValidateHelper.getFieldLabel(context, SKUValidateHelper.ValidateTarget.PRODUCT_NAME),
                    nameView
                )
                presenter?.setMallCateDesc(
                    path?.isRequiredCertificateFile ?: false,
                    path?.senmallDescription.toString()
                )
                updateMainSubState()
                presenter?.setCategoryPath(path)
                // Makes the next updateAttributes call clear the price, promotion, inventory and
                // shipping inputs.
                categoryChanged = true
                presenter?.setCategorySource(categorySource)
                onCategoryCallBack(data)
            } else if (requestCode == RequestCodeConstant.MATRIX_ATTRIBUTE) {
                val variantsSelected = Gson().fromJson<ArrayList<ProductDetail.Variants>>(
                    data?.getStringExtra("VARIANT_LIST"),
                    object : TypeToken<ArrayList<ProductDetail.Variants>>() {}.type
                )
                val attributeList = Gson().fromJson<ArrayList<ProductDetail.Attribute>>(
                    data?.getStringExtra("DATA"),
                    object : TypeToken<ArrayList<ProductDetail.Attribute>>() {}.type
                )
                presenter?.updateAttributeValues(variantsSelected, attributeList)
                val bundle = Bundle()
                bundle.putSerializable("product_detail", presenter?.getProductDetail())
                // Unlike the EDIT_ATTRIBUTE path, attributes are replaced outright here rather
                // than merged.
                this.attributes = attributeList
                this.variantList = variantsSelected
                presenter?.backWithResult("done_editing_attribute", bundle)
            } else if (requestCode == 10 || requestCode == 11) {
                // The images picked through presenter.onAddClicked
                data?.let { presenter?.onPicturesPicked(it) }
            }
        }
        // Runs after the branches above for every OK result with data. handleEditAttributeResult
        // ignores other request codes itself.
        if (resultCode == Activity.RESULT_OK && data != null) {
            handleEditAttributeResult(data, requestCode)
        }
    }

    override fun onBack() {
        router.back()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // layoutInfo is set only on the first pass. createLayoutInfo fills the companion's single
        // LayoutInfo and returns it.
        if (firstOnResume) {
            layoutInfo = createLayoutInfo()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter?.onDestroy()
        // Pairs with the registration in onResume, so upload flags stop reaching this fragment.
        context?.let { SDStorageHelper.unregister(it, this) }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        presenter?.onPermissionResult(requestCode, permissions, grantResults)
    }

    override fun onResume() {
        super.onResume()
        if (actionBarAdapter != null) {
            // Draft mode follows doneShown once the action bar adapter exists.
            presenter?.setDraftMode(doneShown)
        }
        if (context != null) {
            SDStorageHelper.register(requireContext(), this)
        }
    }

    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
        val context = context
        // Matches any key that contains the flag name, then reads the stored key and path and
        // starts the upload.
        if (context != null && key != null && key.contains("REQUEST_UPLOAD_IMAGE_TO_APP_FLAG")) {
            uploadImage(
                SDStorageHelper.string(context, "REQUEST_UPLOAD_IMAGE_TO_APP_KEY"),
                SDStorageHelper.string(context, "REQUEST_UPLOAD_IMAGE_TO_APP_PATH")
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Text fields are set up only on the first pass, while the SEO observer is tied to each
        // view lifecycle.
        if (firstOnResume) {
            setupTextFields()
        }
        cateSeoViewModel.scoreView.observe(viewLifecycleOwner, Observer { score ->
            showSeoScore(score)
        })
    }

    override fun setProductTypes(productTypeList: List<ProductVoucher.ProductType>) {
        val layout = findViewById(R.id.layout_type_product_editing)
        // An empty list hides the whole type section. Otherwise each radio shows only if its type
        // is in the list.
        if (productTypeList.isEmpty()) {
            layout.visibility = View.GONE
        } else {
            setRadioVisibility(
                evoucherTypeRadio,
                ProductVoucher.ProductType.checkList(productTypeList, ProductVoucher.ProductType.EVOUCHER)
            )
            setRadioVisibility(
                physicalTypeRadio,
                ProductVoucher.ProductType.checkList(productTypeList, ProductVoucher.ProductType.PHYSICAL)
            )
            setRadioVisibility(
                voucherTypeRadio,
                ProductVoucher.ProductType.checkList(productTypeList, ProductVoucher.ProductType.VOUCHER)
            )
            layout.visibility = View.VISIBLE
        }
    }

    fun toProductAttributeValues(valueList: List<AttributeValue>): List<ProductDetail.AttributeValue> {
        val list = ArrayList<ProductDetail.AttributeValue>()
        for (value in valueList) {
            list.add(toProductAttributeValue(value))
        }
        return list
    }

    fun setRadioChecked(isChecked: Boolean, radio: RadioButton?) {
        // Detaching first keeps a programmatic check from calling the presenter and showing the
        // done button.
        radio?.setOnCheckedChangeListener(null)
        radio?.isChecked = isChecked
        radio?.setOnCheckedChangeListener(getCheckChangeListener())
    }

    override fun setSupplier(reason: String) {
        showFailure(reason)
    }

    override fun setDescriptionText(des: String) {
        descriptionView?.text = des
        descriptionLabel?.text = "M\u00f4 t\u1ea3"
    }

    override fun setDescriptionError(reason: String) {
        showFailure(reason)
    }

    fun toAttributeValue(typeId: Int, value: ProductDetail.AttributeValue): AttributeValue {
        // Keeps the image URL and custom flag that the constructor does not take.
        val attributeValue = AttributeValue(value.id, value.value, typeId, value.isSelected)
        attributeValue.imageUrlKeeper = value.attributeImg
        attributeValue.isCustom = value.isCustom
        return attributeValue
    }

    fun toAttributeValues(
        selectAll: Boolean,
        typeId: Int,
        valueList: List<ProductDetail.AttributeValue>
    ): MutableList<AttributeValue> {
        val list = ArrayList<AttributeValue>()
        for (value in valueList) {
            val attributeValue = toAttributeValue(typeId, value)
            // selectAll marks every converted value as selected, which the read-only editor uses.
            if (selectAll) {
                attributeValue.selected = true
            }
            list.add(attributeValue)
        }
        return list
    }

    override fun onTitleChanged(score: Double, productName: String, cate3Id: String) {
        // Stores the chosen title and category id and reloads suggestions for them.
        this.productName = productName
        this.cateId = cate3Id
        cateSeoViewModel.loadSeoSuggestions(productName, cate3Id)
    }

    override fun setCategoryId(categoryId: Int) {
        categoryId.toString()
        this.categoryId = categoryId
    }

    override fun refreshEcoShipping() {
        // With self shipping on, disableEcoShipping disables ecoCheck. Otherwise it is re-enabled.
        val selfShipping = selfShippingCheck?.run { isEnabled && isChecked } ?: false
        if (selfShipping) disableEcoShipping() else ecoCheck?.isEnabled = true
    }

    override fun setInventory(inventory: String?) {
        // The text is set before the watcher is attached, so loading a value does not show the
        // done button. Each call attaches one more watcher.
        inventoryEdit?.setText(inventory ?: "")
        inventoryEdit?.addTextChangedListener(object : TextWatcherAdapter() {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (inventoryEdit != null) {
                    presenter?.onInventoryChanged(s.toString(), inventoryEdit!!)
                }
                showDoneButton()
            }
        })
    }

    fun validateCategory(): Boolean {
        // A zero category shows a toast and fails. Products already on variant config, or old
        // products flagged for conversion, pass directly, and others go through validateAll.
        if (categoryId != 0) {
            val productDetail = presenter?.getProductDetail()
            if (productDetail == null ||
                !productDetail.isConfigVariant && !productDetail.isOldProductNeedChangeConfigVariant
            ) {
                return validateAll()
            }
            return true
        }
        Toast.makeText(context, getString(R.string.product_category_validation), Toast.LENGTH_LONG).show()
        return false
    }

    override fun setVariantList(variants: ArrayList<ProductDetail.Variants>) {
        // Both fields get the same list object, so this is the baseline that editor results are
        // compared against.
        variantList = variants
        variantsCopy = variants
        Log.i("VV size ", "VV ${variants.size}")
    }

    override fun setWeightSelection(position: Int) {
        weightEdit?.setSelection(position)
    }

    /**
     * Returns true only when both price fields are zero or empty. Otherwise it warns that the old
     * configuration will be cleared and returns false, and choosing yes runs resetPriceFields,
     * which opens the editor itself.
     */
    fun validateAll(): Boolean {
        KeyboardUtils2.hideSoftKeyboard(activity)
        var canRemoveAttribute = !isPositivePrice(priceEdit)
        if (isPositivePrice(promotionPriceEdit)) {
            canRemoveAttribute = false
        }
        if (!canRemoveAttribute) {
            val yes = activity?.resources?.getString(R.string.yes) ?: "Yes"
            val no = activity?.resources?.getString(R.string.no) ?: "No"
            val dialog = SendoDialog(
                activity,
                "",
                "Th\u00f4ng tin trong c\u1ea5u h\u00ecnh c\u0169 s\u1ebd b\u1ecb x\u00f3a. M\u1eddi b\u1ea1n x\u00e1c nh\u1eadn!",
                yes,
                no,
                Runnable { resetPriceFields() },
                Runnable { }
            )
            dialog.setCanceledOnTouchOutside(false)
            dialog.showDialog()
        }
        return canRemoveAttribute
    }

    override fun setPackaging(reason: String) {
        SToast(getNewActivity()).makeFailureView(reason)
    }

    override fun getPrice(): String {
        val text = priceEdit?.text?.toString()
        // Strips the commas added by the price watcher.
        return text?.replace(",", "", true) ?: ""
    }

    override fun setStandardShippingChecked(checked: Boolean) {
        standardCheck?.isChecked = checked
        showDoneButton()
    }

    override fun setBrands(list: ArrayList<BrandModel>) {
        brands = list
    }

    override fun showInDayShipping(label: String?) {
        inDayCheck?.visibility = View.VISIBLE
        if (label != null) {
            inDayCheck?.text = label
        }
    }

    override fun hideBrandButton() {
        brandButton?.visibility = View.GONE
    }

    override fun onAddPictureClicked(type: Int) {
        // Marks image mode. With a video already present, the image picker opens with request 11.
        // Type 10 opens the video dialog, and any other type opens the media dialog.
        useImageList = true
        val video = pictures.firstOrNull { it.isVideo }
        if (video != null) {
            presenter?.onAddClicked(type, true, 11)
        } else if (type == 10) {
            showVideoDialog()
        } else {
            showMediaDialog(type)
        }
    }

    override fun setTagLineDesc(desc: String) {
        brandDescriptionView?.text = desc
    }

    override fun disableEcoShipping() {
        ecoCheck?.isEnabled = false
    }

    fun isPositivePrice(textView: EditText?): Boolean {
        // Commas are removed and empty text counts as 0, so 1,000 gives true. Text that is still
        // not digits makes toLong throw.
        val num = if (!TextUtils.isEmpty(textView?.text.toString())) {
            textView?.text.toString().trim().replace(",", "")
        } else {
            "0"
        }
        return num.toLong() > 0L
    }

    /**
     * Checks a newly picked date. A start must not be before today or after the current end, and
     * an end must not be before today or before the current start. The range check then pairs the
     * picked date with the other field. Unparseable input returns true.
     */
    fun isValidDate(dateAsString: String, requestType: Int): Boolean {
        val nameProduct = getVoucher().nameOfProductTypeFull()
        var fromDate = DateUtils2.parseDate(dateAsString, "dd/MM/yyyy")
        if (fromDate != null) {
            var toDate = getEndDate()
            val startDate = getStartDate()
            val nowDate = SDCalendarHelper.today(true)
            if (requestType == RequestCodeConstant.START_DATE) {
                if (fromDate < nowDate) {
                    showError("Ng\u00e0y b\u1eaft \u0111\u1ea7u s\u1eed d\u1ee5ng $nameProduct ph\u1ea3i l\u1edbn h\u01a1n ho\u1eb7c b\u1eb1ng ng\u00e0y hi\u1ec7n t\u1ea1i. Vui l\u00f2ng ki\u1ec3m tra l\u1ea1i.")
                    return false
                }
                if (toDate != null && toDate.before(fromDate)) {
                    showError("Ng\u00e0y k\u1ebft th\u00fac s\u1eed d\u1ee5ng $nameProduct ph\u1ea3i l\u1edbn h\u01a1n ho\u1eb7c b\u1eb1ng ng\u00e0y b\u1eaft \u0111\u1ea7u. Vui l\u00f2ng ki\u1ec3m tra l\u1ea1i.")
                    return false
                }
            } else {
                if (requestType == RequestCodeConstant.END_DATE) {
                    if (fromDate < nowDate) {
                        showError("Ng\u00e0y k\u1ebft th\u00fac s\u1eed d\u1ee5ng $nameProduct ph\u1ea3i l\u1edbn h\u01a1n ho\u1eb7c b\u1eb1ng ng\u00e0y hi\u1ec7n t\u1ea1i. Vui l\u00f2ng ki\u1ec3m tra l\u1ea1i.")
                        return false
                    }
                    if (startDate != null && startDate.after(fromDate)) {
                        showError("Ng\u00e0y k\u1ebft th\u00fac s\u1eed d\u1ee5ng $nameProduct ph\u1ea3i l\u1edbn h\u01a1n ho\u1eb7c b\u1eb1ng ng\u00e0y b\u1eaft \u0111\u1ea7u. Vui l\u00f2ng ki\u1ec3m tra l\u1ea1i.")
                        return false
                    }
                    toDate = fromDate
                }
                fromDate = startDate
            }
            // Fails when SDCalendarHelper.numberOfDayBetween gives more than 180 between start and
            // end.
            val isValid = isWithinRange(requestType, fromDate, toDate)
            if (!isValid) {
                showError("Ng\u00e0y k\u1ebft th\u00fac s\u1eed d\u1ee5ng $nameProduct kh\u00f4ng \u0111\u01b0\u1ee3c h\u01a1n 180 ng\u00e0y so v\u1edbi ng\u00e0y b\u1eaft \u0111\u1ea7u. Vui l\u00f2ng ki\u1ec3m tra l\u1ea1i.")
            }
            return isValid
        }
        return true
    }

    override fun disableInDayShipping() {
        inDayCheck?.isEnabled = false
    }

    override fun disableInstantShipping() {
        instantCheck?.isEnabled = false
    }

    fun isWithinRange(requestType: Int, start: Date?, end: Date?): Boolean {
        // Passes for other request types or when either date is missing. Otherwise the day count
        // must be at most 180.
        return requestType != RequestCodeConstant.START_DATE && requestType != RequestCodeConstant.END_DATE ||
            start == null || end == null ||
            SDCalendarHelper.numberOfDayBetween(1, start, end) <= 180L
    }

    override fun setHint2(reason: String) {
        showFailure(reason)
    }

    override fun onCreate() {
        // initViews runs before the presenter is built and given the arguments, because the
        // presenter's callbacks use the views and adapters set up there. setPictures, for one,
        // adds nothing while pictureAdapter is null.
        isEditProduct = false
        initViews()
        val newPresenter: ProductEditPresenter = ProductEditPresenterImpl1(getNewActivity(), this, router, this)
        presenter = newPresenter
        presenter?.initData(arguments)
        setupAttributeList()
        setTrackingScreen(ScreenNames.skuUpload, ProductDetailFragment1::class.java.name)
    }

    override fun setProductNote(note: String?) {
    }

    override fun addAttribute(attribute: ProductDetail.Attribute) {
    }

    override fun onHideKeyBoard() {
    }

    private inner class GridSpacingDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            outRect.left = spacing / 2
            outRect.right = spacing / 2
            outRect.bottom = spacing
            // Only the first five positions get top spacing, so later items sit flush under the
            // row above.
            if (parent.getChildLayoutPosition(view) <= 4) {
                outRect.top = spacing
            } else {
                outRect.top = 0
            }
        }
    }

    companion object {
        /**
         * One shared LayoutInfo instance. createLayoutInfo fills in the same object on every call.
         */
        private val LAYOUT_INFO = LayoutInfo()

        fun createLayoutInfo(): LayoutInfo {
            val info = LAYOUT_INFO
            info.title = R.string.noname
            info.layoutId = R.layout.fragment_product_editing
            info.showBackBtn = true
            info.showMoreBtn = false
            return LAYOUT_INFO
        }
    }
}
