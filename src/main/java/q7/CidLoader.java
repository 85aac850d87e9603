package q7;

import gg.LatestIssuesLoader;
import io.reactivex.rxjava3.disposables.CompositeDisposable;

/** The loads of one title (cid), made through the hub's latest-issues loader. */
public class CidLoader {
    public final String cid;
    public final LatestIssuesLoader loader;
    /**
     * Title loads and issue loads are kept in two groups, so each group can be cleared on its own.
     */
    public final CompositeDisposable subscriptions = new CompositeDisposable();
    public final CompositeDisposable issueSubscriptions = new CompositeDisposable();

    public CidLoader(String cid, LatestIssuesLoader loader) {
        this.cid = cid;
        this.loader = loader;
    }
}
