package com.gv.card.service.topology.mvvm.controller.internal.model;

/**
 * Represents the status of an output from the Card to the Fabric.
 *
 */
public interface GvNodeOutput extends GvNodeIO {

}
