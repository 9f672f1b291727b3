/*
 * Binds an array of file names from the Cut_Video folder to rows that show a video thumbnail and
 * the name, with a share button and a tappable name. Each holder forwards clicks on those two
 * views to a ClickListener that onBindViewHolder installs, passing the holder's adapter position.
 * That listener rebuilds the full path by prefixing FILE_PATH, then starts either a share chooser
 * or a video viewer. Activities are started through the holder's static context, which each newly
 * created holder overwrites.
 */
package pstr.maker.video.reverse.com.reversevideo.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;

import pstr.maker.video.reverse.com.reversevideo.R;

public class FoldersAudioRecyclerAdapter extends RecyclerView.Adapter<FoldersAudioRecyclerAdapter.FoldersAudioViewHolder> {

    /**
     * Holds bare file names, not paths; each use prefixes FILE_PATH, so clip.mp4 becomes the
     * Cut_Video folder path followed by clip.mp4.
     */
    private final String[] VideoValues;
    String MIME_TYPE = "video/mp4";
    String FILE_PATH = Environment
            .getExternalStorageDirectory().getAbsolutePath() + "/Cut_Video/";

    public FoldersAudioRecyclerAdapter(String[] videos) {
        VideoValues = videos;
    }


    @Override
    public FoldersAudioViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        Context context = parent.getContext();

        View view = LayoutInflater.from(context)
                .inflate(R.layout.list_item_video, parent, false);

        return new FoldersAudioViewHolder(view);

    }

    @Override
    public void onBindViewHolder(final FoldersAudioViewHolder foldersAudioViewHolder, final int position) {

        // The thumbnail is decoded from the video file on the calling thread at every bind. A null
        // result, such as for a file that is not a readable video, shows the drawable thumb
        // instead.
        Bitmap bmThumbnail = ThumbnailUtils.createVideoThumbnail(FILE_PATH + VideoValues[position], MediaStore.Video.Thumbnails.MINI_KIND);
        if (bmThumbnail != null) {
            foldersAudioViewHolder.video_thumbnail.setImageBitmap(bmThumbnail);
        } else {
            foldersAudioViewHolder.video_thumbnail.setImageResource(R.drawable.thumb);
        }

        foldersAudioViewHolder.videoNameLBL.setText(VideoValues[position]);

        // Each bind replaces the previous listener. The position it receives comes from
        // getAdapterPosition at click time, not from the bind position, and only short clicks act.
        foldersAudioViewHolder.setClickListener(new FoldersAudioViewHolder.ClickListener() {
            @Override
            public void onClick(View v, int position, boolean isLongClick) {

                if (v.getId()== R.id.share_button && !isLongClick){
                    String videoFilePath = FILE_PATH + VideoValues[position];
                    File newFile = new File(videoFilePath);

                    Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                    // The file goes into EXTRA_STREAM as a file URI with a generic video type, and
                    // a chooser lets the user pick the receiving app.
                    sharingIntent.setType("video/*");
                    sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Title");
                    sharingIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(newFile));
                    FoldersAudioViewHolder.context.startActivity(Intent.createChooser(sharingIntent, "share:"));


                }

                if (v.getId() == R.id.video_name && !isLongClick){

                    Toast.makeText(FoldersAudioViewHolder.context,VideoValues[position],Toast.LENGTH_SHORT).show();
                    String videoFilePath = FILE_PATH + VideoValues[position];
                    Log.d("FolderAdapter","String videoFilePath: " + videoFilePath );
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    File newFile = new File(videoFilePath);
                    // Viewing always declares video/mp4, whatever the file's actual format.
                    intent.setDataAndType(Uri.fromFile(newFile), MIME_TYPE);
                    FoldersAudioViewHolder.context.startActivity(intent);

                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return VideoValues.length;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {

        super.onAttachedToRecyclerView(recyclerView);
    }


    public static class FoldersAudioViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        TextView videoNameLBL;
        ImageView shareButton;
        ImageView video_thumbnail;
        /**
         * Static and shared by all holders: each constructor overwrites it with its own item
         * view's context, and the adapter's listener uses it to start activities.
         */
        public static Context context;

        FoldersAudioViewHolder(View itemView) {
            super(itemView);

            shareButton = (ImageView) itemView.findViewById(R.id.share_button);
            videoNameLBL = (TextView) itemView.findViewById(R.id.video_name);
            video_thumbnail = (ImageView) itemView.findViewById(R.id.video_photo);
            context = itemView.getContext();

            shareButton.setOnClickListener(this);
            videoNameLBL.setOnClickListener(this);
        }

        public ClickListener clickListener;

        public interface ClickListener {
            void onClick(View v, int position, boolean isLongClick);
        }

        public void setClickListener(ClickListener clickListener) {
            this.clickListener = clickListener;
        }

        /**
         * Both callbacks rely on setClickListener having run, which onBindViewHolder does before
         * the row is shown.
         */
        @Override
        public void onClick(View v) {
            clickListener.onClick(v, getAdapterPosition(), false);
        }

        @Override
        public boolean onLongClick(View v) {
            clickListener.onClick(v, getAdapterPosition(), true);
            return true;
        }

    }

}
