/*
 * Abstract data-binding base that holds the main screen's navigation bar and pager as final
 * fields. The constructor sets both fields once, and subclasses and callers then read them
 * directly.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * Binding for the main screen with a bottom navigation bar and a pager. It passes 0 to super, so
 * it tracks no observable fields.
 */
public abstract class ActivityMain2Binding extends ViewDataBinding {

    public final BottomNavigationView navigationBar;

    public final ViewPager2 pager;

    /**
     * Stores the two views exactly as given. Neither is checked for null.
     */
    public ActivityMain2Binding(Object bindingComponent, View root, BottomNavigationView navigationBar, ViewPager2 pager) {
        super(bindingComponent, root, 0);
        this.navigationBar = navigationBar;
        this.pager = pager;
    }
}
