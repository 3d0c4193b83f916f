/*
 * Moxy presenter that keeps category data in the local Realm database. loadCategories first seeds
 * three price categories when their ids are missing. It then fetches categories in the device
 * language, puts an "all" subcategory at the front of each non-empty subcategory list, and stores
 * the result in an async transaction. getCategoryTitle reads back through the same injected Realm.
 */
package ru.jalvenia.poison.mvp.presenters;

import android.content.Context;

import com.arellomobile.mvp.InjectViewState;
import com.arellomobile.mvp.MvpPresenter;

import io.realm.Realm;

import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ru.jalvenia.poison.R;
import ru.jalvenia.poison.core.ApiFactory;
import ru.jalvenia.poison.core.Core;
import ru.jalvenia.poison.mvp.common.Utils;
import ru.jalvenia.poison.mvp.models.db.Category;
import ru.jalvenia.poison.mvp.models.db.PriceCategory;
import ru.jalvenia.poison.mvp.models.db.SubCategory;
import ru.jalvenia.poison.mvp.views.CategoryView;
import ru.jalvenia.poison.remote.PoisonApi;
import ru.jalvenia.poison.remote.exception.ApiException;

@InjectViewState
public class CategoryPresenter extends MvpPresenter<CategoryView> {
    @Inject
    ApiFactory apiFactory;
    @Inject
    Realm realm;

    /**
     * The fields are filled by field injection here, so apiFactory and realm are set before any
     * other method can run.
     */
    public CategoryPresenter() {
        Core.instance().getCoreComponent().inject(this);
    }


    /**
     * Looks the row up by id and returns null when no Category matches, so callers must handle
     * null.
     */
    public String getCategoryTitle(int id) {
        Category category = realm.where(Category.class).equalTo("id", id).findFirst();
        return category == null ? null : category.getTitle();
    }

    public void loadCategories(final Context context) {
        // Runs synchronously on the calling thread. Each price category is inserted only when its
        // id is absent, so repeated calls keep the labels already stored.
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                if (realm.where(PriceCategory.class).equalTo("id", PriceCategory.PRICE_LOW_ID).count() == 0) {
                    PriceCategory categoryLow = new PriceCategory(PriceCategory.PRICE_LOW_ID, "&#x20bd");
                    realm.copyToRealmOrUpdate(categoryLow);
                }
                if (realm.where(PriceCategory.class).equalTo("id", PriceCategory.PRICE_MIDDLE_ID).count() == 0) {
                    PriceCategory categoryMidle = new PriceCategory(PriceCategory.PRICE_MIDDLE_ID, "&#x20bd&#x20bd");
                    realm.copyToRealmOrUpdate(categoryMidle);
                }
                if (realm.where(PriceCategory.class).equalTo("id", PriceCategory.PRICE_HIGH_ID).count() == 0) {
                    PriceCategory categoryHigh = new PriceCategory(PriceCategory.PRICE_HIGH_ID, "&#x20bd&#x20bd&#x20bd");
                    realm.copyToRealmOrUpdate(categoryHigh);
                }
            }
        });

        // The language code of the default locale, for example "ru" or "en", is sent with the
        // request.
        apiFactory.createService(PoisonApi.class).getCategories(Locale.getDefault().getLanguage())
                .enqueue(new Callback<List<Category>>() {
                    @Override
                    public void onResponse(Call<List<Category>> call, Response<List<Category>> response) {
                        try {
                            // A response that the helper rejects is only logged, and the method
                            // returns without touching Realm or notifying the view.
                            Utils.getInstance().throwOnError(response);
                        } catch (ApiException e) {
                            e.printStackTrace();
                            return;
                        }
                        final List<Category> categories = response.body();

                        // Prepend an "all" entry to each non-empty subcategory list
                        for (Category category : categories) {
                            // Categories with null or empty subcategory lists are skipped. The
                            // "all" entry takes the negated category id at index 0, so category 5
                            // gets subcategory -5.
                            if (category.getSubcategories() != null && category.getSubcategories().size() > 0)
                                category.getSubcategories()
                                        .add(0, new SubCategory(-category.getId(), context.getResources().getString(R.string.all)));
                        }
                        // copyToRealmOrUpdate updates stored rows with matching primary keys
                        // instead of duplicating them. Success does nothing, and an error is only
                        // logged.
                        realm.executeTransactionAsync(new Realm.Transaction() {
                            @Override
                            public void execute(Realm realm) {
                                realm.copyToRealmOrUpdate(categories);
                            }
                        }, new Realm.Transaction.OnSuccess() {
                            @Override
                            public void onSuccess() {
                            }
                        }, new Realm.Transaction.OnError() {
                            @Override
                            public void onError(Throwable error) {
                                error.printStackTrace();
                            }
                        });
                    }

                    @Override
                    public void onFailure(Call<List<Category>> call, Throwable t) {
                        // A network failure is only logged, and the view gets no callback.
                        t.printStackTrace();
                    }
                });
    }
}
