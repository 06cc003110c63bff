/*
 * Grid adapter for a popup; each cell pairs the title and the drawable found at the same index of
 * two parallel lists.
 */
package adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hbl.lipaitaijiq.R;

import java.util.List;

/**
 * 
 * @ClassName: Adapter_gv_pop @Description: popupwindow GridView的adapter
 */
public class Adapter_gv_pop extends BaseAdapter {

	private List<String> list_Title = null;
	private List<Drawable> list_icon = null;
	private Context context = null;

	public Adapter_gv_pop(Context context, List<String> list_Title, List<Drawable> list_icon) {
		this.list_Title = list_Title;
		this.list_icon = list_icon;
		this.context = context;
	}

	@Override
	public int getCount() {
		// The count comes from the title list only, so the icon list must have at least as many
		// entries, or getView throws IndexOutOfBoundsException.
		return list_Title.size();
	}

	@Override
	public Object getItem(int position) {
		return list_Title.get(position);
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
			// Inflating against the parent without attaching lets the GridView's layout parameters
			// apply to the cell.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_gridview, parent, false);// 布局
			mHolder.imageView_item_gridview_popup = convertView.findViewById(R.id.imageView_item_gridview_popup);
			mHolder.text_item_gridview_popup = convertView.findViewById(R.id.text_item_gridview_popup);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}
		
		mHolder.imageView_item_gridview_popup.setImageDrawable(list_icon.get(position));
		mHolder.text_item_gridview_popup.setText(list_Title.get(position));
		// ImageView honours setMaxWidth and setMaxHeight only when adjustViewBounds is true. The
		// limits are in pixels, so a 240 by 100 icon scales to 120 by 50, keeping its ratio.
		mHolder.imageView_item_gridview_popup.setAdjustViewBounds(true);
		mHolder.imageView_item_gridview_popup.setMaxWidth(120);
		mHolder.imageView_item_gridview_popup.setMaxHeight(100);
		return convertView;
	}

	class ViewHolder {
		private ImageView imageView_item_gridview_popup;
		private TextView text_item_gridview_popup;
	}
}
