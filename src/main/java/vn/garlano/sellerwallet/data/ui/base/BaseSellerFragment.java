/*
 * Base fragment for seller screens that supplies dependency injection, a typed reference to its
 * host activity, a check of integer codes against a fixed allowed list, and screen tracking.
 * onAttach stores the host as BaseSellerActivity and onDetach clears it; onCreate injects before
 * the framework's own setup. The allowed list is filled in onViewCreated, so isAllowedCode returns
 * false for every code until the view has been created.
 */
package vn.garlano.sellerwallet.data.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.garlano.core.tracking.TrackingUtils;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasAndroidInjector;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import vn.garlano.sellerwallet.data.di.AndroidInjectionHelper;

public class BaseSellerFragment extends Fragment implements HasAndroidInjector {
    @Inject
    DispatchingAndroidInjector<Object> injector;
    protected BaseSellerActivity activity;
    private List<Integer> allowedCodes;

    public BaseSellerFragment() {
        allowedCodes = new ArrayList<>();
    }

    @Override
    public AndroidInjector<Object> androidInjector() {
        return injector;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // If the host is not a BaseSellerActivity the cast throws, the exception is only
            // printed, and activity stays null.
            activity = (BaseSellerActivity) context;
        }
        catch (Exception ex){
            ex.printStackTrace();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Injection happens before super.onCreate, so injected fields are set before the
        // fragment's own creation work begins.
        AndroidInjectionHelper.inject(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initAllowedCodes();
    }

    private void initAllowedCodes(){
        allowedCodes.add(200000);
        allowedCodes.add(200001);
        allowedCodes.add(200002);
        allowedCodes.add(200003);
        allowedCodes.add(200004);
    }

    protected boolean isAllowedCode(int code){
        // Linear scan over the list; each Integer is unboxed for the comparison, so equal values
        // match.
        for (int i = 0; i < allowedCodes.size(); i++)
            if (code == allowedCodes.get(i))
                return true;
        return false;
    }

    protected void setTrackingScreen(String code, String description){
        // Passes both strings straight to the shared tracking instance obtained for the current
        // context.
        TrackingUtils.Companion.getInstance(getContext()).trackScreen(code, description);
    }
}
