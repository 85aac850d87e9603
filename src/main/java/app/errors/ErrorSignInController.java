package app.errors;

import android.os.Bundle;

import androidx.annotation.Nullable;

/** A catalog search that needs an account: the message; after a service change it searches again with the default service. */
public class ErrorSignInController extends CatalogSearchErrorController {
    public ErrorSignInController(@Nullable Bundle args) {
        super(args);
    }
}
