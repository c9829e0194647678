/*
 * Mirrors one card from the model registry into a card view model and passes the view's edit
 * actions back to the registry. Once the view model's id is known, the controller looks the card
 * up and binds the view's rear name, option fields and per-port lists to derived JavaFX bindings
 * over the card's properties. Later model changes then reach the view without polling. Each
 * value-choices field becomes a fresh ValueChoicesViewModel whose value and choices follow the
 * model's, and list fields are built from integer-keyed maps starting at 1. The setters do not
 * touch the view model themselves; they only hand the id and the new value to the registry.
 */
package com.gv.card.service.topology.mvvm.controller.internal;

import com.gv.card.service.topology.mvvm.controller.internal.model.GvNodeCard;
import com.gv.card.service.topology.mvvm.controller.internal.model.GvNodeRear;
import com.gv.card.service.topology.mvvm.controller.internal.model.GvNodeValueChoices;
import com.gv.card.service.topology.mvvm.viewmodel.GvNodeCardViewModel;
import com.gv.card.service.topology.mvvm.viewmodel.GvNodeCardViewModelActions;
import com.gv.card.service.topology.mvvm.viewmodel.ValueChoicesViewModel;

import javafx.beans.binding.ListBinding;
import javafx.beans.binding.ObjectBinding;
import javafx.beans.property.MapProperty;
import javafx.beans.property.ObjectProperty;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;

import org.apache.log4j.Logger;

public class GvNodeCardController implements GvNodeCardViewModelActions {
    private static final Logger log = Logger.getLogger(GvNodeCardController.class);
    /**
     * Shared registry instance, fetched once when the class loads; every card lookup and every
     * write in this class goes through it.
     */
    private static final TopologyManagerModelRegistry MODEL_REGISTRY = TopologyManagerModelRegistry.getInstance();

    /**
     * The view model served here; its id is read again on each setter call to address the card in
     * the registry.
     */
    private final GvNodeCardViewModel viewModel;

    public GvNodeCardController(final GvNodeCardViewModel viewModel) {
        this.viewModel = viewModel;
        // The listener is called once by hand with a null old value, so an id set before
        // construction is applied at once. Registering it afterwards lets an id that goes from
        // null to a value later trigger the same setup.
        ChangeListener<String> listener = new IdChangeListener();
        listener.changed(null, null, viewModel.idProperty().get());
        viewModel.idProperty().addListener(listener);
    }

    /**
     * Holds a reference to each binding made for the card; the fields are filled once, when the id
     * first goes from null to a value.
     */
    private class IdChangeListener implements ChangeListener<String> {
        RearTypeBinding rearTypeBinding;
        ValueChoicesObjectBinding enabledOptionsBinding;
        ListValueChoicesObjectBinding inputsToFabricBinding;
        ListValueChoicesObjectBinding outputsFromFabricBinding;
        ValueChoicesObjectBinding redundancyModeBinding;
        ValueChoicesObjectBinding maxStreamBitrateModeBinding;
        ValueChoicesObjectBinding streamFormatBinding;
        ValueChoicesObjectBinding audioProfileBinding;
        ValueChoicesObjectBinding rtpPayloadTypeVideoBinding;
        ValueChoicesObjectBinding rtpPayloadTypeAudioBinding;
        ValueChoicesObjectBinding rtpPayloadTypeMetadataBinding;
        ValueChoicesObjectBinding globalRxstreamFormatBinding;
        ValueChoicesObjectBinding globalRxstreamFormatModeBinding;
        ValueChoicesObjectBinding rxStreamFormatSelectionBinding;
        ListValueChoicesObjectBinding rxStreamFormatBinding;
        ListValueChoicesObjectBinding txStreamFormatBinding;

