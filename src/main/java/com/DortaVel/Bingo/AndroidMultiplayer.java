/*
 * Connects a libGDX Bingo/Tombola game to Google Play Games services on Android, covering sign-in,
 * cloud save through the AppState API, real-time multiplayer rooms, leaderboards, achievements,
 * avatar images and Plus sharing. A single AndroidMultiplayer instance is the listener for
 * sign-in, invitations, room lifecycle, peer status, incoming messages and AppState results, so
 * every callback funnels into its shared fields (room id, participants, pending save, pending
 * achievement, stored result interfaces). Work that needs a connected client but arrives while
 * signed out is parked in a field, and login is started. onSignInSucceeded then replays that work:
 * it submits scores, unlocks the queued achievement, reloads achievements, and pushes the pending
 * save or loads cloud state. Images are fetched either by AsyncTask downloads or by ImageManager,
 * then turned into libGDX Pixmaps through getPixmap.
 */
package com.DortaVel.Bingo;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.DortaVel.Bingo.core.Player;
import com.DortaVel.Bingo.core.SaveGame;
import com.DortaVel.Bingo.interfaces.DeviceInterface;
import com.DortaVel.Bingo.interfaces.MultiplayerInterface;
import com.DortaVel.Bingo.uicomponents.AchievementHolder;
import com.DortaVel.Bingo.uicomponents.PlayerHolder;
import com.DortaVel.Bingo.utils.GameHelper;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap;
import com.google.android.gms.appstate.AppStateManager;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.images.ImageManager;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.achievement.AchievementBuffer;
import com.google.android.gms.games.achievement.Achievements;
import com.google.android.gms.games.leaderboard.LeaderboardScoreBuffer;
import com.google.android.gms.games.leaderboard.LeaderboardVariant;
import com.google.android.gms.games.leaderboard.Leaderboards;
import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.Multiplayer;
import com.google.android.gms.games.multiplayer.OnInvitationReceivedListener;
import com.google.android.gms.games.multiplayer.Participant;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessage;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessageReceivedListener;
import com.google.android.gms.games.multiplayer.realtime.Room;
import com.google.android.gms.games.multiplayer.realtime.RoomConfig;
import com.google.android.gms.games.multiplayer.realtime.RoomStatusUpdateListener;
import com.google.android.gms.games.multiplayer.realtime.RoomUpdateListener;
import com.google.android.gms.plus.Plus;
import com.google.android.gms.plus.PlusShare;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements every Play Games listener itself, so room, message, invitation and AppState callbacks
 * all arrive on this object and share its fields; it is built once by MainActivity, which must
 * forward onActivityResult here.
 */
