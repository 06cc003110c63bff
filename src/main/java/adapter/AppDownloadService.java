/*
 * Downloads the app named in the appName extra into a download folder on external storage, on the
 * worker thread that IntentService gives onHandleIntent.
 */
package adapter;

import android.app.IntentService;
import android.content.Intent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLEncoder;

import utils.Common;
import utils.SDCardHelper;

/**
 * @ClassName: AppDownloadService
 * @Description: 在工作线程中下载应用到SD卡的download文件夹,下载完自动停止
 */
public class AppDownloadService extends IntentService {

	public AppDownloadService() {
		super("AppDownloadService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		String name = intent.getStringExtra("appName");
		File dir = new File(SDCardHelper.getSDCardPath() + File.separator + "download");
		dir.mkdirs();
		try {
			// Only the URL part is encoded: 五禽戏 is requested in encoded form but saved as 五禽戏.apk.
			URL url = new URL(Common.MoreGoodsUrl + URLEncoder.encode(name, "UTF-8") + ".apk");
			try (InputStream in = url.openStream();
					OutputStream out = new FileOutputStream(new File(dir, name + ".apk"))) {
				byte[] buff = new byte[20480];
				int len;
				while ((len = in.read(buff)) > 0) {
					out.write(buff, 0, len);
				}
			}
		} catch (IOException e) {
			// A failed request or write is only logged, and any bytes already written stay in the
			// file.
			e.printStackTrace();
		}
	}
}
