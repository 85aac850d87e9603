/*
 * Parses an owned product from JSON into its description and an optional renewal date. Missing or
 * JSON-null text fields become null. renewalDate is parsed with the shared date format, and its
 * ParseException reaches the caller.
 */
package products;

import com.google.gson.JsonObject;

import java.text.ParseException;
import java.util.Date;

import app.format.Formats;

/** A product the account owns, and when it renews (null when it does not). */
public class PurchasedProduct {
    public final ProductDescription product;
    public final Date renewalDate;

    public PurchasedProduct(ProductDescription product, Date renewalDate) {
        this.product = product;
        this.renewalDate = renewalDate;
    }

    public static class ProductDescription {
        public final String id;
        public final String name;
        public final String description;

        public ProductDescription(String id, String name, String description) {
            this.id = id;
            this.name = name;
            this.description = description;
        }
    }

    public static PurchasedProduct fromJson(JsonObject o) throws ParseException {
        Date renewal = null;
        // An absent or JSON-null renewalDate means the product does not renew, so the date stays
        // null.
        if (o.has("renewalDate") && !o.get("renewalDate").isJsonNull()) {
            // Parses while holding the shared format's lock, so threads using the same object
            // never parse at the same time.
            synchronized (Formats.DATE_FORMAT) {
                renewal = Formats.DATE_FORMAT.parse(o.get("renewalDate").getAsString());
            }
        }
        return new PurchasedProduct(new ProductDescription(string(o, "id"), string(o, "name"), string(o, "description")), renewal);
    }

    private static String string(JsonObject o, String name) {
        // Unlike a check with has alone, this also turns a JSON null into null instead of calling
        // getAsString on it.
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : null;
    }
}
