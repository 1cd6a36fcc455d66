package com.ss.android.excitingvideo.fragment;

/**
 * Host presenter of an ad component; handed to it through setPresenter.
 */
public interface AdPresenter {
}
