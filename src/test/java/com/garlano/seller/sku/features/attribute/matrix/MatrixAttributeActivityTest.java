/*
 * Opens MatrixAttributeActivity with two attribute levels serialized by Gson under "DATA" and one
 * known variant under "VARIANT_LIST", then checks the rows it builds, the refusal of an unpriced
 * variant, the round trip through EditMatrixProduct, and the variant and attribute lists handed
 * back on Done. Rows are read as TextViews inside llMatrixRows, and results are parsed back with
 * Gson type tokens.
 */
package com.garlano.seller.sku.features.attribute.matrix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garlano.module.features.product.attribute.detail.AttributeDetail;
import com.garlano.module.features.product.attribute.input.detail.InputAttributeDetail;
import com.garlano.module.features.product.attribute.value.AttributeValue;
import com.garlano.seller.baseui.model.Attributes;
import com.garlano.seller.baseui.model.ProductDetail;
import com.garlano.seller.sku.R;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The variant matrix (MatrixAttributeActivity) as the attribute editor opens it: one row per
 * combination of the levels' selected values, an existing variant keeps its price whatever the
 * order of its option ids, a price under the floor is refused, and Done hands the variants back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class MatrixAttributeActivityTest {

    /**
     * Builds one level as JSON: a CheckBox-type AttributeDetail with the given id, code and name,
     * its values appended to its value list, wrapped in an InputAttributeDetail, the shape each
     * "DATA" entry takes.
     */
    private static String level(int id, String code, String name, AttributeValue... values) {
        AttributeDetail detail = new AttributeDetail(true, code, "CheckBox", id, name, true);
        for (AttributeValue value : values) detail.getValueList().add(value);
        return new Gson().toJson(new InputAttributeDetail(detail, name));
    }

    @Test
    public void buildsTheCombinationsKeepsKnownPricesAndRefusesAPriceUnderTheFloor() {
        ArrayList<String> levels = new ArrayList<>();
        // The first level (code mau_sac) has values 11 and 12 selected and 13 not, so only two of
        // its values take part in combinations.
        levels.add(level(1, "mau_sac", "Màu sắc", new AttributeValue(11, "Đỏ", 1, true),
                new AttributeValue(12, "Xanh", 1, true), new AttributeValue(13, "Vàng", 1, false)));
        // The second level has one selected value, 21, so there are 2 × 1 = 2 combinations.
        levels.add(level(2, "kich_thuoc", "Kích thước", new AttributeValue(21, "M", 2, true)));
        ProductDetail.Variants known = new ProductDetail.Variants();
        // The known variant lists its option ids as 21_11, the reverse of the level order; its row
        // must still find it and show its price 120,000 and stock 5.
        known.setAttributeHash("21_11");
        known.setPrice(120000);
        known.setQty(5);
        ArrayList<ProductDetail.Variants> old = new ArrayList<>();
        old.add(known);
        Intent open = new Intent().putStringArrayListExtra("DATA", levels).putExtra("VARIANT_LIST", new Gson().toJson(old));

        MatrixAttributeActivity screen = Robolectric.buildActivity(MatrixAttributeActivity.class, open).setup().get();
        LinearLayout rows = screen.findViewById(R.id.llMatrixRows);
        // One row for 11 with 21 and one for 12 with 21; value 13 is left out because it is not
        // selected.
        assertEquals(2, rows.getChildCount());
        assertEquals("Đỏ / M — 120,000đ — kho 5", ((TextView) rows.getChildAt(0)).getText().toString());
        // The combination without an earlier variant starts at price 0 and stock 0.
        assertEquals("Xanh / M — 0đ — kho 0", ((TextView) rows.getChildAt(1)).getText().toString());

        // the new variant has no price yet: refused
        screen.findViewById(R.id.btnMatrixDone).performClick();
        // Done with a zero price is refused: the toast starts with the row's label and a colon,
        // and the screen stays open.
        assertFalse(screen.isFinishing());
        String toast = ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast)).getText().toString();
        assertTrue(toast, toast.startsWith("Xanh / M: "));

        // its row opens the variant's fields; their answer prices it
        rows.getChildAt(1).performClick();
        // The row starts EditMatrixProduct for a result; the reply below imitates that screen's
        // "map", with a grouped price and empty promotion fields.
        Intent edit = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(EditMatrixProduct.class.getName(), edit.getComponent().getClassName());
        HashMap<String, String> fields = new HashMap<>();
        fields.put("gia", "99,000");
        fields.put("giakm", "");
        fields.put("ngaykm", "");
        fields.put("tonkho", "7");
        shadowOf(screen).receiveResult(edit, Activity.RESULT_OK, new Intent().putExtra("map", fields));
        // The grouped 99,000 is read as 99000, and the row is redrawn with the new price and stock
        // 7.
        assertEquals("Xanh / M — 99,000đ — kho 7", ((TextView) rows.getChildAt(1)).getText().toString());

        screen.findViewById(R.id.btnMatrixDone).performClick();
        assertTrue(screen.isFinishing());
        Intent result = shadowOf(screen).getResultIntent();
        List<ProductDetail.Variants> variants = new Gson().fromJson(result.getStringExtra("VARIANT_LIST"), new VariantListTypeToken().getType());
        assertEquals(2, variants.size());
        // Variants come back in row order; the known one's hash is now 11_21, matching the level
        // order, and its price is kept.
        assertEquals("11_21", variants.get(0).getAttributeHash());
        assertEquals(120000, variants.get(0).getPrice());
        assertEquals(99000, variants.get(1).getPrice());
        // The second variant's first attribute carries option 12, its value from the first level.
        Attributes option = variants.get(1).getAttributes().get(0);
        assertEquals(Integer.valueOf(12), option.getOptionId());
        // The levels are also handed back under DATA as ProductDetail.Attribute entries, in the
        // order they were given.
        List<ProductDetail.Attribute> attributes = new Gson().fromJson(result.getStringExtra("DATA"), new AttributeListType().getType());
        assertEquals(2, attributes.size());
        assertEquals("mau_sac", attributes.get(0).getAttributeCode());
    }

    /**
     * Gson needs a subclassed TypeToken to read a generic List of ProductDetail.Attribute.
     */
    private static class AttributeListType extends com.google.gson.reflect.TypeToken<List<ProductDetail.Attribute>> {
    }
}
