/*
 * Holds two independent helpers behind one shared instance. crop starts PictureSelector from a
 * fragment, with GLIDE_ENGINE drawing its images. getLocation checks permission, takes the first
 * cached fix of an enabled provider or waits for one update, and hands it to locate. locate stores
 * and reports the coordinates at once, then fills in place names later from a background Geocoder
 * lookup.
 */
package hz.wk.hntbk.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;
import com.orhanobut.hawk.Hawk;

import hz.wk.hntbk.mvp.i.IGetLocation;

import java.util.List;

/**
 * Picture picking through PictureSelector, and the phone's location.
 */
public class PictureSelectorUtils {
    private static final PictureSelectorUtils INSTANCE = new PictureSelectorUtils();

    public static PictureSelectorUtils getInstance() {
        return INSTANCE;
    }

    /**
     * Picks one picture, cropped square and compressed. The result comes to the fragment's
     * onActivityResult with request code 188 (PictureConfig.CHOOSE_REQUEST).
     */
    public void crop(Activity activity, Fragment fragment) {
        // The selector is started from the fragment, so the picked picture comes back to that
        // fragment.
        PictureSelector.create(fragment)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GLIDE_ENGINE)
                .selectionMode(PictureConfig.SINGLE)
                .isCamera(true)
                .isEnableCrop(true)
                .withAspectRatio(1, 1)
                .isCompress(true)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * Finds where the phone is. The coordinates go to Hawk "location" (longitude) and "latitude",
     * the place names to "province", "city", "district" and "address"; the city is also posted on
     * "city", and the caller gets the coordinates. Without the location permission it is asked for,
     * and the next call finds the place.
     */
    @SuppressLint("MissingPermission")
    public void getLocation(Fragment fragment, final Activity activity, final IGetLocation listener) {
        // Permission is asked for only when both fine and coarse are denied; either one lets the
        // lookup go on.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Request code 1; the answer goes to the fragment's onRequestPermissionsResult, and
            // this call ends with no location and no listener call.
            fragment.requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
            return;
        }
        final LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        // getProviders(true) lists only enabled providers.
        List<String> providers = manager.getProviders(true);
        // The first provider in list order with a cached fix wins, however old that fix is.
        for (String provider : providers) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null) {
                locate(activity, location, listener);
                return;
            }
        }
        // With no enabled provider nothing is reported and the listener is never called.
        if (providers.isEmpty()) {
            return;
        }
        // No fix yet: wait for the first one.
        manager.requestLocationUpdates(providers.get(0), 0, 0, new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                // Updates stop at the first fix, so locate runs once per call; the listener runs
                // on the main looper.
                manager.removeUpdates(this);
                locate(activity, location, listener);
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
        }, Looper.getMainLooper());
    }

    private void locate(final Activity activity, final Location location, final IGetLocation listener) {
        // Both coordinates are stored as strings, e.g. 120.15 becomes "120.15".
        Hawk.put("location", String.valueOf(location.getLongitude()));
        Hawk.put("latitude", String.valueOf(location.getLatitude()));
        // The listener gets latitude first, the reverse of the storage order above, and is called
        // before the place names are known.
        listener.getLocation(location.getLatitude(), location.getLongitude());
        // The place names need a lookup that may use the network, so it runs off the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<Address> addresses = null;
                // A failed lookup, such as one without network, is swallowed, and the place keys
                // in Hawk keep their earlier values.
                try {
                    // Only the best match is asked for, at most one address.
                    addresses = new Geocoder(activity).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                } catch (Exception ignored) {
                }
                if (addresses == null || addresses.isEmpty()) {
                    return;
                }
                final Address address = addresses.get(0);
                // The Hawk writes and the post go back to the main thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Any of these getters may return null; only the city is checked, before
                        // it is posted.
                        Hawk.put("province", address.getAdminArea());
                        Hawk.put("city", address.getLocality());
                        Hawk.put("district", address.getSubLocality());
                        Hawk.put("address", address.getAddressLine(0));
                        if (address.getLocality() != null) {
                            LiveEventBus.get().with("city").post(address.getLocality());
                        }
                    }
                });
            }
        }).start();
    }

    /** PictureSelector draws its thumbnails and previews through Glide. */
    private static final ImageEngine GLIDE_ENGINE = new ImageEngine() {
        @Override
        public void loadImage(Context context, String url, ImageView imageView) {
            Glide.with(context).load(url).into(imageView);
        }

        // The long-image view and completion callback go unused here; the picture is drawn into
        // the plain ImageView like the first overload.
        @Override
        public void loadImage(Context context, String url, ImageView imageView, SubsamplingScaleImageView longImageView, OnImageCompleteCallback callback) {
            Glide.with(context).load(url).into(imageView);
        }

        @Override
        public void loadFolderImage(Context context, String url, ImageView imageView) {
            // Folder covers and grid cells are centre-cropped so each picture fills its view.
            Glide.with(context).load(url).centerCrop().into(imageView);
        }

        @Override
        public void loadGridImage(Context context, String url, ImageView imageView) {
            Glide.with(context).load(url).centerCrop().into(imageView);
        }
    };
}
