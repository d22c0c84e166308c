package io.fabric.sdk.android;

/**
 * Stand-in for Fabric's kit type (Fabric is no longer served).
 */
public abstract class Kit {
}
