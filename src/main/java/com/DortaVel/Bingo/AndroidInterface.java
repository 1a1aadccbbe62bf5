/*
 * Android side of the game's device interface. It opens social pages, first trying the native app
 * and then falling back to the web, and it shows a delayed rating dialog and a Google+ sign-in
 * prompt. It sends analytics hits and animates a popup notification view that the constructor
 * builds once and keeps hidden. shareMessage sends one message to each selected network and merges
 * their callbacks into a single result. Flags in the "prefs" store and in the game's settings
 * prefs make the first-launch and holiday checks return true only once.
 */
package com.DortaVel.Bingo;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.text.Html;
import android.util.TypedValue;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.DortaVel.Bingo.interfaces.DeviceInterface;
import com.badlogic.gdx.Gdx;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.tjeannin.apprate.AppRate;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class AndroidInterface implements DeviceInterface
{
	private MainActivity mActivity;
	private SharedPreferences spref;
	
	private LinearLayout root;
	private TextView tx;
	public AndroidInterface(MainActivity activity)
	{
		mActivity = activity;
		spref = mActivity.getSharedPreferences("prefs",0);
		
		// This scale unit uses integer division, so it grows in steps: a width of 720 px gives
		// 2*10 = 20, 480 px gives 10, and anything under 320 px gives 0, which removes all padding
		// and the top margin.
		int dieci = (mActivity.getResources().getDisplayMetrics().widthPixels/320)*10;
		
		//creo il layout
		RelativeLayout.LayoutParams llParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		llParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		// Puts the popup five units below the top edge: 100 px on a 720 px wide screen.
		llParams.setMargins(0, dieci*5, 0, 0);
		
		root = new LinearLayout(mActivity);
		root.setBackgroundResource(R.drawable.notification_background);
		root.setPadding(dieci/3, dieci/3,dieci/3,dieci/3);
		root.setLayoutParams(llParams);
		
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params.gravity = android.view.Gravity.CENTER;
		
		tx = new TextView(mActivity);
		tx.setText("CONGRATULATION \nBingo shared. You earned $100");
		tx.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		// Here float division is used, so the cap scales smoothly: at 720 px wide it is
		// round(260*2.25) = 585 px.
		tx.setMaxWidth( Math.round(260*(mActivity.getResources().getDisplayMetrics().widthPixels/320.0f)));
		
		tx.setTextColor(Color.BLACK);
		
		tx.setCompoundDrawablesWithIntrinsicBounds(R.drawable.coins, 0, 0, 0);
		tx.setCompoundDrawablePadding(dieci);
		tx.setLayoutParams(params);
		tx.setPadding(dieci,dieci,dieci,dieci);
		root.addView(tx);
		// The view stays GONE until showTopPopup makes it visible, and the animation's end
		// callback hides it again.
		root.setVisibility(LinearLayout.GONE);
	}

	@Override
	public void openFacebook() 
	{
		try{
			Intent i;
			i = new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/000000000000000"));
			mActivity.startActivity(i);
		}catch(Exception ex){
			try{
				Intent i;
				i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/ExampleGames"));
				mActivity.startActivity(i);
			}catch(Exception exx){
				exx.printStackTrace();
			}
		}
	}

	@Override
	public void openTwitter() 
	{
		try
		{
			// Uses the same app-then-web fallback as openFacebook, but here the web attempt has no
			// catch of its own.
			Intent i;
			i = new Intent(Intent.ACTION_VIEW, Uri.parse("twitter://user?screen_name=ExampleGames"));
			mActivity.startActivity(i);
		}
		catch(Exception ex)
		{
			Intent i;
			i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/ExampleGames"));
			mActivity.startActivity(i);
		}
	}
	
	public void openGooglePlus() {
		try {
				//If you want to open the post in Google Plus
				Intent shareIntent = new Intent(Intent.ACTION_VIEW);
				shareIntent.setClassName("com.google.android.apps.plus",
						"com.google.android.apps.plus.phone.UrlGatewayActivity");
				shareIntent.putExtra("customAppUri", "000000000000000000000");
				mActivity.startActivity(shareIntent);
		} catch (Exception e) {
			try{
				Intent i;
				i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://plus.google.com/000000000000000000000/posts"));
				mActivity.startActivity(i);
			}catch(Exception ex){
				Toast.makeText(mActivity, "Error opening Google+", Toast.LENGTH_SHORT).show();
			}
		}
	}

	public void rateApp()
	{
		// The dialog and AppRate must be created on the UI thread, so the callers may run on the
		// game thread.
		mActivity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				if (!mActivity.isFinishing())
				{
					AlertDialog.Builder rateBuilder = new AlertDialog.Builder(mActivity)
							.setIcon(R.drawable.ic_launcher)
							.setTitle(mActivity.getString(R.string.rateWord) + " " +  mActivity.getString(R.string.app_name))
							.setMessage(mActivity.getString(R.string.rateMessage))
							.setPositiveButton(mActivity.getString(R.string.ratePositive), null)
							.setNegativeButton(mActivity.getString(R.string.rateNegative), null)
							.setNeutralButton(mActivity.getString(R.string.rateNeutral), null);

					// AppRate decides whether the prompt appears at all: only after at least 1 day
					// and 4 launches, and never if the app has crashed. The builder's buttons
					// carry no listeners because this shared listener handles every choice.
					AppRate appRate = new AppRate(mActivity).setCustomDialog(rateBuilder)
							.setShowIfAppHasCrashed(false)
							.setMinDaysUntilPrompt(1)
							.setMinLaunchesUntilPrompt(4)
							.setOnClickListener(new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which)
								{
									switch(which)
									{
									case DialogInterface.BUTTON_POSITIVE:
										break;
									// A negative rating opens an email for suggestions instead of
									// the store. The positive and neutral choices do nothing here.
									case DialogInterface.BUTTON_NEGATIVE:
										Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);

										// The intent does not have a URI, so declare the "text/plain" MIME type
										emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[] { "info@studio.example" });
										emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Suggestions for " + mActivity.getString(R.string.app_name));
										emailIntent.setType("text/plain");
										emailIntent.putExtra(Intent.EXTRA_TEXT, mActivity.getString(R.string.negativeRating));

										PackageManager pm = mActivity.getPackageManager();
										List<ResolveInfo> matches = pm.queryIntentActivities(emailIntent, 0);
										ResolveInfo best = null;
										// The loop checks every match and keeps the last one that
										// looks like a Gmail activity. If none matches, the class
										// is left unset and the system resolves the intent
										// normally.
										for (ResolveInfo info : matches)
											if (info.activityInfo.packageName.endsWith(".gm") || info.activityInfo.name.toLowerCase().contains("gmail"))
												best = info;
										if (best != null)
											emailIntent.setClassName(best.activityInfo.packageName, best.activityInfo.name);
										mActivity.startActivity(emailIntent);

										break;
									case DialogInterface.BUTTON_NEUTRAL:
										break;
									}
								}
							});            
					appRate.init();

				}
			}
		});
	}
	
	public void showGooglePopUp(){
		try
		{
			// The dialog must be built on the UI thread, so showGooglePlusPopup should be reached
			// through this method when the caller is on another thread.
			mActivity.runOnUiThread(new Runnable() {
				
				@Override
				public void run()
				{
					showGooglePlusPopup();
				}
			});
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}
	
	public void showGooglePlusPopup()
	{
		final SharedPreferences.Editor editor = spref.edit();
		Dialog dialog = new Dialog(mActivity);

		AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
		String message = mActivity.getString(R.string.googlePlusDesc);
		builder.setMessage(Html.fromHtml(message))
			.setTitle(mActivity.getString(R.string.googlePlusTitle))
			.setIcon(mActivity.getApplicationInfo().icon)
		       .setCancelable(false)
		       .setPositiveButton(mActivity.getString(R.string.ok), new DialogInterface.OnClickListener()
		       {
		           public void onClick(DialogInterface dialog, int id)
		           {
		        	   // Both buttons reset "counter" to 0, and commit writes it before the dialog
		        	   // closes.
		        	   editor.putInt("counter", 0);
		       			editor.commit();
		            dialog.dismiss();
		            Bingo.multiInterface.doLogin();
		            
		           }
		       })
		       .setNegativeButton(mActivity.getString(R.string.later), new DialogInterface.OnClickListener()
		       {
		           public void onClick(DialogInterface dialog, int id)
		           {

					// Choosing "later" turns Google sync off both in the prefs and in the running
					// game.
					editor.putBoolean("googleplus", false);
					editor.putInt("counter", 0);
					editor.commit();
		            dialog.dismiss();
				    mActivity.getBingo().turnGoogleSyncOff();
		           }
		       });
		// If the activity is already finishing, the dialog is skipped, because showing it would
		// fail.
		if (!mActivity.isFinishing())
		{
			AlertDialog alert = builder.create();
			alert.show();
		}
	}

	@Override
	public void sendScreenView(String screenView) {
		// May return null if a EasyTracker has not yet been initialized with a
		// property ID.
		EasyTracker easyTracker = EasyTracker.getInstance(mActivity);

		// Sends an app-view hit with the given screen name. Nothing is sent while the tracker is
		// null.
		if (easyTracker != null)
			easyTracker.send(MapBuilder.createAppView().set("&cd", screenView).build()); 
	}

	@Override
	public void sendAnalyticEvent(String category, String action, String label, long value)  
	{
		// May return null if a EasyTracker has not yet been initialized with a
		// property ID.
		EasyTracker easyTracker = EasyTracker.getInstance(mActivity);

		if (easyTracker != null)
			easyTracker.send(MapBuilder.createEvent(category, action, label, value).build());
	}

	@Override
	public boolean isFirstTimeLaunched()
	{
		// The default is true, so a missing key means first launch. Writing false right away makes
		// every later call return false.
		boolean first = spref.getBoolean("automatic_first", true);
		if (first)
		{
			//set it as false
	    	SharedPreferences.Editor e = spref.edit();
	    	e.putBoolean("automatic_first", false);
	    	e.commit();
		}
		return first;
	}
	
	public boolean isAutomaticBingo()
	{
		// getDisplayLanguage gives the language name in the device's own language, so this is
		// false only when the default locale's language name is exactly "italiano".
		return !Locale.getDefault().getDisplayLanguage().equals("italiano");
	}
	
	public int convertImageID(int id)
	{
		// The switch has only a default case, so every id, including unknown ones, maps to the
		// coins drawable.
		switch(id)
		{
			default:
				id = R.drawable.coins;
				break;
			
		}
		
		return id;
	}
	
	
	public void showTopPopup(final String text, final int imageId, final int duration)
	{
		mActivity.runOnUiThread(new Runnable() {
			
			@Override
			public void run()
			{
				
				Gdx.app.log("ShowPoints", "ANIMAZIONE");
				// fade in, hold for the given duration, fade out
				AnimationSet aSet = new AnimationSet(false);
				AlphaAnimation aAnim = new AlphaAnimation(0, 1);
				aAnim.setDuration(800);
				AlphaAnimation aAnim2 = new AlphaAnimation(1, 1);
				aAnim2.setDuration(duration);
				aAnim2.setStartOffset(800);
				AlphaAnimation aAnim3 = new AlphaAnimation(1, 0);
				aAnim3.setDuration(800);
				// The start offsets chain the phases: with a duration of 2000 ms the hold runs
				// from 800 to 2800 ms, the fade out ends at 3600 ms, and the end listener then
				// hides the view.
				aAnim3.setStartOffset(800+duration);
				aSet.addAnimation(aAnim);
				aSet.addAnimation(aAnim2);
				aSet.addAnimation(aAnim3);
				aSet.setAnimationListener(new Animation.AnimationListener() {
					
					
					@Override
					public void onAnimationStart(Animation animation) {
						
					}
					
					@Override
					public void onAnimationRepeat(Animation animation) {
						
					}
					
					@Override
					public void onAnimationEnd(Animation animation) {
						// Hides the view so it does not stay at alpha 1 once the set ends.
						root.setVisibility(LinearLayout.GONE);
						
					}
				});
				
				tx.setText(text);
				// An imageId of 0 or below keeps whatever icon the last popup set.
				if(imageId > 0)
					tx.setCompoundDrawablesWithIntrinsicBounds(convertImageID(imageId), 0, 0, 0);
				
				root.setVisibility(LinearLayout.VISIBLE);
				root.startAnimation(aSet);
				
			}
		});
	}
	
	public void addToLayout(RelativeLayout layout)
	{
		layout.addView(root);
	}
	
	/**
	 * The number of share requests started by the latest shareMessage call. innerListener compares
	 * against it, so it is read when callbacks arrive rather than copied.
	 */
	int counter =  0;
	
	public void shareMessage(final ShareListener sListener, int netValue[])
	{
		final String testo, urllink, urlimage;
		
		if(mActivity.getBingo().isBingo())
		{
			testo = "Enjoy some holiday cheer with Bingo! Get it for FREE on Google Play: ";
			urllink = "http://bit.ly/ExampleBingo";
			urlimage = "http://api.studio.example/bingo_icon.png";
		}
		else
		{
			testo = "Sono in pieno clima natalizio grazie a Tombola! Prova a battermi, è GRATIS:";
			urllink = "http://bit.ly/ExampleTombola";
			urlimage = "http://api.studio.example/tombola_icon.png";
		}
		
		// reports to sListener once every requested network has answered
		ShareListener innerListener = new ShareListener() {
			
			private int successCounter = 0;
			private int innerCounter = 0;
			
			@Override
			public void shareCompleted(int resultCode, int indexShare) 
			{

				// Counts each network's reply, including failures, so the total can reach counter
				// whether the shares succeed or not.
				innerCounter++;
				
				if(resultCode == SHARE_OK) successCounter++;
				
				Gdx.app.log("AndroidDevice", "ShareCompleted di innercounter " + innerCounter + " success " + successCounter + " su " + counter);
				
				// The caller hears back only once, when the last reply arrives. For FACEBOOK and
				// TWITTER with one success, the second reply gives SHARE_OK with 1. If none
				// succeed, the result is SHARE_FAILED with 0.
				if(innerCounter == counter)
				{
					if(successCounter > 0)
						sListener.shareCompleted(SHARE_OK, successCounter);
					else 
						sListener.shareCompleted(SHARE_FAILED, successCounter);
				}
			}};
		Gdx.app.log("AndroidInterface", "Chiamato share AndroidInterface");	
		// The count is reset and only recognised network codes add to it, so unknown values are
		// skipped. If the array is empty or has no known code, sListener is never called.
		counter = 0;
		for(int i = 0; i < netValue.length; i++)
		{
			switch(netValue[i])
			{
				case FACEBOOK:
					counter++;
					mActivity.shareFacebookMessage(testo, urllink, urlimage, innerListener);
					break;
					
				case TWITTER:
					counter++;
					// Only the Twitter share adds the account handle to the link text.
					mActivity.shareTwitterMessage(testo, (urllink + " @ExampleGames"), urlimage, innerListener);
					break;
					
				case GOOGLE_PLUS:
					counter++;
					mActivity.shareGooglePlusMessage(testo, urllink, urlimage, innerListener);
					break;
			}
		}
	}

	@Override
	public boolean isAmazon() {
		return false;
	}
	
	public boolean isChristmas() 
	{
		boolean cap = false;
		
		final Calendar c = Calendar.getInstance();
		int mYear = c.get(Calendar.YEAR);
		int mMonth = c.get(Calendar.MONTH);
		int mDay = c.get(Calendar.DAY_OF_MONTH);
		
		Gdx.app.log("Android", "Giorno rilevato: " + mDay + " " + mMonth + " " + mYear);

		// Calendar.MONTH is zero-based. The method returns true only on one fixed day and only if
		// the "nat" flag is unset, and it sets and flushes the flag first, so later calls return
		// false.
		if(mDay == 25 && mMonth == 11 && mYear == 2013 && !mActivity.getBingo().getSettingsPrefs().getBoolean("nat", false))
		{
			mActivity.getBingo().getSettingsPrefs().putBoolean("nat", true);
			mActivity.getBingo().getSettingsPrefs().flush();
			
			Gdx.app.log("Android", "È natale"); 
			cap = true;
		}
		
		return cap;
	}
	
	public boolean isNewYear()
	{
		boolean cap = false;
		
		final Calendar c = Calendar.getInstance();
		int mYear = c.get(Calendar.YEAR);
		int mMonth = c.get(Calendar.MONTH);
		int mDay = c.get(Calendar.DAY_OF_MONTH);
		
		// The check passes on either of two fixed consecutive days, and the "capo" flag limits it
		// to one true result.
		if(((mDay == 31 && mMonth == 11 && mYear == 2013) || (mDay == 1 && mMonth == 0 && mYear == 2014)) && !mActivity.getBingo().getSettingsPrefs().getBoolean("capo", false))
		{
			mActivity.getBingo().getSettingsPrefs().putBoolean("capo", true);
			mActivity.getBingo().getSettingsPrefs().flush();
			cap = true;
		}
		
		return cap;
	}
	
	public boolean isEpiphany()
	{
		boolean cap = false;
		
		final Calendar c = Calendar.getInstance();
		int mYear = c.get(Calendar.YEAR);
		int mMonth = c.get(Calendar.MONTH);
		int mDay = c.get(Calendar.DAY_OF_MONTH);
		
		// This check shares the "bef" flag with checkBefana, so whichever method succeeds first
		// stops the other from ever returning true.
		if(mDay == 6  && mMonth == 0 && mYear == 2014 && !mActivity.getBingo().getSettingsPrefs().getBoolean("bef", false))
		{
			mActivity.getBingo().getSettingsPrefs().putBoolean("bef", true);
			mActivity.getBingo().getSettingsPrefs().flush();
			cap = true;
		}
		
		return cap;
	}
	
	public boolean checkBefana()
	{
		boolean cap = false;
		
		final Calendar c = Calendar.getInstance();
		int mYear = c.get(Calendar.YEAR);
		int mMonth = c.get(Calendar.MONTH);
		int mDay = c.get(Calendar.DAY_OF_MONTH);
		
		// The check covers days 2 through 6 of the first month, the days just before the single
		// day that isEpiphany checks.
		if(mMonth == 0 && mYear == 2014 && mDay > 1 && mDay < 7 && !mActivity.getBingo().getSettingsPrefs().getBoolean("bef", false))
		{
			mActivity.getBingo().getSettingsPrefs().putBoolean("bef", true);
			mActivity.getBingo().getSettingsPrefs().flush();
			cap = true;
		}
		
		return cap;
	}

}
