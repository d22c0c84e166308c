package com.garlano.seller.sku.features.richeditor.RTE;

import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;

import com.onegravity.rteditor.api.RTMediaFactory;
import com.onegravity.rteditor.api.RTProxy;
import com.onegravity.rteditor.api.media.RTAudio;
import com.onegravity.rteditor.api.media.RTImage;
import com.onegravity.rteditor.api.media.RTVideo;
import com.onegravity.rteditor.LinkFragment;
import com.garlano.seller.sku.features.richeditor.RTE.link.LinkDialogFragment;

/**
 * An adapter class for RTApi (based on rte-lib) that we can handle different
 * dialogs - specific the link dialog here
 */

public class RTApi extends com.onegravity.rteditor.api.RTApi {

    public RTApi(Context context, RTProxy config, RTMediaFactory<RTImage, RTAudio, RTVideo> mediaFactory) {
        super(context, config, mediaFactory);
    }

    /**
     * Swaps any dialog of type b for a LinkDialogFragment built from the same "link_text" and
     * "link_address" arguments, keeping the tag. Other dialogs pass through unchanged. A b dialog
     * must carry arguments, or args is null here.
     */
    @Override
    public void openDialogFragment(String tag, DialogFragment dialog) {
        // check if we a show a link dialog then use local link fragment
        if (dialog instanceof LinkFragment) {
            final Bundle args = dialog.getArguments();
            final String linkText = args.getString("link_text");
            final String linkAddress = args.getString("link_address");

            dialog = LinkDialogFragment.newInstance(linkText, linkAddress);
        }

        super.openDialogFragment(tag, dialog);
    }
}
