/*
 * Value-and-choices holder typed as GvNodeGlobalRxStreamFormat; all state lives in the superclass,
 * and the no-argument constructor starts it with no value and no choices.
 */
package com.gv.card.service.topology.mvvm.controller.internal.model.impl;

import com.gv.card.service.topology.mvvm.controller.internal.model.GvNodeGlobalRxStreamFormat;

import java.util.Collection;

public class GvNodeGlobalRxStreamFormatImpl extends GvNodeValueChoicesImpl implements GvNodeGlobalRxStreamFormat
{

    public GvNodeGlobalRxStreamFormatImpl()
    {
        this(null, null);
    }

    public GvNodeGlobalRxStreamFormatImpl(String _value, Collection<String> _choices)
    {
        super(_value, _choices);
    }
}