        public void changed(final ObservableValue<? extends String> observable, final String oldValue, String newValue) {
            // Only the first change from null to an id is acted on. A change between two non-null
            // ids is logged and ignored, so the bindings stay tied to the first card. Null to null
            // does nothing.
            if (oldValue != null) {
                log.debug("The id of a GvNodeViewModel cannot be changed");
            } else if (newValue != null) {
                // A null card leads to the else branch, which only sets the name and binds
                // nothing, so every other view field keeps its default.
                GvNodeCard card = MODEL_REGISTRY.getGvNodeCard(newValue);
                if (card != null) {
                    // The name is copied once rather than bound, so later renames of the card do
                    // not reach the view.
                    viewModel.nameProperty().set(card.getName());

                    rearTypeBinding = new RearTypeBinding(card.rearProperty());
                    // Once bound, the view's rear name cannot be set directly; it only follows the
                    // card's rear.
                    viewModel.rearNameProperty().bind(rearTypeBinding);

                    enabledOptionsBinding = new ValueChoicesObjectBinding(card.enabledOptionProperty());
                    viewModel.enabledOptionsProperty().bind(enabledOptionsBinding);

                    inputsToFabricBinding = new ListValueChoicesObjectBinding(card.inputsProperty());
                    // bindContent copies the binding's current list into the view's list and then
                    // keeps it in step one way; the view list should not be edited by hand while
                    // it is bound.
                    viewModel.inputsToFabricProperty().bindContent(inputsToFabricBinding);

                    outputsFromFabricBinding = new ListValueChoicesObjectBinding(card.outputsProperty());
                    viewModel.outputsFromFabricProperty().bindContent(outputsFromFabricBinding);

                    redundancyModeBinding = new ValueChoicesObjectBinding(card.redundancyModeProperty());
                    viewModel.redundacyModeProperty().bind(redundancyModeBinding);

                    maxStreamBitrateModeBinding = new ValueChoicesObjectBinding(card.maxStreamBitrateModeProperty());
                    viewModel.maxStreamBitrateModeProperty().bind(maxStreamBitrateModeBinding);

                    streamFormatBinding = new ValueChoicesObjectBinding(card.streamFormatProperty());
                    viewModel.streamFormatProperty().bind(streamFormatBinding);

                    audioProfileBinding = new ValueChoicesObjectBinding(card.audioProfileProperty());
                    viewModel.audioProfileProperty().bind(audioProfileBinding);

                    rtpPayloadTypeVideoBinding = new ValueChoicesObjectBinding(card.rtpPayloadTypeVideoProperty());
                    viewModel.rtpPayloadTypeVideoProperty().bind(rtpPayloadTypeVideoBinding);

                    rtpPayloadTypeAudioBinding = new ValueChoicesObjectBinding(card.rtpPayloadTypeAudioProperty());
                    viewModel.rtpPayloadTypeAudioProperty().bind(rtpPayloadTypeAudioBinding);

                    rtpPayloadTypeMetadataBinding = new ValueChoicesObjectBinding(card.rtpPayloadTypeMetadataProperty());
                    viewModel.rtpPayloadTypeMetadataProperty().bind(rtpPayloadTypeMetadataBinding);

                    globalRxstreamFormatBinding = new ValueChoicesObjectBinding(card.globalRxStreamFormatProperty());
                    viewModel.globalRxstreamFormatProperty().bind(globalRxstreamFormatBinding);

                    globalRxstreamFormatModeBinding = new ValueChoicesObjectBinding(card.globalRxStreamFormatModeProperty());
                    viewModel.globalRxstreamFormatModeProperty().bind(globalRxstreamFormatModeBinding);

                    // The two capacity values are bound straight to the card's observables, with
                    // no wrapping binding in between.
                    viewModel.aggregationPortRxCapacityProperty().bind(card.aggregationPortRxCapacity());

                    viewModel.aggregationPortTxCapacityProperty().bind(card.aggregationPortTxCapacity());

                    rxStreamFormatSelectionBinding = new ValueChoicesObjectBinding(card.rxStreamVideoFormatSelectionProperty());
                    viewModel.rxStreamFormatSelectionProperty().bind(rxStreamFormatSelectionBinding);

                    rxStreamFormatBinding = new ListValueChoicesObjectBinding(card.rxStreamVideoFormatsProperty());
                    viewModel.rxStreamVideoFormatProperty().bindContent(rxStreamFormatBinding);

                    txStreamFormatBinding = new ListValueChoicesObjectBinding(card.txStreamVideoFormatsProperty());
                    viewModel.txStreamVideoFormatProperty().bindContent(txStreamFormatBinding);

                } else {
                    // Shown as the name when the registry has no card for this id.
                    viewModel.nameProperty().set("Empty");
                }
            }
        }
    }

