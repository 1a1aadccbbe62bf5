// Stand-in for the AdMob (Google Mobile Ads) banner view: shows nothing, measures as a banner, reports a load 5 s (main-looper clock) after each loadAd.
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
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
				reported.add("onAdLoaded");
				listener.onAdLoaded();
			}
		}, 5000);
	}

	public void destroy() {}

	public void resume() {}

	public void pause() {}

	/** The full width and a smart banner's height: 32, 50 or 90 dp for a screen up to 400, up to 720 or over 720 dp tall. */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		float screenDp = getResources().getDisplayMetrics().heightPixels / density;
		int dp = screenDp <= 400 ? 32 : screenDp <= 720 ? 50 : 90;
		setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), Math.round(dp * density));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {}
}
