/*
 * Shows a launch splash whose layout resource id comes from the layoutId argument. Only when the
 * layout has the powered-by image, both logos and the gradient background does it adjust anything.
 * It shrinks the powered-by image to 90% under auto-translation and registers a
 * SplashPreDrawListener with the background and both logos. If any of the four views is missing,
 * the view is returned unchanged.
 */
package app.freetrial;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evsanor.sunstar.android.hc.R;

import app.payment.BaseController;
import app.util.AutoTranslateUtils;

public final class SplashLaunchController extends BaseController {
    public SplashLaunchController(Bundle args) {
        super(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedViewState) {
        View splashView = inflater.inflate(getArgs().getInt("layoutId"), container, false);
        View poweredByPressReader = splashView.findViewById(R.id.powered_by_pressreader);
        View logo = splashView.findViewById(R.id.logo);
        View logo2 = splashView.findViewById(R.id.logo2);
        View gradientBackground = splashView.findViewById(R.id.gradient_background);
        if (!(poweredByPressReader == null || logo == null || logo2 == null || gradientBackground == null)) {
            if (AutoTranslateUtils.isEnabled()) {
                poweredByPressReader.setScaleX(0.9f);
                poweredByPressReader.setScaleY(0.9f);
            }
            splashView.getViewTreeObserver().addOnPreDrawListener(new SplashPreDrawListener(gradientBackground, logo, logo2));
        }
        return splashView;
    }
}
