/*
 * Holds a feed-section footer row. bind stores the section and sends item clicks through a
 * DispatchClickListener built with this holder and the listener. openMore then hands the stored
 * section to the FlowListener it is given.
 */
package app.holders;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.pressreader.android.reading.nativeflow.model.HomeFeedSection;

import app.flow.FlowListener;

/** The footer of a feed section: "more" opens the whole section. */
public class FooterViewHolder extends RecyclerView.ViewHolder {
    public HomeFeedSection section;

    public FooterViewHolder(View itemView) {
        super(itemView);
    }

    public void bind(HomeFeedSection section, FlowListener listener) {
        this.section = section;
        itemView.setOnClickListener(new app.publications.ui.DispatchClickListener(this, listener));
    }

    public void openMore(Context context, FlowListener listener) {
        // Does nothing until bind has stored a section, or when no listener is passed.
        if (section != null && listener != null) {
            listener.openSection(section);
        }
    }
}
