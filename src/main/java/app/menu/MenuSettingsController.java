package app.menu;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bluelinelabs.conductor.Router;
import com.evsanor.sunstar.android.hc.R;

import app.payment.BaseController;

/**
 * The settings as a More menu page: a title bar, hidden where the host shows its own, over the
 * settings screen.
 */
public class MenuSettingsController extends BaseController {
    public MenuSettingsController(@Nullable Bundle args) {
        super(args);
    }

    public void setToolbarHidden(boolean hidden) {
        getArgs().putBoolean("hideToolbar", hidden);
        View view = getView();
        if (view != null) {
            view.findViewById(R.id.screen_title).setVisibility(hidden ? View.GONE : View.VISIBLE);
        }
    }

    @NonNull
    @Override
    protected View onCreateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container, @Nullable Bundle savedViewState) {
        View view = inflater.inflate(R.layout.simple_screen, container, false);
        TextView title = view.findViewById(R.id.screen_title);
        title.setText(R.string.more_settings);
        title.setVisibility(getArgs().getBoolean("hideToolbar", false) ? View.GONE : View.VISIBLE);
        Router content = getChildRouter((ViewGroup) view.findViewById(R.id.screen_content));
        if (!content.hasRootController()) {
            getPageController().openSettings(content, 1);
        }
        return view;
    }
}
