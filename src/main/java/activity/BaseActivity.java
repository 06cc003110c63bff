package activity;

import android.app.Activity;

/**
 * @ClassName: BaseActivity
 * @Description: 所有页面的基类
 */
public class BaseActivity extends Activity {

}
