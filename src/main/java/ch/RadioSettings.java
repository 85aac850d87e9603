/*
 * Holds the chosen radio speed and narrator and steps the speed through a fixed cycle.
 */
package ch;

/** The listener's radio choices: playback speed and narrator. */
public class RadioSettings {
    public static final float[] SPEEDS = {1.0f, 1.25f, 1.5f, 2.0f, 0.75f};

    public float speed;
    public String narrator;

    public RadioSettings(float speed, String narrator) {
        this.speed = speed;
        this.narrator = narrator;
    }

    /**
     * Returns the speed after the current one in SPEEDS, wrapping at the end: 2.0 gives 0.75 and
     * 0.75 gives 1.0. A speed not in the list, compared exactly, gives 1.0.
     */
    public float nextSpeed() {
        for (int i = 0; i < SPEEDS.length; i++) {
            if (SPEEDS[i] == speed) {
                return SPEEDS[(i + 1) % SPEEDS.length];
            }
        }
        return SPEEDS[0];
    }
}
