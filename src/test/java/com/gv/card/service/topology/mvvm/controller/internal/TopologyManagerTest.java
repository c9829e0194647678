/*
 * Checks the path between card drivers and views: frames and cards are registered on
 * TopologyManagerRegistryImpl, a driver is bound to a card with addGvNodeCard and reports card
 * state through the returned GvNodeCardListener, and that state shows on the node and card view
 * models that the factory gives. Edits made on a card view model travel the other way, to the
 * bound driver, which here is a proxy that records each call. Before each test, setUp validates a
 * new registry, takes the view model from a new factory and adds a GV_NODE frame with four slots
 * that the helpers then refer to.
 */
package com.gv.card.service.topology.mvvm.controller.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.gv.card.service.topology.api.card.BasicCardInformation;
import com.gv.card.service.topology.api.card.BasicFrameInformation;
import com.gv.card.service.topology.api.card.GvNodeCardActions;
import com.gv.card.service.topology.api.card.GvNodeCardListener;
import com.gv.card.service.topology.api.card.GvNodeCardRearInformation;
import com.gv.card.service.topology.mvvm.viewmodel.GvNodeCardViewModel;
import com.gv.card.service.topology.mvvm.viewmodel.GvNodeViewModel;
import com.gv.card.service.topology.mvvm.viewmodel.TopologyManagerViewModel;
import com.gv.card.service.topology.mvvm.viewmodel.ValueChoicesViewModel;

import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javafx.beans.property.ObjectProperty;

import org.junit.Before;
import org.junit.Test;

/**
 * Drives the registry through its API, as a card driver does, and reads the view model that the
 * factory gives, as a view does. The model registry is shared, so every test uses its own ids.
 */
public class TopologyManagerTest {
    /**
     * Static so that it keeps counting across test instances; JUnit makes a new instance for each
     * test, so an instance field would restart at zero and every test would reuse the id "F0".
     */
    private static int next;

    private TopologyManagerRegistryImpl registry;
    private TopologyManagerViewModel viewModel;
    /**
     * Per instance, so each test starts with no recorded driver calls.
     */
    private final List<String> calls = new ArrayList<>();
    /**
     * Records every call as the method name followed by Arrays.toString of its arguments, for
     * example "setInputToFabric[1, b]"; the edit tests compare against exactly this format.
     */
    private final GvNodeCardActions driver = (GvNodeCardActions) Proxy.newProxyInstance(
            getClass().getClassLoader(), new Class<?>[] { GvNodeCardActions.class },
            (proxy, method, args) -> {
                calls.add(method.getName() + Arrays.toString(args));
                return null;
            });
    /**
     * The frame that addCard and slot work on; nodeSumsItsCards moves it to a second frame partway
     * through.
     */
    private String frameId;

    @Before
    public void setUp() {
        registry = new TopologyManagerRegistryImpl();
        // Runs before the first frame is registered in setUp.
        registry.validate();
        // A new factory in each test, yet its view model lists the frames of the shared registry,
        // as the first test checks.
        viewModel = new TopologyManagerViewModelFactoryImpl().getTopologyManagerViewModel();
        frameId = addFrame("GV_NODE", 4);
    }

    private String addFrame(String type, int slots) {
        // Post-increment gives ids such as F0, F1, F2 in the order the frames are added.
        String id = "F" + next++;
        registry.addFrame(frame(type, id, slots));
        return id;
    }

    private static BasicFrameInformation frame(String type, String id, int slots) {
        return new BasicFrameInformation(type, id, "app", "Name " + id, InetAddress.getLoopbackAddress(), slots);
    }

    private BasicCardInformation addCard(int slot) {
        // The card id joins the frame id and the slot, so slot 2 of frame F3 gets the id "F3C2".
        BasicCardInformation card = new BasicCardInformation(frameId + "C" + slot, frameId, "Card " + slot, "dev", slot);
        registry.addCard(card);
        return card;
    }

    /**
     * Linear search by id that returns null when no node matches, which the tests use to check
     * that a frame is not shown or has been removed.
     */
    private GvNodeViewModel node(String id) {
        for (GvNodeViewModel node : viewModel.getNodes()) {
            if (node.idProperty().get().equals(id)) {
                return node;
            }
        }
        return null;
    }

