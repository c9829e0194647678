package com.gv.card.service.topology.mvvm.controller.internal.model.impl;

import com.gv.card.service.topology.mvvm.controller.internal.model.GvNodeStreamFormat;

import java.util.Collection;

public class GvNodeStreamFormatImpl extends GvNodeValueChoicesImpl implements GvNodeStreamFormat
{

    public GvNodeStreamFormatImpl()
    {
        // Starts with a null value and an empty choice list; the superclass skips null ids.
        this(null, null);
    }

    public GvNodeStreamFormatImpl(String _id, Collection<String> _ids)
    {
        super(_id, _ids);
    }
}
