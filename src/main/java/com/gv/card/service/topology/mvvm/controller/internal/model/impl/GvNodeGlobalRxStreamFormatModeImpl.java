/*
 * Types a GvNodeValueChoicesImpl as GvNodeGlobalRxStreamFormatMode; both constructors forward to
 * the superclass, the empty one with nulls, giving a null value and empty choices.
 */
package com.gv.card.service.topology.mvvm.controller.internal.model.impl;

import com.gv.card.service.topology.mvvm.controller.internal.model.GvNodeGlobalRxStreamFormatMode;

import java.util.Collection;

public class GvNodeGlobalRxStreamFormatModeImpl extends GvNodeValueChoicesImpl implements GvNodeGlobalRxStreamFormatMode
{

    public GvNodeGlobalRxStreamFormatModeImpl()
    {
        this(null, null);
    }

    public GvNodeGlobalRxStreamFormatModeImpl(String _value, Collection<String> _choices)
    {
        super(_value, _choices);
    }
}
