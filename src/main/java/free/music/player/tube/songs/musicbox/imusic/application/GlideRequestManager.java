/*
 * Request manager whose builders are GlideRequestBuilder instances. as is overridden to create
 * them, and the casts in asBitmap, asDrawable and load rely on the superclass building through as.
 * Every options object it stores is converted to GlideRequestOptions.
 */
package free.music.player.tube.songs.musicbox.imusic.application;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;

@SuppressWarnings("unused")
public class GlideRequestManager extends RequestManager {
    @Override
    public RequestBuilder as(Class resourceClass) {
        return asType(resourceClass);
    }

    public GlideRequestManager(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    /**
     * Uses the glide and context fields inherited from the superclass and ties the builder to this
     * manager.
     */
    public <ResourceType> GlideRequestBuilder<ResourceType> asType(Class<ResourceType> resourceClass) {
        return new GlideRequestBuilder<>(glide, this, resourceClass, context);
    }

    public GlideRequestBuilder<Bitmap> asBitmap() {
        return (GlideRequestBuilder<Bitmap>) super.asBitmap();
    }

    public GlideRequestBuilder<Drawable> asDrawable() {
        return (GlideRequestBuilder<Drawable>) super.asDrawable();
    }

    public GlideRequestBuilder<Drawable> load(Drawable drawable) {
        return (GlideRequestBuilder<Drawable>) super.load(drawable);
    }

    public GlideRequestBuilder<Drawable> load(String string) {
        return (GlideRequestBuilder<Drawable>) super.load(string);
    }

    public GlideRequestBuilder<Drawable> load(Integer resourceId) {
        return (GlideRequestBuilder<Drawable>) super.load(resourceId);
    }

    public GlideRequestBuilder<Drawable> load(Object model) {
        return (GlideRequestBuilder<Drawable>) super.load(model);
    }

    @Override
    protected void setRequestOptions(RequestOptions toSet) {
        // Plain RequestOptions are copied onto a new GlideRequestOptions through apply, so
        // builders can take the in-place branch of GlideRequestBuilder.placeholder and its
        // siblings.
        if (toSet instanceof GlideRequestOptions) {
            super.setRequestOptions(toSet);
        } else {
            super.setRequestOptions(new GlideRequestOptions().apply(toSet));
        }
    }
}
