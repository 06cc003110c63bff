/*
 * Shows a page bundled in the app's assets in a WebView, under a title bar whose back icon closes
 * the screen. The caller passes the page and its title as the "url" and "title" extras.
 */
package activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.hbl.lipaitaijiq.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

public class WebActivity extends BaseActivity {
	@ViewInject(R.id.imageView_titlebar_back)
	private ImageView back;// 顶部返回图标
	@ViewInject(R.id.tv_titlebar_title)
	private TextView title;// 标题
	private WebView webView;
	private static final String ADDRESS="file:///android_asset/";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web);
		ViewUtils.inject(this);
		//得到传递过来的url字符串
		Bundle bundle=getIntent().getExtras();
		String url=bundle.getString("url");
		String titleString=bundle.getString("title");
		Log.e("title", titleString);
		// An empty title leaves the layout's own title text in place. Both extras must be present,
		// because a null title fails at this length call.
		if(titleString.length()>0){
			title.setText(titleString);
		}
		Log.e("data", url);
		String newUrl=ADDRESS+url;
		webView=findViewById(R.id.relatewebView);
		webView.loadUrl(newUrl);
		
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
