package pstr.maker.video.reverse.com.reversevideo;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

public class JSONParser {

	// sends the params URL-encoded and returns the answer as JSON, or null on a failure
	public JSONObject makeHttpRequest(String url, String method,
			List<NameValuePair> params) {
		try {
			StringBuilder query = new StringBuilder();
			for (NameValuePair param : params) {
				if (query.length() != 0) {
					query.append('&');
				}
				// Names and values are form-encoded in UTF-8, so spaces, & and = in them cannot
				// break the query.
				query.append(URLEncoder.encode(param.getName(), "UTF-8"))
						.append('=')
						.append(URLEncoder.encode(param.getValue(), "UTF-8"));
			}

			// the params go in the query string: GET is the method that the app uses
			HttpURLConnection connection = (HttpURLConnection) new URL(url + "?"
					+ query).openConnection();
			connection.setRequestMethod(method);

			// An HTTP error status such as 404 throws here and ends in the null return.
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) != -1;) {
				body.write(buffer, 0, n);
			}
			in.close();
			// A body that is not JSON, such as an HTML error page, also throws and gives null.
			return new JSONObject(body.toString("UTF-8"));
		} catch (Exception e) {
			Log.e("JSONParser", "request to " + url + " failed: " + e);
			return null;
		}
	}
}
