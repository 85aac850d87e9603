/*
 * View model for a collection screen. It exposes each load as LiveData holding a loading, loaded
 * or error Resource. loadCollectionProfile resolves cid to a profile id, and a caller passes that
 * id to loadProfile, which fetches the profile's collections and the current collection's articles
 * in parallel. Every request runs on the io scheduler and posts its result on the main thread. All
 * subscriptions live in one CompositeDisposable that is disposed when the model is cleared.
 */
package viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.evsanor.pressreader.android.core.catalog.Newspaper;
import com.evsanor.pressreader.android.core.net.ApiRequest;
import com.evsanor.pressreader.android.reading.nativeflow.model.Collection;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import article.Article;
import collections.CollectionList;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import kotlin.Lazy;
import kotlin.LazyKt;
import repository.NewspapersRepository;
import server.ServerConfig;
import xa.Resource;

/**
 * State of a collection screen: the collection's profile, the profile's collections and the
 * collection's articles, each loaded from the web API.
 * GET collections/profile?cid -> {"profileId"} (or [{"cid","profileId"}], the first record);
 * GET collections/list?profileId -> [{"id","title","type"}];
 * GET collections/articles?profileId&collectionId -> [{"id","title","issueCid","issueDate","bookmarked"}].
 */
public class CollectionViewModel extends ViewModel {
    public Collection collection;
    public String cid;
    public List<Newspaper> newspapers = new ArrayList<>();
    public final MutableLiveData<Resource<String>> collectionState = new MutableLiveData<>();
    public final MutableLiveData<Resource<CollectionList>> collections = new MutableLiveData<>();
    public final MutableLiveData<Resource<List<Article>>> bookmarksState = new MutableLiveData<>();
    public final MutableLiveData<Resource<List<Newspaper>>> refreshStatus = new MutableLiveData<>();
    public final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * The repository is only created the first time its value is read.
     */
    public final Lazy<NewspapersRepository> newspapersRepository = LazyKt.lazy(NewspapersRepository::new);

    /**
     * True only when a collection is set and its type is exactly "edition".
     */
    public boolean isEditionCollection() {
        return collection != null && "edition".equals(collection.type);
    }

    /**
     * Publishes loading first, then either the profile id or an error carrying the failure's
     * message. A reply without profileId, or an empty array, ends in the error branch.
     */
    public void loadCollectionProfile() {
        collectionState.setValue(new Resource.LoadingResource<>(null));
        disposables.add(new ApiRequest(ServerConfig.getDefault(), "collections/profile")
                .param("cid", cid)
                .get()
                .map(json -> record(json).get("profileId").getAsString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(profileId -> collectionState.setValue(new Resource.LoadedResource<>(profileId)),
                        error -> collectionState.setValue(new Resource.ErrorResource<>(error.getMessage()))));
    }

    /**
     * Starts two independent requests whose completion order is not fixed. Only bookmarksState
     * gets a loading value first; collections keeps its old value until its reply arrives. The
     * collection id is read from the field when the call is made, and is null when no collection
     * is set.
     */
    public void loadProfile(String profileId) {
        disposables.add(new ApiRequest(ServerConfig.getDefault(), "collections/list")
                .param("profileId", profileId)
                .get()
                .map(json -> {
                    CollectionList list = new CollectionList(profileId);
                    // The reply must be a JSON array and each entry must have "id"; a missing
                    // title or type becomes null.
                    for (JsonElement e : json.getAsJsonArray()) {
                        JsonObject o = e.getAsJsonObject();
                        Collection c = new Collection();
                        c.id = o.get("id").getAsString();
                        c.title = o.has("title") ? o.get("title").getAsString() : null;
                        c.type = o.has("type") ? o.get("type").getAsString() : null;
                        list.add(c);
                    }
                    return list;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> collections.setValue(new Resource.LoadedResource<>(list)),
                        error -> collections.setValue(new Resource.ErrorResource<>(error.getMessage()))));
        bookmarksState.setValue(new Resource.LoadingResource<>(null));
        disposables.add(new ApiRequest(ServerConfig.getDefault(), "collections/articles")
                .param("profileId", profileId)
                .param("collectionId", collection == null ? null : collection.id)
                .get()
                .map(CollectionViewModel::articlesFromJson)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> bookmarksState.setValue(new Resource.LoadedResource<>(list)),
                        error -> bookmarksState.setValue(new Resource.ErrorResource<>(error.getMessage()))));
    }

    /**
     * An array yields its first element; an empty one throws "No such record", which becomes the
     * error resource's message. A reply that is neither an array nor an object fails in
     * getAsJsonObject.
     */
    static JsonObject record(JsonElement json) {
        if (json.isJsonArray()) {
            if (json.getAsJsonArray().size() == 0) {
                throw new IllegalStateException("No such record");
            }
            return json.getAsJsonArray().get(0).getAsJsonObject();
        }
        return json.getAsJsonObject();
    }

    /**
     * Each entry needs "id"; a missing title, issueCid or issueDate becomes null.
     */
    static List<Article> articlesFromJson(JsonElement json) {
        List<Article> articles = new ArrayList<>();
        for (JsonElement e : json.getAsJsonArray()) {
            JsonObject o = e.getAsJsonObject();
            Article article = new Article(o.get("id").getAsString(), o.has("title") ? o.get("title").getAsString() : null);
            article.issueCid = o.has("issueCid") ? o.get("issueCid").getAsString() : null;
            article.issueDate = o.has("issueDate") ? o.get("issueDate").getAsString() : null;
            // A missing "bookmarked" counts as false.
            article.bookmarked = o.has("bookmarked") && o.get("bookmarked").getAsBoolean();
            articles.add(article);
        }
        return articles;
    }

    @Override
    protected void onCleared() {
        // Cancels pending requests so none of them sets LiveData after the model is cleared. A
        // disposed CompositeDisposable also disposes anything added to it later.
        disposables.dispose();
    }
}
