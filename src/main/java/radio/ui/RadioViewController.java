/*
 * Drives the text-to-speech radio player screen. onCreateView reads the issue id and date from the
 * arguments and looks up the library issue. It then builds the page preview and view references,
 * fetches the RadioViewModel from this controller's store and binds its LiveData to the view. It
 * also wires the media session and event bus to the model, hooks up the buttons, and starts an
 * issue load when an id is given. TTS setup runs through chained activity results that end either
 * in forcing English speech or in a retry dialog. onDestroy cancels any pending load and
 * disconnects the media session.
 */
package radio.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.support.v4.media.session.MediaControllerCompat;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.payment.BaseController;

import ch.MediaConnectionObserver;
import ch.RadioEventConsumer;
import ch.RadioViewModel;

import com.evsanor.pressreader.android.core.mylibrary.LibraryIssue;
import com.evsanor.pressreader.android.radio.ui.widget.HomeFeedRadioPagePreview;
import com.evsanor.pressreader.android.radio.ui.widget.RadioPagePreview;
import com.evsanor.pressreader.android.view.DotPager;

import ep.odyssey.PdfDocument;
import ep.odyssey.PdfDocumentHandle;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

import ng.RadioEvent;

import app.core.AppServices;

import p2.DetectorTouchListener;

import pg.ContentType;

import app.bus.EventBus;

import rc.Logger;

import tg.PlaybackController;

import xa.IssueLoader;

import app.core.AppComponent;
import app.core.AppComponentImpl;

/**
 * Controller for the radio (text-to-speech) player screen.
 */
public final class RadioViewController extends BaseController {
    /**
     * Assigned in onCreateView. launchTtsInstall, forceEnglishTts, the gesture callbacks and
     * onDestroy all dereference it, so they need the view to have been created first.
     */
    public RadioViewModel viewModel;
    public ViewModelProvider.Factory viewModelFactory;
    /**
     * Stays null when no issue date is passed or when the library lookup finds nothing.
     */
    public LibraryIssue issue;
    /**
     * Created only when an issue was found, PDF rendering is supported and the issue has a PDF.
     * Otherwise it is null.
     */
    public PdfDocumentHandle pdfDocument;
    /**
     * Set only when an issue id is passed; onDestroy cancels it.
     */
    public IssueLoader requestHandle;

    // Switcher for the article preview
    public ViewSwitcher switcher;
    // The top toolbar UI
    public TextView toolbarTitle;        // title
    public ImageView toolbarMasthead;    // masthead image
    public TextView currentPositionText; // current position

    // The page preview
    public RadioPagePreview preview;
    // The article image
    public ImageView articlePreviewImage;

    // The horizontal page dots
    public DotPager dotPager;

    public TextView playedText; // The played time text

    public ImageView playbackSpeedButton; // the playback speed button
    public SeekBar progressBar;          // The progress bar

    /**
     * Built with the no-argument constructor, so it is bound to the looper of the thread that
     * constructs the controller.
     */
    public final Handler handler = new Handler();

    public RadioViewController(Bundle args) {
        super(args);
    }

    /**
     * Returns a formatted "min:sec" from seconds
     */
    public final String formatTime(int seconds) {
        // Example: 125 seconds gives mins 2 and secs 5, printed as "2:05".
        int mins = seconds / 60;
        int secs = seconds % 60;
        StringBuilder formatted = new StringBuilder()
                .append(mins)
                .append(':');
        // Only the seconds get a leading zero. Minutes are printed unpadded and uncapped, so 3600
        // seconds reads "60:00".
        if (secs < 10) {
            formatted.append('0');
        }
        formatted.append(secs);

        return formatted.toString();
    }

