/*
 * Base fragment that injects its fields in onCreate through the SDK's AndroidInjection and exposes
 * its own injector to child fragments. It keeps the host BaseVideoActivity in activity between
 * onAttach and onDetach. Each time its view is created, it appends five fixed request codes to a
 * private list.
 */
package vn.garlano.video_sku_sdk.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasAndroidInjector;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import vn.garlano.video_sku_sdk.di.AndroidInjection;

public class BaseVideoFragment extends Fragment implements HasAndroidInjector {
    @Inject
    DispatchingAndroidInjector<Object> androidInjector;
    private List<Integer> requestCodes;
    protected BaseVideoActivity activity;

    public BaseVideoFragment() {
        requestCodes = new ArrayList<>();
    }

    @Override
    public AndroidInjector<Object> androidInjector() {
        return androidInjector;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A host that is not a BaseVideoActivity leaves activity null after the stack trace is
            // printed.
            activity = (BaseVideoActivity) context;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Injects before super.onCreate so the fields are ready before the fragment's own creation
        // runs.
        AndroidInjection.injectFragment(this);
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
        // Each view creation appends the codes again, so after two view creations the list holds
        // ten entries.
        setupRequestCodes();
    }

    private void setupRequestCodes() {
        requestCodes.add(200000);
        requestCodes.add(200001);
        requestCodes.add(200002);
        requestCodes.add(200003);
        requestCodes.add(200004);
    }
}
