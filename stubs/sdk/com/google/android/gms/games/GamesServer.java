// Stand-in for the Google Play games services server (sign-in, leaderboards, achievements, cloud save, rooms): in memory.
package com.google.android.gms.games;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.appstate.AppStateManager;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.achievement.Achievement;
import com.google.android.gms.games.achievement.AchievementBuffer;
import com.google.android.gms.games.achievement.Achievements;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.games.leaderboard.LeaderboardScoreBuffer;
import com.google.android.gms.games.leaderboard.LeaderboardVariant;
import com.google.android.gms.games.leaderboard.Leaderboards;
import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.Multiplayer;
import com.google.android.gms.games.multiplayer.OnInvitationReceivedListener;
import com.google.android.gms.games.multiplayer.Participant;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessage;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessageReceivedListener;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMultiplayer;
import com.google.android.gms.games.multiplayer.realtime.Room;
import com.google.android.gms.games.multiplayer.realtime.RoomConfig;
import com.google.android.gms.games.multiplayer.realtime.RoomStatusUpdateListener;
import com.google.android.gms.games.multiplayer.realtime.RoomUpdateListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * Keeps what the app sends (scores, unlocks, saved slots, room messages) and answers from it.
 * Answers reach the app on the main looper. The remote players of a room act only through the
 * test-side methods below.
 */
public final class GamesServer {

  // ---------------- Test side ----------------

  /** Forgets everything: account, scores, defined achievements, unlocks, saved slots, invitations, room and sent messages. */
  public static void reset() {
    player = null;
    scores.clear();
    achievements.clear();
    unlocked.clear();
    slots.clear();
    invitations.clear();
    undelivered.clear();
    invitationClient = null;
    invitationListener = null;
    sent.clear();
    closeRoom();
  }

  /** Signs this device into an account; GoogleApiClient.connect succeeds only while one is set. */
  public static void setPlayer(String playerId, String displayName, String imageUrl) {
    player = new Player(playerId, displayName, imageUrl);
  }

  /**
   * A remote player invites this player to a room: a registered invitation listener hears of it while its client is
   * connected, else the next connection brings it. Returns the invitation id.
   */
  public static String invite(String playerId, String displayName) {
    final String id = nextId("inv_");
    invitations.put(id, new Player(playerId, displayName, null));
    if (invitationListener != null && invitationClient.isConnected()) {
      final OnInvitationReceivedListener l = invitationListener;
      post(() -> l.onInvitationReceived(new Invitation(id)));
    } else {
      undelivered.add(id);
    }
    return id;
  }

  /** The data the select-opponents screen returns with RESULT_OK: invited player ids and auto-match counts. */
  public static Intent selectOpponentsResult(ArrayList<String> playerIds, int minAutoMatch, int maxAutoMatch) {
    return new Intent().putStringArrayListExtra(Games.EXTRA_PLAYER_IDS, playerIds)
        .putExtra(Multiplayer.EXTRA_MIN_AUTOMATCH_PLAYERS, minAutoMatch)
        .putExtra(Multiplayer.EXTRA_MAX_AUTOMATCH_PLAYERS, maxAutoMatch);
  }

  /** The room this player is in now (a snapshot), or null. */
  public static Room room() {
    return roomId == null ? null : snapshot();
  }

  /**
   * A remote player (an invited one, or else a new auto-matched one) joins the current room; returns its participant id.
   * Participant ids are "p_" + player id, so a test knows them (and so which player the game makes leader).
   */
  public static String remoteJoins(String playerId, String displayName) {
    requireRoom();
    Player p = new Player(playerId, displayName, null);
    String pid = null;
    for (int i = 0; i < participants.size(); i++) {
      if (participants.get(i).getPlayer().getPlayerId().equals(playerId)) {
        pid = participants.get(i).getParticipantId();
        participants.set(i, new Participant(pid, p, Participant.STATUS_JOINED));
      }
    }
    if (pid == null) {
      pid = "p_" + playerId;
      participants.add(new Participant(pid, p, Participant.STATUS_JOINED));
      autoMatched++;
    }
    final Room r = snapshot();
    final ArrayList<String> ids = ids(pid);
    final RoomStatusUpdateListener l = roomConfig.getRoomStatusUpdateListener();
    post(() -> l.onPeerJoined(r, ids));
    peerConnected(pid);
    return pid;
  }

