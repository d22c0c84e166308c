/*
 * Shows the app information screen. onCreate(Bundle) installs the static layout settings and the
 * tracking screen name, then the no-argument onCreate writes the version line into the header text
 * view. When asked to send tracking data, it reports the screen to Google Analytics and Firebase,
 * tagged with the stored profile name and store id.
 */
package com.renrilor.view.profile;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.garlano.core.tracking.TrackingTool;
import com.garlano.seller.baseui.util.LayoutInfo;
import com.garlano.seller.baseui.view.common.SActionBarAdapter;
import com.garlano.seller.baseui.view.common.SFragment;
import com.garlano.seller.core.ProfileData;
import com.garlano.seller.core.SessionManager;
import com.garlano.seller.core.tracking.GoogleAnalyticsTracker;
import com.garlano.seller.core.firebase.FirebaseTracker;
import com.renrilor.R;

public class AppInformationFragment extends SFragment
{

	private static LayoutInfo infoLayoutInfo = new LayoutInfo();

	public static LayoutInfo getLayoutInfo()
	{
		infoLayoutInfo.setTitle(com.garlano.seller.sku.R.string.app_info);
		infoLayoutInfo.setLayoutId(R.layout.seller_fragment_info);
		return infoLayoutInfo;
	}

	private void showVersion() {
		TextView textView = (TextView) findViewById(R.id.text_view_info_header_information_app);
		// The version text is a fixed literal passed as the argument of the info_version format
		// string; it is not read from the package at run time.
		textView.setText(getString(R.string.info_version, "3.11.12 (266)"));
	}

	@Override
	protected void onCreate() {
		this.showVersion();
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.layoutInfo = getLayoutInfo();
		setTrackingScreen(TrackingTool.ScreenNames.applicationInformationMain, AppInformationFragment.class.getName());
	}

	@Override
	public SActionBarAdapter getSActionBarAdapter()
	{
		return null;
	}

	@Override
	public void invokeSendTrackingInformation() {
		ProfileData profileData = SessionManager.getInstance().loadProfile();
		// Without a profile, nothing is sent to either tracker.
		if (profileData != null) {
			GoogleAnalyticsTracker.getInstance().sendScreen("Thông tin ứng dụng - " + profileData.getName() + " - " + SessionManager.getInstance().getStoreIdString());
			FirebaseTracker.getInstance().logScreenWithShop("thong_tin_ung_dung", profileData.getName(), SessionManager.getInstance().getStoreIdString());
		}
	}
}
