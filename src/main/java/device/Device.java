package device;

/** A device registered to the user's account. */
public class Device {
    public final String id;
    public final String name;
    public final String type;

    public Device(String id, String name, String type) {
        this.id = id;
        this.name = name;
        this.type = type;
    }
}
