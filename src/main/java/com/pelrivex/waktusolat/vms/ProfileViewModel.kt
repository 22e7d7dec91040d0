/*
 * Fetches the signed-in user's profile and logs out against the accounts service, using a local
 * cache as fallback. getProfile checks the stored token, then connectivity, then calls the API,
 * posting loading first and then the outcome to profileState. Cached results are posted with true
 * and fresh ones with false. ERROR_NO_TOKEN marks a missing or rejected session, and a 401 clears
 * both the token and the cache. logout clears the same state only after the server call returns.
 */
package com.pelrivex.waktusolat.vms

import android.content.Context
import android.util.Log

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.pelrivex.waktusolat.R
import com.pelrivex.waktusolat.core.AppConstants
import com.pelrivex.waktusolat.model.ProfileResponse
import com.pelrivex.waktusolat.utils.AppCacher
import com.pelrivex.waktusolat.utils.NetworkHelper
import com.pelrivex.waktusolat.utils.Resource

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class ProfileViewModel(
    val networkHelper: NetworkHelper,
    private val appCacher: AppCacher
) : ViewModel() {

    companion object {
        /**
         * Posted as the error message for a missing or rejected token, so observers can tell it
         * apart from readable failure text.
         */
        const val ERROR_NO_TOKEN = "NO_TOKEN"
    }

    private val retrofit = Retrofit.Builder()
         .baseUrl(AppConstants.BASE_ACCOUNTS_URL)
        .addConverterFactory(GsonConverterFactory.create())
        .build()

    /**
     * Built once per view model from the accounts base URL with a Gson converter.
     */
    private val api = retrofit.create(ProfileApi::class.java)

    private val _profileState = MutableLiveData<Resource<ProfileResponse>>()
    val profileState: LiveData<Resource<ProfileResponse>> = _profileState

    private val _logoutState = MutableLiveData<Resource<Unit>>()
    val logoutState: LiveData<Resource<Unit>> = _logoutState

    fun getProfile(context: Context) {
        viewModelScope.launch(Dispatchers.IO) {
            _profileState.postValue(Resource.loading(null))

            val token = appCacher.getAccessTokenSSO()
            // Without a token, being offline is reported as no internet rather than NO_TOKEN, so
            // an offline user is not treated as signed out.
            if (token.isNullOrEmpty()) {
                if(!networkHelper.isNetworkConnected()){
                    _profileState.postValue(Resource.error(context.getString(R.string.no_internet_connection), null))
                } else {
                    _profileState.postValue(Resource.error(ERROR_NO_TOKEN, null))
                }
                 return@launch
            }

            // Token present but offline: the cached profile is served and flagged true.
            if (!networkHelper.isNetworkConnected()) {
                val cachedProfile = appCacher.getCachedProfile()
                if (cachedProfile != null) {
                    _profileState.postValue(Resource.success(cachedProfile, true))
                } else {
                    _profileState.postValue(Resource.error(context.getString(R.string.no_internet_connection), null))
                }
                return@launch
            }

            try {
                val bearerToken = "Bearer $token"
                // Because the method returns Response, Retrofit does not throw on HTTP error
                // codes, so only transport or parsing failures reach the catch below.
                val response = api.getProfile(bearerToken)
                Log.d("ProfileAccess", "Profile API Response Status: ${response.code()}")
                
                if (response.isSuccessful) {
                    response.body()?.let {
                        // Each fresh profile is cached so later offline or failed calls can serve
                        // it.
                        appCacher.setCachedProfile(it)
                        _profileState.postValue(Resource.success(it, false))
                    }
                } else if (response.code() == 401) {
                    // Clearing the token makes the next getProfile stop at the empty-token branch.
                    appCacher.clearAccessTokenSSO()
                    appCacher.clearCachedProfile() // Also clear the cached profile as session is invalid
                    _profileState.postValue(Resource.error(ERROR_NO_TOKEN, null))
                } else {
                    // Other codes, for example 500, yield "Error: 500" with no cache fallback,
                    // unlike thrown exceptions.
                    _profileState.postValue(Resource.error("Error: ${response.code()}", null))
                }
            } catch (e: Exception) {
                Log.e("ProfileAccess", "Error fetching profile", e)
                // On a thrown exception, a cached profile still counts as success, flagged true.
                val cachedProfile = appCacher.getCachedProfile()
                if (cachedProfile != null){
                    _profileState.postValue(Resource.success(cachedProfile, true))
                }else {
                    _profileState.postValue(Resource.error(context.getString(R.string.api_error, e.message), null))
                }
            }
        }
    }

    fun handleProfileClick(context: Context) {
        // Triggers a profile fetch; results are posted to profileState.
        getProfile(context)
    }

    /**
     * Returns the same logoutState on every call. The token and cache are cleared only if the
     * logout request completes without throwing, so a failed logout keeps the session.
     */
    fun logout(context: Context): LiveData<Resource<Unit>> {
        viewModelScope.launch(Dispatchers.IO) {
            _logoutState.postValue(Resource.loading(null))
            try {
                val token = appCacher.getAccessTokenSSO()
                api.logout("Bearer $token", "YOUR_CLIENT_ID")
                appCacher.clearAccessTokenSSO()
                appCacher.clearCachedProfile()
                _logoutState.postValue(Resource.success(Unit))
            } catch (e: Exception) {
                // Falls back to the localized string when the exception carries no message.
                _logoutState.postValue(Resource.error(e.message ?: context.getString(R.string.error_during_logout), null))
            }
        }
        return logoutState
    }
}
