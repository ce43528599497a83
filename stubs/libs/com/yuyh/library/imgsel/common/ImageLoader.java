// Small stand-in replacement for the library com.yuyh.library.imgsel (ImageSelector, not served by
// any registry), written from the app's calls: the loader the app hands to ISNav.init.
package com.yuyh.library.imgsel.common;

import android.content.Context;
import android.widget.ImageView;

public interface ImageLoader {

    void displayImage(Context context, String path, ImageView imageView);
}
