/*
 * Splash controller variant that adds a logo image to both states of SplashControllerBase and
 * never shows the powered-by image. Its onCreateView fully replaces the base one, so the base's
 * caption text and auto-translate scaling are not applied. The saved flag has the opposite sense
 * from the base: it records whether the buttons are shown, and restoring picks the state from it.
 */
package app.freetrial;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.evsanor.sunstar.android.hc.R;

import app.payment.BaseController;

public final class SplashViewController extends SplashControllerBase {
    @Override // app.freetrial.SplashControllerBase
    public boolean handleActivityResult(BaseController controller, int requestCode, Intent data) {
        SplashListener splashListener = this.listener;
        if (splashListener == null) {
            return false;
        }
        return splashListener.handleActivityResult(controller, requestCode, data);
    }

    @Override // app.freetrial.SplashControllerBase
    public void showProgress() {
        View it = getView();
        if (it != null) {
            boolean animationsDisabled = ((RelativeLayout) it.findViewById(R.id.center_logo)).getLayoutTransition() == null;
            // The logo is hidden along with the caption. The buttons become INVISIBLE (4) or GONE
            // (8) by the same center_logo check as the base, and the powered-by image is left as
            // it is.
            setLogoVisibility(4);
            it.findViewById(R.id.caption).setVisibility(4);
            it.findViewById(R.id.splash_sign_in).setVisibility(animationsDisabled ? 4 : 8);
            it.findViewById(R.id.splash_try_for_free).setVisibility(animationsDisabled ? 4 : 8);
            it.findViewById(R.id.progressBar).setVisibility(0);
        }
    }

    @Override // app.freetrial.SplashControllerBase
    public void showButtons() {
        View it = getView();
        if (it != null) {
            setLogoVisibility(0);
            it.findViewById(R.id.caption).setVisibility(0);
            it.findViewById(R.id.splash_sign_in).setVisibility(0);
            // Unlike the base, try-for-free is made VISIBLE here regardless of the free-trial
            // setting.
            it.findViewById(R.id.splash_try_for_free).setVisibility(0);
            it.findViewById(R.id.progressBar).setVisibility(8);
            ViewGroup buttons = (ViewGroup) it.findViewById(R.id.buttons_view);
            if (buttons.getLayoutTransition() != null) {
                buttons.getLayoutTransition().addTransitionListener(new GroupTransitionListener(buttons));
            }
            ViewGroup centerLogo = (ViewGroup) it.findViewById(R.id.center_logo);
            if (centerLogo.getLayoutTransition() != null) {
                centerLogo.getLayoutTransition().addTransitionListener(new GroupTransitionListener(centerLogo));
            }
        }
    }

    /**
     * Takes a View visibility constant. VISIBLE (0) loads the logo drawable, and any other value
     * clears it, so no image is held while the logo is not shown. Does nothing when there is no
     * view or no logo1 view.
     */
    public final void setLogoVisibility(int value) {
        ImageView imageView;
        View it = getView();
        if (!(it == null || (imageView = (ImageView) it.findViewById(R.id.logo1)) == null)) {
            imageView.setVisibility(value);
            if (value == 0) {
                imageView.setImageResource(R.drawable.logo);
            } else {
                imageView.setImageDrawable(null);
            }
        }
    }

    @Override // app.freetrial.SplashControllerBase
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedViewState) {
        View view = inflater.inflate(R.layout.viewcontroller_splash, container, false);
        ((ImageView) view.findViewById(R.id.logo1)).setImageDrawable(null);
        view.findViewById(R.id.progressBar).setVisibility(8);
        view.findViewById(R.id.powered_by_pressreader).setVisibility(8);
        view.findViewById(R.id.splash_try_for_free).setOnClickListener(new SplashClickListener(this, 0));
        view.findViewById(R.id.splash_sign_in).setOnClickListener(new SplashClickListener(this, 1));
        return view;
    }

    @Override // app.freetrial.SplashControllerBase
    public void onRestoreViewState(View view, Bundle savedViewState) {
        // A missing key reads as false, which here restores the progress state, the reverse of the
        // base default.
        boolean savedButtonsShown = savedViewState.getBoolean(stateKey, false);
        if (!savedButtonsShown) {
            showProgress();
        } else if (savedButtonsShown) {
            showButtons();
        }
        super.onRestoreViewState(view, savedViewState);
    }

    @Override // app.freetrial.SplashControllerBase
    public void onSaveViewState(View view, Bundle outState) {
        // Stores true when the sign-in button is VISIBLE (0).
        outState.putBoolean(stateKey, view.findViewById(R.id.splash_sign_in).getVisibility() == 0);
        super.onSaveViewState(view, outState);
    }
}
