/*
 * Decides which resource the issues view receives for each incoming publication-data resource. The
 * resource passes through unchanged in two cases: single-title mode with reopeningWithoutFeed
 * false, or a loaded resource where at least one of issues, latestIssues or newspapers is
 * non-empty. Otherwise an error becomes a connection-error resource and anything else becomes a
 * plain loading resource. Both flags are read from the owning PublicationViewModel on every call,
 * so the mapping follows later changes to that view model.
 */
package app.publications.feed;

import com.evsanor.sunstar.android.hc.R;

import kotlin.jvm.internal.Intrinsics;

import td.PublicationData;

import xa.Resource;

public final class IssuesResultMapper<I, O> implements androidx.arch.core.util.Function {
    public final PublicationViewModel viewModel;

    @Override
    public final Object apply(Object obj) {
        Resource mapped;
        Resource resource = (Resource) obj;
        PublicationViewModel viewModel = this.viewModel;
        // checkNotNull throws if reopeningWithoutFeed is null, so the view model must have set it
        // first. When it is false, even an empty or error resource is returned unchanged.
        if (viewModel.isSingleTitle) {
            Boolean withoutFeed = viewModel.reopeningWithoutFeed;
            Intrinsics.checkNotNull(withoutFeed);
            if (!withoutFeed.booleanValue()) {
                Intrinsics.checkNotNullExpressionValue(resource, "if ((isSingleTitle && !reopeningWithoutFeed!!) || it is Resource.Loaded && (it.data.issues.isNotEmpty() || it.data.latestIssues.isNotEmpty() || it.data.newspapers.isNotEmpty())) {\n                    it\n                } else if (it.isError()) {\n                    Resource.Error<PublicationData>(resourcesManager.getString(R.string.error_connection), true)\n                } else {\n                    Resource.Loading<PublicationData>()\n                }");
                return resource;
            }
        }
        if (resource instanceof Resource.LoadedResource) {
            Resource.LoadedResource loadedResource = (Resource.LoadedResource) resource;
            // A loaded resource whose three lists are all empty counts as unfinished. For example,
            // loaded data with empty issues, latestIssues and newspapers falls through and becomes
            // a LoadingResource.
            if (!((PublicationData) loadedResource.data).issues.isEmpty() || !((PublicationData) loadedResource.data).latestIssues.isEmpty() || !((PublicationData) loadedResource.data).newspapers.isEmpty()) {
                Intrinsics.checkNotNullExpressionValue(resource, "if ((isSingleTitle && !reopeningWithoutFeed!!) || it is Resource.Loaded && (it.data.issues.isNotEmpty() || it.data.latestIssues.isNotEmpty() || it.data.newspapers.isNotEmpty())) {\n                    it\n                } else if (it.isError()) {\n                    Resource.Error<PublicationData>(resourcesManager.getString(R.string.error_connection), true)\n                } else {\n                    Resource.Loading<PublicationData>()\n                }");
                return resource;
            }
        }
        // The incoming error message is replaced by the localized connection-error string, and
        // true is passed as the second ErrorResource argument.
        if (resource.isError()) {
            mapped = new Resource.ErrorResource(this.viewModel.resources.getString(R.string.error_connection), true, null, false);
        } else {
            mapped = new Resource.LoadingResource(null, false);
        }
        Intrinsics.checkNotNullExpressionValue(mapped, "if ((isSingleTitle && !reopeningWithoutFeed!!) || it is Resource.Loaded && (it.data.issues.isNotEmpty() || it.data.latestIssues.isNotEmpty() || it.data.newspapers.isNotEmpty())) {\n                    it\n                } else if (it.isError()) {\n                    Resource.Error<PublicationData>(resourcesManager.getString(R.string.error_connection), true)\n                } else {\n                    Resource.Loading<PublicationData>()\n                }");
        return mapped;
    }

    public IssuesResultMapper(PublicationViewModel publicationViewModel) {
        this.viewModel = publicationViewModel;
    }
}
