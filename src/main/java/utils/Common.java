/*
 * Static helpers for an Android app, reached through a lazily created singleton: reading a stream
 * into a string, reading the device id, checking saved pay and first-run flags in
 * SharedPreferences, copying raw resources to a directory as .mp4 files, and parsing JSON into
 * Video objects or a settings map. The public static String fields share their names with the keys
 * parseTongYong reads, but nothing in this class assigns them. The pay check compares a stored
 * device code with getImei, so both values must come from the same device.
 */
package utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;
import android.util.Log;

import bean.Video;

import com.hbl.lipaitaijiq.R;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Common {

	/**
	 * Created on the first getInstance call; Common has no instance fields, so any instance
	 * behaves alike.
	 */
	public static Common common;
	/**
	 * Same value as Context.TELEPHONY_SERVICE, the key getSystemService uses for TelephonyManager.
	 */
	private static final String TELEPHONY_SERVICE = "phone";
	public static final String URL_JIANJIE = "file:///android_asset/X_1Y_1_WebPath.html";
	public static final String URL_WUXUE = "file:///android_asset/X_1Y_2_WebPath.html";
	public static final String URL_DOWNLOAD = "file:///android_asset/relatedContent.html";

	/**
	 * All start null; parseTongYong returns values under these exact names, including the
	 * ShareTItle spelling.
	 */
	public static String X_2Y_2_Title = null;
	public static String ShareContent = null;
	public static String X_1Y_1_Title = null;
	public static String email = null;
	public static String X_2Y_1_Title = null;
	public static String X_1Y_2_Title = null;
	public static String MoreGoodsUrl = null;
	public static String ShareTItle = null;
	public static String money = null;

	public static String subject = null;
	public static String body = null;
	public static String WxUrl = null;
	
	private Common() {

	}

	public static Common getInstance() {
		if (common == null) {
			common = new Common();
		}
		return common;
	}

	/**
	 * 读取文本文件内容
	 */
	public String readFile(InputStream ins) {
		// Copies the stream in 2048-byte chunks until read returns -1; on an IOException the bytes
		// gathered so far are still returned, decoded with the platform default charset.
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		byte[] buffer = new byte[2048];
		try {
			int len;
			while ((len = ins.read(buffer)) != -1) {
				baos.write(buffer, 0, len);
			}
			baos.flush();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (ins != null) {
				try {
					ins.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (baos != null) {
				try {
					baos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		// Closing a ByteArrayOutputStream has no effect, so its buffer is still readable here.
		Log.e("+++++++++", "---" + baos.toByteArray().length);
		return baos.toString();
	}

	/**
	 * 获取设备代码
	 */
	public String getImei(Context context) {
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(TELEPHONY_SERVICE);
		String imei = tm.getDeviceId();
		return imei;
	}

	/**
	 * 获取充值信息，根据充值状态的保存情况进行验证，如果已经充值并且设备id中保存的充值人的id与当前用户的id一紧,返回true.反之，返回false
	 */
	public boolean getPayInfo(Context context) {
		// The && short-circuits, so deviceCode is only compared when isPay is true; for example,
		// isPay false yields false even if no deviceCode was ever stored.
		boolean info = false;
		SharedPreferences preferences = context.getSharedPreferences(
				"payInfo", Context.MODE_PRIVATE);
		info = preferences.getBoolean("isPay", false);
		String userId = preferences.getString("deviceCode", null);
		if (info && userId.equals(getImei(context))) {
			return true;
		}
		return false;
	}

	/**
	 * 读取程序运行信息，判断程序是否首次运行
	 */
	public boolean getRunInfo(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(
				"runInfo", Context.MODE_PRIVATE);
		// Defaults to true when the key was never written, so a fresh install reads as a first
		// run; this class never writes the flag.
		return preferences.getBoolean("isFirst", true);
	}

	/**
	 * 获取当前屏幕的像素密度(dpi)
	 */
	public float getDensity(Context context) {
		// densityDpi is an int such as 160 or 480, widened to float.
		return context.getResources().getDisplayMetrics().densityDpi;
	}

	/**
	 * 复制资源视频到SDcard中
	 * 
	 * @param name
	 *            sd卡路径
	 * @param context
	 *            上下文
	 */
	public void copyResToSdcard(String name, Context context) {
		// Each public field of R.raw names one raw resource; the name is resolved back to an id
		// and every resource except allapps is written to name/field.mp4, so field intro with name
		// /sdcard/x goes to /sdcard/x/intro.mp4.
		Field[] rawFields = R.raw.class.getFields();
		for (Field r : rawFields) {
			try {
				int id = context.getResources().getIdentifier(r.getName(),
						"raw", context.getPackageName());
				if (!r.getName().equals("allapps")) {
					String path = name + "/" + r.getName() + ".mp4";
					Log.e("++++++", new File(path).getAbsolutePath());
					try (BufferedOutputStream bufEcrivain = new BufferedOutputStream(
							new FileOutputStream(new File(path)));
						BufferedInputStream videoReader = new BufferedInputStream(
							context.getResources().openRawResource(id))) {
						byte[] buff = new byte[20480];
						int len;
						// The read stops on any result not above zero; both streams are closed even
						// when the copy fails, and the next resource is still tried.
						while ((len = videoReader.read(buff)) > 0) {
							bufEcrivain.write(buff, 0, len);
						}
						bufEcrivain.flush();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 解析json，获取我么需要的各种视屏信息
	 */
	public List<Video> parseJson(String json) {
		// Expects an array of objects holding vName, vTitle, vDescription and vContent; one catch
		// covers the loop, so if the third element lacks a key, the first two are returned.
		List<Video> list = new ArrayList<Video>();
		try {
			JSONArray array = new JSONArray(json);
			JSONObject jsonObject;
			for (int i = 0; i < array.length(); i++) {
				jsonObject = array.getJSONObject(i);
				String name = jsonObject.getString("vName");
				String title = jsonObject.getString("vTitle");
				String description = jsonObject.getString("vDescription");
				String content = jsonObject.getString("vContent");
				Video video = new Video(name, title, description, content);
				list.add(video);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * 解析通用参数
	 */
	public List<Map<String, String>> parseTongYong(String json) {
		// The single map is added only after all twelve getString calls succeed, so one missing
		// key yields an empty list.
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		try {
			JSONObject jsonObject = new JSONObject(json);
			Map<String, String> map = new HashMap<String, String>();
			map.put("X_2Y_2_Title", jsonObject.getString("X_2Y_2_Title"));
			map.put("ShareContent", jsonObject.getString("ShareContent"));
			map.put("X_1Y_1_Title", jsonObject.getString("X_1Y_1_Title"));
			map.put("email", jsonObject.getString("email"));
			map.put("X_2Y_1_Title", jsonObject.getString("X_2Y_1_Title"));
			map.put("X_1Y_2_Title", jsonObject.getString("X_1Y_2_Title"));
			map.put("MoreGoodsUrl", jsonObject.getString("MoreGoodsUrl"));
			map.put("ShareTItle", jsonObject.getString("ShareTItle"));
			map.put("money", jsonObject.getString("money"));
			map.put("subject", jsonObject.getString("subject"));
			map.put("body", jsonObject.getString("body"));
			map.put("WxUrl", jsonObject.getString("WxUrl"));
			list.add(map);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

}
