// Stand-in for Google Mobile Ads' AdView (served only by Google's own repository): a blank banner.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
	public AdView(Context context) {
		super(context);
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdSize(AdSize adSize) {
	}

	/** Shows nothing. */
	public void loadAd(AdRequest request) {
	}
}
