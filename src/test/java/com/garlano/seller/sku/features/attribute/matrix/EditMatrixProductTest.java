/*
 * Drives EditMatrixProduct in Robolectric through its price, promotion price, promotion dates and
 * stock fields. The first test types a price and an equal promotion price, checks that Continue
 * keeps the screen open with a toast naming the price as the ceiling, fills the dates through the
 * SublimePickerSkuFragment range picker, then lowers the promotion by one and checks that Continue
 * finishes with RESULT_OK and a "map" HashMap holding the four fields as shown. The second test
 * checks how the price field regroups its digits after a separator is deleted.
 */
package com.garlano.seller.sku.features.attribute.matrix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.appeaser.sublimepickerlibrary.SublimePicker;
import com.garlano.seller.sku.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.HashMap;

/**
 * A variant's price, promotion price and dates, and stock (EditMatrixProduct): the promotion price
 * must stay from 1,000 up to below the price; the dates come from the range picker; Continue hands
 * the fields back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class EditMatrixProductTest {

    /**
     * Reads the tv_toast text view inside the latest toast's custom view; it throws if no such
     * toast has been shown, so it is only called after a click that must show one.
     */
    private static String toastText() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast)).getText().toString();
    }

    @Test
    public void checksThePromotionPriceThenHandsTheVariantBack() {
        EditMatrixProduct screen = Robolectric.buildActivity(EditMatrixProduct.class).setup().get();
        EditText price = screen.findViewById(R.id.etGia);
        EditText promotion = screen.findViewById(R.id.etGiaKm);
        price.setText("50000");
        // The field groups thousands as it is typed, so 50000 reads back as 50,000, and this
        // grouped text is what later lands in the result map.
        assertEquals("50,000", price.getText().toString());
        promotion.setText("50000");
        ((EditText) screen.findViewById(R.id.etTonKho)).setText("12");

        // A promotion equal to the price is refused because the rule needs it below the price, so
        // the screen must not finish.
        screen.findViewById(R.id.btnContinue).performClick();
        assertFalse(screen.isFinishing());
        assertEquals("Giá khuyến mãi không vượt quá 50,000 hoặc thấp hơn 1,000", toastText());

        // the promotion dates come from the range picker
        screen.findViewById(R.id.etNgayKm).performClick();
        // Idling lets the picker fragment's transaction commit before it is looked up by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        SublimePickerSkuFragment picker = (SublimePickerSkuFragment) screen.getSupportFragmentManager().findFragmentByTag("SUBLIME_PICKER");
        SublimePicker view = (SublimePicker) picker.requireView();
        Calendar start = Calendar.getInstance();
        Calendar end = (Calendar) start.clone();
        end.add(Calendar.DAY_OF_MONTH, 7);
        // The end is seven days after the start, so the range is valid on any day the test runs.
        view.setSelectedDate(start, end);
        view.getOkButton().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        String dates = ((EditText) screen.findViewById(R.id.etNgayKm)).getText().toString();
        // The field holds both dates as dd/MM/yyyy joined by a dash; matching a pattern instead of
        // fixed text keeps the check independent of today's date.
        assertTrue(dates, dates.matches("\\d\\d/\\d\\d/\\d{4}-\\d\\d/\\d\\d/\\d{4}"));

        // 49,999 is below 50,000 and above 1,000, so this time the check passes.
        promotion.setText("49999");
        screen.findViewById(R.id.btnContinue).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        Intent result = shadowOf(screen).getResultIntent();
        HashMap<?, ?> fields = (HashMap<?, ?>) result.getSerializableExtra("map");
        assertEquals("50,000", fields.get("gia"));
        assertEquals("49,999", fields.get("giakm"));
        assertEquals(dates, fields.get("ngaykm"));
        assertEquals("12", fields.get("tonkho"));
    }

    @Test
    public void typingAfterDeletingASeparatorKeepsTheDigit() {
        EditMatrixProduct screen = Robolectric.buildActivity(EditMatrixProduct.class).setup().get();
        EditText price = screen.findViewById(R.id.etGia);
        price.setText("50000");
        assertEquals("50,000", price.getText().toString());
        // backspace on the comma also takes the digit before it
        price.getText().delete(2, 3);
        assertEquals("5,000", price.getText().toString());

        price.getText().append("1");
        // Appending 1 to 5,000 gives 50001, grouped as 50,001: the typed digit survives the
        // regrouping.
        assertEquals("50,001", price.getText().toString());
    }
}
