/*
 * Exposes the external storage root path and its Download folder path as static strings.
 */
package com.jalbetra.memo.utils;

import android.os.Environment;

public class FilePaths {
    public static String ROOT_DIR = Environment.getExternalStorageDirectory().getPath();
    public static String DOWNLOADS = ROOT_DIR + "/Download";
}
