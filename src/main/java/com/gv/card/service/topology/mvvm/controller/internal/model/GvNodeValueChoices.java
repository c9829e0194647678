package com.gv.card.service.topology.mvvm.controller.internal.model;

import javafx.beans.property.ListProperty;
import javafx.beans.property.StringProperty;

/**
 * Interface listing all the value choices options. 
 *
 */
public interface GvNodeValueChoices {
    /**
     * Get the checked value choice. 
     * @return name of the checked value choice.
     */
    public StringProperty valueProperty();
    /**
     * Get the list of all the value choices.
     * @return The list of all the value choices.
     */
    public ListProperty<String> choicesProperty();
}
