/*
 * Implements the shop name and URL step of registration as the view in a view/presenter pair.
 * initViews maps the widgets and forwards every text change, focus change and click to an
 * IRegrCreateShopPresenter. The presenter then drives the widgets back through the
 * IRegrCreateShopView callbacks, such as onUrlShopText, onUrlSelection and the error methods.
 * onCreate() maps the views first and only then builds the presenter and calls its onCreate, so
 * callbacks find the fields set. Listeners that fire before the presenter exists are dropped by
 * null checks.
 */
package com.renrilor.framework.fragments;

import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.garlano.seller.baseui.util.LayoutInfo;
import com.garlano.seller.baseui.util.RouteIdentifier;
import com.garlano.seller.baseui.util.common.TextWatcherAdapter;
import com.garlano.seller.baseui.view.common.CoreButton;
import com.garlano.seller.baseui.view.common.SActionBarAdapter;
import com.garlano.seller.baseui.view.common.SEditText;
import com.garlano.seller.baseui.view.common.SEditTextWrapper;
import com.garlano.seller.baseui.view.common.SFragment;
import com.garlano.seller.baseui.view.common.STextView;
import com.garlano.seller.baseui.view.common.SToast;
import com.garlano.seller.sku.R;
import com.renrilor.framework.mvp.presenterimpl.RegrCreateShopPresenterImpl;
import com.renrilor.framework.mvp.presenters.IRegrCreateShopPresenter;
import com.renrilor.framework.mvp.views.IRegrCreateShopView;
import com.renrilor.model.CreateShopModel;

public class RegisterCreateShopFragment extends SFragment implements IRegrCreateShopView, View.OnClickListener {
	//layout and layout id
	private static LayoutInfo _layoutInfo = new LayoutInfo();
	/**
	 * Shared static instance, mutated on every call; it also tags the screen with the
	 * LoginRegister route identifier.
	 */
	public static LayoutInfo getLayoutInfo(){
		_layoutInfo.setTitle(R.string.profile);
		_layoutInfo.setLayoutId(2131558858);
		_layoutInfo.setShowBackBtn(true);
		_layoutInfo.setRouteIdentifier(RouteIdentifier.LoginRegister);
		return _layoutInfo;
	}

	private SEditText mEdtShopName;
	private SEditText mEdtShopUrl;
	private STextView mTxtAgreeShopRule;
	private CheckBox mCheckBox;

	private IRegrCreateShopPresenter mPresenter;

