package de.dorrito.Mall91;

import androidx.fragment.app.Fragment;

import de.dorrito.Mall91.core.di.ToothpickActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the stack of pages shown in the fragment container; the top one is on screen. The stack
 * may be changed from any thread, the fragment work itself always runs on the UI thread.
 */
public abstract class BaseActivity extends ToothpickActivity {

    /**
     * Only changed inside runOnUiThread blocks, so every edit happens on the UI thread. The last
     * element is the page on screen.
     */
    protected final List<Fragment> fragmentStack = new ArrayList<>();

    public abstract Fragment getDefaultFragment();

    /**
     * Returns the live list, not a copy, so callers see later pushes and pops.
     */
    public List<Fragment> getFragmentStack() {
        return fragmentStack;
    }

    /**
     * The stack becomes just this fragment.
     */
    public void setFragment(Fragment fragment) {
        runOnUiThread(() -> {
            fragmentStack.clear();
            fragmentStack.add(fragment);
            show(fragment);
        });
    }

    /**
     * The page below stays in this list but leaves the container, because show replaces the
     * container's content.
     */
    public void pushFragment(Fragment fragment) {
        runOnUiThread(() -> {
            fragmentStack.add(fragment);
            show(fragment);
        });
    }

    /**
     * Removes the top fragment and shows the one below it.
     */
    public void popFragment() {
        runOnUiThread(() -> {
            if (!fragmentStack.isEmpty()) {
                popFragment(fragmentStack.get(fragmentStack.size() - 1));
            }
        });
    }

    /**
     * Removes the given fragment; when it was on top, the one below is shown.
     */
    public void popFragment(Fragment fragment) {
        runOnUiThread(() -> {
            // Checked before the removal. A page below the top is only dropped from the list, and
            // no transaction runs for it.
            boolean wasOnTop = !fragmentStack.isEmpty() && fragmentStack.get(fragmentStack.size() - 1) == fragment;
            fragmentStack.remove(fragment);
            if (wasOnTop && !fragmentStack.isEmpty()) {
                show(fragmentStack.get(fragmentStack.size() - 1));
            }
        });
    }

    /**
     * Allowing state loss lets a change run after the state was saved. Such a transaction may be
     * lost, but the list still records the stack.
     */
    private void show(Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, fragment)
                .commitAllowingStateLoss();
    }
}
