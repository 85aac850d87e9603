package article;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evsanor.pressreader.android.core.net.ApiRequest;

import app.payment.BaseController;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import server.ServerConfig;

/**
 * An article in text view: its title at once, then its text from GET articles/text (article),
 * which answers {"title", "text"} (or the article's records [{"article", "title", "text"}]). Arguments: "article_id", "article_title". onClosed runs when
 * the screen is destroyed.
 */
public class ArticleController extends BaseController {
    public Runnable onClosed;
    private Disposable request;

    public ArticleController(@Nullable Bundle args) {
        super(args);
    }

    @NonNull
    @Override
    protected View onCreateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container, @Nullable Bundle savedViewState) {
        ScrollView scroll = new ScrollView(container.getContext());
        TextView text = new TextView(container.getContext());
        text.setText(getArgs().getString("article_title"));
        scroll.addView(text);
        request = new ApiRequest(ServerConfig.getDefault(), "articles/text")
                .param("article", getArgs().getString("article_id"))
                .get()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(json -> json.isJsonArray() ? json.getAsJsonArray().get(0).getAsJsonObject() : json.getAsJsonObject())
                .subscribe(json -> text.setText(json.get("title").getAsString() + "\n\n"
                                + json.get("text").getAsString()),
                        error -> text.append("\n\n" + error.getMessage()));
        return scroll;
    }

    @Override
    protected void onDestroyView(@NonNull View view) {
        if (request != null) {
            request.dispose();
        }
        super.onDestroyView(view);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (onClosed != null) {
            onClosed.run();
        }
    }
}
