/*
 * Registers the app's shared objects with Koin so they can be looked up by type. Each provider
 * function builds one object from the dependencies passed to it, and `appModule` declares each
 * provider as a `single`. Koin therefore builds each object lazily, on its first lookup, and
 * reuses that instance afterwards. One `OkHttpClient` and one `Moshi` are shared by every network
 * service that takes them. Objects that need a `Context` get it from `androidContext()`, so Koin
 * must have been started with an Android context before any of them is first requested.
 */
package com.pelrivex.waktusolat.di

import android.content.Context
import com.pelrivex.waktusolat.customs.RemoteConfigWrapper
import com.pelrivex.waktusolat.locations.GeoWrapper
import com.pelrivex.waktusolat.locations.SuspendedLocation
import com.pelrivex.waktusolat.locations.SuspendedLocationImpl
import com.pelrivex.waktusolat.model.ConfigContainer
import com.pelrivex.waktusolat.services.AuthService
import com.pelrivex.waktusolat.services.DailyDoaService
import com.pelrivex.waktusolat.services.HuaweiGeocodingService
import com.pelrivex.waktusolat.services.KadService
import com.pelrivex.waktusolat.services.KalendarIslamService
import com.pelrivex.waktusolat.services.MediaPrimaService
import com.pelrivex.waktusolat.services.MediaService
import com.pelrivex.waktusolat.services.NurService
import com.pelrivex.waktusolat.services.QuranService
import com.pelrivex.waktusolat.services.TazkirahService
import com.pelrivex.waktusolat.utils.AppCacher
import com.pelrivex.waktusolat.utils.AppUtils
import com.pelrivex.waktusolat.utils.BrandAssetsUtil
import com.pelrivex.waktusolat.utils.JsonFileUtil
import com.pelrivex.waktusolat.utils.NetworkHelper
import com.pelrivex.waktusolat.utils.PreferencesManager
import com.pelrivex.waktusolat.utils.Qiblat
import com.pelrivex.waktusolat.utils.QiblatCompass
import com.pelrivex.waktusolat.utils.WearAuthManager
import com.pelrivex.waktusolat.utils.WearDataManager
import com.pelrivex.waktusolat.utils.WearEngineManager
import com.pelrivex.waktusolat.utils.WearNotifyManager
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

private fun provideAppUtils(context: Context, appCacher: AppCacher): AppUtils {
  return AppUtils(context, appCacher)
}

private fun provideBrandAssetsUtil(
    context: Context,
    remoteConfigWrapper: RemoteConfigWrapper,
    appCacher: AppCacher,
): BrandAssetsUtil {
  return BrandAssetsUtil(context, remoteConfigWrapper, appCacher)
}

/**
 * The `SuspendedLocationImpl` passed in is the module's own single, so this wrapper and any other
 * consumer of the impl share one instance.
 */
private fun provideSuspendLocation(
    suspendedLocationImpl: SuspendedLocationImpl,
): SuspendedLocation {
  return SuspendedLocation(suspendedLocationImpl)
}

private fun provideSuspendLocationImpl(context: Context): SuspendedLocationImpl {
  return SuspendedLocationImpl(context)
}

private fun provideQiblatCompass(context: Context, qiblat: Qiblat): QiblatCompass {
  return QiblatCompass(context, qiblat)
}

private fun provideQiblat(appCacher: AppCacher): Qiblat {
  return Qiblat(appCacher)
}

private fun provideGeoWrapper(context: Context, appCacher: AppCacher): GeoWrapper {
  return GeoWrapper(context, appCacher)
}

private fun provideConfigContainer(): ConfigContainer {
  return ConfigContainer()
}

private fun provideJsonHelper(context: Context): JsonFileUtil {
  return JsonFileUtil(context)
}

private fun provideAppCacher(preferencesManager: PreferencesManager): AppCacher {
  return AppCacher(preferencesManager)
}

private fun providePreferenceManager(context: Context): PreferencesManager {
  return PreferencesManager(context)
}

internal fun provideNetworkHelper(context: Context): NetworkHelper {
  return NetworkHelper(context)
}

internal fun provideNurService(okHttpClient: OkHttpClient, moshi: Moshi): NurService {
  return NurService.create(okHttpClient, moshi)
}

internal fun provideAuthService(okHttpClient: OkHttpClient, moshi: Moshi): AuthService {
  return AuthService.create(okHttpClient, moshi)
}

internal fun provideMediaService(okHttpClient: OkHttpClient, moshi: Moshi): MediaService {
  return MediaService.create(okHttpClient, moshi)
}

internal fun provideMpService(okHttpClient: OkHttpClient, moshi: Moshi): MediaPrimaService {
  return MediaPrimaService.create(okHttpClient, moshi)
}

/**
 * Unlike the `OkHttpClient`-based services above, this service and `KadService` are built from a
 * `Context` and the shared `Moshi`.
 */
