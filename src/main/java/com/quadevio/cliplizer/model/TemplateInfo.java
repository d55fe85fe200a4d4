/*
 * Holds a single int resource id that callers read and replace through an overloaded resourceId
 * pair, with no check on the value.
 */
package com.quadevio.cliplizer.model;

public class TemplateInfo {
    private int resourceId;

    public TemplateInfo(int resourceId) {
        this.resourceId = resourceId;
    }

    public int resourceId() {
        return resourceId;
    }

    public void resourceId(int resourceId) {
        this.resourceId = resourceId;
    }
}
