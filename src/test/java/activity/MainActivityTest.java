/*
 * Drives the main screen under Robolectric after a full app launch. It covers the video list with
 * its single free row, the four menu cells and where each one leads, and the web screen's title
 * fallback. openMenuCell is shared with other tests: it opens the popup, checks its grid, taps a
 * cell and returns any screen that cell started.
 */
package activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.hbl.lipaitaijiq.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import adapter.Adapter_Lv_AppDown;
import utils.Common;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void listLocksAllButTheFirstVideoAndOnlyAnOpenRowPlays() throws Exception {
		Activity main = LaunchApp.launch();
		ListView list = main.findViewById(R.id.listView_main);
		// Two videos come from the asset, and only the first row hides its lock icon.
		assertEquals(2, list.getAdapter().getCount());
		View free = list.getAdapter().getView(0, null, list);
		View locked = list.getAdapter().getView(1, null, list);
		assertEquals("起势", ((TextView) free.findViewById(R.id.textView_jingpin_title)).getText().toString());
		assertEquals(View.GONE, free.findViewById(R.id.imageView_jingpin_lock).getVisibility());
		assertEquals(View.VISIBLE, locked.findViewById(R.id.imageView_jingpin_lock).getVisibility());

		// A tap on the locked row starts nothing, which relies on the pay check reporting unpaid
		// in a fresh test run.
		list.performItemClick(locked, 1, 1);
		assertNull(shadowOf(main).getNextStartedActivity());
		list.performItemClick(free, 0, 0);
		Intent play = shadowOf(main).getNextStartedActivity();
		assertEquals(VideoPlayActivity.class.getName(), play.getComponent().getClassName());
		// The extra carries the video's file name, taiji01, not its title 起势.
		assertEquals("taiji01", play.getStringExtra("vName"));
	}

	@Test
	public void eachMenuCellOpensWhatItSays() throws Exception {
		Activity main = LaunchApp.launch();
		TextView title = main.findViewById(R.id.tv_titlebar_title);
		ListView list = main.findViewById(R.id.listView_main);

		// Cell 0 opens the web screen on the asset page under the menu title, and that screen's
		// back icon finishes it.
		Activity web = openMenuCell(main, 0);
		assertEquals("file:///android_asset/X_1Y_1_WebPath.html", shadowOf((WebView) web.findViewById(R.id.relatewebView)).getLastLoadedUrl());
		assertEquals(Common.X_1Y_1_Title, ((TextView) web.findViewById(R.id.tv_titlebar_title)).getText().toString());
		web.findViewById(R.id.imageView_titlebar_back).performClick();
		assertTrue(web.isFinishing());

		// Cell 1 opens the martial-arts screen, which loads its own asset page into a different
		// web view.
		Activity wuXue = openMenuCell(main, 1);
		assertEquals("file:///android_asset/X_1Y_2_WebPath.html", shadowOf((WebView) wuXue.findViewById(R.id.webView_jianjie)).getLastLoadedUrl());
		assertEquals("武学源流", ((TextView) wuXue.findViewById(R.id.tv_titlebar_title)).getText().toString());

		// The list cells start no screen, so null comes back. Apps are shown before videos so that
		// cell 2 is seen to restore the title and adapter that cell 3 replaced.
		assertNull(openMenuCell(main, 3));
		assertEquals("精品应用", title.getText().toString());
		assertTrue(list.getAdapter() instanceof Adapter_Lv_AppDown);
		// Row 1 of the app list is the second line of the raw app list.
		assertEquals("五禽戏", list.getAdapter().getItem(1));

		assertNull(openMenuCell(main, 2));
		assertEquals("精品视频", title.getText().toString());
		assertEquals(2, list.getAdapter().getCount());

		main.findViewById(R.id.imageView_titlebar_back).performClick();
		assertTrue(main.isFinishing());
	}

	/**
	 * An empty title extra leaves the layout's own title in place, while the url extra is still
	 * loaded from the assets.
	 */
	@Test
	public void webPageWithAnEmptyTitleKeepsTheLayoutTitle() {
		Intent intent = new Intent().putExtra("url", "X_1Y_2_WebPath.html").putExtra("title", "");
		Activity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
		assertEquals("太极拳视频", ((TextView) web.findViewById(R.id.tv_titlebar_title)).getText().toString());
		assertEquals("file:///android_asset/X_1Y_2_WebPath.html", shadowOf((WebView) web.findViewById(R.id.relatewebView)).getLastLoadedUrl());
	}

	/** Taps the menu icon, checks the four cells, taps one and returns the screen that it opened, if any. */
	public static Activity openMenuCell(Activity main, int cell) throws Exception {
		main.findViewById(R.id.imageView_titlebar_menu).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		GridView grid = (GridView) popup.getContentView();
		// Runs pending main-looper work before the grid is inspected.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, grid.getNumColumns());
		String[] titles = { Common.X_1Y_1_Title, Common.X_1Y_2_Title, Common.X_2Y_1_Title, Common.X_2Y_2_Title };
		for (int i = 0; i < titles.length; i++) {
			assertEquals(titles[i], grid.getAdapter().getItem(i));
		}
		// The view argument can be null because the menu's handler uses only the position.
		grid.performItemClick(null, cell, cell);
		assertFalse(popup.isShowing());
		// peek leaves the intent queued so LaunchApp.next can still take it; a cell that only
		// swaps the list returns null.
		return shadowOf(main).peekNextStartedActivity() == null ? null : LaunchApp.next();
	}
}
