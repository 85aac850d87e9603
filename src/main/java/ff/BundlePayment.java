package ff;

import com.evsanor.pressreader.android.core.GetIssuesResponse;

/** Paying for a bundle of titles. */
public final class BundlePayment {
    private BundlePayment() {
    }

    /** What the payment is for: the issue response of the title the bundle was offered on. */
    public static class Options {
        public GetIssuesResponse issuesResponse;
    }
}
