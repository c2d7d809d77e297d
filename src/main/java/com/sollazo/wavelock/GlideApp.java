/*
 * Returns Glide's request manager for a view, cast to GlideRequests so that chained calls keep app
 * types.
 */
package com.sollazo.wavelock;

import android.view.View;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;

public final class GlideApp {
    @NonNull
    public static GlideRequests with(@NonNull View view) {
        return (GlideRequests) Glide.with(view);
    }
}
