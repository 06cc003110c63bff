/*
 * List adapter for featured items; each row shows an icon loaded from a URI, a title, a
 * description and a lock icon. Each map must hold "iconUri", "title", "description" and a Boolean
 * "isMianFei". A missing key fails with a NullPointerException at toString or at unboxing.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hbl.lipaitaijiq.R;
import com.lidroid.xutils.BitmapUtils;

import java.util.List;
import java.util.Map;

import utils.Common;

/**
 * @ClassName: Adapter_Lv_Jingpin
 * @Description: 精品列表Lv的adapter
 */
public class Adapter_Lv_Jingpin extends BaseAdapter {
	private List<Map<String, Object>> list = null;
	private Context context = null;

	public Adapter_Lv_Jingpin(Context context, List<Map<String, Object>> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder = null;
		if (convertView == null) {
			mHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_lv_jingpin, null);
			
			mHolder.icon=convertView.findViewById(R.id.imageView_jingpin_icon);
			mHolder.title=convertView.findViewById(R.id.textView_jingpin_title);
			mHolder.content=convertView.findViewById(R.id.textView_jingpin_content);
			mHolder.lock=convertView.findViewById(R.id.imageView_jingpin_lock);
			
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}
		
		// BitmapUtils fills the icon view from the iconUri string, and a new BitmapUtils instance
		// is made for each row drawn.
		new BitmapUtils(context).display(mHolder.icon, list.get(position).get("iconUri").toString());
		mHolder.title.setText(list.get(position).get("title").toString());
		mHolder.content.setText(list.get(position).get("description").toString());
		
		// The lock is hidden when the item's flag is true or Common.getPayInfo returns true, so
		// that paid state unlocks every row. Both branches set visibility because views are
		// recycled.
		if((Boolean)list.get(position).get("isMianFei") || Common.getInstance().getPayInfo(context)){
			mHolder.lock.setVisibility(View.GONE);
		}else {
			mHolder.lock.setVisibility(View.VISIBLE);
		}
		
		return convertView;
	}

	class ViewHolder {
		private ImageView icon;
		private TextView title;
		private TextView content;
		private ImageView lock;
	}
}
