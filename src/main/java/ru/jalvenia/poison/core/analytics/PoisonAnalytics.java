/*
 * Declares the app's analytics events as interfaces for Firefit to proxy. Each nested interface's
 * @Prefix and each method's @Event give the event name, and each @Param names one attribute.
 * Calling a method sends the event at once, and no method returns a value.
 */
package ru.jalvenia.poison.core.analytics;

import ru.jalvenia.firefit.events.Event;
import ru.jalvenia.firefit.events.Param;
import ru.jalvenia.firefit.events.Prefix;

public interface PoisonAnalytics {

    /**
     * Map event names begin with "map_", e.g. searchOpen sends "map_search_open" with category
     * "map".
     */
    @Prefix("map")
    interface Map {
        @Event("search_open")
        void searchOpen();

        @Event("go_to_my_location")
        void goToMyLocation();

        /**
         * Both place-add events carry the same three attributes and differ only by name:
         * "map_place_add_from_toolbar" versus "map_place_add_from_map".
         */
        @Event("place_add_from_toolbar")
        void placeAddFromToolbar(@Param("address") String address,
                                 @Param("latitude") double latitude,
                                 @Param("longitude") double longitude);

        @Event("place_add_from_map")
        void placeAddFromMap(@Param("address") String address,
                             @Param("latitude") double latitude,
                             @Param("longitude") double longitude);

        @Event("grant_location_permission")
        void grantLocationPermission();

        @Event("deny_location_permission")
        void denyLocationPermission();

        @Event("place_pin_selected")
        void placePinSelected(@Param("place_id") long placeId);

        /**
         * Sends "map_place_view", which is distinct from the "place_view_" events of PlaceView
         * below.
         */
        @Event("place_view")
        void placeView(@Param("place_id") long placeId);
    }

    @Prefix("address_select")
    interface AddressSelect {
        @Event("search")
        void search();

        @Event("go_to_my_location")
        void goToMyLocation();

        @Event("confirm")
        void confirm();

        @Event("cancel")
        void cancel();
    }

    @Prefix("place_view")
    interface PlaceView {

        @Event("open_photo")
        void openPhoto(@Param("place_id") long placeId);

        @Event("add_photo")
        void addPhoto(@Param("place_id") long placeId);

        /**
         * With two parameters, invoke expects exactly two arguments, stored in order as place_id
         * and review_id.
         */
        @Event("open_review")
        void openReview(@Param("place_id") long placeId,
                        @Param("review_id") long reviewId);

        @Event("create_review")
        void createReview(@Param("place_id") long placeId);

        @Event("tap_address")
        void tapAddress(@Param("place_id") long placeId);

        @Event("make_route")
        void makeRoute(@Param("place_id") long placeId);

        /**
         * The claim type is sent as given, and a null type becomes the text "null".
         */
        @Event("create_claim")
        void createClaim(@Param("place_id") long placeId,
                         @Param("type") String type);

    }

    @Prefix("place_add")
    interface PlaceAdd {

        @Event("add_photo")
        void addPhoto();

        @Event("choose_address")
        void chooseAddress();

        @Event("confirm")
        void confirm();

        @Event("cancel")
        void cancel();

    }

    @Prefix("review_view")
    interface ReviewView {

        @Event("add_photo")
        void addPhoto();

        @Event("mail_claim")
        void mailClaim();

        @Event("confirm_claim")
        void confirmClaim();

        @Event("delete_photo")
        void deletePhoto();

    }

    @Prefix("auth")
    interface Auth {

        /**
         * Auth events carry no attributes, so invoke receives null arguments and skips the count
         * check.
         */
        @Event("login_vk")
        void loginVk();

        @Event("login_fb")
        void loginFb();

        @Event("skip_or_cancel")
        void skipOrCancel();

    }
}
