package com.gv.card.service.topology.mvvm.controller.internal.model.impl;

import com.gv.card.service.topology.mvvm.controller.internal.model.GvNodeMaxStreamBitrateMode;

import java.util.Collection;

public class GvNodeMaxStreamBitrateModeImpl extends GvNodeValueChoicesImpl implements GvNodeMaxStreamBitrateMode
{

    public GvNodeMaxStreamBitrateModeImpl()
    {
        // Starts with a null value and an empty choice list; the superclass skips null ids.
        this(null, null);
    }

    public GvNodeMaxStreamBitrateModeImpl(String _id, Collection<String> _ids)
    {
        super(_id, _ids);
    }
}
