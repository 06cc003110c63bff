/*
 * Gives the absolute path of the external storage root directory.
 */
package utils;

import android.os.Environment;

public class SDCardHelper {

	/**
	 * 获取SD卡根目录
	 */
	public static String getSDCardPath() {
		return Environment.getExternalStorageDirectory().getAbsolutePath();
	}
}