    private GvNodeCardViewModel slot(int slot) {
        // Slots are numbered from 1 and the list from 0, so slot 1 is index 0; the node must
        // exist, otherwise node returns null and this call fails.
        return node(frameId).cardsProperty().get(slot - 1);
    }

    private static Set<String> set(String... values) {
        // Insertion order is kept, so choices print in a fixed order such as "[OFF, PASS]" that
        // the string assertions depend on.
        return new LinkedHashSet<>(Arrays.asList(values));
    }

    private static void assertChoice(String value, String choices, ObjectProperty<ValueChoicesViewModel> property) {
        assertEquals(value, property.get().valueProperty().get());
        // Choices are compared through toString, so both their order and their content must match.
        assertEquals(choices, property.get().choicesProperty().get().toString());
    }

    /**
     * Only IllegalStateException counts as the expected failure; any other exception propagates,
     * and the AssertionError from fail is not caught, so a call that does not throw fails the
     * test.
     */
    private static void assertThrows(Runnable call) {
        try {
            call.run();
            fail("IllegalStateException expected");
        } catch (IllegalStateException expected) {
            // expected
        }
    }

    /** Reports the given input modes as inputs 1 to n, each with the choices of every mode. */
    private static void inputs(GvNodeCardListener listener, String... modes) {
        // Choices are reported before the values because a value reported before its choices is
        // dropped; every input gets the choices OFF and PASS whatever its mode, and with no modes
        // an empty map is reported.
        Map<Integer, Set<String>> choices = new LinkedHashMap<>();
        for (int i = 1; i <= modes.length; i++) {
            choices.put(i, set("OFF", "PASS"));
        }
        listener.inputsToFabricChoicesChanged(choices);
        for (int i = 1; i <= modes.length; i++) {
            listener.inputToFabricChanged(i, modes[i - 1]);
        }
    }

    @Test
    public void viewModelIsOneAndListsNodesAddedBeforeAndAfterItWasAsked() {
        TopologyManagerViewModelFactoryImpl factory = new TopologyManagerViewModelFactoryImpl();
        TopologyManagerViewModel first = factory.getTopologyManagerViewModel();
        assertSame(first, factory.getTopologyManagerViewModel());
        String later = addFrame("GV_NODE", 1);
        assertEquals(1, first.getNodes().stream().filter(n -> n.idProperty().get().equals(frameId)).count());
        assertEquals(1, first.getNodes().stream().filter(n -> n.idProperty().get().equals(later)).count());
    }

    @Test
    public void gvNodeFrameBecomesNodeWithEmptySlots() {
        GvNodeViewModel node = node(frameId);
        assertEquals("Name " + frameId, node.nameProperty().get());
        assertEquals(4, node.cardsProperty().size());
        // An empty slot is named "Empty" and gets an id made of the frame id, "_EMPTY_" and the
        // slot number.
        assertEquals("Empty", slot(3).nameProperty().get());
        assertEquals(frameId + "_EMPTY_3", slot(3).idProperty().get());
    }

    @Test
    public void frameOfAnotherTypeIsKeptButNotShownAndItsCardsAreIgnored() {
        // A frame of another type is not shown as a node; its card can be added but cannot be
        // bound, and its id cannot be registered again as a GV_NODE frame.
        String other = addFrame("OTHER", 2);
        assertNull(node(other));
        registry.addCard(new BasicCardInformation(other + "C", other, "Card", "dev", 1));
        assertThrows(() -> registry.addGvNodeCard(other + "C", driver));
        assertThrows(() -> registry.addFrame(frame("GV_NODE", other, 2)));
    }

    @Test
    public void frameRegisteredTwiceThrows() {
        // A second registration of an id throws whether the type is the same or different, and the
        // node still appears only once.
        assertThrows(() -> registry.addFrame(frame("GV_NODE", frameId, 2)));
        assertThrows(() -> registry.addFrame(frame("OTHER", frameId, 2)));
        String other = addFrame("OTHER", 2);
        assertThrows(() -> registry.addFrame(frame("OTHER", other, 2)));
        assertEquals(1, viewModel.getNodes().stream().filter(n -> n.idProperty().get().equals(frameId)).count());
    }

