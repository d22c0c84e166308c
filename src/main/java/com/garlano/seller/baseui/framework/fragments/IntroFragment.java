/*
 * Shows the intro carousel and then leaves it for the login page. onCreate records in the session
 * that the intro was viewed. onCreateView fills an OwlCarousel2 from IntroAdapter and attaches a
 * gesture detector to the wrapping IntroWrapper. Either the cancel button or a forward drag on the
 * last slide calls gotoNextPage, which broadcasts LOGIN through comeToPage.
 */
package com.garlano.seller.baseui.framework.fragments;

import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.garlano.seller.baseui.R;
import com.garlano.seller.baseui.framework.adapters.IntroAdapter;
import com.garlano.seller.baseui.framework.bases.BaseFragment;
import com.garlano.seller.baseui.framework.enums.NoneUserPage;
import com.garlano.seller.baseui.uis.IntroWrapper;
import com.garlano.seller.baseui.view.common.CoreButton;
import com.garlano.seller.baseui.view.common.owlcarousel2.OwlCarousel2;
import com.garlano.seller.core.CoreApp;

public class IntroFragment extends BaseFragment {
    private CoreButton btnCancel;
    private IntroWrapper vIntroWrapper;
    private OwlCarousel2 owlIntro;
    private IntroAdapter introAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set as soon as the fragment is created and before any slide is shown, so the flag is
        // recorded even if the user leaves at once.
        CoreApp.getInstance().getSessionManager().setPreDidViewIntro(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_intro, container, false);

        vIntroWrapper = (IntroWrapper) view.findViewById(R.id.v_intro_wrapper);
        owlIntro = (OwlCarousel2) view.findViewById(R.id.owl_intro);
        btnCancel = (CoreButton) view.findViewById(R.id.btn_cancel);

        // The adapter is kept in a field so the gesture listener can read its count to find the
        // last slide.
        this.introAdapter = new IntroAdapter(getContext());
        this.owlIntro.setAdapter(this.introAdapter);
        this.vIntroWrapper.setGestureDetector(new GestureDetector(getContext(), new IntroOnGestureListener()));
        this.btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gotoNextPage();
            }
        });

        return view;
    }

    private void gotoNextPage() {
        // No bundle is sent, so the broadcast carries a null bundle extra.
        comeToPage(NoneUserPage.LOGIN, null);
    }

    private class IntroOnGestureListener implements GestureDetector.OnGestureListener {

        @Override
        public boolean onDown(MotionEvent motionEvent) {
            return false;
        }

        @Override
        public void onShowPress(MotionEvent motionEvent) {

        }

        @Override
        public boolean onSingleTapUp(MotionEvent motionEvent) {
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent1, float distanceX, float distanceY) {
            // GestureDetector reports distanceX as the previous X minus the current X, so a
            // positive value is a leftward drag. With five images, the check passes only at index
            // 4.
            if (owlIntro.getCurrentItem() == introAdapter.getCount() - 1 && distanceX > 0) {
                gotoNextPage();
            }

            // Returns true for every scroll, whether or not it navigated.
            return true;
        }

        @Override
        public void onLongPress(MotionEvent motionEvent) {

        }

        @Override
        public boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {
            return false;
        }
    }
}
