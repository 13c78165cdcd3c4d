// Stand-in for Google Mobile Ads' AdRequest (served only by Google's own repository).
package com.google.android.gms.ads;

public class AdRequest {
	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
