package app.errors;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evsanor.sunstar.android.hc.R;

import app.mylibrary.ActionDispatcher;
import z.ServiceProvider;

/** A catalog search that needs an account: the message and sign in; after a service change it searches again with the default service. */
public class ErrorSignInController extends CatalogSearchErrorController {
    public ErrorSignInController(@Nullable Bundle args) {
        super(args);
        listener = new ActionDispatcher(this);
    }

    @Override
    protected void onButton(TextView button) {
        button.setText(R.string.sing_in);
        // ServiceProvider.current() is read on each click, not when the button is bound, so a
        // later service change is used.
        button.setOnClickListener(v -> getPageController().signIn(getRouter(), ServiceProvider.current()));
    }
}
