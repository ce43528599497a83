// Small stand-in replacement for the library com.yuyh.library.imgsel (ImageSelector, not served by
// any registry), written from the app's calls: instead of the library's own gallery and camera
// screens, this invisible activity asks the system for a picture and answers its caller.
// - list mode: starts ACTION_GET_CONTENT (image/*); answers RESULT_OK with "result" =
//   ArrayList<String> of paths (the data Uri, or the ClipData items when several were picked, at
//   most maxNum).
// - camera mode: starts ACTION_IMAGE_CAPTURE; answers RESULT_OK with "result" = String path, from
//   the data Uri if the camera gave one, else from the "data" thumbnail Bitmap saved as a JPEG.
// A file: Uri gives its path; a content: Uri is copied to a file in the cache dir. Anything else
// (cancelled, nothing usable) answers RESULT_CANCELED. It needs a manifest entry.
package com.yuyh.library.imgsel;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import com.yuyh.library.imgsel.config.ISListConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class ISProxyActivity extends Activity {

    static final String EXTRA_MODE = "com.yuyh.library.imgsel.MODE";
    static final String EXTRA_CONFIG = "com.yuyh.library.imgsel.CONFIG";
    static final String MODE_CAMERA = "camera";
    static final String MODE_LIST = "list";

    private static final int REQUEST_SYSTEM = 1;

    private boolean camera;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        camera = MODE_CAMERA.equals(getIntent().getStringExtra(EXTRA_MODE));
        if (savedInstanceState != null) {
            // Recreated while the system screen is open: its answer still comes here.
            return;
        }
        Intent request;
        if (camera) {
            // No EXTRA_OUTPUT is passed, so a camera app that follows the platform contract
            // returns only a small thumbnail Bitmap in "data", which saveBitmap then stores; the
            // library's own camera screen gets the full-size photo instead.
            request = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        } else {
            request = new Intent(Intent.ACTION_GET_CONTENT);
            request.setType("image/*");
            request.addCategory(Intent.CATEGORY_OPENABLE);
            ISListConfig config = (ISListConfig) getIntent().getSerializableExtra(EXTRA_CONFIG);
            if (config != null && config.multiSelect && config.maxNum > 1) {
                request.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            }
        }
        try {
            startActivityForResult(request, REQUEST_SYSTEM);
        } catch (ActivityNotFoundException e) {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_SYSTEM) {
            return;
        }
        Intent result = null;
        if (resultCode == RESULT_OK && data != null) {
            result = camera ? cameraResult(data) : listResult(data);
        }
        setResult(result != null ? RESULT_OK : RESULT_CANCELED, result);
        finish();
    }

    private Intent cameraResult(Intent data) {
        String path = null;
        if (data.getData() != null) {
            path = toPath(data.getData());
        } else if (data.getExtras() != null && data.getExtras().get("data") instanceof Bitmap) {
            path = saveBitmap((Bitmap) data.getExtras().get("data"));
        }
        if (path == null) {
            return null;
        }
        return new Intent().putExtra("result", path);
    }

    private Intent listResult(Intent data) {
        ISListConfig config = (ISListConfig) getIntent().getSerializableExtra(EXTRA_CONFIG);
        int max = config != null && config.maxNum > 0 ? config.maxNum : Integer.MAX_VALUE;
        ArrayList<String> paths = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null && clip.getItemCount() > 0) {
            // The system picker does not cap how many images can be picked, so, unlike the
            // library's gallery, which stops the user at maxNum, extra picks are dropped here:
            // with maxNum 9 and 12 picked, the first 9 that resolve to a path are kept.
            for (int i = 0; i < clip.getItemCount() && paths.size() < max; i++) {
                String path = toPath(clip.getItemAt(i).getUri());
                if (path != null) {
                    paths.add(path);
                }
            }
        } else if (data.getData() != null) {
            String path = toPath(data.getData());
            if (path != null) {
                paths.add(path);
            }
        }
        if (paths.isEmpty()) {
            return null;
        }
        return new Intent().putStringArrayListExtra("result", paths);
    }

    /** file: (or no scheme) gives the path itself; content: is copied into the cache dir. */
    private String toPath(Uri uri) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        }
        if (!ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            return null;
        }
        String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(getContentResolver().getType(uri));
        File file;
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            if (in == null) {
                return null;
            }
            file = newCacheFile(extension != null ? extension : "jpg");
            copy(in, file);
        } catch (IOException | SecurityException e) {
            return null;
        }
        return file.getAbsolutePath();
    }

    private static void copy(InputStream in, File file) throws IOException {
        try (OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }
    }

    private String saveBitmap(Bitmap bitmap) {
        File file;
        try {
            file = newCacheFile("jpg");
            try (OutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        } catch (IOException e) {
            return null;
        }
        return file.getAbsolutePath();
    }

    private File newCacheFile(String extension) throws IOException {
        return File.createTempFile("imgsel_", "." + extension, getCacheDir());
    }
}
