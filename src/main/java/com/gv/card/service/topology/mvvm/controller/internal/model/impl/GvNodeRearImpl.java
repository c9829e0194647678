/*
 * Immutable rear description holding only a name fixed at construction; a null name is stored and
 * returned as is.
 */
package com.gv.card.service.topology.mvvm.controller.internal.model.impl;

import com.gv.card.service.topology.mvvm.controller.internal.model.GvNodeRear;

public class GvNodeRearImpl implements GvNodeRear
{

    private final String  name;

    public GvNodeRearImpl(final String _name)
    {
        this.name = _name;
    }

    @Override
    public String getName()
    {
        return name;
    }

}
