package com.pelrivex.waktusolat.di

import com.pelrivex.waktusolat.repo.AuthRepo
import com.pelrivex.waktusolat.repo.DailyDoaRepo
import com.pelrivex.waktusolat.repo.HuaweiGeocodingRepo
import com.pelrivex.waktusolat.repo.KalendarIslamRepo
import com.pelrivex.waktusolat.repo.MediaRepo
import com.pelrivex.waktusolat.repo.MpRepo
import com.pelrivex.waktusolat.repo.NurRepo
import com.pelrivex.waktusolat.repo.QuranRepo
import com.pelrivex.waktusolat.repo.TazkirahRepo
import org.koin.dsl.module

/**
 * Each helper interface is a Koin single bound to its *Impl through the matching *Definition, and
 * each repo is a single built on that helper. The services they need come from appModule.
 */
val repoModule = module {
    single(definition = AuthHelperDefinition)
    single(definition = MpHelperDefinition)
    single(definition = QuranHelperDefinition)
    single(definition = DailyDoaHelperDefinition)
    single(definition = KalendarIslamHelperDefinition)
    single(definition = NurHelperDefinition)
    single(definition = MediaHelperDefinition)
    single(definition = TazkirahHelperDefinition)
    single(definition = HuaweiGeocodingHelperDefinition)

    single { AuthRepo(get()) }
    single { MpRepo(get()) }
    single { QuranRepo(get()) }
    single { DailyDoaRepo(get()) }
    single { KalendarIslamRepo(get()) }
    single { NurRepo(get()) }
    single { MediaRepo(get()) }
    single { TazkirahRepo(get()) }
    single { HuaweiGeocodingRepo(get()) }
}
