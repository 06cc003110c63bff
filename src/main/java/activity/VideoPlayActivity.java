/*
 * Plays a named video from the video folder on external storage with a media controller, and
 * closes itself when playback ends. onCreate builds the path from the "vName" extra and passes it
 * to playVideo only if the file exists. playVideo first runs preIsNull on any previously recorded
 * path, then calls Initdecrypt on the new one and records it under "filepath" in the "IsJiaMi"
 * preferences. preIsNull later calls InitEncrypt on that recorded path and resets the record to
 * "0" when the back key is pressed.
 */
package activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.MediaController;
import android.widget.VideoView;

import com.hbl.lipaitaijiq.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

import utils.FileEnDecryptManager;
import utils.SDCardHelper;

/**
 * 
 * @ClassName: VideoPlayActivity
 * @Description: 播放视频页面
 */
public class VideoPlayActivity extends BaseActivity {
	
	@ViewInject(R.id.videoView)
	private VideoView videoView;
	
	private  String fileUrl=null;
	private  FileEnDecryptManager fd=null;
	private  SharedPreferences preferences=null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_playvideo);
		
		ViewUtils.inject(this);
		
		//获取传递过来的参数
		Intent intent=getIntent();
		//视频名字
		String name=intent.getExtras().getString("vName");
		// For a vName of "a", this gives the SDCardHelper path followed by /video/a.mp4. The
		// intent must carry extras holding that key.
		fileUrl=SDCardHelper.getSDCardPath()+File.separator+"video"+File.separator+name+".mp4";
		fd=FileEnDecryptManager.getInstance();
		preferences=getSharedPreferences("IsJiaMi",MODE_PRIVATE);
		// When the file is missing nothing is played, but the completion listener below is still
		// attached.
		if(new File(fileUrl).exists()){
			Log.e("data", fileUrl);
			playVideo(fileUrl);
			
			}
		videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			
			@Override
			public void onCompletion(MediaPlayer arg0) {
				finish();
				
			}
		});
	}

	
	/**播放视频
	 * @param path 视频文件路径
	 */
    private void playVideo(String path) {
    	//防止上一个视频没有加密,进行加密
    	preIsNull();
    	//解密当前视频
    	fd.Initdecrypt(path);
    	//记录当前视频的路径
    	SharedPreferences.Editor editor=preferences.edit();
    	// The record is written with commit before setVideoPath, so the path is stored on disk
    	// even if the activity is killed during playback, and a later preIsNull can still find it.
    	editor.putString("filepath",path);
    	editor.commit();
        videoView.setVideoPath(path);
        MediaController mController = new MediaController(this);
        videoView.setMediaController(mController);
        videoView.start();
        videoView.requestFocus();
	}

    
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);// 友盟统计
		// This only pauses the view; the recorded file stays as it is until the back key or the
		// next playVideo call.
		videoView.pause();
		
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Log.e("keydown", "keydown");
		// Only the back key, which leaves the player, re-encrypts the recorded file and clears the
		// record; other keys such as volume leave the playing file as it is.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			preIsNull();
		}
		return super.onKeyDown(keyCode, event);
	}


	private void preIsNull() {
		// The string "0" marks that no file is recorded, and it is also the default when the key
		// was never written.
		String oldpath=preferences.getString("filepath", "0");
		if(!oldpath.equals("0")){
	    	//如果不为空,加密文件
			fd.InitEncrypt(oldpath);
			//加密完再把状态修改
			SharedPreferences.Editor editor=preferences.edit();
			editor.putString("filepath","0");
			editor.commit();
    	}
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);// 友盟统计
	}

}
