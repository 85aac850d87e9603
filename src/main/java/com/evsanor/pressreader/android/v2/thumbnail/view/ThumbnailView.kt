/*
 * A FrameLayout that inflates a thumbnail layout and fills it from a ThumbnailModel: a cover
 * bitmap loaded through Glide, a rotated corner ribbon and an optional control panel with title,
 * date, author and download progress. bindModel is the entry point: it resets the image and
 * download views, then calls updateThumbnailImage and updateRibbon and lays out the panel from the
 * public flags, so those flags must be set before binding. While attached to a window the view
 * holds one event-bus subscription for UpdateEvent, created in bindModel or onAttachedToWindow and
 * disposed in onDetachedFromWindow.
 */
package com.evsanor.pressreader.android.v2.thumbnail.view

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import book.Book
import app.bus.EventBus
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.GlideException
import com.evsanor.sunstar.android.hc.R
import consumers.UpdateEventConsumer
import drawable.LogoDrawable
import app.events.UpdateEvent
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import thumbnails.ThumbnailModel
import transformations.FitXyTransformation
import app.util.DisplayUtils
import androidx.core.content.ContextCompat
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.util.Util
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.lang.ref.WeakReference
import java.nio.ByteBuffer
import java.security.MessageDigest

open class ThumbnailView
constructor(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    private var model: ThumbnailModel? = null

    // These flags are read only while binding, so a change takes effect on the next bindModel
    // call.
    var monthYearDateFormat = false
    var showSingleLineTitle = false
    // Set by updateThumbnailSizeFlag. When false, the image view is sized from the model before
    // loading and returned to WRAP_CONTENT once the bitmap arrives.
    var thumbnailSizeExplicit = false
    var replaceTitleWithDate = false
    var showAuthor = false
    // Only whether this is null is read here; a non-null value makes the books placeholder appear
    // when the model has no thumbnail URL.
    var fakeThumbnailBackground: Int? = null
    var fakeThumbnailName = false
    var fakeThumbnailAuthor = false
    var thumbnailFitXy = false
    var showControlPanel = true
    var showTitle = true
    var showDate = true
    var showDownload = true

    open val layoutId = R.layout.thumbnail_view

    init {
        LayoutInflater
            .from(context)
            .inflate(layoutId, this)

        // Runs after inflation because it reads the inflated thumbnail's layout params.
        updateThumbnailSizeFlag()
    }

    // True only when neither dimension is WRAP_CONTENT; for example, width 100dp with height
    // WRAP_CONTENT gives false, so the size comes from the model.
    open fun updateThumbnailSizeFlag() {
        findViewById<ImageView>(R.id.thumbnail)!!.let {
            thumbnailSizeExplicit =
                it.layoutParams.width != ViewGroup.LayoutParams.WRAP_CONTENT
                        && it.layoutParams.height != ViewGroup.LayoutParams.WRAP_CONTENT
        }
    }

    open fun bindModel(model: ThumbnailModel) {
        this.model = model
        // When the view is not attached, subscribing waits for onAttachedToWindow, which reads the
        // stored model. The old subscription is disposed first, so only the consumer for the
        // current model listens.
        if (isAttachedToWindow) {
            subscription?.dispose()
            subscription = EventBus.instance.listen(UpdateEvent::class.java).observeOn(Schedulers.io()).subscribe(UpdateEventConsumer(this, model))
        }

        resetThumbnail()

        updateThumbnailImage(model)
        updateRibbon(model)

        findViewById<LinearLayout>(R.id.control_panel)!!.let { controlPanel ->
            controlPanel.visibility = if (showControlPanel) View.VISIBLE else View.GONE

            if (!showControlPanel) {
                return@let
            }

            // The title-only height is used when the title is shown and date, download and
            // replaceTitleWithDate are all off; any other combination gets the standard bar
            // height.
            controlPanel.layoutParams.height =
                context.resources.getDimensionPixelOffset(
                    if (showControlPanel && showTitle && !showDate && !showDownload && !replaceTitleWithDate)
                        R.dimen.thumbnail_control_bar_title_only_height
                    else
                        R.dimen.thumbnail_control_bar_height)

            val textContainerParams = (findViewById<LinearLayout>(R.id.text_container)!!.layoutParams as LinearLayout.LayoutParams)

            // The title view also appears when showDate and replaceTitleWithDate are both set,
            // because the date then moves into the title slot. Book items never show the separate
            // date view.
            val showTitleView = showTitle || showDate && replaceTitleWithDate
            val showDateView = showDate && !replaceTitleWithDate && model.item !is Book
            val showAuthorView = showAuthor
            val tvTitle = findViewById<TextView>(R.id.title)!!
            val tvDate = findViewById<TextView>(R.id.date)!!
            val tvAuthor = findViewById<TextView>(R.id.author)!!
            tvTitle.visibility = if (showTitleView) View.VISIBLE else View.GONE
            tvDate.visibility = if (showDateView) View.VISIBLE else View.GONE
            tvAuthor.visibility = if (showAuthorView) View.VISIBLE else View.GONE

            if (showTitleView) {
                // With showTitle, showDate and replaceTitleWithDate all true, this test fails and
                // the title view shows the formatted date. With showDate false, the real title is
                // used even if replaceTitleWithDate is set.
                if (showTitle && !(showDate && replaceTitleWithDate)) {
                    tvTitle.text = model.getTitle()
                } else if (replaceTitleWithDate) {
                    tvTitle.text = model.getFormattedDate(monthYearDateFormat)
                }

                tvTitle.maxLines = if (showSingleLineTitle) 1 else 2

                textContainerParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            } else {
                // With no title view, the text container gets a fixed height instead of wrapping
                // its content.
                textContainerParams.height = resources.getDimensionPixelOffset(R.dimen.thumbnail_date_only_text_height)
            }

            if (showDateView) {
                tvDate.text = model.getFormattedDate(monthYearDateFormat)
            }

            if (showAuthorView) {
                tvAuthor.text = model.getAuthor()
            }

            // The progress view is bound only when shown. resetThumbnail has already cleared its
            // previous item and disposables.
            findViewById<DownloadProgressView>(R.id.download_progress)!!.also {
                it.visibility = if (showDownload) View.VISIBLE else View.GONE

                if (showDownload) {
                    it.bind(model.getDownloadItem())
                }
            }

            controlPanel.setOnClickListener { model.onControlPanelClick(this@ThumbnailView) }
        }

        // A click anywhere else on the view goes to onClick. The control panel has its own
        // listener, onControlPanelClick.
        setOnClickListener {
            model.onClick(this@ThumbnailView)
        }
    }

    // Hides the panel and sets the placeholder background. It neither clears the current image nor
    // cancels a Glide request.
    fun showPlaceholder() {
        findViewById<LinearLayout>(R.id.control_panel)!!.visibility = View.GONE
        findViewById<ImageView>(R.id.thumbnail)!!.setBackgroundResource(R.drawable.publications_placholder)
    }

    // A None ribbon hides the view. Any other type shows it and styles it through setupRibbon.
    fun updateRibbon(model: ThumbnailModel) {
        model.getRibbonType().also {
            val visible = it != ThumbnailModel.RibbonType.None

            findViewById<View>(R.id.ribbon)!!.also { v ->
                v.visibility = if (visible) View.VISIBLE else View.GONE

                if (visible) {
                    setupRibbon(it)
                }
            }
        }
    }

    // The ribbon is rotated 45 degrees about its top-left corner and shifted so that it crosses
    // the corner. For a 100x20 px ribbon, cos 45 is about 0.707, so x is -70.7 + 14.1 + dpToPx(5)
    // and y is -20.
    open fun setupRibbon(ribbonType: ThumbnailModel.RibbonType) {
        findViewById<TextView>(R.id.ribbon)!!.let {
            // make ribbon to stick out of bounds
            val radLeft = Math.toRadians(45.0)
            val params = it.layoutParams as MarginLayoutParams
            val x = (-params.width * Math.cos(radLeft) +
                    params.height * Math.cos(radLeft) +
                    DisplayUtils.dpToPx(5)).toFloat()
            val y = (-params.height).toFloat()

            it.translationX = x
            it.translationY = y
            it.pivotX = 0f
            it.pivotY = 0f
            it.rotation = 45f

            // Both sample types share one string. Types not listed, such as None (which reaches
            // here only through a direct call), get an empty string.
            val text = when (ribbonType) {
                ThumbnailModel.RibbonType.Free -> resources.getString(R.string.ribbon_free)
                ThumbnailModel.RibbonType.SampleIssue -> resources.getString(R.string.ribbon_sample)
                ThumbnailModel.RibbonType.SampleBook -> resources.getString(R.string.ribbon_sample)
                ThumbnailModel.RibbonType.New -> resources.getString(R.string.ribbon_new)
                else -> ""
            }

            it.text = text
            // Only the book-sample ribbon keeps the string's own casing and uses its own color;
            // every other type is all caps on the main green.
            it.isAllCaps = ribbonType != ThumbnailModel.RibbonType.SampleBook

            val backgroundColorResId = when (ribbonType) {
                ThumbnailModel.RibbonType.SampleBook -> R.color.ribbon_book_sample_background
                else -> R.color.pressreader_main_green
            }
            it.setBackgroundColor(ContextCompat.getColor(context, backgroundColorResId))
        }
    }

    // Clears any earlier Glide request, image and overlay text before deciding what to show, so a
    // recycled view shows nothing stale.
    fun updateThumbnailImage(model: ThumbnailModel) {
        findViewById<ImageView>(R.id.thumbnail)!!.let {
            if (!thumbnailSizeExplicit) {
                it.layoutParams.width = model.width
                it.layoutParams.height = model.height
            }

            Glide.with(context).clear(it)
            it.setImageResource(0)
            it.scaleType = ImageView.ScaleType.FIT_CENTER

            val tvTitle = findViewById<TextView>(R.id.thumbnail_title)!!.also {
                it.text = ""
            }
            val tvAuthor = findViewById<TextView>(R.id.thumbnail_author)!!.also {
                it.text = ""
            }

            val thumbnailUrl = model.getThumbnail()
            // Without a URL, nothing is loaded. The optional placeholder and title or author
            // overlays stand in, and the tag is left unchanged.
            if (thumbnailUrl == null) {
                if (null != fakeThumbnailBackground) {
                    it.setImageResource(R.drawable.books_placeholder)
                    it.scaleType = ImageView.ScaleType.CENTER_CROP
                }

                if (fakeThumbnailName) {
                    tvTitle.text = model.getTitle()
                    tvTitle.visibility = View.VISIBLE
                }

                if (fakeThumbnailAuthor) {
                    tvAuthor.text = model.getAuthor()
                    tvAuthor.visibility = View.VISIBLE
                }

                return
            }

            // The tag holds the URL hash of the last load started. A load begins only when that
            // hash differs and the model size is one Glide accepts; otherwise the view stays
            // cleared from above.
            val modelHash = thumbnailUrl.hashCode()
            val valid = Util.isValidDimensions(model.width, model.height)
            if (it.tag != modelHash && valid)
                with(it) {
                    tag = modelHash
                    setBackgroundResource(R.drawable.publications_placholder)
                    // The shared logo shows at once and also serves as Glide's placeholder until
                    // the bitmap is ready.
                    setImageDrawable(logoDrawable)

                    Glide
                        .with(this@ThumbnailView.context)
                        .asBitmap()
                        .load(thumbnailUrl)
                        .placeholder(logoDrawable)
                        .transform(
                            if (thumbnailFitXy) {
                                FitXyTransformation(model.width, model.height)
                            } else {
                                ThumbnailTransformation(model, thumbnailUrl)
                            })
                        .listener(object : RequestListener<Bitmap> {
                            // Returning false lets Glide set the bitmap. The view then goes back
                            // to WRAP_CONTENT to take the bitmap's size, and the fallback text
                            // overlays are hidden.
                            override fun onResourceReady(resource: Bitmap, loadModel: Any, target: Target<Bitmap>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                                if (!thumbnailSizeExplicit) {
                                    layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
                                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                                }

                                tvTitle.visibility = View.GONE
                                tvAuthor.visibility = View.GONE

                                return false
                            }

                            override fun onLoadFailed(exception: GlideException?, loadModel: Any?, target: Target<Bitmap>, isFirstResource: Boolean): Boolean {
                                // Returning false leaves failure handling to Glide, so the
                                // placeholder drawable set through placeholder stays in place.
                                return false
                            }
                        })
                        .into(this)
                }
        }
    }

    // Setting the tag to 0 makes the next updateThumbnailImage call start a load even for the same
    // URL, unless that URL hashes to 0. The download view also drops its item and clears its
    // disposables.
    open fun resetThumbnail() {
        findViewById<ImageView>(R.id.thumbnail)!!.also {
            it.tag = 0
            it.setBackgroundResource(0)
            it.setImageDrawable(null)
        }

        findViewById<DownloadProgressView>(R.id.download_progress)!!.also {
            it.downloadItem = null
            it.disposables.clear()
        }
    }

    private var subscription: Disposable? = null

    // On re-attachment the ribbon is refreshed and the subscription is recreated for the stored
    // model; nothing happens if no model has been bound.
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        model?.let {
            updateRibbon(it)

            subscription = EventBus.instance
                .listen(UpdateEvent::class.java)
                .observeOn(Schedulers.io())
                .subscribe(UpdateEventConsumer(this, it))
        }
    }

    // Disposing here ends event delivery to this view while it is off screen.
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        subscription?.dispose()
    }

    companion object {

        /**
         * A single LogoDrawable shared by every ThumbnailView instance.
         */
        @JvmStatic
        val logoDrawable = LogoDrawable()

        /**
         * Returns the top margin plus the bar height. For example, a 4 px margin and a 40 px bar
         * give 44.
         */
        fun calculateControlPanelHeight(context: Context, titleOnly: Boolean): Int {
            var height = context.resources.getDimensionPixelOffset(R.dimen.thumbnail_control_bar_top_margin)
            height += context.resources.getDimensionPixelOffset(
                if (titleOnly)
                    R.dimen.thumbnail_control_bar_title_only_height
                else
                    R.dimen.thumbnail_control_bar_height)

            return height
        }
    }

    // A Glide transformation that hands the decoded bitmap to the model. Its identity rests on the
    // model's and the data's hash codes.
    class ThumbnailTransformation(model: ThumbnailModel, data: Any) : BitmapTransformation() {

        companion object {
            private val ID = "PR_ThumbnailTransformation"
            private val ID_BYTES = ID.toByteArray(Key.CHARSET)
        }
        /**
         * The model is held weakly so a pending load does not keep it alive; if it has been
         * collected, transform returns the bitmap unchanged.
         */
        private val modelRef: WeakReference<ThumbnailModel> = WeakReference(model)
        /**
         * Only the hashes are used for equality and cache keys, so they stay available even after
         * the model has been collected.
         */
        private val modelHash: Int = model.hashCode()
        private val dataHash: Int = data.hashCode()

        /**
         * The key is the ID bytes followed by each hash as four big-endian bytes. Two instances
         * with equal hashes therefore share disk cache entries.
         */
        override fun updateDiskCacheKey(messageDigest: MessageDigest) {
            messageDigest.update(ID_BYTES)
            messageDigest.update(ByteBuffer.allocate(4).putInt(modelHash).array())
            messageDigest.update(ByteBuffer.allocate(4).putInt(dataHash).array())
        }

        override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
            return modelRef.get()?.transformBitmap(toTransform) ?: toTransform
        }

        /**
         * Equality uses the same two hashes as the cache key and hashCode, which keeps Glide's
         * memory and disk cache lookups consistent.
         */
        override fun equals(other: Any?): Boolean {
            if (other is ThumbnailTransformation) {
                return modelHash == other.modelHash && dataHash == other.dataHash
            }
            return false
        }

        /**
         * Folds the ID and both hashes with the usual multiplier of 31, matching equals.
         */
        override fun hashCode(): Int {
            var result = ID.hashCode()
            result = 31 * result + modelHash
            result = 31 * result + dataHash
            return result
        }
    }
}
