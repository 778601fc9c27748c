// Stand-in for arouter-api's ClassUtils (compiled over the AAR's class in target/classes): ARouter
// finds its route tables by scanning the APK's dex files, which a JVM host does not have; this
// lists the classes of a package from the class path's folders instead.
package com.alibaba.android.arouter.utils;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;

public class ClassUtils {
    public static Set<String> getFileNameByPackageName(Context context, String packageName) throws IOException {
        Set<String> names = new HashSet<>();
        Enumeration<URL> urls = ClassUtils.class.getClassLoader().getResources(packageName.replace('.', '/'));
        while (urls.hasMoreElements()) {
            URL url = urls.nextElement();
            // Only classes directly in file: folders are found, and jars and subpackages are
            // skipped, where ARouter's dex scan matches subpackages too.
            File[] files = "file".equals(url.getProtocol()) ? new File(URLDecoder.decode(url.getPath(), "UTF-8")).listFiles() : null;
            if (files == null) continue;
            for (File file : files) {
                String name = file.getName();
                if (name.endsWith(".class")) names.add(packageName + "." + name.substring(0, name.length() - 6));
            }
        }
        return names;
    }
}
