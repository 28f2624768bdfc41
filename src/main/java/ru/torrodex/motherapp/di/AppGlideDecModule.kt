/*
 * Marks the app's Glide module for Glide's annotation processing, adding no custom options.
 */
package ru.torrodex.motherapp.di

import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.module.AppGlideModule

@GlideModule
class AppGlideDecModule : AppGlideModule()
