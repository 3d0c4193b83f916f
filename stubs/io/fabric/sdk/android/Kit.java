// Stand-in for Fabric, written for this app from its callers.
package io.fabric.sdk.android;

/** A part started through Fabric.with. */
public abstract class Kit {
}
