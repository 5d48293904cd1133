package com.alveno.location.xunjimap;

import android.content.Context;

import com.alveno.location.R;
import com.alveno.location.xunjimap.model.parse.AndroidLSR;
import com.alveno.location.xunjimap.model.parse.App;
import com.alveno.location.xunjimap.model.parse.Background;
import com.alveno.location.xunjimap.model.parse.FeedBack;
import com.alveno.location.xunjimap.model.parse.LocationShare;
import com.alveno.location.xunjimap.model.parse.NavigationPhoto;
import com.alveno.location.xunjimap.model.parse.POI;
import com.alveno.location.xunjimap.model.parse.POIGenre;
import com.alveno.location.xunjimap.model.parse.Project;
import com.alveno.location.xunjimap.model.parse.Punch;
import com.alveno.location.xunjimap.model.parse.Synonym;
import com.parse.Parse;
import com.parse.ParseObject;
import com.parse.ParseQuery;

/**
 * The location SDK's state: its context, the app's Parse row (the maps it may open) and its flags.
 */
public class XJLocationSDK {

    public static Context context;
    public static App app;
    public static boolean debug;
    public static boolean hasShareListener;
    public static boolean showSignalStrengthTip = true; // the map's tip on a weak or missing beacon signal

    private static boolean parseReady;

    /**
     * Connects Parse once, with appKey as the application id, to the server named by the system
     * property "xjmap.parse.server" or else the ips_location_parse_server string (no client key),
     * then looks up the App row whose appKey matches.
     */
    public static void init(Context context, String appKey, boolean debug) {
        XJLocationSDK.context = context;
        XJLocationSDK.debug = debug;
        if (!parseReady) {
            ParseObject.registerSubclass(App.class);
            ParseObject.registerSubclass(Project.class);
            ParseObject.registerSubclass(POI.class);
            ParseObject.registerSubclass(POIGenre.class);
            ParseObject.registerSubclass(Synonym.class);
            ParseObject.registerSubclass(Background.class);
            ParseObject.registerSubclass(NavigationPhoto.class);
            ParseObject.registerSubclass(LocationShare.class);
            ParseObject.registerSubclass(AndroidLSR.class);
            ParseObject.registerSubclass(Punch.class);
            ParseObject.registerSubclass(FeedBack.class);
            String server = System.getProperty("xjmap.parse.server", context.getString(R.string.ips_location_parse_server));
            Parse.initialize(new Parse.Configuration.Builder(context).applicationId(appKey).clientKey("").server(server).build());
            parseReady = true;
        }
        if (app == null) {
            ParseQuery.getQuery(App.class).whereEqualTo("appKey", appKey).getFirstInBackground((found, e) -> {
                if (e == null) {
                    app = found;
                }
            });
        }
    }
}
