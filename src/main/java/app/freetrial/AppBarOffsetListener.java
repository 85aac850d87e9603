package app.freetrial;

import android.widget.TextView;

import com.google.android.material.appbar.AppBarLayout;
import com.evsanor.pressreader.android.publications.view.PublicationsToolbar;
import com.evsanor.sunstar.android.hc.R;

import app.core.AppServices;
import app.settings.AppConfig;
import app.ui.ToolbarTitleController;

/**
 * App bar listener shared by three toolbar types; the constructor used sets mode and the target's
 * type.
 */
public final class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    public final int mode;
    public final Object target;

    @Override // com.google.android.material.appbar.AppBarLayout.OnOffsetChangedListener
    public final void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        switch (this.mode) {
            case 0:
            {
                TitleToolbarView toolbarView = (TitleToolbarView) this.target;
                int totalScrollRange = appBarLayout.getTotalScrollRange();
                // Fraction collapsed, 0 expanded to 1 collapsed; offset -60 over range 120 gives
                // 0.5. A zero range counts as expanded.
                float abs = totalScrollRange != 0 ? Math.abs((float) i / totalScrollRange) : 0.0f;
                TextView textView = (TextView) appBarLayout.findViewById(R.id.toolbar_title);
                if (!(textView.getVisibility() == 0)) {
                    return;
                }
                float f = toolbarView.collapsedTextSize;
                textView.setTranslationX(toolbarView.titleOffsetX * abs);
                // Text size goes linearly from expanded to collapsed; with sizes 30 and 20 and
                // fraction 0.5 it is 25 px.
                textView.setTextSize(0, (((float) 1) - abs) * (toolbarView.expandedTextSize - f) + f);
                return;
            }
            case 1:
            {
                PublicationsToolbar toolbar = (PublicationsToolbar) this.target;
                if (!toolbar.titleAnimationDisabled) {
                    int totalScrollRange2 = appBarLayout.getTotalScrollRange();
                    float abs2 = totalScrollRange2 != 0 ? Math.abs((float) i / totalScrollRange2) : 0.0f;
                    toolbar.getToolbarTitle().setTranslationX(toolbar.getTitleOffsetX() * abs2);
                    if (toolbar.isTitleShiftEnabled()) {
                        // When shifting is on, the title moves up by the full Y offset at expanded
                        // and reaches 0 at collapsed.
                        toolbar.getToolbarTitle().setTranslationY(toolbar.getTitleOffsetY() * (abs2 - 1.0f));
                    } else {
                        toolbar.getToolbarTitle().setTranslationY(0.0f);
                    }
                    toolbar.getToolbarTitle().setPivotX(0.0f);
                    // Pivot at the left edge and vertical middle, so scaling leaves the title's
                    // left edge and centre line in place.
                    toolbar.getToolbarTitle().setPivotY(toolbar.getToolbarTitle().getHeight() / 2);
                    TextView toolbarTitle = toolbar.getToolbarTitle();
                    // Scale goes from 1.0 expanded to 0.6 collapsed; fraction 0.5 gives 0.8.
                    float f2 = (1.0f - abs2) * 0.4f + 0.6f;
                    toolbarTitle.setScaleX(f2);
                    toolbar.getToolbarTitle().setScaleY(f2);
                    // An always-collapsed toolbar overrides the values above, fixing scale 0.6 and
                    // keeping the title level as the bar scrolls.
                    if (AppServices.get().getAppConfig().getOemBuildParams().getHomeToolbarType() == AppConfig.HomeToolbarType.Fixed) {
                        toolbar.getToolbarTitle().setTranslationX(toolbar.getTitleOffsetX());
                        toolbar.getToolbarTitle().setTranslationY(-(float) (toolbar.getTotalScrollRange() + i));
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
                ToolbarTitleController titleController = (ToolbarTitleController) this.target;
                int totalScrollRange3 = appBarLayout.getTotalScrollRange();
                // A zero scroll range leaves the title untouched, avoiding a divide by zero.
                if (totalScrollRange3 != 0) {
                    float abs3 = Math.abs(((float) i) / ((float) totalScrollRange3));
                    TextView textView2 = titleController.titleView;
                    if (textView2 != null) {
                        textView2.setTranslationX(abs3 * titleController.titleOffsetX);
                        return;
                    }
                    return;
                }
                return;
            }
        }
    }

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
