/*
 * A list adapter whose rows show in-app products and bundles, with each row's text taken from the
 * item's string form. Clicks are routed through a ClickHandler built for the concrete item type.
 */
package store;

import android.view.View;

import com.evsanor.pressreader.android.core.catalog.bundles.Bundle;
import com.evsanor.pressreader.android.iap.IapProduct;

import app.click.ClickHandler;
import lists.TextRowAdapter;

/** The store's in-app products and bundles; a click goes to the listener. */
public class ProductsAdapter extends TextRowAdapter<Object> {
    public interface Listener {
        void onProductClick(IapProduct product);

        void onBundleClick(Bundle bundle);
    }

    public Listener listener;

    @Override
    protected CharSequence textOf(Object item) {
        return String.valueOf(item);
    }

    @Override
    protected View.OnClickListener clickListenerFor(Object item) {
        // Any item that is not an IapProduct is cast to Bundle, so the list must hold only these
        // two types.
        return item instanceof IapProduct
                ? new ClickHandler(this, (IapProduct) item) : new ClickHandler(this, (Bundle) item);
    }
}
