/*
 * Runs a shop-creation form. It sets titles, hints and error texts on eight outlined input panels.
 * Each keystroke goes into the LiveData of CreateShopViewModel, and that view model's validation,
 * loading, error and enable-state LiveData are drawn back onto the panels and the submit button.
 * Store email and name prefilled in the activity-shared ShopInfoViewModel are copied into their
 * fields, and the shop name also drives a slug shown in a locked link field. Submit checks
 * connectivity, may fetch a policy decree that needs the user's consent, and then sendShopInfo
 * reads every field and calls submit; a true createSuccess finishes the host activity with
 * RESULT_OK.
 */
package com.garlano.selleroauth.features.views.createshop.sendo

import android.app.Activity
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Toast

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageButton
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer

import com.garlano.module.features.utilities.KeyboardUtils
import com.garlano.sdds_component.sddsComponent.SddsSendoTextView
import com.garlano.seller.baseui.dataservice.model.Decree13
import com.garlano.seller.baseui.dataservice.remote.UserServices
import com.garlano.seller.baseui.view.dialog.DialogPolicy
import com.garlano.seller.baseui.view.dialog.DialogPolicyDecree
import com.garlano.seller.core.DefineManager
import com.garlano.seller.core.network.HttpEngine
import com.garlano.seller.core.utils.ThrottledClickListener
import com.garlano.selleroauth.R
import com.garlano.selleroauth.common.NetworkUtils
import com.garlano.selleroauth.common.convert.intOrZero
import com.garlano.selleroauth.createshop.viewmodel.CreateShopViewModel
import com.garlano.selleroauth.domain.shop.ShopInfoViewModel
import com.garlano.selleroauth.model.shop.ResultState
import com.garlano.selleroauth.shop.data.CategoryItem
import com.garlano.selleroauth.utils.sds.SDSManager
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

import java.util.Locale

import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Implements CategoryBottomSheet.Listener so the sheet opened by openCategoryPicker can return its
 * pick through onItemSelected. Helpers that look up views with view?.findViewById do nothing when
 * the view is absent, while those using requireView throw IllegalStateException instead, so the
 * latter must only run while the fragment's view exists.
 */
class InputSenDoShopInfoFragment : Fragment(), CategoryBottomSheet.Listener {

    // Thiết lập hint cho các trường nhập
    private fun setUpHints() {
        // Each assignment sits behind ?.apply, so it only runs when SDSManager returns an edit
        // text for the panel. This method runs after setUpFieldTitles in initView, so these
        // literal hints are the last hint values written to these edit texts.
        SDSManager.getEditText(view?.findViewById<View>(R.id.layoutEmailCreateShopSendo))?.apply {
            hint = "Nhập email để nhận hỗ trợ từ Shoply"
        }
        SDSManager.getEditText(view?.findViewById<View>(R.id.layoutNameCreateShopSendo))?.apply {
            hint = "Nhập tên shop"
        }
        SDSManager.getEditText(view?.findViewById<View>(R.id.layoutTaxCodeCreateShopSendo))?.apply {
            hint = "Nhập Mã số thuế Cá nhân/Doanh nghiệp"
        }

        // Cấu hình cho trường ngành hàng
        categoryView = SDSManager.getInputTextView(view?.findViewById<View>(R.id.layoutCateCreateShopSendo))
        categoryView?.setText("Chọn ngành hàng kinh doanh")
        // The text view itself does not take taps. The outlined box below handles them: it first
        // hides the keyboard for the currently focused view, then opens the category picker.
        categoryView?.isClickable = false
        categoryView?.setTextColor(requireActivity().resources.getColor(R.color.gray500))

        SDSManager.getOutlinedBox(view?.findViewById<View>(R.id.layoutCateCreateShopSendo))?.setOnClickListener(object :
            ThrottledClickListener() {
            override fun onSingleClick(view: View) {
                KeyboardUtils.hideKeyboard(activity, activity?.currentFocus)
                openCategoryPicker()
            }
        })

        // Đặt title rỗng cho trường số lượng sản phẩm và CMND/CCCD
        SDSManager.setupDecimalInput( "", view?.findViewById<View>(R.id.layoutProductsQuantityCreateShopSendo),"Số lượng sản phẩm đăng bán")
        SDSManager.setupDecimalInput("", view?.findViewById<View>(R.id.layoutIdentificationCreateShopSendo),"Số CMND/CCCD")
        SDSManager.getEditText(view?.findViewById<View>(R.id.layoutProductsQuantityCreateShopSendo))?.apply {
            hint = "Nhập Số lượng sản phẩm đăng bán dự kiến"
        }
        SDSManager.getEditText(view?.findViewById<View>(R.id.layoutIdentificationCreateShopSendo))?.apply {
            hint = "Nhập số CMND/CCCD của chủ shop"
        }
        SDSManager.getEditText(view?.findViewById<View>(R.id.layoutUrlCreateShopSendo))?.apply {
            hint = "Nhập Đường dẫn (ví dụ: https://www.shop.vn/)"
        }
    }

