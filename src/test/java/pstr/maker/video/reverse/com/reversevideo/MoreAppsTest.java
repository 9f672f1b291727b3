/*
 * Robolectric tests of MoreApps, the catalog screen. Each test serves a folder through a local
 * CatalogServer, reached as the JVM's HTTP proxy, and then builds the activity. AsyncTask work
 * runs inline and the main looper is drained, so the catalog request has finished before any
 * assertion. MoreApps.records is static and is cleared before every test so that no catalog
 * carries over.
 */
package pstr.maker.video.reverse.com.reversevideo;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import server.CatalogServer;

@RunWith(RobolectricTestRunner.class)
public class MoreAppsTest {

    HttpServer server;

    @Before
    public void setUp() {
        ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
        MoreApps.records = null;
    }

    @After
    public void tearDown() {
        ShadowPausedAsyncTask.reset();
        // serve, which every test calls, sets server; the proxy properties are cleared so they do
        // not reach later test classes.
        server.stop(0);
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    // the catalog server's stand-in, serving this folder, reached through the proxy setting
    private void serve(Path folder) throws Exception {
        server = CatalogServer.start(folder, 0);
        // The URL keeps the catalog's host name. Through the proxy, HttpURLConnection sends the
        // full URL, and CatalogServer maps only its path into the folder, e.g. /Moreapps/json.php.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    private static MoreApps start() {
        MoreApps moreApps = Robolectric.buildActivity(MoreApps.class).setup().get();
        // Idling runs what MoreApps posted to the main looper during setup.
        shadowOf(getMainLooper()).idle();
        return moreApps;
    }

    private static GridView grid(MoreApps moreApps) {
        return (GridView) moreApps.findViewById(R.id.gridView1);
    }

    @Test
    public void gridShowsCatalogAppsAndTapOpensLink() throws Exception {
        serve(Path.of("stubs/catalog/www"));
        MoreApps moreApps = start();
        GridView grid = grid(moreApps);
        String[] names = {"Video Cutter", "Video Merger", "Slideshow Maker"};
        assertEquals(names.length, grid.getChildCount());
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], ((TextView) grid.getChildAt(i).findViewById(R.id.item_text)).getText().toString());
        }
        // The logo arrives on the image loader's threads, so awaitBitmap polls; 48 is the first
        // logo's expected width.
        assertEquals(48, SplashTest.awaitBitmap((ImageView) grid.getChildAt(0).findViewById(R.id.item_image)).getWidth());

        // Tapping the second cell must open its link with a browsable ACTION_VIEW intent.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        Intent intent = shadowOf(moreApps).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://catalog.example/apps/merger", intent.getDataString());
        assertTrue(intent.hasCategory(Intent.CATEGORY_BROWSABLE));
    }

    @Test
    public void backStaysNoOpensSplashYesLeaves() throws Exception {
        serve(Path.of("stubs/catalog/www"));
        MoreApps moreApps = start();
        // Back alone must not leave; only the two exit buttons do.
        moreApps.onBackPressed();
        assertFalse(moreApps.isFinishing());
        moreApps.findViewById(R.id.iv_no).performClick();
        assertEquals(Splash.class.getName(), shadowOf(moreApps).getNextStartedActivity().getComponent().getClassName());
        assertTrue(moreApps.isFinishing());

        // A fresh instance is needed, since the first is already finishing.
        MoreApps again = start();
        again.findViewById(R.id.iv_yes).performClick();
        assertNull(shadowOf(again).getNextStartedActivity());
        assertTrue(again.isFinishing());
    }

    @Test
    public void withoutNetworkToastsAndFetchesNothing() throws Exception {
        serve(Path.of("stubs/catalog/www"));
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, MoreApps toasts and never sets an adapter.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        MoreApps moreApps = start();
        assertEquals("Check your Internet connection! try again", ShadowToast.getTextOfLatestToast());
        assertNull(grid(moreApps).getAdapter());
    }

    @Test
    public void serverWithoutCatalogLeavesGridEmpty() throws Exception {
        // An empty folder, so every request is answered with 404.
        Path folder = Files.createTempDirectory("catalog");
        serve(folder);
        assertNull(grid(start()).getAdapter());

        Files.createDirectories(folder.resolve("Moreapps"));
        // A 200 answer that is not JSON: there must still be no adapter, and the progress spinner
        // must be hidden.
        Files.writeString(folder.resolve("Moreapps/json.php"), "<html>Service Unavailable</html>");
        MoreApps moreApps = start();
        assertNull(grid(moreApps).getAdapter());
        assertEquals(View.GONE, moreApps.findViewById(R.id.google_progress).getVisibility());
    }
}
