package app.navigation;

import android.content.Context;
import android.content.ContextWrapper;

import com.bluelinelabs.conductor.Router;

import app.base.BaseActivity;

/** Finds the main router of the activity a view's context belongs to. */
public final class RouterUtils {
    private RouterUtils() {
    }

    public static Router getRouter(Context context) {
        // Unwraps context wrappers until a BaseActivity turns up. It returns null when the chain
        // reaches a non-wrapper context first.
        while (context instanceof ContextWrapper) {
            if (context instanceof BaseActivity) {
                return ((BaseActivity) context).getMainRouter();
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
