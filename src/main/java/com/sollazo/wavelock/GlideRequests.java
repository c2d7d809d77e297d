/*
 * Narrows Glide's RequestManager so that typed requests come back as GlideRequest. The override of
 * as() is the single point that makes this hold, since the base class's typed loads are built
 * through it.
 */
package com.sollazo.wavelock;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;

/**
 * A RequestManager whose requests are GlideRequests. Glide creates it through
 * GeneratedRequestManagerFactory.
 */
public class GlideRequests extends RequestManager {
    public GlideRequests(@NonNull Glide glide, @NonNull Lifecycle lifecycle,
                         @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    @NonNull
    @CheckResult
    public <ResourceType> GlideRequest<ResourceType> as(@NonNull Class<ResourceType> resourceClass) {
        // Uses the inherited glide and context fields and passes this manager, so each request
        // belongs to it.
        return new GlideRequest<>(glide, this, resourceClass, context);
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequest<Drawable> load(@Nullable String string) {
        // The cast holds because the base load(String) builds its request through
        // as(Drawable.class), which this class overrides to return a GlideRequest.
        return (GlideRequest<Drawable>) super.load(string);
    }
}
