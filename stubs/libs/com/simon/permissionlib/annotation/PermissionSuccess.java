// Small stand-in replacement for the library com.simon.permissionlib (not served by any registry),
// written from the app's calls: marks the public no-arg method PermissionHelper invokes when every
// permission of the request with this code is granted.
package com.simon.permissionlib.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface PermissionSuccess {

    int requestCode();
}
