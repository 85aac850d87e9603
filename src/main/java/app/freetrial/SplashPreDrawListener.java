package app.freetrial;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Before the first draw, fades the gradient background in and moves the second logo in over the
 * first; then it removes itself.
 */
public final class SplashPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final View gradientBackground;
    public final View logo;
    public final View logo2;

    public SplashPreDrawListener(View gradientBackground, View logo, View logo2) {
        this.gradientBackground = gradientBackground;
        this.logo = logo;
        this.logo2 = logo2;
    }

    @Override
    public boolean onPreDraw() {
        // Removed first so the animations start only once and not on every later frame.
        logo.getViewTreeObserver().removeOnPreDrawListener(this);
        gradientBackground.setAlpha(0f);
        gradientBackground.animate().alpha(1f).start();
        // Layout is done by pre-draw, so the logo's height is known; logo2 starts one logo height
        // lower and slides up to 0.
        logo2.setTranslationY(logo.getHeight());
        logo2.animate().translationY(0f).start();
        // True lets this frame draw.
        return true;
    }
}
