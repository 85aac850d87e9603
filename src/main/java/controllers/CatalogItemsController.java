/*
 * A controller screen listing catalog items from its arguments. Each id in "items" becomes a
 * CatalogItem with the type named by "type", falling back to Newspaper when there is none. Each
 * item is shown as a row with its id as text. Row clicks go to a ClickHandler given this
 * controller and the item.
 */
package controllers;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evsanor.pressreader.android.core.catalog.CatalogItem;

import java.util.ArrayList;

import app.click.ClickHandler;
import app.payment.BaseController;

/** A list of catalog items (argument "items": ids; "type": their type); a click opens the item. */
public class CatalogItemsController extends BaseController {
    public CatalogItemsController(@Nullable Bundle args) {
        super(args);
    }

    @NonNull
    @Override
    protected View onCreateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container, @Nullable Bundle savedViewState) {
        LinearLayout list = new LinearLayout(container.getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        // A missing "items" list gives an empty screen rather than failing.
        ArrayList<String> ids = getArgs().getStringArrayList("items");
        String type = getArgs().getString("type");
        if (ids != null) {
            for (String id : ids) {
                CatalogItem item = new CatalogItem();
                item.id = id;
                // The type is taken by enum name, so "type" must match a CatalogItem.Type constant
                // exactly; an unknown name makes valueOf throw.
                item.type = type == null ? CatalogItem.Type.Newspaper : CatalogItem.Type.valueOf(type);
                TextView row = new TextView(container.getContext());
                row.setText(id);
                row.setOnClickListener(new ClickHandler(this, item));
                list.addView(row);
            }
        }
        return list;
    }
}
