/*
 * Makes a real request to check that a presenter taken from MapActivity's generated presenters
 * binder has its Realm and API factory filled in. It also checks that Utils.throwOnError passes a
 * successful response and turns an error body into an ApiException carrying the first error's
 * message.
 */
package ru.jalvenia.poison.mvp.presenters;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import org.junit.Test;

import retrofit2.Response;

import ru.jalvenia.poison.AppTest;
import ru.jalvenia.poison.mvp.common.Utils;
import ru.jalvenia.poison.remote.PoisonApi;
import ru.jalvenia.poison.remote.exception.ApiException;
import ru.jalvenia.poison.ui.activity.MapActivity$$PresentersBinder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

/** The injection graph as Core builds it, and the error rule every presenter relies on. */
public class GraphTest extends AppTest {
    @Test
    public void presenterFromItsBinderGetsApiFactoryAndRealm() throws Exception {
        // The third presenter field of the binder provides the CategoryPresenter. providePresenter
        // creates it through the binder rather than with new, so its fields come from the app's
        // injection.
        CategoryPresenter presenter = new MapActivity$$PresentersBinder().getPresenterFields().get(2).providePresenter();
        assertNotNull(presenter.realm);
        // Runs the categories call synchronously and reads the first title, so a factory with a
        // wrong base URL or a broken converter fails here.
        assertEquals("Кафе", presenter.apiFactory.createService(PoisonApi.class).getCategories("ru").execute().body().get(0).getTitle());
    }

    @Test
    public void throwOnErrorTakesTheFirstErrorMessage() throws Exception {
        // A successful response must return without throwing.
        Utils.getInstance().throwOnError(Response.success("ok"));
        try {
            Utils.getInstance().throwOnError(Response.error(422,
                    ResponseBody.create(MediaType.parse("application/json"), "{\"errors\":[{\"message\":\"m\"}]}")));
            // Reached only when the 422 response threw no ApiException.
            fail();
        } catch (ApiException e) {
            assertEquals("m", e.getMessage());
        }
    }
}
