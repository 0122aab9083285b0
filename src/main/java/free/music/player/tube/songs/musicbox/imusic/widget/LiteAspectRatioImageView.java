/*
 * Image view whose height is always derived from its measured width by a width:height ratio. The
 * ratio comes from layout attributes, falls back to 3:2, and can be changed later through the two
 * setters.
 */
package free.music.player.tube.songs.musicbox.imusic.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import free.music.player.tube.songs.musicbox.imusic.R;

/**
 * 宽高比控制
 */
public class LiteAspectRatioImageView extends android.support.v7.widget.AppCompatImageView {
    private int widthRatio;
    private int heightRatio;
    private int defaultWidthRatio = 3;
    private int defaultHeightRatio = 2;
    public LiteAspectRatioImageView(Context context) {
        this(context, null);
    }

    public LiteAspectRatioImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiteAspectRatioImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LiteAspectRatioImageView);
        try {
            // Styleable index 1 is read as the width part and index 0 as the height part. If
            // either is missing or 0, both fall back to 3:2, so a lone attribute is ignored.
            widthRatio = typedArray.getInteger(1, 0);
            heightRatio = typedArray.getInteger(0, 0);
            if (widthRatio == 0 || heightRatio == 0) {
                widthRatio = defaultWidthRatio;
                heightRatio = defaultHeightRatio;
            }
        } finally {
            typedArray.recycle();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int include = MeasureSpec.getSize(widthMeasureSpec);
        // Multiplies before dividing to keep integer precision; for example, a width of 900 at 3:2
        // gives 900 * 2 / 3 = 600, forced as the EXACTLY height.
        int height = include * heightRatio / widthRatio;
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Neither setter requests a new layout, so a changed ratio takes effect on the next measure
     * pass.
     */
    public void setWidthRatioLiteMethod(int widthRatio) {
        this.widthRatio = widthRatio;
    }

    public void setHeightRatioLiteMethod(int heightRatio) {
        this.heightRatio = heightRatio;
    }
}
