package de.dorrito.Mall91.fragment;

import android.content.Context;

import de.dorrito.Mall91.BaseActivity;
import de.dorrito.Mall91.core.di.ToothpickFragment;

/**
 * A page of a BaseActivity's fragment stack; mActivity is its host while attached.
 */
public abstract class BaseFragment extends ToothpickFragment {

    protected BaseActivity mActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast fails unless the host is a BaseActivity. mActivity is null after onDetach, so
        // code that runs late must check it.
        mActivity = (BaseActivity) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mActivity = null;
    }

    public abstract void applyTheme();
}