  /** A remote participant of the current room sends these bytes to this player. */
  public static void remoteSends(String participantId, byte[] data) {
    requireRoom();
    final RealTimeMessage m = new RealTimeMessage(participantId, data.clone());
    final RealTimeMessageReceivedListener l = roomConfig.getMessageReceivedListener();
    post(() -> l.onRealTimeMessageReceived(m));
  }

  /** A remote participant leaves the current room (the app hears of a disconnection, then of the leave). */
  public static void remoteLeaves(String participantId) {
    requireRoom();
    for (int i = 0; i < participants.size(); i++) {
      Participant q = participants.get(i);
      if (q.getParticipantId().equals(participantId)) {
        participants.set(i, new Participant(participantId, q.getPlayer(), Participant.STATUS_LEFT));
      }
    }
    final Room r = snapshot();
    final ArrayList<String> ids = ids(participantId);
    final RoomStatusUpdateListener l = roomConfig.getRoomStatusUpdateListener();
    post(() -> l.onPeersDisconnected(r, ids));
    post(() -> l.onPeerLeft(r, ids));
  }

  /** The reliable messages the app sent to a participant, in order (empty if none). */
  public static List<byte[]> sentTo(String participantId) {
    List<byte[]> l = sent.get(participantId);
    return l == null ? new ArrayList<byte[]>() : new ArrayList<byte[]>(l);
  }

  /** A player's best all-time score on a leaderboard, or -1 if none was submitted. */
  public static long bestScore(String leaderboardId, String playerId) {
    HashMap<String, Score> board = scores.get(leaderboardId);
    Score s = board == null ? null : board.get(playerId);
    return s == null ? -1 : s.best;
  }

  /** One of the game's achievements, as its maker set it up: every load lists it, with the player's state. */
  public static void defineAchievement(String achievementId, String name, String description) {
    achievements.put(achievementId, new String[] {name, description});
  }

  /** Whether a player has unlocked an achievement. */
  public static boolean isUnlocked(String playerId, String achievementId) {
    LinkedHashSet<String> ids = unlocked.get(playerId);
    return ids != null && ids.contains(achievementId);
  }

  /** The bytes stored in a player's cloud-save slot, or null. */
  public static byte[] savedState(String playerId, int stateKey) {
    Slot s = slots.get(playerId + "/" + stateKey);
    return s == null ? null : s.data;
  }

  /** Another device of the player writes the slot (a new version): this device's next update of it conflicts. */
  public static void saveFromOtherDevice(String playerId, int stateKey, byte[] data) {
    Slot s = slot(playerId, stateKey);
    s.data = data.clone();
    s.version++;
  }

  // ---------------- Service side: called by the stand-in API classes, not by tests ----------------

  public static boolean hasPlayer() {
    return player != null;
  }

  // The oldest invitation not yet brought by a connection, as the connection hint carries it.
  public static Bundle connectionHint() {
    if (undelivered.isEmpty()) return null;
    Bundle hint = new Bundle();
    hint.putParcelable(Multiplayer.EXTRA_INVITATION, new Invitation(undelivered.remove(0)));
    return hint;
  }

  public static void registerInvitationListener(GoogleApiClient client, OnInvitationReceivedListener listener) {
    currentPlayer(client);
    invitationClient = client;
    invitationListener = listener;
  }

  public static Player currentPlayer(GoogleApiClient client) {
    if (client == null || !client.isConnected() || player == null) {
      throw new IllegalStateException("GoogleApiClient is not connected yet.");
    }
    return player;
  }

  public static void submitScore(GoogleApiClient client, String leaderboardId, long score) {
    Player me = currentPlayer(client);
    LinkedHashMap<String, Score> board = scores.get(leaderboardId);
    if (board == null) {
      board = new LinkedHashMap<String, Score>();
      scores.put(leaderboardId, board);
    }
    int today = today();
    Score s = board.get(me.getPlayerId());
    if (s == null) {
      s = new Score();
      s.best = score;
      s.bestToday = score;
      s.day = today;
      board.put(me.getPlayerId(), s);
    }
    s.holder = me;
    s.best = Math.max(s.best, score);
    s.bestToday = s.day == today ? Math.max(s.bestToday, score) : score;
    s.day = today;
  }

