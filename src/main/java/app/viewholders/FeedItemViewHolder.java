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

    /** A row of a feed block (T) with its own layout; title is its view when that is a TextView. */
    public FeedItemViewHolder(View itemView) {
        super(itemView);
        this.title = itemView instanceof TextView ? (TextView) itemView : null;
    }

    /** Shows a feed block of type T; rows of block types override it. */
    public void bind(Service service, T model, ItemListener listener, PdfDocumentHandle pdfDocumentHandle,
            ArticlePreviewLayoutManager articlePreviewLayoutManager, SmartFlow.Mode mode) {
    }

    /** Releases what the row holds before it is reused. */
    public void recycle() {
    }

    public void bind(Article article, ArticleActionListener listener) {
        title.setText(article.title);
        itemView.setOnClickListener(v -> listener.onArticleOpen(article, v));
    }
}
