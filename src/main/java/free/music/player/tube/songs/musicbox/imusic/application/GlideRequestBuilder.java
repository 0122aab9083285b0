package free.music.player.tube.songs.musicbox.imusic.application;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.c.n;
import com.bumptech.glide.f.f_2;
import com.bumptech.glide.f.g_2;

@SuppressWarnings({"unused", "deprecation"})
public class GlideRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable{

    @Override
    public RequestBuilder a(float sizeMultiplier) {
        return sizeMultiplier(sizeMultiplier);
    }

    @Override
    public RequestBuilder a(Drawable drawable) {
        return load(drawable);
    }

    @Override
    public RequestBuilder a(f_2 requestListener) {
        return listener(requestListener);
    }

    @Override
    public RequestBuilder a(g_2 requestOptions) {
        return apply(requestOptions);
    }

    @Override
    public RequestBuilder a(TransitionOptions transitionOptions) {
        return transition(transitionOptions);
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
    public RequestBuilder b() {
        return copy();
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return copy();
    }

    GlideRequestBuilder(Glide glide, RequestManager requestManager, Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    public GlideRequestBuilder<TranscodeType> placeholder(int resourceId) {
        if (a() instanceof GlideRequestOptions) {
            b = ((GlideRequestOptions) a()).placeholder(resourceId);
        } else {
            b = new GlideRequestOptions().apply(b).placeholder(resourceId);
        }
        return this;
    }

    public GlideRequestBuilder<TranscodeType> error(int resourceId) {
        if (a() instanceof GlideRequestOptions) {
            b = ((GlideRequestOptions) a()).error(resourceId);
        } else {
            b = new GlideRequestOptions().apply(b).error(resourceId);
        }
        return this;
    }

    public GlideRequestBuilder<TranscodeType> transform(n<Bitmap> transformation) {
        if (a() instanceof GlideRequestOptions) {
            b = ((GlideRequestOptions) a()).transform(transformation);
        } else {
            b = new GlideRequestOptions().apply(b).transform(transformation);
        }
        return this;
    }

    public GlideRequestBuilder<TranscodeType> apply(g_2 requestOptions) {
        return (GlideRequestBuilder<TranscodeType>) super.a(requestOptions);
    }

    public GlideRequestBuilder<TranscodeType> transition(TransitionOptions<?, ? super TranscodeType> transitionOptions) {
        return (GlideRequestBuilder<TranscodeType>) super.a(transitionOptions);
    }

    public GlideRequestBuilder<TranscodeType> listener(f_2<TranscodeType> requestListener) {
        return (GlideRequestBuilder<TranscodeType>) super.a(requestListener);
    }

    public GlideRequestBuilder<TranscodeType> sizeMultiplier(float sizeMultiplier) {
        return (GlideRequestBuilder<TranscodeType>) super.a(sizeMultiplier);
    }

    public GlideRequestBuilder<TranscodeType> load(Object model) {
        return (GlideRequestBuilder<TranscodeType>) super.a(model);
    }

    public GlideRequestBuilder<TranscodeType> load(Drawable drawable) {
        return (GlideRequestBuilder<TranscodeType>) super.a(drawable);
    }

    public GlideRequestBuilder<TranscodeType> load(String string) {
        return (GlideRequestBuilder<TranscodeType>) super.a(string);
    }

    public GlideRequestBuilder<TranscodeType> load(Integer resourceId) {
        return (GlideRequestBuilder<TranscodeType>) super.a(resourceId);
    }

    public GlideRequestBuilder<TranscodeType> copy() {
        return (GlideRequestBuilder<TranscodeType>) super.b();
    }
}
