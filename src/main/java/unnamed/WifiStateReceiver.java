/*
 * Reacts to Wi-Fi state change broadcasts: when the attached network info reports available, it
 * builds a map of the current SSID and BSSID, serialises it, hashes it with MD5 and compares the
 * hash with a value read for the context. A matching stored hash ends handling; otherwise, if a.m
 * returns true for the context, it calls DeviceInfoCollector.d on the collector.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.os.Parcelable;

import com.mob.commons.deviceinfo.DeviceInfoCollector;
import com.mob.tools.utils.Data;

import java.util.HashMap;

public class WifiStateReceiver extends BroadcastReceiver {

	final DeviceInfoCollector collector;

	public WifiStateReceiver(DeviceInfoCollector collector) {
		this.collector = collector;
	}

	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if ("android.net.wifi.STATE_CHANGE".equals(action)) {
			// Broadcasts without this extra are ignored; when present it is cast to NetworkInfo.
			Parcelable pa = intent.getParcelableExtra("networkInfo");
			if (pa != null) {
				if (((NetworkInfo) pa).isAvailable()) {
					HashMap<String, Object> p = new HashMap<String, Object>();
					p.put("ssid", DeviceInfoCollector.b(collector).getSSID());
					p.put("bssid", DeviceInfoCollector.b(collector).getBssid());

					String value = Data.MD5(DeviceInfoCollector.c(collector).fromHashMap(p));
					String oldValue = com.mob.commons.k.c(context);
					// Returns only when a stored hash exists and equals the new one; a missing
					// stored value is treated as a change.
					if (!(oldValue == null || !oldValue.equals(value))) {
						return;
					}

					if (com.mob.commons.a.m(context)) {
						DeviceInfoCollector.d(collector);
					}
				}
			}
		}
	}
}
