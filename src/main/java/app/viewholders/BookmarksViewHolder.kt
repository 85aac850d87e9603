/*
 * Shows one bookmarked page set as a feed item, with the publication's masthead, the page count,
 * the date and click handling. bind first looks the publication up in the app catalog. If it is
 * found and has a logo, bind builds the logo address and fills the views at once. If not, bind
 * loads the issue over the network, resolves its publication and hands the result on the main
 * thread to PageSetCallback. Pending loads are kept in a CompositeDisposable that recycle clears,
 * so a late reply does not land in a reused holder.
 */
package app.viewholders

import android.view.View
import android.widget.TextView
import app.bookmarks.BookmarkMenuListener
import app.data.ImageServerConfig
import app.feed.BookmarksBlock
import app.feed.FeedBlock
import app.images.ImageLoader
import app.layout.ArticlePreviewLayoutManager
import app.listeners.ItemListener
import app.odyssey.PdfDocumentHandle
import app.paging.PageSet
import app.publications.ui.DispatchClickListener
import app.core.AppServices
import app.util.DisplayUtils
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.net.IssueRequests
import com.evsanor.pressreader.android.reading.nativeflow.views.PageSetView
import com.evsanor.pressreader.android.reading.smartflow.SmartFlow
import ea.PublicationLookup
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import com.evsanor.sunstar.android.hc.R

class BookmarksViewHolder(view: View) : FeedItemViewHolder<FeedBlock>(view) {

    companion object {
        const val defaultValue = 0
    }

    /**
     * Cancels image loads for the page thumbnails and disposes pending issue lookups;
     * CompositeDisposable.clear keeps the container usable for the next bind.
     */
    override fun recycle() {
        ImageLoader.clear(pageSetView.context, pageSetView.pagesLayout)
        disposables.clear()
    }

    private val statusView: TextView = view.findViewById(R.id.status)!!
    private val pagesAmountView: TextView = view.findViewById(R.id.tv_pages_amount)!!
    private val dateView: TextView = view.findViewById(R.id.tv_date)!!
    private val pageSetView: PageSetView = view.findViewById(R.id.pages_frame)!!
    private val contextMenuView: View = view.findViewById(R.id.image_contextMenu)!!

    private val disposables = CompositeDisposable()

    /**
     * Assigned at the start of every bind; reading it before the first bind throws, since it is
     * lateinit.
     */
    private lateinit var service: Service

    override fun bind(
        service: Service,
        model: FeedBlock,
        listener: ItemListener,
        pdfDocumentHandle: PdfDocumentHandle?,
        articlePreviewLayoutManager: ArticlePreviewLayoutManager,
        mode: SmartFlow.Mode
    ) {
        this.service = service
        val pageSet = (model as BookmarksBlock).pageSet
        val publication = AppServices
            .get()
            .catalog()
            .findPublication(pageSet.publicationId)
        // A catalog hit without a logo takes the network path below, the same as a miss.
        if (publication != null && publication.logo != null) {
            var uri: String? = null
            // The masthead height in pixels is sent to the image server so the logo arrives at
            // display size.
            val height =
                statusView
                    .context
                    .resources
                    .getDimensionPixelOffset(R.dimen.feed_source_masthead_height)
            if (publication.logo != null) {
                // The colour logo is preferred; the white one is used only when there is no colour
                // id. With neither, uri stays null.
                if (publication.logo.colorImageId != null) {
                    // For example, with a height of 48 this gives baseUrl + id +
                    // "?encoding=png&height=48".
                    uri = (ImageServerConfig.current().value() as ImageServerConfig).baseUrl + publication.logo.colorImageId + "?encoding=png" + String.format("&height=%s", height)
                } else if (publication.logo.whiteImageId != null) {
                    uri = (ImageServerConfig.current().value() as ImageServerConfig).baseUrl + publication.logo.whiteImageId + "?encoding=png" + String.format("&height=%s", height)
                }
            }
            bindContent(pageSet, publication.name, uri, publication.singlePage, listener, articlePreviewLayoutManager)
        } else {
            // The same callback class serves as both the success and the error consumer of
            // subscribe, told apart by the last argument (0 or 1). observeOn makes both run on the
            // main thread, where the views may be touched.
            disposables.add(
                IssueRequests.getIssue(service, pageSet.issueId)
                    .flatMap(PublicationLookup(service))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(PageSetCallback(this, pageSet, listener, articlePreviewLayoutManager, 0), PageSetCallback(this, pageSet, listener, articlePreviewLayoutManager, 1))
            )
        }
    }

    internal fun bindContent(
        pageSet: PageSet,
        publicationName: String?,
        publicationLogoUri: String?,
        singlePageBookmark: Boolean,
        itemListener: ItemListener,
        layoutManager: ArticlePreviewLayoutManager
    ) {
        pageSetView.setOuterPaddingNeeded(false)
        pageSetView.bind(
            pageSet.pages,
            pageSet.pageIndex,
            singlePageBookmark,
            false,
            itemListener,
            layoutManager
        )
        PublicationTitleBinder.bind(publicationName, publicationLogoUri, statusView)
        // The singular string is used only when there is exactly one page; both forms are
        // formatted with the page count.
        val pagesAmountSpan = pagesAmountView.context.getString(
            if (pageSet.pages.size == 1) R.string.article_flow_bookmarks_page_set_page_amount
            else R.string.article_flow_bookmarks_page_set_pages_amount
        )
        pagesAmountView.text = String.format(pagesAmountSpan, pageSet.pages.size)
        // Two or more pages get a 2dp right and bottom inset with the stacked background. One page
        // has padding and background reset, because a recycled holder may still hold the
        // multi-page look.
        val multiplePageSet = pageSet.pages.size > 1
        if (multiplePageSet) {
            pageSetView.setPadding(0, 0, DisplayUtils.dpToPx(2), DisplayUtils.dpToPx(2))
        } else {
            pageSetView.setPadding(0, 0, 0, 0)
        }
        pageSetView.setBackgroundResource(
            if (multiplePageSet) R.drawable.bookmarks_multiple_page_set_background
            else android.R.color.transparent
        )
        // Takes the date of the first page, so the page set must hold at least one page.
        dateView.text = pageSet.pages[0].date
        itemView.setOnClickListener(DispatchClickListener(pageSet, itemListener))
        contextMenuView.setOnClickListener(BookmarkMenuListener(itemListener, pageSet, this))
    }
}
