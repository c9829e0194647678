package com.gv.card.service.topology.mvvm.controller.internal.model.impl;

import com.gv.card.service.topology.mvvm.controller.internal.model.GvNodeMaxStreamBitrateMode;

import java.util.Collection;

public class GvNodeMaxStreamBitrateModeImpl extends GvNodeValueChoicesImpl implements GvNodeMaxStreamBitrateMode
{

    public GvNodeMaxStreamBitrateModeImpl()
    {
        // Starts with a null value and an empty choice list; the superclass skips null choices.
        this(null, null);
    }

    public GvNodeMaxStreamBitrateModeImpl(String _value, Collection<String> _choices)
    {
        super(_value, _choices);
    }
}
