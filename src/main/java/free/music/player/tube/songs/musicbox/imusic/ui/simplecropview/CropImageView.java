/*
 * Decodes an image from a Uri off the main thread, draws it fitted into the padded view area and
 * lays the crop frame over it. Rotation, ratio, frame scale, offsets and output size are plain
 * fields that both onDraw and cropBitmap read, so the preview and the crop share the frame maths
 * in computeFrame. Setters that change the frame's shape clear frame and invalidate. loadAsync,
 * cropAsync and saveAsync wrap decode, cropBitmap and compression in Rx sources that run on
 * whatever thread subscribes.
 */
package free.music.player.tube.songs.musicbox.imusic.ui.simplecropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;

import com.bumptech.glide.load.engine.bitmap_recycle.LruArrayPool;
import com.bumptech.glide.load.resource.bitmap.DefaultImageHeaderParser;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.Callable;

import rx.Completable;
import rx.Single;
import rx.functions.Action0;

/**
 * Shows a bitmap fitted into the view with a centred crop frame of a fixed ratio (the largest that
 * fits the image, times the initial frame scale), rotates the image in 90 degree steps, crops the
 * framed part and saves it. The frame is computed on the rotated image itself, so the crop does not
 * depend on the view's size.
 */
public class CropImageView extends View {
    /** Longest side a loaded image is decoded to. */
    private static final int MAX_SIZE = 2048;

    /**
     * Filtering smooths the bitmap when the draw matrix scales it.
     */
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint overlayPaint = new Paint();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Reset and reused by every onDraw, so no matrix is allocated per frame.
     */
    private final Matrix matrix = new Matrix();

