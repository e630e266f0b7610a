// Stand-in for the host's image loader: the size an image is cached at.
package com.yy.mobile.image;

public class ImageConfig {
    public final int width;
    public final int height;

    public ImageConfig(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
