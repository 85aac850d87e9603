package devices;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.click.ClickHandler;
import device.Device;

/** The account's devices; a click selects one. The listener must be set before any click. */
public class DeviceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public interface Listener {
        void onDeviceSelected(String id, String name, String type);
    }

    public final List<Device> devices = new ArrayList<>();
    public final Listener listener;

    public DeviceAdapter(Listener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(new TextView(parent.getContext())) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Device device = devices.get(position);
        ((TextView) holder.itemView).setText(device.name);
        holder.itemView.setOnClickListener(new ClickHandler(this, device));
    }

    @Override
    public int getItemCount() {
        return devices.size();
    }
}