internal fun provideQuranService(context: Context, moshi: Moshi, appCacher: AppCacher): QuranService {
  return QuranService.create(context, moshi, appCacher)
}


internal fun provideKadService(context: Context, moshi: Moshi): KadService {
  return KadService.create(context, moshi)
}

private fun provideDailyDoaService(okHttpClient: OkHttpClient, moshi: Moshi): DailyDoaService {
  return DailyDoaService.create(okHttpClient, moshi)
}

internal fun provideTazkirahService(appCacher: AppCacher): TazkirahService {
  return TazkirahService.create(appCacher)
}

internal fun provideKalendarIslamService(
    okHttpClient: OkHttpClient,
    moshi: Moshi,
): KalendarIslamService {
  return KalendarIslamService.create(okHttpClient, moshi)
}

internal fun provideHuaweiGeocodingService(
    okHttpClient: OkHttpClient,
    moshi: Moshi,
): HuaweiGeocodingService {
  return HuaweiGeocodingService.create(okHttpClient, moshi)
}

/**
 * Koin stores whatever `getInstance()` returns on the first lookup and hands back that same object
 * on every later `get()`. The same holds for the other three wear managers below.
 */
internal fun provideWearEngineManager(): WearEngineManager {
  return WearEngineManager.getInstance()
}

internal fun provideWearAuthManager(): WearAuthManager {
  return WearAuthManager.getInstance()
}

internal fun provideWearDataManager(): WearDataManager {
  return WearDataManager.getInstance()
}

internal fun provideWearNotifyManager(): WearNotifyManager {
  return WearNotifyManager.getInstance()
}

/**
 * Moshi checks adapters in the order they were added. `NULL_TO_EMPTY_STRING_ADAPTER` therefore
 * takes precedence for the types it handles. `KotlinJsonAdapterFactory` reflectively covers the
 * remaining Kotlin classes.
 */
private fun provideMoshi(): Moshi {
  return  Moshi.Builder()
      .add(NULL_TO_EMPTY_STRING_ADAPTER)
      .add(KotlinJsonAdapterFactory()).build()
}

/**
 * A plain builder adds no interceptors and keeps OkHttp's default timeouts. Because every service
 * shares this single client, they also share its connection pool and dispatcher.
 */
private fun provideOkHttpClient(): OkHttpClient {
  return OkHttpClient.Builder().build()
}

/**
 * Each `get()` is resolved by the required parameter type when the enclosing single is first
 * built, so the order of declarations here does not matter. `RemoteConfigWrapper`, for instance,
 * is not declared in this module, so resolving it depends on another loaded module.
 */
val appModule = module {
  single { provideAppUtils(context = androidContext(), appCacher = get()) }
  single { provideBrandAssetsUtil(context = androidContext(), remoteConfigWrapper = get(), appCacher = get()) }
  // This is declared before the `SuspendedLocationImpl` it needs, which works because `get()` runs
  // only when the wrapper is first requested.
  single { provideSuspendLocation(suspendedLocationImpl = get()) }
  single { provideSuspendLocationImpl(context = androidContext()) }
  single { provideQiblatCompass(context = androidContext(), qiblat = get()) }
  single { provideQiblat(appCacher = get()) }
  single { provideGeoWrapper(context = androidContext(), appCacher = get()) }
  single { provideConfigContainer() }
  single { provideJsonHelper(context = androidContext()) }
  // Requesting `Qiblat` first shows the chain: Koin builds `PreferencesManager` from the context,
  // then `AppCacher` from it, then `Qiblat`. All three are then cached for reuse.
  single { provideAppCacher(preferencesManager = get()) }
  single { providePreferenceManager(context = androidContext()) }
  single { provideNetworkHelper(context = androidContext()) }
  single { provideNurService(okHttpClient = get(), moshi = get()) }
  single { provideAuthService(okHttpClient = get(), moshi = get()) }
  single { provideMediaService(okHttpClient = get(), moshi = get()) }
  single { provideMpService(okHttpClient = get(), moshi = get()) }
  single { provideQuranService(context = androidContext(), moshi = get(), appCacher = get()) }
  single { provideKadService(context = androidContext(), moshi = get()) }
  single { provideDailyDoaService(okHttpClient = get(), moshi = get()) }
  single { provideTazkirahService(appCacher = get()) }
  single { provideKalendarIslamService(okHttpClient = get(), moshi = get()) }
  single { provideHuaweiGeocodingService(okHttpClient = get(), moshi = get()) }
  single { provideWearEngineManager() }
  single { provideWearAuthManager() }
  single { provideWearDataManager() }
  single { provideWearNotifyManager() }
  // Providing the same `Moshi` and `OkHttpClient` through Koin, rather than building them inside
  // each service provider, is what lets every service share one instance of each.
  single { provideMoshi() }
  single { provideOkHttpClient() }
}
