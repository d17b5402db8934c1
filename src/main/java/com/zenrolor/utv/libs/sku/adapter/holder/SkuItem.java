/*
 * Holds one SKU's id, type, title, description and price as strings for display, set once in the
 * constructor and read through getters.
 */
package com.zenrolor.utv.libs.sku.adapter.holder;

/**
 * One SKU as the list shows it.
 */
public class SkuItem {
    private final String skuId;
    private final String skuType;
    private final String title;
    private final String description;
    private final String price;

    /**
     * All fields are final, so an item never changes after it is built; nulls are stored as given.
     */
    public SkuItem(String skuId, String skuType, String title, String description, String price) {
        this.skuId = skuId;
        this.skuType = skuType;
        this.title = title;
        this.description = description;
        this.price = price;
    }

    public String getSkuId() {
        return skuId;
    }

    public String getSkuType() {
        return skuType;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getPrice() {
        return price;
    }
}
