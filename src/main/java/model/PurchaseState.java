package model;

import java.util.Collections;
import java.util.List;

import products.Product;

/** What the payment options screen shows: whether products are still loading, and the featured ones. */
public class PurchaseState {
    public final boolean loading;
    public final List<Product> featuredProducts;
    public final Throwable error;

    public PurchaseState(boolean loading, List<Product> featuredProducts, Throwable error) {
        this.loading = loading;
        // A null list becomes an empty immutable list, so readers never null-check
        // featuredProducts.
        this.featuredProducts = featuredProducts == null ? Collections.emptyList() : featuredProducts;
        this.error = error;
    }
}
