/*
 * A mutable label-and-flag pair for a picker: the type never changes after construction, while
 * setChecked lets the selection move between items.
 */
package com.selnotix.erzjzps.utils;

/**
 * A feedback type in the type picker, and whether it is the chosen one.
 */
public class FeedType {
    private String type;
    private boolean checked;

    public FeedType(String type, boolean checked) {
        this.type = type;
        this.checked = checked;
    }

    public String getType() {
        return type;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
