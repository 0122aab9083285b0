/*
 * RequestOptions subclass that narrows each fluent setter's return type to GlideRequestOptions so
 * that chains stay on this type. Every method forwards to the same RequestOptions method and casts
 * the result. The cast holds because the base class returns either this object or, after
 * autoClone, a clone, and cloning keeps the runtime class. The class and its methods are final, so
 * no subclass can change these return types.
 */
package free.music.player.tube.songs.musicbox.imusic.application;

import android.graphics.Bitmap;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.request.RequestOptions;

public final class GlideRequestOptions extends RequestOptions implements Cloneable {
    /**
     * clone forwards to copy, which calls super.clone; if copy called clone instead, the two would
     * recurse until the stack overflows.
     */
    @Override
    public RequestOptions clone() {
        return copy();
    }

    /**
     * Scales the target size, e.g. 0.5 loads at half the target width and height.
     */
    public final GlideRequestOptions sizeMultiplier(float multiplier) {
        return (GlideRequestOptions) super.sizeMultiplier(multiplier);
    }

    public final GlideRequestOptions useUnlimitedSourceGeneratorsPool(boolean flag) {
        return (GlideRequestOptions) super.useUnlimitedSourceGeneratorsPool(flag);
    }

    public final GlideRequestOptions diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy strategy) {
        return (GlideRequestOptions) super.diskCacheStrategy(strategy);
    }

    public final GlideRequestOptions priority(Priority priority) {
        return (GlideRequestOptions) super.priority(priority);
    }

    public final GlideRequestOptions placeholder(int resourceId) {
        return (GlideRequestOptions) super.placeholder(resourceId);
    }

    public final GlideRequestOptions error(int resourceId) {
        return (GlideRequestOptions) super.error(resourceId);
    }

    public final GlideRequestOptions skipMemoryCache(boolean skip) {
        return (GlideRequestOptions) super.skipMemoryCache(skip);
    }

    /**
     * Fixes the decoded size in pixels; the one-argument form uses the same value for both, so
     * override(200) equals override(200, 200).
     */
    public final GlideRequestOptions override(int width, int height) {
        return (GlideRequestOptions) super.override(width, height);
    }

    public final GlideRequestOptions override(int size) {
        return (GlideRequestOptions) super.override(size);
    }

    public final GlideRequestOptions signature(Key key) {
        return (GlideRequestOptions) super.signature(key);
    }

    public final GlideRequestOptions copy() {
        return (GlideRequestOptions) super.clone();
    }

    public final <T> GlideRequestOptions set(com.bumptech.glide.load.Option<T> option, T value) {
        return (GlideRequestOptions) super.set(option, value);
    }

    public final GlideRequestOptions decode(Class<?> resourceClass) {
        return (GlideRequestOptions) super.decode(resourceClass);
    }

    public final GlideRequestOptions encodeQuality(int quality) {
        return (GlideRequestOptions) super.encodeQuality(quality);
    }

    public final GlideRequestOptions format(com.bumptech.glide.load.DecodeFormat decodeFormat) {
        return (GlideRequestOptions) super.format(decodeFormat);
    }

    /**
     * Keeps decoded bitmaps out of hardware memory so their pixels stay readable for drawing and
     * transforms.
     */
    public final GlideRequestOptions disallowHardwareConfig() {
        return (GlideRequestOptions) super.disallowHardwareConfig();
    }

    public final GlideRequestOptions downsample(DownsampleStrategy strategy) {
        return (GlideRequestOptions) super.downsample(strategy);
    }

    public final GlideRequestOptions centerCrop() {
        return (GlideRequestOptions) super.centerCrop();
    }

    public final GlideRequestOptions fitCenter() {
        return (GlideRequestOptions) super.fitCenter();
    }

    public final GlideRequestOptions centerInside() {
        return (GlideRequestOptions) super.centerInside();
    }

    public final GlideRequestOptions circleCrop() {
        return (GlideRequestOptions) super.circleCrop();
    }

    public final GlideRequestOptions transform(Transformation<Bitmap> transformation) {
        return (GlideRequestOptions) super.transform(transformation);
    }

    /**
     * Merges another options object into this one; the manager and builder call this on a fresh
     * instance to turn plain RequestOptions into this type.
     */
    public final GlideRequestOptions apply(RequestOptions options) {
        return (GlideRequestOptions) super.apply(options);
    }

    /**
     * After lock the options refuse further changes, while after autoClone each setter works on a
     * clone instead of this object.
     */
    public final GlideRequestOptions lock() {
        return (GlideRequestOptions) super.lock();
    }

    public final GlideRequestOptions autoClone() {
        return (GlideRequestOptions) super.autoClone();
    }
}
