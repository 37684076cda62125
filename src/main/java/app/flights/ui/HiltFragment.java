package app.flights.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.i0_2;

import app.core.FragmentComponentImpl;
import app.events.MessageEventBus;
import app.offers.handlers.OffersFragment;
import app.offers.handlers.OffersFragmentEntryPoint;

import builders.ComponentBuilder;

import common.FactoryParts;

import components.ComponentOwner;

import java.util.Set;

import support.ContextUtils;

import viewmodels.FactoryEntryPoint;
import viewmodels.ViewModelFactory;

/**
 * Shared base for two fragments. Variant 0 casts itself to HomeFragment; any other variant casts
 * to OffersFragment. A subclass passing the wrong variant fails with ClassCastException on
 * injection.
 */
public abstract class HiltFragment extends androidx.fragment.app.u_2 implements ComponentOwner {
    public dagger.hilt.android.internal.managers.h_2 componentManager;
    public boolean fragmentInjected;
    public boolean injectedOnCreate;
    public final Object lock;
    /**
     * Volatile so the double-checked creation in generatedComponent publishes a fully built
     * manager to other threads.
     */
    public volatile dagger.hilt.android.internal.managers.f_2 generatedComponentManager = null;
    public final int variant;

    public HiltFragment(int i) {
        super();
        this.variant = i;
        this.lock = new Object();
        this.fragmentInjected = false;
    }

    @Override
    public final LayoutInflater D(Bundle bundle) {
        switch (this.variant) {
            case 0:
                LayoutInflater layoutInflaterD = super.D(bundle);
                // Both branches are identical. The inflater is cloned with a context built around
                // the original inflater and this fragment.
                return layoutInflaterD.cloneInContext(new dagger.hilt.android.internal.managers.h_2(layoutInflaterD, this));
            default:
                LayoutInflater layoutInflaterD2 = super.D(bundle);
                return layoutInflaterD2.cloneInContext(new dagger.hilt.android.internal.managers.h_2(layoutInflaterD2, this));
        }
    }

    /**
     * Builds componentManager at most once. injectedOnCreate records the ContextUtils flag read
     * from the host context at that moment.
     */
    public void ensureComponentManager() {
        if (this.componentManager == null) {
            this.componentManager = new dagger.hilt.android.internal.managers.h_2(super.j(), this);
            this.injectedOnCreate = ContextUtils.isContextFixDisabled(super.j());
        }
    }

    /**
     * Same steps as ensureComponentManager; the two variants call different copies.
     */
    public void ensureComponentManagerChecked() {
        if (this.componentManager == null) {
            this.componentManager = new dagger.hilt.android.internal.managers.h_2(super.j(), this);
            this.injectedOnCreate = ContextUtils.isContextFixDisabled(super.j());
        }
    }

    /**
     * fragmentInjected is set before the lookup. Because both w and x call this method, the event
     * bus is fetched only on the first call.
     */
    public final void injectFragmentIfNeeded() {
        switch (this.variant) {
            case 0:
                if (!this.fragmentInjected) {
                    this.fragmentInjected = true;
                    HomeFragmentEntryPoint entryPoint = (HomeFragmentEntryPoint) generatedComponent();
                    ((HomeFragment) this).eventBus = (MessageEventBus) ((FragmentComponentImpl) entryPoint).singletonComponent.eventBusProvider.get();
                }
                break;
            default:
                if (!this.fragmentInjected) {
                    this.fragmentInjected = true;
                    OffersFragmentEntryPoint entryPoint = (OffersFragmentEntryPoint) generatedComponent();
                    ((OffersFragment) this).eventBus = (MessageEventBus) ((FragmentComponentImpl) entryPoint).singletonComponent.eventBusProvider.get();
                }
                break;
        }
    }

    @Override
    public final Object generatedComponent() {
        switch (this.variant) {
            case 0:
                // Double-checked locking: the manager is created under lock only if it is still
                // null inside the lock, so at most one instance is ever made.
                if (this.generatedComponentManager == null) {
                    synchronized (this.lock) {
                        if (this.generatedComponentManager == null) {
                            this.generatedComponentManager = new dagger.hilt.android.internal.managers.f_2(this);
                        }
                    }
                }
                return this.generatedComponentManager.b();
            default:
                if (this.generatedComponentManager == null) {
                    synchronized (this.lock) {
                        if (this.generatedComponentManager == null) {
                            this.generatedComponentManager = new dagger.hilt.android.internal.managers.f_2(this);
                        }
                    }
                }
                return this.generatedComponentManager.b();
        }
    }

