/*
 * Checks SKU form input against fixed limits for each field and builds the matching labels, hints
 * and error messages from string resources. Each field is named by a ValidateTarget, and
 * getMaxLimit and getMinLimit hold its limits. UnitTarget chooses between a character-count limit
 * and a numeric limit. Every checker ends in isInRange, whose bounds are inclusive. The message
 * builders join resource text with the formatted limits, and every resource lookup returns empty
 * text when the Context is null. Callers use one shared instance through the companion's wrappers.
 */
package com.garlano.seller.sku.v4.helpers

import android.content.Context
import android.os.Build
import android.text.Html
import android.text.InputFilter
import android.widget.TextView
import com.garlano.seller.sku.R
import java.text.DecimalFormat

class SKUValidateHelper private constructor() {
    companion object {
        /**
         * With PUBLICATION mode, threads that race here may each run the constructor, but all of
         * them get the same published instance.
         */
        private val instance = lazy(LazyThreadSafetyMode.PUBLICATION) {
            SKUValidateHelper()
        }

        fun unwrap(): SKUValidateHelper {
            return instance.value
        }

        /**
         * Callers go through these wrappers so they never hold the instance themselves.
         */
        fun applyLengthFilter(view: TextView?, target: ValidateTarget) {
            unwrap().applyLengthFilter(view, target)
        }

        fun isValueInRange(target: ValidateTarget, value: String?): Boolean {
            return unwrap().isValueInRange(target, value)
        }

        fun isLengthInRange(target: ValidateTarget, value: String?): Boolean {
            return unwrap().isLengthInRange(target, value)
        }

        /**
         * The Long is turned into text so it goes through the same parseNumber path as typed
         * input; null becomes null text and parses to 0.
         */
        fun isLongValid(target: ValidateTarget, value: Long?): Boolean {
            return unwrap().isNumberValid(target, value?.toString())
        }

        /**
         * This forwards to the instance's isAmountValid, and the next wrapper forwards to
         * isNumericValid. Those methods and isNumberValid all run the same value check, so the
         * result does not depend on which one is called.
         */
        fun isNumberValid(target: ValidateTarget, value: String?): Boolean {
            return unwrap().isAmountValid(target, value)
        }

        fun isAmountValid(target: ValidateTarget, value: String?): Boolean {
            return unwrap().isNumericValid(target, value)
        }

        fun getValidationError(context: Context?, target: ValidateTarget): String {
            return unwrap().getValidationError(context, target)
        }

        fun getEmptyError(context: Context?, target: ValidateTarget): String {
            return unwrap().getEmptyError(context, target)
        }

        fun getParamHint(context: Context?, target: ValidateTarget): String {
            return unwrap().getParamHint(context, target)
        }

        /**
         * The label comes back with a trailing space, because getTargetLabel appends one.
         */
        fun getFieldLabel(context: Context?, target: ValidateTarget): String {
            return unwrap().getTargetLabel(context, target)
        }

        /**
         * On API 24 and above the flags overload is used with 0; older devices use the
         * single-argument form. Either way the tags are dropped and only the text is returned.
         */
        fun stripHtml(source: String): String {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Html.fromHtml(source, 0).toString()
            } else {
                Html.fromHtml(source).toString()
            }
        }
    }

    private fun formatThousands(value: Long): String {
        // The pattern groups by thousands, and any comma separator is turned into a dot. With a
        // comma separator, 99999 becomes "99.999" and 100000 becomes "100.000".
        return DecimalFormat("#,###").format(value).replace(",", ".")
    }

    /**
     * The label already ends with a space, so the fixed ending attaches directly. PRODUCT_SKU
     * swaps in its root label and adds the space itself. Price targets get the "phải lớn hơn"
     * ending and all others get "phải từ".
     */
    private fun buildRangeMessage(context: Context?, target: ValidateTarget): String {
        var prefix = getTargetLabel(context, target)
        if (target == ValidateTarget.PRODUCT_SKU) {
            prefix = "${context?.getString(R.string.product_sku_root).orEmpty()} "
        }
        return if (isPriceTarget(target)) {
            "${prefix}phải lớn hơn"
        } else {
            "${prefix}phải từ"
        }
    }

    /**
     * The space added to every label lets callers put the next word straight after it. Both price
     * targets map to the min-warning string rather than a plain label.
     */
    fun getTargetLabel(context: Context?, target: ValidateTarget): String {
        return when (target) {
            ValidateTarget.PRODUCT_DATE_PROMOTION -> context?.getString(R.string.product_date_promotion).orEmpty()
            ValidateTarget.PRODUCT_DESCRIPTION -> context?.getString(R.string.product_description).orEmpty()
            ValidateTarget.PRODUCT_HEIGHT -> context?.getString(R.string.product_height).orEmpty()
            ValidateTarget.PRODUCT_INVENTORY -> context?.getString(R.string.product_inventory).orEmpty()
            ValidateTarget.PRODUCT_LENGTH -> context?.getString(R.string.product_length).orEmpty()
            ValidateTarget.PRODUCT_NAME -> context?.getString(R.string.product_name).orEmpty()
            ValidateTarget.PRODUCT_PRICE -> context?.getString(R.string.product_price_min_warning).orEmpty()
            ValidateTarget.PRODUCT_SKU -> context?.getString(R.string.product_sku).orEmpty()
            ValidateTarget.PRODUCT_VARIANT_PRICE -> context?.getString(R.string.product_price_min_warning).orEmpty()
            ValidateTarget.PRODUCT_VARIANT_SET_NAME -> context?.getString(R.string.product_variant_set_name).orEmpty()
            ValidateTarget.PRODUCT_VARIANT_SKU -> context?.getString(R.string.product_variant_sku).orEmpty()
            ValidateTarget.PRODUCT_WEIGHT -> context?.getString(R.string.product_weight).orEmpty()
            ValidateTarget.PRODUCT_WIDTH -> context?.getString(R.string.product_width).orEmpty()
        } + " "
    }

    /**
     * Only description and weight have a dedicated hint string; every other target falls back to
     * its label, including the trailing space.
     */
    private fun getTargetHint(context: Context?, target: ValidateTarget): String {
        var hint = getTargetLabel(context, target)
        when (target) {
            ValidateTarget.PRODUCT_DESCRIPTION -> hint = "${
                context?.getString(R.string.product_description_hint).orEmpty()
            } "
            ValidateTarget.PRODUCT_WEIGHT -> hint = "${
                context?.getString(R.string.product_weight_hint).orEmpty()
            } "
            else -> {}
        }
        return hint
    }

    private fun getMaxValue(target: ValidateTarget): Long {
        return getMaxLimit(target, UnitTarget.VALUE)
    }

    /**
     * The four LENGTH branches come first, so they win over the plain target branches that follow.
     * A LENGTH query for any other target drops through to its value limit; PRODUCT_NAME, for
     * example, allows 250 characters. An unlisted combination falls to 45.
     */
    private fun getMaxLimit(target: ValidateTarget, unit: UnitTarget): Long {
        return when {
            target == ValidateTarget.PRODUCT_INVENTORY && unit == UnitTarget.LENGTH -> 5
            target == ValidateTarget.PRODUCT_PRICE && unit == UnitTarget.LENGTH -> 13
            target == ValidateTarget.PRODUCT_VARIANT_PRICE && unit == UnitTarget.LENGTH -> 13
            target == ValidateTarget.PRODUCT_WEIGHT && unit == UnitTarget.LENGTH -> 7
            // PRODUCT_DATE_PROMOTION has the same value here and in getMinLimit, so only 90 passes
            // a range check.
            target == ValidateTarget.PRODUCT_DATE_PROMOTION -> 90
            target == ValidateTarget.PRODUCT_DESCRIPTION -> 100000
            target == ValidateTarget.PRODUCT_HEIGHT -> 800
            target == ValidateTarget.PRODUCT_INVENTORY -> 99999
            target == ValidateTarget.PRODUCT_LENGTH -> 800
            target == ValidateTarget.PRODUCT_NAME -> 250
            target == ValidateTarget.PRODUCT_PRICE -> 9999999999
            target == ValidateTarget.PRODUCT_SKU -> 45
            target == ValidateTarget.PRODUCT_VARIANT_PRICE -> 9999999999
            target == ValidateTarget.PRODUCT_VARIANT_SET_NAME -> 14
            target == ValidateTarget.PRODUCT_VARIANT_SKU -> 45
            target == ValidateTarget.PRODUCT_WEIGHT -> 100000
            target == ValidateTarget.PRODUCT_WIDTH -> 800
            else -> 45
        }
    }

    /**
     * Inventory shows as "99.999". Price targets always show the fixed text "8.000đ", and the rest
     * show plain digits, for example "800". getParamHint relies on the description's plain digits
     * to parse the value back with toLong.
     */
    private fun formatMaxValue(target: ValidateTarget): String {
        return when {
            target == ValidateTarget.PRODUCT_INVENTORY -> formatThousands(getMaxValue(target))
            isPriceTarget(target) -> "8.000đ"
            else -> getMaxValue(target).toString()
        }
    }

    /**
     * Weight is grouped and the unit follows with no space, for example "100.000" plus the gram
     * unit.
     */
    private fun formatMaxWithUnit(context: Context?, target: ValidateTarget): String {
        return if (target == ValidateTarget.PRODUCT_WEIGHT) {
            formatThousands(getMaxValue(target)) + getUnit(context, target)
        } else {
            formatMaxValue(target) + getUnit(context, target)
        }
    }

    private fun getMinValue(target: ValidateTarget): Long {
        return getMinLimit(target, UnitTarget.VALUE)
    }

    /**
     * As in getMaxLimit, the LENGTH branches must stay ahead of the target branches.
     * PRODUCT_INVENTORY has no VALUE branch, so its value minimum comes from the else case, 0.
     */
    private fun getMinLimit(target: ValidateTarget, unit: UnitTarget): Long {
        return when {
            target == ValidateTarget.PRODUCT_INVENTORY && unit == UnitTarget.LENGTH -> 0
            target == ValidateTarget.PRODUCT_PRICE && unit == UnitTarget.LENGTH -> 5
            target == ValidateTarget.PRODUCT_VARIANT_PRICE && unit == UnitTarget.LENGTH -> 5
            target == ValidateTarget.PRODUCT_WEIGHT && unit == UnitTarget.LENGTH -> 0
            target == ValidateTarget.PRODUCT_DATE_PROMOTION -> 90
            target == ValidateTarget.PRODUCT_DESCRIPTION -> 100
            target == ValidateTarget.PRODUCT_HEIGHT -> 1
            target == ValidateTarget.PRODUCT_LENGTH -> 1
            target == ValidateTarget.PRODUCT_NAME -> 10
            target == ValidateTarget.PRODUCT_PRICE -> 8000
            target == ValidateTarget.PRODUCT_SKU -> 3
            target == ValidateTarget.PRODUCT_VARIANT_PRICE -> 8000
            target == ValidateTarget.PRODUCT_VARIANT_SET_NAME -> 1
            target == ValidateTarget.PRODUCT_VARIANT_SKU -> 1
            target == ValidateTarget.PRODUCT_WEIGHT -> 10
            target == ValidateTarget.PRODUCT_WIDTH -> 1
            else -> 0
        }
    }

    /**
     * Price targets get fixed text instead of 8000; every other target gets plain digits.
     */
    private fun formatMinValue(target: ValidateTarget): String {
        return if (isPriceTarget(target)) {
            "10 chữ số"
        } else {
            getMinValue(target).toString()
        }
    }

    private fun formatMinWithUnit(context: Context?, target: ValidateTarget): String {
        return formatMinValue(target) + getUnit(context, target)
    }

    /**
     * Weight hints use the gram hint string; every other target uses the same unit as the error
     * messages.
     */
    private fun getUnitLabel(context: Context?, target: ValidateTarget): String {
        return if (target == ValidateTarget.PRODUCT_WEIGHT) {
            context?.getString(R.string.product_unit_gram_hint).orEmpty()
        } else {
            getUnit(context, target)
        }
    }

    /**
     * This `when` has no else branch, so adding a ValidateTarget constant stops compilation until
     * a unit is given here. Inventory has no unit.
     */
    private fun getUnit(context: Context?, target: ValidateTarget): String {
        return when (target) {
            ValidateTarget.PRODUCT_DATE_PROMOTION -> context?.getString(R.string.product_unit_day).orEmpty()
            ValidateTarget.PRODUCT_DESCRIPTION -> context?.getString(R.string.product_unit_characters).orEmpty()
            ValidateTarget.PRODUCT_HEIGHT -> context?.getString(R.string.product_unit_size).orEmpty()
            ValidateTarget.PRODUCT_INVENTORY -> ""
            ValidateTarget.PRODUCT_LENGTH -> context?.getString(R.string.product_unit_size).orEmpty()
            ValidateTarget.PRODUCT_NAME -> context?.getString(R.string.product_unit_characters_and_warning).orEmpty()
            ValidateTarget.PRODUCT_PRICE -> context?.getString(R.string.product_unit_price).orEmpty()
            ValidateTarget.PRODUCT_SKU -> context?.getString(R.string.product_unit_characters).orEmpty()
            ValidateTarget.PRODUCT_VARIANT_PRICE -> context?.getString(R.string.product_unit_price).orEmpty()
            ValidateTarget.PRODUCT_VARIANT_SET_NAME -> context?.getString(R.string.product_unit_characters).orEmpty()
            ValidateTarget.PRODUCT_VARIANT_SKU -> context?.getString(R.string.product_unit_characters).orEmpty()
            ValidateTarget.PRODUCT_WEIGHT -> context?.getString(R.string.product_unit_gram).orEmpty()
            ValidateTarget.PRODUCT_WIDTH -> context?.getString(R.string.product_unit_size).orEmpty()
        }
    }

    private fun getUnitWithSpace(context: Context?, target: ValidateTarget): String {
        return " " + getUnit(context, target)
    }

    /**
     * Strips '.' and ',' before parsing, so "1.000.000" gives 1000000. Null or empty text gives 0;
     * other non-numeric text makes toBigDecimal throw NumberFormatException.
     */
    private fun parseNumber(s: String?): Long {
        // With the dots removed, "12.5" parses as 125, and text made only of separators becomes
        // empty and gives 0.
        return s?.replace(".", "")?.replace(",", "")?.takeIf { it.isNotEmpty() }?.toBigDecimal()?.toLong() ?: 0L
    }

    fun applyLengthFilter(textView: TextView?, target: ValidateTarget) {
        textView?.let { view ->
            val maxLen = getMaxLimit(target, UnitTarget.LENGTH).toInt()
            view.filters += InputFilter.LengthFilter(maxLen)
        }
    }

    fun isValueInRange(target: ValidateTarget, s: String?): Boolean {
        return isInRange(getMaxValue(target), getMinValue(target), parseNumber(s))
    }

    fun isLengthInRange(target: ValidateTarget, s: String?): Boolean {
        val max = getMaxLimit(target, UnitTarget.LENGTH)
        val min = getMinLimit(target, UnitTarget.LENGTH)
        // Spaces at either end are trimmed before counting, and null text counts as length 0. An
        // inventory entry of "  12345 " has length 5 and passes, since the limit is 0 to 5.
        val value = s?.trim()?.length?.toLong() ?: 0L
        return isInRange(max, min, value)
    }

    fun isNumberValid(target: ValidateTarget, s: String?): Boolean {
        return isInRange(getMaxValue(target), getMinValue(target), parseNumber(s))
    }

    fun isAmountValid(target: ValidateTarget, s: String?): Boolean {
        return isInRange(getMaxValue(target), getMinValue(target), parseNumber(s))
    }

    /**
     * This test decides the special formatting and argument order used by every message builder.
     */
    fun isPriceTarget(target: ValidateTarget): Boolean {
        return target == ValidateTarget.PRODUCT_PRICE || target == ValidateTarget.PRODUCT_VARIANT_PRICE
    }

    fun isNumericValid(target: ValidateTarget, s: String?): Boolean {
        return isInRange(getMaxValue(target), getMinValue(target), parseNumber(s))
    }

    /**
     * The defaults produce "label ending, min, max, unit". The price branch puts "8.000đ" in the
     * first slot, then "10 chữ số", with no unit. Weight gives "10" and "100.000", each with the
     * gram unit attached, and the unit argument is emptied so the unit is not repeated.
     */
    fun getValidationError(context: Context?, target: ValidateTarget): String {
        val message = buildRangeMessage(context, target)
        var min = formatMinValue(target)
        var max = formatMaxValue(target)
        var unit = getUnitWithSpace(context, target)

        if (isPriceTarget(target)) {
            min = formatMaxValue(target)
            max = formatMinValue(target)
            unit = ""
        } else if (target == ValidateTarget.PRODUCT_WEIGHT) {
            min = formatMinWithUnit(context, target)
            max = formatMaxWithUnit(context, target)
            unit = ""
        }

        return when {
            // The date template gets the bare label instead of the range message, plus only the
            // max ("90") and the day unit with a leading space.
            target == ValidateTarget.PRODUCT_DATE_PROMOTION -> context?.getString(
                R.string.product_validate_param_error_for_date,
                getTargetLabel(context, target),
                max,
                unit
            ).orEmpty()
            isPriceTarget(target) -> context?.getString(
                R.string.product_validate_param_error_for_price,
                getTargetLabel(context, target),
                min,
                max,
                unit
            ).orEmpty()
            else -> context?.getString(R.string.product_validate_param_error, message, min, max, unit).orEmpty()
        }
    }

    /**
     * The SKU and price overrides get their single space from the argument below. Other labels
     * already end with a space from getTargetLabel, so they reach the template with two.
     */
    fun getEmptyError(context: Context?, target: ValidateTarget): String {
        var label = getTargetLabel(context, target)
        if (target == ValidateTarget.PRODUCT_SKU) {
            label = context?.getString(R.string.product_sku_root).orEmpty()
        } else if (target == ValidateTarget.PRODUCT_PRICE || target == ValidateTarget.PRODUCT_VARIANT_PRICE) {
            label = context?.getString(R.string.product_price).orEmpty()
        }
        return context?.getString(R.string.product_validate_param_empty, "$label ").orEmpty()
    }

    /**
     * Weight gives min "10" and max "100.000". Price gives "8.000đ" first and then "10 chữ số".
     * Description turns "100" and "100000" into "100" and "100.000". Every other target keeps
     * plain digits.
     */
    fun getParamHint(context: Context?, target: ValidateTarget): String {
        val label = getTargetHint(context, target)
        var max = formatMaxValue(target)
        var min = formatMinValue(target)
        val unit = getUnitLabel(context, target)

        if (target == ValidateTarget.PRODUCT_WEIGHT) {
            max = formatThousands(getMaxValue(target))
            min = formatThousands(getMinValue(target))
        } else if (isPriceTarget(target)) {
            min = formatMaxValue(target)
            max = formatMinValue(target)
        } else if (target == ValidateTarget.PRODUCT_DESCRIPTION) {
            // toLong only works because formatMaxValue and formatMinValue return plain digits for
            // the description. Grouped text such as "100.000" would make it throw
            // NumberFormatException.
            max = formatThousands(max.toLong())
            min = formatThousands(min.toLong())
        }

        return context?.getString(R.string.product_param_hint, label, min, max, unit).orEmpty()
    }

    /**
     * Note the argument order: max comes before min. Both ends are included, so for height 1 and
     * 800 pass and 0 fails. If min were above max the range would be empty and every value would
     * fail.
     */
    fun isInRange(max: Long, min: Long, value: Long): Boolean {
        return value in min..max
    }

    /**
     * Adding a constant breaks compilation in getTargetLabel and getUnit until they are extended.
     * The limit tables have else branches, so a new constant quietly gets max 45 and min 0 there.
     */
    enum class ValidateTarget {
        PRODUCT_DATE_PROMOTION,
        PRODUCT_DESCRIPTION,
        PRODUCT_HEIGHT,
        PRODUCT_INVENTORY,
        PRODUCT_LENGTH,
        PRODUCT_NAME,
        PRODUCT_PRICE,
        PRODUCT_SKU,
        PRODUCT_VARIANT_PRICE,
        PRODUCT_VARIANT_SET_NAME,
        PRODUCT_VARIANT_SKU,
        PRODUCT_WEIGHT,
        PRODUCT_WIDTH
    }

    /**
     * LENGTH asks for a character-count limit and VALUE for a numeric limit.
     */
    enum class UnitTarget {
        LENGTH,
        VALUE
    }
}
