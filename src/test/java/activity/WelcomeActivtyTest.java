/*
 * Tests the welcome screen on first and later runs. On the first run it copies the videos to
 * external storage on its own thread and clears the first-run flag. The main screen starts only
 * after both the delay has passed and the copy is done, while a later run copies nothing and moves
 * on sooner. Main-looper time is advanced by hand, but the copy thread is awaited by polling in
 * real time.
 */
package activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.hbl.lipaitaijiq.R;

import java.io.File;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import utils.Common;
import utils.SDCardHelper;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivtyTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private final File videoDir = new File(SDCardHelper.getSDCardPath(), "video");

	@Test
	public void firstRunCopiesTheVideosAndOpensMainAfterFourSeconds() throws Exception {
		Robolectric.buildActivity(WelcomeActivty.class).setup();
		long end = System.currentTimeMillis() + 10000;
		// The copy runs off the main thread, so the flag is polled for up to ten seconds of real
		// time.
		while (Common.getInstance().getRunInfo(app) && System.currentTimeMillis() < end) {
			Thread.sleep(10);
		}
		assertFalse(Common.getInstance().getRunInfo(app));
		String[] copied = videoDir.list();
		Arrays.sort(copied);
		// Exactly the two videos are copied, and sorting makes the check independent of directory
		// order.
		assertArrayEquals(new String[] { "taiji01.mp4", "taiji02.mp4" }, copied);
		assertArrayEquals(app.getResources().openRawResource(R.raw.taiji02).readAllBytes(),
				Files.readAllBytes(new File(videoDir, "taiji02.mp4").toPath()));
		assertEquals("精品应用", Common.X_2Y_2_Title);
		assertEquals("http://localhost:8080/", Common.MoreGoodsUrl);
		// The main screen must start at 4000 ms and not one millisecond sooner.
		assertMainStartedAfter(4000);
	}

	@Test
	public void firstRunWaitsForASlowCopyBeforeOpeningMain() throws Exception {
		CountDownLatch copying = new CountDownLatch(1);
		Thread main = Thread.currentThread();
		// The copy thread logs each file it writes; holding that log line holds the copy.
		ShadowLog.stream = new PrintStream(OutputStream.nullOutputStream()) {
			@Override
			public void println(String line) {
				try {
					// Only log lines from other threads wait on the latch, so the test thread
					// never blocks itself.
					if (Thread.currentThread() != main) copying.await();
				} catch (InterruptedException e) {
				}
			}
		};
		try {
			Robolectric.buildActivity(WelcomeActivty.class).setup();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4000));
			// The full 4000 ms have passed but the copy is still held, so the main screen must not
			// have started yet.
			assertNull(shadowOf(app).getNextStartedActivity());
		} finally {
			copying.countDown();
			// Restoring the log stream keeps later tests from blocking on the latch.
			ShadowLog.stream = null;
		}
		Intent next = null;
		long end = System.currentTimeMillis() + 10000;
		// Looper time moves in 500 ms steps while the released copy finishes in real time.
		while (next == null && System.currentTimeMillis() < end) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
			next = shadowOf(app).getNextStartedActivity();
		}
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertFalse(Common.getInstance().getRunInfo(app));
	}

	@Test
	public void laterRunCopiesNothingAndOpensMainAfterHalfASecond() throws Exception {
		// commit writes synchronously, so the flag is already false when the activity reads it.
		app.getSharedPreferences("runInfo", Context.MODE_PRIVATE).edit().putBoolean("isFirst", false).commit();
		Robolectric.buildActivity(WelcomeActivty.class).setup();
		assertMainStartedAfter(500);
		assertFalse(videoDir.exists());
	}

	/**
	 * Example: for 4000 it idles 3999 ms and expects nothing started, then idles 1 ms more and
	 * expects the main screen.
	 */
	private void assertMainStartedAfter(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis - 1));
		assertNull(shadowOf(app).getNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
		assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}
}
