/*
 * Mutable pair of a text and an int image resource id, read and replaced through plain getters and
 * setters; the constructor takes the text first, the reverse of field order.
 */
package com.ixvovik.model;

public class TextPhotoInfo {
    private int imageResource;
    private String text;

    public TextPhotoInfo(String text, int imageResource) {
        this.text = text;
        this.imageResource = imageResource;
    }

    public int getImageResource() {
        return imageResource;
    }

    public String getText() {
        return text;
    }

    public void setImageResource(int imageResource) {
        this.imageResource = imageResource;
    }

    public void setText(String text) {
        this.text = text;
    }
}
