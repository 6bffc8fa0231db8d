/*
 * App-wide static values: drawable id arrays for buy and no-buy reasons, two palettes of #RRGGBB
 * color strings, a debug switch, and the description PollInfoHandler sends with a transport
 * failure.
 */
package com.fenrinor.dcide.constants;

import com.fenrinor.dcide.R;

public final class Constants {

    public static boolean debugMode = false;
    /**
     * Both icon arrays hold ten ids, so an index from 0 to 9 is valid for either.
     */
    public static int[] buyReasonIcons = {R.drawable.buyreason_1, R.drawable.buyreason_2, R.drawable.buyreason_3, R.drawable.buyreason_4, R.drawable.buyreason_5,
            R.drawable.buyreason_6, R.drawable.buyreason_7, R.drawable.buyreason_8, R.drawable.buyreason_9, R.drawable.buyreason_10};

    public static int[] noBuyReasonIcons = {R.drawable.nobuyreason_1, R.drawable.nobuyreason_2, R.drawable.nobuyreason_3, R.drawable.nobuyreason_4, R.drawable.nobuyreason_5,
            R.drawable.nobuyreason_6, R.drawable.nobuyreason_7, R.drawable.nobuyreason_8, R.drawable.nobuyreason_9, R.drawable.nobuyreason_10};

    /**
     * colorsShort has ten entries and colorsLong has twelve, so indexes 10 and 11 exist only in
     * the longer palette.
     */
    public static String[] colorsShort = {"#02dedc", "#04d2ea", "#00bffd", "#00a7ed", "#0091ed", "#0062d2",
            "#003cbc", "#001ca7", "#000395", "#120186"};

    public static String[] colorsLong = {"#02dedc", "#04d2ea", "#00bffd", "#00adfd", "#00a7ed", "#0091ed",
            "#0269d1", "#0150c7", "#044ab3", "#073a90", "#0d1d81", "#000e65"};

    public static String cacheExceptionKey = "cacheException";

}
