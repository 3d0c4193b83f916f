/*
 * Formats durations, maps integer ratings to string and drawable resources, picks a plural form
 * for a count, and turns two-digit month strings into month names. Each method is a stateless
 * lookup. Out-of-range ratings fall back to a neutral or unknown resource, and an unknown month
 * gives null.
 */
package ru.jalvenia.poison.utils;

import android.content.Context;

import ru.jalvenia.poison.R;

public class Utils {
    /**
     * Splits the time into whole minutes and leftover whole seconds, with the seconds shown as two
     * digits. For example, 125.7 gives 2 minutes and 5 seconds, so "2:05"; 59.9 gives "0:59"; 600
     * gives "10:00". Fractions are truncated, not rounded.
     */
    public static String getTimeString(float timeInSeconds){
        int minutes = (int)(timeInSeconds / 60f);
        int seconds = (int)(timeInSeconds - minutes * 60);

        // Zero and single-digit seconds get a leading zero, because seconds/10 is 0 exactly for 1
        // to 9 here.
        if (seconds == 0) return minutes + ":00";
        else if (seconds/10 == 0)return minutes + ":0" + seconds;
        else return minutes+":"+seconds;
    }

    /**
     * Ratings 1 to 5 each pick their own string. Zero, negatives and anything above 5 get
     * raiting_none.
     */
    public static String getStringRating(Context context, int rating) {

        String stringRating;
        switch (rating) {
            case 1:
                stringRating = context.getResources().getString(R.string.raiting_1);
                break;
            case 2:
                stringRating = context.getResources().getString(R.string.raiting_2);
                break;
            case 3:
                stringRating = context.getResources().getString(R.string.raiting_3);
                break;
            case 4:
                stringRating = context.getResources().getString(R.string.raiting_4);
                break;
            case 5:
                stringRating = context.getResources().getString(R.string.raiting_5);
                break;
            default:
                stringRating = context.getResources().getString(R.string.raiting_none);
        }

        return stringRating;
    }

    /**
     * Card icon for ratings 1 to 5, from very bad to very good. Any other value gives the unknown
     * card icon.
     */
    public static int getCardDrawableRating(int raiting) {

        int iconRaiting;
        switch (raiting) {
            case 1:
                iconRaiting = R.drawable.ic_rating_verybad_card;
                break;
            case 2:
                iconRaiting = R.drawable.ic_rating_bad_card;
                break;
            case 3:
                iconRaiting = R.drawable.ic_rating_neutral_card;
                break;
            case 4:
                iconRaiting = R.drawable.ic_rating_good_card;
                break;
            case 5:
                iconRaiting = R.drawable.ic_rating_verygood_card;
                break;
            default:
                iconRaiting = R.drawable.ic_rating_unknown_card;
        }

        return iconRaiting;
    }

    /**
     * Comment icon. There is no case for 3, so 3 and any value outside 1 to 5 share the neutral
     * comment icon.
     */
    public static int getCommentDrawableRating(int rating) {
        int iconRaiting;
        switch (rating) {
            case 1:
                iconRaiting = R.drawable.ic_rating_verybad_comment;
                break;
            case 2:
                iconRaiting = R.drawable.ic_rating_bad_comment;
                break;
            case 4:
                iconRaiting = R.drawable.ic_rating_good_comment;
                break;
            case 5:
                iconRaiting = R.drawable.ic_rating_verygood_comment;
                break;
            default:
                iconRaiting = R.drawable.ic_rating_neutral_comment;
        }

        return iconRaiting;
    }

    /**
     * Dialog icon for ratings 1 to 5. Any other value falls back to the neutral comment icon
     * rather than a dialog one.
     */
    public static int getDialogDrawableRating(int rating) {
        int iconRaiting;
        switch (rating) {
            case 1:
                iconRaiting = R.drawable.ic_dialog_verybad;
                break;
            case 2:
                iconRaiting = R.drawable.ic_dialog_bad;
                break;
            case 3:
                iconRaiting = R.drawable.ic_dialog_neutral;
                break;
            case 4:
                iconRaiting = R.drawable.ic_dialog_good;
                break;
            case 5:
                iconRaiting = R.drawable.ic_dialog_verygood;
                break;
            default:
                iconRaiting = R.drawable.ic_rating_neutral_comment;
        }

        return iconRaiting;
    }

    /**
     * Numbers whose last two digits are 10 to 19 take the 56789 form. Otherwise the last digit
     * decides: 1 gives num_1, 2 to 4 give num_234, and anything else gives 56789. Examples: 11 and
     * 111 give 56789, 21 gives num_1, 23 gives num_234, 25 gives 56789.
     */
    public static String getRaitingCase(Context context, int raiting) {

        String roundRaiting;
        // raiting % 100 / 10 is the tens digit, and checking it first keeps 11 to 14 from matching
        // the later forms. Java remainders keep the sign, so every negative value falls through to
        // the last branch.
        if (raiting % 100 / 10 == 1) {
            roundRaiting = context.getResources().getString(R.string.raiting_num_56789);
        }
        else if (raiting % 10 == 1) {
            roundRaiting = context.getResources().getString(R.string.raiting_num_1);
        }
        else if (raiting % 10 == 2 || raiting % 10 == 3 || raiting % 10 == 4) {
            roundRaiting = context.getResources().getString(R.string.raiting_num_234);
        }
        else {
            roundRaiting = context.getResources().getString(R.string.raiting_num_56789);
        }
        return roundRaiting;
    }

    /**
     * Matches only the zero-padded strings "01" to "12". Values such as "1", "13" or "Jan" give
     * null, and a null month throws NullPointerException from equals.
     */
    public static String getMounthName(Context context, String month) {
        String mounthName;
        if (month.equals("01")) mounthName = context.getResources().getString(R.string.jan);
        else if (month.equals("02"))mounthName = context.getResources().getString(R.string.feb);
        else if (month.equals("03"))mounthName = context.getResources().getString(R.string.mar);
        else if (month.equals("04"))mounthName = context.getResources().getString(R.string.apr);
        else if (month.equals("05"))mounthName = context.getResources().getString(R.string.may);
        else if (month.equals("06"))mounthName = context.getResources().getString(R.string.jun);
        else if (month.equals("07"))mounthName = context.getResources().getString(R.string.jul);
        else if (month.equals("08"))mounthName = context.getResources().getString(R.string.aug);
        else if (month.equals("09"))mounthName = context.getResources().getString(R.string.sen);
        else if (month.equals("10"))mounthName = context.getResources().getString(R.string.oct);
        else if (month.equals("11"))mounthName = context.getResources().getString(R.string.nov);
        else if (month.equals("12"))mounthName = context.getResources().getString(R.string.dec);
        else mounthName = null;
        return mounthName;
    }
}
