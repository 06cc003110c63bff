/*
 * Runs a download end to end. A loopback HTTP server echoes each request path as the body, the app
 * list's second row is tapped, and the service that the tap started writes that body into the
 * download folder. The file's content therefore shows the exact path that was requested.
 */
package adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import activity.LaunchApp;
import activity.MainActivityTest;

import com.hbl.lipaitaijiq.R;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import utils.Common;
import utils.SDCardHelper;

@RunWith(RobolectricTestRunner.class)
public class AppDownloadServiceTest {

	@Test
	public void tappedRowDownloadsThatAppFromTheServer() throws Exception {
		// The server answers each request with the path it was asked for.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// Port 0 above lets the system choose a free port, which is read back below when the base
		// URL is set.
		server.createContext("/", exchange -> {
			byte[] body = exchange.getRequestURI().getPath().getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		try {
			Activity main = LaunchApp.launch();
			// Set after launch but before the tap, so the service builds its URL against this
			// server.
			Common.MoreGoodsUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
			MainActivityTest.openMenuCell(main, 3);
			ListView list = main.findViewById(R.id.listView_main);
			ListAdapter adapter = list.getAdapter();
			adapter.getView(1, null, list).findViewById(R.id.download).performClick();
			// Only the tapped row changes its label, and row 0 keeps its download prompt.
			assertEquals("去下载", ((TextView) adapter.getView(0, null, list).findViewById(R.id.download)).getText().toString());
			assertEquals("正在下载", ((TextView) adapter.getView(1, null, list).findViewById(R.id.download)).getText().toString());

			Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
			assertEquals("五禽戏", intent.getStringExtra("appName"));
			// startCommand hands the intent to the IntentService, which works on its own thread
			// and stops itself when done, so the test polls for that stop.
			AppDownloadService service = Robolectric.buildService(AppDownloadService.class, intent).create().startCommand(0, 1).get();
			long end = System.currentTimeMillis() + 10000;
			while (!shadowOf(service).isStoppedBySelf() && System.currentTimeMillis() < end) {
				Thread.sleep(10);
			}
			File apk = new File(SDCardHelper.getSDCardPath(), "download/五禽戏.apk");
			// The server decoded the encoded name back, so the file holds the plain path.
			assertEquals("/五禽戏.apk", new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8));
		} finally {
			server.stop(0);
		}
	}
}
