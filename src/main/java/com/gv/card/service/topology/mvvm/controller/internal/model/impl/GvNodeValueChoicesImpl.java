/*
 * Base holder for a string value plus an observable list of allowed strings, both exposed as live
 * JavaFX properties that the typed subclasses inherit unchanged.
 */
package com.gv.card.service.topology.mvvm.controller.internal.model.impl;

import com.gv.card.service.topology.mvvm.controller.internal.model.GvNodeValueChoices;

import java.util.Collection;

import javafx.beans.property.ListProperty;
import javafx.beans.property.SimpleListProperty;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;
import javafx.collections.FXCollections;

public class GvNodeValueChoicesImpl implements GvNodeValueChoices
{

    /**
     * The value starts null and the list starts as an empty observable array list; after
     * construction, changes go through these properties.
     */
    private final StringProperty value   = new SimpleStringProperty();
    private final ListProperty<String> choices = new SimpleListProperty<>(FXCollections.observableArrayList());

    public GvNodeValueChoicesImpl()
    {
        this(null, null);
    }

    /**
     * The value is not checked against the choices, and duplicates in _choices are kept.
     */
    public GvNodeValueChoicesImpl(final String _value, final Collection<String> _choices)
    {
        value.set(_value);
        // Null _choices leaves the list empty instead of throwing.
        if (_choices != null)
        {
            // Copies the elements, so later changes to the caller's collection do not reach this
            // list.
            this.choices.addAll(_choices);
        }
    }

    @Override
    public StringProperty valueProperty()
    {
        return value;
    }

    @Override
    public ListProperty<String> choicesProperty()
    {
        return choices;
    }

}
