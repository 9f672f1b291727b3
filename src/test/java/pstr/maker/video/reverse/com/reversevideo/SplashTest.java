/*
 * Robolectric tests of Splash, its video list and EditVideoActivity. A ContentProvider registered
 * under the media authority plays the media store. Its rows come from static lists that setUp
 * refills with two empty mp4 files in a temporary folder. The tests cover opening a tapped video,
 * deleting one after a confirmation dialog, loading a cropped thumbnail and closing its cursor,
 * and the My Files and back buttons.
 */
package pstr.maker.video.reverse.com.reversevideo;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.VideoView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * Static because Robolectric creates the provider instance itself, so tests can reach its data
     * only through shared fields.
     */
    static final List<Object[]> videos = new ArrayList<>();
    static final List<Object[]> thumbnails = new ArrayList<>();
    /**
     * Every thumbnail cursor handed out is kept, so a test can check afterwards that each one was
     * closed.
     */
    static final List<Cursor> thumbnailCursors = new ArrayList<>();
    File first;
    File second;

    // the device's media store: its videos (_id, _data) and their thumbnails (video_id, _id, kind, _data)
    public static class MediaStoreProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // MediaStore thumbnail URIs contain "thumbnails" in their path; any other path is
            // answered as the video table.
            boolean thumbs = uri.getPath().contains("thumbnails");
            MatrixCursor cursor = new MatrixCursor(thumbs
                    ? new String[] {"video_id", "_id", "kind", "_data"} : new String[] {"_id", "_data"});
            for (Object[] row : thumbs ? thumbnails : videos) {
                // Thumbnail rows are filtered on video_id against the first selection argument,
                // while the video table returns all rows. Projection, selection text and sort
                // order are ignored.
                if (!thumbs || row[0].toString().equals(args[0])) {
                    cursor.addRow(row);
                }
            }
            if (thumbs) {
                thumbnailCursors.add(cursor);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void setUp() throws Exception {
        videos.clear();
        thumbnails.clear();
        thumbnailCursors.clear();
        first = folder.newFile("first.mp4");
        second = folder.newFile("second.mp4");
        videos.add(new Object[] {1, first.getPath()});
        videos.add(new Object[] {2, second.getPath()});
        // "media" is the authority MediaStore URIs use, so the content resolver routes Splash's
        // queries to this provider.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
    }

    private Splash start() {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        // Idling runs the work posted during setup, so the list has its rows before the test reads
        // them.
        shadowOf(getMainLooper()).idle();
        return splash;
    }

    private static View row(Splash splash, int position) {
        return ((ListView) splash.findViewById(R.id.lvVideos)).getChildAt(position);
    }

    // Universal Image Loader works on its own threads
    static Bitmap awaitBitmap(ImageView image) throws InterruptedException {
        // Polls up to 250 times at 20 ms, about five seconds, idling the main looper each round so
        // the loader's posted display runs. If no bitmap arrives, the cast below fails the test.
        for (int i = 0; i < 250 && !(image.getDrawable() instanceof BitmapDrawable); i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
        }
        return ((BitmapDrawable) image.getDrawable()).getBitmap();
    }

    @Test
    public void tappedVideoOpensInEditVideoActivity() {
        Splash splash = start();
        assertEquals(2, ((ListView) splash.findViewById(R.id.lvVideos)).getChildCount());
        row(splash, 1).performClick();
        Intent intent = shadowOf(splash).getNextStartedActivity();
        assertEquals(EditVideoActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(second.getPath(), intent.getStringExtra("videopath"));
        // Besides the path, the row click must also mark the intent with fromList.
        assertTrue(intent.getBooleanExtra("fromList", false));

        // Building EditVideoActivity with that same intent checks that the path reaches its
        // VideoView.
        EditVideoActivity edit = Robolectric.buildActivity(EditVideoActivity.class, intent).setup().get();
        // EditVideoActivity sets the VideoView itself as its content, so it is the content frame's
        // only child.
        VideoView video = (VideoView) ((ViewGroup) edit.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(second.getPath(), shadowOf(video).getVideoPath());
    }

    @Test
    public void deleteAsksThenNoKeepsAndYesDeletes() {
        View delete = row(start(), 0).findViewById(R.id.btnDelete);
        delete.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure?", shadowOf(dialog).getMessage().toString());
        // Negative button: the file must survive.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(first.exists());

        delete.performClick();
        // Positive button: only the first file is deleted, a toast confirms it, and its path is
        // handed to the media scanner.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertFalse(first.exists());
        assertTrue(second.exists());
        assertEquals("Video Deleted Successfully", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(first.getAbsolutePath()));
    }

    @Test
    public void thumbnailIsLoadedAndCroppedSquareAndItsQueryClosed() throws Exception {
        File thumb = folder.newFile("thumb.png");
        // A 40 by 20 thumbnail is registered for video 1; the row must show it cropped to the
        // shorter side, 20 by 20.
        ImageIO.write(new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB), "png", thumb);
        thumbnails.add(new Object[] {1, 10, 1, thumb.getPath()});
        Bitmap shown = awaitBitmap((ImageView) row(start(), 0).findViewById(R.id.ivVideoThumb));
        assertEquals(20, shown.getWidth());
        assertEquals(20, shown.getHeight());
        // At least one thumbnail query must have been made, and every cursor it returned must be
        // closed.
        assertFalse(thumbnailCursors.isEmpty());
        for (Cursor cursor : thumbnailCursors) {
            assertTrue(cursor.isClosed());
        }
    }

    @Test
    public void myFilesOpensMyFileActivityAndBackOpensExitScreen() {
        Splash splash = start();
        splash.findViewById(R.id.btnMyFiles).performClick();
        assertEquals(MyFileActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        splash.onBackPressed();
        assertEquals(MoreApps.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
