/*
 * Plays the file whose path arrives in the intent's "videopath" extra, in a bare full-screen
 * VideoView, starting as soon as the activity is created.
 */
package pstr.maker.video.reverse.com.reversevideo;

import android.app.Activity;
import android.os.Bundle;
import android.widget.VideoView;

public class EditVideoActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		VideoView videoView = new VideoView(this);
		setContentView(videoView);
		videoView.setVideoPath(getIntent().getStringExtra("videopath"));
		videoView.start();
	}
}
