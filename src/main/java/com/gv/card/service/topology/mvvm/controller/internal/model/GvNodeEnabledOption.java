package com.gv.card.service.topology.mvvm.controller.internal.model;

/**
 * Interface list all the Enabled Option choices.
 *
 */
public interface GvNodeEnabledOption extends GvNodeValueChoices {

}
