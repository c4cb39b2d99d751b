/*
 * Stand-in for the vendor SDK's SsdkUnsupportedException (com.samsung.android.sdk), which is not
 * available here: thrown when the device does not support an SDK feature.
 */
package com.samsung.android.sdk;

public class SsdkUnsupportedException extends Exception {
	public SsdkUnsupportedException(String message) {
		super(message);
	}
}
