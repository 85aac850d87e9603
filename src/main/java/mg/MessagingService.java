/*
 * Stores and reads the device's messaging token in the private "messaging" preferences file, under
 * the key "token".
 */
package mg;

import android.content.Context;
import android.content.SharedPreferences;

/** Push messaging: keeps the device's messaging token. */
public class MessagingService {
    public final SharedPreferences preferences;

    public MessagingService(Context context) {
        this.preferences = context.getSharedPreferences("messaging", Context.MODE_PRIVATE);
    }

    public String getToken() {
        // Null until a token has been saved.
        return preferences.getString("token", null);
    }

    public void setToken(String token) {
        preferences.edit().putString("token", token).apply();
    }
}
