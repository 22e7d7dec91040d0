package com.pelrivex.waktusolat.fragments

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.google.gson.Gson
import com.huawei.wearengine.HiWear
import com.huawei.wearengine.WearEngineException
import com.huawei.wearengine.auth.Permission
import com.huawei.wearengine.device.Device
import com.huawei.wearengine.p2p.Message
import com.huawei.wearengine.p2p.P2pClient
import com.pelrivex.waktusolat.R
import com.pelrivex.waktusolat.databinding.FragmentHuaweiWearBinding
import com.pelrivex.waktusolat.services.DailyDoaService
import com.pelrivex.waktusolat.services.KalendarIslamService
import com.pelrivex.waktusolat.utils.AppCacher
import com.pelrivex.waktusolat.utils.WearAuthManager
import com.pelrivex.waktusolat.utils.WearEngineManager
import java.io.File
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * The Huawei Wear screen: shows whether a watch is available and sends the location data, the
 * Islamic calendar and the doa files to the watch app, in that order (each step starts the next
 * one from its send callback).
 */
class HuaweiWearFragment : Fragment() {

    companion object {
        private const val TAG = "HuaweiWearFragment"

        // The watch-side app the P2P messages are addressed to.
        private const val WEAR_APP_PACKAGE_NAME = "com.example.wearapp"
        private const val WEAR_APP_FINGERPRINT = "WEARABLE_FINGERPRINT_PLACEHOLDER"
        private const val MAX_PING_RETRIES = 3

        private const val ISLAMIC_CALENDAR_FILE_NAME = "islamic_calendar.json"
        private const val DOA_FILES_DIR = "wear_doa"
    }

    private var _binding: FragmentHuaweiWearBinding? = null

    // Only valid between onCreateView and onDestroyView.
    internal val binding get() = _binding!!

    internal val wearEngineManager: WearEngineManager by lazy(WearEngineManagerProvider(this, null, null))
    private val wearAuthManager: WearAuthManager by lazy(WearAuthManagerInjector(this, null, null))
    private val appCacher: AppCacher by lazy(InjectAppCacher(this))
    private val dailyDoaService: DailyDoaService by lazy(InjectDailyDoaService(this))
    private val kalendarIslamService: KalendarIslamService by lazy(InjectKalendarIslamService(this))

    /**
     * Set by the device check when the Huawei Health app is missing; showHealthAppDialog shows the
     * dialog only while it is set, once.
     */
    internal var shouldShowHealthAppDialog = false

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentHuaweiWearBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.titleText.text = getString(R.string.huawei_wear)

        binding.sendPrayerTimesButton.setOnClickListener { sendPrayerTimes() }
        binding.sendPrayerTimesMessageButton.setOnClickListener { sendPrayerTimesMessage() }
        binding.sendTestMessageButton.setOnClickListener { sendTestMessage() }

        viewLifecycleOwner.lifecycleScope.launch {
            initializeWearEngine()
            try {
                checkWearEngineDevices(this@HuaweiWearFragment)
            } catch (e: Exception) {
                // Already shown on screen and handled by checkWearEngineDevices.
                Log.e(TAG, "Device check failed", e)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * A failed initialization (for example without HMS Core) is only logged: the manager then
     * stays uninitialized and its device queries report no devices.
     */
    private suspend fun initializeWearEngine() {
        if (wearEngineManager.isInitialized()) return
        try {
            wearEngineManager.initialize(requireContext())
        } catch (e: Exception) {
            Log.e(TAG, "Wear Engine initialization failed", e)
        }
    }

    internal fun showHealthAppDialog() {
        if (!shouldShowHealthAppDialog || !isAdded) return
        shouldShowHealthAppDialog = false
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.huawei_wear)
            .setMessage(R.string.huawei_health_required)
            .setPositiveButton(R.string.ok_label, null)
            .show()
    }

    internal fun handleWearEngineError(e: Exception) {
        Log.e(TAG, "Wear Engine error", e)
        if (e is WearEngineException) {
            Log.e(TAG, "WearEngineException details: ${e.message}")
        }
        if (isAdded) {
            Toast.makeText(requireContext(), "Wear Engine error: ${e.message}", Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Finds a connected watch and checks that the watch app answers. Returns null, with the
     * reason shown in the device status, when either is missing.
     */
    private suspend fun connectToWatch(): Pair<P2pClient, Device>? {
        initializeWearEngine()
        val device = wearEngineManager.getConnectedDevices().firstOrNull { it.isConnected }
        if (device == null) {
            binding.deviceStatusText.text = getString(R.string.no_available_devices)
            return null
        }
        binding.deviceStatusText.text = getString(R.string.connected_to_device, device.name)
        val client = HiWear.getP2pClient(requireContext())
            .setPeerPkgName(WEAR_APP_PACKAGE_NAME)
            .setPeerFingerPrint(WEAR_APP_FINGERPRINT)
        if (!performPing(Ref.IntRef(), MAX_PING_RETRIES, client, device)) {
            binding.deviceStatusText.text = getString(R.string.wear_app_not_running)
            return null
        }
        return client to device
    }

    private fun locationData(): String = JSONObject()
        .put("city", appCacher.city)
        .put("state", appCacher.getState())
        .put("country", appCacher.getCountry())
        .put("latitude", appCacher.latitude)
        .put("longitude", appCacher.longitude)
        .put("zone", appCacher.timetableJsonName)
        .toString()

    /**
     * Starts the whole send chain: location data, then (from SendPrayerTimesCallback) the Islamic
     * calendar file, then the doa files.
     */
    private fun sendPrayerTimes() {
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                val (client, device) = connectToWatch() ?: return@launch
                val message = Message.Builder().setPayload(locationData().toByteArray()).build()
                Log.d(TAG, "Sending location data...")
                client.send(device, message, SendPrayerTimesCallback(this@HuaweiWearFragment, client, device))
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                handleWearEngineError(e)
            }
        }
    }

    /**
     * Sends the location data on its own, without the calendar and doa files.
     */
    private fun sendPrayerTimesMessage() {
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                val (client, device) = connectToWatch() ?: return@launch
                sendMessage(client, device, locationData())
                Toast.makeText(requireContext(), "Location data sent", Toast.LENGTH_SHORT).show()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                handleWearEngineError(e)
            }
        }
    }

