// Stand-in for the AdMob (Google Mobile Ads) banner view: shows nothing and reports a load for each loadAd.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class AdView extends ViewGroup {

	/** For tests: the listener calls this stand-in made, by name ("onAdLoaded"). */
	public static final List<String> reported = new ArrayList<String>();

	private String adUnitId;
	private AdSize adSize;
	private AdListener listener;

	public AdView(Context context) {
		super(context);
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdSize(AdSize adSize) {
		this.adSize = adSize;
	}

	public AdSize getAdSize() {
		return adSize;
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

	public void destroy() {}

	public void resume() {}

	public void pause() {}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {}
}
