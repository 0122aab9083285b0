/*
 * Passes every Retrofit adapter lookup to one RxJavaCallAdapterFactory built with the instance, so
 * the accepted return types and the adapters built are exactly the delegate's.
 */
package com.free.music.lite.business.net;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import retrofit2.CallAdapter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

/**
 * Lets the API interfaces return rx.Observable; the work is done by retrofit's RxJava adapter.
 */
public class ApiCallAdapterFactory extends CallAdapter.Factory {

    private final RxJavaCallAdapterFactory delegate = RxJavaCallAdapterFactory.create();

    private ApiCallAdapterFactory() {
    }

    public static ApiCallAdapterFactory create() {
        return new ApiCallAdapterFactory();
    }

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        // A null from the delegate, for a return type it does not handle, lets Retrofit try its
        // next factory.
        return delegate.get(returnType, annotations, retrofit);
    }
}
