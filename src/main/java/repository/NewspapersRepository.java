package repository;

import android.text.TextUtils;

import com.evsanor.pressreader.android.core.catalog.Newspaper;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.core.net.ApiRequest;

import java.util.List;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;
import server.ServerConfig;

/**
 * The titles a filter selects, from GET catalog/newspapers (mode, service, cid, category, region, language, type, subType); the reply is a
 * JSON array [{"cid", "name", "issueDate"}]. The request runs on the io scheduler.
 */
public class NewspapersRepository {
    /**
     * Empty category or region lists go out as null, not an empty string; several entries are
     * joined with commas, so [news, sport] becomes "news,sport". categories and regions must not
     * be null. Nothing is sent until the Single is subscribed, and then on the io scheduler.
     */
    public Single<List<Newspaper>> getNewspapers(NewspaperFilter filter) {
        return new ApiRequest(ServerConfig.getDefault(), "catalog/newspapers")
                .param("mode", filter.mode.name())
                .param("service", filter.service == null ? null : filter.service.getId())
                .param("cid", filter.cid)
                .param("category", filter.categories.isEmpty() ? null : TextUtils.join(",", filter.categories))
                .param("region", filter.regions.isEmpty() ? null : TextUtils.join(",", filter.regions))
                .param("language", filter.language)
                .param("type", filter.type == null ? null : filter.type.name())
                .param("subType", filter.subType)
                .get()
                .map(Newspaper::listFromJson)
                .subscribeOn(Schedulers.io());
    }
}
