package com.gv.card.service.topology.mvvm.viewmodel;

import javafx.beans.property.ListProperty;
import javafx.collections.ObservableList;

/**
 * The root view model of the topology: one view model per GV node.
 */
public interface TopologyManagerViewModel {
    /**
     * The view models of the GV nodes.
     * @return The list of node view models.
     */
    public ListProperty<GvNodeViewModel> nodesProperty();

    /**
     * The current list of node view models.
     * @return The list held by nodesProperty.
     */
    public ObservableList<GvNodeViewModel> getNodes();
}