    /**
     * Turns the card's rear object into its name and gives "" when there is no rear or the rear
     * has no name, so the bound view string is never null. For example, a rear named "X" gives "X"
     * and a null rear gives "".
     */
    private static class RearTypeBinding extends ObjectBinding<String> {
        private ObjectProperty<GvNodeRear> rear;

        public RearTypeBinding(final ObjectProperty<GvNodeRear> rear) {
            this.rear = rear;
            // Only replacing the rear object invalidates this binding; a name change inside the
            // same rear object is not observed.
            super.bind(rear);
        }

        @Override
        protected String computeValue() {
            String result = null;
            if (this.rear.get() != null) {
                result = this.rear.get().getName();
            }
            return result != null ? result : "";
        }

        @Override
        public void dispose() {
            // Unbinding removes this binding's listener from the rear property, so the card no
            // longer notifies it.
            super.dispose();
            super.unbind(rear);
        }

    }

    /**
     * Each recomputation, which runs after the card replaces its value-choices object, yields a
     * brand-new ValueChoicesViewModel instead of rebinding the old one, so a holder of the
     * previous instance keeps the old object's data.
     */
    private static class ValueChoicesObjectBinding extends ObjectBinding<ValueChoicesViewModel> {
        private ObjectProperty<? extends GvNodeValueChoices> valueChoices;

        public ValueChoicesObjectBinding(final ObjectProperty<? extends GvNodeValueChoices> valueChoices) {
            this.valueChoices = valueChoices;
            super.bind(valueChoices);
        }

        @Override
        protected ValueChoicesViewModel computeValue() {
            final ValueChoicesViewModel valueChoicesViewModel = ControllerFactoryUtil.createValueChoicesViewModel();
            final GvNodeValueChoices newValueChoices = this.valueChoices.get();
            // With no source object, the view model gets an empty value and an empty choice list
            // rather than being null.
            if (newValueChoices != null) {
                // The value is bound one way and the choices are content-bound, so model edits
                // flow in; the bound value cannot be set from the view side.
                valueChoicesViewModel.valueProperty().bind(newValueChoices.valueProperty());
                valueChoicesViewModel.choicesProperty().bindContent(newValueChoices.choicesProperty());
            } else {
                valueChoicesViewModel.valueProperty().set("");
                valueChoicesViewModel.choicesProperty().clear();
            }
            return valueChoicesViewModel;
        }

        @Override
        public void dispose() {
            super.dispose();
            super.unbind(this.valueChoices);
        }

    }

    /**
     * Flattens an integer-keyed map into a list, where key k lands at index k-1. Any change to the
     * map invalidates the binding, and each recomputation rebuilds every entry.
     */
    private static class ListValueChoicesObjectBinding extends ListBinding<ValueChoicesViewModel> {
        private MapProperty<Integer, ? extends GvNodeValueChoices> valueChoices;

        public ListValueChoicesObjectBinding(final MapProperty<Integer, ? extends GvNodeValueChoices> valueChoices) {
            this.valueChoices = valueChoices;
            super.bind(valueChoices);
        }

