package activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.hbl.lipaitaijiq.R;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
		while (Common.getInstance().getRunInfo(app) && System.currentTimeMillis() < end) {
			Thread.sleep(10);
		}
		assertFalse(Common.getInstance().getRunInfo(app));
		String[] copied = videoDir.list();
		Arrays.sort(copied);
		assertArrayEquals(new String[] { "taiji01.mp4", "taiji02.mp4" }, copied);
		assertArrayEquals(app.getResources().openRawResource(R.raw.taiji02).readAllBytes(),
				Files.readAllBytes(new File(videoDir, "taiji02.mp4").toPath()));
		assertEquals("精品应用", Common.X_2Y_2_Title);
		assertEquals("http://localhost:8080/", Common.MoreGoodsUrl);
		assertMainStartedAfter(4000);
	}

	@Test
	public void laterRunCopiesNothingAndOpensMainAfterHalfASecond() throws Exception {
		app.getSharedPreferences("runInfo", Context.MODE_PRIVATE).edit().putBoolean("isFirst", false).commit();
		Robolectric.buildActivity(WelcomeActivty.class).setup();
		assertMainStartedAfter(500);
		assertFalse(videoDir.exists());
	}

	private void assertMainStartedAfter(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis - 1));
		assertNull(shadowOf(app).getNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
		assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}
}
