// Small stand-in replacement for the library com.yuyh.library.imgsel (ImageSelector, not served by
// any registry), written from the app's calls: ISNav.getInstance() with init(ImageLoader),
// toCameraActivity and toListActivity. Both launchers start ISProxyActivity for a result, which asks
// the system camera or picker and answers RESULT_OK with "result": a String path (camera) or an
// ArrayList<String> of paths (list).
package com.yuyh.library.imgsel;

import android.app.Activity;
import android.content.Intent;

import com.yuyh.library.imgsel.common.ImageLoader;
import com.yuyh.library.imgsel.config.ISCameraConfig;
import com.yuyh.library.imgsel.config.ISListConfig;

public class ISNav {

    private static ISNav instance;

    private ImageLoader imageLoader;

    private ISNav() {
    }

    public static synchronized ISNav getInstance() {
        if (instance == null) {
            instance = new ISNav();
        }
        return instance;
    }

    /** Keeps the loader the app gives; the stand-in's proxy shows no thumbnails itself. */
    public void init(ImageLoader loader) {
        this.imageLoader = loader;
    }

    public void toCameraActivity(Activity activity, ISCameraConfig config, int requestCode) {
        Intent intent = new Intent(activity, ISProxyActivity.class);
        intent.putExtra(ISProxyActivity.EXTRA_MODE, ISProxyActivity.MODE_CAMERA);
        intent.putExtra(ISProxyActivity.EXTRA_CONFIG, config);
        activity.startActivityForResult(intent, requestCode);
    }

    public void toListActivity(Activity activity, ISListConfig config, int requestCode) {
        Intent intent = new Intent(activity, ISProxyActivity.class);
        intent.putExtra(ISProxyActivity.EXTRA_MODE, ISProxyActivity.MODE_LIST);
        intent.putExtra(ISProxyActivity.EXTRA_CONFIG, config);
        activity.startActivityForResult(intent, requestCode);
    }
}