    @Test
    public void removedFrameGoesAwayAndUnknownFrameChangesNothing() {
        int before = viewModel.getNodes().size();
        // Removing a frame that was never added leaves the node count as it was.
        registry.removeFrame(frame("GV_NODE", "unknown", 1));
        assertEquals(before, viewModel.getNodes().size());
        BasicCardInformation card = addCard(1);
        registry.removeFrame(frame("GV_NODE", frameId, 4));
        assertNull(node(frameId));
        assertEquals(before - 1, viewModel.getNodes().size());
        // its cards go with it, and a card for it is refused until it is back
        assertThrows(() -> addCard(2));
        registry.addFrame(frame("GV_NODE", frameId, 4));
        registry.addCard(card);
        assertEquals("Card 1", slot(1).nameProperty().get());
    }

    @Test
    public void cardShowsInItsSlot() {
        addCard(2);
        assertEquals("Card 2", slot(2).nameProperty().get());
        assertEquals(frameId + "C2", slot(2).idProperty().get());
        assertEquals("Empty", slot(1).nameProperty().get());
    }

    @Test
    public void cardOnUnknownFrameOrRegisteredTwiceThrows() {
        // A card for an unknown frame throws; a card whose id is already registered also throws,
        // even with another name and slot, so slot 2 stays empty.
        assertThrows(() -> registry.addCard(new BasicCardInformation("lost", "unknown", "Card", "dev", 1)));
        BasicCardInformation card = addCard(1);
        assertThrows(() -> registry.addCard(card));
        assertThrows(() -> registry.addCard(new BasicCardInformation(card.getId(), frameId, "Again", "dev", 2)));
        assertEquals("Empty", slot(2).nameProperty().get());
    }

    @Test
    public void removedCardEmptiesItsSlotAndResetsItsState() {
        BasicCardInformation card = addCard(1);
        GvNodeCardListener listener = registry.addGvNodeCard(card.getId(), driver);
        // Holds the card view model from before the removal, to check that removing the card
        // resets that same object.
        GvNodeCardViewModel shown = slot(1);
        listener.inputToFabricCapacity(5);
        inputs(listener, "SDI");
        registry.removeCard(card);
        assertEquals("Empty", slot(1).nameProperty().get());
        assertTrue(shown.inputsToFabricProperty().isEmpty());
        assertEquals(0, node(frameId).inputCapacityProperty().get());
        // A second removal and a removal of an unknown card both leave the slot empty without
        // throwing.
        registry.removeCard(card);
        registry.removeCard(new BasicCardInformation("unknown", frameId, "Card", "dev", 1));
        assertEquals("Empty", slot(1).nameProperty().get());
        // the card can be registered again
        addCard(1);
        assertEquals("Card 1", slot(1).nameProperty().get());
    }

    @Test
    public void unbindingResetsTheCardAndDetachesTheListener() {
        BasicCardInformation card = addCard(1);
        GvNodeCardListener listener = registry.addGvNodeCard(card.getId(), driver);
        listener.enabledOptionsChoicesChanged(set("A", "B"));
        listener.enabledOptionsChanged("A");
        listener.rtpPayloadTypeVideoChoicesChanged(set("96"));
        listener.aggregationPortRxCapacity(4);
        listener.inputToFabricCapacity(8);
        inputs(listener, "PASS");
        // Unbinding clears each choice to an empty value with no choices, sets the capacities to
        // 0, and brings the node sums back to "0".
        registry.removeGvNodeCard(card.getId());
        GvNodeCardViewModel shown = slot(1);
        assertChoice("", "[]", shown.enabledOptionsProperty());
        assertChoice("", "[]", shown.rtpPayloadTypeVideoProperty());
        assertEquals(0, shown.aggregationPortRxCapacityProperty().get());
        assertTrue(shown.inputsToFabricProperty().isEmpty());
        assertEquals(0, node(frameId).inputCapacityProperty().get());
        assertEquals("0", node(frameId).nodeInputVideoCapacityProperty().get());
        // Reports sent through the old listener after unbinding no longer reach the view model.
        listener.aggregationPortRxCapacity(4);
        listener.enabledOptionsChoicesChanged(set("A"));
        assertEquals(0, shown.aggregationPortRxCapacityProperty().get());
        assertChoice("", "[]", shown.enabledOptionsProperty());
        // the card can be bound again
        assertNotNull(registry.addGvNodeCard(card.getId(), driver));
    }

