// Stand-in for the maker's promotion helper, which is not part of this project. Promotions come from
// the maker's server, so here start() hands the listener an empty list and the header stays as the
// layout has it. isTablet and handleExit do their real work.
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class EqualizerHelper {
    private static ArrayList<Activity> activities = new ArrayList<>();
    private static ListLoadListener listener;
    private static ArrayList promotions = new ArrayList();

    /** A large or extra-large screen counts as a tablet. */
    public static boolean isTablet(Context context) {
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static void init(Activity activity, ListLoadListener listener, String key) {
        activities.add(activity);
        EqualizerHelper.listener = listener;
    }

    /** No promotion server here: the list is empty. */
    public static void start() {
        if (listener != null)
            listener.onListLoaded(new ArrayList());
    }

    public static void updateList(ArrayList list) {
        promotions = new ArrayList(list);
    }

    public static void notifyListChanged() {
    }

    public static void refreshHeader(View topBar, ImageView logo, TextView title) {
    }

    public static void onResume() {
    }

    /** Leaves the app: the newest activity given to init that is still open closes. */
    public static void handleExit() {
        onDestroy();
        if (!activities.isEmpty())
            activities.get(activities.size() - 1).finish();
    }

    /** Forgets the activities that have finished or are gone. */
    public static void onDestroy() {
        activities.removeIf(a -> a.isFinishing() || a.isDestroyed());
    }
}
