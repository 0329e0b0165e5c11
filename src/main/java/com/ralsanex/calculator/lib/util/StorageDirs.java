/*
 * Resolves directories under the external storage root. ensureDir creates the full path with
 * mkdirs when absent and returns the File either way.
 */
package com.ralsanex.calculator.lib.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class StorageDirs {

	private String rootPath;
	private String filesPath;

	public StorageDirs() {
		rootPath = Environment.getExternalStorageDirectory() + "/";
	}

	public StorageDirs(Context context) {
		this();
		filesPath = context.getFilesDir().getPath() + "/";
	}

	public File ensureDir(String str) {
		File dir = new File(rootPath + str);
		if (!dir.exists()) dir.mkdirs();
		return dir;
	}
}
