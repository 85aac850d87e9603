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

    public int getKeepIssuesCount() {
        return preferences.getInt("keep_issues_count", -1);
    }

    public RadioSettings getRadioSettings() {
        return new RadioSettings(preferences.getFloat("radio_speed", 1.0f), preferences.getString("radio_narrator", null));
    }

    public boolean isEnabled() {
        return preferences.getBoolean("complete_pending_purchases", true);
    }
}