	//map views
	private void initViews(){
		mEdtShopName = (SEditText) findViewById(com.renrilor.R.id.edt_shop_name);
		mEdtShopUrl = (SEditText) findViewById(com.renrilor.R.id.edt_shop_url);
		SEditTextWrapper mEdtWrapperUrl = (SEditTextWrapper) findViewById(com.renrilor.R.id.edt_wrapper_shop_url);
		SEditTextWrapper mEdtWrapperName = (SEditTextWrapper) findViewById(com.renrilor.R.id.edt_wrapper_shop_name);
		// Both fields are capped at 30 characters through their wrappers.
		mEdtWrapperName.restrictInputLength(mEdtShopName, 30);
		mEdtWrapperUrl.restrictInputLength(mEdtShopUrl, 30);
		CoreButton mBtnShopUrlQuestion = (CoreButton) findViewById(com.renrilor.R.id.btn_shop_url_question);
		mTxtAgreeShopRule = (STextView) findViewById(com.renrilor.R.id.txt_agree_shop_rules);
		mCheckBox = (CheckBox) findViewById(com.renrilor.R.id.cb_agree_shop_rules);
		CoreButton mBtnContinue = (CoreButton) findViewById(com.renrilor.R.id.btn_continue);

		mEdtShopName.addTextChangedListener(new ShopNameWatcher());
		mEdtShopUrl.addTextChangedListener(new ShopUrlWatcher());

		mBtnContinue.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Captures name, URL and checkbox state in one model. Validation happens in the
				// presenter, which reports problems back through onShopNameError, onShopUrlError
				// or onSomethingError.
				CreateShopModel model = new CreateShopModel();
				model.setShopName(mEdtShopName.getText().toString());
				model.setShopUrl(mEdtShopUrl.getText().toString());
				model.setChecked(mCheckBox.isChecked());
				// Unlike the other listeners, this one does not check mPresenter for null and
				// relies on onCreate() having assigned it.
				mPresenter.onCreateShopEvent(model);
			}
		});

		mTxtAgreeShopRule.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//click on link term website
				if(mPresenter != null){
					mPresenter.onTermClickedEvent();
				}
			}
		});

		mBtnShopUrlQuestion.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(mPresenter != null){
					mPresenter.onViewUrlInfoEvent();
				}
			}
		});

		mCheckBox.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(mPresenter != null){
					mPresenter.onCheckBoxClick(mCheckBox.isChecked());
				}
			}
		});

		mEdtShopName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// The keyboard's Next action moves focus to the URL field. Returning true consumes
				// that action, and any other action returns false so it gets its default handling.
				if (actionId == EditorInfo.IME_ACTION_NEXT) {
					mEdtShopUrl.requestFocus();
					return true;
				}
				return false;
			}
		});

		// Both clear callbacks are empty, so clearing a field only reaches the presenter through
		// the text watchers.
		mEdtWrapperName.setOnClearCallback(new Runnable() {
			@Override
			public void run() {
			}
		});

		mEdtWrapperUrl.setOnClearCallback(new Runnable() {
			@Override
			public void run() {
			}
		});

		// Forwards both focus gain and focus loss of the URL field to the presenter.
		mEdtWrapperUrl.setEditTextOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(null != mPresenter){
					mPresenter.onUrlHasFocus(hasFocus);
				}

			}
		});
	}

	@Override
	public SActionBarAdapter getSActionBarAdapter() {
		return new SActionBarAdapter() {
			@Override
			public void backClicked() {
				// The result of onReturnToLogin is ignored here, unlike in backEventCalled.
				if(null != mPresenter){
					mPresenter.onReturnToLogin();
				}
			}
		};
	}

	@Override
	public boolean backEventCalled() {
		if(null != mPresenter){
			// Lets the presenter decide whether the back event is consumed; false is returned
			// while no presenter exists.
			return mPresenter.onReturnToLogin();
		}
		return false;
	}

	@Override
	public void invokeSendTrackingInformation() {
		if(null != mPresenter){
			mPresenter.onInvokeSendTrackingInformation();
		}
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		layoutInfo = getLayoutInfo();
	}

	@Override
	protected void onCreate() {
		initViews();
		// Created after initViews and before onCreate is called on it, so anything the presenter
		// does at start-up can reach the mapped views.
		mPresenter = new RegrCreateShopPresenterImpl(getNewActivity(), this, router);
		mPresenter.onCreate();
	}

	@Override
	public void onClick(View view) {
	}


	//set url text, truncated when longer than 30 chars
	@Override
	public void onUrlShopText(String input) {
		String ipt = input;
		// Example: a 35-character input becomes its first 30 characters plus "..." (33 in all),
		// while an input of exactly 30 is kept as it is. setText fires ShopUrlWatcher, so this
		// passes through onShopUrlChanged again.
		if(input.length() > 30){
			ipt = input.substring(0, 30) + "...";
		}
		mEdtShopUrl.setText(ipt);
	}

	//move cursor of edit text url to given position
	@Override
	public void onUrlSelection(int start) {
		// start must lie within the current text length, or EditText.setSelection throws
		// IndexOutOfBoundsException.
		mEdtShopUrl.setSelection(start);
	}

	//restrict input length of edit text url
	@Override
	public void onRestrictInputLength(int length) {
			mEdtShopUrl.restrictInputLength(length);
	}

	//set text for text view term
	@Override
	public void onTermText(String message) {
		// The message is parsed as HTML, so markup in it is shown as formatted text rather than as
		// raw tags.
		mTxtAgreeShopRule.setText(Html.fromHtml(message));
	}

	@Override
	public void onShopNameError(String message) {
		mEdtShopName.setError(message);
	}

	@Override
	public void onShopUrlError(String message) {
		mEdtShopUrl.setError(message);
	}

	@Override
	public void onSomethingError(String message) {
		// Failure and success messages are both shown as toasts built on the current activity.
		new SToast(getNewActivity()).makeFailureView(message);
	}

	@Override
	public void onShowSomeInfo(String message) {
		new SToast(getNewActivity()).makeSuccessView(message);
	}





	//text watcher for shop name
	private class ShopNameWatcher extends TextWatcherAdapter{

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			if(null != mPresenter){
				mPresenter.onBeforeShopNameChanged(s.toString());
			}
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			if(null != mPresenter){
				mPresenter.onShopNameChanged(s.toString());
			}
		}
	}

	//text watcher for shop url
	private class ShopUrlWatcher extends TextWatcherAdapter{

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			if(null != mPresenter){
				// Also passes the field itself, which lets the presenter act on the widget
				// directly as well as on the string.
				mPresenter.onShopUrlChanged(mEdtShopUrl, s.toString());
			}
		}

		@Override
		public void afterTextChanged(Editable editable) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}
	}
}
