/*
 * Wraps a banner and an interstitial from the mobile ads library behind the game's ads interface.
 * Each public request method only posts a message code to the Handler, and handleMessage does the
 * actual view and ad work on the thread whose looper the Handler bound to. The boolean flags carry
 * state between those messages and the ad listeners, so a show request can arrive before its ad
 * has loaded. Call addToLayout once so the banner is in the view tree, and forward the activity's
 * resume, pause and destroy to the matching methods here.
 */
package com.DortaVel.Bingo;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;

import com.DortaVel.Bingo.interfaces.AdsInterface;
import com.badlogic.gdx.Gdx;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class AndroidAds implements AdsInterface
{
	private MainActivity activity;
	
	/**
	 * Message codes for the Handler's what field; each public request method maps to exactly one
	 * of these.
	 */
	private final int LOAD_ADS = 0;
	private final int SHOW_ADS = 1;
	private final int HIDE_ADS = 2;
	private final int LOAD_INTERSTITIAL = 3;
	private final int SHOW_INTERSTITIAL = 4;
	
	private AdView adView;
	private InterstitialAd interstitial;
	
	/**
	 * Remembers the latest show/hide request, so a banner that finishes loading later becomes
	 * visible only if showing was asked for.
	 */
	private boolean showAdCalled = false;
	/**
	 * Set when the interstitial finishes loading and cleared once it has been shown, so each
	 * loaded ad is shown at most once.
	 */
	private boolean interstitialLoaded = false;
	/**
	 * A pending show request: it is set when SHOW_INTERSTITIAL arrives before the ad is ready, and
	 * onAdLoaded consumes it.
	 */
	private boolean interstitialShowCalled = false;
	
	public AndroidAds(MainActivity activity)
	{
		this.activity = activity;
		
		adView = new AdView(activity);
		adView.setAdUnitId("ca-app-pub-0000000000000000/1111111111");
		adView.setAdSize(AdSize.SMART_BANNER);
		// The banner starts GONE and only becomes visible through SHOW_ADS or a load that happens
		// after a show request.
		adView.setVisibility(View.GONE);
		
		interstitial = new InterstitialAd(activity);
		interstitial.setAdUnitId("ca-app-pub-0000000000000000/2222222222");

		interstitial.setAdListener(new AdListener() {
			
			
			@Override
			public void onAdLoaded() {
				if(interstitial != null){
					Gdx.app.log("Interstitial", "Ricevuto");
					interstitialLoaded = true;
					
					// Completes a deferred showInterstitial: the show request came first, so the
					// ad is shown as soon as it arrives and the pending flag is cleared.
					if(interstitialShowCalled)
					{
						interstitial.show();
						interstitialShowCalled = false;
					}
				}
			}
			
			@Override
			public void onAdOpened() {}
			
			@Override
			public void onAdLeftApplication() {}
			
			@Override
			public void onAdFailedToLoad(int errorcode) {}
			
			@Override
			public void onAdClosed() {}	 
		});	
	}
	
	public void addToLayout(RelativeLayout layout)
	{	
		RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);

		adParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		adParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		
		layout.addView(adView, adParams);
	}

	@Override
	public void showAd(boolean show) {
		
		// The Handler is created with no arguments, so it binds to the looper of the thread that
		// builds this object, and view changes run there whatever thread calls in.
		handler.sendEmptyMessage(show?SHOW_ADS:HIDE_ADS);
	}

	@Override
	public void loadAd() {
		handler.sendEmptyMessage(LOAD_ADS);
	}
	
	public void loadInterstitial()
	{
		Gdx.app.log("Main", "Load interstitial called");
		handler. sendEmptyMessage(LOAD_INTERSTITIAL);
	}
	
	public void showInterstitial()
	{
		Gdx.app.log("Main", "Show interstitial called");
		handler. sendEmptyMessage(SHOW_INTERSTITIAL);
	}
	
	protected Handler handler = new Handler() {
		
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what)
			{
				case LOAD_ADS:
					AdRequest adRequest = new AdRequest.Builder().build();
					
					// The listener is replaced on every LOAD_ADS, so only the latest request's
					// callback updates visibility and the banner height.
					adView.setAdListener(new AdListener() {
						@Override
						public void onAdLoaded() {
							super.onAdLoaded();
							
							if(showAdCalled)
								adView.setVisibility(View.VISIBLE);
							// A height of 0 means the banner has not been laid out yet, because it
							// was GONE; in that case the game keeps its previous banner height and
							// the sign-in button stays where it is.
							if(adView.getHeight() > 0)
							{
								Bingo.setBannerHeight(adView.getHeight());

								Gdx.app.log("Banner", "Size: " + adView.getAdSize());
								activity.getBingo().moveSignInButton();
							}
							
							adView.invalidate();
							adView.bringToFront();
							adView.refreshDrawableState();
						}
					});
					adView.loadAd(adRequest);
					
					break;
				case SHOW_ADS:
					showAdCalled = true;
					adView.setVisibility(View.VISIBLE);
					
					
					break;
					
				case HIDE_ADS:
					showAdCalled = false;
					adView.setVisibility(View.GONE);
					break;
					
				case LOAD_INTERSTITIAL:
					Gdx.app.log("Main", "Dentro a LOAD_INTERSTITIAL");
					
					interstitial.loadAd(new AdRequest.Builder().build());
					
					break;
					
				case SHOW_INTERSTITIAL:
					// The flag is set first, so if the ad is not loaded yet, the interstitial
					// listener shows it later. A show request with no earlier loadInterstitial
					// waits until some load completes.
					interstitialShowCalled = true;
					Gdx.app.log("Interstitial", "Chiamato SHOW_INTESTITIAL");
					if(interstitialLoaded)
					{
						Gdx.app.log("Interstitial", "? loaded lo mostro");
						interstitial.show();
						interstitialLoaded = false; 
						interstitialShowCalled = false;
					}
					
					break;
			}

		}
	};
	
	public void destroy()
	{
		// removeAllViews is called before destroy, so the banner's child views are detached before
		// the ad view is released.
		if(adView != null){
			adView.removeAllViews();
			adView.destroy();
		}
	}
	
	public void onResume()
	{
		if(adView != null)
			adView.resume();
	}
	public void onPause()
	{
		if(adView != null)
			adView.pause();
	}

}
