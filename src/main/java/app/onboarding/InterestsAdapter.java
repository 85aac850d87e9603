package app.onboarding;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.profile.Interest;
import app.publications.ui.DispatchClickListener;

/** The interests offered during onboarding; a click on one goes to the listener. */
public class InterestsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public InterestListener listener;
    public final List<Interest> interests = new ArrayList<>();

    public void setInterests(List<Interest> items) {
        interests.clear();
        interests.addAll(items);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(new TextView(parent.getContext())) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Interest interest = interests.get(position);
        ((TextView) holder.itemView).setText(interest.name);
        holder.itemView.setOnClickListener(new DispatchClickListener(this, interest));
    }

    @Override
    public int getItemCount() {
        return interests.size();
    }

    public interface InterestListener {
        void onInterestClick(Interest interest);
    }
}
