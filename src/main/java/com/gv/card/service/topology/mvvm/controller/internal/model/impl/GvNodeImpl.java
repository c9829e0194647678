/*
 * Describes a node with a fixed id, name and set of slots, each an empty GvNodeSlotImpl made at
 * construction; cards are attached later through each slot's card property.
 */
package com.gv.card.service.topology.mvvm.controller.internal.model.impl;

import com.gv.card.service.topology.mvvm.controller.internal.model.GvNode;
import com.gv.card.service.topology.mvvm.controller.internal.model.GvNodeSlot;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class GvNodeImpl implements GvNode
{

    private final String                   id;
    private final String                   name;
    private final Map<Integer, GvNodeSlot> slots;

    public GvNodeImpl(final String _id, final String _name, final int _totalNumberOfSlots)
    {
        this.id = _id;
        this.name = _name;
        Map<Integer, GvNodeSlot> newSlots = new LinkedHashMap<>();
        // Slots are numbered from 1: a count of 3 gives keys 1, 2, 3 in that order, and 0 or a
        // negative count gives no slots.
        for (int i = 1; i <= _totalNumberOfSlots; ++i)
        {
            newSlots.put(i, new GvNodeSlotImpl(i));
        }
        // The map is read-only, so slots cannot be added or removed, though each slot's card can
        // still change.
        slots = Collections.unmodifiableMap(newSlots);
    }

    @Override
    public String getId()
    {
        return id;
    }

    @Override
    public String getName()
    {
        return name;
    }

    @Override
    public Map<Integer, GvNodeSlot> getSlots()
    {
        return slots;
    }
}
