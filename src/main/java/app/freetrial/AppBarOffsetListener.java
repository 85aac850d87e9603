/*
 * Moves and resizes a collapsing toolbar title as an AppBarLayout scrolls, with one class serving
 * three kinds of toolbar. Each constructor stores its target and a mode, and that mode picks the
 * branch of onOffsetChanged. The target is kept as Object and cast back inside that branch, so the
 * mode and the target type must match. Each branch turns the offset into a collapse fraction,
 * which is 0 when fully expanded and 1 when fully collapsed.
 */
package app.freetrial;

import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.appbar.AppBarLayout;
import com.evsanor.pressreader.android.publications.view.PublicationsToolbar;
import com.evsanor.sunstar.android.hc.R;

import app.core.AppServices;
import app.settings.AppConfig;
import app.ui.ToolbarTitleController;

public final class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    public final int mode;
    public final Object target;

    @Override // com.google.android.material.appbar.AppBarLayout.OnOffsetChangedListener
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // AppBarLayout reports offsets from 0 down to minus the total scroll range, so the
        // fraction is the absolute ratio of the two; for range 200 and offset -50 it is 0.25. A
        // range of 0 would divide by zero, so the branches treat it as fraction 0 or skip the
        // update.
        switch (this.mode) {
            case 0:
            {
                TitleToolbarView toolbarView = (TitleToolbarView) this.target;
                int totalScrollRange = appBarLayout.getTotalScrollRange();
                float fraction = totalScrollRange != 0 ? Math.abs((float) verticalOffset / totalScrollRange) : 0.0f;
                TextView textView = appBarLayout.findViewById(R.id.toolbar_title);
                // Nothing changes while the title is hidden or gone, so it keeps its last
                // translation and size.
                if (!(textView.getVisibility() == View.VISIBLE)) {
                    return;
                }
                float collapsedSize = toolbarView.collapsedTextSize;
                textView.setTranslationX(toolbarView.titleOffsetX * fraction);
                // Text size runs linearly from the expanded size to the collapsed size: with 60px
                // expanded, 36px collapsed and fraction 0.25, it is 0.75 * 24 + 36 = 54px.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (1 - fraction) * (toolbarView.expandedTextSize - collapsedSize) + collapsedSize);
                return;
            }
            case 1:
            {
                PublicationsToolbar toolbar = (PublicationsToolbar) this.target;
                if (!toolbar.titleAnimationDisabled) {
                    int totalScrollRange = appBarLayout.getTotalScrollRange();
                    float fraction = totalScrollRange != 0 ? Math.abs((float) verticalOffset / totalScrollRange) : 0.0f;
                    toolbar.getToolbarTitle().setTranslationX(toolbar.getTitleOffsetX() * fraction);
                    if (toolbar.isTitleShiftEnabled()) {
                        // The vertical shift starts at -titleOffsetY when expanded and reaches 0
                        // when fully collapsed.
                        toolbar.getToolbarTitle().setTranslationY(toolbar.getTitleOffsetY() * (fraction - 1.0f));
                    } else {
                        toolbar.getToolbarTitle().setTranslationY(0.0f);
                    }
                    // Placing the pivot at the left edge and vertical middle makes the title
                    // shrink toward its left side.
                    toolbar.getToolbarTitle().setPivotX(0.0f);
                    toolbar.getToolbarTitle().setPivotY(toolbar.getToolbarTitle().getHeight() / 2);
                    // Scale goes from 1.0 when expanded to 0.6 when collapsed; fraction 0.5 gives
                    // 0.8.
                    float scale = (1.0f - fraction) * 0.4f + 0.6f;
                    toolbar.getToolbarTitle().setScaleX(scale);
                    toolbar.getToolbarTitle().setScaleY(scale);
                    // For a Fixed home toolbar, the values set above are overwritten: the title
                    // stays at its full horizontal offset and at 0.6 scale. It moves up by the
                    // toolbar's scroll range plus the offset, so 200 and -50 give -150.
                    if (AppServices.get().getAppConfig().getOemBuildParams().getHomeToolbarType() == AppConfig.HomeToolbarType.Fixed) {
                        toolbar.getToolbarTitle().setTranslationX(toolbar.getTitleOffsetX());
                        toolbar.getToolbarTitle().setTranslationY(-(float) (toolbar.getTotalScrollRange() + verticalOffset));
                        toolbar.getToolbarTitle().setPivotX(0.0f);
                        toolbar.getToolbarTitle().setPivotY(toolbar.getToolbarTitle().getHeight() / 2);
                        toolbar.getToolbarTitle().setScaleX(0.6f);
                        toolbar.getToolbarTitle().setScaleY(0.6f);
                        return;
                    }
                    return;
                }
                return;
            }
            default:
            {
                // Only the horizontal offset is updated here, and only while the controller has a
                // title view.
                ToolbarTitleController titleController = (ToolbarTitleController) this.target;
                int totalScrollRange = appBarLayout.getTotalScrollRange();
                if (totalScrollRange != 0) {
                    float fraction = Math.abs((float) verticalOffset / totalScrollRange);
                    TextView titleView = titleController.titleView;
                    if (titleView != null) {
                        titleView.setTranslationX(fraction * titleController.titleOffsetX);
                        return;
                    }
                    return;
                }
                return;
            }
        }
    }

    /**
     * The target type fixes the mode: PublicationsToolbar gives 1, ToolbarTitleController gives 2
     * (the default branch), and TitleToolbarView gives 0.
     */
    public AppBarOffsetListener(PublicationsToolbar target) {
        this.mode = 1;
        this.target = target;
    }

    public AppBarOffsetListener(ToolbarTitleController target) {
        this.mode = 2;
        this.target = target;
    }

    public AppBarOffsetListener(TitleToolbarView target) {
        this.mode = 0;
        this.target = target;
    }
}
