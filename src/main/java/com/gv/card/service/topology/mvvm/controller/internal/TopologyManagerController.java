/*
 * Keeps the view model's list of node view models in step with the node list of the shared model
 * system. The constructor registers a change listener on that list and then fills the view model
 * with one entry per node already present. Each entry is obtained from ControllerFactoryUtil by
 * node id. On each change, entries whose id matches a removed node are dropped, and one entry is
 * appended for each added node.
 */
package com.gv.card.service.topology.mvvm.controller.internal;

import com.gv.card.service.topology.mvvm.controller.internal.model.GvNode;
import com.gv.card.service.topology.mvvm.viewmodel.GvNodeViewModel;
import com.gv.card.service.topology.mvvm.viewmodel.TopologyManagerViewModel;

import java.util.stream.Collectors;

import javafx.collections.ListChangeListener;

/**
 * 
 * Controller allowing to manage the interactions between Models and ViewModel.
 *
 */
public class TopologyManagerController {
    /**
     * The singleton registry is shared by every controller, so all of them observe the same
     * TopologyManagerSystem.
     */
    private static final TopologyManagerModelRegistry MODEL_REGISTRY = TopologyManagerModelRegistry.getInstance();
    private final TopologyManagerViewModel viewModel;

    /**
     * Constructor.
     * @param viewModel This Controller's view model.
     */
    public TopologyManagerController(TopologyManagerViewModel viewModel) {
        
        this.viewModel = viewModel;
        ListChangeListener<GvNode> listChangeListener = new ListChangeListener<GvNode>() {
            
            @Override
            public void onChanged(javafx.collections.ListChangeListener.Change<? extends GvNode> c) {
                // A single Change can hold several sub-changes, so each one is visited. Removals
                // are applied before additions, which means a node that is replaced ends up with a
                // fresh entry.
                while (c.next()) {
                    for (GvNode node : c.getRemoved()) {
                        for (int i = 0; i < viewModel.nodesProperty().size(); i++) {
                            GvNodeViewModel nodeViewModel = viewModel.nodesProperty().get(i);
                            if (nodeViewModel.idProperty().get().equals(node.getId())) {
                                viewModel.nodesProperty().remove(i);
                                // Stepping back re-checks the element that shifted into slot i.
                                // For example, with entries [A, A] and A removed, index 0 is
                                // removed, i becomes -1 then 0, and the second A is removed too.
                                i--;
                            }
                        }
                    }
                    
                    // Added entries are appended at the end of the view-model list rather than
                    // placed at the change's index.
                    for (GvNode node : c.getAddedSubList()) {
                        viewModel.nodesProperty().add(ControllerFactoryUtil.getGvNodeViewModel(node.getId()));
                    }
                }
            }
        };

        MODEL_REGISTRY.getTopologyManagerSystem().nodesProperty().addListener(listChangeListener);
        
        // The listener only reports later changes, so nodes that already exist are converted here.
        this.viewModel.getNodes().addAll(MODEL_REGISTRY.getTopologyManagerSystem().nodesProperty().stream().map((GvNode x) -> ControllerFactoryUtil.getGvNodeViewModel(x.getId())).collect(Collectors.toList()));
    }

}
