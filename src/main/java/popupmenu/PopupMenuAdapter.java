/*
 * Supplies popup menu rows from a list of PopupMenuItem. Each row is inflated from its item's own
 * layoutId and filled with the icon, title, subtitle, selected state and click action. The list is
 * used as given, so the count and positions follow it directly.
 */
package popupmenu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evsanor.sunstar.android.hc.R;

import java.util.List;

/** The rows of a popup menu, each inflated from its item's layout. */
public class PopupMenuAdapter extends BaseAdapter {
    public final Context context;
    public final List<PopupMenuItem> items;

    public PopupMenuAdapter(Context context, List<PopupMenuItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public PopupMenuItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the item's own id, not its position.
        return items.get(position).id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PopupMenuItem item = items.get(position);
        // A fresh view is inflated on every call and convertView is ignored, so each row takes its
        // item's own layoutId.
        View view = LayoutInflater.from(context).inflate(item.layoutId, parent, false);
        ((ImageView) view.findViewById(R.id.menu_item_icon)).setImageResource(item.iconId);
        ((TextView) view.findViewById(R.id.menu_item_title)).setText(item.title);
        TextView subtitle = view.findViewById(R.id.menu_item_subtitle);
        subtitle.setText(item.subtitle);
        // A null subtitle hides the line instead of leaving an empty gap.
        subtitle.setVisibility(item.subtitle == null ? View.GONE : View.VISIBLE);
        view.setSelected(item.selected);
        view.setOnClickListener(item.action);
        return view;
    }
}
