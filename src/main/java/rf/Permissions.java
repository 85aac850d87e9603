/*
 * A single static slot holds the pending runtime permission request: the permission name and a
 * callback that takes a Boolean result.
 */
package rf;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Runtime permission requests. */
public final class Permissions {
    public static Request pending;

    private Permissions() {
    }

    public static class Request {
        public final String permission;
        public final Function1<Boolean, Unit> callback;

        public Request(String permission, Function1<Boolean, Unit> callback) {
            this.permission = permission;
            this.callback = callback;
        }
    }
}
