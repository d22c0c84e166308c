/*
 * Wraps an availability option as a FilterOption, so filter lists use availabilityId as the id and
 * the display text as the name.
 */
package com.garlano.seller.baseui.model;

public class ProductAvailability extends FilterOption {

    private final String display;
    private final String availability;
    private final int availabilityId;

    public ProductAvailability(String display, String availability, int availabilityId) {
        this.display = display;
        this.availability = availability;
        this.availabilityId = availabilityId;
    }

    /**
     * The raw availability value, kept apart from the text shown to users.
     */
    public String getAvailability() {
        return availability;
    }

    public int getAvailabilityId() {
        return availabilityId;
    }

    public String getDisplay() {
        return display;
    }

    /**
     * Maps the generic FilterOption id onto availabilityId.
     */
    @Override
    public int getId() {
        return getAvailabilityId();
    }

    /**
     * Shows the display text, not the raw availability value.
     */
    @Override
    public String getName() {
        return getDisplay();
    }
}
