/*
 * Pairs a current string value with the list of strings it may be chosen from; unlike the other
 * view models here, it has no controller.
 */
package com.gv.card.service.topology.mvvm.controller.internal.viewmodel;

import com.gv.card.service.topology.mvvm.viewmodel.ValueChoicesViewModel;

import javafx.beans.property.ListProperty;
import javafx.beans.property.SimpleListProperty;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;
import javafx.collections.FXCollections;

public class ValueChoicesViewModelImpl implements ValueChoicesViewModel {

	private final StringProperty value = new SimpleStringProperty();
	private final ListProperty<String> choices = new SimpleListProperty<>(FXCollections.observableArrayList());
	
	@Override
	public StringProperty valueProperty() {
		return value;
	}

	@Override
	public ListProperty<String> choicesProperty() {
		return choices;
	}

	@Override
	public String toString() {
		// With value unset and an empty list, this prints "Value null; Choices []".
		return "Value " + value.get() + "; Choices " + choices.get();
	}	
}
