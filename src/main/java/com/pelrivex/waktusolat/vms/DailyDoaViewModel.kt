/*
 * Loads the doa category listing from DailyDoaRepo and manages the user's saved doa through
 * AppDao. loadData posts loading, then error or success, into the list event. getMyDoa rebuilds
 * myDoaModelList from the DAO and posts it to myDoalist. addMyDoa and deleteMyDoa write to the DAO
 * on the IO dispatcher. A deletion then reloads the list, while an addition only appends to the
 * in-memory list without posting. isDoaExistInMyDoa checks that in-memory list only, so getMyDoa
 * must have run before it can see stored entries.
 */
package com.pelrivex.waktusolat.vms

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pelrivex.waktusolat.R
import com.pelrivex.waktusolat.customs.SingleLiveEvent
import com.pelrivex.waktusolat.db.AppDao
import com.pelrivex.waktusolat.db.MyDoaModel
import com.pelrivex.waktusolat.model.DoaListModel
import com.pelrivex.waktusolat.model.ListDoa
import com.pelrivex.waktusolat.repo.DailyDoaRepo
import com.pelrivex.waktusolat.utils.AppCacher
import com.pelrivex.waktusolat.utils.NetworkHelper
import com.pelrivex.waktusolat.utils.Resource
import com.pelrivex.waktusolat.utils.TaskUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent

class DailyDoaViewModel(private val dailyDoaRepo: DailyDoaRepo,
                        private val appCacher: AppCacher,
                        private val networkHelper: NetworkHelper) : ViewModel() {

    /**
     * Resolved lazily from Koin on first use, not passed through the constructor.
     */
    private val dao: AppDao by KoinJavaComponent.inject(AppDao::class.java)
    private var _list = SingleLiveEvent<Resource<List<DoaListModel>>>()
    private var _myDoaList= MutableLiveData<Resource<List<ListDoa>>>()

    fun getList(): SingleLiveEvent<Resource<List<DoaListModel>>>{

        return _list
    }

    val myDoalist get() = _myDoaList

    val darkMode get() = appCacher.darkMode

    private val categoryList = mutableListOf<DoaListModel>()
    var myDoaModelList = mutableListOf<ListDoa>()


    fun loadData(context: Context){

        viewModelScope.launch(Dispatchers.IO) {


            // postValue is used because this runs off the main thread. Observers see loading
            // before the connectivity check.
            _list.postValue(Resource.loading(null))


            try {
                // With no connection, the error carries the localized message from context, and
                // the coroutine ends without calling the repo.
                if(!networkHelper.isNetworkConnected()) {
                    _list.postValue(
                            Resource.error(context.getString(R.string.no_internet_connection), null)
                    )
                    return@launch
                }



                val remoteData = dailyDoaRepo.getDailyDoaListing().body()
                // Categories from earlier calls are cleared first. A null body or null data adds
                // nothing, yet success is still posted with the now empty categoryList.
                categoryList.clear()
                remoteData?.data?.let {
                    categoryList.addAll(it)
                }

                _list.postValue(
                        Resource.success(
                                categoryList
                        )
                )
            } catch (e: Exception) {

                // If e.message is null, toString() gives the literal text "null".
                _list.postValue(Resource.error(e.message.toString(), null))

            }
        }
    }



    fun isDoaExistInMyDoa(listDoa: ListDoa):Boolean{
        // Matches on doaTitle alone, so two entries with the same title but different text count
        // as one.
        return myDoaModelList.any { it.doaTitle == listDoa.doaTitle}
    }
    fun addMyDoa(listDoa: ListDoa) {
        viewModelScope.launch(Dispatchers.IO) {

            val doaModel = MyDoaModel(
                    listDoa.doaTitle,
                    listDoa.doaTitle2,
                    listDoa.arabic,
                    listDoa.roman,
                    listDoa.meaning,
                    listDoa.meaning2
            )
            dao.insertMyDoa(doaModel)

             // A new ListDoa with the same six fields is appended, so isDoaExistInMyDoa sees the
             // entry without a reload. myDoalist is not posted here.
             ListDoa(
                     listDoa.doaTitle,
                     listDoa.doaTitle2,
                     listDoa.arabic,
                    listDoa.roman,
                    listDoa.meaning,
                     listDoa.meaning2
            ).also { myDoaModelList.add(it) }

        }
    }

    fun getMyDoa(){
        viewModelScope.launch(Dispatchers.IO) {
            try {

                // Clearing before the read keeps repeated calls from duplicating entries.
                myDoaModelList.clear()

                dao.getMyDoa().map { TaskUtils.toListDoaModel(it) }
                        .also {
                            myDoaModelList.addAll(it)
                        }

                // Posts the same mutable list instance on each call.
                _myDoaList.postValue(Resource.success(myDoaModelList))

            }catch (e:Exception){
                _myDoaList.postValue(Resource.error(e.message.toString(), null))
            }
        }
    }


    fun deleteMyDoa(doaTitle:String){
        viewModelScope.launch(Dispatchers.IO) {
            dao.deleteMyDoa(doaTitle)
            // Runs after the delete returns, so the list it posts no longer has the removed title.
            getMyDoa()
        }
    }

}
