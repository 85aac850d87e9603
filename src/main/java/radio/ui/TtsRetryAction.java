package radio.ui;

/** The "voice data missing" dialog's actions: 0 installs the voice data again, 1 gives up playback. */
public final class TtsRetryAction implements Runnable {
    public final RadioViewController controller;
    public final int action;

    public TtsRetryAction(RadioViewController controller, int action) {
        this.controller = controller;
        this.action = action;
    }

    @Override
    public void run() {
        if (action == 0) {
            // 10000: English is forced once the installer returns
            controller.launchTtsInstall(10000);
        } else {
            // Any action other than 0 gives up and stops playback.
            controller.viewModel.stopPlayback();
        }
    }
}
