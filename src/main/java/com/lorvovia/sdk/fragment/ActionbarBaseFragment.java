/*
 * Adds a title bar to BaseFragment. Subclasses may supply a menu view, which is placed in the
 * bar's menu frame once the view exists. A tap on the home area calls an overridable hook that by
 * default leaves the activity. Helpers let subclasses set the title text, hide the menu and push
 * the next fragment into a container with fixed open and close animations. Every view is found by
 * resource name through ResourceUtils, so the fragment's layout needs those ids.
 */
package com.lorvovia.sdk.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lorvovia.sdk.helper.WindowHelper;
import com.lorvovia.sdk.utils.ResourceUtils;

public class ActionbarBaseFragment extends BaseFragment {
    private View menuLayout;

    /**
     * Hook for subclasses. Returning null, the default, leaves the menu frame empty and makes
     * hideMenu do nothing.
     */
    protected View inflateMenuView() {
        return null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        menuLayout = inflateMenuView();
        if (menuLayout != null) {
            ((FrameLayout) view.findViewById(ResourceUtils.getResId(getActivity(),
                    "id", "weme_title_bar_menu_layout"))).addView(menuLayout);
        }

        view.findViewById(ResourceUtils.getResId(getActivity(),
                "id", "weme_title_bar_home_layout")).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onHomeLayoutClicked();
                    }
                });
    }

    protected void hideMenu(boolean hide) {
        if (menuLayout != null) {
            menuLayout.setVisibility(hide ? View.GONE : View.VISIBLE);
        }
    }

    protected void setTitle(CharSequence title) {
        // getView() is set only after onCreateView returns, so this works from onViewCreated on.
        TextView titleText = ((TextView) getView().findViewById(ResourceUtils.getResId(getActivity(),
                "id", "weme_title_bar_title")));
        if (titleText != null) {
            titleText.setText(title);
        }
    }

    protected void setTitle(int titleId) {
        setTitle(getActivity().getString(titleId));
    }

    protected void onHomeLayoutClicked() {
        WindowHelper.exitActivity(getActivity());
    }

    protected void enterNextFragment(int containerId, Fragment next, boolean addToBackStack,
            boolean replace) {
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction transaction = fragmentManager
                .beginTransaction();
        // 添加到返回栈
        if (addToBackStack) {
            // The back stack entry and the fragment tag both use the class's simple name, so two
            // fragments of the same class share a tag.
            transaction.addToBackStack(next.getClass()
                    .getSimpleName());
        }
        // 自定义动画
        transaction.setCustomAnimations(ResourceUtils.getResId(getActivity(),
                "anim", "weme_activity_open_enter"), ResourceUtils.getResId(getActivity(),
                "anim", "weme_activity_open_exit"), ResourceUtils.getResId(getActivity(),
                "anim", "weme_activity_finish_enter"), ResourceUtils.getResId(getActivity(),
                "anim", "weme_activity_finish_exit"));
        // The animations set above map to enter, exit, pop enter and pop exit, so going back plays
        // the finish pair. Replace removes the fragments already in the container, while add
        // stacks next on top of them.
        if (replace) {
            transaction.replace(containerId,
                    next, next.getClass().getSimpleName()).commit();
        } else {
            transaction.add(containerId,
                    next, next.getClass().getSimpleName()).commit();
        }
    }
}
