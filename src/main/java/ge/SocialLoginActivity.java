package ge;

import android.app.Activity;

/** Signs the user in through a social network's dialog; closes once the sign-in has succeeded. */
public class SocialLoginActivity extends Activity {
}
