package app.util;

import android.view.View;
import android.view.ViewGroup;

/** View lookups for the hand-written view bindings. */
public final class ViewHelper {
    private ViewHelper() {
    }

    /** Finds a view with the given id below rootView, not rootView itself; null when there is none. */
    public static View findChildViewById(View rootView, int id) {
        if (!(rootView instanceof ViewGroup)) {
            return null;
        }
        ViewGroup rootViewGroup = (ViewGroup) rootView;
        for (int i = 0; i < rootViewGroup.getChildCount(); i++) {
            View view = rootViewGroup.getChildAt(i).findViewById(id);
            if (view != null) {
                return view;
            }
        }
        return null;
    }
}
