/*
 * Describes one catalog query: a mode, a sort order, a service and account, and narrowing fields.
 * equals and hashCode compare the fields that shape the request, so equal filters can share a
 * cache key. clone makes an independent copy for callers that need to change a filter without
 * affecting the original.
 */
package com.evsanor.pressreader.android.core.catalog;

import com.evsanor.pressreader.android.core.Service;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Which titles a catalog request asks for (mode), in what order, for which service and account.
 * Equal filters make equal requests, so loaders can key their cache by the filter.
 */
public class NewspaperFilter implements Cloneable {
    public enum Mode {
        All,
        Favorites,
        LatestIssueDates
    }

    public enum SortOrder {
        Order,
        Date
    }

    public final Mode mode;
    /**
     * Defaults to the catalog's own order unless a caller chooses Date.
     */
    public SortOrder sortOrder = SortOrder.Order;
    public Service service;
    public String title;
    public String account;
    public boolean restrictedBySection;
    public boolean restrictedByCid;
    public String cid;
    /**
     * The list is final but not read-only, so callers fill it in place. Its element order matters
     * for equality.
     */
    public final List<String> categories = new ArrayList<>();
    public final List<String> regions = new ArrayList<>();
    public String language;
    public CatalogItem.Type type;
    public String subType;

    /**
     * searchText and services are copied by clone but play no part in equals or hashCode.
     */
    public String searchText;
    public final List<Service> services = new ArrayList<>();

    public NewspaperFilter(Mode mode) {
        this.mode = mode;
    }

    public void setSortOrder(SortOrder sortOrder) {
        this.sortOrder = sortOrder;
    }

    public void setService(Service service) {
        this.service = service;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof NewspaperFilter)) return false;
        NewspaperFilter that = (NewspaperFilter) o;
        // The service is compared by identity, not content. title, searchText and services are
        // left out, so filters that differ only in them are equal.
        return mode == that.mode && sortOrder == that.sortOrder && service == that.service
                && Objects.equals(account, that.account)
                && restrictedBySection == that.restrictedBySection && restrictedByCid == that.restrictedByCid
                && Objects.equals(cid, that.cid) && categories.equals(that.categories) && regions.equals(that.regions) && Objects.equals(language, that.language)
                && type == that.type && Objects.equals(subType, that.subType);
    }

    @Override
    public int hashCode() {
        // Must hash the same fields that equals compares, or equal filters could land in different
        // hash buckets.
        return Objects.hash(mode, sortOrder, service, account, restrictedBySection, restrictedByCid, cid, categories, regions, language, type, subType);
    }

    @Override
    public NewspaperFilter clone() {
        // Built with new rather than super.clone, so the final lists are fresh objects.
        NewspaperFilter copy = new NewspaperFilter(mode);
        copy.sortOrder = sortOrder;
        copy.service = service;
        copy.title = title;
        copy.account = account;
        copy.restrictedBySection = restrictedBySection;
        copy.restrictedByCid = restrictedByCid;
        copy.cid = cid;
        // The elements are copied into the copy's own lists, so changing the copy's lists leaves
        // the original intact. Service objects are still shared.
        copy.categories.addAll(categories);
        copy.regions.addAll(regions);
        copy.language = language;
        copy.type = type;
        copy.subType = subType;
        copy.searchText = searchText;
        copy.services.addAll(services);
        return copy;
    }
}
