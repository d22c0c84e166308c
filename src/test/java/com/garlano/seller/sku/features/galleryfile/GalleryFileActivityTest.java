/*
 * Opens GalleryFileActivity with Robolectric, passing the count of certificates already attached
 * (countfile) and whether several may be ticked (ismultichoose). Each test then taps grid rows by
 * the file name shown and reads the result intent's file list and isedit flag. The device's
 * Download folder is filled before every test with three PDFs and one JPG, so a grid of three rows
 * shows that the JPG was left out.
 */
package com.garlano.seller.sku.features.galleryfile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.TextView;

import com.garlano.seller.baseui.model.Picture;
import com.garlano.seller.sku.R;
import com.garlano.seller.sku.SkuBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * The certificate file picker's rules (GalleryFileActivity, as the editor's certificate sheet
 * opens it): it lists the device's PDF files only; adding, at most five certificates count with
 * those already attached, and unticking frees a place; replacing, the one tapped comes back at once.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class GalleryFileActivityTest {

    @Before
    public void filesOnTheDevice() throws Exception {
        File download = new File(Environment.getExternalStorageDirectory(), "Download");
        download.mkdirs();
        for (String name : new String[]{"a.pdf", "b.pdf", "c.pdf", "anh.jpg"}) {
            // Each file's contents are only its own name's bytes; its name and extension are all
            // the picker looks at.
            Files.write(new File(download, name).toPath(), name.getBytes());
        }
    }

    private static GridView open(Intent intent) throws Exception {
        GalleryFileActivity screen = Robolectric.buildActivity(GalleryFileActivity.class, intent).setup().get();
        GridView grid = screen.findViewById(R.id.galleryFile_gridView_allFile);
        SkuBackend.waitFor(() -> grid.getAdapter().getCount() == 3); // the device's files, found off the main thread
        // populateItems lays out the grid's children, so getChildAt can reach every row.
        shadowOf(grid).populateItems();
        return grid;
    }

    private static int row(GridView grid, String name) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (((TextView) grid.getChildAt(i).findViewById(R.id.itemFile_textView_name)).getText().toString().equals(name)) return i;
        }
        // Fails the test rather than returning an index when no row shows the name.
        throw new AssertionError("no row " + name);
    }

    private static void tap(GridView grid, String name) {
        grid.getChildAt(row(grid, name)).findViewById(R.id.itemFile_relativeLayout_root).performClick();
    }

    private static List<String> names(Intent result) {
        List<String> names = new ArrayList<>();
        @SuppressWarnings("unchecked")
        ArrayList<Picture> files = (ArrayList<Picture>) result.getSerializableExtra("data-file");
        for (Picture file : files) names.add(file.getLocalImageData().getName());
        return names;
    }

    @Test
    public void addingCountsTheAttachedCertificatesAndUntickingFreesAPlace() throws Exception {
        // Three attached leave two places below the limit of five.
        Intent adding = new Intent().putExtra("countfile", 3).putExtra("ismultichoose", true);
        GridView grid = open(adding);
        GalleryFileActivity screen = (GalleryFileActivity) grid.getContext();
        assertEquals(3, grid.getChildCount());

        tap(grid, "a.pdf");
        tap(grid, "b.pdf");
        // 3 attached plus a and b make 5, so c would be the sixth.
        tap(grid, "c.pdf"); // a sixth certificate: refused
        assertEquals("Chỉ được chọn tối đa 5 file", ShadowToast.getTextOfLatestToast());
        assertFalse(((CheckBox) grid.getChildAt(row(grid, "c.pdf")).findViewById(R.id.itemFile_checkBox_selected)).isChecked());
        // Unticking a brings the count back to 4, so c fits on the next tap.
        tap(grid, "a.pdf");
        tap(grid, "c.pdf");
        assertFalse(screen.isFinishing());

        screen.findViewById(R.id.galleryFile_imageView_done).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        Intent result = shadowOf(screen).getResultIntent();
        // a was unticked, so only b then c come back.
        assertEquals(List.of("b.pdf", "c.pdf"), names(result));
        assertTrue(result.getBooleanExtra("isedit", false));
    }

    @Test
    public void fiveAttachedCertificatesLeaveNoPlace() throws Exception {
        // Five attached already reach the limit, so even the first tap is refused.
        GridView grid = open(new Intent().putExtra("countfile", 5).putExtra("ismultichoose", true));
        tap(grid, "a.pdf");
        assertEquals("Chỉ được chọn tối đa 5 file", ShadowToast.getTextOfLatestToast());
        assertFalse(((CheckBox) grid.getChildAt(row(grid, "a.pdf")).findViewById(R.id.itemFile_checkBox_selected)).isChecked());
    }

    @Test
    public void replacingHandsTheTappedFileBackAtOnce() throws Exception {
        // Single choice: a tap returns the file at once without the done button.
        GridView grid = open(new Intent().putExtra("countfile", 0).putExtra("ismultichoose", false));
        GalleryFileActivity screen = (GalleryFileActivity) grid.getContext();
        tap(grid, "b.pdf");
        assertTrue(screen.isFinishing());
        Intent result = shadowOf(screen).getResultIntent();
        assertEquals("b.pdf", names(result).get(0)); // the one the editor puts in the tapped certificate's place
        assertFalse(result.getBooleanExtra("isedit", true));
    }
}
