/*
 * Configures a reusable feed section header for one SectionHeaderBlock.SectionType. bind passes
 * the type to bindSectionType, which sets the title, font size, bottom margin, elevation, "see
 * all" label, icon, top divider and click handlers. Each branch covers every type, so a value left
 * over from an earlier bind is always overwritten. The label and the icon both get a
 * SectionHeaderClickListener carrying the type, the holder and 0 for the label or 1 for the icon.
 * setDividerVisible and updateIcon are public, so callers can change the bottom divider and the
 * icon after binding.
 */
package app.viewholders

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.ViewCompat
import app.feed.SectionHeaderBlock
import app.layout.ArticlePreviewLayoutManager
import app.listeners.ItemListener
import app.odyssey.PdfDocumentHandle
import app.core.AppServices
import app.settings.AppConfig
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.reading.smartflow.SmartFlow
import com.evsanor.sunstar.android.hc.R

class SectionHeaderViewHolder(view: View) : FeedItemViewHolder<SectionHeaderBlock>(view) {

    companion object {
        fun inflate(parent: ViewGroup?): SectionHeaderViewHolder {
            // attachToRoot is false, so the parent only supplies layout params and the view is not
            // added to it here.
            val view = LayoutInflater.from(parent?.context).inflate(R.layout.section_header, parent, false)
            return SectionHeaderViewHolder(view)
        }
    }

    private val titleContainer : ViewGroup = view.findViewById(R.id.title_container)!!
    private val titleView: TextView = view.findViewById(R.id.title)!!
    private val imageView: ImageView = view.findViewById(R.id.image)!!
    private val labelView: TextView = view.findViewById(R.id.label)!!
    /**
     * The only view looked up without !!, so a layout without a description view is accepted.
     */
    private val descriptionView: TextView? = view.findViewById(R.id.description)
    private val topDivider: View = view.findViewById(R.id.top_divider)!!
    private val bottomDivider : View = view.findViewById(R.id.bottom_divider)!!

    override fun bind(
            service: Service,
            model: SectionHeaderBlock,
            listener: ItemListener,
            pdfDocumentHandle: PdfDocumentHandle?,
            articlePreviewLayoutManager: ArticlePreviewLayoutManager,
            mode: SmartFlow.Mode
    ) {
        bindSectionType(model.sectionType, listener)
    }