    // Đặt text lỗi mặc định và ẩn các text lỗi
    private fun hideOptionalFields() {
        // Only the name and link panels get a default error text and are left visible here. The
        // tax code and email panels get a default text and are then hidden, and the remaining
        // panels are only hidden.
        SDSManager.getErrorTextView(view?.findViewById<View>(R.id.layoutNameCreateShopSendo))?.text = getString(R.string.fragment_sen_do_create_shop_valid_input_shop_name)
        SDSManager.getErrorTextView(view?.findViewById<View>(R.id.layoutLinkCreateShopSendo))?.text = getString(R.string.fragment_sen_do_create_shop_format_path_sen_do_shop)
        SDSManager.getErrorTextView(view?.findViewById<View>(R.id.layoutIdentificationCreateShopSendo))?.visibility = View.GONE
        // apply returns the same error view, so the trailing ?.visibility hides the view whose
        // text was just set, and it is skipped when SDSManager returns null.
        SDSManager.getErrorTextView(view?.findViewById<View>(R.id.layoutTaxCodeCreateShopSendo))?.apply {
            text = getString(R.string.activity_mall_input_tax_code)
        }?.visibility = View.GONE
        SDSManager.getErrorTextView(view?.findViewById<View>(R.id.layoutEmailCreateShopSendo))?.apply {
            text = getString(R.string.fragment_sen_do_create_shop_input_email)
        }?.visibility = View.GONE
        SDSManager.getErrorTextView(view?.findViewById<View>(R.id.layoutCateCreateShopSendo))?.visibility = View.GONE
        SDSManager.getErrorTextView(view?.findViewById<View>(R.id.layoutUrlCreateShopSendo))?.visibility = View.GONE
        SDSManager.getErrorTextView(view?.findViewById<View>(R.id.layoutProductsQuantityCreateShopSendo))?.visibility = View.GONE
    }


    // Ngành hàng đang được chọn
    private var selectedCategory: CategoryItem? = null
    /**
     * Id of a policy decree the user has agreed to. Empty means no consent yet, so a submit tap
     * fetches the decree. Once okClick stores an id, later taps submit directly with it.
     * Cancelling the dialog leaves the field empty.
     */
    private var tcId = ""
    // Ô hiển thị ngành hàng đã chọn
    private var categoryView: SddsSendoTextView? = null

    /**
     * Resolved from the Koin container. Its LiveData receive every field's text and produce all
     * the validation, loading, error, slug and submit-enabled state observed here.
     */
    private val shopViewModel: CreateShopViewModel by inject()
    /**
     * Koin's sharedViewModel resolves this against the host activity, so a store email and name
     * set by another screen of the same activity reach this fragment.
     */
    private val sharedViewModel: ShopInfoViewModel by sharedViewModel()

