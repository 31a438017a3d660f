/*
 * Receives a click on a dialog's positive or negative button, along with the dialog itself.
 */
package com.galtevo.android.businesslayer.app.listeners;

import android.content.DialogInterface;

public interface PopupListener {
    void onPositiveClick(DialogInterface dialog);
    void onNegativeClick(DialogInterface dialog);
}
