package profile;

import zb.StatusEvent;

/** Posted when the user's reading profile changed (a status change of kind PROFILE_CHANGED). */
public class ProfileEvent extends StatusEvent {
    /**
     * The id of the changed profile, exactly as the poster passed it.
     */
    public final String profileId;

    public ProfileEvent(String profileId) {
        super(Status.PROFILE_CHANGED);
        this.profileId = profileId;
    }
}
