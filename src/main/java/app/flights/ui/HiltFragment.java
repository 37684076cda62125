package app.flights.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.core.ProviderModule;
import app.events.MessageEventBus;
import app.offers.handlers.OffersFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

import dagger.hilt.android.flags.FragmentGetContextFix;

/**
 * Shared base for two fragments. Variant 0 casts itself to HomeFragment; any other variant casts
 * to OffersFragment. A subclass passing the wrong variant fails with ClassCastException on
 * injection.
 */
public abstract class HiltFragment extends Fragment implements GeneratedComponentManager<Object> {
    public ContextWrapper componentContext;
    public boolean fragmentInjected;
    public boolean disableGetContextFix;
    public final Object lock;
    /**
     * The application's component. Volatile so the double-checked lookup in generatedComponent
     * publishes it to other threads.
     */
    public volatile ProviderModule component = null;
    public final int variant;

    public HiltFragment(int variant) {
        super();
        this.variant = variant;
        this.lock = new Object();
        this.fragmentInjected = false;
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        switch (this.variant) {
            case 0:
                LayoutInflater layoutInflater = super.onGetLayoutInflater(bundle);
                // Both branches are identical. The inflater is cloned with a context built around
                // the original inflater and this fragment.
                return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
            default:
                LayoutInflater layoutInflater2 = super.onGetLayoutInflater(bundle);
                return layoutInflater2.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater2, this));
        }
    }

    /**
     * Builds componentContext at most once. disableGetContextFix records the FragmentGetContextFix flag read
     * from the host context at that moment.
     */
    public void ensureComponentContext() {
        if (this.componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * Same steps as ensureComponentContext; the two variants call different copies.
     */
    public void ensureComponentContextChecked() {
        if (this.componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * fragmentInjected is set before the lookup. Because both onAttach methods call this method, the event
     * bus is fetched only on the first call.
     */
    public final void injectFragmentIfNeeded() {
        switch (this.variant) {
            case 0:
                if (!this.fragmentInjected) {
                    this.fragmentInjected = true;
                    ProviderModule entryPoint = (ProviderModule) generatedComponent();
                    ((HomeFragment) this).eventBus = (MessageEventBus) entryPoint.getEventBusProvider().get();
                }
                break;
            default:
                if (!this.fragmentInjected) {
                    this.fragmentInjected = true;
                    ProviderModule entryPoint = (ProviderModule) generatedComponent();
                    ((OffersFragment) this).eventBus = (MessageEventBus) entryPoint.getEventBusProvider().get();
                }
                break;
        }
    }

    @Override
    public final Object generatedComponent() {
        switch (this.variant) {
            case 0:
                // Double-checked locking: the component is looked up under lock only if it is still
                // null inside the lock, so it is fetched at most once.
                if (this.component == null) {
                    synchronized (this.lock) {
                        if (this.component == null) {
                            this.component = ProviderModule.Companion.of(requireActivity().getApplication());
                        }
                    }
                }
                return this.component;
            default:
                if (this.component == null) {
                    synchronized (this.lock) {
                        if (this.component == null) {
                            this.component = ProviderModule.Companion.of(requireActivity().getApplication());
                        }
                    }
                }
                return this.component;
        }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        switch (this.variant) {
            case 0:
                ViewModelProvider.Factory defaultViewModelProviderFactory = super.getDefaultViewModelProviderFactory();
                // The getClass call throws NullPointerException if the default factory is null,
                // before it is wrapped.
                defaultViewModelProviderFactory.getClass();
                // The returned factory builds the application component's view models and leaves
                // any other class to the default factory.
                return ((ProviderModule) generatedComponent()).viewModelFactory(defaultViewModelProviderFactory);
            default:
                ViewModelProvider.Factory defaultViewModelProviderFactory2 = super.getDefaultViewModelProviderFactory();
                defaultViewModelProviderFactory2.getClass();
                return ((ProviderModule) generatedComponent()).viewModelFactory(defaultViewModelProviderFactory2);
        }
    }

    @Override
    public final Context getContext() {
        switch (this.variant) {
            case 0:
                // Returns null only when there is no host context and disableGetContextFix is false.
                // Otherwise it builds the component manager if needed and returns it.
                if (super.getContext() == null && !this.disableGetContextFix) {
                    return null;
                }
                ensureComponentContext();
                return this.componentContext;
            default:
                if (super.getContext() == null && !this.disableGetContextFix) {
                    return null;
                }
                ensureComponentContextChecked();
                return this.componentContext;
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        switch (this.variant) {
            case 0:
                // Both branches run the same attach check. Only the helper used to build
                // componentContext differs.
                super.onAttach(activity);
                Context context = this.componentContext;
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
                ensureComponentContext();
                injectFragmentIfNeeded();
                break;
            default:
                super.onAttach(activity);
                Context context2 = this.componentContext;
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
                ensureComponentContextChecked();
                injectFragmentIfNeeded();
                break;
        }
    }

    @Override
    public final void onAttach(Context context) {
        switch (this.variant) {
            case 0:
                // The super call runs first, so the host context is in place before
                // componentContext is built from it.
                super.onAttach(context);
                ensureComponentContext();
                injectFragmentIfNeeded();
                break;
            default:
                super.onAttach(context);
                ensureComponentContextChecked();
                injectFragmentIfNeeded();
                break;
        }
    }
}
