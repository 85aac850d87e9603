package app.errors;

import android.os.Bundle;

import androidx.annotation.Nullable;

import app.mylibrary.ActionDispatcher;

/** A catalog search that failed: the message, and a retry that searches again with the current service. */
public class ErrorRetryController extends CatalogSearchErrorController {
    public ErrorRetryController(@Nullable Bundle args) {
        super(args);
        // Assigned after super(args) returns, so it is not in place while the base constructor
        // runs.
        listener = new ActionDispatcher(this);
    }
}