    @Override
    public final i0_2 getDefaultViewModelProviderFactory() {
        switch (this.variant) {
            case 0:
                i0_2 defaultViewModelProviderFactory = super.getDefaultViewModelProviderFactory();
                FactoryParts factoryParts = ((FragmentComponentImpl) (FactoryEntryPoint) com.bumptech.glide.e_2.e(this, FactoryEntryPoint.class)).activityComponent.factoryParts();
                // The getClass call throws NullPointerException if the default factory is null,
                // before it is wrapped.
                defaultViewModelProviderFactory.getClass();
                ComponentBuilder componentBuilder = (ComponentBuilder) factoryParts.componentBuilder;
                Set keySet = (Set) factoryParts.keySet;
                // The returned factory combines the key set, the default factory and the component
                // builder from the activity component.
                return new ViewModelFactory(keySet, defaultViewModelProviderFactory, componentBuilder);
            default:
                i0_2 defaultViewModelProviderFactory2 = super.getDefaultViewModelProviderFactory();
                FactoryParts factoryParts2 = ((FragmentComponentImpl) (FactoryEntryPoint) com.bumptech.glide.e_2.e(this, FactoryEntryPoint.class)).activityComponent.factoryParts();
                defaultViewModelProviderFactory2.getClass();
                ComponentBuilder componentBuilder2 = (ComponentBuilder) factoryParts2.componentBuilder;
                Set keySet2 = (Set) factoryParts2.keySet;
                return new ViewModelFactory(keySet2, defaultViewModelProviderFactory2, componentBuilder2);
        }
    }

    @Override
    public final Context j() {
        switch (this.variant) {
            case 0:
                // Returns null only when there is no host context and injectedOnCreate is false.
                // Otherwise it builds the component manager if needed and returns it.
                if (super.j() == null && !this.injectedOnCreate) {
                    return null;
                }
                ensureComponentManager();
                return this.componentManager;
            default:
                if (super.j() == null && !this.injectedOnCreate) {
                    return null;
                }
                ensureComponentManagerChecked();
                return this.componentManager;
        }
    }

    @Override
    public final void w(Activity activity) {
        switch (this.variant) {
            case 0:
                // Both branches run the same attach check. Only the helper used to build
                // componentManager differs.
                this.I = true;
                Context context = this.componentManager;
                boolean sameActivity = true;
                if (context != null) {
                    // Unwraps context wrappers until an Activity or a non-wrapper base is reached.
                    // Without this, a wrapper would never equal the activity passed in.
                    while ((context instanceof ContextWrapper) && !(context instanceof Activity)) {
                        context = ((ContextWrapper) context).getBaseContext();
                    }
                    if (context != activity) {
                        sameActivity = false;
                    }
                }
                // Throws when an existing component manager was built for a different activity,
                // for example when a retained fragment is reattached.
                if (!sameActivity) {
                    throw new IllegalStateException("onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
                }
                ensureComponentManager();
                injectFragmentIfNeeded();
                break;
            default:
                this.I = true;
                Context context2 = this.componentManager;
                boolean sameActivity2 = true;
                if (context2 != null) {
                    while ((context2 instanceof ContextWrapper) && !(context2 instanceof Activity)) {
                        context2 = ((ContextWrapper) context2).getBaseContext();
                    }
                    if (context2 != activity) {
                        sameActivity2 = false;
                    }
                }
                if (!sameActivity2) {
                    throw new IllegalStateException("onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
                }
                ensureComponentManagerChecked();
                injectFragmentIfNeeded();
                break;
        }
    }

    @Override
    public final void x(Context context) {
        switch (this.variant) {
            case 0:
                // The super call runs first, so the host context is in place before
                // componentManager is built from it.
                super.x(context);
                ensureComponentManager();
                injectFragmentIfNeeded();
                break;
            default:
                super.x(context);
                ensureComponentManagerChecked();
                injectFragmentIfNeeded();
                break;
        }
    }
}
