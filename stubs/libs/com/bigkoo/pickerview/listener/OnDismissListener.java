/*
 * Stand-in for Android-PickerView (com.bigkoo.pickerview), written from this app's callers: the
 * callback told that the picker closed, whether a time was picked or not.
 */
package com.bigkoo.pickerview.listener;

public interface OnDismissListener {
    void onDismiss(Object o);
}
