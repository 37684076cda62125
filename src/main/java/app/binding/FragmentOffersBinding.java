/*
 * Base binding for the offers screen: a subclass looks up the views, passes them to the
 * constructor, and then fills them from an OfferViewModel. The superclass is given one observable
 * slot, which the subclass uses to watch a field of that view model so that its changes lead to a
 * rebind.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlatro.app.offers.OfferViewModel;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.card.MaterialCardView;

/**
 * Views for the offers screen, fixed at construction. Only viewModel changes afterwards, through
 * setViewModel in a subclass.
 */
public abstract class FragmentOffersBinding extends ViewDataBinding {
    public final LinearLayout emptyContainer;
    public final NestedScrollView scrollContainer;
    public final RecyclerView listRecycler;
    public final ShimmerFrameLayout loadingShimmer;

    /**
     * Public and not final, but assigning it directly sets no dirty bit, so nothing is redrawn
     * until some other change requests a pass.
     */
    public OfferViewModel viewModel;

    /**
     * One of two RecyclerViews: offersRecycler is the third constructor argument and listRecycler
     * the ninth, and only that position tells them apart.
     */
    public final RecyclerView offersRecycler;

    public final ConstraintLayout rootLayout;

    public final MaterialCardView firstCard;
    public final MaterialCardView secondCard;

    /**
     * Only titleText receives text in the subclass's binding pass; subtitleText and footerText are
     * held but not written there.
     */
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView footerText;
    /**
     * Parameters come in a different order from the field declarations. Subclasses must pass views
     * in parameter order, because same-typed views (two RecyclerViews, two cards, three TextViews)
     * are not told apart by type.
     */
    public FragmentOffersBinding(Object _bindingComponent, View _root, RecyclerView offersRecycler, ConstraintLayout rootLayout,
                                MaterialCardView firstCard, MaterialCardView secondCard, LinearLayout emptyContainer,
                                NestedScrollView scrollContainer, RecyclerView listRecycler, ShimmerFrameLayout loadingShimmer,
                                TextView titleText, TextView subtitleText, TextView footerText) {
        // 1 is the local field count, giving one observable slot for subclasses to register.
        super(_bindingComponent, _root, 1);

        // Each field takes the parameter of the same name, so a swapped pair of same-typed
        // arguments compiles and only shows up as the wrong view.
        this.offersRecycler = offersRecycler;
        this.rootLayout=rootLayout;
        this.firstCard=firstCard;
        this.secondCard=secondCard;
        this.emptyContainer=emptyContainer;
        this.scrollContainer=scrollContainer;
        this.listRecycler=listRecycler;
        this.loadingShimmer=loadingShimmer;
        this.titleText=titleText;
        this.subtitleText=subtitleText;
        this.footerText=footerText;
    }

    /**
     * An implementation must mark its flags and request a rebind as well as store the model,
     * because executeBindings acts only on set bits.
     */
    public abstract void setViewModel(OfferViewModel viewModel);
}
