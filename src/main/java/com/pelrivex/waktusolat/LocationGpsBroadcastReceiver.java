/*
 * Resolves a device location to a prayer-time zone and saves it in the default SharedPreferences.
 * doLocation starts a CityRequest with a new CityAsync listener, and that listener's onCityFetched
 * passes the returned addresses to doTask. doTask reads the first address and uses the travel
 * preference and country to choose a path. Singapore, Brunei, Indonesia and far-away countries are
 * handed to their own LocationBroadcast classes. Malaysian fixes are matched by state and by place
 * name, or else by nearest GPS point, against the CariMasjidConstants tables. The chosen zone then
 * either refreshes the UI, service and widget from rows cached in SolatDB, or is fetched from the
 * web.
 */
package com.pelrivex.waktusolat;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.Address;
import android.location.Location;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class LocationGpsBroadcastReceiver {

    /**
     * Set from the default SharedPreferences at the start of doTask and read throughout that
     * method; doNotTravel gets it as a parameter instead of reading the field.
     */
    private SharedPreferences settings;
    /**
     * Holds only the listener created by the latest doLocation call.
     */
    private CityResquestListener listener;

    /**
     * Look up the addresses of the given location
     */
    public void doLocation(Location location,Context context) {

        if (listener != null) {
            listener = null;
        }

        // A fresh CityAsync per call, so each lookup's addresses are routed into doTask.
        listener = new CityAsync();
        getCityTask(listener, location,context);
    }

    /**
     * Peform an async task
     */
    public void getCityTask(CityResquestListener cityResponseListener,
                            Location location,
                            final Context context) {

        // The request gets the caller's context, the location and the listener; execute is given a
        // single empty string as its only argument.
        CityRequest request = new CityRequest(context, location,
                cityResponseListener);

        request.execute("");
    }

    /**
     * Bridges the lookup result to doTask. The context argument is ignored because doTask takes
     * the application context itself. onError is empty, so a failed lookup leaves every stored
     * preference as it was.
     */
    public class CityAsync implements CityResquestListener {

        @Override
        public void onCityFetched(List<Address> city,Location location,Context context) {
            doTask(location,city);
        }

        @Override
        public void onError(String message) {
        }
    }



    /**
     * Steps run in a fixed order: pick place names, route by country and travel mode, normalise
     * the state index, find the zone by name or by distance, then compare with the stored zone.
     * Each early return leaves behind whatever preferences were already written.
     */
    public   void doTask(Location location,List<Address> addressList) {

        // An empty, non-null list gets past this check, but get(0) below then throws, and the
        // outer catch prints that exception.
        if (location == null || addressList == null) {
            return;
        }
        Context context = WaktuSolatApp.getInstance().getApplicationContext();
        settings = PreferenceManager.getDefaultSharedPreferences(context);
        // With auto location off, the fix is dropped before any preference is written.
        if (!PrefsLocation.getAutoLocation(context)) {
            return;
        }

        try {
                String tempat_gps = "";
                String negeri = "";
                String kod_kawasan = "";
                String kawasan = "";
                String tempat = "";
                // If the admin area is missing or unrecognised, negeri stays empty and the method
                // returns after the state lookup, so no zone is matched.
                int negeri_idx = 11; // default WP
                int kawasan_idx = 0;
                int tempat_idx = 0;
                int tempatgps_idx = 0;
                // Only the first address supplies the locality, sub-locality, admin area, country
                // and postal code; the other addresses are scanned only for a sub-locality.
                Address addr = addressList.get(0);
                String loc = null;
                String jabatan = null;
                String daerah = null;
                String country = null;
                String code = null;
                String sublocality = null;
                String new_city = "";


                if (addr.getAddressLine(0) != null) {
                    loc = addr.getAddressLine(0).trim();
                }

                if (addr.getLocality() != null) {
                    daerah = addr.getLocality().trim();
                }

                if (addr.getSubLocality() != null) {
                    sublocality = addr.getSubLocality().trim();
                }

                if (addr.getAdminArea() != null) {
                    // The admin area is normalised by validateLocation, so for example "Federal
                    // Territory of Kuala Lumpur" arrives here as "Kuala Lumpur".
                    jabatan = validateLocation(addr.getAdminArea().trim());
                }

                if (addr.getCountryName() != null) {
                    country = addr.getCountryName().trim();
                }

                if (addr.getPostalCode() != null) {
                    code = addr.getPostalCode().trim();
                }
                if (addressList.size() > 1) {


                    // Takes the first non-empty sub-locality among the later addresses as a
                    // fallback for new_city; the loop stops as soon as one is found.
                    for (int i = 1; i < addressList.size(); i++) {
                        Address addr2 = addressList.get(i);
                        if (addr2.getSubLocality() != null) {
                            new_city = addr2.getSubLocality().trim();
                        }
                        if (!TextUtils.isEmpty(new_city)) {
                            break;
                        }
                    }
                }

                // Routing depends entirely on the country name, so a fix without one stops here.
                if (country == null) {
                    return;
                }

                // Example with no locality: if the sub-locality is "Gurun", then loc and new_city
                // both become "Gurun". With neither a locality nor a sub-locality on any address,
                // loc keeps the first address line and new_city copies it.
                if (TextUtils.isEmpty(daerah)) {
                    if (!TextUtils.isEmpty(sublocality)) {
                        loc = sublocality;
                        new_city = loc;

                    } else if (!TextUtils.isEmpty(new_city)) {
                        loc = new_city;
                    } else {
                        if (TextUtils.isEmpty(loc)) {
                            loc = daerah;
                        }
                        new_city = loc;
                    }
                } else {

                    // Both spellings of the locality are replaced with "Bandar Melaka", so later
                    // name matching sees one form.
                    if (daerah.equals("Malacca") || daerah.equals("Melaka")) {
                        daerah = "Bandar Melaka";
                        loc = "Bandar Melaka";
                    } else {
                        loc = daerah;
                    }

                    if (!TextUtils.isEmpty(sublocality)) {

                        if (sublocality.equals("Malacca") || sublocality.equals("Melaka")) {
                            sublocality = "Bandar Melaka";
                        }

                        // new_city takes the sub-locality only when it differs from loc; if they
                        // are equal, new_city keeps the value found in the other addresses,
                        // possibly "".
                        if (!sublocality.trim().equals(loc.trim())) {
                            new_city = sublocality;
                        }

                    } else {


                        // The locality is used as new_city only when the scan of the other
                        // addresses found nothing.
                        if (TextUtils.isEmpty(new_city)) {
                            new_city = daerah;
                        }
                    }
                }

                // Seeds the provider key with key_JAKIM when none is stored yet.
                if (settings.getString("key_provider_selected", "").isEmpty()) {
                    settings.edit().putString("key_provider_selected", context.getResources().getString(R.string.key_JAKIM)).apply();
                }


                // Not Travel - turned OFF travel mode
                if (!PrefsLocation.getTravel(context)) {
                    // Outside travel mode the provider is always reset to key_JAKIM, whatever was
                    // stored before.
                    settings.edit().putString("key_provider_selected", context.getResources().getString(R.string.key_JAKIM)).apply();
                    // The geocoder's country name is compared exact but case-insensitively. Each
                    // of these three countries stores its own country value, hands the fix to its
                    // handler and ends doTask.
                    if (country.toLowerCase().equals("singapore")) {
                        settings.edit().putString("country", "singapore").apply();
                        LocationBroadcastSingapore sing = new LocationBroadcastSingapore();
                        sing.getLocation(addr, location, context);
                        return;
                    } else if (country.toLowerCase().equals("brunei")) {
                        settings.edit().putString("country", "brunei").apply();
                        LocationBroadcastBrunei bru = new LocationBroadcastBrunei();
                        bru.getLocation(addr, location, context);
                        return;
                    } else if (country.toLowerCase().equals("indonesia")) {
                        settings.edit().putString("country", "indonesia").apply();
                        LocationBroadcastIndonesia ind = new LocationBroadcastIndonesia();
                        ind.getLocation(addr, location, context);
                        return;
                    } else {
                        // Any other country is first stored as "malaysia". A non-Malaysian country
                        // within 1000 km of the fixed point below keeps that value and goes on
                        // through the Malaysian zone lookup.
                        settings.edit().putString("country", "malaysia").apply();
                        if (!country.toLowerCase().equals("malaysia")) {
                            Location locationB = new Location("");//provider name is unecessary
                            locationB.setLatitude(3.160056);
                            locationB.setLongitude(101.710052);
                            float distanceInMeters = locationB.distanceTo(location);
                            // Example: 1,500,000 m times 0.001 gives 1500 km, which is over 1000,
                            // so travel mode is switched on, the real country is stored,
                            // travelinfo is broadcast and the World handler takes over.
                            float distanceInKilometers = distanceInMeters * 0.001f;
                            if (distanceInKilometers > 1000) {
                                settings.edit().putBoolean("preference_travel", true).putString("country", country.toLowerCase()).apply();
                                Intent broadcast = new Intent("UPDATE_UI");
                                broadcast.putExtra("key", "travelinfo");
                                context.sendBroadcast(broadcast);
                                LocationBroadcastWorld world = new LocationBroadcastWorld();
                                world.getLocation(addr, location, context);
                                return;
                            }
                        }
                    }

                    // Travelling
                } else {

                    if (country.toLowerCase().equals("singapore") || country.toLowerCase().equals("brunei")
                            || country.toLowerCase().equals("indonesia") || country.toLowerCase().equals("malaysia")) {

                        // With automatic provider selection off (it defaults to on), travel mode
                        // stays on and even these four countries go to the World handler.
                        if (!settings.getBoolean("key_provider_auto", true)) {
                            settings.edit().putString("country", country.toLowerCase()).apply();
                            LocationBroadcastWorld world = new LocationBroadcastWorld();
                            world.getLocation(addr, location, context);
                            return;
                        }

                        // Travel mode is turned off before doNotTravel reroutes the fix the way
                        // the non-travel branch would. travelinfo is then broadcast, and only
                        // Malaysia continues to the zone lookup.
                        settings.edit().putBoolean("preference_travel", false).apply(); // turn off travel mode
                        doNotTravel(country,addr, location, context, settings);
                        Intent broadcast = new Intent("UPDATE_UI");
                        broadcast.putExtra("key", "travelinfo");
                        context.sendBroadcast(broadcast);
                        if (!country.toLowerCase().equals("malaysia")) {
                            return;
                        }
                    } else {
                        // In travel mode, any country other than these four is always handled by
                        // the World handler.
                        settings.edit().putString("country", country.toLowerCase()).apply();
                        LocationBroadcastWorld world = new LocationBroadcastWorld();
                        world.getLocation(addr, location, context);
                        return;
                    }
                }

                // Strips the postal code from loc; replaceAll reads the code as a regular
                // expression. new_city is overwritten with the same stripped text, which discards
                // the choice made above.
                if (loc != null && code != null && loc.contains(code)) {
                    loc = loc.replaceAll(code, "");
                    new_city = loc.replaceAll(code, "");
                }

                // city_name first holds loc; it is overwritten with new_city further down if the
                // zone lookup is reached.
                settings.edit().putString("city_name", loc).apply();
                settings.edit().putString("new_city_name", new_city).apply();

                if (jabatan != null && jabatan.trim().length() > 0) {


                    // Kuala Lumpur, Putrajaya and Selangor share index 11, Labuan uses 13 and
                    // Penang uses 8. Any other name must equal an entry of
                    // CariMasjidConstants.negeri exactly, case included.
                    if (jabatan.equals("Kuala Lumpur") || jabatan.equals("Putrajaya") || jabatan.equals("Selangor")) {
                        negeri_idx = 11;
                        negeri = CariMasjidConstants.negeri[negeri_idx];
                    } else if (jabatan.equals("Labuan")) {
                        negeri_idx = 13;
                        negeri = CariMasjidConstants.negeri[negeri_idx];
                    } else if (jabatan.equals("Pulau Pinang") || jabatan.equals("Penang")) {
                        negeri_idx = 8;
                        negeri = CariMasjidConstants.negeri[negeri_idx];
                    } else {
                        negeri = "";
                        for (int i = 0; i < CariMasjidConstants.negeri.length; i++) {
                            if (CariMasjidConstants.negeri[i].equals(jabatan)) {
                                negeri = CariMasjidConstants.negeri[i];
                                negeri_idx = i;
                                break;
                            }
                        }
                    }
                    // Saved even when no state matched, in which case the stored index is the
                    // default 11.
                    settings.edit().putInt("negeri_idx", negeri_idx).apply();


                }

                // Stops before the zone lookup when no state name was resolved.
                if (negeri.isEmpty()) {
                    return;
                }

                if (loc != null && loc.trim().length() > 0) {
                    try {
                        // Renames places with a fixed table, compared case-insensitively: for
                        // example a loc of "Gurun" becomes "pendang" before the zone tables are
                        // searched.
                        ArrayList<GpsMappingModel> modelList = new ArrayList<>();

                        modelList.add(new GpsMappingModel("gurun", "pendang"));
                        modelList.add(new GpsMappingModel("bandar puncak alam", "kuala selangor"));

                        if (modelList.size() > 0) {
                            for (GpsMappingModel model : modelList) {
                                if (model.getLocation().toLowerCase().equals(loc.toLowerCase())) {
                                    loc = model.getMappingLocation();
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Row negeri_idx of nama_kawasan and of gps_kawasan are parallel. Each zone
                    // entry is a comma-separated list of places, and the GPS entry's items line up
                    // by position with those names.
                    String[] kawasan_list = CariMasjidConstants.nama_kawasan[negeri_idx];
                    String[] gps_kawasan_lit = CariMasjidConstants.gps_kawasan[negeri_idx];
                    for (int i = 0; i < kawasan_list.length; i++) {
                        String[] daerah_list = kawasan_list[i].split(",");
                        String[] daerah_list_gps = gps_kawasan_lit[i].split(", ");

                        // A state with a single zone holding a single place is chosen outright,
                        // without comparing names.
                        if (daerah_list.length == 1 && kawasan_list.length == 1) {// means just same

                            kawasan = kawasan_list[i];
                            kawasan_idx = i;
                            tempat = daerah_list[0].trim();
                            tempat_gps = daerah_list_gps[0].trim();
                            kod_kawasan = CariMasjidConstants.kod_kawasan[negeri_idx][i];
                            tempat_idx = 0;
                            tempatgps_idx = 0;
                            settings.edit().putInt("tempat_idx", 0).putInt("tempat_gps_idx", 0).putInt("kawasan_idx", kawasan_idx).apply();
                            break;
                        } else {
                            boolean gotIt = false;
                            for (int z = 0; z < daerah_list.length; z++) {
                                // A place matches when its lower-cased name contains loc
                                // lower-cased, so loc "kajang" would match "Bandar Kajang". Zones
                                // and places are tried in table order and the first hit wins.
                                if (daerah_list[z].trim().toLowerCase().contains(loc.toLowerCase())) {
                                    kawasan = kawasan_list[i];
                                    tempat = daerah_list[z].trim();
                                    tempat_gps = daerah_list_gps[z].trim();
                                    kod_kawasan = CariMasjidConstants.kod_kawasan[negeri_idx][i];
                                    kawasan_idx = i;
                                    tempat_idx = z;
                                    tempatgps_idx = z;
                                    gotIt = true;
                                    settings.edit().putInt("tempat_idx", tempat_idx).putInt("tempat_gps_idx", tempatgps_idx).putInt("kawasan_idx", kawasan_idx).apply();
                                    break;

                                }
                            }
                            if (gotIt) {
                                break;

                            }

                        }

                    }

                    // No name match: pick the nearest place by GPS distance
                    if (kod_kawasan.isEmpty() && kawasan.isEmpty() && tempat.isEmpty()) {
                        // A distance of 0 means no place has been measured yet; the first measured
                        // place then becomes the baseline.
                        float distance = 0;


                        gps_kawasan_lit = CariMasjidConstants.gps_kawasan[negeri_idx];
                        kawasan_list = CariMasjidConstants.nama_kawasan[negeri_idx];
                        outerloop:

                        for (int i = 0; i < gps_kawasan_lit.length; i++) {

                            // Each item is expected as "lat:long"; items that don't split into
                            // exactly two parts on ":" are skipped.
                            String[] daerah_gps = gps_kawasan_lit[i].split(",");

                            String[] daerah_list = kawasan_list[i].split(",");
                            for (int z = 0; z < daerah_gps.length; z++) {
                                String[] latlong = daerah_gps[z].trim().split(":");
                                if (latlong.length == 2) {
                                    Location locationB = new Location(daerah_list[z].trim());
                                    locationB.setLatitude(Double.parseDouble(latlong[0]));
                                    locationB.setLongitude(Double.parseDouble(latlong[1]));
                                    float distanceInMeters = location.distanceTo(locationB);
                                    // A place at exactly zero distance ends both loops at once.
                                    if (distanceInMeters == 0) {
                                        kawasan = kawasan_list[i];
                                        tempat_idx = z;
                                        tempatgps_idx = z;
                                        tempat = daerah_list[z].trim();
                                        tempat_gps = daerah_gps[z].trim();
                                        kawasan_idx = i;
                                        kod_kawasan = CariMasjidConstants.kod_kawasan[negeri_idx][i];
                                        settings.edit().putInt("tempat_idx", tempat_idx).putInt("tempat_gps_idx", tempatgps_idx).putInt("kawasan_idx", kawasan_idx).apply();
                                        break outerloop;

                                    }
                                    // The first measured place is taken, and a later one replaces
                                    // it only if it is strictly closer, so ties keep the earlier
                                    // entry. The indices are saved to preferences on every
                                    // replacement.
                                    if (distance == 0) {
                                        kawasan = kawasan_list[i];
                                        tempat_idx = z;
                                        tempatgps_idx = z;
                                        tempat = daerah_list[z].trim();
                                        tempat_gps = daerah_gps[z].trim();
                                        kawasan_idx = i;
                                        kod_kawasan = CariMasjidConstants.kod_kawasan[negeri_idx][i];
                                        settings.edit().putInt("tempat_idx", tempat_idx).putInt("tempat_gps_idx", tempatgps_idx).putInt("kawasan_idx", kawasan_idx).apply();
                                        distance = distanceInMeters;

                                    } else if (distanceInMeters < distance) {

                                        kawasan = kawasan_list[i];
                                        tempat_idx = z;
                                        tempatgps_idx = z;
                                        tempat = daerah_list[z].trim();
                                        tempat_gps = daerah_gps[z].trim();
                                        kawasan_idx = i;
                                        kod_kawasan = CariMasjidConstants.kod_kawasan[negeri_idx][i];
                                        settings.edit().putInt("tempat_idx", tempat_idx).putInt("tempat_gps_idx", tempatgps_idx).putInt("kawasan_idx", kawasan_idx).apply();
                                        distance = distanceInMeters;
                                    }
                                }
                            }
                        }
                    }

                    // Replaces the loc stored earlier with new_city as the displayed city name.
                    settings.edit().putString("city_name", new_city).apply();

                    String selected_kawasan = settings.getString("kod_kawasan", "");
                    String selected_tempat = settings.getString("tempat", "");
                    // Without a zone code, neither the stored zone nor the UI is changed.
                    if (kod_kawasan.isEmpty()) {
                        return;
                    }
                    // For a different zone, checks whether SolatDB already holds times for it
                    // before deciding between local data and a web fetch.
                    if (!selected_kawasan.equals(kod_kawasan)) {

                        boolean exists = false;
                        SQLiteDatabase sdb = SolatDB.getInstance(context).getReadableDatabase();
                        try {

                            // Only the row count is used; none of the selected columns is read.
                            Cursor c = sdb.rawQuery("select imsak,subuh,syuruk,zohor,asar,maghrib,isya,tarikh,kawasan,direction from waktusolat where kawasan='" + kod_kawasan + "'" , null);
                            if ((c.getCount() > 0)) {
                                exists = true;
                            }
                            if (c != null && !c.isClosed()) {
                                c.close();
                            }
                        } catch (Exception e) {

                            e.printStackTrace();

                        } finally {
                            if (sdb != null) {

                                sdb.close();

                            }
                        }

                        if (tempat.isEmpty()) {
                            return;
                        }

                        // With cached times, the five zone preferences are stored together. The
                        // UI, ServiceReceiver and widget are then told to refresh, in that order.
                        if (exists) {
                            settings.edit().putString("kawasan", kawasan).putString("negeri", negeri).putString("tempat", tempat).putString("tempat_gps", tempat_gps).putString("kod_kawasan", kod_kawasan).apply();

                            Intent broadcast = new Intent("UPDATE_UI");
                            broadcast.putExtra("key", "updateview");
                            context.sendBroadcast(broadcast);

                            Intent in5 = new Intent(context, ServiceReceiver.class);
                            in5.setAction("com.pelrivex.waktusolat.startService");
                            context.sendBroadcast(in5);

                            CariMasjidConstants.UpdateWidgetTask(context);

                            return;
                        } else {
                            // get from web

                            if (CariMasjidConstants.isNetworkAvailable(context)) {

                                // Runs only when a network is available, and the array order is
                                // kod_kawasan, kawasan, negeri, tempat, tempat_gps. No zone
                                // preference is written in this branch.
                                CommunicationUtil.getJadualSolatBroadcast("malaysia",  new String[]{kod_kawasan,
                                        kawasan,
                                        negeri,
                                        tempat,
                                        tempat_gps},
                                        context);
                            }
                            return;
                        }

                    } else { // selected_kawasan equals kod_kawasan

                        // Same zone: only a changed, non-empty tempat is saved. Otherwise, or when
                        // tempat is unchanged, a refresh is sent.
                        if (!selected_tempat.isEmpty()) {
                            if (!selected_tempat.equals(tempat) && !tempat.isEmpty()) {

                                settings.edit().putString("tempat", tempat).putString("tempat_gps", tempat_gps).apply();

                            } else {

                                Intent broadcast = new Intent("UPDATE_UI");
                                broadcast.putExtra("key", "updateview");
                                context.sendBroadcast(broadcast);

                                Intent in5 = new Intent(context, ServiceReceiver.class);
                                in5.setAction("com.pelrivex.waktusolat.startService");
                                context.sendBroadcast(in5);

                                CariMasjidConstants.UpdateWidgetTask(context);
                            }

                        }
                        // Clears the request_travel flag. The refresh that follows runs for every
                        // same-zone fix, including those that already refreshed above.
                        if (settings.getBoolean("request_travel", false)) {
                            settings.edit().putBoolean("request_travel", false).apply();
                        }
                        Intent broadcast = new Intent("UPDATE_UI");
                        broadcast.putExtra("key", "updateview");
                        context.sendBroadcast(broadcast);

                        Intent in5 = new Intent(context, ServiceReceiver.class);
                        in5.setAction("com.pelrivex.waktusolat.startService");
                        context.sendBroadcast(in5);

                        CariMasjidConstants.UpdateWidgetTask(context);
                    }
                }

            }catch(Exception e){
                // Any runtime failure, such as an empty address list or a malformed coordinate,
                // ends up here, and preferences written before it stay in place.
                e.printStackTrace();
            }
    }

    /**
     * When you don't travel or auto mode
     * @param country
     * @param addr
     * @param location
     * @param context
     * @param settings
     */
    private void doNotTravel(String country,Address addr,Location location, Context context, SharedPreferences settings) {
        settings.edit().putString("key_provider_selected", context.getResources().getString(R.string.key_JAKIM)).apply();
        if (country.toLowerCase().equals("singapore")) {
            settings.edit().putString("country", "singapore").apply();
            LocationBroadcastSingapore sing = new LocationBroadcastSingapore();
            sing.getLocation(addr, location,context);
        } else if (country.toLowerCase().equals("brunei")) {
            settings.edit().putString("country", "brunei").apply();
            LocationBroadcastBrunei bru = new LocationBroadcastBrunei();
            bru.getLocation(addr, location,context);
        } else if (country.toLowerCase().equals("indonesia")) {
            settings.edit().putString("country", "indonesia").apply();
            LocationBroadcastIndonesia ind = new LocationBroadcastIndonesia();
            ind.getLocation(addr, location,context);
        } else {
            settings.edit().putString("country", "malaysia").apply();
        }
    }


    /**
     * 1. Return Federal Territory of Kuala Lumpur = Kuala Lumpur
     * 2. Return federal territory of labuan = Labuan
     * 3. Return federal territory of putrajaya = Putrajaya
     *
     * @param jabatan
     */
    private String validateLocation(String jabatan) {
        // The checks are lower-case substring tests tried in order, and the first hit wins.
        // "Penang" becomes "Pulau Pinang", "Malacca" becomes "Melaka", and any other value is
        // returned unchanged with its case kept.
        if (jabatan.toLowerCase().contains("federal territory of kuala lumpur")) {
            jabatan = "Kuala Lumpur";
        } else if (jabatan.toLowerCase().contains("federal territory of putrajaya")) {
            jabatan = "Putrajaya";
        } else if (jabatan.toLowerCase().contains("federal territory of labuan")) {
            jabatan = "Labuan";
        } else if (jabatan.toLowerCase().contains("pulau pinang") || jabatan.toLowerCase().contains("penang")) {
            jabatan = "Pulau Pinang";
        } else if (jabatan.toLowerCase().contains("malacca")) {
            jabatan = "Melaka";
        }
        return jabatan;
    }

}
