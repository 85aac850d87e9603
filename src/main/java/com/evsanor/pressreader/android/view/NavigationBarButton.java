package com.evsanor.pressreader.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import app.navigation.Destinations;
import app.navigation.Navigation;
import app.ui.ViewClickListener;

/**
 * A button of the navigation bar: it names its bar button and main destination. A click is
 * tracked (except More), passed to the item click listener and posted as a NavigationEvent.
 */
public class NavigationBarButton extends AppCompatTextView {
    public static class EventMapping {
        public String toEventName(Destinations.Destination destination) {
            // Example: a destination named Home gives "navigation:home". Locale.US keeps the
            // lowercasing the same on every device locale.
            return "navigation:" + destination.name().toLowerCase(java.util.Locale.US);
        }
    }

    public Navigation.ButtonName buttonName;
    public Destinations.Destination destination;
    public View.OnClickListener itemClickListener;
    public final EventMapping mapping = new EventMapping();

    public NavigationBarButton(Context context) {
        this(context, null);
    }

    public NavigationBarButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The view's own click handling. Outside handlers go through setItemClickListener, so they
        // never replace it.
        super.setOnClickListener(new ViewClickListener(this));
    }

    public NavigationBarButton(Context context, Navigation.ButtonName buttonName, Destinations.Destination destination) {
        // Chains through the two-argument constructor so the click listener is installed here too.
        this(context, null);
        this.buttonName = buttonName;
        this.destination = destination;
    }

    public Navigation.ButtonName getButtonName() {
        return buttonName;
    }

    public void setItemClickListener(View.OnClickListener listener) {
        itemClickListener = listener;
    }
}
