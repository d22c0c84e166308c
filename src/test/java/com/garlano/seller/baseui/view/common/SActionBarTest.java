package com.garlano.seller.baseui.view.common;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import com.garlano.seller.baseui.R;
import com.garlano.seller.baseui.util.LayoutInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SActionBarTest {

    /** A page without a title resource (web pages) shows the text title of its LayoutInfo. */
    @Test
    public void aPageWithATextTitleShowsIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SActionBar bar = new SActionBar(activity);
        bar.onFinishInflate(); // what inflating the bar from a layout does
        LayoutInfo page = new LayoutInfo();
        page.setTitleS("Shop plus");

        bar.setAdapter(new SActionBarAdapter(), page);

        assertEquals("Shop plus", ((TextView) bar.findViewById(R.id.action_bar_title)).getText().toString());
    }
}
