/*
 * Bottom sheet base that injects its own dependencies and offers helpers to classify integer
 * codes. Injection happens in onAttach before the framework's attach work, the five allowed codes
 * are filled in onCreate, and isAllowedCode, isSpecialCode and isGroupedCode compare a given code
 * with fixed values.
 */
package vn.garlano.sellerwallet.data.ui.base;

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

public class DaggerBottomSheet extends BottomSheetDialogFragment implements HasAndroidInjector {
    @Inject
    DispatchingAndroidInjector<Object> injector;
    private List<Integer> allowedCodes;

    public DaggerBottomSheet() {
        allowedCodes = new ArrayList<>();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        // Injecting before super.onAttach ensures the injected fields are set before any later
        // lifecycle step of this sheet.
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
    }

    @Override
    public AndroidInjector<Object> androidInjector() {
        return null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Filled here rather than in the constructor, so isAllowedCode returns false for every
        // code until onCreate has run.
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

    protected boolean isSpecialCode(int code){
        // Only this single value counts as special.
        return code == 422029;
    }

    protected boolean isGroupedCode(int code){
        // Exactly three codes form the group; any other value returns false.
        return code == 422032 || code == 422046 || code == 422031;

    }
}
