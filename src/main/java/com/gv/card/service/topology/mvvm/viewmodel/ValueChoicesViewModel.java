package com.gv.card.service.topology.mvvm.viewmodel;

import javafx.beans.property.ListProperty;
import javafx.beans.property.StringProperty;

/**
 * View model of a value and its choices.
 */
public interface ValueChoicesViewModel {
    /**
     * The chosen value.
     * @return The chosen value.
     */
    public StringProperty valueProperty();

    /**
     * The choices of the value.
     * @return The list of the choices.
     */
    public ListProperty<String> choicesProperty();
}
