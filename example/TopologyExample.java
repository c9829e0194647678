/*
 * Starts an embedded OSGi framework, installs and starts the bundle jars named on the command
 * line, and then plays both sides of the topology service through two services it looks up. As a
 * card driver, it registers frames and cards through the registry, binds one card to a printing
 * proxy, and reports that card's state through the returned listener. As a view, it reads the
 * first node from the view-model factory, prints it, edits a card, removes a card and prints the
 * node again. Frames must be added before their cards, and a card before it is bound.
 */
import com.gv.card.service.topology.api.TopologyManagerRegistry;
import com.gv.card.service.topology.api.card.BasicCardInformation;
import com.gv.card.service.topology.api.card.BasicFrameInformation;
import com.gv.card.service.topology.api.card.GvNodeCardActions;
import com.gv.card.service.topology.api.card.GvNodeCardListener;
import com.gv.card.service.topology.api.card.GvNodeCardRearInformation;
import com.gv.card.service.topology.mvvm.viewmodel.GvNodeCardViewModel;
import com.gv.card.service.topology.mvvm.viewmodel.GvNodeViewModel;
import com.gv.card.service.topology.mvvm.viewmodel.TopologyManagerViewModelFactory;

import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.ServiceLoader;
import java.util.Set;

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.Constants;
import org.osgi.framework.launch.Framework;
import org.osgi.framework.launch.FrameworkFactory;
import org.osgi.util.tracker.ServiceTracker;

/**
 * Runs the bundle in an embedded Felix framework with iPOJO, then plays a card driver and a view.
 * Arguments: the bundle's export version, then the jars of the bundles to install and start.
 */
public class TopologyExample {

