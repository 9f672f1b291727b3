/*
 * Tints a progress bar's indeterminate animation with the app's progress colour; SRC_IN keeps the
 * drawable's shape and replaces its colours.
 */
package pstr.maker.video.reverse.com.reversevideo;

import android.graphics.PorterDuff;
import android.widget.ProgressBar;

public class SettingUI {

	public static void settingProgressbar(ProgressBar progressBar) {
		progressBar.getIndeterminateDrawable().setColorFilter(
				progressBar.getResources().getColor(R.color.progress),
				PorterDuff.Mode.SRC_IN);
	}
}
