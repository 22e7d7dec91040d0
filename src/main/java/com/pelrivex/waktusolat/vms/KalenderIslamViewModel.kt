/*
 * Loads important Islamic dates grouped by year, from the repository when the network is connected
 * and from a bundled asset otherwise. It publishes loading, then success or error, through a
 * single-live event. While loading it collects every year into yearList and remembers the entry
 * for the device's current year with its index. updateAdapterData later copies a chosen year's
 * dates into islamicDatesList and pushes them to the adapter with the dark-mode flag. It finds
 * nothing until getKalenderIslamList2 has filled importantIslamicDates.
 */
package com.pelrivex.waktusolat.vms

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pelrivex.waktusolat.R
import com.pelrivex.waktusolat.adapters.KalenderIslamAdapter
import com.pelrivex.waktusolat.customs.SingleLiveEvent
import com.pelrivex.waktusolat.model.ImportantIslamicDates
import com.pelrivex.waktusolat.model.ImportantIslamicDatesData
import com.pelrivex.waktusolat.model.IslamicDates
import com.pelrivex.waktusolat.repo.KalendarIslamRepo
import com.pelrivex.waktusolat.utils.AppCacher
import com.pelrivex.waktusolat.utils.NetworkHelper
import com.pelrivex.waktusolat.utils.Resource
import com.squareup.moshi.Moshi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.Calendar

class KalenderIslamViewModel(
    private val appCacher: AppCacher,
    private val moshi: Moshi,
    private val networkHelper: NetworkHelper,
    private val kalendarIslamRepo: KalendarIslamRepo,
): ViewModel() {
    /**
     * Position in importantIslamicDates.data of the current year's entry; it stays at its old
     * value, 0 at first, when no year matches.
     */
    var currentIslamicCalenderIndex = 0
    var importantIslamicDates: ImportantIslamicDates? = null
    var importantIslamicDatesData: ImportantIslamicDatesData? = null
    var kalanderIslamAdapter = KalenderIslamAdapter()
    var yearList: MutableList<String> = mutableListOf()
    var islamicDatesList: MutableList<IslamicDates> = mutableListOf()

    fun getDarkMode(): Boolean {
        return appCacher.darkMode
    }

    private val _kalendarIslamDatesData =
        SingleLiveEvent<Resource<ImportantIslamicDatesData>>()
    val kalendarIslamDatesData = _kalendarIslamDatesData

    /**
     * Year from the default-locale Calendar as a string, compared as text against each entry's
     * year.
     */
    fun getCurrentYear(): String {
        val calendar = Calendar.getInstance()
        return calendar.get(Calendar.YEAR).toString()
    }

    fun getKalenderIslamList2(context: Context) {
        val adapter = moshi.adapter(ImportantIslamicDates::class.java)
        val dispatcherIO = Dispatchers.IO
        viewModelScope.launch(dispatcherIO) {
            _kalendarIslamDatesData.postValue(Resource.loading(null))
            try {
                if (networkHelper.isNetworkConnected()) {
                    // A null body becomes an exception, so it reaches the error branch instead of
                    // posting success.
                    importantIslamicDates =
                        kalendarIslamRepo.getKalendarListing().body()
                            ?: throw IllegalStateException()
                } else {
                    val jsonString = context.assets.open("importantIslamicDates.json")
                        .bufferedReader().use { it.readText() }

                    // fromJson can return null; the loop below then adds nothing and yearList
                    // stays empty.
                    importantIslamicDates = adapter.fromJson(jsonString)
                }

                // Years from earlier calls are cleared before the current ones are appended.
                yearList.clear()
                importantIslamicDates?.data?.forEachIndexed { index, importantIslamicDatesData ->
                    yearList.add(importantIslamicDatesData.year)

                    // When no year matches, importantIslamicDatesData keeps its previous value,
                    // null on the first call, and success is posted with that.
                    if (importantIslamicDatesData.year == getCurrentYear()) {
                        // The qualified this is needed because the lambda parameter has the same
                        // name as the property.
                        this@KalenderIslamViewModel.importantIslamicDatesData =
                            importantIslamicDatesData
                        currentIslamicCalenderIndex = index
                    }
                }

                _kalendarIslamDatesData.postValue(
                    Resource.success(
                        importantIslamicDatesData
                    )
                )
            } catch (e: Exception) {
                _kalendarIslamDatesData.postValue(
                    Resource.error(
                        context.getString(R.string.unable_to_read_file),
                        null
                    )
                )
            }
        }
    }

    fun updateAdapterData(selectedYear: String) {
        // Each match clears the list first, so if several entries share selectedYear, the last one
        // wins. With no match, the previous dates are sent again.
        importantIslamicDates?.data?.forEach { importantIslamicDatesData ->
            if (importantIslamicDatesData.year == selectedYear) {
                if (islamicDatesList.size > 0) {
                    islamicDatesList.clear()
                }
                islamicDatesList.addAll(importantIslamicDatesData.dates)
            }
        }

        addDataToAdapter(islamicDatesList)
    }

    fun addDataToAdapter(data: MutableList<IslamicDates>) {
        // viewModelScope runs on the main dispatcher, so the adapter is updated on the main
        // thread.
        viewModelScope.launch {
            kalanderIslamAdapter.addData(data, getDarkMode())
        }
    }
}
