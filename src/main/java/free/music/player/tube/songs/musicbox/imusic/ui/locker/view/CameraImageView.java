/*
 * Image view that draws a camera icon bitmap decoded from resources and sizes itself to that
 * bitmap. The constructor decodes the bitmap through loadBitmap. onMeasure uses the bitmap's pixel
 * size when there is one and otherwise a square taken from the measure specs, and onDraw paints
 * the bitmap at the top-left corner. loadBitmap recycles the previous bitmap before decoding
 * again, and recycleBitmap can also be called alone to free the pixels.
 */
package free.music.player.tube.songs.musicbox.imusic.ui.locker.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;

import free.music.player.tube.songs.musicbox.imusic.R;
import free.music.player.tube.songs.musicbox.imusic.ui.locker.prefs.LockPreferences;

public class CameraImageView extends AppCompatImageView implements View.OnClickListener {

    public static int defaultColor = 0xFF555555;
    private Context appContext;

    private Paint paint = new Paint();
    private Bitmap bitmap = null;

    public CameraImageView(Context context) {
        this(context, null);
    }

    public CameraImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Makes the view clickable, so a click listener set on it fires on taps.
        setClickable(true);

        appContext = context.getApplicationContext();

        loadBitmap();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Try for a width based on our minimum
        int minw = getSuggestedMinimumWidth();
        int minh = getSuggestedMinimumHeight();

        int w = measureDimension(widthMeasureSpec, minw);
        int h = measureDimension(heightMeasureSpec, minh);

        // The bitmap's size overrides the specs entirely, even EXACTLY: a 96x96 bitmap gives a
        // 96x96 view whatever the parent asks for.
        if (bitmap != null) {
            w = bitmap.getWidth();
            h = bitmap.getHeight();
        } else {
            // Without a bitmap the smaller side wins, so 120 by 80 becomes 80x80.
            w = h = Math.min(w, h);
        }

        setMeasuredDimension(w, h);
    }

    /**
     * With a default of 48: AT_MOST 200 gives 48, EXACTLY 200 gives 200, and UNSPECIFIED gives 48.
     */
    private int measureDimension(int measureSpec, int defaultSize) {
        int result = defaultSize;
        int specSize = MeasureSpec.getSize(measureSpec);
        int specMode = MeasureSpec.getMode(measureSpec);

        switch (specMode) {
            case MeasureSpec.UNSPECIFIED:
                result = defaultSize;
                break;
            case MeasureSpec.AT_MOST:
                result = Math.min(specSize, defaultSize);
                break;
            case MeasureSpec.EXACTLY:
                result = specSize;
                break;
        }

        return result;
    }

    @Override
    public void onDraw(Canvas canvas) {
        try {
            // Drawn unscaled at the origin; a null or recycled bitmap throws here, and the catch
            // logs the error instead of letting drawing fail.
            canvas.drawBitmap(bitmap, 0, 0, paint);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void recycleBitmap() {
        if (bitmap != null) {
            // The field still refers to the recycled bitmap afterwards, so drawing throws (and is
            // caught) until loadBitmap decodes a new one.
            bitmap.recycle();
        }
    }

    @Override
    public void onClick(View v) {
        // Records the click under code 2 through LockPreferences, using the application context.
        LockPreferences.recordClick(appContext, 2);
    }

    public void loadBitmap() {
        try{
            recycleBitmap();
            bitmap = BitmapFactory.decodeResource(getContext().getResources(), R.mipmap.ic_btn_ic_camera_lite);
        }catch (OutOfMemoryError e){
            e.printStackTrace();
        }

    }
}
