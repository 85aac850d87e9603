/*
 * An Rx consumer that forwards each feed resource, loaded or error, unchanged to the completion
 * function given at construction. The function's Unit result is dropped.
 */
package te;

import java.util.List;

import io.reactivex.rxjava3.functions.Consumer;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import xa.Resource;

/** Hands a fetched RSS feed to the completion callback of RssFeedLoader's caller. */
public final class RssFeedConsumer implements Consumer<Resource<List<String>>> {
    public final Function1<Resource<List<String>>, Unit> completion;
    public final RssFeedLoader loader;

    public RssFeedConsumer(Function1<Resource<List<String>>, Unit> completion, RssFeedLoader loader) {
        this.completion = completion;
        this.loader = loader;
    }

    @Override
    public void accept(Resource<List<String>> resource) {
        completion.invoke(resource);
    }
}
