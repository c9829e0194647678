/*
 * Pairs a fixed slot number with an observable card property that starts null, meaning no card;
 * setting it places a card and notifies listeners.
 */
package com.gv.card.service.topology.mvvm.controller.internal.model.impl;

import com.gv.card.service.topology.mvvm.controller.internal.model.GvNodeCard;
import com.gv.card.service.topology.mvvm.controller.internal.model.GvNodeSlot;

import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleObjectProperty;

public class GvNodeSlotImpl implements GvNodeSlot
{

    private final int slotNumber;

    /**
     * Shared with every caller of cardProperty, so binding or setting it anywhere changes this
     * slot.
     */
    private final ObjectProperty<GvNodeCard> card = new SimpleObjectProperty<>();

    public GvNodeSlotImpl(final int _slotNumber)
    {
        this.slotNumber = _slotNumber;
    }

    @Override
    public int getSlotNumber()
    {
        return this.slotNumber;
    }


    @Override
    public ObjectProperty<GvNodeCard> cardProperty()
    {
        return card;
    }

}
