/*
 * Common Serializable base for the SDK's data objects, so subclasses can be put into Bundles and
 * Intents.
 */
package vn.garlano.video_sku_sdk.data.object;

import java.io.Serializable;

public class BaseVideoObject implements Serializable {

	public BaseVideoObject() {
	}
}
