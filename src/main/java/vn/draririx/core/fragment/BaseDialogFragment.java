/*
 * Base for dialog fragments whose subclasses supply the content view through createContentView and
 * set it up in initViews, which onViewCreated runs after the view exists. If initViews throws, the
 * error is logged, a generic error message is toasted and the dialog is dismissed, so a dialog
 * that failed to set up closes instead of staying open half built.
 */
package vn.draririx.core.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.DialogFragment;

import vn.draririx.core.R;

public abstract class BaseDialogFragment extends DialogFragment {
	/**
	 * Private, and nothing in this class assigns it, so isInteractive returns true.
	 */
	private boolean interactive = true;

	public BaseDialogFragment() {
		super();

		setStyle(DialogFragment.STYLE_NO_FRAME, R.style.Core_CustomDialog);
	}

    protected abstract View createContentView(LayoutInflater inflater, @Nullable ViewGroup container);

    public boolean isInteractive() {
		return interactive;
	}

	protected void initViews(@Nullable Bundle savedInstanceState) {
	}

    public void onDialogReady() {
	}

    public void onFocusChanged(boolean focused) {
	}
	
	public void showToast(@StringRes int resId) {
		// Ids of zero or below are skipped, so callers can pass 0 to mean no message.
		if (resId > 0) {
			Toast.makeText(getContext(), resId, Toast.LENGTH_LONG).show();
		}
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = createContentView(inflater, container);
        view.findViewById(R.id.layout_progress);
        return view;
	}

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        try {
            initViews(savedInstanceState);
        } catch (Exception e) {
            Log.e("BaseDialogFragment", "onViewCreated", e);
            Toast.makeText(getContext(), R.string.core_client_bugs_error_message, Toast.LENGTH_SHORT).show();
            dismiss();
        }
    }
}
