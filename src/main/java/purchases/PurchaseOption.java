package purchases;

/** A way the account can pay (e.g. a card on file), as the server lists it. */
public class PurchaseOption {
    /**
     * The server's option id. It is also this option's key in the map of options.
     */
    public final int id;
    public final String name;

    public PurchaseOption(int id, String name) {
        this.id = id;
        this.name = name;
    }
}
