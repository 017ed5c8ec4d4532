/*
 * Deferred club change run through invoke: action 0 adds the club through the ConfigRepository
 * singleton, and any other value sets the club's entity form as the default. The repository's
 * async result is returned as is.
 */
package app.session;

import com.albelix.config.repository.ConfigRepository;
import app.club.Club;
import kn.a_2;

public final class ClubAsyncAction implements a_2 {
  public final int action;
  public final Club club;

  public ClubAsyncAction(Club club, int action) {
    this.action = action;
    this.club = club;
  }

  @Override
  public final Object invoke() {
    switch (action) {
        case 0:
            return ConfigRepository.Companion.getInstance().addClubAsync(club);

        default:
            return ConfigRepository.Companion.getInstance().setAsDefaultClubAsync(club.toEntity());
    }
  }
}
