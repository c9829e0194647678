package com.gv.card.service.topology.mvvm.viewmodel;

import javafx.beans.property.IntegerProperty;
import javafx.beans.property.ListProperty;
import javafx.beans.property.StringProperty;

/**
 * View model of a GV node: its cards, one per slot, and its capacities summed over its cards.
 */
public interface GvNodeViewModel {
    /**
     * The id of the node.
     * @return The node id.
     */
    public StringProperty idProperty();

    /**
     * The name of the node.
     * @return The node name.
     */
    public StringProperty nameProperty();

    /**
     * The card view models, one per slot in slot order.
     * @return The card view models.
     */
    public ListProperty<GvNodeCardViewModel> cardsProperty();

    /**
     * Number of inputs to the Fabric over all the cards.
     * @return The input capacity of the node.
     */
    public IntegerProperty inputCapacityProperty();

    /**
     * Number of outputs from the Fabric over all the cards.
     * @return The output capacity of the node.
     */
    public IntegerProperty outputCapacityProperty();

    /**
     * Number of video inputs over all the cards.
     * @return The video input capacity of the node.
     */
    public StringProperty nodeInputVideoCapacityProperty();

    /**
     * Number of audio inputs over all the cards.
     * @return The audio input capacity of the node.
     */
    public StringProperty nodeInputAudioCapacityProperty();

    /**
     * Number of ancillary data inputs over all the cards.
     * @return The ancillary data input capacity of the node.
     */
    public StringProperty nodeInputAncCapacityProperty();

    /**
     * Number of video outputs over all the cards.
     * @return The video output capacity of the node.
     */
    public StringProperty nodeOutputVideoCapacityProperty();

    /**
     * Number of audio outputs over all the cards.
     * @return The audio output capacity of the node.
     */
    public StringProperty nodeOutputAudioCapacityProperty();

    /**
     * Number of ancillary data outputs over all the cards.
     * @return The ancillary data output capacity of the node.
     */
    public StringProperty nodeOutputAncCapacityProperty();
}
