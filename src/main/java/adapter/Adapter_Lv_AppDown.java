/*
 * List adapter that shows one row per app name with a download label. Tapping the label marks that
 * row as downloading and starts AppDownloadService with the name. The map of tapped positions is
 * shared by all rows and decides each row's label on every redraw.
 */
package adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hbl.lipaitaijiq.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Adapter_Lv_AppDown extends BaseAdapter {
	/**
	 * Keys are positions tapped during this adapter's lifetime. Entries are only added, so a row
	 * keeps its downloading label until the adapter is rebuilt.
	 */
	private Map<Integer, Boolean> map = new HashMap<Integer, Boolean>();
	private List<String> appName = null;
	private Context context;

	public Adapter_Lv_AppDown(Context context, List<String> appName) {
		this.appName = appName;
		this.context = context;
	}

	@Override
	public int getCount() {
		return appName.size();
	}

	@Override
	public Object getItem(int position) {
		return appName.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder = null;
		if (convertView == null) {
			mHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_lv_appdownload, null);
			mHolder.appIcon = convertView
					.findViewById(R.id.appIcon);
			mHolder.appName = convertView.findViewById(R.id.appName);
			mHolder.download = convertView
					.findViewById(R.id.download);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}
		mHolder.appName.setText(appName.get(position));


		Log.i("=========2222", position+"");
		// The position rides on the view's tag so the click handler reads the row the view is
		// bound to now, since recycled views are rebound to other positions.
		mHolder.download.setTag(position);
		// Both branches set the text because a recycled view may still carry the label from its
		// previous row.
		if (map != null && map.containsKey(position)) {
			mHolder.download.setText("正在下载");
		}else{
			mHolder.download.setText("去下载");
		}
		mHolder.download.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				int pos=(Integer) view.getTag();
				map.put(pos, true);
				// Redraws the list so the tapped row switches to the downloading label at once. A
				// second tap puts the same key again and starts the service again.
				Adapter_Lv_AppDown.this.notifyDataSetChanged();
				
				// The service is told the tapped app's name, which it downloads.
				Intent intent = new Intent(context,AppDownloadService.class);
				intent.putExtra("appName", appName.get(pos));
				context.startService(intent);
				
			}
		});
		return convertView;
	}

	class ViewHolder {
		private ImageView appIcon;
		private TextView appName;
		private TextView download;
	}
}