    @Test
    public void bindingAnUnknownCardOrACardTwiceThrows() {
        assertThrows(() -> registry.addGvNodeCard("unknown", driver));
        BasicCardInformation card = addCard(1);
        GvNodeCardListener listener = registry.addGvNodeCard(card.getId(), driver);
        // A second binding of an already bound card throws, and the listener from the first
        // binding still updates the slot.
        assertThrows(() -> registry.addGvNodeCard(card.getId(), driver));
        // the first binding stays
        listener.aggregationPortTxCapacity(3);
        assertEquals(3, slot(1).aggregationPortTxCapacityProperty().get());
    }

    @Test
    public void reportedCardStateShowsOnTheCardViewModel() {
        GvNodeCardListener listener = registry.addGvNodeCard(addCard(1).getId(), driver);
        GvNodeCardViewModel card = slot(1);
        listener.rearChanged(new GvNodeCardRearInformation("Rear"));
        inputs(listener, "PASS", "OFF");
        // Choices are given for two outputs but a value only for output 2, so output 1 shows
        // "Value null".
        Map<Integer, Set<String>> two = new LinkedHashMap<>();
        two.put(1, set("x", "y"));
        two.put(2, set("x", "y"));
        listener.outputsFromFabricChoicesChanged(two);
        listener.outputFromFabricChanged(2, "y");
        listener.enabledOptionsChoicesChanged(set("x", "y"));
        listener.enabledOptionsChanged("y");
        listener.redundancyModeChoicesChanged(set("x", "y"));
        listener.redundancyModeChanged("y");
        listener.maxStreamBitrateModeChoicesChanged(set("x", "y"));
        listener.maxStreamBitrateModeChanged("y");
        listener.streamFormatChoicesChanged(set("x", "y"));
        listener.streamFormatChanged("y");
        listener.audioProfileChoicesChanged(set("x", "y"));
        listener.audioProfileChanged("y");
        listener.rtpPayloadTypeVideoChoicesChanged(set("x", "y"));
        listener.rtpPayloadTypeVideoChanged("y");
        listener.rtpPayloadTypeAudioChoicesChanged(set("x", "y"));
        listener.rtpPayloadTypeAudioChanged("y");
        listener.rtpPayloadTypeMetadataChoicesChanged(set("x", "y"));
        listener.rtpPayloadTypeMetadataChanged("y");
        listener.globalRxStreamFormatChoicesChanged(set("x", "y"));
        listener.globalRxStreamFormatChanged("y");
        listener.globalRxStreamFormatModeChoicesChanged(set("x", "y"));
        listener.globalRxStreamFormatModeChanged("y");
        listener.rxStreamVideoFormatSelectionChoicesChanged(set("x", "y"));
        listener.rxStreamVideoFormatSelectionChanged("y");
        listener.rxStreamVideoFormatChoicesChanged(two);
        listener.rxStreamVideoFormatChanged(1, "y");
        // The transmit format has no choices call, yet its value is kept with empty choices, as
        // the assertion on txStreamVideoFormatProperty expects.
        listener.txStreamVideoFormatChanged(1, "t");
        listener.aggregationPortRxCapacity(6);
        listener.aggregationPortTxCapacity(7);

        assertEquals("Rear", card.rearNameProperty().get());
        assertEquals("[Value PASS; Choices [OFF, PASS], Value OFF; Choices [OFF, PASS]]",
                card.inputsToFabricProperty().get().toString());
        assertEquals("[Value null; Choices [x, y], Value y; Choices [x, y]]", card.outputsFromFabricProperty().get().toString());
        assertChoice("y", "[x, y]", card.enabledOptionsProperty());
        assertChoice("y", "[x, y]", card.redundacyModeProperty());
        assertChoice("y", "[x, y]", card.maxStreamBitrateModeProperty());
        assertChoice("y", "[x, y]", card.streamFormatProperty());
        assertChoice("y", "[x, y]", card.audioProfileProperty());
        assertChoice("y", "[x, y]", card.rtpPayloadTypeVideoProperty());
        assertChoice("y", "[x, y]", card.rtpPayloadTypeAudioProperty());
        assertChoice("y", "[x, y]", card.rtpPayloadTypeMetadataProperty());
        assertChoice("y", "[x, y]", card.globalRxstreamFormatProperty());
        assertChoice("y", "[x, y]", card.globalRxstreamFormatModeProperty());
        assertChoice("y", "[x, y]", card.rxStreamFormatSelectionProperty());
        assertEquals("[Value y; Choices [x, y], Value null; Choices [x, y]]", card.rxStreamVideoFormatProperty().get().toString());
        assertEquals("[Value t; Choices []]", card.txStreamVideoFormatProperty().get().toString());
        assertEquals(6, card.aggregationPortRxCapacityProperty().get());
        assertEquals(7, card.aggregationPortTxCapacityProperty().get());
    }

