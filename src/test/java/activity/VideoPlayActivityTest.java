/*
 * Checks that the player decrypts the chosen video on external storage before playing it. It also
 * checks that the video is encrypted again when the screen is left with back or another video is
 * played. Each file is compared with its raw resource, which holds the encrypted bytes.
 */
package activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.VideoView;

import com.hbl.lipaitaijiq.R;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVideoView;

import utils.SDCardHelper;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayActivityTest {
	private final File first = new File(SDCardHelper.getSDCardPath(), "video/taiji01.mp4");

	@Test
	public void playDecryptsTheFileAndBackEncryptsItAgainButVolumeDoesNot() throws Exception {
		Activity play = playFirstFromTheList();
		// Bytes 4 to 7 of a readable MP4 name its ftyp box, so this shows that the header was
		// decrypted.
		assertEquals("ftyp", new String(Files.readAllBytes(first.toPath()), 4, 4));
		ShadowVideoView video = shadowOf((VideoView) play.findViewById(R.id.videoView));
		assertEquals(first.getPath(), video.getVideoPath());
		assertEquals(ShadowVideoView.START, video.getCurrentVideoState());

		// A volume key must not trigger the re-encryption that the back key does.
		play.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
		assertEquals("ftyp", new String(Files.readAllBytes(first.toPath()), 4, 4));
		play.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertArrayEquals(raw(R.raw.taiji01), Files.readAllBytes(first.toPath()));
		assertEquals("0", play.getSharedPreferences("IsJiaMi", 0).getString("filepath", null));
	}

	@Test
	public void playingAnotherVideoEncryptsThePreviousOne() throws Exception {
		playFirstFromTheList();
		// Opening a second player without pressing back on the first must still encrypt the first
		// file again.
		play("taiji02");
		assertArrayEquals(raw(R.raw.taiji01), Files.readAllBytes(first.toPath()));
		File second = new File(first.getParentFile(), "taiji02.mp4");
		assertEquals("ftyp", new String(Files.readAllBytes(second.toPath()), 4, 4));
	}

	@Test
	public void aNameWithNoFilePlaysNothing() {
		// A name with no file on storage leaves the video view with no path set.
		assertNull(shadowOf((VideoView) play("none").findViewById(R.id.videoView)).getVideoPath());
	}

	private Activity playFirstFromTheList() throws Exception {
		ListView list = LaunchApp.launch().findViewById(R.id.listView_main);
		list.performItemClick(null, 0, 0);
		return LaunchApp.next();
	}

	private Activity play(String vName) {
		return Robolectric.buildActivity(VideoPlayActivity.class, new Intent().putExtra("vName", vName)).setup().get();
	}

	private byte[] raw(int id) throws Exception {
		// Reads the whole raw resource, whose encrypted bytes the copies on storage are compared
		// with.
		return RuntimeEnvironment.getApplication().getResources().openRawResource(id).readAllBytes();
	}
}
