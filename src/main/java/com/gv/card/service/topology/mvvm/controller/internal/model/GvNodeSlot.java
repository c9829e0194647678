package com.gv.card.service.topology.mvvm.controller.internal.model;

import javafx.beans.property.ObjectProperty;

/**
 * Represents a slot in a GvNode frame.
 *
 */
public interface GvNodeSlot {
    /**
     * The number associated to the slot within the Node.
     * @return The number associated with this slot.
     */
    public int getSlotNumber();
    /**
     * Retrieve the card that lives in this slot.
     * @return The Card in this slot.
     */
    public ObjectProperty<GvNodeCard> cardProperty();
}
