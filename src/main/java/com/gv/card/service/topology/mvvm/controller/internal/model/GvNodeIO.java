package com.gv.card.service.topology.mvvm.controller.internal.model;

/**
 * Represents Input and Outputs from the Fabric to/from the Card.
 *
 */
public interface GvNodeIO extends GvNodeValueChoices {
}
