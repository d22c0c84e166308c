/*
 * Shows a dialog with a URL field and a link-text field, pre-filled from the "link_text" and
 * "link_address" arguments that newInstance stores, and reports the outcome as a LinkEvent posted
 * on the default EventBus. OK runs submitLink, which validates and encodes the URL, prefixes
 * e-mail input with mailto:, posts a confirmed event and dismisses. Cancel and the cancel callback
 * post cancelled events, and Remove, offered only when an address argument exists, posts an
 * uncancelled event with no data. The activity is held from onAttach to onDetach, and
 * onCreateDialog needs it for inflating and building, so the dialog must be created while
 * attached.
 */
package com.garlano.seller.sku.features.richeditor.RTE.link;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.onegravity.rteditor.utils.Helper;
import com.onegravity.rteditor.utils.validator.EmailValidator;
import com.onegravity.rteditor.utils.validator.UrlValidator;
import com.garlano.seller.baseui.R;
import com.garlano.seller.core.validation.UrlValidator2;

import org.greenrobot.eventbus.EventBus;

import java.lang.ref.SoftReference;
import java.util.Locale;

public class LinkDialogFragment extends DialogFragment {

    // check for valid url
    private static final UrlValidator URL_VALIDATOR = new UrlValidator(3L);
    // check for valid email
    private static final EmailValidator EMAIL_VALIDATOR = EmailValidator.getInstance(false);
    /**
     * Set in onAttach and cleared in onDetach; onCreateDialog reads it for both the inflater and
     * the dialog builder.
     */
    private SoftReference<Activity> activityRef;

    // link text and address posted with a LinkEvent
    public static class LinkData {
        private final String text;
        private final String address;

        public String getText() {
            return text;
        }

        public String getAddress() {
            return address;
        }

        /**
         * Both fields must be non-null and non-empty; the Cancel button's data has null text and
         * so is never valid.
         */
        public boolean isValid() {
            return address != null && address.length() > 0 && text != null && text.length() > 0;
        }

        /**
         * Private, so only this dialog creates link data.
         */
        private LinkData(String text, String address) {
            this.text = text;
            this.address = address;
        }
    }

    public static class LinkEvent {
        private final String tag;
        private final LinkData data;
        private final boolean cancelled;

        /**
         * The tag is read from the fragment at construction, so a listener can tell which dialog
         * sent the event by comparing it with the tag the dialog was opened under.
         */
        public LinkEvent(Fragment fragment, LinkData data, boolean cancelled) {
            this.tag = fragment.getTag();
            this.data = data;
            this.cancelled = cancelled;
        }

        public String getTag() {
            return tag;
        }

        public LinkData getData() {
            return data;
        }

        public boolean isCancelled() {
            return cancelled;
        }
    }

    // creates a dialog for the given link text and address
    public static LinkDialogFragment newInstance(final String text, final String address) {
        // The argument keys are the same ones onCreateDialog reads; a null text or address is
        // stored as null.
        final LinkDialogFragment fragment = new LinkDialogFragment();

        final Bundle bundle = new Bundle();
        bundle.putString("link_text", text);
        bundle.putString("link_address", address);
        fragment.setArguments(bundle);

        return fragment;
    }

    private boolean hasText(final TextView editText) {
        return (editText.getText() != null) && (editText.getText().length() > 0);
    }

    /**
     * Lower-casing makes the prefix check case-insensitive, so "MAILTO:" also counts.
     */
    private boolean isMailto(final String address) {
        return (address != null) && address.toLowerCase(Locale.getDefault()).startsWith("mailto:");
    }

    private void submitLink(final Dialog dialog, final TextView linkURLView, final TextView linkTextView) {
        // The validators see the trimmed input, while hasText below looks at the raw field
        // content.
        final String linkURL = linkURLView.getText().toString().trim();
        // check whether the input is an e-mail address
        final boolean linkEmail = EMAIL_VALIDATOR.isValid(linkURL);
        // check whether the input is a URL
        final boolean linkOther = URL_VALIDATOR.isValid(linkURL);

        boolean isValidUrlFromSendo = new UrlValidator2().isValidUrl(linkURL);
        // All three checks must hold: a non-empty field, acceptance by either the e-mail or the
        // URL validator, and acceptance by UrlValidator2.
        if (hasText(linkURLView) && (linkOther || linkEmail) && isValidUrlFromSendo) {
            // The address is encoded first. Input accepted as e-mail then gets "mailto:"
            // prepended, unless the encoded form already starts with it in any letter case.
            String linkToReturn = Helper.encodeUrl(linkURL);

            if (linkEmail && !isMailto(linkToReturn))
                linkToReturn = "mailto:" + linkToReturn;

            // fall back to the URL when no text was entered
            String text = linkTextView.getText().toString();
            // Empty link text falls back to the trimmed, unencoded URL, so the visible text is
            // what the user typed.
            if (text.length() == 0) {
                text = linkURL;
            }

            // The event is posted before dismissing, and any exception from dismiss is swallowed,
            // so the posted result stands either way.
            EventBus.getDefault().post(new LinkEvent(LinkDialogFragment.this, new LinkData(text, linkToReturn), false));
            try {
                dialog.dismiss();
            } catch (Exception ignore) {
            }
        } else {
            // Because automatic dismissal is off, the dialog stays open showing this error until
            // valid input is submitted.
            linkURLView.setError(getString(R.string.invalid_url));
        }
    }

