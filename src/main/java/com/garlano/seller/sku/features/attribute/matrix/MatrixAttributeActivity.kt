/*
 * Builds the list of product variants from the attribute levels passed in DATA, one variant for
 * each combination of selected values. A variant whose value ids match an existing one is reused
 * with its fields. variants and names are parallel lists by index: buildVariants fills them,
 * showRows draws one row per index, and edit together with onActivityResult updates the variant at
 * editingIndex. Both the list and the index are saved in the instance state, so an edit that
 * returns after the activity is recreated lands on the right variant. done checks every price
 * before returning the attributes and variants as JSON.
 */
package com.garlano.seller.sku.features.attribute.matrix

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.garlano.module.features.product.attribute.input.detail.InputAttributeDetail
import com.garlano.seller.baseui.model.Attributes
import com.garlano.seller.baseui.model.ProductDetail
import com.garlano.seller.baseui.view.common.SToast
import com.garlano.seller.core.helper.NumberFormatter
import com.garlano.seller.sku.R
import com.garlano.seller.sku.v4.helpers.SKUValidateHelper
import com.google.gson.Gson

/**
 * The variant matrix of the attribute editor (opened by name from module's
 * EditAttributeDetailPresenter): one variant for each combination of the levels' selected values,
 * keeping the price, stock and SKU of variants that already exist. A row opens EditMatrixProduct
 * for its price, promotion and stock; Done checks every price and hands back the attributes (DATA)
 * and the variants (VARIANT_LIST).
 */
