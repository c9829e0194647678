/*
 * Keeps a view model's controller, set at most once; null arguments and later calls are ignored.
 */
package com.gv.card.service.topology.mvvm.controller.internal.viewmodel;

public class BaseViewModel<T> {

	private T controller;
	
	public void setController(T controller) {
		if (controller != null) {
			if ( this.controller == null) {
				this.controller = controller;
			}
		}
	}
	
	public T getController() {
		return controller;
	}
}
