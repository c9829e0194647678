package com.gv.card.service.topology.mvvm.controller.internal.model.impl;

import com.gv.card.service.topology.mvvm.controller.internal.model.GvNodeStreamFormat;

import java.util.Collection;

public class GvNodeStreamFormatImpl extends GvNodeValueChoicesImpl implements GvNodeStreamFormat
{

    public GvNodeStreamFormatImpl()
    {
        // Starts with a null value and an empty choice list; the superclass skips null choices.
        this(null, null);
    }

    public GvNodeStreamFormatImpl(String _value, Collection<String> _choices)
    {
        super(_value, _choices);
    }
}
