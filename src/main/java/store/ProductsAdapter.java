package store;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.pressreader.android.core.catalog.bundles.Bundle;
import com.evsanor.pressreader.android.iap.IapProduct;

import java.util.ArrayList;
import java.util.List;

import app.click.ClickHandler;

/** The store's in-app products and bundles; a click goes to the listener. */
public class ProductsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public interface Listener {
        void onProductClick(IapProduct product);

        void onBundleClick(Bundle bundle);
    }

    public final List<Object> items = new ArrayList<>();
    public Listener listener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(new TextView(parent.getContext())) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object item = items.get(position);
        ((TextView) holder.itemView).setText(String.valueOf(item));
        holder.itemView.setOnClickListener(item instanceof IapProduct
                ? new ClickHandler(this, (IapProduct) item) : new ClickHandler(this, (Bundle) item));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
