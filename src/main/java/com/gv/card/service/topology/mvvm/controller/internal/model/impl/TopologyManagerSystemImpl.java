/*
 * Root of the model: an observable list of nodes that starts empty and is handed out live, so
 * callers add or remove nodes and listeners see each change.
 */
package com.gv.card.service.topology.mvvm.controller.internal.model.impl;

import com.gv.card.service.topology.mvvm.controller.internal.model.GvNode;
import com.gv.card.service.topology.mvvm.controller.internal.model.TopologyManagerSystem;

import javafx.beans.property.ListProperty;
import javafx.beans.property.SimpleListProperty;
import javafx.collections.FXCollections;

public class TopologyManagerSystemImpl implements TopologyManagerSystem
{

    private final ListProperty<GvNode> nodes = new SimpleListProperty<>(FXCollections.observableArrayList());

    @Override
    public ListProperty<GvNode> nodesProperty()
    {
        return nodes;
    }
}
