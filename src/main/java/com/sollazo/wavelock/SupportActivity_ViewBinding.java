/*
 * Binds the support screen into SupportActivity. Six text-view buttons are looked up by id in the
 * given root, stored in the activity's fields, and given debounced click listeners that each call
 * the activity's single onViewClicked with the tapped view. A plain text view for the app name is
 * bound last and gets no listener. The binding keeps its own references to the six buttons so that
 * unbind can detach their listeners, and construction must complete first.
 */
package com.sollazo.wavelock;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public final class SupportActivity_ViewBinding implements Unbinder {

    /**
     * These references are used only by unbind and are null after it runs.
     */
    private View btnFeedbackView;

    private View btnRemoveAdsView;

    private View btnChangeLogView;

    private View btnShareAppView;

    private View btnVoteAppView;

    private View btnMoreAppView;

    /**
     * Views are resolved in the order below. Each lookup throws on a missing id or on a view that
     * is not the expected type, so an exception leaves earlier fields assigned and later ones
     * unset.
     */
    public SupportActivity_ViewBinding(final SupportActivity target, View dcl) {
        View feedbackView = Utils.findRequiredView(dcl, R.id.btnFeedback, "field 'btnFeedback' and method 'onViewClicked'");
        // castView requires an AppCompatTextView, so a layout that uses another view type for this
        // id fails here.
        target.btnFeedback = Utils.castView(feedbackView, R.id.btnFeedback, "field 'btnFeedback'", AppCompatTextView.class);
        btnFeedbackView = feedbackView;
        // A second tap that arrives before clicks are re-enabled on the main thread is dropped, so
        // a double tap gives one call.
        feedbackView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The handler receives the clicked view and can tell the six buttons apart by its
                // id.
                target.onViewClicked(v);
            }
        });
        View removeAdsView = Utils.findRequiredView(dcl, R.id.btnRemoveAds, "field 'btnRemoveAds' and method 'onViewClicked'");
        target.btnRemoveAds = Utils.castView(removeAdsView, R.id.btnRemoveAds, "field 'btnRemoveAds'", AppCompatTextView.class);
        btnRemoveAdsView = removeAdsView;
        removeAdsView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View changeLogView = Utils.findRequiredView(dcl, R.id.btnChangeLog, "field 'btnChangeLog' and method 'onViewClicked'");
        target.btnChangeLog = Utils.castView(changeLogView, R.id.btnChangeLog, "field 'btnChangeLog'", AppCompatTextView.class);
        btnChangeLogView = changeLogView;
        changeLogView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View shareAppView = Utils.findRequiredView(dcl, R.id.btnShareApp, "field 'btnShareApp' and method 'onViewClicked'");
        target.btnShareApp = Utils.castView(shareAppView, R.id.btnShareApp, "field 'btnShareApp'", AppCompatTextView.class);
        btnShareAppView = shareAppView;
        shareAppView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View voteAppView = Utils.findRequiredView(dcl, R.id.btnVoteApp, "field 'btnVoteApp' and method 'onViewClicked'");
        target.btnVoteApp = Utils.castView(voteAppView, R.id.btnVoteApp, "field 'btnVoteApp'", AppCompatTextView.class);
        btnVoteAppView = voteAppView;
        voteAppView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View moreAppView = Utils.findRequiredView(dcl, R.id.btnMoreApp, "field 'btnMoreApp' and method 'onViewClicked'");
        target.btnMoreApp = Utils.castView(moreAppView, R.id.btnMoreApp, "field 'btnMoreApp'", AppCompatTextView.class);
        btnMoreAppView = moreAppView;
        moreAppView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // findRequiredViewAsType finds and casts in one call because no listener needs the raw
        // view. A missing id still throws.
        target.txtAppName = Utils.findRequiredViewAsType(dcl, R.id.txtAppName, "field 'txtAppName'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Only the listeners and this object's references are cleared; the activity's fields still
        // hold their views. A second call throws a NullPointerException because these fields are
        // already null.
        btnFeedbackView.setOnClickListener(null);
        btnFeedbackView = null;
        btnRemoveAdsView.setOnClickListener(null);
        btnRemoveAdsView = null;
        btnChangeLogView.setOnClickListener(null);
        btnChangeLogView = null;
        btnShareAppView.setOnClickListener(null);
        btnShareAppView = null;
        btnVoteAppView.setOnClickListener(null);
        btnVoteAppView = null;
        btnMoreAppView.setOnClickListener(null);
        btnMoreAppView = null;
    }
}
