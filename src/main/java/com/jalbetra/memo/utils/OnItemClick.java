/*
 * Callback that hands a chosen file path and its checked state to the listener.
 */
package com.jalbetra.memo.utils;

public interface OnItemClick {
    void onClick(String fileURL, Boolean isChecked);
}
