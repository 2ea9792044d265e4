// Stand-in for the old AdMob SDK's ad request, which no registry here serves: it is handed to
// AdView.loadAd and asks for nothing.
package com.google.ads;

public class AdRequest {

	/**
	 * Empty here; AdMob registers the test device.
	 */
	public void addTestDevice(String deviceId) {
	}
}
