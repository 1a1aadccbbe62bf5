/*
 * Sets up the platform helpers in onCreate, passes them to Bingo, and puts the libGDX view under
 * the ad and interface views in one RelativeLayout. onCreate sets all five fields, so every other
 * method depends on it having run. Play Games callbacks arrive on Android threads, so the ones
 * that reach Bingo post their work with Gdx.app.postRunnable and run on the render thread. The
 * invitation dialog goes to the Android UI thread instead. Share requests, activity results and
 * lifecycle events are handed on to the helpers.
 */
package com.DortaVel.Bingo;

import java.util.List;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.RelativeLayout;

import com.DortaVel.Bingo.interfaces.DeviceInterface;
import com.DortaVel.Bingo.network.Message;
import com.DortaVel.Bingo.screens.GpgsGameScreen;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessage;

/**
 * Starts the game: builds the Android side, hands it to Bingo and forwards the Activity callbacks.
 */
public class MainActivity extends AndroidApplication {

	private Bingo bingo;
	private AndroidMultiplayer androidMultiplayer;
	private AndroidAds androidAds;
	private BluetoothManager bluetoothManager;
	private FacebookConnector facebookConnector;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AndroidInterface androidInterface = new AndroidInterface(this);
		androidMultiplayer = new AndroidMultiplayer(this);
		androidAds = new AndroidAds(this);
		bluetoothManager = new BluetoothManager(this);
		// BluetoothManager has to exist before Bingo, which takes it, and its listener can only be
		// set once Bingo exists; FacebookConnector is built after Bingo for the same reason.
		bingo = new Bingo(androidInterface, androidMultiplayer, androidAds, bluetoothManager);
		bluetoothManager.setListener(bingo);
		facebookConnector = new FacebookConnector(this, bingo);

		RelativeLayout layout = new RelativeLayout(this);
		// Added first, so the ad and interface views added after it are drawn over the game.
		layout.addView(initializeForView(bingo, new AndroidApplicationConfiguration()));
		androidAds.addToLayout(layout);
		androidInterface.addToLayout(layout);
		setContentView(layout);
	}

	public Bingo getBingo() {
		return bingo;
	}

	public void shareFacebookMessage(String text, String link, String imageUrl, DeviceInterface.ShareListener l) {
		facebookConnector.shareMessage(text, link, imageUrl, l);
	}

	public void shareTwitterMessage(String text, String link, String imageUrl, DeviceInterface.ShareListener l) {
		// The text and the link are joined by a space and URL-encoded into one query parameter.
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/intent/tweet?text=" + Uri.encode(text + " " + link))));
		// startActivity returns at once, so SHARE_OK is reported as soon as the tweet page opens,
		// whatever the user does there.
		l.shareCompleted(DeviceInterface.SHARE_OK, DeviceInterface.TWITTER);
	}

	public void shareGooglePlusMessage(String text, String link, String imageUrl, DeviceInterface.ShareListener l) {
		androidMultiplayer.shareMessage(text, link, imageUrl, l);
	}

	public void startGame(final String myParticipantId, final int numParticipants) {
		Gdx.app.postRunnable(new Runnable() {
			public void run() {
				bingo.startGame(myParticipantId, numParticipants);
			}
		});
	}

	public void handleRealTimeMessage(RealTimeMessage rtm) {
		// Decoding and parsing happen on the calling thread; only the handling is posted to the
		// render thread.
		final Message m = Message.loadFromString(new String(rtm.getMessageData(), java.nio.charset.StandardCharsets.UTF_8));
		Gdx.app.postRunnable(new Runnable() {
			public void run() {
				bingo.handleMessageReceived(m);
			}
		});
	}

	/**
	 * A match that ended keeps its results up: the player leaves them with continue or home.
	 */
	public void switchToMainScreen() {
		Gdx.app.postRunnable(new Runnable() {
			public void run() {
				// The check runs inside the runnable, so it sees the screen that is current when
				// the render thread gets to it, not when the call came in.
				if (!(bingo.getScreen() instanceof GpgsGameScreen && ((GpgsGameScreen) bingo.getScreen()).isResultShown()))
					bingo.setScreen(Bingo.HOME_SCREEN);
			}
		});
	}

	public void onPeerDisconnected(final List<String> participantIds) {
		Gdx.app.postRunnable(new Runnable() {
			public void run() {
				bingo.onPeerDisconnected(participantIds);
			}
		});
	}

	public void onInvitationReceived(final Invitation inv) {
		// An AlertDialog must be built on the Android UI thread, so this uses runOnUiThread rather
		// than postRunnable; Decline has no listener and only closes the dialog.
		runOnUiThread(new Runnable() {
			public void run() {
				new AlertDialog.Builder(MainActivity.this)
						.setMessage("Invitation received: play now?")
						.setPositiveButton("Accept", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								androidMultiplayer.acceptInviteToRoom(inv.getInvitationId());
							}
						})
						.setNegativeButton("Decline", null)
						.show();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every helper gets every result, after the base class, whatever the request code.
		androidMultiplayer.onActivityResult(requestCode, resultCode, data);
		bluetoothManager.onActivityResult(requestCode, resultCode, data);
		facebookConnector.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Ads resume after the Activity and are paused and destroyed before it.
		androidAds.onResume();
	}

	@Override
	protected void onPause() {
		androidAds.onPause();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		androidAds.destroy();
		super.onDestroy();
	}
}
