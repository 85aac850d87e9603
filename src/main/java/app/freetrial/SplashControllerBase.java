/*
 * Base splash screen controller that shows either a progress state or a state with a caption, a
 * sign-in button and a try-for-free button. onCreateView inflates the layout and wires both
 * buttons to SplashClickListener. showProgress and showButtons switch between the two states, and
 * the save and restore methods keep that choice across view recreation under stateKey. Activity
 * results go to an optional SplashListener. Both state methods do nothing while the controller has
 * no view.
 */
package app.freetrial;

import android.animation.LayoutTransition;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evsanor.sunstar.android.hc.R;

import app.core.AppServices;
import app.payment.ActivityResultHandler;
import app.payment.BaseController;
import app.settings.AppConfig;
import app.util.AutoTranslateUtils;

public class SplashControllerBase extends BaseController implements ActivityResultHandler {
    /**
     * Read once at construction; showButtons uses it to decide whether try-for-free is shown.
     */
    public final AppConfig settings;
    public SplashListener listener;
    /**
     * SplashViewController stores a different flag under this same key.
     */
    public final String stateKey = "splash_save_state";

    public interface SplashListener {
        void onSignInClicked();

        void onSplashHidden();

        void onSplashShown();

        boolean handleActivityResult(BaseController controller, int requestCode, Intent data);

        void onTryForFreeClicked();

        void onClose();
    }

    public SplashControllerBase() {
        this.settings = AppServices.get().getAppConfig();
    }

    @Override // app.payment.ActivityResultHandler
    public boolean handleActivityResult(BaseController controller, int requestCode, Intent data) {
        SplashListener splashListener = this.listener;
        // Without a listener, the result is reported as not handled.
        if (splashListener == null) {
            return false;
        }
        return splashListener.handleActivityResult(controller, requestCode, data);
    }

    public void showProgress() {
        boolean isCenterLogoAnimationDisabled;
        View it = getView();
        if (it != null) {
            // A center_logo with no LayoutTransition is treated as animations being off.
            if (((RelativeLayout) it.findViewById(R.id.center_logo)).getLayoutTransition() == null) {
                isCenterLogoAnimationDisabled = true;
            } else {
                isCenterLogoAnimationDisabled = false;
            }
            it.findViewById(R.id.caption).setVisibility(4);
            // With animations off, the buttons become INVISIBLE (4) and keep their space; with
            // animations on, they become GONE (8) and give it up. The powered-by image follows the
            // opposite rule: GONE without animations and VISIBLE with them.
            it.findViewById(R.id.splash_sign_in).setVisibility(isCenterLogoAnimationDisabled ? 4 : 8);
            it.findViewById(R.id.splash_try_for_free).setVisibility(isCenterLogoAnimationDisabled ? 4 : 8);
            it.findViewById(R.id.progressBar).setVisibility(0);
            it.findViewById(R.id.powered_by_pressreader).setVisibility(isCenterLogoAnimationDisabled ? 8 : 0);
        }
    }

    public void showButtons() {
        View it = getView();
        if (it != null) {
            it.findViewById(R.id.caption).setVisibility(0);
            it.findViewById(R.id.splash_sign_in).setVisibility(0);
            // Try-for-free stays GONE (8) when the build parameters disable the free trial.
            it.findViewById(R.id.splash_try_for_free).setVisibility(this.settings.getOemBuildParams().getFreeTrialDisabled() ? 8 : 0);
            it.findViewById(R.id.progressBar).setVisibility(8);
            it.findViewById(R.id.powered_by_pressreader).setVisibility(8);
            ViewGroup buttons = (ViewGroup) it.findViewById(R.id.buttons_view);
            LayoutTransition buttonsTransition = buttons.getLayoutTransition();
            // Only a group that has a layout transition gets a GroupTransitionListener; a group
            // without one is left alone.
            if (buttonsTransition != null) {
                buttonsTransition.addTransitionListener(new GroupTransitionListener(buttons));
            }
            ViewGroup centerLogo = (ViewGroup) it.findViewById(R.id.center_logo);
            LayoutTransition centerLogoTransition = centerLogo.getLayoutTransition();
            if (centerLogoTransition != null) {
                centerLogoTransition.addTransitionListener(new GroupTransitionListener(centerLogo));
            }
        }
    }

    @Override // app.payment.BaseController
    public void onAttach(View view) {
        super.onAttach(view);
        Activity it = getActivity();
        if (it != null) {
            // Each attach reports the hosting activity to the app's activity tracker.
            AppServices.get().activityTracker.onActivityAttached(it);
        }
    }

    @Override // app.payment.BaseController
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedViewState) {
        String str;
        View view = inflater.inflate(R.layout.viewcontroller_splash, container, false);
        // With auto-translation on, the powered-by image is drawn at 90% size.
        if (AutoTranslateUtils.isEnabled()) {
            ImageView poweredBy = (ImageView) view.findViewById(R.id.powered_by_pressreader);
            poweredBy.setScaleX(0.9f);
            poweredBy.setScaleY(0.9f);
        }
        view.findViewById(R.id.splash_try_for_free).setOnClickListener(new SplashClickListener(this, 0));
        view.findViewById(R.id.splash_sign_in).setOnClickListener(new SplashClickListener(this, 1));
        Resources resources = getResources();
        if (resources == null) {
            str = null;
        } else {
            str = resources.getString(R.string.onboarding_splash_text);
        }
        // The caption keeps its layout text when resources are unavailable or the onboarding
        // string is empty.
        boolean isCaptionEmpty = str == null || str.length() == 0;
        if (!isCaptionEmpty) {
            TextView caption = (TextView) view.findViewById(R.id.caption);
            if (caption != null) {
                caption.setText(str);
            }
        }
        return view;
    }

    @Override // app.payment.BaseController
    public void onRestoreViewState(View view, Bundle savedViewState) {
        // A missing key reads as false, which restores the buttons state.
        boolean savedInProgress = savedViewState.getBoolean(stateKey, false);
        if (savedInProgress) {
            showProgress();
        } else if (!savedInProgress) {
            showButtons();
        }
        super.onRestoreViewState(view, savedViewState);
    }

    @Override // app.payment.BaseController
    public void onSaveViewState(View view, Bundle outState) {
        // Stores true when the progress bar is VISIBLE (0), that is, when the progress state is
        // shown.
        outState.putBoolean(stateKey, view.findViewById(R.id.progressBar).getVisibility() == 0);
        super.onSaveViewState(view, outState);
    }
}
