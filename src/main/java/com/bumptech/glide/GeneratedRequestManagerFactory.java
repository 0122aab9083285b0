/*
 * Glide asks this factory for each RequestManager; it answers with the app's GlideRequestManager
 * subclass, built from the same four arguments it receives.
 */
package com.bumptech.glide;

import android.content.Context;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.manager.RequestManagerTreeNode;

import free.music.player.tube.songs.musicbox.imusic.application.GlideRequestManager;

/**
 * What Glide's annotation processor writes next to GeneratedAppGlideModuleImpl: builds the app's
 * typed GlideRequestManager, so GlideHelper.with(...) can cast what Glide.with(...) returns.
 */
final class GeneratedRequestManagerFactory implements RequestManagerRetriever.RequestManagerFactory {
    @Override
    public RequestManager build(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
        // Makes a new manager on every call; this class keeps no state or cache.
        return new GlideRequestManager(glide, lifecycle, treeNode, context);
    }
}
