/*
 * Shows a welcome screen with a message, an image and one action button for a merchant user.
 * newInstance stores a registration status in the arguments, and the button reads it back: status
 * 2 opens the link-account screen, status 3 calls registerListener on the hosting
 * MerchantHomeActivity, and other values do nothing. The message, image and button text are the
 * same for every status. Back and home both close the hosting activity.
 */
package vn.evrevex.view.main;

import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import vn.draririx.core.activity.BaseActivity;
import vn.draririx.core.ui.Button;
import vn.draririx.core.ui.TextView;
import vn.draririx.core.utils.ActivityUtils;
import vn.evrevex.aia.R;
import vn.evrevex.aia.EvreVexAIA;
import vn.evrevex.model.merchant.MerchantUserInfo;
import vn.evrevex.ui.fragment.EvreVexFragment;
import vn.evrevex.view.linkaccount.LinkAccountActivity;

public class MerchantWelcomeFragment extends EvreVexFragment {

    private TextView messageText;
    private ImageView statusImage;
    private Button actionButton;

    private void bindViews() {
        View merchantInfoGroup = contentView.findViewById(R.id.group_merchant_info);
        messageText = (TextView) merchantInfoGroup.findViewById(R.id.tv_merchant_info);
        statusImage = (ImageView) merchantInfoGroup.findViewById(R.id.img_merchant_info);
        actionButton = (Button) merchantInfoGroup.findViewById(R.id.btn_action);

        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onActionClicked();
            }
        });
    }

    /**
     * The status is stored under the key status, which onActionClicked reads.
     */
    public static MerchantWelcomeFragment newInstance(int registerStatus) {
        MerchantWelcomeFragment welcomeFragment = new MerchantWelcomeFragment();
        Bundle args = new Bundle();
        args.putInt("status", registerStatus);
        welcomeFragment.setArguments(args);
        return welcomeFragment;
    }

    private void onActionClicked() {
        BaseActivity activity = getBaseActivity();
        // getArguments is set only when the fragment was built through newInstance.
        int registerStatus = getArguments().getInt("status");
        switch (registerStatus){
            case 2: {
                //Chưa link account, cần link account trước khi sử dụng ứng dụng merchant
                LinkAccountActivity.startWithProfileOption(activity, false);
                break;
            }
            case 3: {
                ((MerchantHomeActivity) getActivity()).registerListener();
                break;
            }
        }
    }

    @Override
    protected View createView(LayoutInflater inflater, @Nullable ViewGroup container) {
        // Inflated with attachToRoot false because the fragment manager attaches the view itself.
        contentView = (ViewGroup) inflater.inflate(R.layout.evrevex_fragment_merchant_welcome, container, false);

        bindViews();

        return contentView;
    }

    @Override
    public boolean onHomePressed() {
        BaseActivity activity = getBaseActivity();
        activity.closeActivity();
        // Returning true marks the press as handled after closing the activity.
        return true;
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        super.initViews(savedInstanceState);

        updateMessage();

        if (EvreVexAIA.getInstance().getData().isCheckingDataForApp()) {
            invalidateMenu();
        }
    }

    public void updateMessage() {
        MerchantUserInfo merchantUserInfo = EvreVexAIA.getInstance().getData().getMerchantUserInfo();

        // Falls back to evrevex_you_text when there is no merchant info or its name is empty.
        String name = merchantUserInfo == null || ActivityUtils.isEmpty(merchantUserInfo.getName()) ?
                getString(R.string.evrevex_you_text) : merchantUserInfo.getName();
        // The string resource is formatted with the name and "50%", then its HTML markup is
        // rendered into styled text.
        Spanned message = Html.fromHtml(getString(R.string.evrevex_home_not_link_account_message, name, "50%"));
        messageText.setText(message);
        statusImage.setImageResource(R.drawable.evrevex_ic_chualienket);
        actionButton.setText(R.string.evrevex_merchant_home_link_account_button_text);
    }

    @Override
    public boolean onBackPressed() {
        return onHomePressed();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Checked again on each resume, as in initViews, so the menu is rebuilt while the app is
        // checking data.
        if(EvreVexAIA.getInstance().getData().isCheckingDataForApp()){
            invalidateMenu();
        }
    }
}