  public static PendingResult<Leaderboards.LoadScoresResult> loadScores(GoogleApiClient client, String leaderboardId,
      int span, int maxResults, boolean playerCentered) {
    Player me = currentPlayer(client);
    final boolean daily = span == LeaderboardVariant.TIME_SPAN_DAILY;
    int today = today();
    ArrayList<Score> rows = new ArrayList<Score>();
    LinkedHashMap<String, Score> board = scores.get(leaderboardId);
    if (board != null) {
      for (Score s : board.values()) {
        if (!daily || s.day == today) rows.add(s);
      }
    }
    rows.sort((a, b) -> Long.compare(daily ? b.bestToday : b.best, daily ? a.bestToday : a.best));
    int start = 0;
    if (playerCentered) {
      for (int i = 0; i < rows.size(); i++) {
        if (rows.get(i).holder.getPlayerId().equals(me.getPlayerId())) {
          start = Math.max(0, Math.min(i - maxResults / 2, rows.size() - maxResults));
        }
      }
    }
    ArrayList<LeaderboardScore> page = new ArrayList<LeaderboardScore>();
    long rank = 0, previous = 0;
    for (int i = 0; i < rows.size() && i < start + maxResults; i++) {
      long value = daily ? rows.get(i).bestToday : rows.get(i).best;
      if (i == 0 || value != previous) rank = i + 1; // equal scores share a rank
      previous = value;
      if (i >= start) page.add(new LeaderboardScore(rows.get(i).holder, rank, value));
    }
    final LeaderboardScoreBuffer buffer = new LeaderboardScoreBuffer(page);
    return new PendingResult<Leaderboards.LoadScoresResult>(new Leaderboards.LoadScoresResult() {
      @Override
      public LeaderboardScoreBuffer getScores() {
        return buffer;
      }

      @Override
      public Status getStatus() {
        return new Status(GamesStatusCodes.STATUS_OK);
      }
    });
  }

  public static PendingResult<Achievements.UpdateAchievementResult> unlock(GoogleApiClient client, String achievementId) {
    Player me = currentPlayer(client);
    LinkedHashSet<String> ids = unlocked.get(me.getPlayerId());
    if (ids == null) {
      ids = new LinkedHashSet<String>();
      unlocked.put(me.getPlayerId(), ids);
    }
    ids.add(achievementId);
    return new PendingResult<Achievements.UpdateAchievementResult>(() -> new Status(GamesStatusCodes.STATUS_OK));
  }

  public static PendingResult<Achievements.LoadAchievementsResult> loadAchievements(GoogleApiClient client) {
    Player me = currentPlayer(client);
    LinkedHashMap<String, String[]> all = new LinkedHashMap<String, String[]>(achievements);
    LinkedHashSet<String> ids = unlocked.get(me.getPlayerId());
    if (ids != null) {
      for (String id : ids) {
        // An unlocked id that the game never defined is known only by that id.
        if (!all.containsKey(id)) all.put(id, new String[] {id, ""});
      }
    }
    ArrayList<Achievement> list = new ArrayList<Achievement>();
    for (String id : all.keySet()) {
      // State 0 is STATE_UNLOCKED, 1 STATE_REVEALED.
      list.add(new Achievement(id, all.get(id)[0], all.get(id)[1], isUnlocked(me.getPlayerId(), id) ? 0 : 1,
          Uri.parse("content://com.google.android.gms.games/achievement/" + id + "/unlocked"),
          Uri.parse("content://com.google.android.gms.games/achievement/" + id + "/revealed")));
    }
    final AchievementBuffer buffer = new AchievementBuffer(list);
    return new PendingResult<Achievements.LoadAchievementsResult>(new Achievements.LoadAchievementsResult() {
      @Override
      public AchievementBuffer getAchievements() {
        return buffer;
      }

      @Override
      public Status getStatus() {
        return new Status(GamesStatusCodes.STATUS_OK);
      }
    });
  }

  public static void updateState(GoogleApiClient client, int stateKey, byte[] data) {
    Slot s = slot(currentPlayer(client).getPlayerId(), stateKey);
    if (s.known == s.version) {
      s.data = data.clone();
      s.version++;
      s.known = s.version;
      s.pending = null;
    } else {
      s.pending = data.clone(); // the stored version moved on: kept until resolved
    }
  }

