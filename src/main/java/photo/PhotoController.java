/*
 * Handles an activity result that holds either a picked image URI or a camera bitmap. It turns the
 * image into bytes and posts them base64-encoded to the profile photo endpoint. On the main thread
 * it then stores the returned URL and refreshes the avatar. Reading, compressing and uploading all
 * run on the io scheduler in one chain, which is kept in the fragment's disposables. Upload errors
 * are only printed.
 */
package photo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Base64;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.ApiRequest;
import com.google.gson.JsonElement;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import app.account.AccountDetailsFragment;
import catalog.ProductsRepository;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;
import server.ServerConfig;

/**
 * The account photo: takes the image a picker or the camera returned and uploads it
 * (POST profile/Photo with the base64 "photo"; answer {"photoUrl": "..."}), then shows the new
 * avatar.
 */
public class PhotoController {
    public static final int REQUEST_TAKE_PHOTO = 3002;

    public final AccountDetailsFragment controller;
    public final ProductsRepository productsRepository;
    public final Service service;
    public final Activity activity;

    public PhotoController(AccountDetailsFragment controller, ProductsRepository productsRepository,
                           Service service, Activity activity) {
        this.controller = controller;
        this.productsRepository = productsRepository;
        this.service = service;
        this.activity = activity;
    }

    public boolean handleActivityResult(int requestCode, Intent data) {
        // The result is judged only by its data; requestCode is not consulted.
        if (data == null) {
            return false;
        }
        Uri picked = data.getData();
        Object captured = data.getExtras() == null ? null : data.getExtras().get("data");
        // Neither a URI nor a Bitmap under the "data" extra means there is no image, and returning
        // false leaves the result to the caller.
        if (picked == null && !(captured instanceof Bitmap)) {
            return false;
        }
        // A picked URI wins when both are present; fromCallable defers the read or compress until
        // subscription, so it runs on the io thread.
        Single<byte[]> image = picked != null
                ? Single.fromCallable(() -> read(picked))
                : Single.fromCallable(() -> compress((Bitmap) captured));
        controller.disposables.add(image
                .map(bytes -> new ApiRequest(ServerConfig.getDefault(), "profile/Photo")
                        .param("serviceId", service.getId())
                        .param("token", service.token)
                        .param("photo", Base64.encodeToString(bytes, Base64.NO_WRAP))
                        .execute("POST"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onUploaded, Throwable::printStackTrace));
        // Returns true as soon as the upload is scheduled, before it has finished.
        return true;
    }

    void onUploaded(JsonElement json) {
        // A reply without "photoUrl" leaves the service and the views unchanged.
        if (json != null && json.isJsonObject() && json.getAsJsonObject().has("photoUrl")) {
            service.photoUrl = json.getAsJsonObject().get("photoUrl").getAsString();
            if (controller.avatarView != null) {
                controller.loadAvatar(service);
            }
            ((com.evsanor.pressreader.android.reading.nativeflow.flows.ProfileView) controller.getView()
                    .findViewById(com.evsanor.sunstar.android.hc.R.id.profile_view)).showPhoto();
        }
    }

    byte[] read(Uri uri) throws Exception {
        try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            // The loop ends at end of stream, and try-with-resources closes the input even if
            // reading fails.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    static byte[] compress(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Encodes as JPEG at quality 90 out of 100.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }
}
