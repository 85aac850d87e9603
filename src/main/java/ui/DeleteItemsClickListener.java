package ui;

import android.content.DialogInterface;

import publications.LibraryActionsModel;

/** Yes on "delete the selected items?": the selected issues are deleted. */
public final class DeleteItemsClickListener implements DialogInterface.OnClickListener {
    public final LibraryActionsModel model;

    public DeleteItemsClickListener(LibraryActionsModel model) {
        this.model = model;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is ignored, so every button using this listener deletes; attach it only to the
        // confirming button.
        model.deleteSelected();
    }
}
