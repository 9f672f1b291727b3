/*
 * Shows a grid of other apps fetched from a remote JSON catalog, plus two image buttons and an
 * animated message. onCreate wires the views and starts LoadImages only when a connected network
 * is reported. The task's background step fills the static records list from the "frontlink"
 * array, and its UI-thread completion builds the grid adapter from that list. Tapping a grid cell
 * reads the same list by position and opens that entry's link. The back button is ignored.
 */
package pstr.maker.video.reverse.com.reversevideo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class MoreApps extends Activity implements View.OnClickListener {

	// JSON Node names
	public static final String TAG_ARRAY = "frontlink";
	// An array of all of the apps
	JSONArray images = null;

	// manages all of the apps in a list.
	static ArrayList<RecordName> records = null;
	// app grid
	GridView gridView;
	ProgressBar googleProgress;

	// Gridview adapter
	CustomGridViewAdapter customGridAdapter;
	// Creating JSON Parser object
	JSONParser jParser = new JSONParser();

	Animation myAnimation;
	TextView myText;
	ImageView iv_no;
	ImageView iv_yes;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.moreapps);

		myAnimation = AnimationUtils.loadAnimation(this, R.anim.myanimation);
		myText = (TextView) findViewById(R.id.tv_exitmsg);
		myText.startAnimation(myAnimation);
		gridView = (GridView) findViewById(R.id.gridView1);
		// style the progress bar
		googleProgress = (ProgressBar) findViewById(R.id.google_progress);
		SettingUI.settingProgressbar(googleProgress);

		iv_no = (ImageView) findViewById(R.id.iv_no);
		iv_yes = (ImageView) findViewById(R.id.iv_yes);

		iv_no.setOnClickListener(this);
		iv_yes.setOnClickListener(this);

		// Without a connection the task never starts, so the grid gets no adapter.
		if (isNetworkAvailable()) {
			// display all the images in grid view
			new LoadImages().execute();
		} else {
			Toast.makeText(this, "Check your Internet connection! try again",
					Toast.LENGTH_LONG).show();
		}

		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {

				// An entry with an empty link_path does nothing when tapped; any other link is
				// opened with ACTION_VIEW as a browsable intent.
				if (records.get(position).getLink().length() != 0) {
					Intent goToMarket = new Intent(Intent.ACTION_VIEW, Uri
							.parse(records.get(position).getLink()));
					goToMarket.addCategory(Intent.CATEGORY_BROWSABLE);
					goToMarket.setComponent(null);
					goToMarket.setSelector(null);
					startActivity(goToMarket);
				}

			}
		});
	}

	// back button disable
	@Override
	public void onBackPressed() {
	}

	/**
	 * True only when an active network exists and reports itself connected; no active network
	 * counts as offline.
	 */
	private boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager
				.getActiveNetworkInfo();
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}

	@Override
	public void onClick(View v) {
		// The two ids differ, so at most one branch runs: iv_no starts Splash and then finishes,
		// while iv_yes only finishes.
		if (v.getId() == R.id.iv_no){

			Intent i = new Intent(getApplicationContext(), Splash.class);
			startActivity(i);
			finish();
		}
		if (v.getId() == R.id.iv_yes){
			finish();
		}
	}

	/*
	 * Background async task to load the app list by making an HTTP request
	 */
	class LoadImages extends AsyncTask<String, String, String> {

		/**
		 * Before starting background thread show the progress bar
		 * */
		@Override
		protected void onPreExecute() {
			googleProgress.setVisibility(View.VISIBLE);

		}

		/**
		 * getting all apps from url
		 * */

		protected String doInBackground(String... args) {
			// Building Parameters
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("categoryName", "Video Cutter"));

			String url = "http://catalog.example/Moreapps/json.php";
			// getting JSON string from URL
			JSONObject json = jParser.makeHttpRequest(url, "GET", params);
			// Any exception while reading the response is logged and swallowed. Because records is
			// replaced before the loop, a failure on the third entry (for example a missing logo)
			// leaves the first two entries in records. A failure in getJSONArray leaves records as
			// it was.
			try {
				// Getting array of apps
				images = json.getJSONArray(MoreApps.TAG_ARRAY);

				records = new ArrayList<RecordName>();

				// looping through all apps
				for (int i = 0; i < images.length(); i++) {
					JSONObject catObj = (JSONObject) images.get(i);

					RecordName currentRecord = new RecordName();

					currentRecord.setLogo(catObj.getString("logo"));

					currentRecord.setAppName(catObj.getString("app_name"));
					currentRecord.setLink(catObj.getString("link_path"));

					records.add(currentRecord);

				}
			} catch (Exception e) {
				Log.d("Exception", e.toString());
			}

			return null;
		}

		/**
		 * After completing background task hide the progress bar
		 * **/

		protected void onPostExecute(String file_url) {

			googleProgress.setVisibility(View.GONE);

			// The catch also covers records still being null when no response was ever parsed. An
			// empty list leaves the grid without an adapter.
			try {
				if (records.size() != 0) {
					customGridAdapter = new CustomGridViewAdapter(
							getApplicationContext(), R.layout.row_grid, records);
					gridView.setAdapter(customGridAdapter);
				}
			} catch (Exception ex) {

			}

		}

	}
}
