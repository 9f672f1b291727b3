/*
 * Home screen: lists every video row the media store returns for external storage through
 * VideoCursorAdapter, which receives the Universal Image Loader set up here. The My Files button
 * opens MyFileActivity, and back opens MoreApps and finishes this activity.
 */
package pstr.maker.video.reverse.com.reversevideo;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import pstr.maker.video.reverse.com.reversevideo.adapter.VideoCursorAdapter;

public class Splash extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);

		ImageLoader imageLoader = ImageLoader.getInstance();
		// Set up before the adapter is built, because the adapter is handed this loader for the
		// images of its rows.
		imageLoader.init(ImageLoaderConfiguration.createDefault(this));

		// all the videos of the device
		Cursor cursor = getContentResolver().query(
				MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, null, null, null);
		ListView lvVideos = (ListView) findViewById(R.id.lvVideos);
		lvVideos.setAdapter(new VideoCursorAdapter(this, R.layout.row_video,
				cursor, imageLoader));

		findViewById(R.id.btnMyFiles).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(Splash.this, MyFileActivity.class));
			}
		});
	}

	// leaving goes through the exit screen
	@Override
	public void onBackPressed() {
		startActivity(new Intent(this, MoreApps.class));
		// Finishing drops this screen, so MoreApps' own "no" choice starts a fresh Splash.
		finish();
	}
}
