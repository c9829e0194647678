/*
 * Presents one node as JavaFX properties: a fixed id, a name, its card view models and its input
 * and output capacity figures. Capacities are held both as integer totals and as per-type strings
 * for video, audio and anc. The class only stores and exposes these properties and never calls its
 * controller.
 */
package com.gv.card.service.topology.mvvm.controller.internal.viewmodel;

import com.gv.card.service.topology.mvvm.controller.internal.GvNodeController;
import com.gv.card.service.topology.mvvm.viewmodel.GvNodeCardViewModel;
import com.gv.card.service.topology.mvvm.viewmodel.GvNodeViewModel;

import javafx.beans.property.IntegerProperty;
import javafx.beans.property.ListProperty;
import javafx.beans.property.SimpleIntegerProperty;
import javafx.beans.property.SimpleListProperty;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;
import javafx.collections.FXCollections;

/**
 * Gets a GvNodeController slot from BaseViewModel, though no method here uses it.
 */
public class GvNodeViewModelImpl extends BaseViewModel<GvNodeController> implements GvNodeViewModel {

	private final StringProperty id = new SimpleStringProperty();
	private final StringProperty name = new SimpleStringProperty();
	/**
	 * Card view models start as an empty observable list; callers add GvNodeCardViewModel entries,
	 * and list listeners see each change.
	 */
	private final ListProperty<GvNodeCardViewModel> cards = new SimpleListProperty<>(FXCollections.observableArrayList());
	/**
	 * Integer totals default to 0, while the per-type capacity strings below default to null until
	 * assigned.
	 */
	private final IntegerProperty inputCapacity = new SimpleIntegerProperty();
	private final IntegerProperty outputCapacity = new SimpleIntegerProperty();
	private final StringProperty nodeInputVideoCapacity = new SimpleStringProperty();
	private final StringProperty nodeInputAudioCapacity = new SimpleStringProperty();
	private final StringProperty nodeInputAncCapacity = new SimpleStringProperty();
	private final StringProperty nodeOutputVideoCapacity = new SimpleStringProperty();
	private final StringProperty nodeOutputAudioCapacity = new SimpleStringProperty();
	private final StringProperty nodeOutputAncCapacity = new SimpleStringProperty();

	/**
	 * Only id is set; name stays null and cards stays empty until they are filled elsewhere.
	 */
	public GvNodeViewModelImpl(String id) {
		this.id.set(id);
	}

	@Override
	public StringProperty idProperty() {
		return id;
	}

	@Override
	public StringProperty nameProperty() {
		return name;
	}

	@Override
	public ListProperty<GvNodeCardViewModel> cardsProperty() {
		return cards;
	}

	@Override
	public String toString() {
		// An unset name prints as null, for example "GvNode N1 with name null".
		return "GvNode " + id.get() + " with name " + name.get();
	}

	@Override
	public IntegerProperty inputCapacityProperty() {
		return inputCapacity;
	}

	@Override
	public IntegerProperty outputCapacityProperty() {
		return outputCapacity;
	}

	@Override
	public StringProperty nodeInputVideoCapacityProperty() {
		return nodeInputVideoCapacity;
	}

	@Override
	public StringProperty nodeInputAudioCapacityProperty() {
		return nodeInputAudioCapacity;
	}

	@Override
	public StringProperty nodeInputAncCapacityProperty() {
		return nodeInputAncCapacity;
	}

	@Override
	public StringProperty nodeOutputVideoCapacityProperty() {
		return nodeOutputVideoCapacity;
	}

	@Override
	public StringProperty nodeOutputAudioCapacityProperty() {
		return nodeOutputAudioCapacity;
	}

	@Override
	public StringProperty nodeOutputAncCapacityProperty() {
		return nodeOutputAncCapacity;
	}	
}
