package app.flow;

import com.evsanor.pressreader.android.mylibrary.NewspaperInfo;
import com.evsanor.pressreader.android.reading.nativeflow.model.HomeFeedSection;

/** What a feed of articles and issues asks its screen to open. */
public interface FlowListener {
    /**
     * fullscreen chooses whether the issue opens in full screen.
     */
    void openIssue(NewspaperInfo newspaperInfo, boolean fullscreen);

    void openSection(HomeFeedSection section);
}
