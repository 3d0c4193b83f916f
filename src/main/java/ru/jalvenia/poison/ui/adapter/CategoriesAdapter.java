/*
 * Shows a filter list of place categories, loaded from Realm and sorted by their "order" field,
 * and lets the user choose categories and subcategories. Choices live in the shared Filter:
 * selectedSubCategories holds the chosen subcategory ids plus the ids of categories that have no
 * subcategories, and selectedCategory holds one category id or -1. Clicking a category that has
 * subcategories expands it by inserting its SubCategory objects into the same items list, after
 * first taking out those of the category that was open before. prevSelectedCategory remembers
 * which category is open. Every click changes the filter and then redraws the whole list.
 */
package ru.jalvenia.poison.ui.adapter;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import io.realm.Realm;
import io.realm.RealmObject;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import ru.jalvenia.poison.R;
import ru.jalvenia.poison.core.Core;
import ru.jalvenia.poison.mvp.models.db.Category;
import ru.jalvenia.poison.mvp.models.db.SubCategory;
import ru.jalvenia.poison.mvp.models.local.Filter;

/**
 * Recycler view adapter that lets user set filter by category and subcategory.
 */
public class CategoriesAdapter extends RecyclerView.Adapter<CategoriesAdapter.ViewHolder> {

    /**
     * View type for Category entries in items; ITEM_SUBCATEGORY is used for every other entry.
     */
    public static final int ITEM_CATEGORY = 0;
    public static final int ITEM_SUBCATEGORY = 1;

    /**
     * Set by the Core component injection in the constructor, and must be set before the
     * constructor's query runs.
     */
    @Inject Realm realm;
    /**
     * Mixed list of Category and SubCategory objects. It starts with categories only and gains the
     * subcategories of the expanded category, so positions shift each time a category is opened or
     * closed.
     */
    private List<RealmObject> items = new ArrayList<>();

    /**
     * Shared with the caller. Holders read it when binding, and click handlers change it in place,
     * though in single mode the subcategory list may be swapped for a new one.
     */
    private Filter filter;

    /**
     * The category whose subcategories are currently in items, or null when none is expanded; it
     * is matched to other categories by id.
     */
    Category prevSelectedCategory = null;

    /**
     * Number of chosen ids, taken once in the constructor.
     */
    int selectedNow;
    /**
     * When false, choosing a subcategory drops the choices made in other categories; when true,
     * choices from several categories add up.
     */
    boolean multiple;

    public CategoriesAdapter(boolean multiple, Filter filter) {
        // Injection must come first, because the query below uses the injected realm.
        Core.instance().getCoreComponent().inject(this);
        this.multiple = multiple;
        this.filter = filter;
        // Stable ids come from getItemId, which returns the Category or SubCategory id of the row.
        setHasStableIds(true);
        selectedNow = filter.selectedSubCategories.size();
        // Only top-level categories at the start; subcategories are added when a category is
        // clicked.
        items.addAll(realm.where(Category.class).findAll().sort("order"));
    }


    /*  Getters    */

    @Override
    public int getItemViewType(int position) {
        // Anything that is not a Category is treated as a subcategory row.
        return items.get(position) instanceof Category ? ITEM_CATEGORY : ITEM_SUBCATEGORY;
    }


    /**
     * Determines type of created view holder (category or subcategory).
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder;
        // Category rows use view_category and all others use view_subcategory; the casts in
        // onBindViewHolder rely on this pairing with getItemViewType.
        if (viewType == ITEM_CATEGORY) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_category, parent, false);
            holder = new ViewHolderCategory(v);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_subcategory, parent, false);
            holder = new ViewHolderSubCategory(v);
        }
        return holder;
    }


    @Override
    public long getItemId(int position) {
        // Only a fallback: getItemViewType returns one of the two handled types, so one of the
        // cases below always assigns a real id.
        long itemId = -1;
        switch (getItemViewType(position)) {
            case ITEM_CATEGORY:
                itemId = ((Category) items.get(position)).getId();
                break;
            case ITEM_SUBCATEGORY:
                itemId = ((SubCategory) items.get(position)).getId();
                break;
        }
        return itemId;
    }


    /**
     * Binds data to holder.
     * Depending of view holder type binds category class object or subcategory class object.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The holder class matches the view type by construction in onCreateViewHolder, so the
        // casts below hold.
        switch (getItemViewType(position)) {
            case ITEM_CATEGORY:
                ViewHolderCategory holderCategory = (ViewHolderCategory) holder;
                Category category = (Category) items.get(position);
                holderCategory.setData(category);
                break;

            case ITEM_SUBCATEGORY:
                ViewHolderSubCategory holderSubCategory = (ViewHolderSubCategory) holder;
                SubCategory subCategory = (SubCategory) items.get(position);
                holderSubCategory.setData(subCategory);
                break;
        }
    }


    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }



    /* Types */


    /**
     * View holder for category item. Consists of image view with category's icon, text
     * view with category's name and oval image that shows if this category is selected.
     */
    public class ViewHolderCategory extends ViewHolder {