    @Test
    public void valueBeforeItsChoicesIsDropped() {
        GvNodeCardListener listener = registry.addGvNodeCard(addCard(1).getId(), driver);
        GvNodeCardViewModel card = slot(1);
        // All three values come before any choices exist, so none of them is kept.
        listener.redundancyModeChanged("early");
        listener.inputToFabricChanged(1, "PASS");
        listener.rxStreamVideoFormatChanged(1, "early");
        listener.redundancyModeChoicesChanged(set("early", "late"));
        // With no modes, an empty choice map is reported, so no input entries appear and the video
        // count stays "0".
        inputs(listener);
        assertChoice(null, "[early, late]", card.redundacyModeProperty());
        assertTrue(card.inputsToFabricProperty().isEmpty());
        assertTrue(card.rxStreamVideoFormatProperty().isEmpty());
        assertEquals("0", node(frameId).nodeInputVideoCapacityProperty().get());
        // new choices drop the values set before them
        listener.redundancyModeChanged("late");
        listener.redundancyModeChoicesChanged(set("early", "late"));
        assertChoice(null, "[early, late]", card.redundacyModeProperty());
    }

    @Test
    public void streamsAreCountedFromTheModes() {
        GvNodeCardListener listener = registry.addGvNodeCard(addCard(1).getId(), driver);
        // Ten inputs: the mixed-case, OFF, null and unknown modes check which modes count toward
        // the video, audio and ancillary sums.
        inputs(listener, "PASS", "mdx", "Auto", "SDI", "asi", "DET", "MADI", "OFF", null, "BOGUS");
        Map<Integer, Set<String>> outputs = new LinkedHashMap<>();
        outputs.put(1, set("SDI"));
        outputs.put(2, set("MADI"));
        listener.outputsFromFabricChoicesChanged(outputs);
        // The values "sdi" and "madi" are lower case while the choices are upper case, yet they
        // are kept and counted in the output sums asserted below.
        listener.outputFromFabricChanged(1, "sdi");
        listener.outputFromFabricChanged(2, "madi");
        GvNodeViewModel node = node(frameId);
        assertEquals("6", node.nodeInputVideoCapacityProperty().get());
        assertEquals("7", node.nodeInputAudioCapacityProperty().get());
        assertEquals("3", node.nodeInputAncCapacityProperty().get());
        assertEquals("1", node.nodeOutputVideoCapacityProperty().get());
        assertEquals("4", node.nodeOutputAudioCapacityProperty().get());
        assertEquals("0", node.nodeOutputAncCapacityProperty().get());
        // a change recounts every input, not only the changed one
        listener.inputToFabricChanged(1, "OFF");
        assertEquals("5", node.nodeInputVideoCapacityProperty().get());
        assertEquals("2", node.nodeInputAncCapacityProperty().get());
    }

