/*
 * Base class for fragments. It keeps the host Activity captured in onAttach. Subclasses request
 * navigation with comeToPage, which broadcasts a NoneUserPage and a Bundle through
 * LocalBroadcastManager. onBack guards a dialog so that only one is open at a time. Both
 * comeToPage and onBack read the stored Activity, so they depend on onAttach having run first.
 */
package com.garlano.seller.baseui.framework.bases;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.garlano.seller.baseui.framework.enums.NoneUserPage;
import com.garlano.seller.baseui.util.SendoDialog;

public class BaseFragment extends Fragment {
    /**
     * Action string of the navigation broadcast; a receiver must register for this same action to
     * get comeToPage requests.
     */
    public static final String NONE_USER_BROADCAST_FILTER = "none-user-broadcast-filter";
    public static final String NONE_USER_INTENT_POS = "none_user_intent_pos";
    public static final String NONE_USER_INTENT_BUNDLE = "none_user_intent_bundle";
    /**
     * Set only when the attached Context is an Activity; it stays null before onAttach.
     */
    public Activity mActivity;
    /**
     * True while the dialog from onBack is pending; it stops repeated calls from stacking dialogs.
     */
    private boolean mAlreadyBack;

    /**
     * Come to next screen from this going to user page.
     * <br></br>
     *
     * @param noneUserPage enum value presents for pages what we want to go to
     * @param bundle       user data to pass
     */
    public void comeToPage(NoneUserPage noneUserPage, Bundle bundle) {
        Intent intent = new Intent(NONE_USER_BROADCAST_FILTER);
        // The enum goes in as a Serializable extra. The bundle may be null, as IntroFragment
        // passes.
        intent.putExtra(NONE_USER_INTENT_POS, noneUserPage);
        intent.putExtra(NONE_USER_INTENT_BUNDLE, bundle);
        LocalBroadcastManager.getInstance(mActivity).sendBroadcast(intent);
    }

    public Activity getNewActivity() {
        return mActivity;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            mActivity = (Activity) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    public void onBack(String title, String message, Runnable yes){
        if(!mAlreadyBack){
            mAlreadyBack= true;
            // The first callback runs yes only when yes is non-null. The second clears the guard,
            // so a later onBack can open the dialog again.
            new SendoDialog(getNewActivity(), title, message, new Runnable() {
                @Override
                public void run() {
                    if(yes != null){
                        yes.run();
                    }
                }
            }, new Runnable() {
                @Override
                public void run() {
                    mAlreadyBack = false;
                }
            }).showDialog();
        }
    }

}
