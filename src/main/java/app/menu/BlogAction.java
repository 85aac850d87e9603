package app.menu;

import android.text.TextUtils;

import com.bluelinelabs.conductor.Router;
import com.evsanor.pressreader.android.core.Service;

import app.core.AppServices;
import kotlin.Unit;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Lambda;

/**
 * Menu action that opens the blog page the menu item names,
 * or the configured blog page when it names none.
 */
public final class BlogAction extends Lambda<Unit> implements Function4<Router, Service, Boolean, String, Unit> {
    /**
     * One shared instance, since the action keeps no state.
     */
    public static final BlogAction instance = new BlogAction();

    public BlogAction() {
        // Arity 4 matches the four arguments of Function4.
        super(4);
    }

    @Override
    public Unit invoke(Router router, Service service, Boolean isMultiPane, String menuUrl) {
        // The More screen's rows pass no menu URL: the configured page is opened then.
        String url = TextUtils.isEmpty(menuUrl) ? AppServices.get().getAppConfig().getAboutInfoSettings().getBlogUrl() : menuUrl;
        // A null router passes a null activity on to openWebView.
        AppServices.get().navigation.openWebView(router == null ? null : router.getActivity(), url);
        return Unit.INSTANCE;
    }
}