    @Test
    public void nodeSumsItsCards() {
        GvNodeCardListener first = registry.addGvNodeCard(addCard(1).getId(), driver);
        first.inputToFabricCapacity(4);
        first.outputFromFabricCapacity(2);
        inputs(first, "PASS");
        GvNodeCardListener second = registry.addGvNodeCard(addCard(3).getId(), driver);
        second.inputToFabricCapacity(6);
        second.outputFromFabricCapacity(1);
        inputs(second, "SDI", "MADI");
        GvNodeViewModel node = node(frameId);
        // Capacities add over the cards of the frame: inputs 4 + 6 = 10 and outputs 2 + 1 = 3.
        assertEquals(10, node.inputCapacityProperty().get());
        assertEquals(3, node.outputCapacityProperty().get());
        assertEquals("2", node.nodeInputVideoCapacityProperty().get());
        assertEquals("5", node.nodeInputAudioCapacityProperty().get());
        assertEquals("1", node.nodeInputAncCapacityProperty().get());
        // a node view model made after the cards reported sums them too
        GvNodeViewModel late = ControllerFactoryUtil.getGvNodeViewModel(frameId);
        assertEquals(10, late.inputCapacityProperty().get());
        assertEquals("5", late.nodeInputAudioCapacityProperty().get());
        // a card in slot 17 is recounted when its streams change
        frameId = addFrame("GV_NODE", 17);
        // Slot 17 is the last slot of a 17-slot frame; its counts start at "0" and follow its
        // later reports.
        GvNodeCardListener last = registry.addGvNodeCard(addCard(17).getId(), driver);
        assertEquals("0", node(frameId).nodeInputVideoCapacityProperty().get());
        inputs(last, "SDI");
        assertEquals("1", node(frameId).nodeInputVideoCapacityProperty().get());
    }

    @Test
    public void cardViewModelEditsReachTheBoundDriver() {
        registry.addGvNodeCard(addCard(1).getId(), driver);
        GvNodeCardViewModel card = slot(1);
        // Each edit should reach the driver once, in the same order; the exact list also shows
        // that no other driver calls are made.
        card.setEnabledOptions("a");
        card.setInputToFabric(1, "b");
        card.setOutputFromFabric(2, "c");
        card.setRedundacyMode("d");
        card.setMaxStreamBitrateMode("e");
        card.setStreamFormat("f");
        card.setAudioProfile("g");
        card.setRtpPayloadTypeVideo("h");
        card.setRtpPayloadTypeAudio("i");
        card.setRtpPayloadTypeMetadata("j");
        card.setGlobalRxStreamFormat("k");
        card.setGlobalRxStreamFormatMode("l");
        card.setRxStreamVideoFormatSelection("m");
        card.setRxStreamVideoFormat(3, "n");
        card.setRebootCard("o");
        // Two driver methods differ in name from their view model setters: setEnabledOptions
        // becomes setEnabledOption and setRedundacyMode becomes setRedundancyMode.
        assertEquals(Arrays.asList("setEnabledOption[a]", "setInputToFabric[1, b]", "setOutputFromFabric[2, c]",
                "setRedundancyMode[d]", "setMaxStreamBitrateMode[e]", "setStreamFormat[f]", "setAudioProfile[g]",
                "setRtpPayloadTypeVideo[h]", "setRtpPayloadTypeAudio[i]", "setRtpPayloadTypeMetadata[j]",
                "setGlobalRxStreamFormat[k]", "setGlobalRxStreamFormatMode[l]",
                "setRxStreamVideoFormatSelection[m]", "setRxStreamVideoFormat[3, n]", "setRebootCard[o]"), calls);
    }

    @Test
    public void editsOnACardWithNoBoundDriverAreIgnored() {
        // Three cases that must not reach any driver: a card that is registered but never bound,
        // an empty slot, and a card whose binding has been removed.
        BasicCardInformation bound = addCard(1);
        registry.addGvNodeCard(bound.getId(), driver);
        addCard(2);
        slot(2).setRedundacyMode("unbound");
        slot(3).setRedundacyMode("empty slot");
        registry.removeGvNodeCard(bound.getId());
        slot(1).setRedundacyMode("unbound later");
        assertTrue(calls.isEmpty());
    }
}