public class AndroidMultiplayer implements MultiplayerInterface, GameHelper.GameHelperListener,
        OnInvitationReceivedListener, RoomUpdateListener, RoomStatusUpdateListener,
        RealTimeMessageReceivedListener, ResultCallback<AppStateManager.StateResult> {

  /**
   * Request codes passed to startActivityForResult; onActivityResult dispatches on them, so each
   * must stay distinct from the others and from GameHelper's own codes.
   */
  final static int RC_SELECT_PLAYERS = 10000;
  final static int RC_INVITATION_INBOX = 10001;
  final static int RC_WAITING_ROOM = 10002;
  final static int ACHIEVEMENT_INTENT = 9999;
  /**
   * Request code for the Plus share dialog, checked separately from the switch in
   * onActivityResult.
   */
  public static final int SHARE_GOOGLE_PLUS = 293888;
  public static final int RESULT_SCREEN = 12003;
  public final static String TAG = "AndroidMultiplayer";

  // Key of the cloud save slot used with the AppState API
  private static final int STATE_KEY = 0;
  /**
   * Room variants set in handleSelectPlayersResult from isBingo(), so automatching pairs a player
   * only with rooms of the same game mode.
   */
  public static final int BINGO_VARIANT = 1;
  public static final int TOMBOLA_VARIANT = 2;

  // Client variables
  private GameHelper aHelper;
  /**
   * Owning activity; used for UI-thread posting, starting result activities, string resources and
   * routing game events back to the Bingo core.
   */
  MainActivity activity;

  // My participant ID in the currently active game
  String mMyId = "";

  // ID of the room we are currently in
  String mRoomId = null;
  
  // Current room
  Room mRoom = null;

  // The participants in the currently active game
  ArrayList<Participant> mParticipants = null;

  // The invitation we received
  String mIncomingInvitationId = null;

  // When set, results coming back from the waiting room UI are ignored
  boolean mWaitRoomDismissedFromCode = false;
  
  ImageDownloader imgDown = null;
  
  /**
   * Becomes true once a cloud load returns STATUS_OK or key-not-found, so later sign-ins skip
   * loadFromCloud.
   */
  boolean mAlreadyLoadedState = false;
  
  /**
   * Achievements receiver kept only when loadAchievements had to start a login; onSignInSucceeded
   * calls loadAchievements again with it.
   */
  private MultiplayerInterface.AchievementsInterface aInterface;
  
  /**
   * Receiver for top-score batches; every getNumberOf... call overwrites it, so a result goes to
   * whichever interface was stored last when it arrives.
   */
  private MultiplayerInterface.LeaderboardInterface leaderboardInterface;
  
  /**
   * Receiver for the player's own rank, replaced on each getMyPosition call and read when the
   * async result arrives.
   */
  private MultiplayerInterface.MeInterface mInterface;
  
  /**
   * Save that could not be uploaded because the client was not connected; written to the cloud and
   * cleared on the next successful sign-in.
   */
  private SaveGame tempSaveGame = null;
  
  /**
   * Achievement id queued by unlockAchievement while not connected; onSignInSucceeded unlocks it
   * and marks it in the settings prefs.
   */
  String achievementTemp = "";
  
  /**
   * Listener for the share in progress; set by shareMessage and cleared after the
   * SHARE_GOOGLE_PLUS result is delivered.
   */
  private DeviceInterface.ShareListener sListener = null; 
  
  /**
   * Loads achievement images by Uri and calls imageListener back on the main thread.
   */
  ImageManager imageManager;

  /**
   * Last cloud state decoded in onStateLoaded, assigned only when the returned byte array is
   * non-null.
   */
  SaveGame loadedSaveGame;
  
  /**
   * Single shared listener for all achievement image loads; it maps each image url to the holder
   * that should receive it.
   */
  private MyListener imageListener = new MyListener();
  
  /**
   * Creates the GameHelper and registers this object as its listener before any login call, so
   * sign-in results reach onSignInSucceeded or onSignInFailed.
   */
  @SuppressWarnings("deprecation")
  public AndroidMultiplayer(MainActivity mActivity) {
    this.activity = mActivity;
    // GameHelper is used to login/logout to the google play services
    // and to check if the user is already logged in without showing any ui
    aHelper = new GameHelper(activity, 7);
    // setup must run before beginUserInitiatedSignIn or getApiClient is used anywhere else in this
    // class.
    aHelper.setup(this);
    imageManager = ImageManager.create(activity);
  }

  /**
   * Starts the interactive sign-in flow; it does nothing if the activity is already finishing, to
   * avoid launching UI on a dying activity.
   */
  @Override
  public void doLogin() {
    if (!activity.isFinishing()) {
      // Sign-in may show dialogs, so it is posted to the UI thread because callers such as save or
      // unlockAchievement can run on the libGDX render thread.
      activity.runOnUiThread(new Runnable() {
        @Override
        public void run() {
          aHelper.beginUserInitiatedSignIn();
        }
      });
    }
  }

  @Override
  public void onSignInFailed() {
    Gdx.app.log("MultiplayerSample", "onSignInFailed");
  }

  /**
   * Runs after every successful connection and replays work that was deferred while signed out;
   * the step order is notify the game, register for invitations, sync scores and achievements,
   * then handle an invitation or the cloud save.
   */
  @Override
  public void onSignInSucceeded() {
    Gdx.app.log("MultiplayerSample", "onSignInSucceeded");
    activity.getBingo().onSignInSucceeded();
    // Scores and achievements are touched only while the client reports connected, since the Games
    // calls require a live connection.
    if(aHelper.getApiClient().isConnected() == true){
    	Games.Invitations.registerInvitationListener(aHelper.getApiClient(), this);
    	// Each counter is submitted only when positive, so a fresh save with all zeros posts
    	// nothing; the same six counters are sent by updateLeaderboard.
    	if(activity.getBingo().getSaveGame().pizza_t > 0)
    		Games.Leaderboards.submitScore(aHelper.getApiClient(), activity.getString(R.string.leaderboard_n_of_pizze_tombola), activity.getBingo().getSaveGame().pizza_t);
    	
    	if(activity.getBingo().getSaveGame().n_bingo > 0)
    		Games.Leaderboards.submitScore(aHelper.getApiClient(), activity.getString(R.string.leaderboard_n_of_bingos), activity.getBingo().getSaveGame().n_bingo);
    	
    	if(activity.getBingo().getSaveGame().pizza_b > 0)
    		Games.Leaderboards.submitScore(aHelper.getApiClient(), activity.getString(R.string.leaderboard_n_of_pizze_bingo), activity.getBingo().getSaveGame().pizza_b);
    	
    	if(activity.getBingo().getSaveGame().n_tombola > 0)
    		Games.Leaderboards.submitScore(aHelper.getApiClient(), activity.getString(R.string.leaderboard_n_of_tombole), activity.getBingo().getSaveGame().n_tombola);
    	
    	if(activity.getBingo().getSaveGame().money_total_B > 0)
    		Games.Leaderboards.submitScore(aHelper.getApiClient(), activity.getString(R.string.leaderboard_number_of_d_bingo), activity.getBingo().getSaveGame().money_total_B);
    	
    	if(activity.getBingo().getSaveGame().money_total_T > 0)
    		Games.Leaderboards.submitScore(aHelper.getApiClient(), activity.getString(R.string.leaderboard_number_of_d_tombola), activity.getBingo().getSaveGame().money_total_T);
    	
    	// Replays the unlock queued by unlockAchievement and records it in prefs so
    	// unlockAchievement skips that id next time.
    	if(achievementTemp.equals("") == false){
    		Games.Achievements.unlockImmediate(aHelper.getApiClient(), achievementTemp);
    		activity.getBingo().getSettingsPrefs().putBoolean(achievementTemp, true);
        	activity.getBingo().getSettingsPrefs().flush();
    		}
    // A non-null aInterface means an achievements screen asked while signed out, so its list is
    // loaded now.
    if(aInterface != null)
    loadAchievements(aInterface);
    }

    // When the sign-in came from accepting an invitation, the room is joined and the pending save
    // and cloud load are not run on this pass.
    if (aHelper.getInvitationId() != null) {
      acceptInviteToRoom(aHelper.getInvitationId());

    } 
    else {
    	
    	//If I have data to save on cloud save it
    	if(tempSaveGame!=null){
    		// The field is cleared so the pending save is written only once.
    		AppStateManager.update(aHelper.getApiClient(), STATE_KEY, tempSaveGame.toBytes());
    		tempSaveGame = null;
    	}
    	
      // The cloud is read at most until one load succeeds or reports the key as not found; after
      // that, local state is not re-merged on each sign-in.
      if(mAlreadyLoadedState == false)
    	loadFromCloud();
    }
  }
  
  //--- starts functions to handle the loading and saving of state with in the app ---
  //--- saving is done in this order: ---
  //--- if the user is not logged in -> login ---
  //--- if the user is logged in get the client and save current state ---
  //--- if the client is not connected we keep the state in tempSaveGame -->
  //--- and save it when the user logs in ---
  public void loadFromCloud(){
	  // Issues an async AppState load whose result reaches onResult and then onStateLoaded or
	  // onStateConflict; nothing happens when cloud saving is off.
	  Gdx.app.log(TAG, "Fuori LoadFromCloud");
	    if(activity.getBingo().useGoogleCloudSaving()){
	      Gdx.app.log(TAG, "Dendro LoadFromCloud");
	      // Any exception from a client that is not ready is only printed, so a failed load leaves
	      // mAlreadyLoadedState false and the next sign-in retries.
	      try{
	        // loads the game that is in the cloud
	        AppStateManager.load(aHelper.getApiClient(), STATE_KEY)
	            .setResultCallback(this);
	      }catch(Exception e){
	        e.printStackTrace();
	      }
	    }
  }

  /**
   * Always writes the local save first, then uploads to the cloud only when cloud saving is
   * enabled.
   */
  @Override
  public void save(SaveGame mSaveGame){
    Gdx.app.log(TAG, "Fuori saveToCloud");
    long date = System.currentTimeMillis();
    
    // The same timestamp is passed to the local save and stamped on the cloud copy, so both
    // records carry matching dates.
    activity.getBingo().saveLocal(date);
    
    Gdx.app.log(TAG, "Salvo progress a " + mSaveGame.progress_b + " t: " + mSaveGame.progress_t);

    try{
      if(activity.getBingo().useGoogleCloudSaving()){
        Gdx.app.log(TAG, "Dendro saveToCloud");
        try{
          // Uploads directly only when signed in with a connected client; both other paths park
          // the save in tempSaveGame and start a login, and onSignInSucceeded performs the upload.
          if(aHelper.isSignedIn() == true && aHelper.getApiClient() != null){
            if(aHelper.getApiClient().isConnected()){      
              // The date is stamped onto the SaveGame only on this direct-upload path, before it
              // is serialized with toBytes.
              mSaveGame.date = date;
              AppStateManager.update(aHelper.getApiClient(), STATE_KEY, mSaveGame.toBytes());
            }
            else{
              // Only the latest pending save is kept; an earlier one waiting for login is
              // replaced.
              tempSaveGame = mSaveGame;
              doLogin();
            }
          }
          else{
           tempSaveGame = mSaveGame;
            doLogin();
          }
        }catch(Exception e){
          e.printStackTrace();
        }
      }
    }catch(Exception e){
      e.printStackTrace();
    }
  }

//--- end of functions to handle the loading and saving of state with in the app ---
  
  
  // Accept the given invitation.
  void acceptInviteToRoom(String invId) {
    // accept the invitation
    Log.d(TAG, "Accepting invitation: " + invId);
    // Joins the invited room with this object as room, status and message listener; the outcome
    // arrives in onJoinedRoom.
    RoomConfig.Builder roomConfigBuilder = RoomConfig.builder(this);
    roomConfigBuilder.setInvitationIdToAccept(invId)
        .setMessageReceivedListener(this)
        .setRoomStatusUpdateListener(this);
    Games.RealTimeMultiplayer.join(aHelper.getApiClient(), roomConfigBuilder.build());
  }

  @Override
  public void doLogout() {
    aHelper.signOut();
  }

  @Override
  public boolean isSignedIn() {
    return aHelper.isSignedIn();
  }


  //--- start of game helpers for only play services ---
  //--- handles the results of the activities started through google play services ---
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {

    // GameHelper sees every result first so it can finish sign-in resolution flows before
    // game-specific codes are handled.
    aHelper.onActivityResult(requestCode, resultCode, data);

    switch (requestCode) {
      case RC_SELECT_PLAYERS:
        // we got the result from the "select players" UI -- ready to create the room
        handleSelectPlayersResult(resultCode, data);
        break;
      // Waiting-room results are acted on only while mWaitRoomDismissedFromCode is false;
      // showWaitingRoom resets it to false each time the UI opens.
      case RC_WAITING_ROOM:
        // we got the result from the "waiting room" UI.
        if(mWaitRoomDismissedFromCode == false){
          if (resultCode == Activity.RESULT_OK) {
            // ready to start playing
            Log.d(TAG, "Starting game because user requested via waiting room UI.");
            // mParticipants comes from the room and includes this player, so a room of four people
            // passes 4.
            activity.startGame(mMyId, mParticipants.size());
          } else if (resultCode == 10005) {
            // player indicated that they want to leave the room
            leaveRoom();
          } else if (resultCode == Activity.RESULT_CANCELED) {
            // Dialog was cancelled (user pressed back key, for instance). In our game,
            // this means leaving the room too.
          	activity.getBingo().resetMultiplayerLobby();
        	leaveRoom();
          }
        }
        break;
    }
    
    // Maps the share activity's result to SHARE_OK or SHARE_FAILED for the stored listener; any
    // result other than RESULT_OK counts as failed.
    if(requestCode == SHARE_GOOGLE_PLUS){
    	Gdx.app.log(TAG, "Result share: " + resultCode);
    	if(resultCode == Activity.RESULT_OK){
    		if (sListener!=null)sListener.shareCompleted(DeviceInterface.SHARE_OK, Activity.RESULT_OK);
    	}
    	else
    		if (sListener!=null)sListener.shareCompleted(DeviceInterface.SHARE_FAILED, Activity.RESULT_OK);
    	// Cleared after use so a later share result cannot reach an earlier caller.
    	sListener = null;
    }
    
  }
  //--- end of game helpers for only play services ---


  //--- start of game helpers for play games and real time services ---
  
  @Override
  public void startQuickMatch(int playerNumber) {
    // Opens the opponent picker asking for at least 1 and at most playerNumber other players; the
    // choice comes back as RC_SELECT_PLAYERS.
    Intent intent = Games.RealTimeMultiplayer.getSelectOpponentsIntent(aHelper.getApiClient(), 1, playerNumber);
    activity.startActivityForResult(intent, RC_SELECT_PLAYERS);
  }

  // Called when we get a real time message from the network.
  @Override
  public void onRealTimeMessageReceived(RealTimeMessage rtm) {
   // Message payloads are decoded and handled by the activity; sendMessage encodes them as UTF-8
   // on the other side.
   activity.handleRealTimeMessage(rtm);
  }

  // Called when we are connected to the room. We're not ready to play yet! (maybe not everybody
  // is connected yet).
  @Override
  public void onConnectedToRoom(Room room) {
    Gdx.app.log(TAG, "onConnectedToRoom.");

    // get room ID, participants and my ID:
    mRoomId = room.getRoomId();
    mRoom = room;
    mParticipants = room.getParticipants();
    // mMyId is this player's participant id in this room, which sendMessage uses to skip itself
    // and startGame receives.
    mMyId = room.getParticipantId(Games.Players.getCurrentPlayerId(aHelper.getApiClient()));

    // print out the room and my ID (for debug purposes)
    Log.d(TAG, "Room ID: " + mRoomId);
    Log.d(TAG, "My ID " + mMyId);
    Log.d(TAG, "<< CONNECTED TO ROOM>>");
  }

  // Called when we've successfully left the room (this happens a result of voluntarily leaving
  // via a call to leaveRoom(). If we get disconnected, we get onDisconnectedFromRoom()).
  @Override
  public void onLeftRoom(int statusCode, String roomId) {
    // we have left the room; return to main screen.
    Log.d(TAG, "onLeftRoom, code " + statusCode);
    // Fires after leaveRoom succeeds; mRoomId was already cleared there.
    activity.switchToMainScreen();
  }

  // Called when we get disconnected from the room. We return to the main screen.
  @Override
  public void onDisconnectedFromRoom(Room room) {
    // Clearing the room id makes a later leaveRoom call a no-op, since there is no room left to
    // leave.
    mRoomId = null;
    mRoom = null;
    showGameError();
  }

  // Return to main screen after the game got cancelled.
  void showGameError() {
    // Shared exit for room errors and disconnects; it only returns to the main screen and leaves
    // other fields as they are.
    activity.switchToMainScreen();
  }

  
  
  // Called when room has been created
  @Override
  public void onRoomCreated(int statusCode, Room room) {
    Log.d(TAG, "onRoomCreated(" + statusCode + ", " + room + ")");
    // Any status other than STATUS_OK aborts room setup and returns to the main screen before the
    // waiting room is shown.
    if (statusCode != GamesStatusCodes.STATUS_OK) {
      Log.e(TAG, "*** Error: onRoomCreated, status " + statusCode);
      showGameError();
      return;
    }

    // show the waiting room UI
    showWaitingRoom(room);
  }

  // Called when room is fully connected.
  @Override
  public void onRoomConnected(int statusCode, Room room) {
    Log.d(TAG, "onRoomConnected(" + statusCode + ", " + room + ")");
    if (statusCode != GamesStatusCodes.STATUS_OK) {
      Log.e(TAG, "*** Error: onRoomConnected, status " + statusCode);
      showGameError();
      return;
    }
    // On success only the participant list is refreshed; the game itself starts from the waiting
    // room's RESULT_OK.
    updateRoom(room);
  }

  @Override
  public void onJoinedRoom(int statusCode, Room room) {
    Log.d(TAG, "onJoinedRoom(" + statusCode + ", " + room + ")");
    // Joining by invitation follows the same path as creating: error to the main screen, success
    // to the waiting room.
    if (statusCode != GamesStatusCodes.STATUS_OK) {
      Log.e(TAG, "*** Error: onRoomConnected, status " + statusCode);
      showGameError();
      return;
    }

    // show the waiting room UI
    showWaitingRoom(room);
  }

  // We treat most of the room update callbacks in the same way: we update our list of
  // participants.
  @Override
  public void onPeerDeclined(Room room, List<String> peers) {
    // Peer invite, join, decline, auto-matching and connecting events only refresh mParticipants;
    // the leave and disconnect events also notify the activity.
    updateRoom(room);
  }

  @Override
  public void onPeerInvitedToRoom(Room room, List<String> peers) {
    updateRoom(room);
  }

  @Override
  public void onPeerJoined(Room room, List<String> peers) {
    updateRoom(room);
  }

  @Override
  public void onPeerLeft(Room room, List<String> peersWhoLeft) {
    Log.d("GameHelperF", "OnPeerLeftRoom: called");
	  updateRoom(room);
	  // The participant list is refreshed before the activity is told, so game code sees the
	  // updated room.
	  activity.onPeerDisconnected(peersWhoLeft);
  }

  @Override
  public void onRoomAutoMatching(Room room) {
    updateRoom(room);
  }

  @Override
  public void onRoomConnecting(Room room) {
    updateRoom(room);
  }

  @Override
  public void onPeersConnected(Room room, List<String> peers) {
    updateRoom(room);
  }

  @Override
  public void onPeersDisconnected(Room room, List<String> peers) {
    updateRoom(room);
    // Same notification as onPeerLeft, for peers that lost their connection instead of leaving.
    activity.onPeerDisconnected(peers);
  }

  void updateRoom(Room room) {
	  Log.d("GameHelperF", "Chiamato updateRoom: " + room.getParticipants().size());
    // Replaces the whole list, so participant status checks in sendMessage use the latest
    // snapshot.
    mParticipants = room.getParticipants();
  }
  

  @Override
  public void onInvitationReceived(Invitation invitation) {
    // We got an invitation to play a game! So, store it in
    // mIncomingInvitationId and let the activity show it.
    mIncomingInvitationId = invitation.getInvitationId();
    // Only the latest invitation id is kept; the activity decides whether to show or accept it.
    activity.onInvitationReceived(invitation);
  }

  @Override
  public void onInvitationRemoved(String invitationId) {
  }

  @Override
  public void onP2PConnected(String s) {
    Log.d(TAG, "onP2PConnected");
  }

  @Override
  public void onP2PDisconnected(String s) {
    Log.d(TAG, "onP2PDisconnected");
  }

  // Show the waiting room UI to track the progress of other players as they enter the
  // room and get connected.
  void showWaitingRoom(Room room) {
    // minimum number of players required for our game
    // For simplicity, we require everyone to join the game before we start it
    // (this is signaled by Integer.MAX_VALUE).
    final int MIN_PLAYERS = Integer.MAX_VALUE;
    // Re-enables handling of RC_WAITING_ROOM results for this waiting-room session.
    mWaitRoomDismissedFromCode = false;
    Log.d(TAG, "showWaitingRoom ... min players: " + MIN_PLAYERS);
    Intent i = Games.RealTimeMultiplayer.getWaitingRoomIntent(aHelper.getApiClient(), room,  MIN_PLAYERS);

    // show waiting room UI
    activity.startActivityForResult(i, RC_WAITING_ROOM);
  }

  // Handle the result of the "Select players UI". We react by creating a room with those players.
  private void handleSelectPlayersResult(int response, Intent data) {
    // Cancelling the picker resets the lobby in the game core and creates no room.
    if (response != Activity.RESULT_OK) {
      Log.w(TAG, "*** select players UI cancelled, " + response);
      activity.getBingo().resetMultiplayerLobby();
      return;
    }

    Log.d(TAG, "Select players UI succeeded.");

    // get the invitee list
    final ArrayList<String> invitees = data.getStringArrayListExtra(Games.EXTRA_PLAYER_IDS);
    Log.d(TAG, "Invitee count: " + invitees.size());

    // get the automatch criteria
    Bundle autoMatchCriteria = null;
    // Automatch criteria are added only when the picker asked for automatched slots, with 0 as
    // exclusive mask; with only named invitees both extras are 0 and the room holds just those
    // players.
    int minAutoMatchPlayers = data.getIntExtra(Multiplayer.EXTRA_MIN_AUTOMATCH_PLAYERS, 0);
    int maxAutoMatchPlayers = data.getIntExtra(Multiplayer.EXTRA_MAX_AUTOMATCH_PLAYERS, 0);
    if (minAutoMatchPlayers > 0 || maxAutoMatchPlayers > 0) {
      autoMatchCriteria = RoomConfig.createAutoMatchCriteria(
          minAutoMatchPlayers, maxAutoMatchPlayers, 0);
      Log.d(TAG, "Automatch criteria: " + autoMatchCriteria);
    }

    // create the room
    Log.d(TAG, "Creating room...");
    RoomConfig.Builder rtmConfigBuilder = RoomConfig.builder(this);
    rtmConfigBuilder.addPlayersToInvite(invitees);
    rtmConfigBuilder.setMessageReceivedListener(this);
    rtmConfigBuilder.setRoomStatusUpdateListener(this);
    // The variant follows the current game mode, so a bingo player is never automatched into a
    // tombola room.
    if (activity.getBingo().isBingo()) {
      rtmConfigBuilder.setVariant(BINGO_VARIANT);
    } else {

      rtmConfigBuilder.setVariant(TOMBOLA_VARIANT);
    }
    if (autoMatchCriteria != null) {
      rtmConfigBuilder.setAutoMatchCriteria(autoMatchCriteria);
    }
    // Room creation is async; the result arrives in onRoomCreated, which then opens the waiting
    // room.
    Games.RealTimeMultiplayer.create(aHelper.getApiClient(), rtmConfigBuilder.build());
    Log.d(TAG, "Room created, waiting for it to be ready...");
  }

  // Leave the room.
  @Override
  public void leaveRoom() {
    Log.d(TAG, "Leaving room.");
    // Leaves only if a room id is known and clears it at once, so repeated calls send a single
    // leave request.
    if (mRoomId != null) {
      Games.RealTimeMultiplayer.leave(aHelper.getApiClient(), this, mRoomId);
      mRoomId = null;
    }
  }

  //--- end of play games and real time services ---
  
  
  
  @Override
  public void sendMessage(String message){
    try{
      // Sends to every participant except this player and skips any whose status is not
      // STATUS_JOINED; an exception stops the loop and remaining participants get nothing.
      for(Participant p : mParticipants){
        if (p.getParticipantId().equals(mMyId))continue;
        if (p.getStatus() != Participant.STATUS_JOINED) continue;
        // Reliable messages are delivered in order or reported as failed; the null callback means
        // send results are not observed here.
        Games.RealTimeMultiplayer.sendReliableMessage(aHelper.getApiClient(), null, message.getBytes("utf-8"), mRoomId, p.getParticipantId());
      }
    }catch(Exception e){
      e.printStackTrace();
    }
	  
  }

  @Override
  public void getBitmapForPlayer(final Player p) {
	  // The AsyncTask is created and executed on the UI thread, as AsyncTask requires, even when
	  // the caller is the render thread.
	  activity.runOnUiThread(new Runnable() {

		  @Override
		public void run() {
		  // Requested avatar size scales with the display; with Bingo.scale 1.5 it is round(225.0)
		  // = 225 pixels.
		  final int size = Math.round(150.0F * Bingo.scale);
		  // Drops the last two characters of the player's image url and appends the size, so the
		  // url must end with a two-character value to replace.
		  String newUrl = p.getImage_url().substring(0, p.getImage_url().length()-2) + size;
          DownloadImagesTask task = new DownloadImagesTask(new MyCallBack(p));
          task.execute(newUrl);
	  }
      
	  }); 
  }

  /**
   * Delivers a downloaded avatar to one Player; imageSet runs on the UI thread from onPostExecute.
   */
  class MyCallBack implements ImageDownloader.Callback{
	  Player p;
	  
	  public MyCallBack(Player p){
		  this.p = p;
	  }

	@Override
	public boolean isFinishing() {
		return activity.isFinishing();
	}

	@Override
	public void imageSet(Bitmap img) {
		Gdx.app.log(getClass().getSimpleName(), "Result:::: p: " + p.getId() + " position " + p.getPosition().x + "," + p.getPosition().y);
    	// A failed download gives a null bitmap, which getPixmap turns into a null Pixmap on the
    	// player.
    	p.setPixmap(getPixmap(img));
	}

  }
  
  /**
   * Routes ImageManager callbacks to the achievement holder registered for that image url.
   */
  private class MyListener implements ImageManager.OnImageLoadedListener {
	  
	  HashMap<String, AchievementHolder> listeners = new HashMap<String, AchievementHolder>();
      @Override
      public void onImageLoaded(Uri uri, Drawable drawable, boolean isRequestedDrawable) {
        Gdx.app.log("AndroidMultiplayer", "## Image Loaded: " + uri.toString());
        
        if(drawable != null){
        	Bitmap b = drawableToBitmap(drawable);
        	// The key is uri.toString(), so it must equal the string stored by
        	// getBitmapForAchievement; a load with no drawable leaves the holder unchanged.
        	listeners.get(uri.toString()).setPixmap(getPixmap(b));
        }
      }
  }
  
  
  
  /**
   * Converts an Android Bitmap into a libGDX Pixmap by PNG-encoding it and decoding the bytes; a
   * null bitmap returns null.
   */
  public Pixmap getPixmap(Bitmap b) {

	  if (b == null){
		  return null;
	  }
      // Initial buffer guess of two bytes per pixel; a 100x100 bitmap starts at 20000 bytes, and
      // after a failed compress the next attempt uses 20000*3/2 = 30000.
      int size = b.getWidth() * b.getHeight() * 2;

      Bitmap.CompressFormat format = Bitmap.CompressFormat.PNG;

      // Compress bitmap to byte array
      while (true) {

          ByteArrayOutputStream temp = new ByteArrayOutputStream(size);

          // PNG is lossless, so the quality argument does not change the output.
          if (b.compress(format, 0, temp)) {

              byte[] bytes = temp.toByteArray();
              // Pixmap decodes the encoded PNG bytes into its own pixel buffer.
              return new Pixmap(bytes, 0, bytes.length);
          } else {
              size = size * 3 / 2;
          }
      }

  }
  

  @Override
  public String getGoogleId() {
    String googleId = "";
    // Returns the empty string unless signed in with a connected client, so callers get no
    // exception while signed out.
    if(aHelper != null && isSignedIn() && aHelper.getApiClient() != null && aHelper.getApiClient().isConnected()){
      googleId = Plus.PeopleApi.getCurrentPerson(aHelper.getApiClient()).getId();
    }
    return googleId;
  }
  
  /**
   * Downloads one image off the UI thread and hands the decoded Bitmap to a callback on the UI
   * thread.
   */
  public class DownloadImagesTask extends AsyncTask<String, Void, Bitmap> {
	  
	   ImageDownloader.Callback callback; 
	   
	   public DownloadImagesTask(ImageDownloader.Callback callback){
		   this.callback = callback;
	   }
	 
	   @Override
	   protected Bitmap doInBackground(String... urls) {
	    // Only the first url is used, so each task handles one image.
	    return download_Image(urls[0]);
	   }
	 
	   @Override
	   protected void onPostExecute(Bitmap result) {
	   
		  // Receives null when the download or decode failed.
		  callback.imageSet(result);
	   }
	 
	   private Bitmap download_Image(String url) {
	 
		   Bitmap bm = null;
		   HttpURLConnection httpConn = null;
		   try {
			   URL aURL = new URL(url);
			   httpConn = (HttpURLConnection)aURL.openConnection();
			   InputStream is = httpConn.getInputStream();
			   
			   // decodeStream returns null for data it cannot decode, and any exception above is
			   // swallowed, so both cases produce a null result.
			   bm = BitmapFactory.decodeStream(is);
			   is.close();
		   } catch (Exception e) {}
		   // The connection is released whether or not the download succeeded.
		   if (httpConn != null) httpConn.disconnect();
	 return bm;
	 }
	 
	
}
  
  /**
   * Same download-and-callback flow as DownloadImagesTask, as a separate class.
   */
  public class DownloadImagesTaskHolder extends AsyncTask<String, Void, Bitmap> {
	  
	   ImageDownloader.Callback callback; 
	   
	   public DownloadImagesTaskHolder(ImageDownloader.Callback callback){
		   this.callback = callback;
	   }
	 
	   @Override
	   protected Bitmap doInBackground(String... urls) {
	    return download_Image(urls[0]);
	   }
	 
	   @Override
	   protected void onPostExecute(Bitmap result) {
	   
		  callback.imageSet(result);
	   }
	 
	   private Bitmap download_Image(String url) {
	 
		   Bitmap bm = null;
		   HttpURLConnection httpConn = null;
		   try {
			   URL aURL = new URL(url);
			   httpConn = (HttpURLConnection)aURL.openConnection();
			   InputStream is = httpConn.getInputStream();
			   
			   bm = BitmapFactory.decodeStream(is);
			   is.close();
		   } catch (Exception e) {}
		   if (httpConn != null) httpConn.disconnect();
	 return bm;
	 }
	 
	
}
  
  
  @Override
  public String getImageUrl() {
    String imgUrl = "";
    // Requires a signed-in helper; otherwise the empty string is returned.
    if(isSignedIn() && aHelper != null){
      imgUrl = Plus.PeopleApi.getCurrentPerson(aHelper.getApiClient()).getImage().getUrl();
    }
    return imgUrl;
  }

  /**
   * Loads the avatar for a PlayerHolder; unlike the Player overload, the holder's url is used as
   * given.
   */
  @Override
  public void getBitmapForPlayer(final PlayerHolder holder) {
	  
	  activity.runOnUiThread(new Runnable() {

		  @Override
		public void run() {
		  final int size = Math.round(150.0F * Bingo.scale);
		  String newUrl = holder.getImage_url();
          DownloadImagesTask task = new DownloadImagesTask(new MyCallBackHolder(holder));
          task.execute(newUrl);
	  }
      
	  }); 
	  
  }

  /**
   * Delivers a downloaded image to a PlayerHolder as a Pixmap; a failed download sets null.
   */
  class MyCallBackHolder implements ImageDownloader.Callback{
	  PlayerHolder p;
	  
	  public MyCallBackHolder(PlayerHolder p){
		  this.p = p;
	  }

	@Override
	public boolean isFinishing() {
		return activity.isFinishing();
	}

	@Override
	public void imageSet(Bitmap img) {
    	p.setPixmap(getPixmap(img));
	}

  }
  
  // --- start of achievements and leaderboards section ---
  // --- achievements are related only to google play games ---
  @Override
  public void openAchievement() {
    // Opens the Play Games achievements screen when signed in; otherwise it only starts login and
    // the user must ask again.
    if(aHelper.isSignedIn()){
      Intent i = Games.Achievements.getAchievementsIntent(aHelper.getApiClient());
      activity.startActivityForResult(i, ACHIEVEMENT_INTENT);
    }
    else{
      doLogin();
    }
  }

  @Override
  public void updateLeaderboard() {
	  // Submits only positive counters; nothing is queued when signed out, and onSignInSucceeded
	  // sends the same scores on the next login.
	  if(aHelper.isSignedIn()){
		  Gdx.app.log("Update classfiica", "Dollari bingo: " + activity.getBingo().getSaveGame().money_total_B);
		  if(activity.getBingo().getSaveGame().pizza_t > 0)
		  Games.Leaderboards.submitScore(aHelper.getApiClient(), activity.getString(R.string.leaderboard_n_of_pizze_tombola), activity.getBingo().getSaveGame().pizza_t);
		  if(activity.getBingo().getSaveGame().n_bingo > 0)
		  Games.Leaderboards.submitScore(aHelper.getApiClient(), activity.getString(R.string.leaderboard_n_of_bingos), activity.getBingo().getSaveGame().n_bingo);
		  if(activity.getBingo().getSaveGame().pizza_b > 0)
		  Games.Leaderboards.submitScore(aHelper.getApiClient(), activity.getString(R.string.leaderboard_n_of_pizze_bingo), activity.getBingo().getSaveGame().pizza_b);
		  if(activity.getBingo().getSaveGame().n_tombola > 0)
		  Games.Leaderboards.submitScore(aHelper.getApiClient(), activity.getString(R.string.leaderboard_n_of_tombole), activity.getBingo().getSaveGame().n_tombola);
		  if(activity.getBingo().getSaveGame().money_total_B > 0)
		  Games.Leaderboards.submitScore(aHelper.getApiClient(), activity.getString(R.string.leaderboard_number_of_d_bingo), activity.getBingo().getSaveGame().money_total_B);
		  if(activity.getBingo().getSaveGame().money_total_T > 0)
		  Games.Leaderboards.submitScore(aHelper.getApiClient(), activity.getString(R.string.leaderboard_number_of_d_tombola), activity.getBingo().getSaveGame().money_total_T);
	  }
	  
  }
  
  /**
   * Loads the top 25 public scores of one leaderboard and passes them as Players to
   * leaderboardInterface with ID; ID values follow getMyPosition's pages: 1 counts, 2 all-time
   * dollars, 3 daily dollars, 4 pizzas.
   */
  public void getClassifica(String classifica, int timespan, final int ID){
	  Games.Leaderboards.loadTopScores(aHelper.getApiClient(), classifica, timespan, LeaderboardVariant.COLLECTION_PUBLIC, 25).setResultCallback(new ResultCallback<Leaderboards.LoadScoresResult>() {

          @Override
          public void onResult(Leaderboards.LoadScoresResult result) {
              LeaderboardScoreBuffer scores = result.getScores();
              String imageUrl;
              ArrayList<Player> p = new ArrayList<Player>();
              for(int i = 0; i<scores.getCount(); i++){
            	  // Each player's avatar url is built from the score holder's player id with a
            	  // size of 75.
            	  imageUrl = "https://plus.google.com/s2/photos/profile/" + scores.get(i).getScoreHolder().getPlayerId() + "?sz=75";
            	  Gdx.app.log("Multi", "Name: " + scores.get(i).getScoreHolder().getDisplayName() + " Address: " + imageUrl);
            	  p.add(new Player(scores.get(i).getScoreHolder().getDisplayName(), scores.get(i).getScoreHolder().getPlayerId(), imageUrl, false, scores.get(i).getRawScore(), scores.get(i).getRank()));
              }
              	// Uses the field at callback time, so an earlier request may be delivered to a
              	// newer caller's interface.
              	leaderboardInterface.addBatchPlayer(p, ID);
          }
		});
  }
  
  
  
  @Override
  public void getNumberOfPizzeTombola(LeaderboardInterface leaderboardInterface) {
	  	// Every leaderboard getter stores the receiver first, because getClassifica's callback
	  	// reads the field.
	  	this.leaderboardInterface = leaderboardInterface;
	    getClassifica(activity.getString(R.string.leaderboard_n_of_pizze_tombola), LeaderboardVariant.TIME_SPAN_ALL_TIME, 4);
	  
  }
  
  @Override
  public void getNumberOfPizzeBingo(LeaderboardInterface leaderboardInterface) {
	    this.leaderboardInterface = leaderboardInterface;
	    getClassifica(activity.getString(R.string.leaderboard_n_of_pizze_bingo), LeaderboardVariant.TIME_SPAN_ALL_TIME, 4);
  }


  @Override
  public void getNumberOfDollarsTodayTombola(LeaderboardInterface leaderboardInterface) {
	    this.leaderboardInterface = leaderboardInterface;
	    getClassifica(activity.getString(R.string.leaderboard_number_of_d_tombola), LeaderboardVariant.TIME_SPAN_DAILY, 3);
	    
  }
  
  @Override
  public void getNumberOfDollarsAllTimeTombola(LeaderboardInterface leaderboardInterface) {
	    this.leaderboardInterface = leaderboardInterface;
	    getClassifica(activity.getString(R.string.leaderboard_number_of_d_tombola), LeaderboardVariant.TIME_SPAN_ALL_TIME, 2);
  }

  
  @Override
  public void getNumberOfDollarsTodayBingo(LeaderboardInterface leaderboardInterface) {
	    this.leaderboardInterface = leaderboardInterface;
	    getClassifica(activity.getString(R.string.leaderboard_number_of_d_bingo), LeaderboardVariant.TIME_SPAN_DAILY, 3);
	  
  }
  
  @Override
  public void getNumberOfDollarsAlltimeBingo(LeaderboardInterface leaderboardInterface) {
	    this.leaderboardInterface = leaderboardInterface;
	    getClassifica(activity.getString(R.string.leaderboard_number_of_d_bingo), LeaderboardVariant.TIME_SPAN_ALL_TIME, 2);
	  
  }
  
  @Override
  public void getNumberOfTombola(LeaderboardInterface leaderboardInterface) {
	    this.leaderboardInterface = leaderboardInterface;
	    getClassifica(activity.getString(R.string.leaderboard_n_of_tombole), LeaderboardVariant.TIME_SPAN_ALL_TIME, 1);
	  
  }
  
  @Override
  public void getNumberOfBingo(LeaderboardInterface leaderboardInterface) {
	    this.leaderboardInterface = leaderboardInterface;
	    getClassifica(activity.getString(R.string.leaderboard_n_of_bingos), LeaderboardVariant.TIME_SPAN_ALL_TIME, 1);
	  
  }
  
  /**
   * Picks the leaderboard for pageId and game mode and fetches this player's rank; an unknown
   * pageId matches no case and does nothing.
   */
  @Override
  public void getMyPosition(int pageId, boolean isBingo, MeInterface mInterface) {
	  	this.mInterface = mInterface;
	   switch(pageId){
	    case 1: //--- Number on Bingos and Tombole ---
	      if(isBingo)
	        getPosition(activity.getString(R.string.leaderboard_n_of_bingos), LeaderboardVariant.TIME_SPAN_ALL_TIME, pageId);
	      else
	        getPosition(activity.getString(R.string.leaderboard_n_of_tombole), LeaderboardVariant.TIME_SPAN_ALL_TIME, pageId);
	      break;
	    case 2: //--- Number of Dollars all-time view ---
	      if(isBingo)
	        getPosition(activity.getString(R.string.leaderboard_number_of_d_bingo), LeaderboardVariant.TIME_SPAN_ALL_TIME, pageId);
	      else
	        getPosition(activity.getString(R.string.leaderboard_number_of_d_tombola), LeaderboardVariant.TIME_SPAN_ALL_TIME, pageId);
	      break;
	    case 3: //--- Number of Dollars today view ---
	      if(isBingo)
	        getPosition(activity.getString(R.string.leaderboard_number_of_d_bingo), LeaderboardVariant.TIME_SPAN_DAILY, pageId);
	      else
	        getPosition(activity.getString(R.string.leaderboard_number_of_d_tombola), LeaderboardVariant.TIME_SPAN_DAILY, pageId);
	      break;
	    case 4: //--- Pizzes view ---
	      if(isBingo)
	        getPosition(activity.getString(R.string.leaderboard_n_of_pizze_bingo), LeaderboardVariant.TIME_SPAN_ALL_TIME, pageId);
	      else
	        getPosition(activity.getString(R.string.leaderboard_n_of_pizze_tombola), LeaderboardVariant.TIME_SPAN_ALL_TIME, pageId);
	      break;
	    }
	  
  }
  
  /**
   * Loads public scores centred on the current player, up to 2 entries with forced reload, and
   * reports this player's rank and score.
   */
  private void getPosition(String classifica, int timespan, final int pageId){
    Games.Leaderboards.loadPlayerCenteredScores(aHelper.getApiClient(), classifica, timespan, LeaderboardVariant.COLLECTION_PUBLIC, 2, true).setResultCallback(new ResultCallback<Leaderboards.LoadScoresResult>() {

	      @Override
	      public void onResult(Leaderboards.LoadScoresResult result) {
	        // Stay -1 when the current player has no entry among the returned scores, so addMe
	        // still receives a Player, with rank and score -1.
	        long myPos = -1, myScore = -1;
	        LeaderboardScoreBuffer scores = result.getScores();
	          
	        for(int i = 0; i<scores.getCount(); i++){
	            // Matches on player id, not display name; the last matching entry wins.
	            if(scores.get(i).getScoreHolder().getPlayerId().equals(Games.Players.getCurrentPlayerId(aHelper.getApiClient()))){
	            	myPos = scores.get(i).getRank();
	            	myScore = scores.get(i).getRawScore();
	            }
	        }

	          String imageUrl = "https://plus.google.com/s2/photos/profile/" + Games.Players.getCurrentPlayerId(aHelper.getApiClient()) + "?sz=75";
	          // The Player is flagged true to mark it as the current user, and it goes to
	          // whichever MeInterface was stored last.
	          mInterface.addMe(new Player(Games.Players.getCurrentPlayer(aHelper.getApiClient()).getDisplayName(), Games.Players.getCurrentPlayerId(aHelper.getApiClient()), imageUrl, true, myScore, myPos), pageId);
			
	      }
    });
	  
  }

  // --- end of achievements and leaderboards section ---

  @Override
  public SaveGame load() {
    // Cloud state is delivered asynchronously through loadFromCloud and onResult; this returns
    // null.
    return null;
  }

  /**
   * Resolves a cloud conflict by merging both copies with unionWith and sending the merge against
   * resolvedVersion.
   */
  public void onStateConflict(int stateKey, String resolvedVersion,
      byte[] localData, byte[] serverData) {
    Gdx.app.log("MultiplayerAct", "onStateConflict: resolvedV: " + resolvedVersion + " statekey: " + stateKey);
    SaveGame localGame = new SaveGame(localData);
    Gdx.app.log("AndroidMulti", "LocalData " + localGame.toString());
    SaveGame serverGame = new SaveGame(serverData);
    Gdx.app.log("AndroidMulti", "serverData " + serverGame.toString());

    // The local copy drives the merge: localGame.unionWith(serverGame).
    SaveGame resolvedGame = localGame.unionWith(serverGame);

    Gdx.app.log("AndroidMulti", "Unione ");

    // The resolve result comes back through onResult, which may report another conflict or the
    // loaded state.
    AppStateManager.resolve(aHelper.getApiClient(), STATE_KEY, resolvedVersion, resolvedGame.toBytes()).setResultCallback(this);
    Gdx.app.log("MultiplayerAct", "onStateConflict: sent following state: " + resolvedGame.toString());
  }

  /**
   * Handles a finished cloud load by merging the cloud copy into the current save on success, or
   * by reacting to the other logged status codes.
   */
  public void onStateLoaded(int statusCode, int stateKey, byte[] state) {
    Gdx.app.log("AndroidMulti", "onStateLoaded: statekey " + stateKey + " status code: " + statusCode);
    // Keeps the decoded cloud state when any bytes came back, whatever the status code.
    if(state!=null)
    loadedSaveGame = new SaveGame(state);
    switch (statusCode) {
    case 0:
      Gdx.app.log("AndroidMulti", "onStateLoaded: STATUS_OK");
      if(activity.getBingo()!=null){
        // Merges instead of overwriting, so progress made locally before the load is kept through
        // unionWith.
        activity.getBingo().setSaveGame(activity.getBingo().getSaveGame().unionWith(new SaveGame(state)));
      }
      // Marks the load as done so later sign-ins do not merge the cloud copy again.
      mAlreadyLoadedState = true;
      break;
    case 2:
      Gdx.app.log("AndroidMulti", "onStateLoaded: STATUS_CLIENT_RECONNECT_REQUIRED");
      // Asks GameHelper to reconnect; mAlreadyLoadedState stays false, so the next sign-in loads
      // again.
      aHelper.reconnectClient();
      break;
    case 3:
      Gdx.app.log("AndroidMulti", "onStateLoaded: STATUS_NETWORK_ERROR_STALE_DATA");
      break;
    case 4:
      Gdx.app.log("AndroidMulti", "onStateLoaded: STATUS_NETWORK_ERROR_NO_DATA");
      break;
    case 2002:
      Gdx.app.log("AndroidMulti", "onStateLoaded: STATUS_STATE_KEY_NOT_FOUND");
      // An absent key counts as loaded, since there is nothing to merge, and no load is tried on
      // later sign-ins.
      mAlreadyLoadedState = true;
      break;
    default:
      Gdx.app.log("AndroidMulti", "onStateLoaded: error");
      break;
    }
  }
  
  /**
   * Unlocks an achievement once per id, using a boolean in the settings prefs keyed by the id.
   */
  @Override
  public void unlockAchievement(final String achievementID) {
    // Ids already marked in prefs are skipped, so repeated game events make no network calls.
    if(activity.getBingo().getSettingsPrefs().getBoolean(achievementID, false) == false){
      if(activity.getBingo().useGoogleCloudSaving())
        if(aHelper.isSignedIn() == true){
          if(aHelper.getApiClient().isConnected() == true){
            Games.Achievements.unlockImmediate(aHelper.getApiClient(), achievementID).setResultCallback(new ResultCallback<Achievements.UpdateAchievementResult>() {
	              @Override
	              public void onResult(Achievements.UpdateAchievementResult result) {
	                // The prefs flag is set when the unlock request completes, whatever its
	                // status, and flushed at once so it survives a restart.
	                activity.getBingo().getSettingsPrefs().putBoolean(achievementID, true);
	                activity.getBingo().getSettingsPrefs().flush();
	              }
            });
          }
          else{
        	  // Only one pending id is kept; a second unlock before login replaces the first.
        	  achievementTemp = achievementID;
        	  doLogin();
          }
        }
        else{
        	achievementTemp = achievementID;
        	doLogin();
        }
    }
    
  }
  
  /**
   * Opens the Plus share dialog with a link, call-to-action and text when connected; otherwise it
   * starts login and the caller must share again.
   */
  public void shareMessage(String message, String link, String image, DeviceInterface.ShareListener listener){	  
	  // Stored before the connection check, so a later SHARE_GOOGLE_PLUS result reaches this
	  // listener.
	  sListener = listener;
	  Gdx.app.log("AndroidMultiplayer", "Share " + aHelper.isSignedIn() + " - " + aHelper.getApiClient().isConnected());
	  // Both sign-in and a live client are required; a signed-in but disconnected helper also goes
	  // to login.
	  if(aHelper.isSignedIn() == true && aHelper.getApiClient().isConnected()){
	  PlusShare.Builder builder = new PlusShare.Builder(activity);

	  // Set call to action button (optional)
	  builder.addCallToAction("PLAY", Uri.parse(link), "bingo");
	  builder.setContentUrl(Uri.parse(link));
	  builder.setContentDeepLinkId("bingo", null, null, null);
	  builder.setText(message);

	  try {
	      // The outcome arrives in onActivityResult under SHARE_GOOGLE_PLUS.
	      activity.startActivityForResult(builder.getIntent(), SHARE_GOOGLE_PLUS);
	  } catch (ActivityNotFoundException e) {
	    // The Google+ app is not installed
	    Toast.makeText(activity,  "There is no Google+ application installed.", Toast.LENGTH_SHORT).show();
	  }
  }
	  else{
		  // No share result is sent in this branch, so sListener stays set until a share result
		  // arrives.
		  doLogin();
	  }
  }
  
  /**
   * Loads all achievements with forced reload and passes those of the current game mode to
   * aInterface; when not connected it keeps aInterface and starts login so onSignInSucceeded can
   * retry.
   */
  @Override
  public void loadAchievements(final AchievementsInterface aInterface){
	  if(aHelper.isSignedIn() == true && aHelper.getApiClient().isConnected()){
	  Games.Achievements.load(aHelper.getApiClient(), true).setResultCallback(new ResultCallback<Achievements.LoadAchievementsResult>() {
          @Override
          public void onResult(Achievements.LoadAchievementsResult r) {
            AchievementBuffer buffer = r.getAchievements();
            int statusCode=r.getStatus().getStatusCode();
            if (statusCode==GamesStatusCodes.STATUS_OK){
              int achievementsCount=buffer.getCount();
              boolean state;
              ArrayList<Achievement> achs = new ArrayList<Achievement>();
              for(int i=0; i<achievementsCount;i++){
            	  // Filters by the current mode through checkAchievementOk, so each screen lists
            	  // only its own mode's achievements.
            	  if (checkAchievementOk(activity.getBingo().isBingo(), buffer.get(i).getAchievementId())){
	            	  String title = buffer.get(i).getName();
	            	  String id = buffer.get(i).getAchievementId();
	            	  String description = buffer.get(i).getDescription();
	            	  String image_link;
	            	  state = false;
	            	  // State 0 is shown as unlocked with the unlocked image; any other state uses
	            	  // the revealed image.
	            	  if(buffer.get(i).getState() == 0){
	            		  state = true;
	            		  image_link = buffer.get(i).getUnlockedImageUri().toString();
	            	  }
	            	  else{
	            		  image_link = buffer.get(i).getRevealedImageUri().toString();
	            	  }
	            	  achs.add(new Achievement(id, description, title, image_link, state));
            	  }
              }
              // Nothing is delivered when the status is not STATUS_OK, so the receiver gets no
              // callback.
              aInterface.addBatchAchievements(achs);
            }
            // The buffer is closed in both branches to release its data.
            buffer.close();
          }
        });
    }
	  else{
		  // Stored so onSignInSucceeded can call loadAchievements again with the same receiver.
		  this.aInterface = aInterface;
		  doLogin();
	  }
}
  
  // Tells whether an achievement belongs to the current game mode (bingo or tombola)
  private boolean checkAchievementOk(boolean isBingo, String ID){
	  // Each mode accepts only ids in its fixed list (16 for bingo, 23 for tombola); an id in
	  // neither list is rejected in both modes.
	  if(isBingo == true){
		  if(ID.equals("CgkI576XzpULEAIQBQ") || ID.equals("CgkI576XzpULEAIQLA") || ID.equals("CgkI576XzpULEAIQLQ") || ID.equals("CgkI576XzpULEAIQAg") || ID.equals("CgkI576XzpULEAIQAw") || ID.equals("CgkI576XzpULEAIQLg") || ID.equals("CgkI576XzpULEAIQBA") || ID.equals("CgkI576XzpULEAIQBg") || ID.equals("CgkI576XzpULEAIQBw") || ID.equals("CgkI576XzpULEAIQCA") || ID.equals("CgkI576XzpULEAIQCQ") || ID.equals("CgkI576XzpULEAIQCg") || ID.equals("CgkI576XzpULEAIQCw") || ID.equals("CgkI576XzpULEAIQDA") || ID.equals("CgkI576XzpULEAIQDQ") || ID.equals("CgkI576XzpULEAIQDg"))
			  return true;
		  else
			  return false;
	  }
	  else{
		  if(ID.equals("CgkI576XzpULEAIQFQ") || ID.equals("CgkI576XzpULEAIQFg") || ID.equals("CgkI576XzpULEAIQGA") || ID.equals("CgkI576XzpULEAIQLw") || ID.equals("CgkI576XzpULEAIQGQ") || ID.equals("CgkI576XzpULEAIQGg") || ID.equals("CgkI576XzpULEAIQGw") || ID.equals("CgkI576XzpULEAIQHA") || ID.equals("CgkI576XzpULEAIQHQ") || ID.equals("CgkI576XzpULEAIQHg") || ID.equals("CgkI576XzpULEAIQHw") || ID.equals("CgkI576XzpULEAIQIA") || ID.equals("CgkI576XzpULEAIQIQ") || ID.equals("CgkI576XzpULEAIQIg") || ID.equals("CgkI576XzpULEAIQIw") || ID.equals("CgkI576XzpULEAIQJA") || ID.equals("CgkI576XzpULEAIQJQ") || ID.equals("CgkI576XzpULEAIQJg") || ID.equals("CgkI576XzpULEAIQJw") || ID.equals("CgkI576XzpULEAIQKA") || ID.equals("CgkI576XzpULEAIQKQ") || ID.equals("CgkI576XzpULEAIQKg") || ID.equals("CgkI576XzpULEAIQKw"))
			  return true;
		  else
			  return false;
	  }
  }

/**
 * Registers the holder under its url before starting the load, so the callback in MyListener can
 * find it.
 */
@Override
public void getBitmapForAchievement(AchievementHolder achievementMenuHolder, String image_url) {
	// A second request for the same url replaces the earlier holder, so only the latest holder
	// gets the image.
	imageListener.listeners.put(image_url, achievementMenuHolder);
	imageManager.loadImage(imageListener, Uri.parse(image_url));
  }

/**
 * Single entry point for AppState results from loads, updates and resolves; a loaded result is
 * checked first, and a result with neither part is ignored.
 */
@Override
public void onResult(AppStateManager.StateResult result) {
    AppStateManager.StateConflictResult conflictResult = result.getConflictResult();
    AppStateManager.StateLoadedResult loadedResult = result.getLoadedResult();

    // Passes the loaded result's local data, which onStateLoaded decodes and merges.
    if (loadedResult != null) {
      onStateLoaded(loadedResult.getStatus().getStatusCode(), loadedResult.getStateKey(),
          loadedResult.getLocalData());
    } else if (conflictResult != null) {
      onStateConflict(conflictResult.getStateKey(), conflictResult.getResolvedVersion(),
          conflictResult.getLocalData(),
          conflictResult.getServerData());
    }

  }
  
  /**
   * Returns the drawable's own bitmap when it has one; otherwise it renders the drawable into a
   * new ARGB_8888 bitmap at its intrinsic size.
   */
  public static Bitmap drawableToBitmap (Drawable drawable) {
	    Bitmap bitmap = null;

	    if (drawable instanceof BitmapDrawable) {
	        BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
	        return bitmapDrawable.getBitmap();
	    }

	    int width = drawable.getIntrinsicWidth();
	    // Drawables without an intrinsic size report -1, so width and height are clamped to 1 to
	    // keep createBitmap from failing, giving a 1x1 bitmap.
	    if(width <= 0) {
	        width = 1;
	    }
	    int height = drawable.getIntrinsicHeight();
	    if(height <= 0) {
	        height = 1;
	    }
	    // The drawable is drawn over the whole canvas, so it is scaled to the bitmap size chosen
	    // above.
	    bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

	    Canvas canvas = new Canvas(bitmap);
	    drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
	    drawable.draw(canvas);
	    return bitmap;
	}

  
}
