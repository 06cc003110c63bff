package activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.hbl.lipaitaijiq.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import utils.Common;

/**
 * The app's start under Robolectric, its host here: finds the launcher activity through the
 * manifest's MAIN/LAUNCHER intent, runs it through the welcome delay, builds the screen that it
 * started and prints what that screen shows. Run it with: mvn -q test -Dtest=LaunchApp
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

	@Test
	public void start() throws Exception {
		Activity main = launch();
		System.out.println("== " + ((TextView) main.findViewById(R.id.tv_titlebar_title)).getText());
		ListView list = main.findViewById(R.id.listView_main);
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			System.out.println("  " + describe(adapter.getView(i, null, list)));
		}
	}

	/** Starts the app as a launcher does and returns the screen that the welcome screen opens. */
	public static Activity launch() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
		// Takes the first launcher match. With none declared, get(0) throws
		// IndexOutOfBoundsException.
		ResolveInfo info = app.getPackageManager().queryIntentActivities(launcher, 0).get(0);
		// setup() takes the activity through create, start and resume, as a launch would.
		Robolectric.buildActivity(Class.forName(info.activityInfo.name).asSubclass(Activity.class), launcher).setup();
		// The first run copies the videos on a thread of its own; wait for it as a device's clock would.
		long end = System.currentTimeMillis() + 10000;
		// Polls real time because the copy runs on its own thread, which the paused main looper
		// does not drive. The ten-second cap keeps a stuck copy from hanging the run.
		while (Common.getInstance().getRunInfo(app) && System.currentTimeMillis() < end) {
			Thread.sleep(10);
		}
		// Four seconds of looper time covers the first-run welcome delay, the longest one
		// WelcomeActivtyTest checks.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		return next();
	}

	/** Builds the activity that the app started last, as the system would. */
	public static Activity next() throws Exception {
		// Takes the intent off the queue. If nothing was started, it is null and getComponent
		// throws.
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/**
	 * Hidden views add nothing, and the lock image shows as " [locked]". Groups join their
	 * children depth first.
	 */
	private static String describe(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return "";
		}
		if (view.getId() == R.id.imageView_jingpin_lock) {
			return " [locked]";
		}
		if (view instanceof TextView) {
			return " " + ((TextView) view).getText();
		}
		String text = "";
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				text += describe(((ViewGroup) view).getChildAt(i));
			}
		}
		return text;
	}
}