  public static PendingResult<AppStateManager.StateResult> loadState(GoogleApiClient client, int stateKey) {
    Slot s = slot(currentPlayer(client).getPlayerId(), stateKey);
    if (s.pending != null) return new PendingResult<AppStateManager.StateResult>(StateAnswer.conflict(stateKey, s));
    if (s.data == null) {
      return new PendingResult<AppStateManager.StateResult>(new StateAnswer(2002, stateKey, null)); // STATUS_STATE_KEY_NOT_FOUND
    }
    s.known = s.version;
    return new PendingResult<AppStateManager.StateResult>(new StateAnswer(0, stateKey, s.data));
  }

  public static PendingResult<AppStateManager.StateResult> resolveState(GoogleApiClient client, int stateKey,
      String resolvedVersion, byte[] data) {
    Slot s = slot(currentPlayer(client).getPlayerId(), stateKey);
    if (!String.valueOf(s.version).equals(resolvedVersion)) {
      s.pending = data.clone();
      return new PendingResult<AppStateManager.StateResult>(StateAnswer.conflict(stateKey, s));
    }
    s.data = data.clone();
    s.version++;
    s.known = s.version;
    s.pending = null;
    return new PendingResult<AppStateManager.StateResult>(new StateAnswer(0, stateKey, s.data));
  }

  public static void createRoom(GoogleApiClient client, final RoomConfig config) {
    openRoom(config, currentPlayer(client));
    for (String id : config.getInvitedPlayerIds()) {
      participants.add(new Participant("p_" + id, new Player(id, id, null), Participant.STATUS_INVITED));
    }
    Bundle criteria = config.getAutoMatchCriteria();
    autoMatchMin = criteria == null ? 0 : criteria.getInt(Multiplayer.EXTRA_MIN_AUTOMATCH_PLAYERS);
    final Room r = snapshot();
    post(() -> config.getRoomUpdateListener().onRoomCreated(GamesStatusCodes.STATUS_OK, r));
  }

  public static void joinRoom(GoogleApiClient client, final RoomConfig config) {
    Player me = currentPlayer(client);
    Player inviter = invitations.remove(config.getInvitationId());
    undelivered.remove(config.getInvitationId());
    if (inviter == null) {
      post(() -> config.getRoomUpdateListener().onJoinedRoom(1, null)); // STATUS_INTERNAL_ERROR: no such invitation
      return;
    }
    openRoom(config, me);
    String pid = "p_" + inviter.getPlayerId();
    participants.add(0, new Participant(pid, inviter, Participant.STATUS_JOINED));
    final Room r = snapshot();
    post(() -> config.getRoomUpdateListener().onJoinedRoom(GamesStatusCodes.STATUS_OK, r));
    peerConnected(pid);
  }

  public static void leaveRoom(GoogleApiClient client, final RoomUpdateListener listener, final String id) {
    currentPlayer(client);
    if (id.equals(roomId)) closeRoom();
    post(() -> listener.onLeftRoom(GamesStatusCodes.STATUS_OK, id));
  }

  public static int sendReliableMessage(GoogleApiClient client, final RealTimeMultiplayer.ReliableMessageSentCallback callback,
      byte[] data, String id, final String recipientParticipantId) {
    currentPlayer(client);
    ArrayList<byte[]> l = sent.get(recipientParticipantId);
    if (l == null) {
      l = new ArrayList<byte[]>();
      sent.put(recipientParticipantId, l);
    }
    l.add(data.clone());
    final int token = ++counter;
    if (callback != null) {
      post(() -> callback.onRealTimeMessageSent(GamesStatusCodes.STATUS_OK, token, recipientParticipantId));
    }
    return token;
  }

  // ---------------- Store ----------------

  private static final class Score {
    Player holder;
    long best;
    long bestToday;
    int day;
  }

  private static final class Slot {
    byte[] data;
    int version;
    int known; // the version this device last wrote or loaded
    byte[] pending; // a write made over a version this device had not seen
  }

  private static final class StateAnswer implements AppStateManager.StateResult, AppStateManager.StateConflictResult,
      AppStateManager.StateLoadedResult {
    final int status;
    final int stateKey;
    final byte[] localData;
    String resolvedVersion;
    byte[] serverData;
    boolean conflict;

    StateAnswer(int status, int stateKey, byte[] localData) {
      this.status = status;
      this.stateKey = stateKey;
      this.localData = localData;
    }

    static StateAnswer conflict(int stateKey, Slot s) {
      StateAnswer a = new StateAnswer(0, stateKey, s.pending);
      a.resolvedVersion = String.valueOf(s.version);
      a.serverData = s.data;
      a.conflict = true;
      return a;
    }

    @Override
    public AppStateManager.StateConflictResult getConflictResult() {
      return conflict ? this : null;
    }

    @Override
    public AppStateManager.StateLoadedResult getLoadedResult() {
      return conflict ? null : this;
    }

    @Override
    public Status getStatus() {
      return new Status(status);
    }

    @Override
    public int getStateKey() {
      return stateKey;
    }

    @Override
    public String getResolvedVersion() {
      return resolvedVersion;
    }

    @Override
    public byte[] getLocalData() {
      return localData;
    }

    @Override
    public byte[] getServerData() {
      return serverData;
    }
  }

