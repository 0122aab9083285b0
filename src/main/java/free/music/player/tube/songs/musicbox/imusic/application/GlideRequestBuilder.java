/*
 * Request builder that keeps its options as GlideRequestOptions and returns its own type from each
 * chained call, so typed chaining continues. Methods that change options make sure a
 * GlideRequestOptions holds them. The rest delegate to RequestBuilder and cast, which works
 * because the superclass returns this builder or a clone of it, and a clone keeps the runtime
 * class. GlideRequestManager.asType creates these builders.
 */
package free.music.player.tube.songs.musicbox.imusic.application;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

@SuppressWarnings({"unused", "deprecation"})
public class GlideRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable{

    // Routed through sizeMultiplier, which calls super.thumbnail, so either name gives the same
    // scaled thumbnail request, e.g. 0.1 for a tenth of the size.
    @Override
    public RequestBuilder thumbnail(float sizeMultiplier) {
        return sizeMultiplier(sizeMultiplier);
    }

    // clone forwards to copy, and copy calls super.clone directly; if copy called clone, the two
    // would call each other without end.
    @Override
    public RequestBuilder clone() {
        return copy();
    }

    GlideRequestBuilder(Glide glide, RequestManager requestManager, Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    // Options that are already GlideRequestOptions are changed through the subclass. Otherwise a
    // new GlideRequestOptions first takes over all existing settings through apply, then gets the
    // placeholder, and becomes the builder's options. error and transform follow the same pattern.
    public GlideRequestBuilder<TranscodeType> placeholder(int resourceId) {
        if (getMutableOptions() instanceof GlideRequestOptions) {
            requestOptions = ((GlideRequestOptions) getMutableOptions()).placeholder(resourceId);
        } else {
            requestOptions = new GlideRequestOptions().apply(requestOptions).placeholder(resourceId);
        }
        return this;
    }

    public GlideRequestBuilder<TranscodeType> error(int resourceId) {
        if (getMutableOptions() instanceof GlideRequestOptions) {
            requestOptions = ((GlideRequestOptions) getMutableOptions()).error(resourceId);
        } else {
            requestOptions = new GlideRequestOptions().apply(requestOptions).error(resourceId);
        }
        return this;
    }

    public GlideRequestBuilder<TranscodeType> transform(Transformation<Bitmap> transformation) {
        if (getMutableOptions() instanceof GlideRequestOptions) {
            requestOptions = ((GlideRequestOptions) getMutableOptions()).transform(transformation);
        } else {
            requestOptions = new GlideRequestOptions().apply(requestOptions).transform(transformation);
        }
        return this;
    }

    public GlideRequestBuilder<TranscodeType> apply(RequestOptions requestOptions) {
        return (GlideRequestBuilder<TranscodeType>) super.apply(requestOptions);
    }

    public GlideRequestBuilder<TranscodeType> transition(TransitionOptions<?, ? super TranscodeType> transitionOptions) {
        return (GlideRequestBuilder<TranscodeType>) super.transition(transitionOptions);
    }

    public GlideRequestBuilder<TranscodeType> listener(RequestListener<TranscodeType> requestListener) {
        return (GlideRequestBuilder<TranscodeType>) super.listener(requestListener);
    }

    public GlideRequestBuilder<TranscodeType> sizeMultiplier(float sizeMultiplier) {
        return (GlideRequestBuilder<TranscodeType>) super.thumbnail(sizeMultiplier);
    }

    public GlideRequestBuilder<TranscodeType> load(Object model) {
        return (GlideRequestBuilder<TranscodeType>) super.load(model);
    }

    public GlideRequestBuilder<TranscodeType> load(Drawable drawable) {
        return (GlideRequestBuilder<TranscodeType>) super.load(drawable);
    }

    public GlideRequestBuilder<TranscodeType> load(String string) {
        return (GlideRequestBuilder<TranscodeType>) super.load(string);
    }

    public GlideRequestBuilder<TranscodeType> load(Integer resourceId) {
        return (GlideRequestBuilder<TranscodeType>) super.load(resourceId);
    }

    public GlideRequestBuilder<TranscodeType> copy() {
        return (GlideRequestBuilder<TranscodeType>) super.clone();
    }
}
