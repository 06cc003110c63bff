/*
 * Shows the page at Common.URL_WUXUE in a WebView, titled with Common.X_1Y_2_Title, with a back
 * icon that closes the screen.
 */
package activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.hbl.lipaitaijiq.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

import utils.Common;

/**
 * @ClassName: WuXueActivity
 * @Description: 武学...
 */
public class WuXueActivity extends BaseActivity {
	@ViewInject(R.id.tv_titlebar_title)
	private TextView title;// 标题
	@ViewInject(R.id.webView_jianjie)
	private WebView webView_jianjie;
	@ViewInject(R.id.imageView_titlebar_back)
	private ImageView back;// 顶部返回图标

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jianjie);
		ViewUtils.inject(this);
		
		webView_jianjie.loadUrl(Common.URL_WUXUE);
		
		// This title is filled from tongyong.json by WelcomeActivty.init. If that load failed, it
		// is whatever Common held before.
		title.setText(Common.X_1Y_2_Title);
		
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {// 返回
				finish();
			}
		});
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
