/*
 * Hands each of Glide's start-up hooks to one LiteMusicGlideModule made in the constructor, so the
 * options, the registered components and the manifest-parsing choice all come from that app
 * module. getRequestManagerFactory supplies the factory that builds the app's own request
 * managers.
 */
package com.bumptech.glide;

import android.content.Context;

import free.music.player.tube.songs.musicbox.imusic.application.LiteMusicGlideModule;

import java.util.Collections;
import java.util.Set;

/**
 * What Glide's annotation processor writes for the app's AppGlideModule. Glide 4.8.0 loads this
 * class by name at start-up; it applies LiteMusicGlideModule's options and makes every
 * RequestManager a GlideRequestManager.
 */
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    /**
     * Created once per instance and reused by every hook, so applyOptions and registerComponents
     * act on the same module object.
     */
    private final LiteMusicGlideModule appGlideModule;

    public GeneratedAppGlideModuleImpl() {
        appGlideModule = new LiteMusicGlideModule();
    }

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        appGlideModule.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        appGlideModule.registerComponents(context, glide, registry);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return appGlideModule.isManifestParsingEnabled();
    }

    @Override
    Set<Class<?>> getExcludedModuleClasses() {
        // An empty set excludes no library Glide modules.
        return Collections.emptySet();
    }

    @Override
    GeneratedRequestManagerFactory getRequestManagerFactory() {
        return new GeneratedRequestManagerFactory();
    }
}
