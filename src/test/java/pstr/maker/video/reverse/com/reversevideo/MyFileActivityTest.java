/*
 * Robolectric tests of MyFileActivity, which lists the videos in the Cut_Video folder of external
 * storage. setUp points external storage at a temporary folder and puts two empty mp4 files in
 * Cut_Video. Each test then builds the activity and works through the rows of its RecyclerView.
 * The tests cover playing a tapped video, sharing one through a chooser, and the toast and finish
 * when the folder is missing.
 */
package pstr.maker.video.reverse.com.reversevideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyFileActivityTest {

    // MyFileActivity.MEDIA_PATH is static: every test keeps the one external storage folder
    static File storage;
    File saved;

    @Before
    public void setUp() throws Exception {
        if (storage == null) {
            storage = Files.createTempDirectory("storage").toFile();
        }
        ShadowEnvironment.setExternalStorageDirectory(storage.toPath());
        // Recreating the folder and files on every run restores what withoutFolderToastsAndCloses
        // deletes.
        saved = new File(storage, "Cut_Video");
        saved.mkdirs();
        new File(saved, "first.mp4").createNewFile();
        new File(saved, "second.mp4").createNewFile();
    }

    private static MyFileActivity start() {
        return Robolectric.buildActivity(MyFileActivity.class).setup().get();
    }

    private static View row(MyFileActivity activity, String name) {
        // The stub RecyclerView is a ScrollView whose only child is the LinearLayout of rows,
        // hence getChildAt(0).
        ViewGroup list = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.foldersVideoRecyclerView)).getChildAt(0);
        // Two rows, one per file that setUp puts in the folder.
        assertEquals(2, list.getChildCount());
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (((TextView) row.findViewById(R.id.video_name)).getText().toString().equals(name)) {
                return row;
            }
        }
        throw new AssertionError(name + " is not listed");
    }

    @Test
    public void listsSavedVideosAndPlaysTappedOne() {
        MyFileActivity activity = start();
        row(activity, "first.mp4");
        row(activity, "second.mp4").findViewById(R.id.video_name).performClick();
        // The tap toasts the file name and opens the file with a video/mp4 ACTION_VIEW intent on
        // its file URI.
        assertEquals("second.mp4", ShadowToast.getTextOfLatestToast());
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.fromFile(new File(saved, "second.mp4")), intent.getData());
        assertEquals("video/mp4", intent.getType());
    }

    @Test
    public void shareOpensChooserWithTheFile() {
        MyFileActivity activity = start();
        row(activity, "first.mp4").findViewById(R.id.share_button).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The send intent is wrapped inside the chooser as its EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("video/*", send.getType());
        assertEquals(Uri.fromFile(new File(saved, "first.mp4")), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void withoutFolderToastsAndCloses() {
        // listFiles would give null for a missing folder, but setUp has just created it.
        for (File file : saved.listFiles()) {
            file.delete();
        }
        saved.delete();
        MyFileActivity activity = start();
        assertTrue(ShadowToast.showedToast("There is no movie-maker file"));
        assertTrue(activity.isFinishing());
    }
}
