/*
 * Narrows Glide's RequestOptions setters to return GlideRequestOptions, so that an options object
 * built in a chain keeps its type and can be passed to GlideRequest.apply. Each override casts the
 * superclass result, except lock, which returns this after the super call. Options stay mutable
 * until lock. After lock, setters throw unless autoClone was used, in which case each setter
 * returns a changed copy and leaves the locked original as it is.
 */
package com.sollazo.wavelock;

import android.graphics.Bitmap;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

public final class GlideRequestOptions extends RequestOptions implements Cloneable {
    @Override
    @NonNull
    public GlideRequestOptions priority(@NonNull Priority priority) {
        return (GlideRequestOptions) super.priority(priority);
    }

    @Override
    @NonNull
    public <Y> GlideRequestOptions set(@NonNull Option<Y> option, @NonNull Y y) {
        return (GlideRequestOptions) super.set(option, y);
    }

    @Override
    @NonNull
    public GlideRequestOptions signature(@NonNull Key signature) {
        return (GlideRequestOptions) super.signature(signature);
    }

    @Override
    @NonNull
    public GlideRequestOptions sizeMultiplier(float sizeMultiplier) {
        return (GlideRequestOptions) super.sizeMultiplier(sizeMultiplier);
    }

    @Override
    @NonNull
    public GlideRequestOptions skipMemoryCache(boolean skipMemoryCache) {
        return (GlideRequestOptions) super.skipMemoryCache(skipMemoryCache);
    }

    @Override
    @NonNull
    public GlideRequestOptions transform(@NonNull Transformation<Bitmap> transformation) {
        return (GlideRequestOptions) super.transform(transformation);
    }

    @Override
    @NonNull
    public GlideRequestOptions useUnlimitedSourceGeneratorsPool(boolean flag) {
        return (GlideRequestOptions) super.useUnlimitedSourceGeneratorsPool(flag);
    }

    @Override
    @NonNull
    public GlideRequestOptions apply(@NonNull BaseRequestOptions<?> other) {
        // Values set on other replace the same options here; options that other leaves unset keep
        // their current values.
        return (GlideRequestOptions) super.apply(other);
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequestOptions autoClone() {
        // Locks this object and makes later setters work on a copy. A shared instance can then be
        // handed out without one caller's change reaching the others, as long as each caller uses
        // the value a setter returns.
        return (GlideRequestOptions) super.autoClone();
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequestOptions clone() {
        // The copy starts unlocked, so its options can be changed even when this instance is
        // locked.
        return (GlideRequestOptions) super.clone();
    }

    @Override
    @NonNull
    public GlideRequestOptions decode(@NonNull Class<?> decodeClass) {
        return (GlideRequestOptions) super.decode(decodeClass);
    }

    @Override
    @NonNull
    public GlideRequestOptions diskCacheStrategy(@NonNull DiskCacheStrategy diskCacheStrategy) {
        return (GlideRequestOptions) super.diskCacheStrategy(diskCacheStrategy);
    }

    @Override
    @NonNull
    public GlideRequestOptions downsample(@NonNull DownsampleStrategy strategy) {
        return (GlideRequestOptions) super.downsample(strategy);
    }

    @Override
    @NonNull
    public GlideRequestOptions lock() {
        // After this call, any setter on this instance throws instead of changing it, so call it
        // only once the options are complete.
        super.lock();
        return this;
    }

    @Override
    @NonNull
    public GlideRequestOptions optionalCenterCrop() {
        return (GlideRequestOptions) super.optionalCenterCrop();
    }

    @Override
    @NonNull
    public GlideRequestOptions optionalCenterInside() {
        return (GlideRequestOptions) super.optionalCenterInside();
    }

    @Override
    @NonNull
    public GlideRequestOptions optionalCircleCrop() {
        return (GlideRequestOptions) super.optionalCircleCrop();
    }

    @Override
    @NonNull
    public GlideRequestOptions override(int width, int height) {
        // Sizes are in pixels; for example, override(64, 64) requests a fixed thumbnail size in
        // place of the size measured from the target.
        return (GlideRequestOptions) super.override(width, height);
    }
}
