/*
 * Stand-in for the class Glide's annotation processor (glide compiler) generates from the app's @GlideModule
 * (co.evnero.bossemployee.helper.lib.MyAppGlideModule); this Kotlin build runs no annotation processing. It hands
 * Glide the app's module and makes every request manager the project's ImageRequestManager (the generated API's
 * request manager), which app.ext's getRequestManager/getAppComponent expect.
 */
package com.bumptech.glide;

import android.content.Context;
import androidx.annotation.NonNull;
import app.ui.widget.ImageRequestManager;
import co.evnero.bossemployee.helper.lib.MyAppGlideModule;
import com.bumptech.glide.manager.RequestManagerRetriever;
import java.util.Collections;
import java.util.Set;

@SuppressWarnings("unused")
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    private final MyAppGlideModule appGlideModule = new MyAppGlideModule();

    GeneratedAppGlideModuleImpl(Context context) {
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
    Set<Class<?>> getExcludedModuleClasses() {
        return Collections.emptySet();
    }

    @Override
    RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
        return ImageRequestManager::new;
    }
}
