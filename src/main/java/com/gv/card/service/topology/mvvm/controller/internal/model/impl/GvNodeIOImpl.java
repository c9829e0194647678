/*
 * Value-and-choices holder implementing GvNodeIO, GvNodeInput and GvNodeOutput at once, so one
 * class can serve as an entry in a card's inputs or outputs map; it adds no state.
 */
package com.gv.card.service.topology.mvvm.controller.internal.model.impl;

import com.gv.card.service.topology.mvvm.controller.internal.model.GvNodeIO;
import com.gv.card.service.topology.mvvm.controller.internal.model.GvNodeInput;
import com.gv.card.service.topology.mvvm.controller.internal.model.GvNodeOutput;

import java.util.Collection;

public class GvNodeIOImpl extends GvNodeValueChoicesImpl implements GvNodeIO, GvNodeInput, GvNodeOutput
{

    public GvNodeIOImpl()
    {
        this(null, null);
    }

    public GvNodeIOImpl(String _value, Collection<String> _choices)
    {
        super(_value, _choices);
    }
}
