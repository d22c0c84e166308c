/*
 * Checks SKUValidateHelper's companion checks for the product form against fixed boundary values,
 * and the error messages and hints it builds from the application's resources. Each test calls the
 * companion directly with a ValidateTarget and a raw typed string or number, so no screen is
 * involved.
 */
package com.garlano.seller.sku.v4.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.garlano.seller.sku.v4.helpers.SKUValidateHelper.ValidateTarget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The product form's rules (SKUValidateHelper): the limits and the messages that name them. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class SKUValidateHelperTest {
    /**
     * Robolectric's application gives the resource lookup that getValidationError, getEmptyError
     * and getParamHint need to build their text.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void limitsOfNamePriceWeightAndStock() {
        // the name counts without surrounding spaces: 10 to 250 characters
        assertFalse(SKUValidateHelper.Companion.isLengthInRange(ValidateTarget.PRODUCT_NAME, "  áo thun  "));
        // Trimmed, "  áo thun  " is 7 characters and falls below 10. "Áo thun nam" is 11
        // characters, inside 10 to 250. 251 copies of "a" is one over the top.
        assertTrue(SKUValidateHelper.Companion.isLengthInRange(ValidateTarget.PRODUCT_NAME, "Áo thun nam"));
        assertFalse(SKUValidateHelper.Companion.isLengthInRange(ValidateTarget.PRODUCT_NAME, "a".repeat(251)));
        // prices from 8.000đ, typed with separators
        assertFalse(SKUValidateHelper.Companion.isNumberValid(ValidateTarget.PRODUCT_PRICE, "7.999"));
        // The dot is read as a thousands separator, so "8.000" is 8000, the lowest price that
        // passes, and "7.999" is 7999, one below it.
        assertTrue(SKUValidateHelper.Companion.isNumberValid(ValidateTarget.PRODUCT_PRICE, "8.000"));
        assertTrue(SKUValidateHelper.Companion.isLongValid(ValidateTarget.PRODUCT_VARIANT_PRICE, 1_500_000L));
        // 1_500_000 has 7 digits and passes, while 10_000_000_000 has 11 digits and is refused.
        assertFalse(SKUValidateHelper.Companion.isLongValid(ValidateTarget.PRODUCT_VARIANT_PRICE, 10_000_000_000L));
        // weight 10 g to 100.000 g, stock up to 99.999
        assertFalse(SKUValidateHelper.Companion.isAmountValid(ValidateTarget.PRODUCT_WEIGHT, "9"));
        // "100.000" reads as 100000 grams, the top of the weight range, and still passes.
        assertTrue(SKUValidateHelper.Companion.isAmountValid(ValidateTarget.PRODUCT_WEIGHT, "100.000"));
        assertTrue(SKUValidateHelper.Companion.isValueInRange(ValidateTarget.PRODUCT_INVENTORY, "99999"));
        // 99999 is the highest stock that passes, and 100000 is one over it.
        assertFalse(SKUValidateHelper.Companion.isValueInRange(ValidateTarget.PRODUCT_INVENTORY, "100000"));
    }

    @Test
    public void aMissingPriceOrAClearedFieldIsInvalidNotACrash() {
        // A null price and an empty weight both return false rather than throwing, so a cleared
        // field counts as invalid.
        assertFalse(SKUValidateHelper.Companion.isLongValid(ValidateTarget.PRODUCT_PRICE, null));
        assertFalse(SKUValidateHelper.Companion.isValueInRange(ValidateTarget.PRODUCT_WEIGHT, ""));
    }

    @Test
    public void messagesNameTheFieldAndItsLimits() {
        // The whole message is compared as built from resources, trailing space included in the
        // empty-price text, so any wording change breaks these asserts.
        assertEquals("Tên sản phẩm phải từ 10 đến 250 ký tự, không chứa ký tự đặc biệt",
                SKUValidateHelper.Companion.getValidationError(context, ValidateTarget.PRODUCT_NAME));
        assertEquals("Giá sản phẩm phải lớn hơn 8.000đ và không quá 10 chữ số",
                SKUValidateHelper.Companion.getValidationError(context, ValidateTarget.PRODUCT_PRICE));
        assertEquals("Khối lượng phải từ 10g đến 100.000g",
                SKUValidateHelper.Companion.getValidationError(context, ValidateTarget.PRODUCT_WEIGHT));
        assertEquals("Mã SKU phải từ 3 đến 45 ký tự",
                SKUValidateHelper.Companion.getValidationError(context, ValidateTarget.PRODUCT_SKU));
        assertEquals("Vui lòng nhập giá sản phẩm ",
                SKUValidateHelper.Companion.getEmptyError(context, ValidateTarget.PRODUCT_VARIANT_PRICE));
        assertEquals("Khối lượng (gram) (10 - 100.000 gram)",
                SKUValidateHelper.Companion.getParamHint(context, ValidateTarget.PRODUCT_WEIGHT));
    }
}
