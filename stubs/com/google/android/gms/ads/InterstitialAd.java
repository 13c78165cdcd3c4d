// Stand-in for Google Mobile Ads' InterstitialAd (served only by Google's own repository): a load
// gives a blank ad at once, on the main Looper; showing it only writes a line to the log.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class InterstitialAd {
	private String m_adUnitId;
	private AdListener m_listener;
	private boolean m_isLoaded;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
		m_adUnitId = adUnitId;
	}

	public void setAdListener(AdListener listener) {
		m_listener = listener;
	}

	public void loadAd(AdRequest request) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				m_isLoaded = true;
				if (m_listener != null)
					m_listener.onAdLoaded();
			}
		});
	}

	public boolean isLoaded() {
		return m_isLoaded;
	}

	public void show() {
		Log.i("InterstitialAd", "show " + m_adUnitId);
		m_isLoaded = false;
	}
}
