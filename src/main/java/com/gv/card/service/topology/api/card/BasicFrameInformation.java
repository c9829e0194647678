package com.gv.card.service.topology.api.card;

import java.net.InetAddress;

/**
 * Immutable description of a frame, as a card driver reports it.
 */
public class BasicFrameInformation {
    private final String type;
    private final String id;
    private final String appServer;
    private final String name;
    private final InetAddress ipAddress;
    private final int numberOfSlots;

    /**
     * Constructor.
     * @param type Type of the frame, such as GV_NODE.
     * @param id Identifier of the frame.
     * @param appServer Application server of the frame.
     * @param name Name of the frame.
     * @param ipAddress Address of the frame.
     * @param numberOfSlots Number of slots of the frame.
     */
    public BasicFrameInformation(String type, String id, String appServer, String name,
            InetAddress ipAddress, int numberOfSlots) {
        this.type = type;
        this.id = id;
        this.appServer = appServer;
        this.name = name;
        this.ipAddress = ipAddress;
        this.numberOfSlots = numberOfSlots;
    }

    /**
     * Type of the frame.
     * @return The type of the frame.
     */
    public String getType() {
        return type;
    }

    /**
     * Identifier of the frame.
     * @return The identifier of the frame.
     */
    public String getId() {
        return id;
    }

    /**
     * Application server of the frame.
     * @return The application server of the frame.
     */
    public String getAppServer() {
        return appServer;
    }

    /**
     * Name of the frame.
     * @return The name of the frame.
     */
    public String getName() {
        return name;
    }

    /**
     * Address of the frame.
     * @return The address of the frame.
     */
    public InetAddress getIpAddress() {
        return ipAddress;
    }

    /**
     * Number of slots of the frame.
     * @return The number of slots of the frame.
     */
    public int getNumberOfSlots() {
        return numberOfSlots;
    }
}
