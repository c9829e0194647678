package com.gv.card.service.topology.mvvm.controller.internal.model.impl;

import com.gv.card.service.topology.mvvm.controller.internal.model.GvNodeAudioProfile;

import java.util.Collection;

public class GvNodeAudioProfileImpl extends GvNodeValueChoicesImpl implements GvNodeAudioProfile
{

    public GvNodeAudioProfileImpl()
    {
        // Starts with a null value and an empty choice list, because the superclass ignores null
        // choices.
        this(null, null);
    }

    public GvNodeAudioProfileImpl(String _value, Collection<String> _choices)
    {
        super(_value, _choices);
    }
}
