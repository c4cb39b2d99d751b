/*
 * Declares a single no-argument callback method, OnChangeDictList, for implementers to receive.
 */
package com.sec.android.app.dictionary.core;

public interface OnChangeDictCallBack {
    public void OnChangeDictList();
}
