/*
 * Returns the absolute path of the public external storage directory of a given type.
 */
package com.taldenor.movieplus;

import android.os.Environment;

public class FileUtil {
	public static String getPublicDir(String _type) {
		return Environment.getExternalStoragePublicDirectory(_type).getAbsolutePath();
	}
}
