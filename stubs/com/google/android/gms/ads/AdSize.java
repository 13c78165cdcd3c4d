// Stand-in for Google Mobile Ads' AdSize (served only by Google's own repository).
package com.google.android.gms.ads;

public class AdSize {
	public static final AdSize BANNER = new AdSize();
}
