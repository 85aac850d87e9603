package ch;

import io.reactivex.rxjava3.functions.Consumer;

import ng.RadioEvent;

/** Applies radio events from the event bus to the view model. */
public final class RadioEventConsumer implements Consumer<RadioEvent> {
    public final RadioViewModel viewModel;
    public final int mode;

    public RadioEventConsumer(RadioViewModel viewModel, int mode) {
        this.viewModel = viewModel;
        this.mode = mode;
    }

    @Override
    public void accept(RadioEvent event) {
        // Passes every event straight to the view model.
        viewModel.onRadioEvent(event);
    }
}
