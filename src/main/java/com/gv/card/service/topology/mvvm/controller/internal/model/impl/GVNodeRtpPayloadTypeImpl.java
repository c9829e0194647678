/*
 * Gives GvNodeRtpPayloadType a value-and-choices holder; the no-argument constructor passes nulls,
 * so it starts with no value and an empty choice list.
 */
package com.gv.card.service.topology.mvvm.controller.internal.model.impl;

import com.gv.card.service.topology.mvvm.controller.internal.model.GvNodeRtpPayloadType;

import java.util.Collection;

public class GVNodeRtpPayloadTypeImpl extends GvNodeValueChoicesImpl implements GvNodeRtpPayloadType
{

    public GVNodeRtpPayloadTypeImpl()
    {
        this(null, null);
    }

    public GVNodeRtpPayloadTypeImpl(String _value, Collection<String> _choices)
    {
        super(_value, _choices);
    }
}
