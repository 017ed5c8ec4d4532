/*
 * Acts as the WebChromeClient of an ActivityWebView screen: it lays a page's full-screen view over
 * the window, supplies a video poster, reads the page title through JavaScript and answers file
 * inputs with a chooser. onShowCustomView records the decor view's system UI flags, the requested
 * orientation and WebView's callback, and onHideCustomView restores them, so the two calls must
 * alternate. onShowFileChooser checks permissions first. It then leaves filePathCallback and
 * cameraPhotoPath on the activity and starts one chooser that offers a file picker, plus camera
 * and video capture when the accept types allow them.
 */
package app.sso;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.albelix.myfitapplib.ActivityWebView;
import com.albelix.utils.JsStringCallback;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class ActivityWebChromeClient extends WebChromeClient {

    public ActivityWebView activity;
    /**
     * The hosting activity. It is the context for permissions and resources, the owner of the
     * window that holds the full-screen view, and the holder of filePathCallback, cameraPhotoPath
     * and allowMultipleFiles.
     */
    @NonNull
    public final ActivityWebView webView;
    /**
     * Non-null exactly while a full-screen view is shown; getDefaultVideoPoster and
     * onShowCustomView both test it.
     */
    public View customView;
    /**
     * systemUiVisibility, customViewCallback and requestedOrientation are saved by
     * onShowCustomView and put back or used by onHideCustomView.
     */
    public int systemUiVisibility;
    public CustomViewCallback customViewCallback;
    public int requestedOrientation;

    public ActivityWebChromeClient(@NonNull final ActivityWebView webView){
        this.webView = webView;
    }

    @Nullable
    @Override
    public Bitmap getDefaultVideoPoster() {
        // Returns null unless a full-screen view is up; otherwise it decodes the bundled drawable
        // with that fixed resource id on every call.
        if (customView == null) {
            return null;
        }
        return BitmapFactory.decodeResource(webView.getApplicationContext().getResources(), 2130837573);
    }

    /**
     * Removes the full-screen view, then restores the saved UI flags and orientation before
     * telling WebView through the stored callback. It needs a prior onShowCustomView, because
     * customViewCallback is dereferenced at once.
     */
    @Override
    public void onHideCustomView() {
        ((FrameLayout) webView.getWindow().getDecorView()).removeView(this.customView);
        this.customView = null;
        webView.getWindow().getDecorView().setSystemUiVisibility(this.systemUiVisibility);
        webView.setRequestedOrientation(this.requestedOrientation);
        this.customViewCallback.onCustomViewHidden();
        // Clearing both the callback and customView returns the client to its idle state, so the
        // next onShowCustomView is accepted.
        this.customViewCallback = null;
    }

    @Override
    public void onReceivedTitle(WebView view, final String page_title) {
        super.onReceivedTitle(view, page_title);
        // The script returns the text of the page's title element only when exactly one exists;
        // with none or with several it returns an empty string, e.g. a page with two title tags
        // yields "".
        final String JS = "(function() { var titles = document.getElementsByTagName(\"title\");" +
                "if (titles == null || titles.length != 1) return \"\";" +
                "return titles[0].textContent; })();";

        // evaluateJavascript hands the result to JsStringCallback as a JSON-encoded value, so a
        // title arrives wrapped in quotes; page_title itself is only passed to super.
        view.evaluateJavascript(JS, new JsStringCallback(this));
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        // A show request while a view is already up hides the current one and returns without
        // showing the new view or keeping its callback.
        if (this.customView != null) {
            onHideCustomView();
            return;
        }
        this.customView = view;
        // Flags and orientation are read before anything changes, so onHideCustomView can restore
        // exactly what was there.
        this.systemUiVisibility = webView.getWindow().getDecorView().getSystemUiVisibility();
        this.requestedOrientation = webView.getRequestedOrientation();
        this.customViewCallback = callback;
        ((FrameLayout) webView.getWindow().getDecorView()).addView(this.customView, new FrameLayout.LayoutParams(-1, -1));
        // The fixed flag value replaces all current flags; only the copy saved in
        // systemUiVisibility brings the old ones back.
        webView.getWindow().getDecorView().setSystemUiVisibility(3846);

    }

    /**
     * When a needed permission is missing, it asks for it with request code 1 and returns false
     * without keeping filePathCallback. Otherwise it stores the callback, starts the chooser and
     * returns true, which tells WebView the callback will be answered.
     */
    @Override
    public boolean onShowFileChooser(
            WebView webView, ValueCallback<Uri[]> filePathCallback,
            WebChromeClient.FileChooserParams fileChooserParams) {

        // From Android 13 only the camera permission is checked; below it, write-storage and
        // camera must both be granted. A check result other than 0 means not granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Android 13 and above
            if (androidx.core.content.ContextCompat.checkSelfPermission(this.webView, Manifest.permission.CAMERA) != 0) {
                androidx.core.app.ActivityCompat.requestPermissions(this.webView, new String[]{Manifest.permission.CAMERA}, 1);
                return false;
            }
        } else if ((androidx.core.content.ContextCompat.checkSelfPermission(this.webView, Manifest.permission.WRITE_EXTERNAL_STORAGE) != 0 ||
                    androidx.core.content.ContextCompat.checkSelfPermission(this.webView, Manifest.permission.CAMERA) != 0) &&
                    Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {

                androidx.core.app.ActivityCompat.requestPermissions(this.webView, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 1);

                return false;
        }

        // Stored before the chooser starts, so the activity holds the callback while the picker is
        // open; any earlier callback there is replaced.
        this.webView.filePathCallback = filePathCallback;

        boolean acceptImages = false;
        boolean acceptVideo = false;

        String[] acceptTypes = fileChooserParams.getAcceptTypes();
        for (int j = 0; j < acceptTypes.length; j++) {
            String[] aTypes = acceptTypes[j].split(", ?+");
            for (int i = 0; i < aTypes.length; i++) {
                switch (aTypes[i]) {
                    // All
                    case "*/*":
                        acceptImages = true;
                        acceptVideo = true;
                        break;
                    // Images
                    case "image/*":
                        acceptImages = true;
                        break;
                    // Video
                    case "video/*":
                        acceptVideo = true;
                        break;
                }
            }
        }

        if (fileChooserParams.getAcceptTypes().length == 0) {
            //no `accept` parameter was specified, allow both images and video, and show the choices
            acceptImages = true;
            acceptVideo = true;
        }

        Intent takePictureIntent = null;
        if (acceptImages) {
            takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

            if (takePictureIntent.resolveActivity(this.webView.getPackageManager()) != null) {
                // Create the File where the photo should go
                File photoFile = null;
                try {
                    String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
                    String imageFileName = "img_"+timeStamp+"_";
                    // createTempFile adds random digits between prefix and suffix, so the name is
                    // img_, the timestamp, an underscore, those digits and .jpg, inside the app's
                    // external Pictures directory.
                    photoFile = File.createTempFile(imageFileName, ".jpg", this.webView.getExternalFilesDir(Environment.DIRECTORY_PICTURES));
                    takePictureIntent.putExtra("PhotoPath", this.webView.cameraPhotoPath);
                } catch (IOException ex) {
                    // Error occurred while creating the File
                }

                // Continue only if the File was successfully created
                if (photoFile != null) {
                    // The "file:" prefix makes cameraPhotoPath a file URI string for the photo,
                    // and EXTRA_OUTPUT tells the camera app to write into that same file.
                    this.webView.cameraPhotoPath = "file:"+photoFile.getAbsolutePath();
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
                } else {
                    // If the file could not be made, photo capture is dropped from the chooser and
                    // no photo path is left behind.
                    takePictureIntent = null;
                    this.webView.cameraPhotoPath = null;
                }
            }
        }


        Intent takeVideoIntent = null;

        if (acceptVideo) {
            takeVideoIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
            if (takeVideoIntent.resolveActivity(this.webView.getPackageManager()) != null) {
                // Create the File where the video should go
                File videoFile = null;
                try {
                    String timeStamp = new SimpleDateFormat("yyyy_mm_ss").format(new Date());
                    String fileName = "file_"+timeStamp+"_";
                    // Video files share the Pictures directory. When images are accepted as well,
                    // cameraPhotoPath keeps the photo path.
                    videoFile = File.createTempFile(fileName, ".3gp", this.webView.getExternalFilesDir(Environment.DIRECTORY_PICTURES));
                } catch (IOException ex) {
                    // Error occurred while creating the File
                }

                // Continue only if the File was successfully created
                if (videoFile != null) {
                    // cameraPhotoPath holds one path: the photo's when a photo intent exists,
                    // otherwise the video's.
                    if (takePictureIntent == null) {
                        this.webView.cameraPhotoPath = "file:"+videoFile.getAbsolutePath();
                    }
                    takeVideoIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(videoFile));
                } else {
                    takeVideoIntent = null;
                    this.webView.cameraPhotoPath = null;
                }
            }
        }

        // The picker always asks for any openable type, whatever the accept types say;
        // EXTRA_ALLOW_MULTIPLE is added only when the activity allows several files.
        Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
        contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
        contentSelectionIntent.setType("*/*");
        if (this.webView.allowMultipleFiles) {
            contentSelectionIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }

        Intent[] intentArray;

        if (takePictureIntent != null && takeVideoIntent != null) {
            intentArray = new Intent[]{takePictureIntent, takeVideoIntent};
        } else if (takePictureIntent != null) {
            intentArray = new Intent[]{takePictureIntent};
        } else if (takeVideoIntent != null) {
            intentArray = new Intent[]{takeVideoIntent};
        } else {
            intentArray = new Intent[0];
        }

        Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
        chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent);
        chooserIntent.putExtra(Intent.EXTRA_TITLE, "File chooser");
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray);

        // Request code 1 here is the same code the permission requests above use.
        this.webView.startActivityForResult(chooserIntent, 1);

        return true;

    }
}
