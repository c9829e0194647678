package com.gv.card.service.topology.mvvm.controller.internal.model.impl;

import com.gv.card.service.topology.mvvm.controller.internal.model.GvNodeRedundancyMode;

import java.util.Collection;

public class GvNodeRedundancyModeImpl extends GvNodeValueChoicesImpl implements GvNodeRedundancyMode
{

    public GvNodeRedundancyModeImpl()
    {
        // Starts with a null value and an empty choice list; the superclass skips null choices.
        this(null, null);
    }

    public GvNodeRedundancyModeImpl(String _value, Collection<String> _choices)
    {
        super(_value, _choices);
    }
}
