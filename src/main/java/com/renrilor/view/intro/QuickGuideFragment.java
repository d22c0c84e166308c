/*
 * Shows a welcome guide. Building the view marks the guide as seen in the session manager and
 * fills the welcome text with the stored shop profile name. Pressing the start button opens the
 * edit-profile route. Layout settings come from one static LayoutInfo, which getLayoutInfo refills
 * on each call and onCreate(Bundle) assigns to the base class field.
 */
package com.renrilor.view.intro;

import android.os.Bundle;
import android.text.Html;
import android.view.View;

import androidx.annotation.Nullable;

import com.garlano.seller.baseui.util.LayoutInfo;
import com.garlano.seller.baseui.util.RouteIdentifier;
import com.garlano.seller.baseui.view.common.SActionBarAdapter;
import com.garlano.seller.baseui.view.common.SButton;
import com.garlano.seller.baseui.view.common.SFragment;
import com.garlano.seller.baseui.view.common.STextView;
import com.garlano.seller.core.CoreApp;
import com.garlano.seller.core.ProfileData;
import com.garlano.seller.core.SessionManager;
import com.renrilor.R;
import com.renrilor.router.Router;

public class QuickGuideFragment extends SFragment {
    private SButton startButton;
    private STextView welcomeText;
    /**
     * Every instance shares this object, and getLayoutInfo writes the same three values into it on
     * each call, so all callers get one and the same object.
     */
    private static LayoutInfo guideLayoutInfo = new LayoutInfo();

    public static LayoutInfo getLayoutInfo() {
        guideLayoutInfo.setLayoutId(R.layout.fragment_guide);
        guideLayoutInfo.setShowActionBar(false);
        guideLayoutInfo.setRouteIdentifier(RouteIdentifier.Intro);
        return guideLayoutInfo;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.layoutInfo = getLayoutInfo();
    }

    @Override
    protected void onCreate() {
        // The seen flag is set as soon as the view is built, before the start button is pressed,
        // so leaving the screen any other way still counts as seen.
        CoreApp.getInstance().getSessionManager().setPreSeenQuickShopGuide(true);
        startButton = (SButton) (findViewById(R.id.btn_start));
        welcomeText = (STextView) (findViewById(R.id.txt_welcome_shop));

        ProfileData profile = SessionManager.getInstance().loadProfile();
        // Without a saved profile the welcome text keeps whatever the layout defines.
        if (profile != null) {
            // The name sits inside a font tag, so Html.fromHtml renders it in that colour within
            // the sentence.
            String txt = "Chào mừng Shop <font color = '#e5101d'>" + profile.getName() + "</font> đến với Chợ Mây";
            welcomeText.setText(Html.fromHtml(txt));
        }
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                router.startRoute(Router.editProfilePage);
            }
        });
    }

    @Override
    public SActionBarAdapter getSActionBarAdapter() {
        return null;
    }
}
