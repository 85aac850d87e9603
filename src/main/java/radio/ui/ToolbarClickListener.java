/*
 * Handles a click on one radio screen button, chosen by kind. Close, table of contents and
 * play/pause are handled first, since they also work when no transport controls exist. The
 * remaining kinds need controls and do nothing without them. Skips and seeks go to the controls,
 * and the speed button also updates the stored radio settings.
 */
package radio.ui;

import android.support.v4.media.session.MediaControllerCompat;
import android.view.View;

import androidx.appcompat.app.AlertDialog;


import java.util.List;

import app.core.AppServices;
import ch.RadioSettings;
import ch.RadioViewModel;
import items.ListItem;
import lists.ItemAdapter;

/**
 * The radio screen's buttons: 0 close, 1 table of contents, 2 play/pause, 3 next, 4 previous,
 * 5 forward 15 s, 6 back 15 s, 7 playback speed.
 */
public final class ToolbarClickListener implements View.OnClickListener {
    public final RadioViewController controller;
    public final int kind;

    public ToolbarClickListener(RadioViewController controller, int kind) {
        this.controller = controller;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        RadioViewModel viewModel = controller.viewModel;
        // Controls are read once per click and are null while no media connection exists.
        MediaControllerCompat.TransportControls controls = viewModel.getTransportControls();
        switch (kind) {
            case 0:
                controller.getRouter().popController(controller);
                return;
            case 1: {
                List<String> toc = viewModel.tocEntries.getValue();
                // With no table of contents, the click does nothing.
                if (toc == null || toc.isEmpty()) {
                    return;
                }
                ItemAdapter adapter = new ItemAdapter();
                for (int i = 0; i < toc.size(); i++) {
                    // Each row's id is its index as text, which is parsed back into the queue item
                    // id when picked.
                    adapter.items.add(new ListItem(String.valueOf(i), toc.get(i)));
                }
                AlertDialog dialog = AppServices.get().dialogFactory().showList(v.getContext(), null, adapter);
                // The pick handler reads the transport controls again when a row is picked, since
                // they may change while the list is open.
                adapter.listener = item -> {
                    dialog.dismiss();
                    MediaControllerCompat.TransportControls c = viewModel.getTransportControls();
                    if (c != null) {
                        c.skipToQueueItem(Integer.parseInt(item.id));
                    }
                };
                return;
            }
            case 2:
                // Playing pauses. Not active starts playback through the view model, which works
                // without controls. Active but not playing resumes through the controls.
                if (Boolean.TRUE.equals(viewModel.playing.getValue())) {
                    if (controls != null) {
                        controls.pause();
                    }
                } else if (!viewModel.isActive) {
                    viewModel.start();
                } else if (controls != null) {
                    controls.play();
                }
                return;
        }
        if (controls == null) {
            return;
        }
        // progress is in milliseconds, so 15000 is the 15-second jump. From 40000, forward seeks
        // to 55000. From 10000, back is clamped to 0.
        long position = viewModel.progress.getValue() == null ? 0 : viewModel.progress.getValue();
        switch (kind) {
            case 3:
                controls.skipToNext();
                break;
            case 4:
                controls.skipToPrevious();
                break;
            case 5:
                // Forward is not clamped here, so the receiver of seekTo bounds it.
                controls.seekTo(position + 15000);
                break;
            case 6:
                controls.seekTo(Math.max(0, position - 15000));
                break;
            case 7: {
                RadioSettings settings = viewModel.radioSettings.getValue();
                if (settings != null) {
                    // The same settings object is changed and set again, so observers of
                    // radioSettings see the new speed.
                    settings.speed = settings.nextSpeed();
                    controls.setPlaybackSpeed(settings.speed);
                    viewModel.radioSettings.setValue(settings);
                }
                break;
            }
        }
    }
}
