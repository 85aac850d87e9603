/*
 * Builds a library presenter that binds a service connection and subscribes, on the main thread,
 * to download-change and book-change events from the app event bus, with each stream handled by a
 * LibraryEventHandler. Listeners for issues still being fetched are kept weakly in a cache that
 * serves as the connection's listener. dispose reverses construction: it drops both subscriptions,
 * detaches the cache, messages and unbinds the service if bound, and nulls the connection.
 */
package app.mylibrary;

import android.content.res.TypedArray;
import android.os.Message;
import android.os.RemoteException;
import android.util.SparseArray;

import com.evsanor.pressreader.android.core.mylibrary.LibraryIssue;
import com.evsanor.pressreader.android.core.mylibrary.MyLibraryEvents;
import com.evsanor.sunstar.android.hc.R;

import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;

import app.core.AppServices;

import app.bus.EventBus;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;

import yb.Connection;

public class MyLibraryPresenter {
	public static final int flags;

	public y9.Host host;
	public Connection connection;
	public ListenerCache listeners;
	public Disposable downloadSubscription;
	public Disposable bookSubscription;

	static {
		flags = 0;
		int color = AppServices.get().context.getResources().getColor(R.color.menu_list_item_text_disabled);
	}

	public class ListenerCache implements Connection.Listener {
		public class ListenerRef {
			/**
			 * Held weakly, so the cache alone does not keep a registered listener alive; the
			 * reference clears once the listener is collected.
			 */
			public final WeakReference<ti.Listener> listener;

			public ListenerRef(ti.Listener listener) {
				this.listener = new WeakReference<>(listener);
			}
		}

		/**
		 * Keyed by the listener's hashCode, so re-adding a listener replaces its entry, and two
		 * listeners with equal hash codes overwrite each other.
		 */
		public final SparseArray<ListenerRef> refs;

		public ListenerCache() {
			this.refs = new SparseArray<>();
		}

	}

	public MyLibraryPresenter(y9.Host host) {
		this.host = host;
		new LinkedHashMap<>(0, 0.75f, true);
		this.connection = new Connection(this.host);
		this.listeners = new ListenerCache();
		// The cache is installed as the connection's listener before bind() is called.
		this.connection.listener = this.listeners;
		this.connection.bind();
		this.downloadSubscription = EventBus.instance.listen(MyLibraryEvents.DownloadChanged.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new LibraryEventHandler(this, 0), sc.EventErrors.downloadHandler);
		this.bookSubscription = EventBus.instance.listen(MyLibraryEvents.BookChanged.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new LibraryEventHandler(this, 1), sc.EventErrors.bookHandler);
		TypedArray typedArray = host.getTheme().obtainStyledAttributes(new int[]{R.attr.colorTintPrimary});
		int i = typedArray.getColor(0, -16777216);
		typedArray.recycle();
	}

	public void dispose() {
		Disposable disposable = this.bookSubscription;
		if (disposable != null) {
			disposable.dispose();
		}
		Disposable disposable2 = this.downloadSubscription;
		if (disposable2 != null) {
			disposable2.dispose();
		}
		Connection conn = this.connection;
		if (conn != null) {
			conn.listener = null;
			// The unregister message and unbindService run only while bound; each failure is
			// printed and teardown continues, then bound is cleared.
			if (conn.bound) {
				if (conn.service != null) {
					try {
						Message obtain = Message.obtain(null, 2);
						obtain.replyTo = conn.messenger;
						conn.service.send(obtain);
					} catch (RemoteException e) {
						e.printStackTrace();
					}
				}
				try {
					conn.context.unbindService(conn.serviceConnection);
				} catch (Exception e) {
					e.printStackTrace();
				}
				conn.bound = false;
			}
			this.connection = null;
		}
	}

	public void setActive(boolean active) {
	}

	public void addListener(LibraryEntry libraryEntry, ti.Listener listener) {
		if (libraryEntry == null || libraryEntry.issue == null) {
			return;
		}
		LibraryIssue libraryIssue = libraryEntry.issue;
		// Issues already downloaded or deleted get no listener, and null entries or issues are
		// ignored as well.
		if (libraryIssue.isDownloaded() || libraryIssue.isDeleted()) {
			return;
		}
		ListenerCache listenerCache = this.listeners;
		listenerCache.refs.put(listener.hashCode(), listenerCache.new ListenerRef(listener));
	}
}
