package app.callbacks;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * A callback that receives one value; it is an Rx Consumer, so it can be passed to subscribe.
 */
public interface ValueConsumer<T> extends Consumer<T> {
}
