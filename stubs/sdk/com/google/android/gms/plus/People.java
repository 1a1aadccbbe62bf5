// Stand-in for Google+ People API: the current person is GamesServer's signed-in player.
package com.google.android.gms.plus;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.GamesServer;
import com.google.android.gms.games.Player;
import com.google.android.gms.plus.model.people.Person;

public final class People {

  public Person getCurrentPerson(GoogleApiClient client) {
    Player p = GamesServer.currentPlayer(client);
    return new Person(p.getPlayerId(), new Person.Image(p.getIconImageUrl()));
  }
}
