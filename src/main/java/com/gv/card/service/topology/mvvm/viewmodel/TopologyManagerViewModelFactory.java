package com.gv.card.service.topology.mvvm.viewmodel;

/**
 * Service through which views get the Topology Manager view model.
 */
public interface TopologyManagerViewModelFactory {
    /**
     * The view model of the whole topology, the same on every call.
     * @return The Topology Manager view model.
     */
    public TopologyManagerViewModel getTopologyManagerViewModel();
}