    // Tải điều khoản chính sách; nếu cần hiển thị thì hỏi người dùng trước khi gửi thông tin shop
    private fun loadPolicyDecree() {
        // The !! throws NullPointerException if createRetrofit returns null. A new Retrofit and
        // service are built on each call, and this method only runs while tcId is empty.
        val mRetrofit = HttpEngine.createRetrofit(baseUrl = DefineManager.DOMAIN3())!!
        val service = mRetrofit.create(UserServices::class.java)
        // The request is subscribed on a new thread and observed on the Android main thread, so
        // onNext and onError can touch views and dialogs directly.
        service.dataDecree13
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Subscriber<Decree13?>() {
                    override fun onCompleted() {}
                    // A failed decree request does not block creation: the form is submitted with
                    // an empty term id.
                    override fun onError(e: Throwable?) {
                        sendShopInfo(tcId = "")
                    }

                    override fun onNext(t: Decree13?) {
                        var termCond = t?.data
                        if (termCond != null && termCond.isShow) {
                            // If the fragment has no context by the time a decree to show arrives,
                            // the method returns with no dialog and no submit.
                            val ctx = context ?: return
                            // A null title, content, id or checkbox text is replaced by an empty
                            // string before the dialog is built.
                            val decreeDialog = DialogPolicyDecree(mContext = ctx, mTitle = termCond.title
                                    ?: "", mDescription = termCond.content ?: "", submitAgree = false, termConditionId = termCond.tcId
                                    ?: "", mCheckBoxText = termCond.checkBoxText ?: "")
                            decreeDialog.setIOnClick(object : DialogPolicy.IOnClick {
                                override fun okClick() {
                                    // Storing the id before submitting means a later tap on the
                                    // button, for example after a validation error, calls
                                    // sendShopInfo directly instead of showing the decree again.
                                    tcId = termCond?.tcId ?: ""
                                    sendShopInfo(tcId = termCond?.tcId)
                                    decreeDialog.dismiss()
                                }

                                // Cancelling only closes the dialog. tcId stays empty, so the next
                                // submit fetches and shows the decree again.
                                override fun cancelClick() {
                                    decreeDialog.dismiss()
                                }
                            })
                            decreeDialog.show()
                        } else {
                            sendShopInfo(tcId = "")
                        }
                    }

                })
    }


    private fun openCategoryPicker() {
        val bottomSheet = CategoryBottomSheet.create(callback = this, title = "Chọn ngành hàng kinh doanh", item = selectedCategory)
        // The sheet goes on this fragment's child fragment manager, so a sheet the system
        // recreates finds this fragment again as its listener.
        bottomSheet.show(childFragmentManager, bottomSheet.tag)
    }

    /**
     * The sheet hands back its pick here. The name is posted to categoryName with postValue, which
     * delivers it on the main thread later. Only the latest value posted before delivery is seen.
     * The whole item stays in selectedCategory for sendShopInfo.
     */
    override fun onItemSelected(item: CategoryItem) {
        // Lưu CategoryItem đã chọn vào biến selectedCategory
        selectedCategory = item

        // Cập nhật tên ngành hàng vào CreateShopViewModel
        shopViewModel.categoryName.postValue(item.name)

        // Cập nhật text của ô ngành hàng và đổi màu chữ
        categoryView?.setText(item.name)
        // requireActivity throws IllegalStateException if the fragment is no longer attached when
        // the callback fires.
        categoryView?.setTextColor(requireActivity().resources.getColor(R.color.gray700))
    }


    /**
     * Reads the seven text panels straight from the views at call time, not from the view model's
     * LiveData, and passes them with the category to submit. The results come back through the
     * LiveData observed in observeViewModels. The term id goes in as userId and the identification
     * number as storeName. The link panel holds the path written by updateViewShopLink. With no
     * category picked, selectedCategory?.id.toString() gives the string "null" and categoryName is
     * null.
     */
    private fun sendShopInfo(tcId: String? = "") {
        val pic = SDSManager.getInputText(view?.findViewById<View>(R.id.layoutEmailCreateShopSendo))
        val shopName = SDSManager.getInputText(view?.findViewById<View>(R.id.layoutNameCreateShopSendo))
        val shopLinkFull = SDSManager.getInputText(view?.findViewById<View>(R.id.layoutLinkCreateShopSendo))
        val identityNum = SDSManager.getInputText(view?.findViewById<View>(R.id.layoutIdentificationCreateShopSendo))
        val taxCode = SDSManager.getInputText(view?.findViewById<View>(R.id.layoutTaxCodeCreateShopSendo))
        val productQuantity = SDSManager.getInputText(view?.findViewById<View>(R.id.layoutProductsQuantityCreateShopSendo))
        val currentUrl = SDSManager.getInputText(view?.findViewById<View>(R.id.layoutUrlCreateShopSendo))
        shopViewModel.submit(userId = tcId, email = pic, shopCode = shopLinkFull, shopName = shopName,
                storeName = identityNum, taxCode = taxCode, categoryId = selectedCategory?.id.toString(), categoryName = selectedCategory?.name, qtyExpected = productQuantity, linkShop = currentUrl)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_input_sen_do_shop_info, container, false)
    }

    /**
     * Order matters. initView attaches the slug watcher and prepares the panels,
     * initActionClickListener adds the per-field watchers, and the observers come last. So when a
     * prefilled store name or email is set into a field, every watcher already exists and forwards
     * the text to the view model.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initActionClickListener()
        observeViewModels()

    }

    // Quan sát dữ liệu từ các ViewModel
    private fun observeViewModels() {

        // Every observer uses viewLifecycleOwner, so it stops when the view is destroyed and is
        // registered again for a new view. A non-empty shared email is copied into the email
        // field, whose watcher posts it on.
        sharedViewModel.storeEmail.observe(viewLifecycleOwner, Observer { email ->
            updateEmailText(email)
        })
        // A non-empty shared store name is written into the name field. Both name watchers fire on
        // that, and updateShopNameText also requests a slug itself.
        sharedViewModel.storeName.observe(viewLifecycleOwner, Observer { storeName ->
            updateShopNameText(storeName)
        })
        // storeSlug feeds the locked link field through applyShopLink and updateViewShopLink.
        shopViewModel.storeSlug.observe(viewLifecycleOwner, Observer { slug ->
            applyShopLink(slug)
        })
        shopViewModel.createSuccess.observe(viewLifecycleOwner, Observer {
            finishOnSuccess(it)
        })
        // The three Boolean validity streams treat false as an error. For the link, only false
        // leads to a call; true does nothing.
        shopViewModel.linkShopValid.observe(viewLifecycleOwner, Observer {
            updateLinkError(it)
        })
        shopViewModel.shopNameValid.observe(viewLifecycleOwner, Observer {
            updateShopNameError(it)
        })
        shopViewModel.emailValid.observe(viewLifecycleOwner, Observer {
            updateEmailError(it)
        })
        // Each ResultState stream below hands its success flag and errorMessage to
        // applyValidationState for one panel. The panels differ only in the panel and in whether
        // isHelpText is passed.
        shopViewModel.storeNameError.observe(viewLifecycleOwner, Observer {
            updateShopNameState(it)
        })
        shopViewModel.qtyExpectedError.observe(viewLifecycleOwner, Observer {
            updateProductsState(it)
        })
        shopViewModel.categoryNameError.observe(viewLifecycleOwner, Observer {
            updateCategoryState(it)
        })
        shopViewModel.linkShopError.observe(viewLifecycleOwner, Observer {
            updateUrlState(it)
        })
        shopViewModel.taxNumberError.observe(viewLifecycleOwner, Observer {
            updateTaxCodeState(it)
        })
        shopViewModel.identityNumberError.observe(viewLifecycleOwner, Observer {
            updateIdentificationState(it)
        })
        shopViewModel.emailError.observe(viewLifecycleOwner, Observer {
            updateEmailState(it)
        })
        // loadingEvent shows or hides the progress bar, errorMessage shows a short toast, and
        // submitEnabled restyles the submit button.
        shopViewModel.loadingEvent.observe(viewLifecycleOwner, Observer { loading ->
            toggleProgress(loading)
        })
        shopViewModel.errorMessage.observe(viewLifecycleOwner, Observer { message ->
            showToast(message)
        })
        // This observer is the only code that turns the submit button back on after initView
        // disables it.
        shopViewModel.submitEnabled.observe(viewLifecycleOwner, Observer { enabled ->
            updateSubmitButton(enabled)
        })
    }

    /**
     * The name panel, like the identification and tax code panels below, omits isHelpText. The
     * URL, category, quantity and email panels pass true.
     */
    private fun updateShopNameState(it: ResultState) {
        SDSManager.applyValidationState(
                context = context,
                containsError = it.success,
                isTouched = it.success,
                message =  it.errorMessage,
                panel = view?.findViewById(R.id.layoutNameCreateShopSendo))
    }

    private fun updateUrlState(it: ResultState) {
        SDSManager.applyValidationState(
                context = context,
                containsError = it.success,
                isTouched = it.success,
                message =  it.errorMessage,
                panel = view?.findViewById(R.id.layoutUrlCreateShopSendo),
                isHelpText = true)
    }

    private fun updateCategoryState(it: ResultState) {
        SDSManager.applyValidationState(
                context = context,
                containsError = it.success,
                isTouched = it.success,
                message =  it.errorMessage,
                panel = view?.findViewById(R.id.layoutCateCreateShopSendo),
                isHelpText = true)
    }

    private fun updateProductsState(it: ResultState) {
        SDSManager.applyValidationState(
                context = context,
                containsError = it.success,
                isTouched = it.success,
                message =  it.errorMessage,
                panel = view?.findViewById(R.id.layoutProductsQuantityCreateShopSendo),
                isHelpText = true)
    }

    private fun updateEmailState(it: ResultState) {
        SDSManager.applyValidationState(
                context = context,
                containsError = it.success,
                isTouched = it.success,
                message =  it.errorMessage,
                panel = view?.findViewById(R.id.layoutEmailCreateShopSendo),
                isHelpText = true)
    }

    /**
     * Same mapping as the other ResultState handlers, on the identification panel and without
     * isHelpText.
     */
    private fun updateIdentificationState(it: ResultState) {
        SDSManager.applyValidationState(
                context = context,
                containsError = it.success,
                isTouched = it.success,
                message =  it.errorMessage,
                panel = view?.findViewById(R.id.layoutIdentificationCreateShopSendo)
                )
    }

    private fun updateTaxCodeState(it: ResultState) {
        SDSManager.applyValidationState(
                context = context,
                containsError = it.success,
                isTouched = it.success,
                message =  it.errorMessage,
                panel = view?.findViewById(R.id.layoutTaxCodeCreateShopSendo)
        )
    }

    /**
     * Inverts the validity flag. Valid false sets containsError and isTouched to true with the
     * fixed email message. Valid true passes false for both on the email panel.
     */
    private fun updateEmailError(it: Boolean) {
        SDSManager.applyValidationState(
                context = context,
                containsError = !it,
                isTouched = !it,
                message =  getString(R.string.fragment_sen_do_create_shop_input_email),
                panel = view?.findViewById(R.id.layoutEmailCreateShopSendo)
        )
    }

    /**
     * Same inversion as updateEmailError, on the name panel with the shop-name message.
     */
    private fun updateShopNameError(it: Boolean) {
        SDSManager.applyValidationState(
                context = context,
                containsError = !it,
                isTouched = !it,
                message =  getString(R.string.fragment_sen_do_create_shop_valid_input_shop_name),
                panel = view?.findViewById(R.id.layoutNameCreateShopSendo)
        )
    }

    /**
     * Only an invalid flag leads to a call. A true value makes no call, so the link panel keeps
     * whatever validation state it already shows.
     */
    private fun updateLinkError(it: Boolean) {
        if (!it) {
            SDSManager.applyValidationState(
                    context = context,
                    containsError = !it,
                    isTouched = !it,
                    message =  getString(R.string.fragment_sen_do_create_shop_format_path_sen_do_shop),
                    panel = view?.findViewById(R.id.layoutLinkCreateShopSendo)
            )
        }
    }

    /**
     * A false value is ignored. On true the host activity gets RESULT_OK and is finished, so
     * whoever started it receives that result code.
     */
    private fun finishOnSuccess(it: Boolean) {
        if (it) {
            activity?.setResult(Activity.RESULT_OK)
            activity?.finish()
        }
    }

    /**
     * Called only by the storeSlug observer. It passes the slug through to updateViewShopLink.
     */
    private fun applyShopLink(it: String) {
        updateViewShopLink(it)
    }

    /**
     * An empty store name leaves the field untouched. setText fires both name watchers, which post
     * the name and request a slug. The explicit updateStoreSlug call after it requests the slug
     * once more.
     */
    private fun updateShopNameText(storeName: String) {
        val editTextName = SDSManager.getEditText(view?.findViewById<View>(R.id.layoutNameCreateShopSendo))
        if (storeName.isNotEmpty()) {
            editTextName?.setText(storeName)
            shopViewModel.updateStoreSlug(storeName)
        }
    }

    /**
     * Only a non-empty email replaces the field's text, and the email watcher then posts it to the
     * view model.
     */
    private fun updateEmailText(email: String) {
        val editTextEmail = SDSManager.getEditText(view?.findViewById<View>(R.id.layoutEmailCreateShopSendo))
        if (email.isNotEmpty()) {
            editTextEmail?.setText(email)
        }
    }


    /**
     * Enabled means a red background with white text. Disabled means a gray background with gray
     * text, the same look initView sets at start. When context is null, the colour argument is
     * produced by intOrZero from the null value.
     */
    private fun updateSubmitButton(enabled: Boolean) {
        if (enabled) {
            requireView().findViewById<AppCompatButton>(R.id.btnCreateShopSendo).apply {
                isEnabled = true
                setBackgroundResource(R.drawable.bg_red_button_radius_4)
                setTextColor(this@InputSenDoShopInfoFragment.context?.let { ContextCompat.getColor(it, R.color.white_color) }.intOrZero())
            }
        } else {
            requireView().findViewById<AppCompatButton>(R.id.btnCreateShopSendo).apply {
                isEnabled = false
                setBackgroundResource(R.drawable.bg_gray_button_radius_4)
                setTextColor(this@InputSenDoShopInfoFragment.context?.let { ContextCompat.getColor(it, R.color.gray_text_button) }.intOrZero())
            }
        }
    }

    private fun showToast(message: String) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
    }

    /**
     * requireView is used because this only runs from the loadingEvent observer, which is active
     * only while the view exists.
     */
    private fun toggleProgress(loading: Boolean) {
        if (loading) {
            requireView().findViewById<ProgressBar>(R.id.progressBarInputSenDoInfo).visibility = View.VISIBLE
        } else {
            requireView().findViewById<ProgressBar>(R.id.progressBarInputSenDoInfo).visibility = View.GONE
        }
    }

    /**
     * setUpViewShopName runs first, so its slug watcher is the first listener on the name field.
     * Titles are set before hints and error texts, so the later calls write last to the same edit
     * texts and error views.
     */
    private fun initView() {
        setUpViewShopName(view)
        setUpFieldTitles()
        setUpHints()
        hideOptionalFields()

        // Hiển thị icon mặc định cho trường category
        SDSManager.getIconView(view?.findViewById<View>(R.id.layoutCateCreateShopSendo))?.visibility = View.VISIBLE

        // Khóa trường đường dẫn shop
        SDSManager.getEditText(view?.findViewById<View>(R.id.layoutLinkCreateShopSendo))?.apply {
            // Although disabled, this field is still read by sendShopInfo as shopCode.
            // updateViewShopLink is the only code here that writes its text.
            isEnabled = false
            setTextColor(this@InputSenDoShopInfoFragment.context?.let { ContextCompat.getColor(it, R.color.gray_text_button) }.intOrZero())
        }
        // The disabled background goes on the panel's llOutlinedBoxInputLayout, the same child
        // view the text watchers restyle for the editable fields.
        requireView().findViewById<View>(R.id.layoutLinkCreateShopSendo)
                .findViewById<LinearLayout>(R.id.llOutlinedBoxInputLayout).background = context?.let { ContextCompat.getDrawable(it, R.drawable.bg_text_input_text_layout_disable) }

        // Thiết lập trạng thái disable cho button
        requireView().findViewById<AppCompatButton>(R.id.btnCreateShopSendo).apply {
            // The button starts disabled, and only a true submitEnabled value enables it.
            isEnabled = false
            setBackgroundResource(R.drawable.bg_gray_button_radius_4)
            setTextColor(this@InputSenDoShopInfoFragment.context?.let { ContextCompat.getColor(it, R.color.gray_text_button) }.intOrZero())
        }
    }

    /**
     * Every panel gets an empty title and a string-resource hint. Email uses setupEmailInput and
     * the rest use setupTextInput. setUpHints then sets literal hints on most of the same edit
     * texts.
     */
    private fun setUpFieldTitles() {
        // Email
        SDSManager.setupEmailInput(
                title = "", outlinedPanel = requireView().findViewById(R.id.layoutEmailCreateShopSendo), hint = getString(
                R.string.email))

        SDSManager.setupTextInput(
                title = "", outlinedPanel = requireView().findViewById(R.id.layoutNameCreateShopSendo), hint = getString(
                R.string.shop_name))

        SDSManager.setupTextInput(
                title = "", outlinedPanel = requireView().findViewById(R.id.layoutLinkCreateShopSendo), hint = getString(
                R.string.shop_link))

        SDSManager.setupTextInput(
                title = "", outlinedPanel = requireView().findViewById(R.id.layoutIdentificationCreateShopSendo), hint = getString(
                R.string.shop_identification))

        SDSManager.setupTextInput(
                title = "", outlinedPanel = requireView().findViewById(R.id.layoutTaxCodeCreateShopSendo), hint = getString(
                R.string.tax_code))

        SDSManager.setupTextInput(
                title = "", outlinedPanel = requireView().findViewById(R.id.layoutCateCreateShopSendo), hint = getString(
                R.string.cate_shop))

        SDSManager.setupTextInput(
                title = "", outlinedPanel = requireView().findViewById(R.id.layoutProductsQuantityCreateShopSendo), hint = getString(
                R.string.product_quanlity_title))

        SDSManager.setupTextInput(
                title = "", outlinedPanel = requireView().findViewById(R.id.layoutUrlCreateShopSendo), hint = getString(
                R.string.url_shop_title))
    }

    // Các callback nút và lắng nghe sự kiện nhập liệu
    private fun initActionClickListener() {
        // With no network, the tap only shows a long toast. Otherwise a stored tcId submits at
        // once, and an empty one fetches the decree first, which may submit after consent.
        requireView().findViewById<AppCompatButton>(R.id.btnCreateShopSendo).setOnClickListener(object : ThrottledClickListener() {
            override fun onSingleClick(view: View) {
                val isNetworkAvailable = NetworkUtils.isNetworkAvailable(context)
                if (isNetworkAvailable) {
                    if (tcId.isNotEmpty()) {
                        sendShopInfo(tcId = this@InputSenDoShopInfoFragment.tcId)
                    } else {
                        loadPolicyDecree()
                    }
                } else {
                    Toast.makeText(context, getString(R.string.no_internet_connection), Toast.LENGTH_LONG).show()
                }
            }
        })

        // The five watchers below share one pattern. On each change they restyle the panel's
        // outlined box, and for non-empty text they also show the right icon and clear the panel's
        // validation state. Then they post the raw text to one view model LiveData. When the
        // callback's text is null, null is posted.
        SDSManager.getEditText(view?.findViewById<View>(R.id.layoutNameCreateShopSendo))?.apply {
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                // Both child views are looked up again through requireView on every keystroke.
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    val llOutlinedBoxInputLayoutView = requireView().findViewById<View>(R.id.layoutNameCreateShopSendo).findViewById<LinearLayout>(R.id.llOutlinedBoxInputLayout)
                    val ivRightInputLayout = requireView().findViewById<View>(R.id.layoutNameCreateShopSendo).findViewById<AppCompatImageButton>(R.id.ibRightInputLayout)
                    s?.let { cs ->
                        this@InputSenDoShopInfoFragment.context?.let {
                            // Non-empty text switches to the have-text background and clears the
                            // error state, keeping the shop-name message as its text. Empty text
                            // restores the plain background but leaves the icon and validation
                            // state as they were.
                            if (cs.isNotEmpty()) {
                                llOutlinedBoxInputLayoutView?.background = ContextCompat.getDrawable(it, R.drawable.bg_sds_input_have_text_layout_gray_box)
                                ivRightInputLayout?.visibility = View.VISIBLE
                                SDSManager.applyValidationState(
                                        context = it,
                                        containsError = false,
                                        isTouched = false,
                                        message = "${getString(R.string.fragment_sen_do_create_shop_valid_input_shop_name)}",
                                        panel = requireView().findViewById(R.id.layoutNameCreateShopSendo)
                                )
                            } else {
                                llOutlinedBoxInputLayoutView?.background = ContextCompat.getDrawable(it, R.drawable.bg_sds_input_text_layout_gray_box)
                            }
                        }
                    }
                    // This is the second watcher on the name field. The one from setUpViewShopName
                    // was added earlier in initView and runs first, so each keystroke requests a
                    // slug and then posts the name.
                    shopViewModel.storeName.postValue(s?.toString())
                }

                override fun afterTextChanged(s: Editable?) {

                }
            })
        }

        // Same as the name watcher, except the cleared state is shown as help text and the text
        // goes to email.
        SDSManager.getEditText(view?.findViewById<View>(R.id.layoutEmailCreateShopSendo))?.apply {
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    val llOutlinedBoxInputLayoutView = requireView().findViewById<View>(R.id.layoutEmailCreateShopSendo).findViewById<LinearLayout>(R.id.llOutlinedBoxInputLayout)
                    val ivRightInputLayout = requireView().findViewById<View>(R.id.layoutEmailCreateShopSendo).findViewById<AppCompatImageButton>(R.id.ibRightInputLayout)
                    s?.let { cs ->
                        this@InputSenDoShopInfoFragment.context?.let {
                            if (cs.isNotEmpty()) {
                                llOutlinedBoxInputLayoutView?.background = ContextCompat.getDrawable(it, R.drawable.bg_sds_input_have_text_layout_gray_box)
                                ivRightInputLayout?.visibility = View.VISIBLE
                                SDSManager.applyValidationState(
                                        context = it,
                                        containsError = false,
                                        isTouched = false,
                                        message = "${getString(R.string.fragment_sen_do_create_shop_input_email)}",
                                        panel = requireView().findViewById(R.id.layoutEmailCreateShopSendo),
                                        isHelpText = true
                                )
                            } else {
                                llOutlinedBoxInputLayoutView?.background = ContextCompat.getDrawable(it, R.drawable.bg_sds_input_text_layout_gray_box)
                            }
                        }
                    }
                    shopViewModel.email.postValue(s?.toString())
                }

                override fun afterTextChanged(s: Editable?) {

                }
            })
        }

        // Same pattern for the identification number, shown as help text, posted to
        // identityNumber.
        SDSManager.getEditText(view?.findViewById<View>(R.id.layoutIdentificationCreateShopSendo))?.apply {
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    val llOutlinedBoxInputLayoutView = requireView().findViewById<View>(R.id.layoutIdentificationCreateShopSendo).findViewById<LinearLayout>(R.id.llOutlinedBoxInputLayout)
                    val ivRightInputLayout = requireView().findViewById<View>(R.id.layoutIdentificationCreateShopSendo).findViewById<AppCompatImageButton>(R.id.ibRightInputLayout)
                    s?.let { cs ->
                        this@InputSenDoShopInfoFragment.context?.let {
                            if (cs.isNotEmpty()) {
                                llOutlinedBoxInputLayoutView?.background = ContextCompat.getDrawable(it, R.drawable.bg_sds_input_have_text_layout_gray_box)
                                ivRightInputLayout?.visibility = View.VISIBLE
                                SDSManager.applyValidationState(
                                        context = it,
                                        containsError = false,
                                        isTouched = false,
                                        message = "${getString(R.string.fragment_sen_do_create_shop_format_identification)}",
                                        panel = requireView().findViewById(R.id.layoutIdentificationCreateShopSendo),
                                        isHelpText = true
                                )
                            } else {
                                llOutlinedBoxInputLayoutView?.background = ContextCompat.getDrawable(it, R.drawable.bg_sds_input_text_layout_gray_box)
                            }
                        }
                    }
                    shopViewModel.identityNumber.postValue(s?.toString())
                }

                override fun afterTextChanged(s: Editable?) {

                }
            })
        }

        // Same pattern for the tax code, shown as help text, posted to taxNumber.
        SDSManager.getEditText(view?.findViewById<View>(R.id.layoutTaxCodeCreateShopSendo))?.apply {
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    val llOutlinedBoxInputLayoutView = requireView().findViewById<View>(R.id.layoutTaxCodeCreateShopSendo).findViewById<LinearLayout>(R.id.llOutlinedBoxInputLayout)
                    val ivRightInputLayout = requireView().findViewById<View>(R.id.layoutTaxCodeCreateShopSendo).findViewById<AppCompatImageButton>(R.id.ibRightInputLayout)
                    s?.let { cs ->
                        this@InputSenDoShopInfoFragment.context?.let {
                            if (cs.isNotEmpty()) {
                                llOutlinedBoxInputLayoutView?.background = ContextCompat.getDrawable(it, R.drawable.bg_sds_input_have_text_layout_gray_box)
                                ivRightInputLayout?.visibility = View.VISIBLE
                                SDSManager.applyValidationState(
                                        context = it,
                                        containsError = false,
                                        isTouched = false,
                                        message = "${getString(R.string.activity_mall_input_tax_code)}",
                                        panel = requireView().findViewById(R.id.layoutTaxCodeCreateShopSendo),
                                        isHelpText = true
                                )
                            } else {
                                llOutlinedBoxInputLayoutView?.background = ContextCompat.getDrawable(it, R.drawable.bg_sds_input_text_layout_gray_box)
                            }
                        }
                    }
                    shopViewModel.taxNumber.postValue(s?.toString())
                }

                override fun afterTextChanged(s: Editable?) {

                }
            })
        }

        // Same pattern for the expected product quantity, posted to qtyExpected.
        SDSManager.getEditText(view?.findViewById<View>(R.id.layoutProductsQuantityCreateShopSendo))?.apply {
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    val llOutlinedBoxInputLayoutView = requireView().findViewById<View>(R.id.layoutProductsQuantityCreateShopSendo).findViewById<LinearLayout>(R.id.llOutlinedBoxInputLayout)
                    val ivRightInputLayout = requireView().findViewById<View>(R.id.layoutProductsQuantityCreateShopSendo).findViewById<AppCompatImageButton>(R.id.ibRightInputLayout)
                    s?.let { cs ->
                        this@InputSenDoShopInfoFragment.context?.let {
                            if (cs.isNotEmpty()) {
                                llOutlinedBoxInputLayoutView?.background = ContextCompat.getDrawable(it, R.drawable.bg_sds_input_have_text_layout_gray_box)
                                ivRightInputLayout?.visibility = View.VISIBLE
                                SDSManager.applyValidationState(
                                        context = it,
                                        containsError = false,
                                        isTouched = false,
                                        message = "${getString(R.string.activity_mall_input_tax_code)}",
                                        panel = requireView().findViewById(R.id.layoutProductsQuantityCreateShopSendo),
                                        isHelpText = true
                                )
                            } else {
                                llOutlinedBoxInputLayoutView?.background = ContextCompat.getDrawable(it, R.drawable.bg_sds_input_text_layout_gray_box)
                            }
                        }
                    }
                    shopViewModel.qtyExpected.postValue(s?.toString())
                }

                override fun afterTextChanged(s: Editable?) {

                }
            })
        }

        // Same pattern for the shop URL, posted to linkShop.
        SDSManager.getEditText(view?.findViewById<View>(R.id.layoutUrlCreateShopSendo))?.apply {
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    val llOutlinedBoxInputLayoutView = requireView().findViewById<View>(R.id.layoutUrlCreateShopSendo).findViewById<LinearLayout>(R.id.llOutlinedBoxInputLayout)
                    val ivRightInputLayout = requireView().findViewById<View>(R.id.layoutUrlCreateShopSendo).findViewById<AppCompatImageButton>(R.id.ibRightInputLayout)
                    s?.let { cs ->
                        this@InputSenDoShopInfoFragment.context?.let {
                            if (cs.isNotEmpty()) {
                                llOutlinedBoxInputLayoutView?.background = ContextCompat.getDrawable(it, R.drawable.bg_sds_input_have_text_layout_gray_box)
                                ivRightInputLayout?.visibility = View.VISIBLE
                                SDSManager.applyValidationState(
                                        context = it,
                                        containsError = false,
                                        isTouched = false,
                                        message = "${getString(R.string.activity_mall_input_tax_code)}",
                                        panel = requireView().findViewById(R.id.layoutUrlCreateShopSendo),
                                        isHelpText = true
                                )
                            } else {
                                llOutlinedBoxInputLayoutView?.background = ContextCompat.getDrawable(it, R.drawable.bg_sds_input_text_layout_gray_box)
                            }
                        }
                    }
                    shopViewModel.linkShop.postValue(s?.toString())
                }

                override fun afterTextChanged(s: Editable?) {

                }
            })
        }
    }

    /**
     * Every change to the name, typed or set by updateShopNameText, asks the view model for a new
     * slug. The slug comes back through storeSlug and lands in the locked link field.
     */
    private fun setUpViewShopName(view: View?) {
        SDSManager.getEditText(view?.findViewById<View>(R.id.layoutNameCreateShopSendo))?.apply {
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    shopViewModel.updateStoreSlug(s.toString())
                }

                override fun afterTextChanged(s: Editable?) {

                }

            })
        }
    }

    /**
     * Lowercases the slug with Locale.ROOT so the result does not follow device-specific case
     * rules, then formats it into shop_link_with_param. For example, a slug "MyShop" goes in as
     * "myshop". An empty slug clears the field instead, so a blank name leaves no stale link.
     */
    private fun updateViewShopLink(url: String) {
        SDSManager.getEditText(view?.findViewById<View>(R.id.layoutLinkCreateShopSendo))?.apply {
            if (url.isNotEmpty()) {
                setText(getString(R.string.shop_link_with_param, url.lowercase(Locale.ROOT)))
            } else {
                text?.clear()
            }
        }
    }

}
