/*
 * Under Robolectric, this replaces LocationServices.getFusedLocationProviderClient with a proxy
 * built on the platform LocationManager's GPS provider, so simulated locations reach the app. For
 * each LocationCallback it registers a LocationListener that wraps every location in a
 * LocationResult, and it keeps the callback-to-listener map so removal unregisters the same
 * listener. Only location requests with a callback, their removal and getLastLocation are handled;
 * any other call throws UnsupportedOperationException.
 */
package app.testing

import android.content.Context
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.tasks.Tasks
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.lang.reflect.Proxy

/**
 * The fused location client on the platform's GPS provider, so Robolectric's location shadows
 * (ShadowLocationManager.simulateLocation) reach the app's location provider.
 */
@Implements(LocationServices::class)
class PlatformFusedLocation {
    companion object {
        @JvmStatic
        @Implementation
        fun getFusedLocationProviderClient(context: Context): FusedLocationProviderClient {
            val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            // The map belongs to one client: a callback registered through one client cannot be
            // removed through another.
            val listeners = mutableMapOf<LocationCallback, LocationListener>()
            // args is null for methods without parameters, hence the safe call.
            return Proxy.newProxyInstance(FusedLocationProviderClient::class.java.classLoader, arrayOf(FusedLocationProviderClient::class.java)) { _, method, args ->
                val callback = args?.firstOrNull { it is LocationCallback } as LocationCallback?
                when {
                    // A request without a LocationCallback falls through to the throwing branch.
                    method.name == "requestLocationUpdates" && callback != null -> {
                        val listener = LocationListener { callback.onLocationResult(LocationResult.create(listOf(it))) }
                        listeners[callback] = listener
                        // A minimum time of 0 and a distance of 0 deliver every simulated fix.
                        // Updates arrive on the looper passed in the call, or on the main looper
                        // when none is passed.
                        manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0L, 0f, listener, args.firstOrNull { it is Looper } as Looper? ?: Looper.getMainLooper())
                        // An already completed task, so callers that wait on it continue at once.
                        Tasks.forResult(null)
                    }
                    method.name == "removeLocationUpdates" && callback != null -> {
                        // An unknown callback removes nothing.
                        listeners.remove(callback)?.let(manager::removeUpdates)
                        Tasks.forResult(null)
                    }
                    // The result is null until some location has been simulated.
                    method.name == "getLastLocation" -> Tasks.forResult(manager.getLastKnownLocation(LocationManager.GPS_PROVIDER))
                    else -> throw UnsupportedOperationException(method.name)
                }
            } as FusedLocationProviderClient
        }
    }
}