  private static Player player;
  // leaderboard id -> player id -> score
  private static final HashMap<String, LinkedHashMap<String, Score>> scores = new HashMap<String, LinkedHashMap<String, Score>>();
  // achievement id -> name, description, in the order defined
  private static final LinkedHashMap<String, String[]> achievements = new LinkedHashMap<String, String[]>();
  // player id -> unlocked achievement ids
  private static final HashMap<String, LinkedHashSet<String>> unlocked = new HashMap<String, LinkedHashSet<String>>();
  // player id + "/" + state key -> slot
  private static final HashMap<String, Slot> slots = new HashMap<String, Slot>();
  // invitation id -> inviter, until joined
  private static final HashMap<String, Player> invitations = new HashMap<String, Player>();
  private static final ArrayList<String> undelivered = new ArrayList<String>();
  private static GoogleApiClient invitationClient;
  private static OnInvitationReceivedListener invitationListener;
  // recipient participant id -> reliable messages sent
  private static final HashMap<String, ArrayList<byte[]>> sent = new HashMap<String, ArrayList<byte[]>>();
  private static int counter;

  // The room this player is in
  private static String roomId;
  private static RoomConfig roomConfig;
  private static ArrayList<Participant> participants;
  private static int autoMatchMin;
  private static int autoMatched;
  private static boolean connectedToRoom;
  private static boolean roomConnected;

  private GamesServer() {
  }

  private static void openRoom(RoomConfig config, Player me) {
    roomId = nextId("room_");
    roomConfig = config;
    participants = new ArrayList<Participant>();
    participants.add(new Participant("p_" + me.getPlayerId(), me, Participant.STATUS_JOINED));
    autoMatchMin = 0;
    autoMatched = 0;
    connectedToRoom = false;
    roomConnected = false;
  }

  private static void closeRoom() {
    roomId = null;
    roomConfig = null;
    participants = null;
  }

  // Tells the room's listeners that a peer is connected; the room is connected once nobody is still
  // invited and enough players were auto-matched.
  private static void peerConnected(String pid) {
    final Room r = snapshot();
    final ArrayList<String> ids = ids(pid);
    final RoomStatusUpdateListener l = roomConfig.getRoomStatusUpdateListener();
    if (!connectedToRoom) {
      connectedToRoom = true;
      post(() -> l.onConnectedToRoom(r));
    }
    post(() -> l.onPeersConnected(r, ids));
    boolean full = autoMatched >= autoMatchMin;
    for (Participant p : participants) {
      if (p.getStatus() == Participant.STATUS_INVITED) full = false;
    }
    if (full && !roomConnected) {
      roomConnected = true;
      final RoomUpdateListener u = roomConfig.getRoomUpdateListener();
      post(() -> u.onRoomConnected(GamesStatusCodes.STATUS_OK, r));
    }
  }

  private static Room snapshot() {
    return new Room(roomId, roomConfig.getVariant(), new ArrayList<Participant>(participants));
  }

  private static void requireRoom() {
    if (roomId == null) throw new IllegalStateException("This player is in no room.");
  }

  private static Slot slot(String playerId, int stateKey) {
    Slot s = slots.get(playerId + "/" + stateKey);
    if (s == null) {
      s = new Slot();
      slots.put(playerId + "/" + stateKey, s);
    }
    return s;
  }

  private static ArrayList<String> ids(String id) {
    ArrayList<String> l = new ArrayList<String>();
    l.add(id);
    return l;
  }

  private static String nextId(String prefix) {
    return prefix + (++counter);
  }

  private static int today() {
    Calendar c = Calendar.getInstance();
    return c.get(Calendar.YEAR) * 1000 + c.get(Calendar.DAY_OF_YEAR);
  }

  private static void post(Runnable r) {
    new Handler(Looper.getMainLooper()).post(r);
  }
}
