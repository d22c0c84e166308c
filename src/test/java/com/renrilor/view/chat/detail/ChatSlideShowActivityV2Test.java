/*
 * Opens ChatSlideShowActivityV2 through Robolectric with the same intent extra the chat screen
 * uses, then checks its pages and thumbnails. A URL list with a start position opens on that page,
 * tapping a thumbnail moves the pager to it, and the close button finishes the activity. A single
 * URL gives one page, and a bundle with neither key finishes the activity during setup.
 */
package com.renrilor.view.chat.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager.widget.ViewPager;

import com.renrilor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

/** The chat's image viewer, opened as the chat screen opens it (the "DATA" bundle): pages, thumbnails, close. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ChatSlideShowActivityV2Test {

    /**
     * setup runs create, start and resume, so the views exist when a test reads them.
     */
    private static ActivityController<ChatSlideShowActivityV2> open(Bundle data) {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), ChatSlideShowActivityV2.class);
        intent.putExtra("DATA", data);
        return Robolectric.buildActivity(ChatSlideShowActivityV2.class, intent).setup();
    }

    @Test
    public void theViewerShowsEveryImageFromTheTappedOneAndItsThumbnailsPageIt() {
        Bundle data = new Bundle();
        data.putStringArrayList("chat_image_urls", new ArrayList<>(Arrays.asList(
                "https://img.cdn.example/a.jpg", "https://img.cdn.example/b.jpg", "https://img.cdn.example/c.jpg")));
        // Position 1 makes the pager open on the second of the three URLs.
        data.putInt("chat_position", 1);
        ChatSlideShowActivityV2 viewer = open(data).get();

        ViewPager pager = viewer.findViewById(R.id.vpShowImage);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());

        RecyclerView thumbnails = viewer.findViewById(R.id.rvImages);
        // A RecyclerView binds no rows until it is measured and laid out; an exact 1080 by 200
        // lays out the strip so the holder for position 2 exists for the tap.
        thumbnails.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        thumbnails.layout(0, 0, 1080, 200);
        assertEquals(3, thumbnails.getAdapter().getItemCount());
        thumbnails.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.image).performClick();
        // The page change is handled through the main looper, so it runs before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, pager.getCurrentItem());

        viewer.findViewById(R.id.ivClose).performClick();
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void oneImageOpensAloneAndNoImageClosesTheViewer() {
        Bundle single = new Bundle();
        single.putString("chat_image_single", "https://img.cdn.example/only.jpg");
        ChatSlideShowActivityV2 viewer = open(single).get();
        assertEquals(1, ((ViewPager) viewer.findViewById(R.id.vpShowImage)).getAdapter().getCount());

        // With neither key in the bundle, the activity finishes during setup.
        assertTrue(open(new Bundle()).get().isFinishing());
    }
}
