/*
 * Forwards device location fixes to G_FMSCLIENT as latitude and longitude strings. It does so only
 * while G_WIFI_CONNECTED is set and the coordinates lie in valid ranges; the provider and status
 * callbacks do nothing.
 */
package com.lorsaro.app;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

public class GpsLocationListener  implements LocationListener {

     @Override
     public void onLocationChanged(Location loc) {
          // Locations are only sent while connected
          if (!Application.G_WIFI_CONNECTED){
               return;
          }
          // Fixes outside latitude -90..90 or longitude -180..180 are dropped without notice.
          if (loc.getLongitude()<= 180 &&  loc.getLongitude()>= -180 && loc.getLatitude()<= 90 &&  loc.getLatitude()>= -90) {
               // Double.toString gives forms such as "12.5", or scientific notation such as
               // "1.0E-4" for very small magnitudes.
               String longitude = Double.toString(loc.getLongitude());
               String latitude = Double.toString(loc.getLatitude());
               if (Application.G_FMSCLIENT != null ) {
                    // Latitude is passed first, the reverse of the order the strings are built in.
                    Application.G_FMSCLIENT.SendLocation(latitude, longitude);
               }
          }
     }

     @Override
     public void onProviderDisabled(String provider) {}

     @Override
     public void onProviderEnabled(String provider) {}

     @Override
     public void onStatusChanged(String provider, int status, Bundle extras) {}
}
