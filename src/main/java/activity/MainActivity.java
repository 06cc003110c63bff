/*
 * Shows the main screen: a title bar over one list that holds either the videos parsed from the
 * video.json asset or the app names read from a raw resource, and a two-column pop-up menu
 * switches between them. onCreate injects the annotated views, fills the videos field and shows
 * the videos. showVideos and showApps each replace the title, the list adapter and the row click
 * handler, so the screen shows whichever of them ran last. The video rows and their click handler
 * share the videos field and index it by the same position. The menu's last two cells call those
 * two methods, and its first two start other screens.
 */
package activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.hbl.lipaitaijiq.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import adapter.Adapter_Lv_AppDown;
import adapter.Adapter_Lv_Jingpin;
import adapter.Adapter_gv_pop;
import bean.Video;
import utils.Common;

/**
 * @ClassName: MainActivity
 * @Description: 主页面,列出精品视频或精品应用,菜单弹出九宫格
 */
public class MainActivity extends BaseActivity {
	@ViewInject(R.id.imageView_titlebar_back)
	private ImageView back;// 顶部返回图标
	@ViewInject(R.id.tv_titlebar_title)
	private TextView title;// 标题
	@ViewInject(R.id.imageView_titlebar_menu)
	private ImageView menu;// 菜单图标
	@ViewInject(R.id.listView_main)
	private ListView listView;

	private List<Video> videos = new ArrayList<Video>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// Must follow setContentView, because injection looks up these ids in the layout that was
		// just set.
		ViewUtils.inject(this);

		try {
			videos = Common.getInstance().parseJson(Common.getInstance().readFile(getAssets().open("video.json")));
		} catch (IOException e) {
			// If the asset cannot be opened, videos keeps its empty initial list, and showVideos
			// then builds no rows.
			e.printStackTrace();
		}
		showVideos();

		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {// 返回
				finish();
			}
		});
		menu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {// 弹出菜单
				showPopup(view);
			}
		});
	}

	/**
	 * 列表显示精品视频,只有第一个视频免费
	 */
	private void showVideos() {
		title.setText(Common.X_2Y_1_Title);
		final List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < videos.size(); i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			// Example: a video named taiji01 gets the icon uri assets/taiji01.png.
			map.put("iconUri", "assets/" + videos.get(i).getvName() + ".png");
			map.put("title", videos.get(i).getvTitle());
			map.put("description", videos.get(i).getvDescription());
			// Only position 0 gets true; every later row counts as locked until payment.
			map.put("isMianFei", i == 0);
			list.add(map);
		}
		listView.setAdapter(new Adapter_Lv_Jingpin(this, list));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// 免费或已付费的视频才能播放
				if ((Boolean) list.get(position).get("isMianFei") || Common.getInstance().getPayInfo(MainActivity.this)) {
					// The maps and videos share size and order, so the position picks the same
					// video for the extra.
					Intent intent = new Intent(MainActivity.this, VideoPlayActivity.class);
					intent.putExtra("vName", videos.get(position).getvName());
					startActivity(intent);
				}
			}
		});
	}

	/**
	 * 列表显示精品应用
	 */
	private void showApps() {
		title.setText(Common.X_2Y_2_Title);
		String apps = Common.getInstance().readFile(getResources().openRawResource(R.raw.allapps));
		// Each line of the trimmed text becomes one row, and trimming stops leading blank text
		// from turning into an empty first row.
		listView.setAdapter(new Adapter_Lv_AppDown(this, Arrays.asList(apps.trim().split("\n"))));
		// Clears the video handler, which would otherwise look up an app row's position in the old
		// video maps.
		listView.setOnItemClickListener(null);
	}

	private void showPopup(View anchor) {
		// The order of the titles and icons sets the cell positions that the click handler below
		// switches on.
		List<String> titles = Arrays.asList(Common.X_1Y_1_Title, Common.X_1Y_2_Title, Common.X_2Y_1_Title, Common.X_2Y_2_Title);
		List<Drawable> icons = Arrays.asList(getDrawable(R.drawable.menu_1), getDrawable(R.drawable.menu_2),
				getDrawable(R.drawable.menu_3), getDrawable(R.drawable.menu_4));
		GridView gridView = new GridView(this);
		gridView.setNumColumns(2);
		gridView.setAdapter(new Adapter_gv_pop(this, titles, icons));
		// The true argument makes the popup focusable.
		final PopupWindow popupWindow = new PopupWindow(gridView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The popup is dismissed first, so the menu closes whether a new screen starts or
				// the list is swapped.
				popupWindow.dismiss();
				if (position == 0) {// 简介
					Intent intent = new Intent(MainActivity.this, WebActivity.class);
					intent.putExtra("url", "X_1Y_1_WebPath.html");
					intent.putExtra("title", Common.X_1Y_1_Title);
					startActivity(intent);
				} else if (position == 1) {// 武学
					startActivity(new Intent(MainActivity.this, WuXueActivity.class));
				} else if (position == 2) {// 精品视频
					showVideos();
				} else {// 精品应用
					showApps();
				}
			}
		});
		popupWindow.setBackgroundDrawable(new ColorDrawable(0xE0333333));
		popupWindow.showAsDropDown(anchor);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reported after super on each resume, paired with the report in onPause below.
		MobclickAgent.onResume(this);// 友盟统计
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);// 友盟统计
	}
}
