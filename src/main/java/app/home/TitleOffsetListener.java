package app.home;

import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.appbar.AppBarLayout;
import com.evsanor.sunstar.android.hc.R;

import kotlin.jvm.internal.Intrinsics;

/**
 * Ties the title size and shift to how far the app bar has collapsed.
 */
public final class TitleOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    public final HomeController controller;
    public final float titleOffset;

    @Override
    public final void onOffsetChanged(AppBarLayout layout, int offset) {
        HomeController controller = this.controller;
        Intrinsics.checkNotNullParameter(controller, "this$0");
        int totalScrollRange = layout.getTotalScrollRange();
        float fraction;
        // fraction goes from 0 when expanded to 1 when fully collapsed; with no scroll range it
        // stays 0, which avoids a division by zero.
        if (totalScrollRange != 0) {
            fraction = Math.abs((float) offset / totalScrollRange);
        } else {
            fraction = 0.0F;
        }
        TextView title = layout.findViewById(R.id.toolbar_title);
        Intrinsics.checkNotNullExpressionValue(title, "title");
        if (title.getVisibility() == View.VISIBLE) {
            // scale the title between the expanded and the collapsed size
            float collapsedSize = controller.collapsedTitleSize;
            // For example, with expanded 30, collapsed 20 and fraction 0.5, the size is 25.
            title.setTextSize(TypedValue.COMPLEX_UNIT_PX, (controller.expandedTitleSize - collapsedSize) * (1 - fraction) + collapsedSize);
        }
        if (controller.translateTitle) {
            // The title shifts by the full offset only when fully collapsed.
            title.setTranslationX(fraction * titleOffset);
        }
    }

    public TitleOffsetListener(HomeController controller, float titleOffset) {
        this.controller = controller;
        this.titleOffset = titleOffset;
    }
}
