package com.gv.card.service.topology.mvvm.controller.internal.model.impl;

import com.gv.card.service.topology.mvvm.controller.internal.model.GvNodeRedundancyMode;

import java.util.Collection;

public class GvNodeRedundancyModeImpl extends GvNodeValueChoicesImpl implements GvNodeRedundancyMode
{

    public GvNodeRedundancyModeImpl()
    {
        // Starts with a null value and an empty choice list; the superclass skips null ids.
        this(null, null);
    }

    public GvNodeRedundancyModeImpl(String _id, Collection<String> _ids)
    {
        super(_id, _ids);
    }
}
