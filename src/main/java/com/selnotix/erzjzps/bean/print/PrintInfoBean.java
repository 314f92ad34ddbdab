/*
 * Read-only print spec; its id is an int, like the photoSpecs that AppDataModel.getPrintOrder
 * sends as photo_specs.
 */
package com.selnotix.erzjzps.bean.print;

/**
 * A print spec: its title (the short size name), id and photos per sheet.
 */
public class PrintInfoBean {
    private int id;
    private String title;
    private int number;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getNumber() {
        return number;
    }
}
