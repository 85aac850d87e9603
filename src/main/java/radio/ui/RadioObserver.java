package radio.ui;

import android.view.View;

import androidx.lifecycle.Observer;

import com.bumptech.glide.Glide;
import com.evsanor.sunstar.android.hc.R;

import java.util.List;

import pg.ContentType;

/** Shows one radio view model value on the radio screen; kind is the value (see onCreateView). */
public final class RadioObserver implements Observer<Object> {
    public final RadioViewController controller;
    public final int kind;

    public RadioObserver(RadioViewController controller, int kind) {
        this.controller = controller;
        this.kind = kind;
    }

    /**
     * Values arrive as Object, and each case casts to the type its kind carries. A mismatched kind
     * throws ClassCastException.
     */
    @Override
    public void onChanged(Object value) {
        View view = controller.getView();
        // Changes that arrive while there is no view are dropped.
        if (view == null) {
            return;
        }
        switch (kind) {
            case 0: // listening: the screen stays on while the radio speaks
                view.setKeepScreenOn(Boolean.TRUE.equals(value));
                break;
            case 1: // playing: the play button shows its selected (pause) state
                view.findViewById(R.id.playback_control_play).setSelected(Boolean.TRUE.equals(value));
                break;
            case 2: // offline
            case 11: // preparing: the status view shows while preparing or offline
                // Both cases read both values, so a change to either one keeps the status view
                // right.
                boolean busy = Boolean.TRUE.equals(controller.viewModel.preparing.getValue())
                        || Boolean.TRUE.equals(controller.viewModel.offline.getValue());
                view.findViewById(R.id.playback_control_status).setVisibility(busy ? View.VISIBLE : View.GONE);
                break;
            case 3: // current narrator
            case 4: // current locale
            case 5: // applied narrator
            case 6: // narrators
            case 7: // locales: radio_listen has no narrator or language view
                break;
            case 8: // playlist entries: one dot each
                if (controller.dotPager != null) {
                    controller.dotPager.setCount(value == null ? 0 : ((List<?>) value).size());
                }
                break;
            case 9: // table of contents: the button shows only when there is one
                view.findViewById(R.id.radio_toolbar_toc).setVisibility(
                        value != null && !((List<?>) value).isEmpty() ? View.VISIBLE : View.GONE);
                break;
            case 10:
                controller.setupGestures((ContentType) value);
                break;
            case 12:
                if (controller.toolbarTitle != null) {
                    controller.toolbarTitle.setText((String) value);
                }
                break;
            case 13: // progress in seconds
                // The value must be an Integer, with null counted as 0. The bar and the label are
                // always set from the same seconds.
                int seconds = value == null ? 0 : (Integer) value;
                if (controller.progressBar != null) {
                    controller.progressBar.setProgress(seconds);
                }
                if (controller.playedText != null) {
                    controller.playedText.setText(controller.formatTime(seconds));
                }
                break;
            case 14: // masthead image URL
                // A null URL keeps whatever masthead image is already shown.
                if (controller.toolbarMasthead != null && value != null) {
                    Glide.with(controller.toolbarMasthead).load((String) value).into(controller.toolbarMasthead);
                }
                break;
            case 15: // article image: the switcher shows it when there is one, else the page
                if (controller.switcher != null) {
                    controller.switcher.setDisplayedChild(Boolean.TRUE.equals(value) ? 1 : 0);
                }
                break;
            case 16: // the item being spoken
                if (controller.currentPositionText != null) {
                    controller.currentPositionText.setText((String) value);
                }
                break;
            case 17:
                if (controller.progressBar != null) {
                    controller.progressBar.setMax(value == null ? 0 : (Integer) value);
                }
                break;
            case 18:
                if (controller.progressBar != null) {
                    controller.progressBar.setSecondaryProgress(value == null ? 0 : (Integer) value);
                }
                break;
            case 19: // index of the item being spoken
                if (controller.dotPager != null) {
                    controller.dotPager.setSelected(value == null ? 0 : (Integer) value);
                }
                break;
            case 20: // the service's error
                // Every change opens a new dialog that has only an OK button.
                controller.showErrorDialog((String) value, controller.getString(R.string.btn_ok), null, null, null, null);
                break;
        }
    }
}
