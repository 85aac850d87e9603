/*
 * Holds a publications screen's section ids and titles, with one MutableLiveData per section made
 * in the constructor in id order, so index i of getSectionData belongs to index i of sectionIds;
 * viewOptions and settings carry how rows are shown and laid out.
 */
package app.errors;

import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.List;

import xa.Resource;

/**
 * The sections of a publications screen: their ids and titles, the loaded content of each (one
 * LiveData per section, in the same order), and how the rows are shown.
 */
public class PublicationsPresenter {
    private final List<String> sectionIds;
    public final List<String> titles;
    private final List<MutableLiveData<Resource<PublicationsSection>>> sectionData = new ArrayList<>();
    public final ViewOptions viewOptions;
    public final Settings settings;

    public PublicationsPresenter(List<String> sectionIds, List<String> titles, ViewOptions viewOptions, Settings settings) {
        this.sectionIds = sectionIds;
        this.titles = titles;
        this.viewOptions = viewOptions;
        this.settings = settings;
        // The LiveData list is sized once here from the ids given; ids added to that list later
        // get no slot.
        for (int i = 0; i < sectionIds.size(); i++) {
            sectionData.add(new MutableLiveData<>());
        }
    }

    public List<String> getSectionIds() {
        return sectionIds;
    }

    /**
     * Returns the list itself rather than a copy, so changes made through it are seen here.
     */
    public List<MutableLiveData<Resource<PublicationsSection>>> getSectionData() {
        return sectionData;
    }

    public static class ViewOptions {
        public boolean showTitle = true;
        public boolean showDate = true;
    }

    public static class Settings {
        public final Publications publications;

        public Settings(Publications publications) {
            this.publications = publications;
        }
    }

    public static class Publications {
        public final Layout layout;

        public Publications(Layout layout) {
            this.layout = layout;
        }
    }

    public enum Layout {
        Row,
        Grid
    }
}
