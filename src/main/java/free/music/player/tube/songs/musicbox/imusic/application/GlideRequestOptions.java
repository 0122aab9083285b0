package free.music.player.tube.songs.musicbox.imusic.application;

import android.graphics.Bitmap;

import com.bumptech.glide.Priority;
import com.bumptech.glide.c.d.a.j;
import com.bumptech.glide.c.h;
import com.bumptech.glide.c.n;
import com.bumptech.glide.f.g_2;

public final class GlideRequestOptions extends g_2 implements Cloneable {
    @Override
    public g_2 a() {
        return copy();
    }

    @Override
    public g_2 a(float multiplier) {
        return sizeMultiplier(multiplier);
    }

    @Override
    public g_2 a(int resourceId) {
        return placeholder(resourceId);
    }

    @Override
    public g_2 a(int width, int height) {
        return override(width, height);
    }

    @Override
    public g_2 a(j strategy) {
        return downsample(strategy);
    }

    @Override
    public g_2 a(com.bumptech.glide.c.j option, Object value) {
        return set(option, value);
    }

    @Override
    public g_2 a(n transformation) {
        return transform(transformation);
    }

    @Override
    public g_2 a(g_2 options) {
        return apply(options);
    }

    @Override
    public g_2 a(Priority priority) {
        return priority(priority);
    }

    @Override
    public g_2 a(boolean flag) {
        return useUnlimitedSourceGeneratorsPool(flag);
    }

    @Override
    public g_2 b(int resourceId) {
        return error(resourceId);
    }

    @Override
    public g_2 b(com.bumptech.glide.c.b.i strategy) {
        return diskCacheStrategy(strategy);
    }

    @Override
    public g_2 b(com.bumptech.glide.c.b_2 decodeFormat) {
        return format(decodeFormat);
    }

    @Override
    public g_2 b(h key) {
        return signature(key);
    }

    @Override
    public g_2 b(Class resourceClass) {
        return decode(resourceClass);
    }

    @Override
    public g_2 b(boolean skip) {
        return skipMemoryCache(skip);
    }

    @Override
    public g_2 c(int size) {
        return override(size);
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return copy();
    }

    @Override
    public g_2 d() {
        return disallowHardwareConfig();
    }

    @Override
    public g_2 d(int quality) {
        return encodeQuality(quality);
    }

    @Override
    public g_2 e() {
        return centerCrop();
    }

    @Override
    public g_2 f() {
        return fitCenter();
    }

    @Override
    public g_2 g() {
        return centerInside();
    }

    @Override
    public g_2 h() {
        return circleCrop();
    }

    @Override
    public g_2 i() {
        return lock();
    }

    @Override
    public g_2 j() {
        return autoClone();
    }

    public final GlideRequestOptions sizeMultiplier(float multiplier) {
        return (GlideRequestOptions) super.a(multiplier);
    }

    public final GlideRequestOptions useUnlimitedSourceGeneratorsPool(boolean flag) {
        return (GlideRequestOptions) super.a(flag);
    }

    public final GlideRequestOptions diskCacheStrategy(com.bumptech.glide.c.b.i strategy) {
        return (GlideRequestOptions) super.b(strategy);
    }

    public final GlideRequestOptions priority(Priority priority) {
        return (GlideRequestOptions) super.a(priority);
    }

    public final GlideRequestOptions placeholder(int resourceId) {
        return (GlideRequestOptions) super.a(resourceId);
    }

    public final GlideRequestOptions error(int resourceId) {
        return (GlideRequestOptions) super.b(resourceId);
    }

    public final GlideRequestOptions skipMemoryCache(boolean skip) {
        return (GlideRequestOptions) super.b(skip);
    }

    public final GlideRequestOptions override(int width, int height) {
        return (GlideRequestOptions) super.a(width, height);
    }

    public final GlideRequestOptions override(int size) {
        return (GlideRequestOptions) super.c(size);
    }

    public final GlideRequestOptions signature(h key) {
        return (GlideRequestOptions) super.b(key);
    }

    public final GlideRequestOptions copy() {
        return (GlideRequestOptions) super.a();
    }

    public final <T> GlideRequestOptions set(com.bumptech.glide.c.j<T> option, T value) {
        return (GlideRequestOptions) super.a(option, value);
    }

    public final GlideRequestOptions decode(Class<?> resourceClass) {
        return (GlideRequestOptions) super.b(resourceClass);
    }

    public final GlideRequestOptions encodeQuality(int quality) {
        return (GlideRequestOptions) super.d(quality);
    }

    public final GlideRequestOptions format(com.bumptech.glide.c.b_2 decodeFormat) {
        return (GlideRequestOptions) super.b(decodeFormat);
    }

    public final GlideRequestOptions disallowHardwareConfig() {
        return (GlideRequestOptions) super.d();
    }

    public final GlideRequestOptions downsample(j strategy) {
        return (GlideRequestOptions) super.a(strategy);
    }

    public final GlideRequestOptions centerCrop() {
        return (GlideRequestOptions) super.e();
    }

    public final GlideRequestOptions fitCenter() {
        return (GlideRequestOptions) super.f();
    }

    public final GlideRequestOptions centerInside() {
        return (GlideRequestOptions) super.g();
    }

    public final GlideRequestOptions circleCrop() {
        return (GlideRequestOptions) super.h();
    }

    public final GlideRequestOptions transform(n<Bitmap> transformation) {
        return (GlideRequestOptions) super.a(transformation);
    }

    public final GlideRequestOptions apply(g_2 options) {
        return (GlideRequestOptions) super.a(options);
    }

    public final GlideRequestOptions lock() {
        return (GlideRequestOptions) super.i();
    }

    public final GlideRequestOptions autoClone() {
        return (GlideRequestOptions) super.j();
    }
}
