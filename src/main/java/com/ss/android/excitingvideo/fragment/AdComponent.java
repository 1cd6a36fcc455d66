/*
 * Abstract base for an ad piece that builds its UI as either a View or a Fragment from an ad
 * model, handles named events that carry JSON parameters, and can be started and reset. The state
 * listener, event listener and presenter are handed in through setters, and each setter replaces
 * the stored reference. Subclasses reach all four collaborators through protected fields.
 */
package com.ss.android.excitingvideo.fragment;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.ss.android.excitingvideo.model.AdModel2;

import org.json.JSONObject;

public abstract class AdComponent {

    protected AdStateListener listener;
    protected AdEventListener eventListener;
    protected AdPresenter presenter;
    /**
     * onBackPressed reads this field, but no code in this class assigns it, so back handling
     * depends on a subclass setting it.
     */
    protected PlayableCallback dismisser;

    public abstract View createView(Context context, String logTag, JSONObject r,
            final AdModel2 model);

    public abstract Fragment createFragment(String logTag, AdModel2 model);

    /**
     * Consumes the back press by returning true only when a dismisser exists, after telling it the
     * playable closed; otherwise it returns false so the caller handles the press.
     */
    public boolean onBackPressed() {
        if (dismisser != null) {
            dismisser.onPlayableClosed();
            return true;
        }

        return false;
    }

    public abstract void handleEvent(String type, JSONObject params);

    public abstract void start();

    public void setListener(AdStateListener listener) {
        this.listener = listener;
    }


    public void setEventListener(AdEventListener eventListener) {
        this.eventListener = eventListener;
    }

    public void setPresenter(AdPresenter presenter) {
        this.presenter = presenter;
    }

    public abstract void reset();

    /**
     * Declares no methods, so it serves only as the type accepted by setListener.
     */
    public interface AdStateListener {

    }


    public interface AdEventListener {

    }
}
