/*
 * Fragment-only getters for the titles, dismiss icon, create button and comparison icons of
 * fragment_compare_shop. Each calls requireView(), so they work only while the fragment has a
 * view.
 */
package kotlinx.android.synthetic.main.fragment_compare_shop

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import com.garlano.module.R

// View accessors for layout fragment_compare_shop, which kotlin-android-extensions used to make.
val Fragment.tvTitleCompareShop: AppCompatTextView get() = requireView().findViewById(R.id.tvTitleCompareShop)
val Fragment.tvAnotherTitleCompareShop: AppCompatTextView get() = requireView().findViewById(R.id.tvAnotherTitleCompareShop)
val Fragment.ivDismiss: AppCompatImageView get() = requireView().findViewById(R.id.ivDismiss)
val Fragment.btnCreateShop: AppCompatButton get() = requireView().findViewById(R.id.btnCreateShop)
/**
 * The four imvDisplayIn getters and imvRequireDocuments each look up a different id with no shared
 * lookup, so every icon is fetched and changed on its own.
 */
val Fragment.imvDisplayInSenDoShopNormalNo: AppCompatImageView get() = requireView().findViewById(R.id.imvDisplayInSenDoShopNormalNo)
val Fragment.imvDisplayInSenDoShopReputationNo: AppCompatImageView get() = requireView().findViewById(R.id.imvDisplayInSenDoShopReputationNo)
val Fragment.imvDisplayInSenMallShopNormalNo: AppCompatImageView get() = requireView().findViewById(R.id.imvDisplayInSenMallShopNormalNo)
val Fragment.imvDisplayInSenMallShopReputationNo: AppCompatImageView get() = requireView().findViewById(R.id.imvDisplayInSenMallShopReputationNo)
val Fragment.imvRequireDocuments: AppCompatImageView get() = requireView().findViewById(R.id.imvRequireDocuments)
