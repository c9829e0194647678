package com.gv.card.service.topology.mvvm.controller.internal.model;

import javafx.beans.property.ListProperty;

/**
 * 
 * The root component of the Topology Manager model.
 *
 */
public interface TopologyManagerSystem {
    /**
     * Get the list of all the GvNode registered within the Topology Manager system.
     * @return The list of all the GvNode components.
     */
    ListProperty<GvNode> nodesProperty();
}
