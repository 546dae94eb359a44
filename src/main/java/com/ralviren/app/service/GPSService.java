/*
 * Runs in the background, listening to the GPS provider with a 60-second minimum time hint and no
 * minimum distance, and uploads each fix as an API_PushLocation request through NetworkAsyncTask.
 * Updates are registered in onCreate and removed in onDestroy with the same listener object. The
 * upload callbacks are empty, so replies and failures are ignored.
 */
package com.ralviren.app.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;

import com.ralviren.app.net.NetworkAsyncTask;
import com.ralviren.app.net.request.API_PushLocation;
import com.ralviren.app.net.respons.API_Result;

/**
 * 位置上报: sends each GPS fix to the server.
 */
public class GPSService extends Service {
	/**
	 * Milliseconds passed as the minTime hint to requestLocationUpdates: 60000 ms = 60 s.
	 */
	private static final long MIN_TIME = 60000;
	private LocationManager locationManager;

	/**
	 * Only onLocationChanged does any work. Status and provider on/off changes are ignored, so a
	 * disabled GPS simply stops producing fixes.
	 */
	private LocationListener listener = new LocationListener() {
		@Override
		public void onLocationChanged(Location location) {
			pushLocation(location);
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
		}

		@Override
		public void onProviderEnabled(String provider) {
		}

		@Override
		public void onProviderDisabled(String provider) {
		}
	};

	@Override
	public void onCreate() {
		super.onCreate();
		locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		// The catch covers the exceptions requestLocationUpdates can throw, such as
		// SecurityException; the service stays alive with no listener registered.
		try {
			locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
					MIN_TIME, 0, listener);
		} catch (Exception e) {
			// no permission or no GPS: nothing to report
			e.printStackTrace();
		}
	}

	private void pushLocation(Location location) {
		API_PushLocation request = new API_PushLocation();
		request.latitude = location.getLatitude();
		request.longitude = location.getLongitude();
		// cityCode is sent empty; only latitude and longitude come from the fix.
		request.cityCode = "";
		// All three callbacks are empty, so a failed upload is dropped and not retried.
		new NetworkAsyncTask(this, 137, request,
				new NetworkAsyncTask.OnNetworkResult() {

					@Override
					public void onResultNull() {
					}

					@Override
					public void onResult(Object result) {
					}

					@Override
					public void onException(API_Result obj) {
					}
				}).execute();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// START_STICKY asks the system to recreate the service after it is killed, and onCreate
		// then registers for updates again.
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		try {
			// Removes the same listener instance that onCreate registered; the catch lets shutdown
			// continue if removal throws.
			locationManager.removeUpdates(listener);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Returns null, so the service can only be started, not bound.
		return null;
	}
}
