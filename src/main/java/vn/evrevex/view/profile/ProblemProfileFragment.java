/*
 * Shows a problem message passed in the fragment arguments, together with a help line whose email
 * and phone parts open an email composer or the dialer. The factories store the message and a
 * toolbar flag in the arguments. createView inflates the layout, may insert a toolbar, and builds
 * the clickable help text from the configured contacts. initViews then fills in the message, or
 * pops the fragment when there are no arguments. When MerchantHomeActivity hosts it with the flag
 * set, the fragment hides the host's navigation bar and recolors its root, and onDetach restores
 * both.
 */
package vn.evrevex.view.profile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;

import vn.draririx.core.fragment.BaseFragment;
import vn.draririx.core.ui.Toolbar;
import vn.draririx.core.utils.ActivityUtils;
import vn.draririx.core.utils.URLSpanNoUnderline;
import vn.evrevex.EvreVexCore;
import vn.evrevex.aia.R;
import vn.evrevex.model.Config;
import vn.evrevex.view.main.MerchantHomeActivity;

public class ProblemProfileFragment extends BaseFragment {

    private TextView messageText;
    private TextView helpContactText;
    private Toolbar toolbar;

    /**
     * Adds a toolbar as action bar when the fragment is shown inside MerchantHomeActivity with its own action bar
     */
    private void setupToolbar() {
        // Runs only when the arguments ask for an action bar and the host is MerchantHomeActivity;
        // any other host keeps its own bar and this method does nothing.
        if (hasActionBarArgument() && getActivity() instanceof MerchantHomeActivity) {
            final MerchantHomeActivity activity = (MerchantHomeActivity) getActivity();
            // No actionbar, adds toolbar as view
            LinearLayout rootLayout = contentView.findViewById(R.id.root_profile_layout);
            // Inserting at index 0 places the app bar above every existing child of the root
            // layout; contentView must already be inflated, which is why createView calls this
            // right after inflation.
            rootLayout.addView(LayoutInflater.from(activity).inflate(R.layout.evrevex_layout_appbar, null), 0);
            toolbar = contentView.findViewById(vn.evrevex.core.R.id.toolbar);
            activity.setSupportActionBar(toolbar);
            ActionBar actionBar = activity.getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setTitle(R.string.evrevex_profile_title);
            }
            // onDetach reverses these two host calls, showing the bar again and swapping the two
            // colors back.
            activity.setNavigationBarVisible(false);
            activity.setRootBackground(true, R.color.evrevex_primary, R.color.evrevex_secondary_background);
        }
    }

    /**
     * Creates fragment instance
     *
     * @param messageId Message ID
     * @return ProblemProfileFragment
     */
    public static ProblemProfileFragment newInstance(int messageId, String messageStr) {
        // Delegates with the flag set to false, so no toolbar is added and the host's layout is
        // left unchanged.
        return newInstanceWithActionBar(messageId, messageStr, false);
    }

    /**
     * Creates fragment instance
     *
     * @param messageId        Message ID
     * @param withinMainLayout Whether the fragment adds its own toolbar
     * @return ProblemProfileFragment
     */
    public static ProblemProfileFragment newInstanceWithActionBar(int messageId, String messageStr, boolean withinMainLayout) {
        ProblemProfileFragment fragment = new ProblemProfileFragment();
        Bundle bundle = new Bundle();
        // The "type" key holds messageId; "message" is what initViews shows and what the help
        // email body quotes, and "actionBar" is read by hasActionBarArgument.
        bundle.putInt("type", messageId);
        bundle.putString("message", messageStr);
        bundle.putBoolean("actionBar", withinMainLayout);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, @Nullable ViewGroup container) {
        contentView = (ViewGroup) inflater.inflate(R.layout.evrevex_fragment_problem_profile, null, false);

        // Must follow the inflation above because setupToolbar looks up views inside contentView.
        setupToolbar();

        messageText = contentView.findViewById(R.id.message);

        helpContactText = contentView.findViewById(R.id.help_contact_info);
        // Keeps the parent's saved state from being restored into this view, so the clickable
        // spans built below are not replaced after recreation.
        helpContactText.setSaveFromParentEnabled(false);

        Config config = EvreVexCore.getInstance().getData().getConfig();
        final String email = config.getHelpEmailEvrevex();
        final String phone = config.getHelpPhoneBuyer();

        // The formatted help string contains the email and phone; each entry in the text array is
        // paired with the span at the same position, so the two arrays must stay in the same
        // order.
        ActivityUtils.setClickableSpans(getString(R.string.evrevex_help_contact_info, email, phone),
                new String[]{email, phone},
                new URLSpanNoUnderline[]{
                        new URLSpanNoUnderline(email) {
                            @Override
                            public void onClick(View v) {
                                super.onClick(v);
                                // The span's URL is the email address, used as the recipient; the
                                // body embeds the "message" argument so the problem text goes with
                                // the help request.
                                ActivityUtils.sendEmail(getActivity(), getString(R.string.evrevex_send_email_chooser_title),
                                        getURL(), getString(R.string.evrevex_help_email_subject),
                                        getString(R.string.evrevex_help_email_body, getArguments().getString("message")));
                            }
                        }, new URLSpanNoUnderline(phone) {
                    @Override
                    public void onClick(View v) {
                        super.onClick(v);
                        // The host activity may already be gone when the click arrives, in which
                        // case the call is skipped.
                        if (getBaseActivity() != null) {
                            ActivityUtils.callPhone(getBaseActivity(), getURL());
                        }
                    }
                }}, helpContactText);
        helpContactText.setLinkTextColor(getResources().getColor(R.color.evrevex_text_hyperlink));

        return contentView;
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments there is no message to show, so the fragment removes itself from the
        // back stack.
        if (bundle == null) {
            getBaseActivity().popBackStackEntry();
        } else {
            messageText.setText(bundle.getString("message"));
        }
    }

    /**
     * Checks if ActionBar arguments is available
     *
     * @return boolean
     */
    boolean hasActionBarArgument() {
        // False when there are no arguments or when the flag was never stored.
        return getArguments() != null && getArguments().getBoolean("actionBar", false);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Shows the host's navigation bar again after it was hidden in setupToolbar.
        if (getActivity() instanceof MerchantHomeActivity) {
            MerchantHomeActivity activity = (MerchantHomeActivity) getActivity();
            activity.setNavigationBarVisible(true);
            // The colors are passed in the opposite order from setupToolbar, undoing its
            // background change; this runs for any MerchantHomeActivity host, whether or not
            // setupToolbar changed it.
            activity.setRootBackground(false, R.color.evrevex_secondary_background, R.color.evrevex_primary);
        }
    }
}
