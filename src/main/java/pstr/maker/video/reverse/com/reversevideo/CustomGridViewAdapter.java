/*
 * Fills one grid cell per RecordName. It inflates the constructor's layout only when no recycled
 * view is passed, sets the app name as the text, and gives the logo string to the shared Universal
 * Image Loader singleton. The loader then fills the cell's image asynchronously. The constructor
 * sets up that singleton with a default configuration unless it is already set up.
 */
package pstr.maker.video.reverse.com.reversevideo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;

// the apps of the catalog, each with its logo and name
public class CustomGridViewAdapter extends ArrayAdapter<RecordName> {

	int layoutResourceId;
	ImageLoader imageLoader = ImageLoader.getInstance();

	public CustomGridViewAdapter(Context context, int layoutResourceId,
			ArrayList<RecordName> data) {
		super(context, layoutResourceId, data);
		this.layoutResourceId = layoutResourceId;
		// The singleton is shared with Splash, which initialises it too, so it is set up here only
		// when nothing has done so yet.
		if (!imageLoader.isInited()) {
			imageLoader.init(ImageLoaderConfiguration.createDefault(context));
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(
					layoutResourceId, parent, false);
		}
		RecordName record = getItem(position);
		((TextView) convertView.findViewById(R.id.item_text)).setText(record
				.getAppName());
		imageLoader.displayImage(record.getLogo(),
				(ImageView) convertView.findViewById(R.id.item_image));
		return convertView;
	}
}
