// Stand-in for the AppRate library (com.tjeannin.apprate): counts launches and days, shows the given dialog when due.
package com.tjeannin.apprate;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;

/**
 * Each init() counts one launch; the first stores its time. Once both minimums are reached the
 * dialog shows. Rate opens the store page and, like No, ends the prompts; Later starts the count
 * again. Prefs file "apprate": "launch_count", "date_firstlaunch" (ms), "dont_show_again".
 */
public class AppRate {

	private final Activity activity;
	private final SharedPreferences prefs;
	private AlertDialog.Builder customDialog;
	private long minDays;
	private long minLaunches;
	private DialogInterface.OnClickListener listener;

	public AppRate(Activity activity) {
		this.activity = activity;
		prefs = activity.getSharedPreferences("apprate", 0);
	}

	public AppRate setCustomDialog(AlertDialog.Builder builder) {
		customDialog = builder;
		return this;
	}

	/** No crash is recorded here, so the flag changes nothing. */
	public AppRate setShowIfAppHasCrashed(boolean show) {
		return this;
	}

	public AppRate setMinDaysUntilPrompt(long days) {
		minDays = days;
		return this;
	}

	public AppRate setMinLaunchesUntilPrompt(long launches) {
		minLaunches = launches;
		return this;
	}

	public AppRate setOnClickListener(DialogInterface.OnClickListener listener) {
		this.listener = listener;
		return this;
	}

	public void init() {
		if (prefs.getBoolean("dont_show_again", false))
			return;
		long now = System.currentTimeMillis();
		long launches = prefs.getLong("launch_count", 0) + 1;
		long first = prefs.getLong("date_firstlaunch", now);
		prefs.edit().putLong("launch_count", launches).putLong("date_firstlaunch", first).commit();

		if (launches >= minLaunches && now - first >= minDays * 24L * 60 * 60 * 1000)
			show();
	}

	private void show() {
		final AlertDialog dialog = customDialog.create();
		dialog.show();
		// The given buttons have no listener of their own; these report the choice.
		for (final int which : new int[] { DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_NEUTRAL }) {
			dialog.getButton(which).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					clicked(dialog, which);
				}
			});
		}
	}

	private void clicked(AlertDialog dialog, int which) {
		if (which == DialogInterface.BUTTON_NEUTRAL) {
			prefs.edit().remove("launch_count").remove("date_firstlaunch").commit();
		} else {
			prefs.edit().putBoolean("dont_show_again", true).commit();
			if (which == DialogInterface.BUTTON_POSITIVE)
				activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
		}
		listener.onClick(dialog, which);
		dialog.dismiss();
	}
}