    @Override
    public final void onAttach(final Activity activity) {
        super.onAttach(activity);
        activityRef = new SoftReference<>(activity);
    }

    @Override
    public void onCancel(final DialogInterface dialog) {
        // Posts a cancelled event without data, after the default cancel handling.
        super.onCancel(dialog);

        // pass the cancel event to the parent
        EventBus.getDefault().post(new LinkEvent(this, null, true));
    }

    @SuppressLint("InflateParams")
    @Override
    public final Dialog onCreateDialog(final Bundle savedInstanceState) {
        // The library's link layout is inflated with no parent, which the lint suppression above
        // allows.
        final View v = LayoutInflater.from(activityRef.get()).inflate(com.onegravity.rteditor.R.layout.rte_link, null);

        final Bundle args = getArguments();
        final String linkAddress = args.getString("link_address");
        final String linkAddressReal;
        if (linkAddress != null && !linkAddress.isEmpty()) {
            String linkStr = null;

            try {
                final Uri linkAddressUri = Uri.parse(Helper.decodeUrl(linkAddress));
                if (isMailto(linkAddress)) {
                    linkStr = linkAddressUri.getSchemeSpecificPart();
                } else {
                    linkStr = linkAddressUri.toString();
                }
            } catch (Exception e) {
                linkStr = "http://";
            }

            linkAddressReal = linkStr;
        } else
            linkAddressReal = "http://";

        // link address URL
        // set default URL link and position selection to end
        final TextView linkURLView = (TextView) v.findViewById(com.onegravity.rteditor.R.id.linkURL);
        linkURLView.setHint("URL (b\u1eaft bu\u1ed9c)");
        if (linkAddressReal != null) {
            linkURLView.setText(linkAddressReal);
            // The URL view is cast to EditText so the cursor can be placed after the pre-filled
            // address, ready for typing.
            final EditText editText = (EditText) linkURLView;
            editText.setSelection(linkAddressReal.length());
        }

        // link address text
        final String linkTextStr = args.getString("link_text");
        final TextView linkTextView = (TextView) v.findViewById(com.onegravity.rteditor.R.id.linkText);
        linkTextView.setHint("N\u1ed9i dung");
        if (linkTextStr != null) {
            linkTextView.setText(linkTextStr);
        }

        // build dialog
        final MaterialDialog.Builder builder = new MaterialDialog.Builder(activityRef.get());
        builder.title(R.string.create_link);
        builder.customView(v, true);
        // With automatic dismissal off, buttons only run their callbacks. Only submitLink
        // dismisses the dialog itself; the Cancel and Remove paths rely on the event listener
        // removing the fragment by tag. cancelable(false) stops back presses and outside touches
        // from closing it.
        builder.autoDismiss(false);
        builder.cancelable(false);
        builder.positiveText(android.R.string.ok);
        builder.onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                submitLink(dialog, linkURLView, linkTextView);
            }
        });
        builder.negativeText("H\u1ee7y");
        // Copied into a final local so the anonymous callback can read it.
        final String initialUrl = linkAddressReal;
        builder.onNegative(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                // pass the cancel event to the parent
                EventBus.getDefault().post(new LinkEvent(LinkDialogFragment.this, new LinkData(null, initialUrl), true));
            }
        });
        // Remove appears for any non-null address, even an empty one. Its event carries no data
        // and is not cancelled, so a listener sees it as a confirm without valid data.
        if (linkAddress != null) {
            builder.neutralText(com.onegravity.rteditor.R.string.rte_remove_action);
            builder.onNeutral(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    // pass the remove event to the parent
                    EventBus.getDefault().post(new LinkEvent(LinkDialogFragment.this, null, false));
                }
            });
        }

        return builder.build();
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        // Cleared on detach so this fragment no longer refers to the activity.
        activityRef = null;
    }
}
