package app.home;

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
        float titleOffset = this.titleOffset;
        Intrinsics.checkNotNullParameter(controller, "this$0");
        int totalScrollRange = layout.getTotalScrollRange();
        float abs;
        // abs goes from 0 when expanded to 1 when fully collapsed; with no scroll range it stays
        // 0, which avoids a division by zero.
        if (totalScrollRange != 0) {
            abs = Math.abs((float) offset / totalScrollRange);
        } else {
            abs = 0.0F;
        }
        TextView view = (TextView) layout.findViewById(R.id.toolbar_title);
        Intrinsics.checkNotNullExpressionValue(view, "title");
        if ((view.getVisibility() == 0 ? 1 : 0) != 0) {
            // scale the title between the expanded and the collapsed size
            float collapsedSize = controller.collapsedTitleSize;
            // Unit 0 is pixels. For example, with expanded 30, collapsed 20 and abs 0.5, the size
            // is 25.
            view.setTextSize(0, (controller.expandedTitleSize - collapsedSize) * (1 - abs) + collapsedSize);
        }
        if (controller.translateTitle) {
            // The title shifts by the full offset only when fully collapsed.
            view.setTranslationX(abs * titleOffset);
        }
    }

    public TitleOffsetListener(HomeController controller, float titleOffset) {
        this.controller = controller;
        this.titleOffset = titleOffset;
    }
}
