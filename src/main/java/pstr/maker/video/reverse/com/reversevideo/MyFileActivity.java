/*
 * Lists the file names in the Cut_Video folder on external storage and shows them through
 * FoldersAudioRecyclerAdapter, closing the screen when the folder cannot be listed.
 * updateVideoList must run before the adapter is built, because it is what fills fileList.
 */
package pstr.maker.video.reverse.com.reversevideo;

import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import java.io.File;

import pstr.maker.video.reverse.com.reversevideo.adapter.FoldersAudioRecyclerAdapter;

public class MyFileActivity extends AppCompatActivity {
    private static final String MEDIA_PATH = Environment
            .getExternalStorageDirectory().getAbsolutePath() + "/Cut_Video/";
    RecyclerView gridView;
    String[] fileList = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_file);
        updateVideoList();
        gridView = (RecyclerView) findViewById(R.id.foldersVideoRecyclerView);

        if (fileList != null) {

            gridView.setHasFixedSize(true);
            gridView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
            FoldersAudioRecyclerAdapter recyclerAdapter = new FoldersAudioRecyclerAdapter(fileList);
            gridView.setAdapter(recyclerAdapter);
        } else {
            Toast.makeText(this, "File Not Exist", Toast.LENGTH_SHORT).show();
            finish();
        }
    }



    /**
     * fileList stays null when the path is not a directory or cannot be listed. An empty folder
     * gives an empty array, which shows no rows and no toast. On null, finish does not return
     * early, so onCreate goes on, shows its own toast and calls finish again.
     */
    public void updateVideoList() {
        File albumFile = new File(MEDIA_PATH);
        if (albumFile.isDirectory()) {
            fileList = albumFile.list();
        }

        if (fileList == null) {
            Toast.makeText(this, "There is no movie-maker file", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

}
