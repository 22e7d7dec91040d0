/*
 * Turns a location fix plus geocoder addresses into the app's saved prayer-time location, with all
 * results kept in the default SharedPreferences. doLocation always caches the fix; the rest runs
 * only when automatic location is enabled. It picks place and state names from the addresses, then
 * decides by country and the travel setting whether to hand off to the Singapore, Brunei,
 * Indonesia or world handlers. Otherwise it goes on with a Malaysian lookup: the state name gives
 * a row of the CariMasjidConstants tables, and a zone is found by name match or nearest GPS point.
 * The chosen zone is then either loaded from the local SolatDB timetable or requested over the
 * network, followed by UPDATE_UI broadcasts, a service start and a widget update.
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

/**
 * Holds no state between calls that matters: both fields are reassigned at the start of each
 * doLocation run.
 */
public class LocationBroadcastReceiver
{	
	/**
	 * Default preferences for the current run, assigned only after a non-null fix arrives.
	 */
	private SharedPreferences settings;
	/**
	 * Context used by every helper and broadcast in the run; falls back to the application
	 * context.
	 */
	private Context ctx = null;
	
	/**
	 * Reads the first address for the main names and the later addresses for a sub-locality and a
	 * missing state. Every preference key written here is read back by the country handlers, the
	 * UI receivers and the service started at the end.
	 */
	public void doLocation(Context context, Location loc, List<Address> addresses)
	{
		ctx = context;
		
		// Lets callers without a Context still run, by using the application singleton.
		if(ctx==null) ctx = WaktuSolatApp.getInstance().getApplicationContext();
		
		if(loc!=null)
		{
			try{
				// A failing cache write is only printed, so zone selection still goes ahead.
				CariMasjidConstants.setLocationCache(ctx, loc);
			}
			catch(Exception ex){
				ex.printStackTrace();
			}
			
			settings = PreferenceManager.getDefaultSharedPreferences(ctx);
			
			// With auto off, the method ends after caching; detail only decides which name is
			// stored as city_name near the end.
			boolean auto = PrefsLocation.getAutoLocation(ctx);
			boolean detail = PrefsLocation.getDetailLocation(ctx);
			
			if(auto)
			{
				try
				{
					// A null or empty address list throws here, and the outer catch ends the run
					// with nothing saved.
					Address address = addresses.get(0);

					String locality = null;
					String subLocality = null;
					String adminArea = null;
					String country = null;
					
					String oldCity = null;
					// Starts as an empty string rather than null, so the isEmpty checks and the
					// later toLowerCase calls on city do not hit null.
					String city = "";
					
					String postcode = null;

					if(address.getAddressLine(0)!=null)
						oldCity = address.getAddressLine(0).trim();
					if(address.getLocality()!=null)
						locality = address.getLocality().trim();
					if(address.getSubLocality()!=null)
						subLocality = address.getSubLocality().trim();
					if(address.getAdminArea()!=null)
						adminArea = address.getAdminArea().trim();
					if(address.getCountryName()!=null)
						country = address.getCountryName().trim();
					if(address.getPostalCode()!=null)
						postcode = address.getPostalCode().trim();
					
					// Normalises federal-territory and Penang/Malacca spellings so the state
					// comparisons further down can use exact equals.
					if(adminArea!=null)
						adminArea = validateLocation(adminArea);

					// Scans addresses after the first: city takes each one's sub-locality in turn,
					// with a few spellings rewritten. The loop stops at the first non-empty
					// sub-locality once adminArea is known. With no such stop, city ends as the
					// last address's sub-locality or empty. Example: [A, B without sub-locality, C
					// "Melaka"] with a known state gives city "Bandar Melaka".
					if(addresses.size()>1)
					{
			        	for (int i = 1; i < addresses.size(); i++)
			            {
			        		Address nextAddress = addresses.get(i);
			        		
							if(nextAddress.getSubLocality()!=null)
								city = nextAddress.getSubLocality().trim();
							else
								city = "";
							
							// Only the first later address that has a state fills a missing
							// adminArea; later ones cannot overwrite it.
							if(adminArea==null && nextAddress.getAdminArea()!=null)
								adminArea = validateLocation(nextAddress.getAdminArea().trim());
			        		
					        if(!TextUtils.isEmpty(city)){
								if(city.toLowerCase().equals("kampung batu kelulut")){
									city = "kampung bukit kelulut";
								}
								else if(city.toLowerCase().equals("paya remput")){
									city = "paya rumput";
								}
								else if(city.toLowerCase().equals("malacca")||city.toLowerCase().equals("melaka")){
									city = "Bandar Melaka";
								}
								else if(city.toLowerCase().equals("dongongan")){
									city = "Donggongon";
								}
								else if(city.toLowerCase().equals("mentuan")){
									city = "Tawang";
								}
								// Without a state yet, the loop keeps going even after a city is
								// found, so a later address can still supply the state.
								if(adminArea!=null)
									break;
							}
			            }
					}
					
					// With no country the run stops before any name or preference is saved.
					if(country==null)
						return;
					
					// Rewritten so the later lowercase "myanmar" comparison matches.
					if(!TextUtils.isEmpty(country)&&country.trim().equals("Myanmar (Burma)")){
						country = "myanmar";
					}
				
					//oldCity now holds the place name used for the lookups below
					if(TextUtils.isEmpty(locality))
					{
						// With no locality, a non-empty sub-locality becomes oldCity, with the
						// Malacca/Melaka spellings mapped to "Bandar Melaka".
						if(!TextUtils.isEmpty(subLocality)){
							if(subLocality.toLowerCase().equals("malacca")||subLocality.toLowerCase().equals("melaka")){
								subLocality = "Bandar Melaka";
							}
							oldCity = subLocality;
						}
						else if(TextUtils.isEmpty(oldCity)){
							oldCity = locality;
						}
					}
					else if(locality.toLowerCase().equals("malacca")||locality.toLowerCase().equals("melaka")){
						// A locality present always replaces the first address line as oldCity.
						oldCity = "Bandar Melaka";
					}
					else{
						oldCity = locality;
					}

					// City fallback order is sub-locality, then oldCity.
					if(TextUtils.isEmpty(city))
					{
						if(!TextUtils.isEmpty(subLocality)){
							if(subLocality.toLowerCase().equals("malacca")||subLocality.toLowerCase().equals("melaka")){
								subLocality = "Bandar Melaka";
							}
							city = subLocality;
						}
						else{
							city = oldCity;
						}
					}
					
					//Save geocoder
					String key_provider = settings.getString("key_provider_selected", "");
					// Gives the provider setting a JAKIM default only when nothing has been chosen
					// yet.
					if(key_provider.isEmpty())
						settings.edit().putString("key_provider_selected", ctx.getResources().getString(R.string.key_JAKIM)).apply();
					// Raw names are stored now; old_city_name may be overwritten with the matched
					// place later.
					settings.edit().putString("old_city_name", oldCity).apply();
					settings.edit().putString("new_city_name", city).apply();
	        		
					// Defaults to true, so a missing setting lets the code force the JAKIM
					// provider.
					boolean auto_provider = settings.getBoolean("key_provider_auto", true);
					
	        		boolean travel = PrefsLocation.getTravel(ctx);
	        		// When not travelling, the three neighbour countries go straight to their own
	        		// handlers and stop here. Every other country is first stored as "malaysia".
	        		if(!travel)
	        		{
	        			if(auto_provider) {
	        				settings.edit().putString("key_provider_selected", ctx.getResources().getString(R.string.key_JAKIM)).apply();
	        			}
	        			
	    				if(country.toLowerCase().equals("singapore")){
	    					settings.edit().putString("country", "singapore").apply();
	    					new LocationBroadcastSingapore().getLocation(address, loc, ctx);
	    					return;
	    				}
	    				else if(country.toLowerCase().equals("brunei")){
	    					settings.edit().putString("country", "brunei").apply();
	    					new LocationBroadcastBrunei().getLocation(address, loc, ctx);
	    					return;
	    				}
	    				else if(country.toLowerCase().equals("indonesia")){
	    					settings.edit().putString("country", "indonesia").apply();
	    					new LocationBroadcastIndonesia().getLocation(address, loc, ctx);
	    					return;
	    				}
						settings.edit().putString("country", "malaysia").apply();
						
						// A non-Malaysian country only switches to travel mode when it is far from
						// the fixed reference point or is one of the listed neighbours. Any other
						// country falls through into the Malaysian lookup below.
						if(!country.toLowerCase().equals("malaysia"))
						{
							Location center = new Location("");
							center.setLatitude(3.160056);
							center.setLongitude(101.710052);
							
							// distanceTo returns metres, so multiplying by 0.001 gives kilometres;
							// a fix 1,500,000 m away gives 1500, which passes the 1000 check.
							float distance_metres = center.distanceTo(loc) * 0.001f;
							
							if(distance_metres>1000)
							{
								settings.edit().putBoolean("preference_travel", true).putString("country", country.toLowerCase()).apply();
								
								Intent intentBroadcast = new Intent("com.pelrivex.waktusolat.UPDATE_UI");
								intentBroadcast.putExtra("key", "travelinfo");
								ctx.sendBroadcast(intentBroadcast);

								new LocationBroadcastWorld().getLocation(address, loc, ctx);
								return;
							}
							else if(country.toLowerCase().equals("thailand") || country.toLowerCase().equals("vietnam") || country.toLowerCase().equals("myanmar") || country.toLowerCase().equals("laos"))
							{
								// Turns on travel mode, stores the real country and tells the UI
								// before the world handler takes over.
								settings.edit().putBoolean("preference_travel", true).putString("country", country.toLowerCase()).apply();
								
								Intent intentBroadcast = new Intent("com.pelrivex.waktusolat.UPDATE_UI");
								intentBroadcast.putExtra("key", "travelinfo");
								ctx.sendBroadcast(intentBroadcast);
								
								new LocationBroadcastWorld().getLocation(address, loc, ctx);
								return;
							}
						}
    				}
	        		else
	        		{
	        			// Already travelling: the four supported countries can leave travel mode,
	        			// and any other country goes to the world handler.
	        			if(country.toLowerCase().equals("singapore")||country.toLowerCase().equals("brunei")||country.toLowerCase().equals("indonesia")||country.toLowerCase().equals("malaysia"))
	        			{
	        				// Travel is cleared before doNotTravel runs. Only Malaysia keeps going
	        				// into the zone lookup; the other three return after their handler.
	        				if(auto_provider)
	        				{
	        					settings.edit().putBoolean("preference_travel", false).apply();
    							doNotTravel(country,address,loc,ctx);
    							
    							Intent intentBroadcast = new Intent("com.pelrivex.waktusolat.UPDATE_UI");
    							intentBroadcast.putExtra("key", "travelinfo");
    							ctx.sendBroadcast(intentBroadcast);
    							
    							// Malaysia continues so the zone, timetable and broadcasts below
    							// run.
    							if(!country.toLowerCase().equals("malaysia"))
    								return;
    						}
	        				else
	        				{
	        					settings.edit().putString("country", country.toLowerCase()).apply();
	        					// A non-JAKIM provider keeps the user in the world handler even
	        					// inside a supported country.
	        					if(!PrefsProvider.getProviderValue(ctx).equals(ctx.getResources().getString(R.string.key_JAKIM)))
	        					{
	        						new LocationBroadcastWorld().getLocation(address, loc, ctx);
	        						return;
	        					}
	        					else
	        					{
	        						settings.edit().putBoolean("preference_travel", false).apply();
	        						doNotTravel(country,address,loc,ctx);

		        					Intent intentBroadcast = new Intent("com.pelrivex.waktusolat.UPDATE_UI");
		        					intentBroadcast.putExtra("key", "travelinfo");
		        					ctx.sendBroadcast(intentBroadcast);

	        						if(!country.toLowerCase().equals("malaysia"))
	        							return;
	        					}
	        				}
	        			}
	        			else
	        			{
	        				// Travel mode stays on for unsupported countries; only the stored
	        				// country name changes.
	        				settings.edit().putString("country", country.toLowerCase()).apply();
    						new LocationBroadcastWorld().getLocation(address, loc, ctx);
    						return;
	        			}
    				}
	        		
	        		// Removes every occurrence of the postcode text from the names, so the
	        		// substring match below compares place names only.
	        		if((oldCity!=null) && (postcode!=null) && oldCity.contains(postcode)){
        				oldCity = oldCity.replaceAll(postcode, "");;
					}
	        		if((city!=null) && (postcode!=null) && city.contains(postcode)){
	        			city = city.replaceAll(postcode, "");;
					}
	        		
	        		// Row indices into the CariMasjidConstants tables for the states given special
	        		// spelling checks.
	        		int selangor = 11, kuala_lumpur = 12, labuan = 15, melaka = 3, penang = 8, putrajaya = 13;
	        		
	        		String nama_negeri = "";
	        		
	        		// Selangor's row is used whenever no state is known or none matches.
	        		int negeri_idx = selangor;
					
					// negeri_idx is saved only when a state name exists; otherwise the previously
					// saved index stays.
					if(adminArea!=null && adminArea.trim().length()>0)
					{
						//selangor
						if(adminArea.equals("Selangor") || adminArea.equals("Negeri "+"Selangor"))
						{
							negeri_idx = selangor;
							nama_negeri = CariMasjidConstants.negeri[selangor];
						}
						//kuala lumpur
						else if(adminArea.equals("Kuala Lumpur") || adminArea.equals("Wilayah Persekutuan Kuala Lumpur") || adminArea.equals("Negeri "+"Kuala Lumpur"))
						{
							negeri_idx = kuala_lumpur;
							nama_negeri = CariMasjidConstants.negeri[kuala_lumpur];
						}
						//putrajaya
						else if(adminArea.equals("Putrajaya") || adminArea.equals("Negeri "+"Putrajaya"))
						{
							negeri_idx = putrajaya;
							nama_negeri = CariMasjidConstants.negeri[putrajaya];
						}
						//malacca
						else if(adminArea.equals("Malacca") || adminArea.equals("Melaka") || adminArea.equals("Negeri "+"Melaka"))
						{
							negeri_idx = melaka;
							nama_negeri = CariMasjidConstants.negeri[melaka];
						}
						//labuan
						else if(adminArea.equals("Labuan") || adminArea.equals("Wilayah Persekutuan Labuan"))
						{
							negeri_idx = labuan;
							nama_negeri = CariMasjidConstants.negeri[labuan];
						}
						//penang
						else if(adminArea.equals("Pulau Pinang") || adminArea.equals("Penang") || adminArea.equals("Negeri "+"Pulau Pinang"))
						{
							negeri_idx = penang;
							nama_negeri = CariMasjidConstants.negeri[penang];
						}
						else
						{
							// Generic fallback: exact match on the table name, with or without a
							// "Negeri " prefix. With no match, the Selangor row is used while
							// nama_negeri stays empty.
							for(int n=0;n<CariMasjidConstants.negeri.length;n++)
							{
								String temp_negeri = CariMasjidConstants.negeri[n];
								if(adminArea.equals(temp_negeri) || adminArea.equals("Negeri "+temp_negeri))
								{
									negeri_idx = n;
									nama_negeri = temp_negeri;
									break;
								}
							}
						}
						
						settings.edit().putInt("negeri_idx", negeri_idx).apply();
					}

					String nama_kawasan = "";
					String nama_tempat = "";
					String tempat_gps = "";
					
					String kod_kawasan = "";

					// Labelled so an exact GPS hit deep inside the nearest-point loops can leave
					// the whole lookup at once.
					search_nearest_location:
					if(oldCity!=null && oldCity.trim().length()>0)
					{
						try{
							// Replaces an exact case-insensitive oldCity match with the name of
							// the zone to search instead, such as "gurun" becoming "pendang".
							ArrayList<GpsMappingModel> mapping = new ArrayList<>();
							mapping.add(new GpsMappingModel("gurun", "pendang"));
							mapping.add(new GpsMappingModel("bandar puncak alam", "kuala selangor"));
							
							if(mapping.size()>0){
								for(GpsMappingModel temp_map : mapping){
									if(temp_map.getLocation().toLowerCase().equals(oldCity.toLowerCase())){
										oldCity = temp_map.getMappingLocation();
									}
								}
							}
						}
						catch(Exception ex){
							ex.printStackTrace();
						}
						
						
						// Parallel tables: entry kw of each row holds comma-separated place names
						// and matching "lat:lng" points for one zone, and
						// kod_kawasan[negeri_idx][kw] is its code.
						String[] senarai_kawasan = CariMasjidConstants.nama_kawasan[negeri_idx]; //negeri kawasan
						String[] senarai_kawasan_gps = CariMasjidConstants.gps_kawasan[negeri_idx];
						
						search_exact_location:
						for(int kw=0;kw<senarai_kawasan.length;kw++)
						{
							String[] tempat = senarai_kawasan[kw].split(",");
							// Splitting on ", " relies on the GPS entries using a comma-space
							// separator so positions line up with the names.
							String[] tempat_latlong = senarai_kawasan_gps[kw].split(", ");

							// A state with one zone holding one place is picked without comparing
							// names.
							if(tempat.length==1 && senarai_kawasan.length==1)
							{
								nama_kawasan = senarai_kawasan[kw];
								
								nama_tempat = tempat[0].trim();
								tempat_gps = tempat_latlong[0].trim();
								
								kod_kawasan = CariMasjidConstants.kod_kawasan[negeri_idx][kw];
								settings.edit().putInt("tempat_idx", 0).putInt("tempat_gps_idx", 0).putInt("kawasan_idx", kw).apply();
								
								break search_exact_location;
							}
							else
							{
								for(int t=0;t<tempat.length;t++)
							    {
									// Substring match: "bangi" selects the first place containing
									// it, such as "bandar baru bangi", and the first hit in table
									// order wins.
									String temp = oldCity.toLowerCase();
							        if(tempat[t].trim().toLowerCase().contains(temp))
							        {
							        	nama_kawasan = senarai_kawasan[kw];
							        	
										nama_tempat = tempat[t].trim();
										tempat_gps = tempat_latlong[t].trim();
							        	
							        	kod_kawasan = CariMasjidConstants.kod_kawasan[negeri_idx][kw];
							        	settings.edit().putInt("tempat_idx", t).putInt("tempat_gps_idx", t).putInt("kawasan_idx", kw).apply();
							        	
							        	break search_exact_location;
							        }
							    }
							}
						}
						
						// Runs only when no name matched; it picks the zone place whose point is
						// nearest to the fix.
						if(kod_kawasan.isEmpty() && nama_kawasan.isEmpty() && nama_tempat.isEmpty())
						{
							// prev_dist of 0 marks that no candidate is stored yet.
							float distance = 0, prev_dist = 0;
							
							String[] gps_location = CariMasjidConstants.gps_kawasan[negeri_idx];
							String[] nama_tempat_gps = CariMasjidConstants.nama_kawasan[negeri_idx];
							
							for(int x=0;x<gps_location.length;x++)
							{
								// Split on "," here, with each part trimmed, so the names and
								// points keep the same index y.
								String[] temp_latlng = gps_location[x].split(",");
								String[] temp_lokasi = nama_tempat_gps[x].split(",");
								for(int y=0;y<temp_latlng.length;y++)
								{
									temp_latlng[y] = temp_latlng[y].trim();
									String[] lng_lat = temp_latlng[y].split(":");

									// Points that do not split into exactly two numbers are
									// skipped.
									if(lng_lat.length==2)
									{
										temp_lokasi[y] = temp_lokasi[y].trim();

										Location temp = new Location(temp_lokasi[y]);
										temp.setLatitude(Double.parseDouble(lng_lat[0]));
										temp.setLongitude(Double.parseDouble(lng_lat[1]));
										
										distance = loc.distanceTo(temp);

										// An exact hit cannot be beaten, so the search ends
										// immediately.
										if(distance==0)
										{
											nama_kawasan = nama_tempat_gps[x];
											
											nama_tempat = temp_lokasi[y].trim();
											tempat_gps = temp_latlng[y].trim();
											
											kod_kawasan = CariMasjidConstants.kod_kawasan[negeri_idx][x];
											settings.edit().putInt("tempat_idx", y).putInt("tempat_gps_idx", y).putInt("kawasan_idx", x).apply();
											
											break search_nearest_location;
										}
										else
										{
											// The first valid point becomes the baseline. Later
											// ones replace it only when strictly closer: distances
											// 5000, 3000, 8000 select the 3000 m place.
											if(prev_dist==0) {
												nama_kawasan = nama_tempat_gps[x];
												
												nama_tempat = temp_lokasi[y].trim();
												tempat_gps = temp_latlng[y].trim();
												
												kod_kawasan = CariMasjidConstants.kod_kawasan[negeri_idx][x];
												settings.edit().putInt("tempat_idx", y).putInt("tempat_gps_idx", y).putInt("kawasan_idx", x).apply();
												
												prev_dist = distance;
											}
											else
											{
												if(distance<prev_dist)
												{
													nama_kawasan = nama_tempat_gps[x];
													
													nama_tempat = temp_lokasi[y].trim();
													tempat_gps = temp_latlng[y].trim();
													
													kod_kawasan = CariMasjidConstants.kod_kawasan[negeri_idx][x];
													settings.edit().putInt("tempat_idx", y).putInt("tempat_gps_idx", y).putInt("kawasan_idx", x).apply();
													
													prev_dist = distance;
												}
											}
										}
									}
								}
							}
						}
					}
					else
					{
						// With no usable place name, the zone is left unchanged and no broadcast
						// is sent.
						return;
					}
					
					// When only a zone was found, its whole name stands in for the place.
					if(nama_tempat.isEmpty())
					{
						nama_tempat = nama_kawasan;
					}
					else
					{
						// The matched table name replaces the geocoder name saved earlier.
						settings.edit().putString("old_city_name", nama_tempat).apply();
					}
					
					if(city.toLowerCase().equals("malacca")||city.toLowerCase().equals("melaka")){
						city = "Bandar Melaka";
					}
					
					// detail shows the geocoder city; otherwise the table-mapped oldCity is shown,
					// or the place when oldCity is empty.
					if(detail) {
						settings.edit().putString("city_name", city).apply();
					}
					else {
						if(TextUtils.isEmpty(oldCity)){
							settings.edit().putString("city_name", nama_tempat).apply();
						}
						else{
							settings.edit().putString("city_name", oldCity).apply();
						}
					}
					
					// The earlier zone code decides between the zone-change path and the
					// refresh-only path.
					String kod_kawasan_before = settings.getString("kod_kawasan", "");
					String tempat_before = settings.getString("tempat", "");
					
					// An empty code sends no broadcast and starts no service.
					if(!kod_kawasan.isEmpty())
						if(!kod_kawasan_before.equals(kod_kawasan))
						{
							//check jadual ada atau tidak
							boolean jadual_exist = false;
							// Checks whether any timetable rows for the new zone are already
							// stored locally.
							SolatDB db = SolatDB.getInstance(ctx);
							SQLiteDatabase readableDatabase = db.getReadableDatabase();
							try{
								// Any failure here leaves jadual_exist false, which sends the run
								// to the network path.
								Cursor c = readableDatabase.rawQuery("select imsak,subuh,syuruk,zohor,asar,maghrib,isya,tarikh,kawasan,direction from waktusolat where kawasan=?",new String[]{kod_kawasan});
								if(c.getCount()>0){
									jadual_exist = true;
								}
								if (c != null && !c.isClosed()) {c.close();}
							}
							catch(Exception ex){
								ex.printStackTrace();
							}
							finally {
								if(readableDatabase!=null){
									readableDatabase.close();
								}
							}
							
							//if jadual exist save location and kod_kawasan and reload the jadual
							if(jadual_exist){
								// All five location values are written in one edit before any
								// receiver reacts to the broadcasts. Without local rows they are
								// instead passed to the network fetch, which runs only when a
								// network is available; offline, the zone change is dropped for
								// this run.
								settings.edit().putString("kawasan", nama_kawasan).putString("negeri", nama_negeri).putString("tempat", nama_tempat).putString("tempat_gps", tempat_gps).putString("kod_kawasan", kod_kawasan).apply();
								
								Intent intentBroadcast = new Intent("com.pelrivex.waktusolat.UPDATE_UI");
								intentBroadcast.putExtra("key", "updateview");
								ctx.sendBroadcast(intentBroadcast);
								
								Intent i = new Intent(ctx, ServiceReceiver.class);
								i.setAction("com.pelrivex.waktusolat.startService");
								ctx.sendBroadcast(i);
								
								CariMasjidConstants.UpdateWidgetTask(ctx);
							}
							else
							{
								//get new jadual solat see if it is exist
								if(CariMasjidConstants.isNetworkAvailable(ctx))
									CommunicationUtil.getJadualSolatBroadcast("malaysia",new String[]{kod_kawasan,nama_kawasan,nama_negeri,nama_tempat,tempat_gps},ctx);
							}
						}
						else
						{
							// The place is updated only if one was saved before and it differs;
							// the first save comes from the zone-change path.
							if((!tempat_before.isEmpty() && !tempat_before.equals(nama_tempat)) && !nama_tempat.isEmpty()) {
								settings.edit().putString("tempat", nama_tempat).putString("tempat_gps", tempat_gps).apply();
							}

							// The same zone still clears a pending travel request and refreshes
							// the UI, service and widget.
							if(settings.getBoolean("request_travel", false))
								settings.edit().putBoolean("request_travel", false).apply();
							
							Intent intentBroadcast = new Intent("com.pelrivex.waktusolat.UPDATE_UI");
							intentBroadcast.putExtra("key", "updateview");
							ctx.sendBroadcast(intentBroadcast);
							
							Intent i = new Intent(ctx, ServiceReceiver.class);
							i.setAction("com.pelrivex.waktusolat.startService");
							ctx.sendBroadcast(i);
							
							CariMasjidConstants.UpdateWidgetTask(ctx);
						}
				}
				catch(Exception ex)
				{
					// Any exception in the auto block, including a missing first address, ends the
					// run after the stack trace.
					ex.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * Leaves travel mode for a supported country: it forces the JAKIM provider, then either
	 * delegates to the country handler or stores "malaysia" so the caller goes on with its own
	 * lookup.
	 */
	private void doNotTravel(String country, Address address, Location loc, Context ctx)
	{
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(ctx);
		preferences.edit().putString("key_provider_selected", ctx.getResources().getString(R.string.key_JAKIM)).apply();
		
		if(country.toLowerCase().equals("singapore")){
			preferences.edit().putString("country", "singapore").apply();
			new LocationBroadcastSingapore().getLocation(address, loc, ctx);
		}
		else if(country.toLowerCase().equals("brunei")){
			preferences.edit().putString("country", "brunei").apply();
			new LocationBroadcastBrunei().getLocation(address, loc, ctx);
		}
		else if(country.toLowerCase().equals("indonesia")){
			preferences.edit().putString("country", "indonesia").apply();
			new LocationBroadcastIndonesia().getLocation(address, loc, ctx);
		}
		else{
			// Any country other than the three named ones is stored as "malaysia"; the callers
			// reach this only for Malaysia.
			preferences.edit().putString("country", "malaysia").apply();
		}
	}
	
	/**
	 * Maps geocoder state names to the spellings the state comparisons expect, using
	 * case-insensitive substring tests in order. For example "Wilayah Persekutuan Kuala Lumpur"
	 * becomes "Kuala Lumpur", and "State of Malacca" becomes "Melaka". Names matching no rule are
	 * returned unchanged.
	 */
	private String validateLocation(String location){
		if(location.toLowerCase().contains("federal territory of kuala lumpur") || location.toLowerCase().contains("wilayah persekutuan kuala lumpur")){
			location = "Kuala Lumpur";
		}
		else if(location.toLowerCase().contains("federal territory of putrajaya")){
			location = "Putrajaya";
		}
		else if(location.toLowerCase().contains("federal territory of labuan")){
			location = "Labuan";
		}
		else if(location.toLowerCase().contains("pulau pinang") || location.toLowerCase().contains("penang")){
			location = "Pulau Pinang";
		}
		else if(location.toLowerCase().contains("malacca")){
			location = "Melaka";
		}
		
		return location;
	}
}
