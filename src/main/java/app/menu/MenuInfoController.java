package app.menu;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evsanor.sunstar.android.hc.R;

import app.payment.BaseController;

/**
 * The More menu's info page: the app's name and version.
 */
public class MenuInfoController extends BaseController {
    public MenuInfoController() {
        super();
    }

    public MenuInfoController(@Nullable Bundle args) {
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
        title.setText(R.string.more_info);
        title.setVisibility(getArgs().getBoolean("hideToolbar", false) ? View.GONE : View.VISIBLE);
        Context context = view.getContext();
        TextView info = new TextView(context);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        info.setPadding(padding, padding, padding, padding);
        info.setText(context.getString(R.string.app_name) + " " + version(context));
        ((ViewGroup) view.findViewById(R.id.screen_content)).addView(info);
        return view;
    }

    public static String version(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
