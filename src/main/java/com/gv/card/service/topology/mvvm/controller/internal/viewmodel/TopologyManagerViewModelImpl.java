/*
 * Holds the list of node view models at the top of the topology and keeps no other state.
 */
package com.gv.card.service.topology.mvvm.controller.internal.viewmodel;

import com.gv.card.service.topology.mvvm.controller.internal.TopologyManagerController;
import com.gv.card.service.topology.mvvm.viewmodel.GvNodeViewModel;
import com.gv.card.service.topology.mvvm.viewmodel.TopologyManagerViewModel;

import javafx.beans.property.ListProperty;
import javafx.beans.property.SimpleListProperty;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;

public class TopologyManagerViewModelImpl extends BaseViewModel<TopologyManagerController>
    implements TopologyManagerViewModel {

	private final ListProperty<GvNodeViewModel> nodes = new SimpleListProperty<>(FXCollections.observableArrayList());

	@Override
	public ListProperty<GvNodeViewModel> nodesProperty() {
		return nodes;
	}

	@Override
	public ObservableList<GvNodeViewModel> getNodes() {
		// Returns the same list the property wraps, so a node added through either accessor is
		// seen by listeners on both.
		return nodes.get();
	}
}
