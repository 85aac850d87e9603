package app.viewholders

import app.data.ImageServerConfig
import app.layout.ArticlePreviewLayoutManager
import app.listeners.ItemListener
import app.paging.PageSet
import com.evsanor.pressreader.android.core.catalog.Publication
import io.reactivex.rxjava3.functions.Consumer

/**
 * The two ends of a bookmarked page set's title request: kind 0 receives the title (Publication)
 * and binds the set with its name and logo, kind 1 receives the error and binds the pages without
 * them.
 */
class PageSetCallback(
    private val holder: BookmarksViewHolder,
    private val pageSet: PageSet,
    private val listener: ItemListener,
    private val layoutManager: ArticlePreviewLayoutManager,
    private val kind: Int
) : Consumer<Any> {

    /**
     * The result is cast by kind, so a kind-0 callback given an error would throw
     * ClassCastException.
     */
    override fun accept(result: Any) {
        if (kind == 0) {
            val publication = result as Publication
            // Prefers the color logo and falls back to the white one. No logo, or neither id,
            // gives a null uri.
            val imageId = publication.logo?.let { it.colorImageId ?: it.whiteImageId }
            // No separator is added: base "B" and id "42" give "B42?encoding=png".
            val uri = imageId?.let { (ImageServerConfig.current().value() as ImageServerConfig).baseUrl + it + "?encoding=png" }
            holder.bindContent(pageSet, publication.name, uri, publication.singlePage, listener, layoutManager)
        } else {
            // On error the pages are still bound, without name or logo and as not single page.
            holder.bindContent(pageSet, null, null, false, listener, layoutManager)
        }
    }
}