    public static void main(String[] args) throws Exception {
        // args[0] is the export version of the API packages, so the host exports them from its
        // classpath to the installed bundles.
        String version = ";version=" + args[0];
        Map<String, String> config = new HashMap<>();
        config.put(Constants.FRAMEWORK_STORAGE, Files.createTempDirectory("felix").toString());
        config.put(Constants.FRAMEWORK_STORAGE_CLEAN, Constants.FRAMEWORK_STORAGE_CLEAN_ONFIRSTINIT);
        config.put(Constants.FRAMEWORK_SYSTEMPACKAGES_EXTRA, "javafx.beans,javafx.beans.binding,"
                + "javafx.beans.property,javafx.beans.value,javafx.collections,"
                + "com.gv.card.service.topology.api" + version + ",com.gv.card.service.topology.api.card" + version
                + ",com.gv.card.service.topology.mvvm.viewmodel" + version);
        // Takes the first FrameworkFactory found on the classpath; if none is found,
        // iterator().next() throws NoSuchElementException.
        Framework framework = ServiceLoader.load(FrameworkFactory.class).iterator().next().newFramework(config);
        framework.start();
        BundleContext context = framework.getBundleContext();
        // Installs and starts args[1] onward in argument order; with a single argument, nothing is
        // installed.
        for (String jar : Arrays.copyOfRange(args, 1, args.length)) {
            Bundle bundle = context.installBundle(new java.io.File(jar).toURI().toString());
            bundle.start();
        }
        TopologyManagerRegistry registry = service(context, TopologyManagerRegistry.class);
        TopologyManagerViewModelFactory factory = service(context, TopologyManagerViewModelFactory.class);

        // The card driver: a GV_NODE frame with four slots, a frame of another type, two cards.
        InetAddress address = InetAddress.getLoopbackAddress();
        // Under the registry contract, only the GV_NODE frame becomes a node; the OTHER frame is
        // only kept.
        registry.addFrame(new BasicFrameInformation("GV_NODE", "F1", "app1", "Studio A", address, 4));
        registry.addFrame(new BasicFrameInformation("OTHER", "F2", "app1", "Rack B", address, 20));
        BasicCardInformation ipCard = new BasicCardInformation("C1", "F1", "IP Gateway", "dev1", 1);
        BasicCardInformation otherCard = new BasicCardInformation("C2", "F1", "Audio Card", "dev2", 3);
        // addCard throws IllegalStateException if the card's frame is unknown, so the frames above
        // must be added first.
        registry.addCard(ipCard);
        registry.addCard(otherCard);
        // Every GvNodeCardActions method returns void, so returning null from the handler is valid
        // for each call.
        GvNodeCardActions actions = (GvNodeCardActions) Proxy.newProxyInstance(
                TopologyExample.class.getClassLoader(), new Class<?>[] { GvNodeCardActions.class },
                (proxy, method, callArgs) -> {
                    System.out.println("driver: " + method.getName() + Arrays.toString(callArgs));
                    return null;
                });
        // Binding throws unless C1 is already registered and not yet bound.
        GvNodeCardListener listener = registry.addGvNodeCard("C1", actions);
        listener.rearChanged(new GvNodeCardRearInformation("Rear 10G"));
        Set<String> modes = new LinkedHashSet<>(Arrays.asList("OFF", "PASS", "SDI", "MADI"));
        Map<Integer, Set<String>> inputs = new LinkedHashMap<>();
        for (int i = 1; i <= 3; i++) {
            // All three inputs share the same choice set instance.
            inputs.put(i, modes);
        }
        // The listener keeps a value only after its choices have been reported, so the choices
        // come before the inputToFabricChanged calls.
        listener.inputsToFabricChoicesChanged(inputs);
        listener.inputToFabricChanged(1, "PASS");
        listener.inputToFabricChanged(2, "SDI");
        listener.inputToFabricChanged(3, "MADI");
        listener.inputToFabricCapacity(3);
        listener.outputFromFabricCapacity(2);
        listener.redundancyModeChoicesChanged(new LinkedHashSet<>(Arrays.asList("OFF", "2022-7")));
        listener.redundancyModeChanged("OFF");

        // The view.
        GvNodeViewModel node = factory.getTopologyManagerViewModel().getNodes().get(0);
        print(node);
        GvNodeCardViewModel card = node.cardsProperty().get(0);
        // Each edit is handed to the bound driver, where the proxy prints the method name and
        // arguments.
        card.setInputToFabric(2, "OFF");
        card.setRedundacyMode("2022-7");
        // Removing the card empties its slot, so the second print lists that slot as Empty.
        registry.removeCard(otherCard);
        System.out.println("After removing card C2:");
        print(node);

        framework.stop();
        framework.waitForStop(10000);
    }

    private static <T> T service(BundleContext context, Class<T> type) throws InterruptedException {
        ServiceTracker<T, T> tracker = new ServiceTracker<>(context, type, null);
        tracker.open();
        // Blocks for up to 10000 ms; waitForService returns null on timeout, which is turned into
        // an exception here.
        T service = tracker.waitForService(10000);
        if (service == null) {
            throw new IllegalStateException("No " + type.getName() + " service");
        }
        return service;
    }

    private static void print(GvNodeViewModel node) {
        System.out.println("Node " + node.idProperty().get() + " \"" + node.nameProperty().get() + "\": inputs "
                + node.inputCapacityProperty().get() + " (video " + node.nodeInputVideoCapacityProperty().get()
                + ", audio " + node.nodeInputAudioCapacityProperty().get() + ", anc "
                + node.nodeInputAncCapacityProperty().get() + "), outputs " + node.outputCapacityProperty().get());
        for (GvNodeCardViewModel card : node.cardsProperty()) {
            // Empty slots print only their id and name, because they have no rear module or
            // inputs.
            boolean empty = "Empty".equals(card.nameProperty().get());
            System.out.println("  " + card.idProperty().get() + ": " + card.nameProperty().get() + (empty ? ""
                    : ", rear \"" + card.rearNameProperty().get() + "\", inputs " + card.inputsToFabricProperty().get()));
        }
    }
}
