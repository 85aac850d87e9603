package device;

/** A device registered to the user's account. */
public class Device {
    public String id;
    public String name;
    public String type;
}
