/*
 * Builds a node's view model from the registry: it names the node, creates one card view model per
 * slot, and keeps node-wide capacity totals summed over the cards now in the slots. When the id is
 * set, each slot's card property gets a listener. On its first call and on every change, that
 * listener replaces the card view model at the slot's position and moves the card's share from the
 * old card to the new one in all eight capacity bindings. The totals are IntegerBindings, and the
 * per-type totals reach the view as strings. The capacity bindings are created before any slot
 * listener runs, since those listeners use them at once.
 */
package com.gv.card.service.topology.mvvm.controller.internal;

import com.gv.card.service.topology.mvvm.controller.internal.model.GvNode;
import com.gv.card.service.topology.mvvm.controller.internal.model.GvNodeCard;
import com.gv.card.service.topology.mvvm.viewmodel.GvNodeCardViewModel;
import com.gv.card.service.topology.mvvm.viewmodel.GvNodeViewModel;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Function;

import javafx.beans.binding.IntegerBinding;
import javafx.beans.property.IntegerProperty;
import javafx.beans.value.ChangeListener;

import org.apache.log4j.Logger;

public class GvNodeController {
    /**
     * Used to warn when an already set id is changed.
     */
    private static final Logger log = Logger.getLogger(GvNodeController.class);

    private static final TopologyManagerModelRegistry MODEL_REGISTRY = TopologyManagerModelRegistry.getInstance();

    private final int VIDEO = 0;
    private final int AUDIO = 1;
    private final int ANC_DATA = 2;


    private final GvNodeViewModel viewModel;

    /**
     * Overall input and output totals, bound to the view as integers.
     */
    private CapacityBinding inputCapacity;
    private CapacityBinding outputCapacity;

    /**
     * Per-type input and output totals, each bound to the view as text.
     */
    private CapacityBinding inputVideoCapacity;
    private CapacityBinding inputAudioCapacity;
    private CapacityBinding inputAncillaryDataCapacity;

    private CapacityBinding outputVideoCapacity;
    private CapacityBinding outputAudioCapacity;
    private CapacityBinding outputAncillaryDataCapacity;

