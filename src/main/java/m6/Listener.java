package m6;

import com.google.android.gms.tasks.OnCompleteListener;

/** Hears a play-services task complete (for example the messaging token request). */
public interface Listener extends OnCompleteListener<String> {
}
