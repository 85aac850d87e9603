package app.settings;

import android.content.Context;
import android.content.SharedPreferences;

import ch.RadioSettings;

/** The user's own settings, kept in the "user_settings" shared preferences. */
public class UserSettings {
    public final SharedPreferences preferences;

    public UserSettings(Context context) {
        this.preferences = context.getSharedPreferences("user_settings", Context.MODE_PRIVATE);
    }

    /** How many back issues of a title My Library keeps; -1 keeps them all (never clean up). */
    public int getKeepIssuesCount() {
        return preferences.getInt("keep_issues_count", -1);
    }

    public RadioSettings getRadioSettings() {
        return new RadioSettings(preferences.getFloat("radio_speed", 1.0f), preferences.getString("radio_narrator", null));
    }

    /** Whether a purchase waiting for sign-in is completed once the user has signed in. */
    public boolean isEnabled() {
        return preferences.getBoolean("complete_pending_purchases", true);
    }
}
