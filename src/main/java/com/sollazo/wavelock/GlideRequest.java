/*
 * Narrows the return type of Glide's request-builder methods to GlideRequest, so that a chain such
 * as load(model).override(100, 100).priority(priority) keeps this type at every step. Each
 * override delegates to RequestBuilder and either casts the result or returns this. The casts rely
 * on the superclass returning this builder or a copy of it. The builder is mutable, so options set
 * on a shared instance reach every later load started from it; clone first to branch off.
 */
package com.sollazo.wavelock;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

public class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {
    /**
     * This constructor is package-private, so only code in this package can create a builder. The
     * transcode class fixes the type that the load finally delivers.
     */
    GlideRequest(@NonNull Glide glide, @NonNull RequestManager requestManager, @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    /**
     * listener and both load overloads return the receiver after the super call instead of
     * casting super's result.
     */
    @Override
    @NonNull
    public GlideRequest<TranscodeType> listener(@Nullable RequestListener<TranscodeType> requestListener) {
        super.listener(requestListener);
        return this;
    }

    @Override
    @NonNull
    public GlideRequest<TranscodeType> apply(@NonNull BaseRequestOptions<?> other) {
        // Copies the options set on other into this builder. Other may be a GlideRequestOptions or
        // any other options object, and the values it sets replace those already here.
        return (GlideRequest) super.apply(other);
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> clone() {
        // Options set on the copy afterwards leave this builder unchanged, so a base request can
        // be cloned and then varied per load.
        return (GlideRequest) super.clone();
    }

    @Override
    @NonNull
    public GlideRequest<TranscodeType> decode(@NonNull Class<?> decodeClass) {
        return (GlideRequest) super.decode(decodeClass);
    }

    @Override
    @NonNull
    public GlideRequest<TranscodeType> diskCacheStrategy(@NonNull DiskCacheStrategy diskCacheStrategy) {
        return (GlideRequest) super.diskCacheStrategy(diskCacheStrategy);
    }

    @Override
    @NonNull
    public GlideRequest<TranscodeType> downsample(@NonNull DownsampleStrategy strategy) {
        return (GlideRequest) super.downsample(strategy);
    }

    @Override
    @NonNull
    public GlideRequest<TranscodeType> load(@Nullable Object model) {
        // A null model does not throw here; Glide reports it as a failed load when the request
        // runs.
        super.load(model);
        return this;
    }

    @Override
    @NonNull
    public GlideRequest<TranscodeType> load(@Nullable String model) {
        super.load(model);
        return this;
    }

    @Override
    @NonNull
    public GlideRequest<TranscodeType> optionalCenterCrop() {
        // Optional transformations apply only to resource types that have a matching
        // transformation. Other types pass through unchanged instead of failing the load.
        return (GlideRequest) super.optionalCenterCrop();
    }

    @Override
    @NonNull
    public GlideRequest<TranscodeType> optionalCenterInside() {
        return (GlideRequest) super.optionalCenterInside();
    }

    @Override
    @NonNull
    public GlideRequest<TranscodeType> optionalCircleCrop() {
        return (GlideRequest) super.optionalCircleCrop();
    }

    @Override
    @NonNull
    public GlideRequest<TranscodeType> override(int width, int height) {
        // Sizes are in pixels and replace the size Glide would otherwise measure from the target.
        // For example, override(200, 100) decodes toward 200x100 whatever the view's size.
        return (GlideRequest) super.override(width, height);
    }

    @Override
    @NonNull
    public GlideRequest<TranscodeType> priority(@NonNull Priority priority) {
        return (GlideRequest) super.priority(priority);
    }

    @Override
    @NonNull
    public <Y> GlideRequest<TranscodeType> set(@NonNull Option<Y> option, @NonNull Y y) {
        return (GlideRequest) super.set(option, y);
    }

    @Override
    @NonNull
    public GlideRequest<TranscodeType> signature(@NonNull Key signature) {
        // The signature is mixed into the cache key, so a new signature misses entries cached for
        // the same model, for example after the file behind a path changes.
        return (GlideRequest) super.signature(signature);
    }

    @Override
    @NonNull
    public GlideRequest<TranscodeType> sizeMultiplier(float sizeMultiplier) {
        // Glide rejects values outside 0 to 1. For example, 0.5 with a 200x100 target loads at
        // 100x50.
        return (GlideRequest) super.sizeMultiplier(sizeMultiplier);
    }

    @Override
    @NonNull
    public GlideRequest<TranscodeType> skipMemoryCache(boolean skipMemoryCache) {
        // Passing true bypasses only the in-memory cache; the disk cache still follows
        // diskCacheStrategy.
        return (GlideRequest) super.skipMemoryCache(skipMemoryCache);
    }

    @Override
    @NonNull
    public GlideRequest<TranscodeType> transform(@NonNull Transformation<Bitmap> transformation) {
        return (GlideRequest) super.transform(transformation);
    }

    @Override
    @NonNull
    public GlideRequest<TranscodeType> useUnlimitedSourceGeneratorsPool(boolean flag) {
        return (GlideRequest) super.useUnlimitedSourceGeneratorsPool(flag);
    }
}
