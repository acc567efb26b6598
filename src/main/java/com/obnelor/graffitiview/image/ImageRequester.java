/*
 * Entry point for asking that an image URL be loaded for a given position.
 */
package com.obnelor.graffitiview.image;

public interface ImageRequester {
    void requestImage(String imageUrl, int position);
}