    private fun bindSectionType(type: SectionHeaderBlock.SectionType, itemListener: ItemListener?) {
        val ctx = itemView.context

        // If the configured label string is empty, the placeholder is used instead; the RSS title
        // falls back the same way.
        var title = ctx.getString(R.string.newspaper_details_label)
        if (title.isEmpty()) {
            title = ctx.getString(R.string.newspaper_details_label_placeholder)
        }
        var rssTitle = ctx.getString(R.string.home_collection_name)
        if (rssTitle.isEmpty()) {
            rssTitle = ctx.getString(R.string.online_stories)
        }

        // An exhaustive when over SectionType, used as an expression, so a new enum value will not
        // compile until it gets a title.
        when (type) {
            SectionHeaderBlock.SectionType.NEWSPAPER -> title
            SectionHeaderBlock.SectionType.HEADER -> title
            SectionHeaderBlock.SectionType.RSS -> rssTitle
            SectionHeaderBlock.SectionType.DOWNLOADED -> ctx.getString(R.string.my_downloads)
            SectionHeaderBlock.SectionType.BOOKMARKS -> ctx.getString(R.string.saved_articles)
            SectionHeaderBlock.SectionType.INTERESTS -> ctx.getString(R.string.recommended_interests)
            SectionHeaderBlock.SectionType.SEARCH_PUBLICATIONS -> ctx.getString(R.string.local_store_title)
            SectionHeaderBlock.SectionType.SEARCH_INTERESTS -> ctx.getString(R.string.userinterests_title)
            SectionHeaderBlock.SectionType.SEARCH_STORIES -> ctx.getString(R.string.stories)
            SectionHeaderBlock.SectionType.SEARCH_BOOKS -> ctx.getString(R.string.books)
        }.let {
            titleView.text = it
        }

        titleView.apply {
            val textSize =
                    when(type) {
                        SectionHeaderBlock.SectionType.NEWSPAPER -> R.dimen.section_header_font_large
                        SectionHeaderBlock.SectionType.HEADER -> R.dimen.section_header_font_large
                        else -> R.dimen.section_header_font
                    }
            // getDimension already returns pixels, so the size is set in PX units to avoid scaling
            // it twice. NEWSPAPER and HEADER use the large font.
            setTextSize(TypedValue.COMPLEX_UNIT_PX, ctx.resources.getDimension(textSize))
        }

        titleContainer.apply {
            (layoutParams as ViewGroup.MarginLayoutParams).apply {
                // Only HEADER gets zero bottom margin; every other type uses the padding
                // dimension, truncated to an int.
                bottomMargin = when(type) {
                    SectionHeaderBlock.SectionType.HEADER -> 0
                    else -> ctx.resources.getDimension(R.dimen.section_header_padding_bottom).toInt()
                }
            }
        }

        // Casts assume the parent supplies MarginLayoutParams.
        val itemLayoutParams = itemView.layoutParams as ViewGroup.MarginLayoutParams
        // Only INTERESTS is raised; every other type is reset to 0 so a recycled view does not
        // keep the elevation.
        if (type == SectionHeaderBlock.SectionType.INTERESTS) {
            ViewCompat.setElevation(itemView, ctx.resources.getDimension(R.dimen.feed_interests_section_elevation))
        } else {
            ViewCompat.setElevation(itemView, 0f)
        }

        // Reset on every bind because the view is reused across types.
        itemLayoutParams.topMargin = 0

        labelView.apply {
            text = when (type) {
                SectionHeaderBlock.SectionType.NEWSPAPER -> ctx.getString(R.string.see_all)
                SectionHeaderBlock.SectionType.RSS -> ""
                SectionHeaderBlock.SectionType.DOWNLOADED -> ctx.getString(R.string.see_all)
                SectionHeaderBlock.SectionType.BOOKMARKS -> ""
                SectionHeaderBlock.SectionType.HEADER -> ""
                SectionHeaderBlock.SectionType.INTERESTS -> ctx.getString(R.string.see_all)
                SectionHeaderBlock.SectionType.SEARCH_PUBLICATIONS -> ctx.getString(R.string.see_all)
                SectionHeaderBlock.SectionType.SEARCH_INTERESTS -> ctx.getString(R.string.see_all)
                SectionHeaderBlock.SectionType.SEARCH_STORIES -> ctx.getString(R.string.see_all)
                SectionHeaderBlock.SectionType.SEARCH_BOOKS -> ctx.getString(R.string.see_all)
            }

            // RSS, BOOKMARKS and HEADER get empty text and so are GONE; all other types show "see
            // all".
            visibility = if (text.isNotEmpty()) View.VISIBLE else View.GONE

            setOnClickListener(SectionHeaderClickListener(itemListener, type, this@SectionHeaderViewHolder, 0))
        }
        // Only RSS asks for an icon. 0 means no icon, and updateIcon then hides the image.
        val icon = when (type) {
            SectionHeaderBlock.SectionType.RSS -> R.drawable.ic_menu_24dp
            else -> 0
        }

        updateIcon(icon)

        topDivider.apply {
            // Shown only for RSS. INVISIBLE rather than GONE keeps the divider's space in the
            // layout.
            visibility = if (type == SectionHeaderBlock.SectionType.RSS ) View.VISIBLE  else View.INVISIBLE
        }
        imageView.setOnClickListener(SectionHeaderClickListener(itemListener, type, this@SectionHeaderViewHolder, 1))
    }

    override fun recycle() {
    }

    /**
     * Hiding uses INVISIBLE, so the header height does not change with the divider.
     */
    fun setDividerVisible(visible : Boolean) {
        this.bottomDivider.apply {
            visibility = if (visible) View.VISIBLE else View.INVISIBLE
        }
    }

    fun updateIcon(resourceId: Int) {
        this.imageView.apply {
            setImageResource(resourceId)
            // The icon shows only when there is a resource and the build's home toolbar is Sticky.
            // An RSS header with any other toolbar type hides the icon.
            visibility = if (resourceId != 0 && AppServices.get().config().oemBuildParams.homeToolbarType == AppConfig.HomeToolbarType.Sticky) View.VISIBLE else View.GONE
        }
    }
}
