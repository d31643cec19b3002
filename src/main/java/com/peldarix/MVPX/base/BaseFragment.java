/*
 * Base for fragments: onCreateView inflates the layout from getContentViewLayoutId, onViewCreated
 * binds ButterKnife views to it and then calls init, and onDestroyView releases that binding.
 */
package com.peldarix.MVPX.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.peldarix.MVPX.widget.dialog.LoadingDialog;

public abstract class BaseFragment extends Fragment {
    private LoadingDialog loadingDialog;
    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A layout id of 0 falls back to the framework's default view.
        if (getContentViewLayoutId() != 0) {
            return inflater.inflate(getContentViewLayoutId(), container, false);
        } else {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding comes before init so that annotated views are already set when init runs.
        unbinder = ButterKnife.bind(this, view);
        init();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    protected abstract int getContentViewLayoutId();

    protected abstract void init();

    public void requestError() {

    }

    public void showLoading() {
        // Closes any dialog this fragment showed earlier, and the new one is shown on the hosting
        // activity.
        removeLoading();
        loadingDialog = LoadingDialog.show(getActivity());
    }

    public void removeLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

}
