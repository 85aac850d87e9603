/*
 * Holds a feed row whose view is its title, filled and made clickable by bind(Article,
 * ArticleActionListener).
 */
package app.viewholders;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.reading.smartflow.SmartFlow;

import app.layout.ArticlePreviewLayoutManager;
import app.listeners.ItemListener;
import app.odyssey.PdfDocumentHandle;
import article.Article;
import listeners.ArticleActionListener;

/** A feed row: the article's title; a click opens the article. */
public class FeedItemViewHolder<T> extends RecyclerView.ViewHolder {
    public final TextView title;

    public FeedItemViewHolder(TextView itemView) {
        super(itemView);
        this.title = itemView;
    }

    public FeedItemViewHolder(View itemView) {
        super(itemView);
        // A view that is not a TextView leaves title null, so the article bind cannot set its
        // text.
        this.title = itemView instanceof TextView ? (TextView) itemView : null;
    }

    /**
     * Does nothing here.
     */
    public void bind(Service service, T model, ItemListener listener, PdfDocumentHandle pdfDocumentHandle,
            ArticlePreviewLayoutManager articlePreviewLayoutManager, SmartFlow.Mode mode) {
    }

    public void recycle() {
    }

    /**
     * Each call replaces the click listener, so a recycled row opens only its latest article.
     */
    public void bind(Article article, ArticleActionListener listener) {
        title.setText(article.title);
        itemView.setOnClickListener(v -> listener.onArticleOpen(article, v));
    }
}