        @Bind(R.id.icon)
        public ImageView icon;
        @Bind(R.id.title)
        public TextView title;
        @Bind(R.id.container)
        public LinearLayout container;
        @Bind(R.id.triangle)
        public ImageView triangle;

        public ViewHolderCategory(View itemView) {
            super(itemView);
            // Fills icon, title, container and triangle from itemView through the matching
            // ViewBinder.
            ButterKnife.bind(this, itemView);
        }

        /**
         * Sets category's name to text view and changes background and oval image respectively to category's state.
         * When category is clicked it becomes active (with subcategory list opened) and become inactive when
         * another category is selected (its subcategory list is closed then).
         * @param category category to show.
         */
        protected void setData(final Category category) {
            title.setText(category.getTitle());
            // Clears any oval left on a recycled view before deciding whether this category needs
            // one.
            title.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
            // The expanded category gets the active background and never the oval, even when some
            // of its subcategories are chosen.
            if (prevSelectedCategory != null && prevSelectedCategory.getId() == category.getId()) {
                container.setBackgroundResource(R.drawable.bg_active_filter);
            }
            else {
                container.setBackgroundResource(R.drawable.bg_inactive_filter);
                // For a category with subcategories the oval shows if at least one of their ids is
                // chosen; the loop stops at the first match.
                if (category.getSubcategories() != null && category.getSubcategories().size() != 0)
                    {
                    for (SubCategory subCategory : category.getSubcategories()) {
                        if (filter.selectedSubCategories.contains(subCategory.getId())) {
                            Drawable img = ContextCompat.getDrawable(title.getContext(), R.drawable.oval_7);
                            title.setCompoundDrawablesWithIntrinsicBounds(null, null, img, null);
                            break;
                        }
                    }
                }
                else if (filter.selectedSubCategories.contains(category.getId())) {
                    Drawable img = ContextCompat.getDrawable(title.getContext(), R.drawable.oval_7);
                    title.setCompoundDrawablesWithIntrinsicBounds(null, null, img, null);
                }
            }

            // Only these icon keys change the image; with any other key the image view keeps what
            // it showed before.
            if(category.getIcon().equals("bar")) {
                icon.setImageResource(R.drawable.bar);
            }
            if(category.getIcon().equals("vegetarian")) {
                icon.setImageResource(R.drawable.vegan);
            }
            if(category.getIcon().equals("shops")) {
                icon.setImageResource(R.drawable.shop);
            }
            if(category.getIcon().equals("cafe")) {
                icon.setImageResource(R.drawable.cafe);
            }
            if(category.getIcon().equals("restaurant")) {
                icon.setImageResource(R.drawable.restaurant);
            }
            if(category.getIcon().equals("market")) {
                icon.setImageResource(R.drawable.market);
            }
            if(category.getIcon().equals("fast-food")) {
                icon.setImageResource(R.drawable.fastfood);
            }
            if(category.getIcon().equals("shawarma")) {
                icon.setImageResource(R.drawable.shaurma);
            }
            if(category.getIcon().equals("other")) {
                icon.setImageResource(R.drawable.other);
            }

            // A new listener is set on each bind, so it acts on the category shown now.
            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Collapse first by taking the open category's subcategories out of items, so
                    // that pos below is counted over categories only.
                    if (prevSelectedCategory != null) {
                        List<SubCategory> subCategories = prevSelectedCategory.getSubcategories();
                        for (SubCategory subCategory : subCategories) {
                            items.remove(subCategory);
                        }
                    }
                    // Leaf category: toggle its own id. Example: id 5 not chosen, so 5 is added
                    // and selectedCategory becomes 5; a second click removes 5 and sets -1. No
                    // category stays expanded afterwards.
                    if (category.getSubcategories() == null || category.getSubcategories().size() == 0) {
                        if (filter.selectedSubCategories.contains(category.getId())) {
                            // Wrapping the id in Integer makes List.remove(Object) apply rather
                            // than remove(int), which would remove the element at that index.
                            filter.selectedSubCategories.remove(new Integer(category.getId()));
                            filter.selectedCategory = -1;
                        } else {
                            filter.selectedSubCategories.add(new Integer(category.getId()));
                            filter.selectedCategory = category.getId();
                        }
                        prevSelectedCategory = null;
                        notifyDataSetChanged();
                        return;
                    }

                    // Index of the clicked category among the Category entries; it starts at -1,
                    // so the first category gives 0.
                    int pos = -1;
                    for (RealmObject object : items) {
                        if (!(object instanceof Category)) continue;
                        pos++;
                        if (((Category)object).getId() == category.getId()) break;
                    }
                    // Clicking the category that was already open leaves it closed, since its
                    // subcategories were removed above.
                    if (prevSelectedCategory != null && prevSelectedCategory.getId() == category.getId()
                            || category.getSubcategories() == null
                            || category.getSubcategories().size() <= 0) {
                        prevSelectedCategory = null;
                    } else {
                        // subcategories are inserted after the row of three categories that holds the clicked one
                        items.addAll(Math.min((pos / 3 + 1) * 3, items.size()), category.getSubcategories());
                        // Example: pos 4 gives (4 / 3 + 1) * 3 = 6, right after the row holding
                        // categories 3 to 5; items holds only categories here, so pos matches the
                        // list index. A last row shorter than three gets them at the end.
                        prevSelectedCategory = category;
                    }
                    // Full refresh, because items may have both lost and gained rows.
                    notifyDataSetChanged();
                }
            });
        }

    }


    /**
     * View holder for subcategory items. It's shown when outer category is selected. Consists of text view with subcategory's
     * name and image view with indicator that shows if subcategory is selected.
     */
    public class ViewHolderSubCategory extends ViewHolder {
        @Bind(R.id.title)
        public TextView title;
        @Bind(R.id.check)
        public ImageView check;
        @Bind(R.id.container)
        public FrameLayout container;

        public ViewHolderSubCategory(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Sets subcategory's name to text view and checks or unchecks subcategory depending on if it was selected before
         * or not.
         * @param subCategory subcategory to show.
         */
        protected void setData(final SubCategory subCategory) {
            title.setText(subCategory.getTitle());
            // The tick shows when this subcategory's id is among the chosen ids.
            if (filter.selectedSubCategories.contains(subCategory.getId())) {
                check.setVisibility(View.VISIBLE);
            } else {
                check.setVisibility(View.GONE);
            }
            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // a negative id stands for the whole category with the same positive id
                    if (subCategory.getId() < 0) {
                        // Finds the category whose id is the negative of this row's id.
                        Category cat = realm.where(Category.class).equalTo("id", -subCategory.getId()).findFirst();
                        if (cat == null || cat.getSubcategories() == null) return;
                        // The row acts only when the category has at least two subcategories;
                        // otherwise the click is ignored.
                        if (cat.getSubcategories().size() < 2) return;
                        // If the row's own id is chosen, every subcategory id of the category is
                        // removed and selectedCategory goes back to -1.
                        if (filter.selectedSubCategories.contains(subCategory.getId())) {
                            for (SubCategory sc : cat.getSubcategories()) {
                                filter.selectedSubCategories.remove(new Integer(sc.getId()));
                            }
                            filter.selectedCategory = -1;
                        } else {
                            // Single mode drops all earlier choices by giving the filter a new
                            // empty list, not by clearing the old one.
                            if (!multiple) {
                                filter.selectedSubCategories = new ArrayList<>();
                            }
                            // Adds the id of every subcategory of the category, then makes that
                            // category the selected one.
                            for (SubCategory subCategoryToAdd : cat.getSubcategories()) {
                                filter.selectedSubCategories.add(new Integer(subCategoryToAdd.getId()));
                            }
                            filter.selectedCategory = cat.getId();
                        }

                    } else {

                        // Plain subcategory: deselecting removes its id, and selectedCategory
                        // resets to -1 only once no ids are left.
                        if (filter.selectedSubCategories.contains(subCategory.getId())) {
                            filter.selectedSubCategories.remove(new Integer(subCategory.getId()));
                            if (filter.selectedSubCategories.size() == 0) {
                                filter.selectedCategory = -1;
                            }
                        } else {
                            // Single mode keeps only the choices within the category that holds
                            // this subcategory. Example: a cafe's subcategories 11 and 12 are
                            // chosen and bar's 21 is tapped; 11 and 12 are removed,
                            // selectedCategory becomes bar's id, and 21 is added.
                            if (!multiple) {
                                for (Category cat : realm.where(Category.class).findAll()) {
                                    List<SubCategory> subCategories = cat.getSubcategories();
                                    // Categories without subcategories are chosen by their own id,
                                    // so that id is dropped.
                                    if (subCategories == null || subCategories.size() <= 0) {
                                        filter.selectedSubCategories.remove(new Integer(cat.getId()));
                                        continue;
                                    }
                                    // The owning category becomes selectedCategory, and its other
                                    // chosen subcategories stay.
                                    if (subCategories.contains(subCategory)) {
                                        filter.selectedCategory = cat.getId();
                                        continue;
                                    } else {
                                        // Any other category loses all of its chosen
                                        // subcategories.
                                        for (SubCategory sc : subCategories) {
                                            if (filter.selectedSubCategories.contains(sc.getId())) {
                                                filter.selectedSubCategories.remove(new Integer(sc.getId()));
                                            }
                                        }
                                    }
                                }
                            }
                            // In multiple mode the id is only added; selectedCategory is left as
                            // it was on this path.
                            filter.selectedSubCategories.add(subCategory.getId());
                        }
                    }
                    // Redraws so that ticks, ovals and backgrounds match the new filter.
                    notifyDataSetChanged();
                }
            });
        }
    }


    /**
     * Base view holder for category and subcategory items.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
