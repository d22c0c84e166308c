/*
 * Bottom-sheet dialog fragment whose fields are injected through AndroidSupportInjection in
 * onAttach. On each onCreate, it appends five fixed request codes to a private list.
 */
package vn.garlano.video_sku_sdk.ui.base;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasAndroidInjector;
import dagger.android.support.AndroidSupportInjection;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class DaggerBottomSheet extends BottomSheetDialogFragment
        implements HasAndroidInjector {
    @Inject
    DispatchingAndroidInjector<Object> androidInjector;
    private List<Integer> requestCodes;

    public DaggerBottomSheet() {
        requestCodes = new ArrayList<>();
    }

    @Override
    public AndroidInjector<Object> androidInjector() {
        return null;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        // Injects before super.onAttach so the fields are set before the rest of the attach and
        // create lifecycle runs. AndroidSupportInjection finds the injector through a parent
        // fragment, the activity or the application.
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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
