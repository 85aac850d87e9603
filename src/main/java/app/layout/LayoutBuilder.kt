/*
 * Callers call the add methods in the order the views should appear from top to bottom, then
 * attach layout. Each add method creates its view and applies its own settings. It then hands the
 * view to the private add, which sets the id, centres it and appends it with its margins. addTitle
 * and addCaption are addText with fixed style and size presets. The two button methods differ only
 * in the Button they construct.
 */
package app.layout

import android.content.Context
import android.graphics.Typeface
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.util.DisplayUtils

/**
 * Builds a simple vertical screen in code: images, texts and buttons stacked in one LinearLayout,
 * each centred horizontally with its own margins. Margins and sizes are in pixels; a 0 size or id
 * means the default.
 */
class LayoutBuilder @JvmOverloads constructor(
    val context: Context,
    horizontalPadding: Int = 0,
    verticalPadding: Int = 0,
    wrapWidth: Boolean = false
) {
    /**
     * Built once with the builder. The horizontal padding applies to left and right, and the
     * vertical padding to top and bottom. wrapWidth switches the width from MATCH_PARENT to
     * WRAP_CONTENT, and the height always wraps content.
     */
    @JvmField
    val layout: LinearLayout = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)
        layoutParams = ViewGroup.LayoutParams(
            if (wrapWidth) ViewGroup.LayoutParams.WRAP_CONTENT else ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    private fun add(view: View, marginTop: Int, marginBottom: Int, marginLeft: Int, marginRight: Int,
                    width: Int, height: Int, viewId: Int) {
        // An id of 0 keeps the view's existing id.
        if (viewId != 0) {
            view.id = viewId
        }
        val params = LinearLayout.LayoutParams(width, height)
        // This gravity places the child inside the vertical layout, so each view is centred across
        // the width.
        params.gravity = Gravity.CENTER_HORIZONTAL
        // setMargins takes left, top, right, bottom, hence the reordering from this method's
        // parameter order.
        params.setMargins(marginLeft, marginTop, marginRight, marginBottom)
        layout.addView(view, params)
    }

    @JvmOverloads
    fun addImage(
        resId: Int,
        marginTop: Int = 0,
        marginBottom: Int = 0,
        width: Int = 0,
        height: Int = 0
    ): ImageView {
        val image = ImageView(context)
        image.setImageResource(resId)
        // Images get only top and bottom margins and never an id. A width or height of 0 becomes
        // WRAP_CONTENT, so an exact 0-pixel size cannot be requested here.
        add(image, marginTop, marginBottom, 0, 0,
            if (width == 0) ViewGroup.LayoutParams.WRAP_CONTENT else width,
            if (height == 0) ViewGroup.LayoutParams.WRAP_CONTENT else height, 0)
        return image
    }

    @JvmOverloads
    fun addText(
        textRes: Int,
        marginTop: Int = 0,
        marginBottom: Int = 0,
        marginLeft: Int = 0,
        marginRight: Int = 0,
        textColor: Int = 0,
        gravity: Int = 0,
        textStyle: Int = Typeface.NORMAL,
        width: Int = 0,
        height: Int = 0,
        textSize: Int = 0,
        viewId: Int = 0
    ): TextView {
        val text = TextView(context)
        text.setText(textRes)
        // This is the text's gravity inside the TextView, separate from the view's centring in the
        // layout; 0 means centred horizontally.
        text.gravity = if (gravity == 0) Gravity.CENTER_HORIZONTAL else gravity
        // A colour of 0 keeps the theme's text colour.
        if (textColor != 0) {
            text.setTextColor(textColor)
        }
        // Keeps the current typeface family and only applies the style, for example Typeface.BOLD.
        text.setTypeface(text.typeface, textStyle)
        if (textSize != 0) {
            // The size is taken as raw pixels. addTitle and addCaption convert their sp constants
            // with DisplayUtils.spToPx before calling.
            text.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())
        }
        add(text, marginTop, marginBottom, marginLeft, marginRight,
            if (width == 0) ViewGroup.LayoutParams.WRAP_CONTENT else width,
            if (height == 0) ViewGroup.LayoutParams.WRAP_CONTENT else height, viewId)
        return text
    }

    fun addTitle(
        textRes: Int,
        marginTop: Int = 0,
        marginBottom: Int = 0,
        marginLeft: Int = 0,
        marginRight: Int = 0,
        viewId: Int = 0
    ): TextView = addText(textRes, marginTop, marginBottom, marginLeft, marginRight,
        textStyle = Typeface.BOLD, textSize = DisplayUtils.spToPx(TITLE_SP), viewId = viewId)

    fun addCaption(
        textRes: Int,
        marginTop: Int = 0,
        marginBottom: Int = 0,
        marginLeft: Int = 0,
        marginRight: Int = 0,
        viewId: Int = 0
    ): TextView = addText(textRes, marginTop, marginBottom, marginLeft, marginRight,
        textSize = DisplayUtils.spToPx(CAPTION_SP), viewId = viewId)

    /**
     * Width and height default to WRAP_CONTENT directly and are passed on unchanged. So, unlike
     * images and texts, a 0 here means a 0-pixel size.
     */
    @JvmOverloads
    fun addButton(
        textRes: Int,
        marginTop: Int = 0,
        marginBottom: Int = 0,
        listener: View.OnClickListener? = null,
        width: Int = ViewGroup.LayoutParams.WRAP_CONTENT,
        height: Int = ViewGroup.LayoutParams.WRAP_CONTENT,
        viewId: Int = 0
    ): Button = addButtonView(Button(context), textRes, marginTop, marginBottom, listener, width, height, viewId)

    /**
     * Same as addButton, but built with the platform's borderless button style attribute.
     */
    @JvmOverloads
    fun addSecondaryButton(
        textRes: Int,
        marginTop: Int = 0,
        marginBottom: Int = 0,
        listener: View.OnClickListener? = null,
        width: Int = ViewGroup.LayoutParams.WRAP_CONTENT,
        height: Int = ViewGroup.LayoutParams.WRAP_CONTENT,
        viewId: Int = 0
    ): Button = addButtonView(Button(context, null, android.R.attr.borderlessButtonStyle), textRes, marginTop,
        marginBottom, listener, width, height, viewId)

    private fun addButtonView(button: Button, textRes: Int, marginTop: Int, marginBottom: Int,
                              listener: View.OnClickListener?, width: Int, height: Int, viewId: Int): Button {
        button.setText(textRes)
        // A null listener is accepted and clears any click handler.
        button.setOnClickListener(listener)
        add(button, marginTop, marginBottom, 0, 0, width, height, viewId)
        return button
    }

    companion object {
        /**
         * Sizes in sp, converted to pixels each time addTitle or addCaption runs.
         */
        const val TITLE_SP = 22
        const val CAPTION_SP = 16
    }
}