    /**
     * Asks the system to install text-to-speech voice data; the result comes back to
     * onActivityResult under the given request code.
     */
    public final void launchTtsInstall(final int requestCode) {
        Intent installIntent = new Intent();
        installIntent.setAction(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
        try {
            // Speech is stopped before the launch is attempted, so playback is already halted even
            // when the launch below fails.
            viewModel.stopPlayback();
            startActivityForResult(installIntent, requestCode);
        } catch (ActivityNotFoundException e) {
            Logger.error("RadioViewController", e);
            View view = getView();
            if (view != null) {
                Context context = view.getContext();
                if (context != null) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle(com.evsanor.sunstar.android.hc.R.string.error_dialog_title);
                    builder.setMessage(com.evsanor.sunstar.android.hc.R.string.error_tts_not_supported);
                    builder.setCancelable(false);
                    builder.setNegativeButton(getString(com.evsanor.sunstar.android.hc.R.string.btn_cancel), new y9.CancelClickListener(this));
                    builder.show();
                }
            }
        }
    }

    public final void forceEnglishTts() {
        // Sends a custom command string with an empty Bundle over the media connection; what it
        // does is decided on the session side.
        viewModel.mediaConnection.sendCommand("COMMAND_TTS_FORCE_ENGLISH", new Bundle());
    }

    /**
     * Must run after onCreateView, because the touch listener goes on switcher, which is null
     * before then. The isIssue flag is handed to RadioGestureListener unchanged.
     */
    @SuppressLint("ClickableViewAccessibility")
    public final void setupGestures(ContentType contentType) {
        Activity activity = getActivity();
        boolean isIssue = contentType == ContentType.ISSUE;

        // Each callback re-reads its target from viewModel when it fires. If the transport
        // controls or playback controller is null at that moment, the gesture does nothing.
        Function0<Unit> skipBack = new Function0<Unit>() {
            @Override
            public Unit invoke() {
                MediaControllerCompat.TransportControls controls = viewModel.getTransportControls();
                if (controls != null) {
                    controls.skipToPrevious();
                }
                return Unit.INSTANCE;
            }
        };
        Function0<Unit> skipForward = new Function0<Unit>() {
            @Override
            public Unit invoke() {
                MediaControllerCompat.TransportControls controls = viewModel.getTransportControls();
                if (controls != null) {
                    controls.skipToNext();
                }
                return Unit.INSTANCE;
            }
        };
        // The two issue-level callbacks go to the playback controller, unlike the two skip
        // callbacks, which use the media session's transport controls.
        Function0<Unit> nextIssue = new Function0<Unit>() {
            @Override
            public Unit invoke() {
                PlaybackController controller = viewModel.playbackController;
                if (controller != null) {
                    controller.playNext();
                }
                return Unit.INSTANCE;
            }
        };
        Function0<Unit> previousIssue = new Function0<Unit>() {
            @Override
            public Unit invoke() {
                PlaybackController controller = viewModel.playbackController;
                if (controller != null) {
                    controller.playPrevious();
                }
                return Unit.INSTANCE;
            }
        };
        GestureDetector detector = new GestureDetector(activity, new RadioGestureListener(isIssue, skipBack, skipForward, nextIssue, previousIssue));

        // Without a switcher no gesture handling is attached and the detector is simply discarded.
        if (switcher != null) {
            switcher.setOnTouchListener(new DetectorTouchListener(detector));
        }
    }

