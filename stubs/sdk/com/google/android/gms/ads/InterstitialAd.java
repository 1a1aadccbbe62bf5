// Stand-in for the AdMob (Google Mobile Ads) interstitial: reports a load for each loadAd, and show() reports opened then closed.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class InterstitialAd {

	/** For tests: the listener calls this stand-in made, in order ("onAdLoaded", "onAdOpened", "onAdClosed"). */
	public static final List<String> reported = new ArrayList<String>();

	private String adUnitId;
	private AdListener listener;

	public InterstitialAd(Context context) {}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdRequest request) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				reported.add("onAdLoaded");
				listener.onAdLoaded();
			}
		});
	}

	public void show() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				reported.add("onAdOpened");
				listener.onAdOpened();
				reported.add("onAdClosed");
				listener.onAdClosed();
			}
		});
	}
}
