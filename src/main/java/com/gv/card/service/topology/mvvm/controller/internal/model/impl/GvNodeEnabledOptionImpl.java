package com.gv.card.service.topology.mvvm.controller.internal.model.impl;

import com.gv.card.service.topology.mvvm.controller.internal.model.GvNodeEnabledOption;

import java.util.Collection;

public class GvNodeEnabledOptionImpl extends GvNodeValueChoicesImpl implements GvNodeEnabledOption
{

    public GvNodeEnabledOptionImpl()
    {
        // Starts with a null value and an empty choice list; the superclass skips null choices.
        this(null, null);
    }

    public GvNodeEnabledOptionImpl(String _value, Collection<String> _choices)
    {
        super(_value, _choices);
    }
}
