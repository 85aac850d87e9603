/*
 * Models a plan from the server's product list. fromJson builds a SubscriptionProduct when the
 * entry has a "subscription" object, and a plain Product otherwise. Missing keys fall back to
 * null, zero or false. hasTrial and formatDescription work from the parsed trial length and price.
 */
package products;

import com.google.gson.JsonObject;

/**
 * A purchasable plan offered on the payment options screen, as the server lists it.
 */
public class Product {
    public String id;
    public String title;
    public String price;
    public int trialDays;
    public boolean activatable;

    public Product(String id, String title, String price, int trialDays, boolean activatable) {
        this.id = id;
        this.title = title;
        this.price = price;
        this.trialDays = trialDays;
        this.activatable = activatable;
    }

    public static Product fromJson(JsonObject json) {
        // Only an object counts here; a "subscription" that is null or a string yields a plain
        // Product.
        if (json.has("subscription") && json.get("subscription").isJsonObject()) {
            return new SubscriptionProduct(
                    json.has("id") ? json.get("id").getAsString() : null,
                    json.has("title") ? json.get("title").getAsString() : null,
                    json.has("price") ? json.get("price").getAsString() : null,
                    json.has("trialDays") ? json.get("trialDays").getAsInt() : 0,
                    json.has("activatable") && json.get("activatable").getAsBoolean(),
                    com.evsanor.pressreader.android.registration.Subscription.fromJson(json.getAsJsonObject("subscription")));
        }
        // Each field is read only when its key exists; absent keys give a null string, 0 days or
        // false.
        return new Product(
                json.has("id") ? json.get("id").getAsString() : null,
                json.has("title") ? json.get("title").getAsString() : null,
                json.has("price") ? json.get("price").getAsString() : null,
                json.has("trialDays") ? json.get("trialDays").getAsInt() : 0,
                json.has("activatable") && json.get("activatable").getAsBoolean());
    }

    public boolean hasTrial() {
        // Any positive trialDays counts as a trial; zero or a negative number means none.
        return trialDays > 0;
    }

    public boolean isActivatable() {
        return activatable;
    }

    public String formatDescription(String template) {
        // The template receives trialDays and then price; for example "%d days free, then %s" with
        // 7 and "$9.99" gives "7 days free, then $9.99".
        return String.format(template, trialDays, price);
    }
}
