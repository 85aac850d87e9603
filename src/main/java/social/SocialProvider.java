/*
 * A social provider as parsed by SocialManager: its id, its display title and whether it can be
 * linked. The icon, colour and border colour are the same resource ids for every provider,
 * whatever its id.
 */
package social;

import com.evsanor.sunstar.android.hc.R;

/** A social network an account can be linked with. */
public class SocialProvider {
    public final String id;
    public final String title;
    public final boolean available;

    public SocialProvider(String id, String title, boolean available) {
        this.id = id;
        this.title = title;
        this.available = available;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public boolean isAvailable() {
        return available;
    }

    public int getIcon() {
        return R.drawable.ic_account;
    }

    public int getColor() {
        return R.color.pressreader_main_green;
    }

    public int getBorderColor() {
        return R.color.grey_light_8;
    }
}