    /**
     * Volatile because cropAsync reads it on the subscribing thread while the main thread sets it;
     * null means nothing is shown.
     */
    private volatile Bitmap bitmap;
    /**
     * Clockwise turn in degrees, kept at 0, 90, 180 or 270 by rotateImage.
     */
    private int rotation;
    private int ratioX = 1;
    private int ratioY = 1;
    private float initialFrameScale = 1f;
    /**
     * Explicit frame in pixels of the turned image; null means computeFrame builds the centred
     * one.
     */
    private RectF frame;
    /**
     * A value of zero or less means the crop is not scaled on that side.
     */
    private int outputWidth;
    private int outputHeight;
    /**
     * Offsets in image pixels, added to the frame in both drawing and cropping.
     */
    private int cropX;
    private int cropY;
    private Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.PNG;
    private int compressQuality = 100;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        overlayPaint.setColor(0xAA000000);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.WHITE);
        // Two density-independent pixels, for example 6 px at density 3.
        framePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    /**
     * Negative values turn the other way; rotateImage folds them into the range 0 to 270.
     */
    public enum RotateDegrees {
        ROTATE_90D(90), ROTATE_180D(180), ROTATE_270D(270),
        ROTATE_M90D(-90), ROTATE_M180D(-180), ROTATE_M270D(-270);

        private final int value;

        RotateDegrees(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public UriCropBuilder load(Uri sourceUri) {
        return new UriCropBuilder(this, sourceUri);
    }

    public BitmapLoader crop(Uri sourceUri) {
        return new BitmapLoader(this, sourceUri);
    }

    public CropSaveBuilder save(Bitmap bitmap) {
        return new CropSaveBuilder(this, bitmap);
    }

    /**
     * Resets the turn so a new image appears as given, but keeps any explicit frame.
     */
    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        rotation = 0;
        invalidate();
    }

    /**
     * The unturned bitmap; the current rotation is applied only when drawing and cropping.
     */
    public Bitmap getImageBitmap() {
        return bitmap;
    }

    /**
     * The frame's width:height ratio, e.g. 1:1 or the screen's 1080:2340. The frame moves at once;
     * the duration is accepted for the callers' sake only.
     */
    public void setCustomRatio(int ratioX, int ratioY, int duration) {
        // Zero or negative terms are ignored and leave the old ratio in place.
        if (ratioX <= 0 || ratioY <= 0) {
            return;
        }
        this.ratioX = ratioX;
        this.ratioY = ratioY;
        // Clearing the frame makes computeFrame build a centred frame for the new ratio.
        frame = null;
        invalidate();
    }

    /**
     * Turns the image by the given step; the turn is shown at once (no animation).
     */
    public void rotateImage(RotateDegrees degrees, int duration) {
        // Normalised into [0, 360): from 90, ROTATE_M270D gives -180, -180 % 360 is -180, adding
        // 360 gives 180, and % 360 leaves 180.
        rotation = ((rotation + degrees.getValue()) % 360 + 360) % 360;
        // A frame in image pixels no longer matches the turned image, so it is dropped and
        // recomputed.
        frame = null;
        invalidate();
    }

    /**
     * Out of (0, 1] the default 1 (the largest frame that fits) is used.
     */
    public void setInitialFrameScale(float initialScale) {
        // Only computeFrame's centred frame uses this, not an explicit frame, and the view is not
        // redrawn here.
        initialFrameScale = initialScale > 0 && initialScale <= 1f ? initialScale : 1f;
    }

    public void setOutputWidth(int outputWidth) {
        this.outputWidth = outputWidth;
    }

    public void setOutputHeight(int outputHeight) {
        this.outputHeight = outputHeight;
    }

    /**
     * Moves the crop frame by this many image pixels from its centred place.
     */
    public void setCropPosition(int x, int y) {
        // Not clamped here; cropBitmap clamps the result to the image.
        cropX = x;
        cropY = y;
    }

    public void setCompressFormat(Bitmap.CompressFormat format) {
        compressFormat = format;
    }

    public void setCompressQuality(int quality) {
        compressQuality = quality;
    }

    /**
     * Decodes the image (turned upright by its EXIF orientation when useExif) on the subscribing
     * thread and shows it. A non-null frame is the crop frame in image pixels.
     */
    public Completable loadAsync(final Uri sourceUri, final boolean useExif, final RectF frame) {
        // Nothing runs until subscription, and decode errors reach the subscriber through onError.
        return Completable.fromAction(new Action0() {
            @Override
            public void call() {
                final Bitmap decoded = decode(sourceUri, useExif);
                // The view is touched only on the main thread, and posting applies the bitmap and
                // the frame there in one step.
                post(new Runnable() {
                    @Override
                    public void run() {
                        setImageBitmap(decoded);
                        // Assigned after setImageBitmap, which leaves frame alone, so a null here
                        // replaces any earlier frame with the computed one.
                        CropImageView.this.frame = frame;
                    }
                });
            }
        });
    }

    /**
     * The framed part of the shown image (decoded from sourceUri when none is shown yet), turned as
     * shown and scaled to the output width or height when one is set.
     */
    public Single<Bitmap> cropAsync(final Uri sourceUri) {
        return Single.fromCallable(new Callable<Bitmap>() {
            @Override
            public Bitmap call() throws Exception {
                // The shown bitmap takes priority; only when none is shown is the Uri decoded,
                // with EXIF orientation applied.
                Bitmap source = bitmap != null ? bitmap : decode(sourceUri, true);
                return cropBitmap(source);
            }
        });
    }

    public Single<Uri> saveAsync(final Bitmap bitmap, final Uri uri) {
        return Single.fromCallable(new Callable<Uri>() {
            @Override
            public Uri call() throws Exception {
                OutputStream out = getContext().getContentResolver().openOutputStream(uri);
                if (out == null) {
                    throw new IOException("cannot write " + uri);
                }
                try {
                    bitmap.compress(compressFormat, compressQuality, out);
                } finally {
                    out.close();
                }
                // Returns the same Uri so a chain can pass it on.
                return uri;
            }
        });
    }

    /**
     * Crops synchronously on the calling thread; cropAsync calls it from its Callable.
     */
    Bitmap cropBitmap(Bitmap source) {
        Matrix rotate = new Matrix();
        rotate.setRotate(rotation);
        // A zero turn reuses source; otherwise the crop is cut from a turned copy, whose width and
        // height are swapped at 90 and 270.
        Bitmap rotated = rotation == 0 ? source
                : Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), rotate, true);
        RectF rect = computeFrame(rotated.getWidth(), rotated.getHeight());
        // Offsets are added and then clamped. A 600-wide frame at left 200 on a 1000-wide image
        // with cropX 500 starts at 700, and its width is cut to 300, so the frame shrinks at the
        // edge instead of sliding back.
        int left = clamp(Math.round(rect.left) + cropX, 0, rotated.getWidth() - 1);
        int top = clamp(Math.round(rect.top) + cropY, 0, rotated.getHeight() - 1);
        // At least one pixel, and never past the right or bottom edge.
        int width = clamp(Math.round(rect.width()), 1, rotated.getWidth() - left);
        int height = clamp(Math.round(rect.height()), 1, rotated.getHeight() - top);
        Bitmap cropped = Bitmap.createBitmap(rotated, left, top, width, height);
        // With both sizes set, the crop is stretched to exactly that size, whatever the frame's
        // ratio.
        if (outputWidth > 0 && outputHeight > 0) {
            return Bitmap.createScaledBitmap(cropped, outputWidth, outputHeight, true);
        }
        if (outputWidth > 0) {
            // The height follows the crop's ratio in integer maths: a 600x400 crop at width 300
            // gives 300*400/600 = 200.
            return Bitmap.createScaledBitmap(cropped, outputWidth, Math.max(1, outputWidth * height / width), true);
        }
        if (outputHeight > 0) {
            // The same for a set height: a 600x400 crop at height 100 gives width 150.
            return Bitmap.createScaledBitmap(cropped, Math.max(1, outputHeight * width / height), outputHeight, true);
        }
        return cropped;
    }

    /**
     * The frame in the pixels of a (turned) image of the given size.
     */
    private RectF computeFrame(int imageWidth, int imageHeight) {
        if (frame != null) {
            return new RectF(frame);
        }
        // Starts at full width. A 1000x600 image at 1:1 gives height 1000, which is too tall, so
        // the frame becomes 600x600, centred at left 200, top 0.
        float width = imageWidth;
        float height = width * ratioY / ratioX;
        if (height > imageHeight) {
            height = imageHeight;
            width = height * ratioX / ratioY;
        }
        // Scaling after fitting keeps the ratio: at 0.8 the 600x600 frame becomes 480x480 at left
        // 260, top 60.
        width *= initialFrameScale;
        height *= initialFrameScale;
        float left = (imageWidth - width) / 2;
        float top = (imageHeight - height) / 2;
        return new RectF(left, top, left + width, top + height);
    }

    private Bitmap decode(Uri uri, boolean useExif) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the size, not the pixels.
            options.inJustDecodeBounds = true;
            // Each pass opens a new stream, because decoding consumes a stream.
            InputStream in = getContext().getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(in, null, options);
            in.close();
            options.inSampleSize = 1;
            // Doubles the sample until the longest side fits: a 5000x3000 image goes through 1, 2
            // and 4 and decodes at about 1250x750.
            while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIZE) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            in = getContext().getContentResolver().openInputStream(uri);
            Bitmap decoded = BitmapFactory.decodeStream(in, null, options);
            in.close();
            if (decoded == null) {
                // Thrown instead of returning null, so loadAsync and cropAsync fail through
                // onError.
                throw new IllegalArgumentException("not an image: " + uri);
            }
            if (useExif) {
                in = getContext().getContentResolver().openInputStream(uri);
                // Glide's header parser reads the orientation, which is mapped to degrees; 0 means
                // no turn is needed.
                int degrees = TransformationUtils.getExifOrientationDegrees(
                        new DefaultImageHeaderParser().getOrientation(in, new LruArrayPool()));
                in.close();
                if (degrees != 0) {
                    Matrix rotate = new Matrix();
                    rotate.setRotate(degrees);
                    // The turned copy replaces the decoded one, so the view's own rotation starts
                    // from this image.
                    decoded = Bitmap.createBitmap(decoded, 0, 0, decoded.getWidth(), decoded.getHeight(), rotate, true);
                }
            }
            return decoded;
        } catch (IOException e) {
            // Read failures, including a missing file, leave as the same unchecked exception type.
            throw new IllegalArgumentException("cannot read " + uri, e);
        }
    }

    /**
     * Bounds are inclusive, and min wins if it exceeds max.
     */
    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Read once, so a bitmap set from another thread cannot change in the middle of a draw.
        Bitmap shown = bitmap;
        if (shown == null) {
            return;
        }
        boolean turned = rotation % 180 != 0;
        int imageWidth = turned ? shown.getHeight() : shown.getWidth();
        int imageHeight = turned ? shown.getWidth() : shown.getHeight();
        float availableWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        float availableHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        // There is nothing to draw into before layout or when padding takes all the space.
        if (availableWidth <= 0 || availableHeight <= 0) {
            return;
        }
        // Fits inside and keeps the ratio: a 1000x600 image in a 1080x1920 view gets scale
        // min(1.08, 3.2) = 1.08, left 0 and top (1920 - 648) / 2 = 636.
        float scale = Math.min(availableWidth / imageWidth, availableHeight / imageHeight);
        float left = getPaddingLeft() + (availableWidth - imageWidth * scale) / 2;
        float top = getPaddingTop() + (availableHeight - imageHeight * scale) / 2;

        // Turn about the bitmap's centre, then scale and place the turned image.
        matrix.reset();
        matrix.postTranslate(-shown.getWidth() / 2f, -shown.getHeight() / 2f);
        matrix.postRotate(rotation);
        // Moving back by the turned image's half size, not the bitmap's, puts the turned image's
        // top-left at the origin before scaling.
        matrix.postTranslate(imageWidth / 2f, imageHeight / 2f);
        matrix.postScale(scale, scale);
        matrix.postTranslate(left, top);
        canvas.drawBitmap(shown, matrix, bitmapPaint);

        // The same frame maths as cropBitmap, in image pixels, then mapped to view pixels with the
        // offsets and the draw scale.
        RectF rect = computeFrame(imageWidth, imageHeight);
        RectF shownFrame = new RectF(left + (rect.left + cropX) * scale, top + (rect.top + cropY) * scale,
                left + (rect.right + cropX) * scale, top + (rect.bottom + cropY) * scale);
        Path outside = new Path();
        // The even-odd fill leaves the frame rectangle as a hole, so only the image outside the
        // frame is darkened.
        outside.setFillType(Path.FillType.EVEN_ODD);
        outside.addRect(left, top, left + imageWidth * scale, top + imageHeight * scale, Path.Direction.CW);
        outside.addRect(shownFrame, Path.Direction.CW);
        canvas.drawPath(outside, overlayPaint);
        canvas.drawRect(shownFrame, framePaint);
    }
}
