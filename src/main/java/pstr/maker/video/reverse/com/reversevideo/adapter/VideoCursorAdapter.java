/*
 * Binds MediaStore video rows to list items that show a rounded thumbnail, delete controls and a
 * tap target that opens EditVideoActivity. For each row, bindView first looks for a stored
 * thumbnail and loads it asynchronously through the supplied ImageLoader; otherwise it decodes one
 * from the video file. getRoundedBitmap crops and rounds the result in both cases. Each clickable
 * view is tagged with the cursor position at bind time, and every handler moves the shared cursor
 * back to that tag before reading the row's _data path. The static ctx, set by the constructor, is
 * used for queries, dialogs and starting activities.
 */
package pstr.maker.video.reverse.com.reversevideo.adapter;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.MediaScannerConnection;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ResourceCursorAdapter;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;

import pstr.maker.video.reverse.com.reversevideo.EditVideoActivity;
import pstr.maker.video.reverse.com.reversevideo.R;

public final class VideoCursorAdapter extends ResourceCursorAdapter {

    /**
     * Static, so every instance uses the context of the most recently constructed adapter.
     */
    static Context ctx;

    ImageLoader imageLoader;

    public VideoCursorAdapter(Context context, int layout, Cursor cursor, ImageLoader imageLoader) {
        super(context, layout, cursor);

        ctx = context;
        this.imageLoader = imageLoader;
    }

    /**
     * Crops to a square of the shorter side, taken from the top-left corner, and rounds its
     * corners with radius pixels. For a 320x240 input and pixels 10, the output is 240x240 and
     * holds the left 240 columns, with each corner cut to a 10-pixel arc.
     */
    public static Bitmap getRoundedBitmap(Bitmap bitmap, int pixels) {
        Bitmap output;

        int width = bitmap.getWidth();

        int height = bitmap.getHeight();

        // crop to a square of the shorter side
        if (width <= height) {
            height = width;

        } else {
            width = height;

        }

        output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(output);

        final Paint paint = new Paint();

        final Rect rect = new Rect(0, 0, width, height);

        final RectF rectF = new RectF(rect);

        final float roundPx = pixels;

        paint.setAntiAlias(true);

        // Clearing to fully transparent first keeps pixels outside the rounded shape see-through.
        canvas.drawARGB(0, 0, 0, 0);

        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

        // SRC_IN keeps the photo only where the rounded rectangle was already drawn, which cuts
        // off the corners.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        // Using the same rect as source and destination copies the top-left width-by-height region
        // without scaling.
        canvas.drawBitmap(bitmap, rect, rect, paint);

        return output;

    }

    /**
     * Throws IllegalArgumentException when the cursor has no column of that name, instead of
     * returning -1 as getColumnIndex does.
     */
    private String getString(Cursor cursor, String columnName) {
        return cursor.getString(cursor.getColumnIndexOrThrow(columnName));
    }

