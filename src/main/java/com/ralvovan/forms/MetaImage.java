package com.ralvovan.forms;

import java.awt.Image;

/**
 * Image of vector (meta) content. getImageLoader() gives the loader that image resources
 * are read through.
 */
public abstract class MetaImage extends Image {

    /**
     * The class loader that image resources are looked up with.
     */
    public static ClassLoader getImageLoader() {
        return MetaImage.class.getClassLoader();
    }
}
