/*
 * Hosts a single content controller inside a centered white panel over a dimmed full-screen layer,
 * and keeps the panel's size in step with what the content asks for. The panel owns a child router
 * whose root is the content. Code inside the dialog finds its host through of(), which walks up
 * the parent chain, and calls contentChanged() to have updateSize() re-read the ContentListener
 * size. A change in the panel's height also triggers updateSize(), posted so that it runs after
 * the current layout pass.
 */
package app.payment;

import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bluelinelabs.conductor.Controller;
import com.bluelinelabs.conductor.Router;
import com.bluelinelabs.conductor.RouterTransaction;

/**
 * Shows one content controller as a dialog over a dimmed screen. The content is hosted in a
 * child router inside dialogContent; a content that is a {@link ContentListener} decides the
 * dialog's size. Tapping outside the content closes the dialog.
 */
public class DialogController extends ClosableController {
    public FrameLayout dialogContent;
    private Controller content;

    /**
     * Conductor uses this Bundle constructor to recreate the controller; content stays null here,
     * so the child router's restored state supplies the content.
     */
    public DialogController(Bundle args) {
        super(args);
    }

    public DialogController(Controller content) {
        super(new Bundle());
        this.content = content;
    }

    public static DialogController of(Controller controller) {
        // The walk starts at the controller itself, so a DialogController passed in returns
        // itself; the result is null when no ancestor is a dialog.
        for (Controller c = controller; c != null; c = c.getParentController()) {
            if (c instanceof DialogController) {
                return (DialogController) c;
            }
        }
        return null;
    }

    public static void contentChanged(Controller controller) {
        DialogController dialog = of(controller);
        if (dialog != null) {
            dialog.updateSize();
        }
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedViewState) {
        FrameLayout root = new FrameLayout(container.getContext());
        root.setBackgroundColor(Color.argb(0x99, 0, 0, 0));
        root.setClickable(true);
        setCloseButton(root);
        dialogContent = new FrameLayout(container.getContext());
        dialogContent.setId(com.evsanor.sunstar.android.hc.R.id.dialog_content);
        // Clickable so that taps on the panel are consumed there and do not reach the root's close
        // handler.
        dialogContent.setClickable(true);
        dialogContent.setBackgroundColor(Color.WHITE);
        root.addView(dialogContent, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        Router childRouter = getChildRouter(dialogContent);
        // When the view is recreated, the child router may already hold its restored root, so the
        // content is set only on an empty router.
        if (!childRouter.hasRootController() && content != null) {
            childRouter.setRoot(RouterTransaction.with(content));
        }
        dialogContent.addOnLayoutChangeListener((v, l, t, r, b, ol, ot, or, ob) -> {
            if (b - t != ob - ot) {
                v.post(this::updateSize);
            }
        });
        return root;
    }

    public void updateSize() {
        View root = getView();
        if (root == null || dialogContent == null) {
            return;
        }
        Controller current = getCurrentController();
        if (current instanceof ContentListener) {
            Point size = new Point();
            ((ContentListener) current).getContentSize(root.getHeight(), size);
            ViewGroup.LayoutParams params = dialogContent.getLayoutParams();
            // Example: a root of 1000x1600 and a requested size of 1200x0 give width min(1200,
            // 1000) = 1000 and height WRAP_CONTENT. A request of zero or less means MATCH_PARENT
            // width, and an unmeasured root (width 0) leaves the requested value uncapped.
            int width = size.x > 0 ? Math.min(size.x, root.getWidth() > 0 ? root.getWidth() : size.x) : ViewGroup.LayoutParams.MATCH_PARENT;
            int height = size.y > 0 ? Math.min(size.y, root.getHeight() > 0 ? root.getHeight() : size.y) : ViewGroup.LayoutParams.WRAP_CONTENT;
            if (params.width != width || params.height != height) {
                params.width = width;
                params.height = height;
                dialogContent.setLayoutParams(params);
            }
        }
    }
}