        @Override
        protected ObservableList<ValueChoicesViewModel> computeValue() {
            ObservableList<ValueChoicesViewModel> result = FXCollections.observableArrayList();
            // map keys are 1-based
            for (int i = 1; i <= this.valueChoices.size(); i++) {
                final ValueChoicesViewModel current = ControllerFactoryUtil.createValueChoicesViewModel();
                // The loop reads keys 1 through the map's size, so keys are expected to be
                // contiguous. For example, keys {1, 2, 4} give a size of 3: key 3 is read, found
                // missing and turned into a placeholder, and key 4 is never read.
                final GvNodeValueChoices newValueChoices = this.valueChoices.get(i);
                // A missing key gives a placeholder with "" and no choices, so list positions stay
                // aligned with the keys.
                if (newValueChoices != null) {
                    current.valueProperty().bind(newValueChoices.valueProperty());
                    current.choicesProperty().bindContent(newValueChoices.choicesProperty());
                } else {
                    current.valueProperty().set("");
                    current.choicesProperty().clear();
                }
                result.add(current);
            }
            return result;
        }

        @Override
        public void dispose() {
            super.dispose();
            super.unbind(this.valueChoices);
        }

    }



    @Override
    public void setEnabledOptions(String option) {
        // Each setter below only passes the current id and the new value to the registry; the view
        // model changes only through the bindings above.
        MODEL_REGISTRY.setEnabledOptions(viewModel.idProperty().get(), option);
    }


    @Override
    public void setInputToFabric(int input, String value) {
        // The port number is passed as given; nothing here checks its range.
        MODEL_REGISTRY.setInputToFabric(viewModel.idProperty().get(), input, value);
    }

    @Override
    public void setOutputFromFabric(int output, String value) {
        MODEL_REGISTRY.setOutputFromFabric(viewModel.idProperty().get(), output, value);
    }

    @Override
    public void setRedundacyMode(String value) {
        MODEL_REGISTRY.setRedundacyMode(viewModel.idProperty().get(), value);
    }

    @Override
    public void setMaxStreamBitrateMode(String value) {
        MODEL_REGISTRY.setMaxStreamBitrateMode(viewModel.idProperty().get(), value);
    }

    @Override
    public void setStreamFormat(String value) {
        MODEL_REGISTRY.setStreamFormat(viewModel.idProperty().get(), value);
    }

    @Override
    public void setAudioProfile(String value) {
        MODEL_REGISTRY.setAudioProfile(viewModel.idProperty().get(), value);
    }

    @Override
    public void setRtpPayloadTypeVideo(String value) {
        MODEL_REGISTRY.setRtpPayloadTypeVideo(viewModel.idProperty().get(), value);
    }

    @Override
    public void setRtpPayloadTypeAudio(String value) {
        MODEL_REGISTRY.setRtpPayloadTypeAudio(viewModel.idProperty().get(), value);
    }

    @Override
    public void setRtpPayloadTypeMetadata(String value) {
        MODEL_REGISTRY.setRtpPayloadTypeMetadata(viewModel.idProperty().get(), value);
    }

    @Override
    public void setGlobalRxStreamFormat(String value) {
        MODEL_REGISTRY.setGlobalRxStreamFormat(viewModel.idProperty().get(), value);
    }

    @Override
    public void setGlobalRxStreamFormatMode(String value) {
        MODEL_REGISTRY.setGlobalRxStreamFormatMode(viewModel.idProperty().get(), value);
    }

    @Override
    public void setRxStreamVideoFormatSelection(String value) {
        MODEL_REGISTRY.setRxStreamVideoFormatSelection(viewModel.idProperty().get(), value);
    }

    @Override
    public void setRxStreamVideoFormat(Integer rxInput, String value) {
        // rxInput is forwarded as is, boxed and possibly null.
        MODEL_REGISTRY.setRxStreamVideoFormat(viewModel.idProperty().get(), rxInput, value);

    }

    @Override
    public void setRebootCard(String value) {
        // Like the other setters, this only hands the value to the registry keyed by the current
        // id.
        MODEL_REGISTRY.setRebootCard(viewModel.idProperty().get(), value);


    }
}
