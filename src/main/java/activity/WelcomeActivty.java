/*
 * Splash screen that loads shared text settings from the tongyong.json asset into Common's static
 * fields and then opens MainActivity. On a first run, judged by Common.getRunInfo, a background
 * thread creates the video folder, copies the asset videos into it with copyResToSdcard, and then
 * writes false under "isFirst" in the "runInfo" preferences. Meanwhile the main thread waits for
 * the first-run state to clear before leaving. Otherwise MainActivity opens after half a second.
 */
package activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.ImageView;

import com.hbl.lipaitaijiq.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.List;
import java.util.Map;

import utils.Common;
import utils.SDCardHelper;

public class WelcomeActivty extends BaseActivity {
	@ViewInject(R.id.iv_welcome)
	private ImageView welcome;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome);
		ViewUtils.inject(this);
		
		init();// 加载一些变量信息
		final boolean flag = Common.getInstance().getRunInfo(this);// 获取运行程序属性,判断是不是第一次运行程序
		if (flag) {
			// Copying assets runs off the main thread; after the four second delay MainActivity
			// opens only once the copy has cleared the first-run flag, checking every half second.
			new Thread(new Runnable() {
				@Override
				public void run() {
					// 第一次运行时创建本地视频文件夹,并把视频拷贝进去
					String fileDir = SDCardHelper.getSDCardPath()+ File.separator + "video";
					if (!new File(fileDir).exists()) {// 文件夹不存在，则创建文件夹
						new File(fileDir).mkdirs();
					}
					Common.getInstance().copyResToSdcard(fileDir, WelcomeActivty.this);// 将asset文件中的所有视频都拷贝进去
					// This runs only after copyResToSdcard returns, so the first-run flag is not
					// cleared while videos are still being copied.
					saveInfo(false);
				}
			}).start();
			welcome.postDelayed(new Runnable() {
				@Override
				public void run() {
					
					if (Common.getInstance().getRunInfo(WelcomeActivty.this)) {
						// Re-posts this same Runnable. For example, if the copy ends at 5.2
						// seconds, checks run at 4.0, 4.5, 5.0 and 5.5 seconds, and the last one
						// opens MainActivity.
						welcome.postDelayed(this, 500);
						return;
					}
					Intent intent = new Intent(getApplicationContext(),MainActivity.class);
					startActivity(intent);
					// Finishing removes the splash from the back stack, so pressing back in
					// MainActivity does not return here.
					finish();
				}
			}, 4000);
		} else {
			welcome.postDelayed(new Runnable() {
				@Override
				public void run() {
					
					Intent intent = new Intent(getApplicationContext(),MainActivity.class);
					startActivity(intent);
					finish();
				}
			},500);
		}
	}

	private void init() {
		try {
			// Only the first map of the parsed list is read. If the asset is missing or the list
			// is empty, the exception is caught below and the Common fields keep the values they
			// held before.
			List<Map<String, String>> list = Common.getInstance().parseTongYong(Common.getInstance().readFile(getAssets().open("tongyong.json")));
			Common.X_2Y_2_Title=list.get(0).get("X_2Y_2_Title");	
			Common.X_2Y_1_Title=list.get(0).get("X_2Y_1_Title");
			Common.X_1Y_2_Title=list.get(0).get("X_1Y_2_Title");
			Common.X_1Y_1_Title=list.get(0).get("X_1Y_1_Title");
			Common.subject=list.get(0).get("subject");
			Common.ShareTItle=list.get(0).get("ShareTItle");
			Common.ShareContent=list.get(0).get("ShareContent");
			Common.MoreGoodsUrl=list.get(0).get("MoreGoodsUrl");
			Common.money=list.get(0).get("money");
			Common.email=list.get(0).get("email");
			Common.body=list.get(0).get("body");
			Common.WxUrl=list.get(0).get("WxUrl");
			
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 保存是否第一次运行程序
	 * @param isFirst
	 */
	private void saveInfo(boolean isFirst) {
		SharedPreferences per = getSharedPreferences("runInfo",Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = per.edit();
		editor.putBoolean("isFirst", isFirst);
		editor.commit();
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);// 友盟统计
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);// 友盟统计
	}
}
