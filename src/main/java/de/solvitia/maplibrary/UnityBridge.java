/*
 * Connects the Android host to a Unity scene through static methods, in two directions. Outgoing
 * calls encode their arguments as one string and send it by UnitySendMessage to the NativeBridge
 * object. Within that string, parts are joined by tabs, elements inside a part by commas, and
 * booleans become "true" or "false". Incoming event methods share the names of the Callback
 * methods and forward to the one static callback. Events that arrive while it is null are dropped,
 * so assign it before the map starts. Only cameraPositionChanged decodes its input; the other
 * event methods pass values through unchanged.
 */
package de.solvitia.maplibrary;

import android.text.TextUtils;

import com.unity3d.player.UnityPlayer;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class UnityBridge
{
    /**
     * Listener for map events; each method is invoked only by the static method of the same name
     * in the enclosing class, and only when callback is set.
     */
    public interface Callback
    {
        void cameraFollowCompassChanged(boolean enabled);
        void cameraFollowGpsChanged(boolean enabled);
        void cameraFollowNavigationChanged(boolean enabled);
        void cameraPositionChanged(Float3 position, Float3 euler);
        void cameraTiltChanged(boolean tilt);
        void cameraVerticalOffsetChanged(int offset);

        void interactionItemTapped(String data);

        void mapAssetLoadingFinished();
        void mapAssetLoadingStarted();
        void mapEmptyAreaTapped();
        void mapGpsAvailabilityChanged(boolean available);
        void mapReady(String data);
        void mapStarting();
        void mapUserInteractionFinished();
        void mapUserInteractionStarted();

        void navigationPoiDistanceChanged(String id, float distance);

        void poiPresentationChanged(String id, String title, String description, boolean tappable);
        void poiTapped(String data);
    }

    /**
     * Single shared listener: assigning replaces any previous one, and while it is null every
     * event method returns without effect.
     */
    public static Callback callback;

    /**
     * Unity GameObject name passed as the target of every UnitySendMessage call here.
     */
    private static final String NativeBridge = "NativeBridge";

    /**
     * Separates top-level parts of a message, e.g. "abc\ttrue" for two parts.
     */
    private static final String CommandSeparator = "\t";

    /**
     * Separates elements within one part, such as coordinates or ids.
     */
    private static final String ElementSeparator = ",";

    /**
     * Two parts: the caller's data unchanged, then the flag, e.g. ("abc", true) gives "abc\ttrue".
     */
    public static void cameraFocusAt(String data, boolean animate)
    {
        UnityPlayer.UnitySendMessage(NativeBridge, "CameraFocusAt", commandFromParts(data, stringFromBool(animate)));
    }

    public static void cameraFollowCompass(boolean follow)
    {
        UnityPlayer.UnitySendMessage(NativeBridge, "CameraFollowCompass", stringFromBool(follow));
    }

    /**
     * Event entry point; forwards the flag to callback if one is set.
     */
    public static void cameraFollowCompassChanged(boolean follow)
    {
        if (callback != null) {
            callback.cameraFollowCompassChanged(follow);
        }
    }

    public static void cameraFollowGps(boolean follow)
    {
        UnityPlayer.UnitySendMessage(NativeBridge, "CameraFollowGps", stringFromBool(follow));
    }

    public static void cameraFollowGpsChanged(boolean follow)
    {
        if (callback != null) {
            callback.cameraFollowGpsChanged(follow);
        }
    }

    public static void cameraFollowNavigation(boolean follow)
    {
        UnityPlayer.UnitySendMessage(NativeBridge, "CameraFollowNavigation", stringFromBool(follow));
    }

    public static void cameraFollowNavigationChanged(boolean follow)
    {
        if (callback != null) {
            callback.cameraFollowNavigationChanged(follow);
        }
    }

    /**
     * The id array becomes one comma-joined first part, e.g. ({"a","b"}, true, false) gives
     * "a,b\ttrue\tfalse"; a null array yields an empty first part.
     */
    public static void cameraLookAt(String[] data, boolean focus, boolean generateHints)
    {
        UnityPlayer.UnitySendMessage(NativeBridge, "CameraLookAt",
                commandFromParts(partFromElements(data), stringFromBool(focus), stringFromBool(generateHints)));
    }

    public static void cameraLookAtPath(String data, boolean generateHints)
    {
        UnityPlayer.UnitySendMessage(NativeBridge, "CameraLookAtPath",
                commandFromParts(data, stringFromBool(generateHints)));
    }

    /**
     * With a single part no tab is added, so 40 is sent as "40".
     */
    public static void cameraOffsetVertical(int pixels)
    {
        UnityPlayer.UnitySendMessage(NativeBridge, "CameraOffsetVertical", commandFromParts(String.valueOf(pixels)));
    }

    /**
     * Decodes "x,y,z\tex,ey,ez", e.g. "1,2,3\t0,90,0" gives position (1,2,3) and euler (0,90,0).
     * Parsing runs before the null check on callback, so malformed input throws even when no
     * listener is set.
     */
    public static void cameraPositionChanged(String data)
    {
        // Throws IllegalArgumentException unless there are exactly two tab-separated parts.
        String[] parts = partsFromCommand(data, 2);
        // Each part must hold exactly three elements; Float.parseFloat throws
        // NumberFormatException, a subclass of IllegalArgumentException, on a non-numeric element.
        String[] coords = elementsFromPart(parts[0], 3);
        Float3 position = new Float3(Float.parseFloat(coords[0]), Float.parseFloat(coords[1]), Float.parseFloat(coords[2]));
        coords = elementsFromPart(parts[1], 3);
        Float3 euler = new Float3(Float.parseFloat(coords[0]), Float.parseFloat(coords[1]), Float.parseFloat(coords[2]));
        if (callback != null) {
            callback.cameraPositionChanged(position, euler);
        }
    }

    public static void cameraResetPosition(boolean animate)
    {
        UnityPlayer.UnitySendMessage(NativeBridge, "CameraResetPosition", stringFromBool(animate));
    }

    public static void cameraSetFollowFactor(int value)
    {
        UnityPlayer.UnitySendMessage(NativeBridge, "CameraSetFollowFactor", String.valueOf(value));
    }

    /**
     * Float text uses String.valueOf, so 90f is sent as "90.0\ttrue" when compass is true.
     */
    public static void cameraSetHeading(float degrees, boolean compass)
    {
        UnityPlayer.UnitySendMessage(NativeBridge, "CameraSetHeading",
                commandFromParts(String.valueOf(degrees), stringFromBool(compass)));
    }

    /**
     * Three parts: position elements, focus elements, flag; e.g. positions (1,2,3), (4,5,6)
     * without animation give "1.0,2.0,3.0\t4.0,5.0,6.0\tfalse" when the Float3 fields are floats.
     */
    public static void cameraSetPosition(Float3 xyz, Float3 focus, boolean animate)
    {
        UnityPlayer.UnitySendMessage(NativeBridge, "CameraSetPosition",
                commandFromParts(partFromElements(xyz), partFromElements(focus), stringFromBool(animate)));
    }

    public static void cameraSetScrollDamp(int value)
    {
        UnityPlayer.UnitySendMessage(NativeBridge, "CameraSetScrollDamp", String.valueOf(value));
    }

    public static void cameraShowPosition(boolean show)
    {
        UnityPlayer.UnitySendMessage(NativeBridge, "CameraShowPosition", stringFromBool(show));
    }

    public static void cameraTilt(boolean tilt, boolean generateHints)
    {
        UnityPlayer.UnitySendMessage(NativeBridge, "CameraTilt",
                commandFromParts(stringFromBool(tilt), stringFromBool(generateHints)));
    }

    public static void cameraTiltChanged(boolean tilt)
    {
        if (callback != null) {
            callback.cameraTiltChanged(tilt);
        }
    }

    public static void cameraVerticalOffsetChanged(int offset)
    {
        if (callback != null) {
            callback.cameraVerticalOffsetChanged(offset);
        }
    }

    /**
     * Joins with a tab and no trailing separator; a part that itself contains a tab would be read
     * back as extra parts by partsFromCommand.
     */
    private static String commandFromParts(String... parts)
    {
        return TextUtils.join(CommandSeparator, parts);
    }

    /**
     * Splits a part on commas and checks the count; passing -1 as elements skips the check.
     * TextUtils.split returns an empty array for empty input, so an empty part fails any positive
     * count.
     */
    private static String[] elementsFromPart(String part, int elements)
    {
        String[] result = TextUtils.split(part, ElementSeparator);
        if (elements != -1 && result.length != elements) {
            throw new IllegalArgumentException("Invalid format: '" + part + "'");
        }
        return result;
    }

    public static void interactionItemTapped(String data)
    {
        if (callback != null) {
            callback.interactionItemTapped(data);
        }
    }

    /**
     * Returns a fixed constant; no message is sent to Unity.
     */
    public static int mapAssetImporterVersion()
    {
        return 3;
    }

    public static void mapAssetLoadingFinished()
    {
        if (callback != null) {
            callback.mapAssetLoadingFinished();
        }
    }

    public static void mapAssetLoadingStarted()
    {
        if (callback != null) {
            callback.mapAssetLoadingStarted();
        }
    }

    /**
     * Parses a fixed date literal in the default time zone, so the returned instant is local
     * midnight of that day.
     */
    public static Date mapBuildDate()
    {
        DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        // On a ParseException the stack trace is printed and null is returned, so callers must
        // handle null.
        try {
            date = formatter.parse("2024-07-15");
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    public static void mapEmptyAreaTapped()
    {
        if (callback != null) {
            callback.mapEmptyAreaTapped();
        }
    }

    public static void mapEnableDebugGps(boolean value)
    {
        UnityPlayer.UnitySendMessage(NativeBridge, "MapEnableDebugGps", stringFromBool(value));
    }

    public static void mapEnableDebugUI(boolean value)
    {
        UnityPlayer.UnitySendMessage(NativeBridge, "MapEnableDebugUI", stringFromBool(value));
    }

    public static void mapEnableProfileUI(boolean value)
    {
        UnityPlayer.UnitySendMessage(NativeBridge, "MapEnableProfileUI", stringFromBool(value));
    }

    public static void mapGpsAvailabilityChanged(boolean available)
    {
        if (callback != null) {
            callback.mapGpsAvailabilityChanged(available);
        }
    }

    /**
     * This command carries no arguments, so the message is the empty string.
     */
    public static void mapLoadAssets()
    {
        UnityPlayer.UnitySendMessage(NativeBridge, "MapLoadAssets", "");
    }

    public static void mapReady(String data)
    {
        if (callback != null) {
            callback.mapReady(data);
        }
    }

    public static void mapSetAntiAliasing(int level)
    {
        UnityPlayer.UnitySendMessage(NativeBridge, "MapSetAntiAliasing", String.valueOf(level));
    }

    /**
     * The path is sent as the raw message with no separators added.
     */
    public static void mapSetAssetPath(String path)
    {
        UnityPlayer.UnitySendMessage(NativeBridge, "MapSetAssetPath", path);
    }

    /**
     * The two values are joined with a comma as a single part, e.g. (0.5, 2.0) gives "0.5,2.0".
     */
    public static void mapSetCompassFilter(float smoothFactor, float rotationSpeed)
    {
        UnityPlayer.UnitySendMessage(NativeBridge, "MapSetCompassFilter",
                partFromElements(String.valueOf(smoothFactor), String.valueOf(rotationSpeed)));
    }

    /**
     * Also comma-joined as one part; String.valueOf on the boolean gives the same "true"/"false"
     * text as stringFromBool.
     */
    public static void mapSetCompassHeading(float heading, boolean success)
    {
        UnityPlayer.UnitySendMessage(NativeBridge, "MapSetCompassHeading",
                partFromElements(String.valueOf(heading), String.valueOf(success)));
    }

    /**
     * Three tab-separated parts, e.g. (30, 60, 0.5) gives "30\t60\t0.5".
     */
    public static void mapSetFrameRate(int base, int on_site, float slowdown_factor)
    {
        UnityPlayer.UnitySendMessage(NativeBridge, "MapSetFrameRate",
                commandFromParts(String.valueOf(base), String.valueOf(on_site), String.valueOf(slowdown_factor)));
    }

    /**
     * Four tab-separated parts in the order latitude, longitude, accuracy, timestamp, e.g. (52.5,
     * 13.4, 5.0, 1000) gives "52.5\t13.4\t5.0\t1000".
     */
    public static void mapSetGpsPosition(double latitude, double longitude, float horizontalAccuracy, long timestamp)
    {
        UnityPlayer.UnitySendMessage(NativeBridge, "MapSetGpsPosition",
                commandFromParts(String.valueOf(latitude), String.valueOf(longitude), String.valueOf(horizontalAccuracy), String.valueOf(timestamp)));
    }

    public static void mapSetLoggingLevel(int level) {
        UnityPlayer.UnitySendMessage(NativeBridge, "MapSetLoggingLevel", String.valueOf(level));
    }

    public static void mapSetOnSiteRadius(float radiusInKilometers)
    {
        UnityPlayer.UnitySendMessage(NativeBridge, "MapSetOnSiteRadius", String.valueOf(radiusInKilometers));
    }

    public static void mapSetResolution(int width, int height)
    {
        UnityPlayer.UnitySendMessage(NativeBridge, "MapSetResolution", commandFromParts(String.valueOf(width), String.valueOf(height)));
    }

    public static void mapSetResolutionScale(float value)
    {
        UnityPlayer.UnitySendMessage(NativeBridge, "MapSetResolutionScale", String.valueOf(value));
    }

    public static void mapStarting()
    {
        if (callback != null) {
            callback.mapStarting();
        }
    }

    public static void mapUserInteractionFinished()
    {
        if (callback != null) {
            callback.mapUserInteractionFinished();
        }
    }

    public static void mapUserInteractionStarted()
    {
        if (callback != null) {
            callback.mapUserInteractionStarted();
        }
    }

    public static void navigationDisable()
    {
        UnityPlayer.UnitySendMessage(NativeBridge, "NavigationDisable", "");
    }

    /**
     * Data is forwarded unchanged; any tabs or commas in it are left for the receiver to
     * interpret.
     */
    public static void navigationEnableConfigMode(String data)
    {
        UnityPlayer.UnitySendMessage(NativeBridge, "NavigationEnableConfigMode", data);
    }

    public static void navigationEnableDirectionMode(String data)
    {
        UnityPlayer.UnitySendMessage(NativeBridge, "NavigationEnableDirectionMode", data);
    }

    public static void navigationHidePath()
    {
        UnityPlayer.UnitySendMessage(NativeBridge, "NavigationHidePath", "");
    }

    /**
     * Ids are comma-joined into one message, so an id must not contain a comma to stay distinct; a
     * null array sends an empty string.
     */
    public static void navigationObservePoiDistances(String[] ids)
    {
        UnityPlayer.UnitySendMessage(NativeBridge, "NavigationObservePoiDistances", partFromElements(ids));
    }

    /**
     * Forwards id and distance to callback as given; nothing is parsed here.
     */
    public static void navigationPoiDistanceChanged(String id, float distance)
    {
        if (callback != null) {
            callback.navigationPoiDistanceChanged(id, distance);
        }
    }

    public static void navigationSetBarrierFree(boolean enabled)
    {
        UnityPlayer.UnitySendMessage(NativeBridge, "NavigationSetBarrierFree", stringFromBool(enabled));
    }

    public static void navigationShowPath(String data)
    {
        UnityPlayer.UnitySendMessage(NativeBridge, "NavigationShowPath", data);
    }

    /**
     * Converts each int with String.valueOf and delegates to the String overload, e.g. {1,2,3}
     * gives "1,2,3"; a null or empty array gives "".
     */
    private static String partFromElements(int... elements)
    {
        if (elements == null) {
            return "";
        }
        String[] parts = new String[elements.length];
        for (int i = 0; i < elements.length; i++) {
            parts[i] = String.valueOf(elements[i]);
        }
        return partFromElements(parts);
    }

    /**
     * Counterpart of commandFromParts; the count must match exactly, and since TextUtils.split
     * keeps trailing empty strings, "a\t" counts as two parts.
     */
    private static String[] partsFromCommand(String command, int parts)
    {
        String[] result = TextUtils.split(command, CommandSeparator);
        if (result.length != parts) {
            throw new IllegalArgumentException("Invalid format: '" + command + "'");
        }
        return result;
    }

    public static void poiClearData(String id)
    {
        UnityPlayer.UnitySendMessage(NativeBridge, "PoiClearData", id);
    }

    public static void poiPresentationChanged(String id, String title, String description, boolean tappable)
    {
        if (callback != null) {
            callback.poiPresentationChanged(id, title, description, tappable);
        }
    }

    public static void poiSetActive(String[] ids)
    {
        UnityPlayer.UnitySendMessage(NativeBridge, "PoiSetActive", partFromElements(ids));
    }

    /**
     * POI data is forwarded as the raw message without any encoding.
     */
    public static void poiSetData(String data)
    {
        UnityPlayer.UnitySendMessage(NativeBridge, "PoiSetData", data);
    }

    /**
     * Same comma-joined id list as poiSetActive, so the same rule about commas in ids applies.
     */
    public static void poiSetHighlight(String[] ids)
    {
        UnityPlayer.UnitySendMessage(NativeBridge, "PoiSetHighlight", partFromElements(ids));
    }

    public static void poiSetInteractable(boolean value)
    {
        UnityPlayer.UnitySendMessage(NativeBridge, "PoiSetInteractable", stringFromBool(value));
    }

    public static void poiTapped(String data)
    {
        if (callback != null) {
            callback.poiTapped(data);
        }
    }

    /**
     * Gives the fixed lowercase strings used for every boolean field in outgoing messages.
     */
    private static String stringFromBool(boolean value)
    {
        return value ? "true" : "false";
    }

    /**
     * Null yields an empty string instead of an exception; an empty array also joins to "".
     */
    private static String partFromElements(String... elements)
    {
        return (elements == null ? "" : TextUtils.join(ElementSeparator, elements));
    }

    /**
     * Emits x, y and z in that order, the same order cameraPositionChanged expects when decoding.
     */
    private static String partFromElements(Float3 value)
    {
        return partFromElements(String.valueOf(value.x), String.valueOf(value.y), String.valueOf(value.z));
    }
}
