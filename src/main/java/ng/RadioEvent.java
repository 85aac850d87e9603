package ng;

/** A radio playback event on the event bus: a state change of the speaking issue. */
public class RadioEvent {
    /**
     * Each event carries exactly one of these four changes.
     */
    public enum Type { STARTED, STOPPED, OFFLINE, ONLINE }

    public final Type type;

    public RadioEvent(Type type) {
        this.type = type;
    }
}