class MatrixAttributeActivity : AppCompatActivity() {
    /**
     * Parallel to names: the variant and its label share an index, which is the index used by edit
     * and by the rows.
     */
    private val variants = ArrayList<ProductDetail.Variants>()
    private val names = ArrayList<String>()
    /**
     * Index of the variant open in EditMatrixProduct; -1 means none, and a result that arrives
     * while it is -1 is ignored.
     */
    private var editingIndex = -1
    private var levels: List<InputAttributeDetail> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_matrix_attribute)
        val gson = Gson()
        // Each DATA entry is one level as JSON; levels without a detail are dropped because
        // buildVariants reads the selected values from detail.
        levels = intent.getStringArrayListExtra("DATA").orEmpty()
            .map { gson.fromJson<InputAttributeDetail>(it, InputAttributeDetailTypeToken().type) }
            .filter { it.detail != null }
        // A saved list wins over the intent's VARIANT_LIST, so edits made before a recreation
        // survive it and are matched again by buildVariants.
        val old = (savedInstanceState?.getString("STATE_VARIANTS") ?: intent.getStringExtra("VARIANT_LIST"))
            ?.let { gson.fromJson<ArrayList<ProductDetail.Variants>>(it, VariantListTypeToken().type) }
            .orEmpty()
        buildVariants(old)
        editingIndex = savedInstanceState?.getInt("STATE_EDITING", -1) ?: -1
        showRows()
        findViewById<TextView>(R.id.btnMatrixBack).setOnClickListener { finish() }
        findViewById<TextView>(R.id.btnMatrixDone).setOnClickListener { done() }
    }

    /** The combinations of the selected values, level by level; an existing variant keeps its fields. */
    private fun buildVariants(old: List<ProductDetail.Variants>) {
        // Starts from one empty combination and multiplies by each level's selected values.
        // Colours {red, blue} and sizes {S, M, L} give 6 combinations. A level with no selected
        // values leaves none, and no levels leave only the empty one, which is skipped.
        var combinations = listOf(listOf<Pair<InputAttributeDetail, com.garlano.module.features.product.attribute.value.AttributeValue>>())
        for (level in levels) {
            combinations = combinations.flatMap { combination ->
                level.detail!!.valueSelectedList.map { value -> combination + (level to value) }
            }
        }
        for (combination in combinations) {
            if (combination.isEmpty()) continue
            // The hash is the value ids in level order joined by "_", for example ids 12 and 7
            // give "12_7".
            val hash = combination.joinToString("_") { it.second.id.toString() }
            // Matching ignores order, so an old variant with hash "7_12" is reused for "12_7" and
            // keeps its price, stock and SKU; otherwise a new empty variant is made.
            val variant = old.firstOrNull { sameOptions(it.attributeHash, hash) } ?: ProductDetail.Variants()
            // The reused variant's hash and attributes are rewritten in the current level order.
            variant.attributeHash = hash
            variant.attributes = ArrayList(combination.map { Attributes(it.first.detail!!.id, it.first.detail!!.code, it.second.id) })
            variants.add(variant)
            names.add(combination.joinToString(" / ") { it.second.name })
        }
    }

    /**
     * Both hashes are split on "_" and their parts sorted as strings before comparing; a null old
     * hash matches nothing.
     */
    private fun sameOptions(hash: String?, other: String): Boolean =
        hash != null && hash.split("_").sorted() == other.split("_").sorted()

    private fun showRows() {
        val rows = findViewById<LinearLayout>(R.id.llMatrixRows)
        // Clearing first lets showRows run again after an edit without duplicating rows.
        rows.removeAllViews()
        for ((index, variant) in variants.withIndex()) {
            val row = layoutInflater.inflate(R.layout.item_matrix_variant, rows, false) as TextView
            row.text = getString(R.string.matrix_variant_row, names[index], NumberFormatter.formatLong(variant.price), variant.qty)
            row.setOnClickListener { edit(index) }
            rows.addView(row)
        }
    }

    private fun edit(index: Int) {
        editingIndex = index
        val variant = variants[index]
        // EditMatrixProduct receives and returns these fields in a map: price, promotion price and
        // stock under the keys gia, giakm and tonkho, as formatted text.
        val fields = hashMapOf(
            "gia" to NumberFormatter.formatLong(variant.price),
            "giakm" to NumberFormatter.formatLong(variant.specialPrice),
            "tonkho" to variant.qty.toString()
        )
        startActivityForResult(Intent(this, EditMatrixProduct::class.java).putExtra("map", fields), EDIT_VARIANT)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saving the variants and the open index is what lets onActivityResult find the right
        // variant after a recreation.
        outState.putString("STATE_VARIANTS", Gson().toJson(variants))
        outState.putInt("STATE_EDITING", editingIndex)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val fields = data?.getSerializableExtra("map") as? HashMap<*, *>
        // Other request codes, a cancel, a missing map, or no open variant leave everything
        // unchanged.
        if (requestCode != EDIT_VARIANT || resultCode != Activity.RESULT_OK || fields == null || editingIndex < 0) return
        val variant = variants[editingIndex]
        variant.price = number(fields["gia"])
        variant.specialPrice = number(fields["giakm"])
        // The promotion flag follows the promotion price: any value above 0 turns it on, and 0 or
        // a blank field turns it off.
        variant.isPromotion = if (variant.specialPrice > 0) 1 else 0
        // The promotion dates arrive as one "start-end" text; only a text that splits into exactly
        // two parts replaces them, otherwise the old dates stay.
        val dates = fields["ngaykm"]?.toString().orEmpty().split("-")
        if (dates.size == 2) {
            variant.promotionStartDateTimestamp = dates[0]
            variant.promotionEndDateTimestamp = dates[1]
        }
        variant.qty = number(fields["tonkho"]).toInt()
        showRows()
    }

    /**
     * Commas are removed before parsing, so "1,250,000" gives 1250000; null, blank or non-numeric
     * text gives 0.
     */
    private fun number(value: Any?): Long =
        value?.toString()?.replace(",", "")?.trim()?.toLongOrNull() ?: 0L

    private fun done() {
        val target = SKUValidateHelper.ValidateTarget.PRODUCT_VARIANT_PRICE
        // The first variant whose price fails PRODUCT_VARIANT_PRICE stops Done with a toast that
        // names it; nothing is returned until every price passes.
        val broken = variants.indexOfFirst { !SKUValidateHelper.isLongValid(target, it.price) }
        if (broken >= 0) {
            SToast(this).makeFailureView(names[broken] + ": " + SKUValidateHelper.getValidationError(this, target))
            return
        }
        val attributes = ArrayList(levels.map { ProductDetail().convertFrom(it.detail, it.name) })
        val result = Intent()
            .putExtra("DATA", Gson().toJson(attributes))
            .putExtra("VARIANT_LIST", Gson().toJson(variants))
            .putExtra("IS_CHANGE_ALL_LEVEL", intent.getBooleanExtra("IS_CHANGE_ALL_LEVEL", false))
        setResult(Activity.RESULT_OK, result)
        finish()
    }

    companion object {
        private const val EDIT_VARIANT = 1
    }
}