    private fun sendTestMessage() {
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                requestMessagePermission()
                val (client, device) = connectToWatch() ?: return@launch
                sendMessage(client, device, "Test message from Waktu Solat")
                Toast.makeText(requireContext(), "Test message sent", Toast.LENGTH_SHORT).show()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                handleWearEngineError(e)
            }
        }
    }

    private suspend fun requestMessagePermission() {
        if (!wearAuthManager.isInitialized()) {
            wearAuthManager.initialize(requireContext())
        }
        if (!wearAuthManager.checkPermissions(arrayOf(Permission.DEVICE_MANAGER)).all { it }) {
            wearAuthManager.requestPermissions(SimpleMessagePermissionCallback(), Permission.DEVICE_MANAGER)
        }
    }

    // Suspends until the watch reports the send result; any code but 207 throws.
    private suspend fun sendMessage(client: P2pClient, device: Device, text: String) {
        val message = Message.Builder().setPayload(text.toByteArray()).build()
        suspendCancellableCoroutine<Unit> { continuation ->
            client.send(device, message, SimpleMessageSendCallback(this, continuation))
        }
    }

    /**
     * Writes the Islamic calendar to a file and sends it; on success sendIslamicCalendarFile goes
     * on with the doa files.
     */
    internal suspend fun sendIslamicCalendarFiles(client: P2pClient, device: Device) {
        try {
            val cacheDir = requireContext().cacheDir
            val calendarFile = withContext(Dispatchers.IO) {
                val calendar = kalendarIslamService.getKalendarListing().body()
                    ?: throw IllegalStateException("No Islamic calendar data")
                File(cacheDir, ISLAMIC_CALENDAR_FILE_NAME).apply { writeText(Gson().toJson(calendar)) }
            }
            sendIslamicCalendarFile(this, client, device, calendarFile)
        } catch (e: Exception) {
            Log.e(TAG, "Error sending Islamic calendar", e)
            handleWearEngineError(e)
        }
    }

    /**
     * Writes one file per doa category and sends them in file name order. A file that fails is
     * logged and the rest are still sent.
     */
    internal suspend fun sendDoaFiles(client: P2pClient, device: Device) {
        try {
            val doaDir = File(requireContext().cacheDir, DOA_FILES_DIR)
            val doaFiles = withContext(Dispatchers.IO) {
                val categories = dailyDoaService.getDoaListing().body()?.data
                    ?: throw IllegalStateException("No doa data")
                doaDir.mkdirs()
                doaDir.listFiles()?.forEach { it.delete() }
                val gson = Gson()
                categories.forEachIndexed { index, category ->
                    File(doaDir, "doa_%03d.json".format(index)).writeText(gson.toJson(category))
                }
                doaDir.listFiles()?.sortedWith(FileNameComparator()).orEmpty()
            }
            Log.d(TAG, "Sending ${doaFiles.size} doa files...")
            for (file in doaFiles) {
                sendSingleDoaFile(file, client, device, this)
            }
            Log.i(TAG, "Doa files sent")
        } catch (e: Exception) {
            Log.e(TAG, "Error sending doa files", e)
            handleWearEngineError(e)
        }
    }
}
