/*
 * Inflates the cashback page and ties the binding to the view's lifecycle: the binder made in
 * onCreateView is released in onDestroyView. The register click passes a MainInterface link and
 * the host activity to TabHelper.openUrl.
 */
package com.galtevo.android.businesslayer.app.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.galtevo.android.R;
import com.galtevo.android.businesslayer.network.interfaces.MainInterface;
import com.galtevo.android.businesslayer.utils.TabHelper;

/**
 * Cashback page: the register button opens the cashback service's referral link
 */

public class CashbackFragment extends BaseFragment {

    /**
     * Set anew in onCreateView for each view the fragment creates, and released in onDestroyView.
     */
    private Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cashback, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @OnClick(R.id.cashback_register)
    void onCashbackRegisterClick() {
        TabHelper.openUrl(MainInterface.lettyshop_reffer, getActivity());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding here drops the click binding together with the view, since the fragment can
        // outlive its view.
        unbinder.unbind();
    }
}
