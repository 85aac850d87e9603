package avatar;

import android.content.Context;
import android.widget.ImageView;

/** A screen that shows the account's avatar. */
public interface AvatarView {
    /**
     * The view that receives the account's avatar image.
     */
    ImageView getAvatarView();

    Context getContext();
}