    /**
     * Shows a non-cancelable, untitled dialog in which each button wraps its Runnable in a
     * DialogButtonAction with its own index: cancel 0, positive 1, neutral 2.
     */
    public final void showErrorDialog(
            final String msg,
            final String btnPositive,
            final String btnNeutral,
            final Runnable doOk,
            final Runnable doCancel,
            final Runnable launch) {
        // Nothing is shown while the controller is finishing, and nothing when the view or its
        // context is gone.
        if (isFinishing()) {
            return;
        }
        View view = getView();
        if (view != null) {
            final Context context = view.getContext();
            if (context != null) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle(null);
                builder.setMessage(msg);
                builder.setCancelable(false);
                builder.setNegativeButton(getString(com.evsanor.sunstar.android.hc.R.string.btn_cancel), new DialogButtonAction(doCancel, 0));
                builder.setPositiveButton(btnPositive,
                        new DialogButtonAction(doOk, 1));
                // AlertDialog hides a button whose label is null, so a caller passing null here,
                // as onActivityResult does, gets only cancel and the positive button.
                builder.setNeutralButton(btnNeutral,
                        new DialogButtonAction(launch, 2));
                builder.show();
            }
        }
    }

    // we get results from the TTS service
    @Override
    public void onActivityResult(final int requestCode, int resultCode, Intent data) {
        // Request codes chain. 10001 launches the voice data check under 10002, whose result
        // either forces English or offers a retry, while 10000 forces English directly. Unmatched
        // codes only reach the superclass call below.
        switch (requestCode) {
            case 10000:
                forceEnglishTts();
                break;
            case 10001:
                try {
                    // A failure to start the check is printed and swallowed, so the flow stops
                    // here with no dialog.
                    startActivityForResult(new Intent(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA), 10002);
                } catch (Throwable ex) {
                    ex.printStackTrace();
                }
                break;
            case 10002:
                // CHECK_VOICE_DATA_PASS means the engine reported its voice data present. Any
                // other result code leads to the retry dialog.
                if (resultCode == TextToSpeech.Engine.CHECK_VOICE_DATA_PASS) {
                    forceEnglishTts();
                } else {
                    // With a null neutral label and action, the dialog offers OK and cancel,
                    // backed by TtsRetryAction variants 0 and 1.
                    showErrorDialog(
                            getString(com.evsanor.sunstar.android.hc.R.string.tts_not_installed),
                            getString(com.evsanor.sunstar.android.hc.R.string.btn_ok),
                            null,
                            new TtsRetryAction(this, 0),
                            new TtsRetryAction(this, 1),
                            null);
                }
                break;
        }

        // The superclass still receives every result, including the codes handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedViewState) {
        // The factory comes from the app-wide component, which must be an AppComponentImpl; any
        // other implementation fails this cast.
        AppComponent component = app.settings.ComponentHolder.component;
        viewModelFactory = ((AppComponentImpl) component).viewModelFactoryProvider.get();
        View view = inflater.inflate(com.evsanor.sunstar.android.hc.R.layout.radio_listen, container, false);

        Bundle arg = getArgs();
        final String cid = arg.getString("issue_cid");
        String date = arg.getString("issue_date");

        // A null cid selects the home-feed preview below and skips the issue load at the end of
        // this method.
        final boolean isLocalIssue = cid == null;

        // The date is parsed as eight digits in yyyyMMdd form. The lookup runs even when cid is
        // null, passing null to findIssue.
        if (date != null) {
            try {
                issue = AppServices.get().getMyLibrary().findIssue(cid, new SimpleDateFormat("yyyyMMdd", Locale.US).parse(date));
            } catch (ParseException e) {
                // An unparseable date is rethrown unchecked through sneakyThrow, so view creation
                // fails with the original ParseException.
                throw sneakyThrow(e);
            }
        }

        boolean useOdysseyToRenderPdf = issue != null && PdfDocument.isPDFSupported()
                && issue != null && issue.hasPdf();
        if (useOdysseyToRenderPdf) {
            pdfDocument = new PdfDocumentHandle(issue, true);
        }

        Activity activity = getActivity();
        // With no activity attached, preview and switcher both stay null, and setupGestures later
        // finds no switcher.
        if (activity != null) {
            preview = isLocalIssue ? new HomeFeedRadioPagePreview(activity) : new RadioPagePreview(activity);
            preview.setLayoutParams(new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            switcher = view.findViewById(com.evsanor.sunstar.android.hc.R.id.article_preview_switcher);
            ViewParent switcherParent = switcher == null ? null : switcher.getParent();
            ViewGroup parent = switcherParent instanceof ViewGroup ? (ViewGroup) switcherParent : null;
            if (parent != null) {
                // Index 0 makes the preview the first child of the switcher's parent, so later
                // siblings such as the switcher draw over it.
                parent.addView(preview, 0);
            }
        }

        articlePreviewImage = view.findViewById(com.evsanor.sunstar.android.hc.R.id.article_preview_image);
        playbackSpeedButton = view.findViewById(com.evsanor.sunstar.android.hc.R.id.playback_control_speed);
        toolbarTitle = view.findViewById(com.evsanor.sunstar.android.hc.R.id.radio_toolbar_title);
        toolbarMasthead = view.findViewById(com.evsanor.sunstar.android.hc.R.id.radio_toolbar_masthead);
        currentPositionText = view.findViewById(com.evsanor.sunstar.android.hc.R.id.radio_toolbar_current_position);
        dotPager = view.findViewById(com.evsanor.sunstar.android.hc.R.id.dotPager);
        progressBar = view.findViewById(com.evsanor.sunstar.android.hc.R.id.radio_playback_progress);
        playedText = view.findViewById(com.evsanor.sunstar.android.hc.R.id.radio_playback_played);

        // Look up the view model in this controller's store, creating it with the factory if missing
        ViewModelStore viewModelStore = getViewModelStore();
        String canonicalName = RadioViewModel.class.getCanonicalName();
        if (canonicalName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        // This matches the key ViewModelProvider.get(Class) builds, so the same model is found by
        // code that fetches it by class alone.
        String key = "androidx.lifecycle.ViewModelProvider.DefaultKey:" + canonicalName;
        // A stored model of the right type is reused. Otherwise a new one is created, and any
        // model it replaces under the same key is cleared.
        ViewModel model = new ViewModelProvider(viewModelStore, viewModelFactory).get(key, RadioViewModel.class);
        viewModel = (RadioViewModel) model;

        // Each bind passes a LiveData, an integer tag and the view lifecycle owner to
        // RadioLiveDataBinder. The tags 0 to 20 across these binds and the RadioObserver calls
        // below each appear exactly once.
        RadioLiveDataBinder.bind(this, 0, viewModel.listening, getViewLifecycleOwner());
        RadioLiveDataBinder.bind(this, 11, viewModel.preparing, getViewLifecycleOwner());
        // Title and progress pass through IssueTitleMapper and ProgressMapper first, so the binder
        // receives mapped values rather than the raw model data.
        RadioLiveDataBinder.bind(this, 12, Transformations.map(viewModel.issueTitle, new IssueTitleMapper<>()), getViewLifecycleOwner());
        RadioLiveDataBinder.bind(this, 13, Transformations.map(viewModel.progress, new ProgressMapper<>()), getViewLifecycleOwner());
        RadioLiveDataBinder.bind(this, 14, viewModel.issueMasthead, getViewLifecycleOwner());
        RadioLiveDataBinder.bind(this, 15, viewModel.imageAvailable, getViewLifecycleOwner());

        // currentItem holds a LiveData as its value. The inner one present now is observed
        // directly, so it must already be set, and a later replacement is not followed.
        viewModel.currentItem.getValue().observe(getViewLifecycleOwner(), new RadioObserver(this, 16));
        RadioLiveDataBinder.bind(this, 17, viewModel.maxLimit, getViewLifecycleOwner());
        RadioLiveDataBinder.bind(this, 18, viewModel.actualLimit, getViewLifecycleOwner());
        RadioLiveDataBinder.bind(this, 19, viewModel.contentHandle, getViewLifecycleOwner());
        RadioLiveDataBinder.bind(this, 20, viewModel.error, getViewLifecycleOwner());
        RadioLiveDataBinder.bind(this, 1, viewModel.playing, getViewLifecycleOwner());
        RadioLiveDataBinder.bind(this, 2, viewModel.offline, getViewLifecycleOwner());

        RadioLiveDataBinder.bind(this, 3, viewModel.currentNarrator, getViewLifecycleOwner());
        RadioLiveDataBinder.bind(this, 4, viewModel.currentLocale, getViewLifecycleOwner());
        RadioLiveDataBinder.bind(this, 5, viewModel.appliedNarrator, getViewLifecycleOwner());

        // narrators and locales are nested the same way as currentItem.
        viewModel.narrators.getValue().observe(getViewLifecycleOwner(), new RadioObserver(this, 6));
        viewModel.locales.getValue().observe(getViewLifecycleOwner(), new RadioObserver(this, 7));
        RadioLiveDataBinder.bind(this, 8, viewModel.playlistEntries, getViewLifecycleOwner());
        RadioLiveDataBinder.bind(this, 9, viewModel.tocEntries, getViewLifecycleOwner());
        RadioLiveDataBinder.bind(this, 10, viewModel.contentType, getViewLifecycleOwner());

        // Connect the view model to the media session and the event bus
        viewModel.mediaConnection.connected.observe(this, new MediaConnectionObserver(viewModel, 0));
        viewModel.mediaConnection.playbackState.observe(this, new MediaConnectionObserver(viewModel, 1));
        viewModel.mediaConnection.nowPlaying.observe(this, new MediaConnectionObserver(viewModel, 2));
        // Seeds the model with the stored radio settings each time the view is created.
        viewModel.radioSettings.setValue(AppServices.get().getPreferences().getRadioSettings());
        // Radio events from the app-wide bus are delivered on the main thread to a
        // RadioEventConsumer for the view model. The disposable joins viewModel.subscriptions so
        // it is disposed with them rather than with this view.
        Disposable subscription = EventBus.instance.listen(RadioEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new RadioEventConsumer(viewModel, 0));
        viewModel.subscriptions.add(subscription);

        view.findViewById(com.evsanor.sunstar.android.hc.R.id.radio_toolbar).setVisibility(View.VISIBLE);
        view.findViewById(com.evsanor.sunstar.android.hc.R.id.playback_control_status).setVisibility(View.GONE);

        // ToolbarClickListener tags 0 to 7 each go to one control: close, table of contents, play,
        // next, previous, skip 15, rewind 15 and playback speed.
        view.findViewById(com.evsanor.sunstar.android.hc.R.id.radio_toolbar_close).setOnClickListener(new ToolbarClickListener(this, 0));
        view.findViewById(com.evsanor.sunstar.android.hc.R.id.radio_toolbar_toc).setOnClickListener(new ToolbarClickListener(this, 1));

        view.findViewById(com.evsanor.sunstar.android.hc.R.id.playback_control_play).setOnClickListener(new ToolbarClickListener(this, 2));
        view.findViewById(com.evsanor.sunstar.android.hc.R.id.playback_control_next).setOnClickListener(new ToolbarClickListener(this, 3));
        view.findViewById(com.evsanor.sunstar.android.hc.R.id.playback_control_prev).setOnClickListener(new ToolbarClickListener(this, 4));

        view.findViewById(com.evsanor.sunstar.android.hc.R.id.playback_control_skip15).setOnClickListener(new ToolbarClickListener(this, 5));
        view.findViewById(com.evsanor.sunstar.android.hc.R.id.playback_control_rewind15).setOnClickListener(new ToolbarClickListener(this, 6));

        // Only the seek bar and speed button are null-checked. The buttons above are dereferenced
        // directly and must exist in the layout.
        if (progressBar != null) {
            progressBar.setOnSeekBarChangeListener(new ProgressSeekListener(this));
        }

        if (playbackSpeedButton != null) {
            playbackSpeedButton.setOnClickListener(new ToolbarClickListener(this, 7));
        }
        // The cid and the raw, unparsed date string go to the loader. Results reach
        // RadioIssuesListener, which hands them to the navigation controller.
        if (cid != null) {
            requestHandle = new IssueLoader(new RadioIssuesListener(this, AppServices.get()));
            requestHandle.load(cid, date);
        }
        view.setOnTouchListener(NoOpTouchListener.INSTANCE);
        return view;
    }

    @Override
    public void onDestroy() {
        // Cancels the issue load if one was started, then disconnects the media session. viewModel
        // must have been set by onCreateView, or this throws.
        super.onDestroy();
        if (requestHandle != null) {
            requestHandle.cancel();
        }
        viewModel.mediaConnection.disconnect();
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
