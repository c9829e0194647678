package com.gv.card.service.topology.mvvm.controller.internal.model;

/**
 * Represents the status of an input from the Fabric to the Card.
 *
 */
public interface GvNodeInput extends GvNodeIO {

}
