/*
 * Turns off Glide's scan of the manifest for legacy GlideModule entries.
 */
package com.sollazo.wavelock

import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.module.AppGlideModule

@GlideModule
class WaveLockGlideApp : AppGlideModule() {
    override fun isManifestParsingEnabled(): Boolean {
        return false
    }
}