    public GvNodeController(final GvNodeViewModel viewModel) {
        this.viewModel = viewModel;
        // As in the card controller, only the first change from null to an id is acted on.
        ChangeListener<String> listener = (observable, oldValue, newValue) -> {

            if (oldValue != null) {
                log.warn("The id of a GvNodeViewModel cannot be changed");
            } else if (newValue != null) {
                GvNode node = MODEL_REGISTRY.getGvNode(newValue);
                viewModel.nameProperty().set(node.getName());


                // Every total starts at zero with no cards tracked; the slot listeners below fill
                // them.
                inputCapacity = new CapacityBinding(GvNodeCard::inputCapacity);
                outputCapacity = new CapacityBinding(GvNodeCard::outputCapacity);
                viewModel.inputCapacityProperty().bind(inputCapacity);
                viewModel.outputCapacityProperty().bind(outputCapacity);

                inputVideoCapacity = new CapacityBinding(GvNodeCard::inputVideoCapacityProperty);
                inputAudioCapacity = new CapacityBinding(GvNodeCard::inputAudioCapacityProperty);
                inputAncillaryDataCapacity = new CapacityBinding(GvNodeCard::inputAncCapacityProperty);
                // asString gives the view decimal text that follows the sum; for example, a sum of
                // 12 shows as "12".
                viewModel.nodeInputVideoCapacityProperty().bind(inputVideoCapacity.asString());
                viewModel.nodeInputAudioCapacityProperty().bind(inputAudioCapacity.asString());
                viewModel.nodeInputAncCapacityProperty().bind(inputAncillaryDataCapacity.asString());

                outputVideoCapacity = new CapacityBinding(GvNodeCard::outputVideoCapacityProperty);
                outputAudioCapacity = new CapacityBinding(GvNodeCard::outputAudioCapacityProperty);
                outputAncillaryDataCapacity = new CapacityBinding(GvNodeCard::outputAncCapacityProperty);
                viewModel.nodeOutputVideoCapacityProperty().bind(outputVideoCapacity.asString());
                viewModel.nodeOutputAudioCapacityProperty().bind(outputAudioCapacity.asString());
                viewModel.nodeOutputAncCapacityProperty().bind(outputAncillaryDataCapacity.asString());

                final List<GvNodeCardViewModel> cardsProperty = viewModel.cardsProperty();
                // Slots are walked by index starting at 1; i is copied to an effectively final
                // index so the lambda can capture it.
                for (int i = 1; i <= node.getSlots().size(); i++) {
                    final int index = i;
                    final ChangeListener<GvNodeCard> cardListener = (cardObservable, oldCard, newCard) -> {
                        GvNodeCardViewModel cardViewModel = null;
                        // An empty slot still gets a card view model, so it keeps its place in the
                        // cards list. Its id comes from getEmptyId, so node "N1" at slot 3 gives
                        // "N1_EMPTY_3".
                        if (newCard == null) {
                            cardViewModel = ControllerFactoryUtil
                                    .getGvNodeCardViewModel(index, getEmptyId(node.getId(), index));
                        } else {
                            cardViewModel =
                                    ControllerFactoryUtil.getGvNodeCardViewModel(index, newCard.getId());
                        }
                        // Pads the list with nulls so set(index - 1) stays in range when a higher
                        // slot reports first. For example, slot 3 on an empty list adds three
                        // nulls and then replaces the third.
                        while (cardsProperty.size() < index) {
                            cardsProperty.add(null);
                        }
                        cardsProperty.set(index - 1, cardViewModel);

                        // The old card is removed before the new one is added, so the same card
                        // coming back is unbound and bound again once. A null card on either side
                        // is ignored by the binding methods.
                        inputCapacity.removeCard(oldCard);
                        outputCapacity.removeCard(oldCard);
                        inputCapacity.addCard(newCard);
                        outputCapacity.addCard(newCard);

                        inputVideoCapacity.removeCard(oldCard);
                        inputVideoCapacity.addCard(newCard);
                        inputAudioCapacity.removeCard(oldCard);
                        inputAudioCapacity.addCard(newCard);
                        inputAncillaryDataCapacity.removeCard(oldCard);
                        inputAncillaryDataCapacity.addCard(newCard);

                        outputVideoCapacity.removeCard(oldCard);
                        outputVideoCapacity.addCard(newCard);
                        outputAudioCapacity.removeCard(oldCard);
                        outputAudioCapacity.addCard(newCard);
                        outputAncillaryDataCapacity.removeCard(oldCard);
                        outputAncillaryDataCapacity.addCard(newCard);
                    };
                    // Runs once with the slot's current card, so cards already present are counted
                    // before changes are watched.
                    cardListener.changed(null, null, node.getSlots().get(i).cardProperty().get());
                    node.getSlots().get(i).cardProperty().addListener(cardListener);
                }
            }
        };
        // Applies an id set before construction at once, then watches for one set later.
        listener.changed(null, null, viewModel.idProperty().get());
        this.viewModel.idProperty().addListener(listener);
    }

    /**
     * Joins the frame id, the "_EMPTY_" marker and the slot number.
     */
    private String getEmptyId(final String frameId, final int slotNumber) {
        return frameId + "_EMPTY_" + slotNumber;
    }

    /**
     * Sums one integer capacity property over the tracked cards. The set holds each card once, so
     * it is bound once and counted once, a card in slot 17 too. The per-type sums are given to the
     * view model as text: for example, capacities 4 and 6 give "10".
     */
    private class CapacityBinding extends IntegerBinding {
        /**
         * Picks the card property to sum, such as GvNodeCard::inputVideoCapacityProperty.
         */
        private Function<GvNodeCard, IntegerProperty> capacityPropertyGetter;
        private Set<GvNodeCard> cards = new HashSet<>();

        private CapacityBinding(final Function<GvNodeCard, IntegerProperty> capacityPropertyGetter) {
            this.capacityPropertyGetter = capacityPropertyGetter;
        }

        private void addCard(final GvNodeCard card) {
            if (card == null) {
                return;
            }
            if (this.cards.add(card)) {
                // Binding only reacts to later changes of the card's capacity, so invalidate is
                // needed to count the card's current value straight away.
                super.bind(this.capacityPropertyGetter.apply(card));
                invalidate();
            }
        }

        private void removeCard(final GvNodeCard card) {
            if (card == null) {
                return;
            }
            // Only a tracked card is unbound, so removing an unknown card changes nothing.
            if (this.cards.remove(card)) {
                super.unbind(this.capacityPropertyGetter.apply(card));
                invalidate();
            }
        }

        @Override
        protected int computeValue() {
            // Adds the current values of the tracked cards: three cards with 2, 5 and 0 give 7,
            // and no cards give 0.
            return cards.stream()
                    .map(this.capacityPropertyGetter)
                    .mapToInt(IntegerProperty::get)
                    .sum();
        }
    }
}
