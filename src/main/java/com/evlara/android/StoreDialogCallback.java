package com.evlara.android;

/**
 * Shows and hides the loading dialog around opening a store app's click.
 */
public interface StoreDialogCallback {
    void onStart();

    void onDismiss();
}
