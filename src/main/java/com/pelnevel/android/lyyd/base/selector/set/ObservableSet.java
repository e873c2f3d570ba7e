/*
 * Every mutating override first changes the set through super. It then fires changed() once per
 * call, and only if the content really changed, so a batch addAll or removeAll gives one notice,
 * not one per item. Listeners live in a plain list, so subscribing the same listener twice makes
 * it run twice.
 */
package com.pelnevel.android.lyyd.base.selector.set;

import android.os.Looper;

import com.pelnevel.android.lyyd.report.baselibrary.framework.util.HandlerUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * A set (in the order of adding) that tells its subscribers when its content changes. A change on
 * the main thread tells them at once; a change on another thread tells them on the main thread.
 */
public class ObservableSet<T> extends LinkedHashSet<T> {

    public interface OnSetChangeListener {
        void onChanged();
    }

    private final List<OnSetChangeListener> listeners = new ArrayList<>();

    public void subscribeEvent(OnSetChangeListener listener) {
        listeners.add(listener);
    }

    private void changed() {
        // With no subscribers, no Runnable is built or posted.
        if (listeners.isEmpty()) return;
        Runnable tell = () -> {
            // Iterating over a copy lets a listener subscribe another one during onChanged without
            // a ConcurrentModificationException.
            for (OnSetChangeListener listener : new ArrayList<>(listeners)) listener.onChanged();
        };
        // On the main thread listeners run before add or remove returns. From another thread the
        // notice is posted, so the set may have changed further by the time it runs.
        if (Looper.myLooper() == Looper.getMainLooper()) tell.run();
        else HandlerUtil.post(tell);
    }

    @Override
    public boolean add(T item) {
        boolean changed = super.add(item);
        if (changed) changed();
        return changed;
    }

    @Override
    public boolean remove(Object item) {
        boolean changed = super.remove(item);
        if (changed) changed();
        return changed;
    }

    @Override
    public boolean addAll(Collection<? extends T> items) {
        boolean changed = false;
        // super.add is called per item because the inherited addAll goes through add(), which is
        // overridden here and would notify once per item. Using |= keeps adding after the first
        // change.
        for (T item : items) changed |= super.add(item);
        if (changed) changed();
        return changed;
    }

    @Override
    public boolean removeAll(Collection<?> items) {
        boolean changed = false;
        // Removing through super.remove, one item at a time, keeps the whole batch to one notice.
        // Example: removing [a, x] from {a, b} removes a, finds no x, and notifies once.
        for (Object item : items) changed |= super.remove(item);
        if (changed) changed();
        return changed;
    }

    @Override
    public void clear() {
        // Emptiness is checked before clearing, so clearing an empty set notifies no one.
        boolean changed = !isEmpty();
        super.clear();
        if (changed) changed();
    }
}
