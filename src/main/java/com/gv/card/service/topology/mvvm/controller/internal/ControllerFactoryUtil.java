/*
 * Builds view models and, for node and card view models, wires each to a new controller before
 * returning it. The view model is created first with its id. The controller is then built around
 * it, and its constructor reads that id at once. Last, the controller is set on the view model.
 */
package com.gv.card.service.topology.mvvm.controller.internal;

import com.gv.card.service.topology.mvvm.controller.internal.viewmodel.GvNodeCardViewModelImpl;
import com.gv.card.service.topology.mvvm.controller.internal.viewmodel.GvNodeViewModelImpl;
import com.gv.card.service.topology.mvvm.controller.internal.viewmodel.ValueChoicesViewModelImpl;
import com.gv.card.service.topology.mvvm.viewmodel.GvNodeCardViewModel;
import com.gv.card.service.topology.mvvm.viewmodel.GvNodeViewModel;
import com.gv.card.service.topology.mvvm.viewmodel.ValueChoicesViewModel;

final class ControllerFactoryUtil {
    /**
     * Never instantiated; every member is static.
     */
    private ControllerFactoryUtil() {
    }

    static GvNodeViewModel getGvNodeViewModel(final String id) {
        final GvNodeViewModelImpl viewModel = new GvNodeViewModelImpl(id);
        final GvNodeController controller = new GvNodeController(viewModel);
        viewModel.setController(controller);
        return viewModel;
    }

    /**
     * slotNumber is the one-based slot position given by GvNodeController, and id is either a real
     * card id or an empty-slot id built there.
     */
    static GvNodeCardViewModel getGvNodeCardViewModel(final int slotNumber, final String id) {
        final GvNodeCardViewModelImpl viewModel = new GvNodeCardViewModelImpl(slotNumber, id);
        final GvNodeCardController controller = new GvNodeCardController(viewModel);
        viewModel.setController(controller);
        return viewModel;
    }

    /**
     * Returns a fresh, unbound view model that the value-choices bindings in GvNodeCardController
     * then fill.
     */
    static ValueChoicesViewModel createValueChoicesViewModel() {
        return new ValueChoicesViewModelImpl();
    }

}
