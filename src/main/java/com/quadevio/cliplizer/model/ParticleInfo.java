/*
 * Holds the settings for one particle layer as mutable fields, set all at once by the constructor
 * and then read or changed one at a time. Each property has a getter and a setter sharing the
 * field's name, told apart only by whether a value is passed.
 */
package com.quadevio.cliplizer.model;

public class ParticleInfo {
    private boolean enable;
    private int resourceId;
    private int position;
    private float size;
    private int color;
    private float speed;
    private int num;
    private boolean rotate;
    private boolean blink;
    private float onBeatAmplifier;

    /**
     * Arguments are stored without checks, so any int or float, including negatives, is accepted.
     */
    public ParticleInfo(
            boolean enable,
            int resourceId,
            int position,
            float size,
            int color,
            float speed,
            int num,
            boolean rotate,
            boolean blink,
            float onBeatAmplifier) {
        this.enable = enable;
        this.resourceId = resourceId;
        this.position = position;
        this.size = size;
        this.color = color;
        this.speed = speed;
        this.num = num;
        this.rotate = rotate;
        this.blink = blink;
        this.onBeatAmplifier = onBeatAmplifier;
    }
    /**
     * Setters overwrite the field without validation; a ProjectInfo holding this object sees each
     * change, since it keeps the reference rather than a copy.
     */
    public void blink(boolean blink) {
        this.blink = blink;
    }

    public boolean blink() {
        return this.blink;
    }

    public int color() {
        return this.color;
    }

    public void color(int color) {
        this.color = color;
    }

    public void enable(boolean enable) {
        this.enable = enable;
    }

    public boolean enable() {
        return this.enable;
    }

    public int num() {
        return this.num;
    }

    /**
     * Stored as given; zero or negative counts are not rejected here.
     */
    public void num(int num) {
        this.num = num;
    }

    public float onBeatAmplifier() {
        return this.onBeatAmplifier;
    }

    /**
     * No range is enforced on the amplifier value.
     */
    public void onBeatAmplifier(float onBeatAmplifier) {
        this.onBeatAmplifier = onBeatAmplifier;
    }

    public int position() {
        return this.position;
    }

    public void position(int position) {
        this.position = position;
    }

    public int resourceId() {
        return this.resourceId;
    }

    public void resourceId(int resourceId) {
        this.resourceId = resourceId;
    }

    public void rotate(boolean rotate) {
        this.rotate = rotate;
    }

    public boolean rotate() {
        return this.rotate;
    }

    public float size() {
        return this.size;
    }

    public void size(float size) {
        this.size = size;
    }

    public float speed() {
        return this.speed;
    }

    public void speed(float speed) {
        this.speed = speed;
    }
}
