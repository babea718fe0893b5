/*
 * Application entry point that wires crash logging and dependency injection before any activity
 * runs. attachBaseContext publishes the instance and installs MultiDex. onCreate then activates
 * logging for the main process and builds the root Toothpick scope, keyed by this class, with the
 * app's provider bindings. ToothpickActivity and ToothpickFragment open child scopes under that
 * same root, so onCreate must finish installing modules before they inject. onTrimMemory releases
 * the root scope.
 */
package de.dorrito.Mall91

import android.app.Application
import android.content.Context

import androidx.multidex.MultiDex
import androidx.multidex.MultiDexApplication

import com.veldazo.crashlogging.CrashLogging

import de.dorrito.Mall91.classes.AppTheme
import de.dorrito.Mall91.classes.LocaleManager
import de.dorrito.Mall91.classes.PicassoInitializer
import de.dorrito.Mall91.core.network.api.BaseUrlHolder
import de.dorrito.Mall91.core.network.api.OkHttpInitializer
import de.dorrito.Mall91.core.network.api.WebServiceApi
import de.dorrito.Mall91.fcm.HttpsTrustManager
import de.dorrito.Mall91.providers.AppThemeProvider
import de.dorrito.Mall91.providers.BaseUrlHolderProvider
import de.dorrito.Mall91.providers.CalendarUtilProvider
import de.dorrito.Mall91.providers.DataUtilProvider
import de.dorrito.Mall91.providers.HttpsTrustManagerProvider
import de.dorrito.Mall91.providers.LocaleManagerProvider
import de.dorrito.Mall91.providers.OkHttpInitializerProvider
import de.dorrito.Mall91.providers.PicassoInitializerProvider
import de.dorrito.Mall91.providers.SettingsUtilProvider
import de.dorrito.Mall91.providers.ThemeSettingsUtilProvider
import de.dorrito.Mall91.providers.UtilProvider
import de.dorrito.Mall91.providers.ViewModelFactoryProvider
import de.dorrito.Mall91.providers.WebServiceApiProvider
import de.dorrito.Mall91.providers.usecase.GetBaseApiProvider
import de.dorrito.Mall91.providers.usecase.GetContentPagesProvider
import de.dorrito.Mall91.usecases.GetBaseApi
import de.dorrito.Mall91.usecases.GetContentPages
import de.dorrito.Mall91.util.CalendarUtil
import de.dorrito.Mall91.util.DataUtil
import de.dorrito.Mall91.util.SettingsUtil
import de.dorrito.Mall91.util.ThemeSettingsUtil
import de.dorrito.Mall91.util.Util
import de.dorrito.Mall91.viewmodel.ViewModelFactory

import toothpick.Scope
import toothpick.ktp.KTP
import toothpick.ktp.binding.module

class MyApplication : MultiDexApplication() {

    /**
     * Root scope; lateinit, so reading it before onCreate assigns it throws.
     */
    lateinit var scope: Scope

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // Set here, earlier than onCreate, so code running during startup can already reach the
        // application through instance.
        instance = this
        MultiDex.install(this)
    }

    override fun onCreate() {
        super.onCreate()

        // Activated before the scope is built so Timber error logs during setup are reported; true
        // marks this as the main process.
        CrashLogging.activateLogging(true, BuildConfig.APPLICATION_ID)

        // openScope creates the scope on first call and returns the same one afterwards for this
        // class key.
        scope = KTP.openScope(MyApplication::class.java)
                .installModules(
                        module {
                            // Hands the live application object to anything injecting Application.
                            bind(Application::class.java).toInstance(this@MyApplication)
                            bind(HttpsTrustManager::class.java).toProvider(HttpsTrustManagerProvider::class.java)
                            bind(SettingsUtil::class.java).toProvider(SettingsUtilProvider::class.java)
                            // providesSingleton keeps the first AppTheme the provider returns and
                            // shares it; the other provider bindings here have no such flag.
                            bind(AppTheme::class.java).toProvider(AppThemeProvider::class.java).providesSingleton()
                            bind(LocaleManager::class.java).toProvider(LocaleManagerProvider::class.java)
                            bind(PicassoInitializer::class.java).toProvider(PicassoInitializerProvider::class.java)
                            bind(OkHttpInitializer::class.java).toProvider(OkHttpInitializerProvider::class.java)
                            bind(CalendarUtil::class.java).toProvider(CalendarUtilProvider::class.java)
                            bind(DataUtil::class.java).toProvider(DataUtilProvider::class.java)
                            bind(SettingsUtil::class.java).toProvider(SettingsUtilProvider::class.java)
                            bind(ThemeSettingsUtil::class.java).toProvider(ThemeSettingsUtilProvider::class.java)
                            bind(Util::class.java).toProvider(UtilProvider::class.java)
                            bind(ViewModelFactory::class.java).toProvider(ViewModelFactoryProvider::class.java)
                            bind(GetBaseApi::class.java).toProvider(GetBaseApiProvider::class.java)
                            bind(GetContentPages::class.java).toProvider(GetContentPagesProvider::class.java)
                            bind(WebServiceApi::class.java).toProvider(WebServiceApiProvider::class.java)
                            bind(BaseUrlHolder::class.java).toProvider(BaseUrlHolderProvider::class.java)
                        }
                )

        // Runs after installModules so the application's own injected members resolve against
        // these bindings.
        scope.inject(this)
    }

    /**
     * Releases the root scope on every trim level, whatever the level value.
     */
    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        scope.release()
    }

    /**
     * Null until attachBaseContext runs; JvmStatic exposes it to Java as a static.
     */
    companion object {
        @JvmStatic
        var instance: MyApplication? = null
    }
}
