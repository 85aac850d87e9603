package of;

/** How a download status from elsewhere is combined with the stored one. */
public class StatusMerger {
    public enum Mode {
        Skip,
        Overwrite,
        Merge
    }

    /**
     * Fixed at construction; one merger applies a single mode.
     */
    public final Mode mode;

    public StatusMerger(Mode mode) {
        this.mode = mode;
    }
}
