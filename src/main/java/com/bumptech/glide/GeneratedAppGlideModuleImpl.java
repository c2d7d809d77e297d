/*
 * Glide's generated entry point for the app module. The constructor creates one WaveLockGlideApp,
 * and options, component registration and the manifest-parsing switch are all answered by that
 * instance. The module adds no excluded classes of its own and takes its request managers from
 * GeneratedRequestManagerFactory.
 */
package com.bumptech.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.sollazo.wavelock.WaveLockGlideApp;

import java.util.Collections;
import java.util.Set;

/**
 * What Glide's annotation processor generates for WaveLockGlideApp: Glide loads this class by name
 * and hands every call on to the app's module.
 */
@SuppressWarnings("deprecation")
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    private final WaveLockGlideApp appGlideModule;

    public GeneratedAppGlideModuleImpl(Context context) {
        appGlideModule = new WaveLockGlideApp();
    }

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        appGlideModule.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        appGlideModule.registerComponents(context, glide, registry);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return appGlideModule.isManifestParsingEnabled();
    }

    @NonNull
    @Override
    public Set<Class<?>> getExcludedModuleClasses() {
        // An empty set, so this module asks Glide to leave no library module out.
        return Collections.emptySet();
    }

    @NonNull
    @Override
    GeneratedRequestManagerFactory getRequestManagerFactory() {
        // A new factory on each call; every RequestManager that this factory builds is a
        // GlideRequests.
        return new GeneratedRequestManagerFactory();
    }
}