    @Override
    public void bindView(View view, Context context, final Cursor cursor) {


        final ImageView imageView = (ImageView) view.findViewById(R.id.ivVideoThumb);

        ContentResolver crThumb = ctx.getContentResolver();

        Uri curThumb = MediaStore.Video.Thumbnails.getContentUri("external");

        String[] proj = {MediaStore.Video.Thumbnails.VIDEO_ID,
                MediaStore.Video.Thumbnails._ID, MediaStore.Video.Thumbnails.KIND,
                MediaStore.Video.Thumbnails.DATA};

        // The video's _ID becomes the selection argument, so an _ID of 42 matches thumbnail rows
        // whose video_id is 42.
        String[] arrgs = { cursor.getInt(cursor
                .getColumnIndex(MediaStore.Video.Media._ID))
                + "" };

        Cursor cThumb = crThumb.query(curThumb, proj,
                MediaStore.Video.Thumbnails.VIDEO_ID + " = ?", arrgs, null);

        // Only the first matching thumbnail row is used. Its DATA path becomes a file URI for the
        // loader, and the rounded bitmap is applied once loading completes.
        if (cThumb.getCount() > 0) {
            cThumb.moveToFirst();

            imageLoader.displayImage(
                    Uri.parse("file://" + cThumb.getString(cThumb
                            .getColumnIndex(MediaStore.Video.Thumbnails.DATA)))
                            .toString(), imageView,
                    new DisplayImageOptions.Builder()
                            .showStubImage(R.color.trans)

                            .showImageForEmptyUri(R.color.trans)
                            .cacheInMemory()
                            .cacheOnDisc()
                            .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                            .bitmapConfig(Bitmap.Config.ARGB_8888)
                            .delayBeforeLoading(100)
                            .displayer(new SimpleBitmapDisplayer()).build(),
                    new ImageLoadingListener() {

                        @Override
                        public void onLoadingStarted(String imageUri, View view) {

                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view,
                                                    FailReason failReason) {

                        }

                        @Override
                        public void onLoadingCancelled(String imageUri, View view) {

                        }

                        @Override
                        public void onLoadingComplete(String imageUri,
                                                      View view, Bitmap loadedImage) {

                            if (loadedImage != null) {

                                imageView.setImageBitmap(getRoundedBitmap(
                                        loadedImage, 10));

                            }

                        }

                    });

        } else {
            // With no stored thumbnail, a MINI_KIND frame is decoded from the video file
            // synchronously. A null result leaves the view's current image in place.
            String video = getString(cursor, MediaStore.Video.Media.DATA);

            Bitmap bMap = ThumbnailUtils.createVideoThumbnail(video,
                    MediaStore.Video.Thumbnails.MINI_KIND);
            if (bMap != null) {
                imageView.setImageBitmap(getRoundedBitmap(bMap,10));
            }
        }
        // Closing here is after both branches, and the loader was already handed the path string
        // copied out of cThumb.
        cThumb.close();

        // The tag records this row's position. Handlers run later, when the shared cursor may sit
        // on another row, so they seek back to it.
        view.setTag(cursor.getPosition());

        LinearLayout llDelete = (LinearLayout) view
                .findViewById(R.id.llDelete);
        llDelete.setTag(cursor.getPosition());

        // Hidden on every bind; its delete handler matches btnDelete's but shows no toast.
        llDelete.setVisibility(View.GONE);

        llDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogInterface.OnClickListener deleteDialogListnear = new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {

                        switch (which) {
                            case DialogInterface.BUTTON_POSITIVE:

                                // Here view is the tapped layout, so its tag selects the row whose
                                // _data file is deleted and then passed to a media scan.
                                cursor.moveToPosition(Integer.parseInt(view.getTag().toString()));
                                File file = new File(getString(cursor, "_data"));

                                if (file.exists()) {
                                    file.delete();
                                    MediaScannerConnection.scanFile(ctx, new String[]{file.getAbsolutePath()}, new String[]{"image/jpeg"}, null);
                                }
                                break;

                            default:
                                break;
                        }

                    }

                };


                // Both dialog buttons share one listener; only BUTTON_POSITIVE deletes, and No
                // falls through to default.
                new AlertDialog.Builder(ctx).setMessage("Are you sure?").setPositiveButton("Yes", deleteDialogListnear).setNegativeButton("No", deleteDialogListnear).show();
            }
        });

        Button btnDelete = (Button) view.findViewById(R.id.btnDelete);
        btnDelete.setTag(cursor.getPosition());

        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogInterface.OnClickListener deleteDialogListnear = new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {

                        switch (which) {
                            case DialogInterface.BUTTON_POSITIVE:

                                cursor.moveToPosition(Integer.parseInt(view.getTag().toString()));
                                File file = new File(getString(cursor, "_data"));

                                // Nothing happens, not even a toast, when the file is already
                                // gone.
                                if (file.exists()) {
                                    file.delete();
                                    MediaScannerConnection.scanFile(ctx, new String[]{file.getAbsolutePath()}, new String[]{"image/jpeg"}, null);
                                    Toast.makeText(ctx, "Video Deleted Successfully", Toast.LENGTH_SHORT).show();
                                }
                                break;

                            default:
                                break;
                        }

                    }

                };


                new AlertDialog.Builder(ctx).setMessage("Are you sure?").setPositiveButton("Yes", deleteDialogListnear).setNegativeButton("No", deleteDialogListnear).show();
            }
        });

        // Tapping the row passes its file path to EditVideoActivity with fromList set to true.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cursor.moveToPosition(Integer.parseInt(view.getTag().toString()));
                String videoPath = getString(cursor, "_data");
                Intent i = new Intent(ctx, EditVideoActivity.class);
                i.putExtra("videopath", videoPath);
                i.putExtra("fromList", true);
                ctx.startActivity(i);
            }
        });
    }
}
