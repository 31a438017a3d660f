/*
 * Builds and shows an AlertDialog with a caller-supplied layout and routes its button clicks to a
 * PopupListener.
 */
package com.galtevo.android.businesslayer.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.galtevo.android.businesslayer.app.listeners.PopupListener;

public class PopupBuilder {

    /**
     * The positive button always appears and calls onPositiveClick. The neutral button is shown
     * only when isNeutralButton is true; it uses infoText as its label and calls onNegativeClick.
     * The title is set only when toolbarMessage is not null.
     */
    public static void createDialog(Activity context, int contentView, boolean isCancelable, boolean isNeutralButton, final PopupListener popupListener, String toolbarMessage, String infoText, String positiveTitle) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        // The view is inflated with a null parent, so the root view's layout parameters are not
        // applied from a container.
        View dialogView = context.getLayoutInflater().inflate(contentView, null);
        dialogBuilder.setView(dialogView);
        dialogBuilder.setCancelable(isCancelable);
        if (toolbarMessage != null) {
            dialogBuilder.setTitle(toolbarMessage);
        }
        dialogBuilder.setPositiveButton(positiveTitle, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                popupListener.onPositiveClick(dialog);
            }
        });
        if (isNeutralButton) {
            dialogBuilder.setNeutralButton(infoText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    popupListener.onNegativeClick(dialog);
                }
            });
        }
        // The dialog is created and shown before the method returns, and no handle to it is given
        // back to the caller.
        dialogBuilder.create().show();
    }
}
