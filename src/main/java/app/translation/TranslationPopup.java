package app.translation;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.ApiRequest;
import com.evsanor.pressreader.android.reading.nativeflow.TranslationBadgeView;
import com.google.gson.JsonElement;

import java.util.Locale;

import app.analytics.Analytics;
import app.feed.FeedData;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import server.ServerConfig;

/**
 * Translates a text block into the device language and shows the translation in a popup at the
 * block's badge: GET translate (service, text, from, to, mode, source), reply [{"translation": "..."}].
 * The translation also goes to the callback.
 */
public class TranslationPopup {
    public final Context context;
    public final PopupWindow window;
    public final TextView content;
    private final CompositeDisposable requests = new CompositeDisposable();
    private Service service;
    private FeedData.TextItem item;
    private TranslationMode mode;
    private Analytics.Source source;
    private Callback callback;

    public TranslationPopup(Context context) {
        this.context = context;
        content = new TextView(context);
        window = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        window.setOutsideTouchable(true);
        window.setOnDismissListener(requests::clear);
    }

    public void setup(Service service, FeedData.TextItem item, TranslationMode mode, Analytics.Source source, Callback callback) {
        this.service = service;
        this.item = item;
        this.mode = mode;
        this.source = source;
        this.callback = callback;
    }

    public void bind(TranslationBadgeView badge) {
        content.setText(item.text);
        window.showAsDropDown(badge);
        requests.add(new ApiRequest(ServerConfig.getDefault(), "translate")
                .param("service", service == null ? null : service.getId())
                .param("text", item.text)
                .param("from", item.language)
                .param("to", Locale.getDefault().getLanguage())
                .param("mode", mode.name())
                .param("source", source.name())
                .get()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::show, error -> window.dismiss()));
    }

    private void show(JsonElement reply) {
        JsonElement record = reply.isJsonArray() && reply.getAsJsonArray().size() > 0 ? reply.getAsJsonArray().get(0) : reply;
        JsonElement text = record.isJsonObject() ? record.getAsJsonObject().get("translation") : null;
        if (text == null || text.isJsonNull()) {
            window.dismiss();
            return;
        }
        content.setText(text.getAsString());
        if (callback != null) {
            callback.onTranslated(text.getAsString());
        }
    }

    public interface Callback {
        void onTranslated(String text);
    }
}
