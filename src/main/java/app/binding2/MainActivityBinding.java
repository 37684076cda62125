package app.binding2;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * Binding for the main screen with a bottom navigation bar and a pager. It passes 0 to super, so
 * it tracks no observable fields.
 */
public abstract class MainActivityBinding extends ViewDataBinding {

    public final BottomNavigationView navigationBar;

    public final ViewPager2 pager;

    public MainActivityBinding(Object obj, View view, BottomNavigationView bottomNavigationView, ViewPager2 viewPager2) {
        super(obj, view, 0);
        this.navigationBar = bottomNavigationView;
        this.pager = viewPager2;
    }
}
