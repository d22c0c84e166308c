/*
 * Pairs a string key with an RxJava Disposable so that a subscription can be stored and later
 * looked up by that key.
 */
package vn.garlano.video_sku_sdk.data.object;

import io.reactivex.disposables.Disposable;

import vn.garlano.video_sku_sdk.ui.base.BaseVideoFragment;

public class DisposableObject extends BaseVideoFragment {

	private String key;
	/**
	 * Only holds the reference; disposing it is left to whoever reads it back.
	 */
	private Disposable disposable;

	public Disposable getDisposable() {
		return disposable;
	}

	public String getKey() {
		return key;
	}

	public void setDisposable(Disposable disposable) {
		this.disposable = disposable;
	}

	public void setKey(String key) {
		this.key = key;
	}
}
