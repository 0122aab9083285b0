package free.music.player.tube.songs.musicbox.imusic.application;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.f.g_2;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;

@SuppressWarnings("unused")
public class GlideRequestManager extends RequestManager {
    @Override
    public RequestBuilder a(Drawable drawable) {
        return load(drawable);
    }

    @Override
    public RequestBuilder a(Class resourceClass) {
        return asType(resourceClass);
    }

    @Override
    public RequestBuilder a(Integer resourceId) {
        return load(resourceId);
    }

    @Override
    public RequestBuilder a(Object model) {
        return load(model);
    }

    @Override
    public RequestBuilder a(String string) {
        return load(string);
    }

    @Override
    public RequestBuilder f() {
        return asBitmap();
    }

    @Override
    public RequestBuilder g() {
        return asDrawable();
    }

    public GlideRequestManager(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    public <ResourceType> GlideRequestBuilder<ResourceType> asType(Class<ResourceType> resourceClass) {
        return new GlideRequestBuilder<>(a, this, resourceClass, b);
    }

    public GlideRequestBuilder<Bitmap> asBitmap() {
        return (GlideRequestBuilder<Bitmap>) super.f();
    }

    public GlideRequestBuilder<Drawable> asDrawable() {
        return (GlideRequestBuilder<Drawable>) super.g();
    }

    public GlideRequestBuilder<Drawable> load(Drawable drawable) {
        return (GlideRequestBuilder<Drawable>) super.a(drawable);
    }

    public GlideRequestBuilder<Drawable> load(String string) {
        return (GlideRequestBuilder<Drawable>) super.a(string);
    }

    public GlideRequestBuilder<Drawable> load(Integer resourceId) {
        return (GlideRequestBuilder<Drawable>) super.a(resourceId);
    }

    public GlideRequestBuilder<Drawable> load(Object model) {
        return (GlideRequestBuilder<Drawable>) super.a(model);
    }

    @Override
    protected void a(g_2 toSet) {
        if (toSet instanceof GlideRequestOptions) {
            super.a(toSet);
        } else {
            super.a(new GlideRequestOptions().apply(toSet));
        }
    }
}
