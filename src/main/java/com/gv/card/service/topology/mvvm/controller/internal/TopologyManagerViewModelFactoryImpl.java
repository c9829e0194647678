/*
 * Publishes one lazily built TopologyManagerViewModel as an Apache Felix iPOJO component, which is
 * instantiated once under a fixed instance name and started immediately. The first call builds the
 * view model and a controller around it, then links the controller back into the view model; later
 * calls return the stored instance. Reads and writes of the two state fields, and calls to the
 * public getter, go through the InstanceManager when it has registered those names. Otherwise they
 * use plain fields.
 */
package com.gv.card.service.topology.mvvm.controller.internal;

import com.gv.card.service.topology.mvvm.controller.internal.viewmodel.TopologyManagerViewModelImpl;
import com.gv.card.service.topology.mvvm.viewmodel.TopologyManagerViewModel;
import com.gv.card.service.topology.mvvm.viewmodel.TopologyManagerViewModelFactory;

import java.util.Set;

import org.apache.felix.ipojo.ComponentInstance;
import org.apache.felix.ipojo.InstanceManager;
import org.apache.felix.ipojo.Pojo;
import org.apache.felix.ipojo.annotations.Component;
import org.apache.felix.ipojo.annotations.Instantiate;
import org.apache.felix.ipojo.annotations.Provides;

@Component(name="TopologyManagerViewModelFactory", immediate=true)
@Provides
@Instantiate(name="GlobalTopologyManagerViewModelFactory")
public class TopologyManagerViewModelFactoryImpl implements TopologyManagerViewModelFactory, Pojo {
    
    /**
     * Stays null when the public no-arg constructor is used, and then every managed flag remains
     * false.
     */
    InstanceManager __IM;
    public TopologyManagerViewModelFactoryImpl() { 
        this(null); 
    }
    
    private TopologyManagerViewModelFactoryImpl(InstanceManager im) {
        this._setInstanceManager(im);
    }

    public TopologyManagerViewModel getTopologyManagerViewModel() {
        // When the method is not registered, the onEntry, onExit and onError callbacks are skipped
        // entirely.
        if (!getTopologyManagerViewModelManaged) {
            return getOrCreateTopologyManagerViewModel();
        }
        
        try {
            __IM.onEntry(this, "getTopologyManagerViewModel", new Object[] { }); 
            TopologyManagerViewModel result = getOrCreateTopologyManagerViewModel();
            __IM.onExit(this, "getTopologyManagerViewModel", result); 
            return result;
        } catch (Throwable e) {
            __IM.onError(this, "getTopologyManagerViewModel", e);
            // Rethrown after reporting, so the caller still sees the original failure.
            throw e;
        }
    }

    private TopologyManagerViewModel getOrCreateTopologyManagerViewModel() {
        // The view model is created before the controller because the controller's constructor
        // fills that view model's node list. setController then closes the link the other way.
        if (getSystemViewModelState() == null) {
            setSystemViewModelState(new TopologyManagerViewModelImpl());
            setSystemControllerState(new TopologyManagerController(getSystemViewModelState()));
            getSystemViewModelState().setController(getSystemControllerState());
        }
        return getSystemViewModelState();
    }

    private void _setInstanceManager(InstanceManager im) {
        // Without an instance manager the fields and methods are not intercepted
        if (im != null) {
            // Set instance manager internal info
            this.__IM = im;
            // The names checked here are the real field names "systemController" and
            // "systemViewModel". A match makes the matching getter and setter delegate to onGet
            // and onSet instead of the field.
            Set fields = this.__IM.getRegistredFields();
            if (fields != null) {
                if (fields.contains("systemController")) {
                    this.systemControllerManaged = true;
                }
                if (fields.contains("systemViewModel")) {
                    this.systemViewModelManaged = true;
                }
            }
            Set methods = this.__IM.getRegistredMethods();
            if (methods != null) {
                // A match turns on the onEntry/onExit/onError wrapping in
                // getTopologyManagerViewModel.
                if (methods.contains("getTopologyManagerViewModel")) {
                    this.getTopologyManagerViewModelManaged = true;
                }
            }
        }
    }
    
    public ComponentInstance getComponentInstance() {
        return __IM;
    }
    private boolean systemViewModelManaged;
    
    /**
     * Returns the local field when unmanaged; otherwise returns the InstanceManager's value, cast
     * to the implementation type.
     */
    TopologyManagerViewModelImpl getSystemViewModelState() {
        if (!systemViewModelManaged) return systemViewModel;
        return (TopologyManagerViewModelImpl) __IM.onGet(this, "systemViewModel");
    }

    void setSystemViewModelState(TopologyManagerViewModelImpl val) {
        // When the field is managed, the value goes to onSet, and the local field is left
        // unchanged.
        if (!systemViewModelManaged) systemViewModel = val;
        else __IM.onSet(this, "systemViewModel", val);
    }
    /**
     * Package-visible, and false by default, until _setInstanceManager finds the method
     * registered.
     */
    boolean getTopologyManagerViewModelManaged;
    private TopologyManagerViewModelImpl systemViewModel;
    private boolean systemControllerManaged;
    
    TopologyManagerController getSystemControllerState() {
        // Same unmanaged-or-delegated rule as the view-model state, keyed on "systemController".
        if (!systemControllerManaged) return systemController;
        return (TopologyManagerController) __IM.onGet(this, "systemController");
    }

    void setSystemControllerState(TopologyManagerController val) {
        if (!systemControllerManaged) systemController = val;
        else __IM.onSet(this, "systemController", val);
    }
    private TopologyManagerController systemController;
}
