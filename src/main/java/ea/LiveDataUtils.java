package ea;

import androidx.lifecycle.MutableLiveData;

import xa.Resource;

/** Small helpers for LiveData holding a Resource. */
public final class LiveDataUtils {
    private LiveDataUtils() {
    }

    /** Posts Loading, keeping the data the LiveData holds now. */
    public static <T> void postLoading(MutableLiveData<Resource<T>> liveData) {
        Resource<T> current = liveData.getValue();
        liveData.postValue(new Resource.LoadingResource<>(current == null ? null : current.getData()));
    }

    /** Sets the value the LiveData holds again, so its observers see it once more. */
    public static <T> void refresh(MutableLiveData<T> liveData) {
        liveData.setValue(liveData.getValue());
    }
}
